// Stand-in for the face-push WebSocket service (com.evnenex.wsface): there is no server to reach, so init() opens no
// connection and reports connected(false) to the listener; disconnect() has nothing to close.
package com.evnenex.wsface.service;

import android.util.Log;

import com.way.pattern.App;

public class WsManagerService {

    public interface ConnectFaceWsLisenter {
        void connected(boolean isconnect);

        void showText(String content);
    }

    private static final WsManagerService instance = new WsManagerService();

    private String account;

    public static WsManagerService getInstance() {
        return instance;
    }

    public void set_login_account(String account) {
        this.account = account;
    }

    public void init(ConnectFaceWsLisenter listener, App app) {
        Log.i("WsManagerService", "no face-push server for account " + account);
        listener.connected(false);
    }

    public void disconnect() {
    }
}
