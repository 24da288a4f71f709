package com.torrorex.video.camera.util;

import android.os.Build;

public class CameraUtils {
    /**
     * Sticky immersive mode exists from KitKat on.
     */
    public static boolean supportsImmersiveMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
