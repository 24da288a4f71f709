package com.torrorex.faceswaper.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.ListView;

import com.torrorex.faceswaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start. Robolectric stands for Android here, and this class does the host's part and no more:
 * it installs the apps named in -Dapps as share targets, launches the share screen with the extras
 * -Dpath and -Dkind, hands a video preview its surface, taps the control whose id -Dtap names and
 * picks entry -Dchoose of a list the screen then shows. It prints what the screen shows or did and
 * saves a picture of it to target/screen.png. Not a test: run it by name, as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String path = System.getProperty("path", "");
        for (String packageName : System.getProperty("apps", "").split(",")) {
            if (!packageName.isEmpty()) {
                SharePreviewActivityTest.install(packageName);
            }
        }
        // Robolectric plays no real media: the player is told the file lasts ten seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(10000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        SharePreviewActivity activity = SharePreviewActivityTest.launch(path, System.getProperty("kind", ""));
        TextureView video = activity.findViewById(R.id.preview_video);
        if (video != null && video.isShown()) {
            video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), video.getWidth(), video.getHeight());
        }
        String tap = System.getProperty("tap");
        if (tap != null) {
            activity.findViewById(app.getResources().getIdentifier(tap, "id", app.getPackageName())).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            ListView list = dialog.getListView();
            for (int i = 0; i < list.getCount(); i++) {
                System.out.println("The dialog lists " + i + ": " + list.getItemAtPosition(i));
            }
            if (System.getProperty("choose") != null) {
                shadowOf(list).performItemClick(Integer.parseInt(System.getProperty("choose")));
            }
        }

        if (activity.isFinishing()) {
            System.out.println("The screen closed.");
        } else if (activity.findViewById(R.id.preview_image_parent).getVisibility() == View.VISIBLE) {
            System.out.println("The screen shows the image preview.");
        } else {
            MediaPlayer player = players.get(players.size() - 1);
            System.out.println("The screen shows the video preview; playing: " + player.isPlaying());
        }
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("It started " + started + " " + started.getExtras());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("It told: " + ShadowToast.getTextOfLatestToast());
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
