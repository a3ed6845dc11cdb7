package fr.zalmevia.entreprise.app.util;

import android.content.Context;
import android.util.Log;

/**
 * Writes an uncaught exception to the log with its thread and stack trace, then hands it on to the
 * handler that was the default when this one was made, so the process still ends as it would.
 */
public class UnCaughtException implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "UnCaughtException";
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public UnCaughtException(Context context) {
        this.context = context;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "Uncaught exception in thread " + thread.getName() + " of "
                + context.getPackageName(), ex);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
