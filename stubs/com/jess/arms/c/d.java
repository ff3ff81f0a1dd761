// Stand-in for an obfuscated helper class of the MVPArms library (not served): the status bar height.
package com.jess.arms.c;

import android.content.Context;

public class d {
    /** The status bar's height in pixels, from the system's status_bar_height dimension. */
    public static int b(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
