package com.torrorex.faceswaper.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torrorex.video.camera.util.CameraUtils;

/**
 * Base for full-screen screens. requestWindowFeature runs in onCreate, so subclasses must call
 * setContentView only after super.onCreate.
 */
public abstract class BaseImmersiveActivity extends BaseActivity {
    public static final String TAG = "BaseImmersiveActivity";

    /**
     * Control for whether immersive (fullscreen) mode should be used.
     */
    private boolean immersiveEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The system can bring the bars back while the activity is in the background, so the mode
        // is reapplied on every resume.
        applyImmersiveMode();
    }

    /**
     * Enables or disables immersive mode.
     *
     * @param enabled If true, immersive mode will be used, and the activity
     *                will be drawn fullscreen. If false, normal system decorations will be
     *                visible, activity contents is still drawn fullscreen.
     */
    public void setImmersiveEnabled(boolean enabled) {
        // Takes effect at the next onResume or window-focus gain, not immediately.
        immersiveEnabled = enabled;
    }

    /**
     * Initializes and applies the current immersive mode (either normal
     * system visibility or hidden system decorations).
     */
    private void applyImmersiveMode() {
        if (CameraUtils.supportsImmersiveMode() && immersiveEnabled) {
            if (immersiveEnabled)
                hideSystemUi();
        } else {
            // Without sticky immersive support, or with it disabled, earlier immersive flags are
            // cleared and only the status bar is hidden.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Dialogs and other windows taking focus can clear the UI flags, so they are set again
        // when focus returns.
        if (CameraUtils.supportsImmersiveMode() && hasFocus && immersiveEnabled) {
            hideSystemUi();
        }
    }

    /**
     * Switches the window to the "sticky immersive" fullscreen mode.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void hideSystemUi() {
        (getWindow().getDecorView())
                .setSystemUiVisibility((View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY  //继续接受触摸事件
                        | View.SYSTEM_UI_FLAG_FULLSCREEN  //隐藏状态栏
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                ));

    }
}
