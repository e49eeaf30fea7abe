package com.ixvevio.core.utility;

import android.util.Log;

/**
 * Writes the library's debug lines, warnings, errors and swallowed exceptions to the Android log.
 */
public final class IxveVioDebugLogger {
    private static final String TAG = "IxveVio";
    private static final IxveVioDebugLogger INSTANCE = new IxveVioDebugLogger();

    private IxveVioDebugLogger() {
    }

    public static IxveVioDebugLogger instance() {
        return INSTANCE;
    }

    public void writeLine(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public void logWarning(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    public void logError(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    public void handleException(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    /**
     * Without arguments the text is used as it is, so a '%' in it needs no escaping.
     */
    private static String format(String format, Object... args) {
        return args.length == 0 ? format : String.format(format, args);
    }
}
