/*
 * Compares the installed versionName with a server version, and shows an update prompt whose
 * confirm button opens the download URL.
 */
package com.draveno.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.draveno.common.AppContext;
import com.draveno.common.R;

public class VersionUtil {

    /**
     * 本地 versionName 不低于服务器版本即为最新, 逐段比较 (1.0.10 > 1.0.9)
     */
    public static boolean isLatest(String version) {
        String[] server = version.split("\\.");
        String[] local = getVersionName().split("\\.");
        // Runs over the longer version and pads the shorter one with 0: server 1.2 and local 1.2.0
        // compare equal, so the app counts as latest.
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            // A non-numeric segment makes parseInt throw NumberFormatException.
            int s = i < server.length ? Integer.parseInt(server[i]) : 0;
            int l = i < local.length ? Integer.parseInt(local[i]) : 0;
            if (s != l) {
                return l > s;
            }
        }
        return true;
    }

    public static void showDialog(final Context context, String updateDes, final String downloadUrl) {
        DialogUitl.showSimpleDialog(context, context.getString(R.string.commonb_new_version), updateDes, new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
            }
        });
    }

    private static String getVersionName() {
        try {
            return AppContext.sInstance.getPackageManager().getPackageInfo(AppContext.sInstance.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // If the package info cannot be read, the local version is taken as 0, so any server
            // version above 0 counts as newer.
            return "0";
        }
    }
}
