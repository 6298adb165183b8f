// Stand-in for the Sigmob common library's Dips: the screen width in dp, from the display metrics.
package com.czhj.sdk.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class Dips {
    public static int screenWidthAsIntDips(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density + 0.5f);
    }
}
