package com.torrorex.faceswaper.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.torrorex.faceswaper.R;

import java.io.File;

/**
 * Sends a saved file to a named app's share screen.
 */
public class ShareIntents {

    public static void shareViaFacebook(Context context, String mimeType, String text, String path) {
        shareVia(context, "com.facebook.katana", "Facebook", mimeType, text, path);
    }

    public static void shareViaTwitter(Context context, String mimeType, String text, String path) {
        shareVia(context, "com.twitter.android", "Twitter", mimeType, text, path);
    }

    public static void shareViaInstagram(Context context, String mimeType, String text, String path) {
        shareVia(context, "com.instagram.android", "Instagram", mimeType, text, path);
    }

    /**
     * An ACTION_SEND of the file at path, for any app that takes the type.
     */
    static Intent sendIntent(String mimeType, String text, String path) {
        return new Intent(Intent.ACTION_SEND)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_TEXT, text)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
    }

    private static void shareVia(Context context, String packageName, String appName,
                                 String mimeType, String text, String path) {
        Intent intent = sendIntent(mimeType, text, path).setPackage(packageName);
        // Resolving first means an absent app produces a toast naming appName, instead of
        // startActivity throwing ActivityNotFoundException.
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            Toast.makeText(context, context.getString(R.string.share_app_missing, appName), Toast.LENGTH_SHORT).show();
        } else {
            context.startActivity(intent);
        }
    }
}
