package com.draveno.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.draveno.common.AppContext;
import com.draveno.common.R;

public class VersionUtil {

    /**
     * 本地 versionName 不低于服务器版本即为最新, 逐段比较 (1.0.10 > 1.0.9)
     */
    public static boolean isLatest(String version) {
        if (TextUtils.isEmpty(version)) {
            return true;
        }
        String[] server = version.split("\\.");
        String[] local = getVersionName().split("\\.");
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            int s = toInt(server, i);
            int l = toInt(local, i);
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
                if (!TextUtils.isEmpty(downloadUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }

    private static String getVersionName() {
        Context context = AppContext.sInstance;
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    private static int toInt(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[i].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
