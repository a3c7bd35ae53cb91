/*
 * Stand-in for afinal's FinalHttp (net.tsz.afinal, not served by a registry): downloads a URL to a
 * file on a worker thread, reporting progress and the result through an AjaxCallBack on the main
 * thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

public class FinalHttp {

    private final Handler main = new Handler(Looper.getMainLooper());

    /** isResume: go on from the bytes already in target (HTTP Range). */
    public HttpHandler<File> download(final String url, final String target, final boolean isResume,
                                      final AjaxCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<File>();
        new Thread() {
            @Override
            public void run() {
                final File file = new File(target);
                try {
                    long done = isResume && file.exists() ? file.length() : 0;
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    if (done > 0) {
                        conn.setRequestProperty("Range", "bytes=" + done + "-");
                    }
                    final int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                        fail(callBack, new IOException("HTTP " + code), code);
                        return;
                    }
                    if (code == HttpURLConnection.HTTP_OK) {
                        done = 0;
                    }
                    final long total = done + conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file, done > 0);
                    try {
                        byte[] buf = new byte[8192];
                        int n;
                        // onLoading is posted after every chunk here; afinal's AjaxCallBack gets
                        // it at most once per its rate interval, and not at all when progress is
                        // turned off.
                        while ((n = in.read(buf)) > 0) {
                            if (handler.isStop()) {
                                fail(callBack, new IOException("stopped"), 0);
                                return;
                            }
                            out.write(buf, 0, n);
                            done += n;
                            final long current = done;
                            main.post(new Runnable() {
                                public void run() {
                                    callBack.onLoading(total, current);
                                }
                            });
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    main.post(new Runnable() {
                        public void run() {
                            callBack.onSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    fail(callBack, e, -1);
                }
            }
        }.start();
        return handler;
    }

    private void fail(final AjaxCallBack<File> callBack, final Throwable t, final int errorNo) {
        main.post(new Runnable() {
            public void run() {
                callBack.onFailure(t, errorNo, t.getMessage());
            }
        });
    }
}
