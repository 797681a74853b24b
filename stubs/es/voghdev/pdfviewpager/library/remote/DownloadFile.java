/*
 * Stand-in for the PDF pager library's DownloadFile (es.voghdev.pdfviewpager.library.remote):
 * downloads a URL into a file on a background thread and reports progress, success or failure to
 * its Listener on the main thread.
 */
package es.voghdev.pdfviewpager.library.remote;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Each download call starts a new thread that streams the HTTP body into destinationPath plus
 * ".part" and then renames it. It posts progress, success or failure to the Listener on the main
 * Looper, and any status other than 200 counts as a failure.
 */
public class DownloadFile {

    public interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Listener listener;

    public DownloadFile(Listener listener) {
        this.listener = listener;
    }

    public void download(final String url, final String destinationPath) {
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                int total = conn.getContentLength();
                File dest = new File(destinationPath);
                File tmp = new File(destinationPath + ".part");
                int done = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        final int progress = done;
                        main.post(() -> listener.onProgressUpdate(progress, total));
                    }
                } finally {
                    conn.disconnect();
                }
                if (!tmp.renameTo(dest)) {
                    throw new IOException("cannot write " + destinationPath);
                }
                main.post(() -> listener.onSuccess(url, destinationPath));
            } catch (Exception e) {
                main.post(() -> listener.onFailure(e));
            }
        }).start();
    }
}
