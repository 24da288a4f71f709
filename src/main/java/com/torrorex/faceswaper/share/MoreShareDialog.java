/*
 * Offers the file at a path to each activity that answers an ACTION_SEND of its MIME type, and
 * starts the one the user picks from a titled list of their labels. The constructor builds the
 * send Intent and queries the targets once. show and onClick both index that same list, so row i
 * of the dialog is targets.get(i).
 */
package com.torrorex.faceswaper.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.torrorex.faceswaper.R;

import java.util.List;

/**
 * Lists the apps that take a shared file of the given type and sends the file to the one chosen.
 */
public class MoreShareDialog implements DialogInterface.OnClickListener {
    private final Context context;
    private final Intent send;
    private final List<ResolveInfo> targets;

    public MoreShareDialog(Context context, String path, String mimeType) {
        this.context = context;
        // The text extra is left empty here. Intent matching ignores extras, so only the action,
        // type and stream matter for which activities are found.
        send = ShareIntents.sendIntent(mimeType, "", path);
        targets = context.getPackageManager().queryIntentActivities(send, PackageManager.MATCH_DEFAULT_ONLY);
    }

    public void show() {
        PackageManager pm = context.getPackageManager();
        CharSequence[] names = new CharSequence[targets.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = targets.get(i).loadLabel(pm);
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.share_more)
                .setItems(names, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's index, and it is valid because names was filled from targets
        // in the same order.
        ActivityInfo target = targets.get(which).activityInfo;
        // The copy keeps the shared send Intent unaddressed. setClassName pins the exact chosen
        // activity, so the system does not pick one.
        context.startActivity(new Intent(send).setClassName(target.packageName, target.name));
    }
}
