package com.draveno.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draveno.common.R;

public class DialogUitl {

    public interface SimpleCallback {
        void onConfirmClick(Dialog dialog, String content);
    }

    /**
     * 提示框: 取消关闭, 确定关闭并回调
     */
    public static void showSimpleDialog(Context context, String content, SimpleCallback callback) {
        showSimpleDialog(context, null, content, callback);
    }

    static void showSimpleDialog(Context context, String title, final String content, final SimpleCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.commonb_dialog);
        dialog.setContentView(R.layout.dialog_simple);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.title)).setText(title);
        }
        ((TextView) dialog.findViewById(R.id.content)).setText(content);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirmClick(dialog, content);
                }
            }
        });
        dialog.show();
    }

    /**
     * 加载框, 由调用者 show/dismiss
     */
    public static Dialog loadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context, R.style.commonb_dialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.text)).setText(text);
        return dialog;
    }
}
