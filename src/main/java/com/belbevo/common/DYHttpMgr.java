/*
 * Runs an HTTP GET on a new thread and reports back through a DYHttpHandler. The worker builds the
 * query URL and reads a 200 body as UTF-8 into the handler's mRespData. It then sends
 * ON_RESP_SUCC, or ON_RESP_FAIL for any other status or an IOException. The caller overrides
 * handleMessage and reads getRespData when the message's what is ON_RESP_SUCC.
 */
package com.belbevo.common;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class DYHttpMgr {
    public static final int ON_RESP_SUCC = 1;
    public static final int ON_RESP_FAIL = 2;

    /**
     * Built with Handler's no-argument constructor, so messages arrive on the thread that created
     * it, which needs a looper; on failure mRespData keeps its old value, at first "".
     */
    public static class DYHttpHandler extends Handler {
        private String mRespData = "";

        public String getRespData() {
            return mRespData;
        }
    }

    public static void get(final String szUrl, final HashMap<String, String> params, final DYHttpHandler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int nWhat = ON_RESP_FAIL;
                try {
                    StringBuilder sbUrl = new StringBuilder(szUrl);
                    char cSep = szUrl.contains("?") ? '&' : '?';
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        sbUrl.append(cSep).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                        cSep = '&';
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(sbUrl.toString()).openConnection();
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        InputStream in = conn.getInputStream();
                        byte[] buf = new byte[4096];
                        for (int n = in.read(buf); n != -1; n = in.read(buf)) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                        handler.mRespData = out.toString("UTF-8");
                        nWhat = ON_RESP_SUCC;
                    }
                    conn.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(nWhat);
            }
        }).start();
    }
}
