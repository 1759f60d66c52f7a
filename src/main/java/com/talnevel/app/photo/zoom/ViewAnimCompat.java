/*
 * Runs a Runnable on a View either through ViewAnimCompatJellyBean or via a fixed postDelayed,
 * chosen by SDK level.
 */
package com.talnevel.app.photo.zoom;

import android.os.Build;
import android.view.View;

public class ViewAnimCompat
{
    public static void postOnAnimation(View view, Runnable r)
    {
        // JELLY_BEAN is API 16; below it the delayed post is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            ViewAnimCompatJellyBean.postOnAnimation(view, r);
        }
        else
        {
            // Roughly one frame at 60 fps
            view.postDelayed(r, 16);
        }
    }
}
