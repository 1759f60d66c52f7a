/*
 * Keeps process-wide BitmapUtils instances in static fields so callers reuse one loader for each
 * purpose instead of building a new one on every call. Each getter creates its instance on the
 * first call, using the arguments given then, and returns that same instance afterwards.
 * getCeoBitmapUtils and getCrmBitmapUtils share a single field.
 */
package com.talnevel.app.qky.app.global.helper;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BitmapHelper {

    private static BitmapUtils bitmapUtils = null;

    private static BitmapUtils diskBitmapUtils = null;

    private static BitmapUtils ceokBitmapUtils = null;
    private static BitmapUtils CeoBitmapUtils = null;

    //--------------------------构造器---------------------------
    private BitmapHelper() {

    }

    //--------------------------静态方法---------------------------
    public static BitmapUtils getBitmapUtils(Context context) {
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(context);
        }
        return bitmapUtils;
    }

    /**
     * diskCachePath takes effect only on the first call; later calls get the existing instance
     * whatever path they pass.
     */
    public static BitmapUtils getDiskBitmapUtils(Context context, String diskCachePath) {
        if (diskBitmapUtils == null) {
            diskBitmapUtils = new BitmapUtils(context, diskCachePath);
        }
        return diskBitmapUtils;
    }


    public static BitmapUtils getCeoBitmapUtils(Context context, String diskCachePath) {
        if (ceokBitmapUtils == null) {
            ceokBitmapUtils = new BitmapUtils(context, diskCachePath);
        }
        return ceokBitmapUtils;
    }

    /**
     * Reads and writes ceokBitmapUtils, the same field as getCeoBitmapUtils, so whichever of the
     * two runs first fixes the cache path for both, and the other returns that instance.
     */
    public static BitmapUtils getCrmBitmapUtils(Context context, String diskCachePath) {
        if (ceokBitmapUtils == null) {
            ceokBitmapUtils = new BitmapUtils(context, diskCachePath);
        }
        return ceokBitmapUtils;
    }

    public static BitmapUtils getCeoSupplierBitmapUtils(Context context) {
        if (CeoBitmapUtils == null) {
            CeoBitmapUtils = new BitmapUtils(context);
        }
        return CeoBitmapUtils;
    }

}
