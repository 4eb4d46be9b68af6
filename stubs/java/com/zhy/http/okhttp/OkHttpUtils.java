// Stand-in for okhttputils (com.zhy:okhttputils): OkHttpUtils.postString().url(..).content(..).build().execute(callback),
// handed to OkHttp 3; the body goes as text/plain;charset=utf-8 and every callback runs on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {

    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static class PostStringBuilder {
        private String url;
        private String content;

        public PostStringBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).post(RequestBody.create(TEXT, content)).build());
        }
    }

    public static class RequestCall {
        private final Request request;
        private final Handler main = new Handler(Looper.getMainLooper());

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * Every callback gets id 0 because this builder has no id(). The library passes the id set
         * on its builder and also calls the callback's onBefore and onAfter around the request,
         * which this stub never does.
         */
        public void execute(final StringCallback callback) {
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    main.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            onFailure(call, new IOException("request failed , reponse's code is : " + response.code()));
                            return;
                        }
                        final String body = response.body().string();
                        main.post(() -> callback.onResponse(body, 0));
                    } catch (IOException e) {
                        onFailure(call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
