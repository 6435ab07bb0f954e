/*
 * Sends a GET on a new thread for each call and passes the whole response body to a callback as
 * UTF-8 text. HttpUtils keeps no state, so calls can overlap. Any switch back to the main thread
 * is left to the callback.
 */
package com.brivirel.datarec.advert;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fire-and-forget GET requests for advert reporting links.
 */
public class HttpUtils {

    public interface CallBack {
        void onRequestComplete(String result);
    }

    /**
     * Sends a GET to url on a new thread and hands the body to callBack on that thread. A failed
     * request is only printed and callBack gets no call.
     */
    public static void doGetAsyn(final String url, final CallBack callBack) {
        // Each call gets a plain new Thread, with no pool and no way to cancel it. The calling
        // thread returns at once, and callBack later runs on this worker thread, so UI work inside
        // it has to post to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("GET");
                    // Both timeouts are in milliseconds. A host that never answers ends the
                    // request after about 5 s of connecting, or 5 s of silence between reads, and
                    // control lands in the catch.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    try (InputStream in = conn.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        // The whole body is buffered before it is decoded. So a multi-byte UTF-8
                        // character split across two 1024-byte reads still decodes as one
                        // character.
                        callBack.onRequestComplete(out.toString("UTF-8"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // disconnect runs after success and after failure alike. conn is null here
                    // only when building the URL or opening the connection threw.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
