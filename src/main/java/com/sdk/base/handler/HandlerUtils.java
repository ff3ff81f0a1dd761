package com.sdk.base.handler;

import android.os.Handler;
import android.os.Looper;

/** Delayed work on the main thread that can be dropped all at once. */
public class HandlerUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /** Removes everything still pending. */
    public static void clear() {
        HANDLER.removeCallbacksAndMessages(null);
    }
}
