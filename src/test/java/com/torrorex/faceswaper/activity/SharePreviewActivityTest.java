/*
 * Drives the share preview screen under Robolectric. The screen is launched with path and kind
 * extras and shows either a decoded image or a looping video on a TextureView. Its buttons hand
 * the file to fixed apps or to a chooser dialog, or close the screen. Apps are faked by
 * registering ACTION_SEND filters in the shadow package manager. Started Intents are read back
 * from the activity's shadow, and media players are captured as they are created. launch and
 * install are static and package-visible so ShareStart can reuse them.
 */
package com.torrorex.faceswaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.torrorex.faceswaper.R;
import com.torrorex.faceswaper.util.EventLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharePreviewActivityTest {
    /**
     * A real PNG in the source tree, so the image test can decode it from disk.
     */
    private static final String IMAGE = "src/main/res/mipmap/preview_icon_play.png";
    /**
     * Never read from disk. The video tests register media info for this path with
     * ShadowMediaPlayer instead.
     */
    private static final String VIDEO = "/sdcard/DCIM/clip.mp4";

    /** The Intent another screen of the app opens the share screen with. */
    private static Intent intent(String path, String kind) {
        // The keys "path" and "kind" are the extras the screen reads. These tests use "image" or
        // "video" as the kind, and null or "" to make launch fail.
        return new Intent(RuntimeEnvironment.getApplication(), SharePreviewActivity.class)
                .putExtra("path", path)
                .putExtra("kind", kind);
    }

    /** Opens the share screen as another screen of the app does. */
    static SharePreviewActivity launch(String path, String kind) {
        // setup runs create, start, postCreate, resume and visible, so the returned screen is
        // already laid out and resumed.
        return Robolectric.buildActivity(SharePreviewActivity.class, intent(path, kind)).setup().get();
    }

    /** Installs an app whose activity takes any shared file. */
    static void install(String packageName) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity is named packageName + ".Share". The chooser test relies on this to recover
        // the package from the listed name.
        ComponentName component = new ComponentName(packageName, packageName + ".Share");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        pm.addIntentFilterForActivity(component, filter);
    }

    private int icon(ImageView view) {
        // Returns the resource id the drawable was created from, so play and pause icons can be
        // compared with R.mipmap ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private void assertSent(Intent sent, String packageName, String type, String path) {
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // Fixed-app shares set only the Intent's package, while the chooser sets a full component,
        // so the package is read from whichever is present.
        assertEquals(packageName, sent.getComponent() != null ? sent.getComponent().getPackageName() : sent.getPackage());
        assertEquals(type, sent.getType());
        assertEquals(Uri.fromFile(new File(path)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void imageKindShowsTheDecodedFile() {
        SharePreviewActivity activity = launch(IMAGE, "image");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_image_parent).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.preview_video_parent).getVisibility());
        ImageView preview = activity.findViewById(R.id.preview_image);
        // 64 pixels is the width the PNG at IMAGE decodes to, which shows the file itself was
        // loaded.
        assertEquals(64, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void videoPlaysFittedOnceItsSurfaceArrivesAndPlayToggles() {
        // Gives ShadowMediaPlayer a 5000 ms clip for this path, since no real media is decoded.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(5000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        // Each created player is kept for inspection. The 640x320 size makes the video 2:1 for the
        // fitting check.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(player);
            ReflectionHelpers.setField(shadow, "videoWidth", 640);
            ReflectionHelpers.setField(shadow, "videoHeight", 320);
        });
        SharePreviewActivity activity = launch(VIDEO, "video");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.preview_image_parent).getVisibility());
        TextureView video = activity.findViewById(R.id.preview_video);
        MediaPlayer player = players.get(0);
        // Before the surface arrives, the player exists but is not playing.
        assertFalse(player.isPlaying());

        // Simulates the TextureView's surface arriving at 320x470. Playback must start only from
        // this point.
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 470);

        ImageView play = activity.findViewById(R.id.iv_play);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(R.mipmap.preview_icon_pause, icon(play));
        // A 2:1 video in a taller view keeps the view's width and is centred vertically.
        float[] m = new float[9];
        video.getTransform(new Matrix()).getValues(m);
        // For a 2:1 video fitted to the view's width, the drawn height is width/2. For example, a
        // 320-wide, 470-tall view gives height 160, a Y scale of 160/470 ≈ 0.34 and an offset of
        // (470-160)/2 = 155.
        float height = video.getWidth() / 2f;
        assertEquals(height / video.getHeight(), m[Matrix.MSCALE_Y], 0.01f);
        assertEquals((video.getHeight() - height) / 2, m[Matrix.MTRANS_Y], 1f);

        // Each tap flips playback and swaps the icon between pause and play.
        play.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.mipmap.preview_icon_play, icon(play));
        play.performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.mipmap.preview_icon_pause, icon(play));
    }

    @Test
    public void videoPlaysOnAfterAPauseAndAfterComingBackFromTheBackground() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(5000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The controller is kept so that pause, stop and restart can be driven step by step
        // afterwards.
        ActivityController<SharePreviewActivity> controller = Robolectric.buildActivity(SharePreviewActivity.class, intent(VIDEO, "video")).setup();
        TextureView video = controller.get().findViewById(R.id.preview_video);
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 470);

        // A pause and resume must leave the first player playing.
        controller.pause().resume();
        assertTrue(players.get(0).isPlaying());

        // The surface outlives the stop, so the new player must get the file without a new one.
        controller.pause().stop().restart().start().resume();
        // Index 1 shows that a second player was created across stop and restart, and it plays
        // without the surface callback being fired again.
        assertTrue(players.get(1).isPlaying());
    }

    @Test
    public void missingOrEmptyExtrasCloseTheScreen() {
        // A null path, or an empty kind, each makes the screen finish during launch.
        assertTrue(launch(null, "image").isFinishing());
        assertTrue(launch(IMAGE, "").isFinishing());
    }

    @Test
    public void backClosesTheScreen() {
        SharePreviewActivity activity = launch(IMAGE, "image");
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachShareAppGetsTheFile() throws Exception {
        // All three fixed packages are registered, because without them each click would only show
        // a toast.
        install("com.facebook.katana");
        install("com.twitter.android");
        install("com.instagram.android");
        SharePreviewActivity activity = launch(IMAGE, "image");

        activity.findViewById(R.id.share_ims_facebook).performClick();
        assertSent(shadowOf(activity).getNextStartedActivity(), "com.facebook.katana", "image/*", IMAGE);
        activity.findViewById(R.id.share_ims_twitter).performClick();
        assertSent(shadowOf(activity).getNextStartedActivity(), "com.twitter.android", "image/*", IMAGE);
        activity.findViewById(R.id.share_ims_instagram).performClick();
        assertSent(shadowOf(activity).getNextStartedActivity(), "com.instagram.android", "image/*", IMAGE);

        activity = launch(VIDEO, "video");
        activity.findViewById(R.id.share_ims_instagram).performClick();
        assertSent(shadowOf(activity).getNextStartedActivity(), "com.instagram.android", "video/*", VIDEO);
    }

    @Test
    public void aMissingAppIsToldAndNothingStarts() {
        // Nothing is installed here, so resolving the Twitter package finds no activity and the
        // screen falls back to the share_app_missing toast.
        SharePreviewActivity activity = launch(IMAGE, "image");
        activity.findViewById(R.id.share_ims_twitter).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Twitter is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreListsTheTargetsAndSendsToTheChosenOne() throws Exception {
        install("com.example.mail");
        install("com.example.chat");
        SharePreviewActivity activity = launch(VIDEO, "video");
        activity.findViewById(R.id.share_ims_more).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        // Only the two installed test apps match the video send Intent.
        assertEquals(2, list.getCount());
        // The test apps have no label, so each is listed by its activity's name.
        String chosen = list.getItemAtPosition(1).toString();
        shadowOf(list).performItemClick(1);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        // Stripping ".Share" from the listed activity name gives back its package, as install
        // named it.
        assertSent(sent, chosen.replace(".Share", ""), "video/*", VIDEO);
        assertEquals(chosen, sent.getComponent().getClassName());
        // Picking an item also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachActionLogsItsEvent() {
        SharePreviewActivity activity = launch(IMAGE, "image");
        // Taps all four share controls with no apps installed, so the three fixed ones only show
        // toasts, yet each still logs its event.
        for (int id : new int[]{R.id.share_ims_facebook, R.id.share_ims_twitter, R.id.share_ims_instagram, R.id.share_ims_more}) {
            activity.findViewById(id).performClick();
        }

        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(EventLogger.TAG)) {
            // Only INFO entries under the logger's tag are counted, the level EventLogger.logEvent
            // writes at.
            if (item.type == Log.INFO) {
                events.add(item.msg);
            }
        }
        // The first event is logged while the screen opens, before any tap, and then one event
        // follows per click in tap order.
        assertEquals("[MAIN_CAMERA_SAVE, SHARE_FACEBOOK, SHARE_TWITTER, SHARE_INSTAGRAM, SHARE_MORE]", events.toString());
    }
}
