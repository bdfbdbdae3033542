/*
 * Puts one shared process-wide uncaught exception handler in front of whichever handler was
 * installed before it.
 */
package com.dralarix.plugin;

import android.content.Context;
import android.util.Log;

/**
 * Reports an uncaught exception through AdApi.reportLog, then hands it on to the handler that
 * was there before.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    private static final CrashReporter INSTANCE = new CrashReporter();
    private Thread.UncaughtExceptionHandler previous;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Guards against installing itself twice, which would make previous point to this and
        // recurse on the first crash.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        AdApi.reportLog(Log.getStackTraceString(throwable));
        // When no earlier handler existed, nothing else runs after the report.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
