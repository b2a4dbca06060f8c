/*
 * Callback for the install prompt that opens the store page of the tapped app's package when the
 * answer is YES.
 */
package com.zennolor.asc.dad.isuzucr.launcher.fragments;

import android.content.Intent;
import android.net.Uri;

import com.zennolor.asc.dad.isuzucr.common.dialog.DialogCallback;
import com.zennolor.asc.dad.isuzucr.common.dialog.DialogResult;
import com.zennolor.asc.dad.isuzucr.common.util.DrawerItem;

final class MarketLinkListener implements DialogCallback {
    final AppShortcutFragment fragment;

    MarketLinkListener(AppShortcutFragment parent) {
        fragment = parent;
    }

    @Override
    public final void onResult(DialogResult result, Object data) {
        // data must be the DrawerItem passed to marketDialog.show; the cast runs before the result
        // check, even for a NO answer.
        DrawerItem appinfo = (DrawerItem)data;
        if (result == DialogResult.YES) {
            String pkg = appinfo.packageName;
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
            fragment.startActivity(marketIntent);
        }
    }
}
