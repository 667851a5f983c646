package app.callbacks;

import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.concurrent.Executor;

import java.util.ArrayList;

/**
 * Fields are typed Object so one class covers two jobs. Mode 0 needs a TextView, a list of strings
 * and a ProgressBar. Any other mode needs an Executor, a Runnable and a callback, and the casts fail
 * otherwise.
 */
public final class PrivacyTextRunnable implements Runnable {
    public final Object items;
    public final Object progress;
    public final Object view;
    public final int mode;

    public PrivacyTextRunnable(Object view, Object items, Object progress, int mode) {
        this.mode = mode;
        this.view = view;
        this.items = items;
        this.progress = progress;
    }

    @Override
    public final void run() {
        TextView textView;
        ProgressBar progressBar;
        switch (mode) {
            case 0:
                textView = (TextView) view;
                ArrayList lines = (ArrayList) items;
                progressBar = (ProgressBar) progress;
                textView.setText(""); // Reset textview's text
                for (int i = 0; i < lines.size(); i++) { // Loop through items
                    textView.append((String) lines.get(i) + "\n"); // Add item
                }
                // Unlike GONE, INVISIBLE keeps the bar's space in the layout.
                progressBar.setVisibility(4); // Invisible
                break;
            default:
                Executor runner = (Executor) view;
                Runnable runnable = (Runnable) items;
                Object callback = progress;
                DeferredTask2 task = new DeferredTask2(2, runnable, callback);
                runner.execute(task);
        }
    }
}
