/*
 * Downloads the privacy page line by line on whatever thread runs it. It then posts the lines to
 * the privacy screen's UI thread through PrivacyTextRunnable, together with the view and progress
 * objects it was given. Only host is cast, to privacy, which supplies privacyUrl and
 * runOnUiThread.
 */
package androidx.emoji2.text;

import com.app.befriend.privacy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import app.callbacks.PrivacyTextRunnable;

/**
 * R8-merged Runnable of the app (app code, despite the package name). Kind 1 reads the privacy page
 * on a background thread and hands its lines to the screen.
 */
public final class PrivacyPageReader implements Runnable {
    public final Object host;
    public final Object view;
    public final Object progress;
    public final int kind;

    public PrivacyPageReader(Object host, Object view, Object progress, int kind) {
        this.host = host;
        this.view = view;
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public final void run() {
        privacy screen = (privacy) host;
        ArrayList<String> lines = new ArrayList<>();
        try {
            // The stream is decoded as UTF-8 and readLine strips the line endings, so each list
            // entry is one line of text without its terminator.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(screen.privacyUrl).openStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        screen.runOnUiThread(new PrivacyTextRunnable(view, lines, progress, 0));
    }
}
