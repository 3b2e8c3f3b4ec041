/*
 * Each sendPost reads the base address and token on the calling thread, then runs the request on a
 * shared cached thread pool. There post builds the form body, writes it, reads the whole answer as
 * UTF-8, and Gson maps it to beanClass. Any exception along the way (network, non-200 status or
 * bad JSON) reaches onFail as its toString. Both callbacks are posted to the main looper, so
 * callers may touch views in them.
 */
package com.seldetia.qinglocation.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.util.SPUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts form parameters to the backend (base address: the api_base_url setting) with the stored
 * user_token, parses the JSON answer into the given bean and calls back on the main thread.
 */
public class HttpHelper {

    public interface HttpCallBack {
        void onSuccess(Object obj);

        void onFail(String msg);
    }

    private static final HttpHelper INSTANCE = new HttpHelper();
    /**
     * A cached pool makes threads as needed and reuses idle ones, so concurrent requests do not
     * wait behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    public void sendPost(Context context, String path, Map params, HttpCallBack callBack, Class beanClass) {
        Context app = context.getApplicationContext();
        String url = app.getString(R.string.api_base_url) + path;
        // Read once per call. With no stored token, the header is sent with an empty value.
        String token = SPUtil.get(app, "user_token", "");
        executor.execute(() -> {
            try {
                // Gson returns null for an empty body, so onSuccess can receive null.
                Object bean = gson.fromJson(post(url, token, params), beanClass);
                mainHandler.post(() -> callBack.onSuccess(bean));
            } catch (Exception e) {
                mainHandler.post(() -> callBack.onFail(e.toString()));
            }
        });
    }

    private String post(String url, String token, Map<?, ?> params) throws Exception {
        StringBuilder body = new StringBuilder();
        // Pairs are joined with & in the map's iteration order. Example: {type=1, id=a b} gives
        // type=1&id=a+b, since URLEncoder writes spaces as + and other unsafe characters as %XX
        // bytes of UTF-8.
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            // Ten seconds to connect and fifteen to wait for data; either timeout throws and ends
            // in onFail.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The token travels in a header named token, not in the form body.
            conn.setRequestProperty("token", token);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, other 2xx codes included, is reported as a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // read blocks until at least one byte or the end of the stream, where it returns
                // -1, so > 0 stops only at the end.
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs after errors too, so the connection is released on every path.
            conn.disconnect();
        }
    }
}
