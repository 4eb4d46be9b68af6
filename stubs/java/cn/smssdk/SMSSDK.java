// Stand-in for MobTech SMSSDK (cn.smssdk): no SMS is sent. getVerificationCode makes a random 6-digit code, keeps it,
// logs it (tests read it through lastCode()) and reports event 2; submitVerificationCode checks the typed code and
// reports event 3. Events reach the registered EventHandlers on the main thread: result -1 on success, otherwise 0 with
// a Throwable whose message is the JSON {"status":..,"detail":..} the real service sends.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static String lastPhone;
    private static String lastCode;

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void getVerificationCode(String country, String phone, OnSendMessageHandler listener) {
        if (listener != null && listener.onSendMessage(country, phone)) return;
        if (phone == null || !phone.matches("\\d+")) {
            report(EVENT_GET_VERIFICATION_CODE, 603, "请填写正确的手机号码");
            return;
        }
        synchronized (SMSSDK.class) {
            lastPhone = phone;
            lastCode = String.valueOf(100000 + new SecureRandom().nextInt(900000));
        }
        Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + lastCode);
        report(EVENT_GET_VERIFICATION_CODE, 0, null);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        boolean ok;
        synchronized (SMSSDK.class) {
            ok = lastCode != null && lastCode.equals(code) && lastPhone.equals(phone);
        }
        if (ok) report(EVENT_SUBMIT_VERIFICATION_CODE, 0, null);
        else report(EVENT_SUBMIT_VERIFICATION_CODE, 468, "需要校验的验证码错误");
    }

    /** The code most recently "sent", or null before the first. */
    public static synchronized String lastCode() {
        return lastCode;
    }

    private static void report(final int event, int status, String detail) {
        Object data = null;
        if (detail != null) {
            try {
                data = new Throwable(new JSONObject().put("status", status).put("detail", detail).toString());
            } catch (JSONException e) {
                data = e;
            }
        }
        final int result = detail == null ? RESULT_COMPLETE : RESULT_ERROR;
        final Object eventData = data;
        final List<EventHandler> targets;
        synchronized (SMSSDK.class) {
            targets = new ArrayList<>(handlers);
        }
        main.post(() -> {
            for (EventHandler h : targets) h.afterEvent(event, result, eventData);
        });
    }
}
