/*
 * Shows a saved image or video and lets the user share it through Facebook, Twitter, Instagram or
 * a general share dialog. The launching intent's "path" and "kind" extras are read first, and the
 * activity finishes if the Facebook setup throws or either extra is missing. A kind of exactly
 * "image" decodes the file into an ImageView; any other kind plays it as a looping video on a
 * TextureView. Video needs two things that can arrive in either order: the MediaPlayer made in
 * onStart and the Surface made when the texture becomes available. startVideo runs when the second
 * of them appears.
 */
package com.torrorex.faceswaper.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrorex.faceswaper.R;
import com.torrorex.faceswaper.share.MoreShareDialog;
import com.torrorex.faceswaper.share.ShareIntents;
import com.torrorex.faceswaper.util.DisplayUtils;
import com.torrorex.faceswaper.util.EventLogger;
import com.torrorex.video.camera.util.CameraUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;

public class SharePreviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used only as the log tag in adjustVideoAspect.
     */
    private static final String URI_TAG = "uri";
    /**
     * Gets the results forwarded from onActivityResult, which is how shareCallback hears how a
     * Facebook share dialog ended.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    private ImageView facebookButton;
    private ImageView twitterButton;
    private ImageView instagramButton;
    private ImageView moreButton;
    private TextureView videoView;
    private Surface videoSurface;
    private MediaPlayer mediaPlayer;
    private ImageView playButton;
    /**
     * Stays false until the first onPause, so the first onResume after creation does not start the
     * player; startVideo starts it instead.
     */
    private boolean playOnResume = false;
    /**
     * Set only for the image kind, and recycled in onDestroy.
     */
    private Bitmap previewBitmap;
    private ImageView previewImage;
    private RelativeLayout videoPreviewParent;
    private RelativeLayout imagePreviewParent;
    private View controlLayout;

    /**
     * Path and kind come from the intent extras "path" and "kind", and are saved under different
     * keys in onSaveInstanceState.
     */
    private String sharePath;
    private String shareKind;
    private int unusedWidth;
    private int unusedHeight;
    private ImageView backButton;
    private boolean immersiveMode = true;

    /**
     * Only logs how a Facebook share ended; the activity stays open on every outcome.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            Log.d("demo4", "share success");
        }

        @Override
        public void onCancel() {
            Log.d("demo4", "onCancel");
        }

        @Override
        public void onError(FacebookException error) {
            Log.d("demo4", "onError");
        }
    };

    /**
     * Registered only for the video kind, so none of these callbacks run for images.
     */
    TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Kept in a field so that onStart can hand the same surface to a new player after a
            // stop.
            videoSurface = new Surface(surface);
            startVideo(videoSurface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            videoSurface.release();
            videoSurface = null;
            // Returning true tells TextureView to release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys "sharepath" and "sharekind" differ from the intent extra names, so only
        // onRestoreInstanceState reads them back.
        outState.putString("sharepath", sharePath);
        outState.putString("sharekind", shareKind);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        sharePath = savedInstanceState.getString("sharepath");
        shareKind = savedInstanceState.getString("sharekind");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logged on every creation, including recreation after a configuration change.
        EventLogger.logEvent(context, "MAIN_CAMERA_SAVE");

        // When setup fails, initViews is skipped and no content view is ever set.
        if (!initFacebookAndReadIntent()) {
            finish();
        } else {
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null for the video kind or when the file could not be decoded.
        if (previewBitmap != null) {
            previewBitmap.recycle();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The player lives from onStart to onStop. A new one is created on each start, and
        // startVideo does nothing while it is null. A surface kept across the stop gets no second
        // onSurfaceTextureAvailable, so the new player is handed it here.
        mediaPlayer = new MediaPlayer();
        // When playback completes, the listener switches the button back to the play icon.
        mediaPlayer.setOnCompletionListener(completionListener);
        if (videoSurface != null) {
            startVideo(videoSurface);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Both the null check and the catch are needed: the player is null between onStop and
            // onStart, and any exception thrown by start is printed and ignored.
            if (playOnResume) {
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Set before pausing so the next onResume tries to play again.
        playOnResume = true;
        super.onPause();
        if (mediaPlayer != null) {
            try {
                // Any exception from pausing, for example on a player that never reached a
                // playable state, is only printed.
                mediaPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            try {
                // Releasing frees the decoder, and setting the field to null makes startVideo and
                // onResume do nothing until onStart makes a new player.
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
    }

    /**
     * Returns false if Facebook setup throws any Exception or Error, or if either extra is null or
     * empty; fields set before the failure stay as they are.
     */
    private boolean initFacebookAndReadIntent() {
        // facebook初始化,有可能失败
        try {
            FacebookSdk.sdkInitialize(getApplicationContext());
            callbackManager = CallbackManager.Factory.create();

            shareDialog = new ShareDialog(this);
            shareDialog.registerCallback(callbackManager, shareCallback);
        } catch (Exception | Error e) {
            return false;
        }

        Intent intent = getIntent();
        sharePath = intent.getStringExtra("path");
        shareKind = intent.getStringExtra("kind");
        // TextUtils.isEmpty treats null and "" alike, so an extra that is absent and one that is
        // blank both fail.
        return !TextUtils.isEmpty(sharePath) && !TextUtils.isEmpty(shareKind);//合法性判断
    }

    private void initViews() {
        int navigationHeight = DisplayUtils.getNavigationBarHeight(context);
        if (CameraUtils.supportsImmersiveMode() && immersiveMode) {
        }

        setContentView(R.layout.activity_share);

        controlLayout = findViewById(R.id.layout_control);

        facebookButton = findViewById(R.id.share_ims_facebook);
        twitterButton = findViewById(R.id.share_ims_twitter);
        instagramButton = findViewById(R.id.share_ims_instagram);
        moreButton = findViewById(R.id.share_ims_more);

        previewImage = findViewById(R.id.preview_image);
        imagePreviewParent = findViewById(R.id.preview_image_parent);
        playButton = findViewById(R.id.iv_play);

        videoView = findViewById(R.id.preview_video);
        videoPreviewParent = findViewById(R.id.preview_video_parent);

        backButton = findViewById(R.id.iv_back);

        // Only the exact string "image" counts as an image; any other non-empty kind, such as
        // "video", goes the video way, and getMimeType applies the same rule.
        if ("image".equals(shareKind)) {
            imagePreviewParent.setVisibility(View.VISIBLE);
            videoPreviewParent.setVisibility(View.INVISIBLE);

            // decodeFile returns null for a file it cannot read or decode, and the ImageView then
            // shows nothing.
            previewBitmap = BitmapFactory.decodeFile(sharePath);
            previewImage.setImageBitmap(previewBitmap);

        } else {
            imagePreviewParent.setVisibility(View.INVISIBLE);
            videoPreviewParent.setVisibility(View.VISIBLE);

            // Video setup does not happen here; playback begins once the listener reports the
            // texture is available.
            videoView.setSurfaceTextureListener(surfaceListener);
        }
        // The play button gets its listener for both kinds, and its handler uses mediaPlayer
        // directly.
        playButton.setOnClickListener(this);

        backButton.setOnClickListener(this);

        facebookButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        if (navigationHeight != navigationHeight) {
            ((RelativeLayout.LayoutParams) controlLayout.getLayoutParams())
                    .setMargins(0, 0, 0, navigationHeight - navigationHeight);
            controlLayout.requestLayout();
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                // The icon shows what the next tap will do: pause while playing and play while
                // paused, the same rule that startVideo and the completion listener follow.
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    playButton.setImageResource(R.mipmap.preview_icon_pause);
                } else {
                    mediaPlayer.pause();
                    playButton.setImageResource(R.mipmap.preview_icon_play);
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.share_ims_facebook:
                shareToFacebook();
                break;
            case R.id.share_ims_twitter:
                shareToTwitter();
                break;
            case R.id.share_ims_instagram:
                shareToInstagram();
                break;
            case R.id.share_ims_more:
                shareToMore();
                break;
        }
    }

    private void shareToFacebook() {
        EventLogger.logEvent(context, "SHARE_FACEBOOK");
        String mimeType = getMimeType();
        // If the native share dialog can show, the content is built from a file Uri of the local
        // path. Otherwise the share falls back to ShareIntents with empty text.
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            Uri fileUri = Uri.fromFile(new File(sharePath));

            // The branch depends on the mime type, so any non-image kind is shared as video.
            if ("image/*".equals(mimeType)) {
                SharePhoto photo = new SharePhoto.Builder()
                        .setImageUrl(fileUri)
                        .build();
                SharePhotoContent content = new SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .build();

                shareDialog.show(content);
            } else {
                ShareVideo video = new ShareVideo.Builder()
                        .setLocalUrl(fileUri)
                        .build();
                ShareVideoContent content = new ShareVideoContent.Builder()
                        .setVideo(video)
                        .build();

                // AUTOMATIC lets the Facebook SDK pick how to present the dialog.
                shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
            }
        } else {
            ShareIntents.shareViaFacebook(context, mimeType, "", sharePath);
        }
    }

    private void shareToTwitter() {
        EventLogger.logEvent(context, "SHARE_TWITTER");
        String mimeType = getMimeType();
        // The share text is always empty; only the file and its mime type are passed.
        ShareIntents.shareViaTwitter(context, mimeType, "", sharePath);
    }

    private void shareToInstagram() {
        EventLogger.logEvent(context, "SHARE_INSTAGRAM");
        String mimeType = getMimeType();
        ShareIntents.shareViaInstagram(context, mimeType, "", sharePath);
    }

    /**
     * 除了通过facebook，twitter，instagram也可以通过系统自带的分享功能
     */
    private void shareToMore() {
        EventLogger.logEvent(context, "SHARE_MORE");
        String mimeType = getMimeType();
        // The general dialog gets the same path and mime type as the named targets.
        MoreShareDialog dlg = new MoreShareDialog(context, sharePath, mimeType);
        dlg.show();
    }

    private String getMimeType() {
        return "image".equals(shareKind) ? "image/*" : "video/*";
    }

    /**
     * Does nothing while the player is null. Otherwise it configures the player from scratch,
     * prepares it synchronously on the calling thread, starts from the beginning and fits the view
     * to the video size. Any Exception or Error is printed, and the player is left in whatever
     * state it reached.
     */
    private void startVideo(Surface surface) {
        if (mediaPlayer != null) {
            try {
                // reset returns the player to its idle state, so the same instance can be set up
                // again when onStart and the surface callback both call this.
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(sharePath);
                mediaPlayer.setSurface(surface);
                mediaPlayer.setLooping(true);

                // This mode fills the surface and crops; adjustVideoAspect then resizes the view
                // content itself to keep the aspect ratio.
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                // The video width and height read below are only known once prepare has returned.
                mediaPlayer.prepare();
                mediaPlayer.seekTo(0);
                mediaPlayer.start();

                //适应屏幕比例
                adjustVideoAspect(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
                // Playback has started, so the button offers pause.
                playButton.setImageResource(R.mipmap.preview_icon_pause);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared by every player made in onStart.
     */
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            playButton.setImageResource(R.mipmap.preview_icon_play);
        }
    };

    /**
     * Letterboxes the video inside the TextureView by scaling and centring its transform. For
     * example, a 1080x1920 view showing a 1280x720 video gives a ratio of 0.5625, a fitted height
     * of 607 (which is less than 1920), a size of 1080x607, offsets 0 and 656, and a vertical
     * scale of 607/1920.
     */
    private void adjustVideoAspect(int videoWidth, int videoHeight) {
        int vw = videoView.getWidth();
        int vh = videoView.getHeight();

        double aspectRatio = (double) videoHeight / videoWidth;
        int newWidth, newHeight;
        // If the view is taller than the video would be at full width, width is the limit;
        // otherwise height is the limit and the width is derived from it.
        if (vh > (int) (vw * aspectRatio)) {
            // limited by narrow width; restrict height
            newWidth = vw;
            newHeight = (int) (vw * aspectRatio);
        } else {
            // limited by short height; restrict width
            newHeight = vh;
            newWidth = (int) (vh / aspectRatio);
        }
        int xoff = (vw - newWidth) / 2;
        int yoff = (vh - newHeight) / 2;
        Log.v(URI_TAG, "video=" + videoWidth + "x" + videoHeight +
                " view=" + vw + "x" + vh +
                " newView=" + newWidth + "x" + newHeight +
                " off=" + xoff + "," + yoff);

        Matrix txform = new Matrix();
        videoView.getTransform(txform);
        // setScale replaces the matrix just read rather than adding to it, so repeated calls do
        // not compound the scale.
        txform.setScale((float) newWidth / vw, (float) newHeight / vh);
        // The translation is applied after scaling so that the fitted video is centred in view
        // pixels.
        txform.postTranslate(xoff, yoff);
        videoView.setTransform(txform);
    }
}
