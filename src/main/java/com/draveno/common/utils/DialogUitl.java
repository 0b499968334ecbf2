/*
 * Builds the app's common dialogs on the common_dialog style: a cancel/confirm prompt and a
 * loading dialog.
 */
package com.draveno.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.draveno.common.R;

public class DialogUitl {

    public interface SimpleCallback {
        void onConfirmClick(Dialog dialog, String content);
    }

    /**
     * Passes a null title, so the layout's own title text stays.
     */
    public static void showSimpleDialog(Context context, String content, SimpleCallback callback) {
        showSimpleDialog(context, null, content, callback);
    }

    /**
     * 取消关闭, 确定关闭并回调; title 为 null 时显示"提示"
     */
    static void showSimpleDialog(Context context, String title, final String content, final SimpleCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(R.layout.dialog_simple);
        if (title != null) {
            ((TextView) dialog.findViewById(R.id.title)).setText(title);
        }
        ((TextView) dialog.findViewById(R.id.content)).setText(content);
        // Both buttons share this listener; every click closes the dialog, and only confirm then
        // reports back with the dialog and the shown content.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.btn_confirm) {
                    callback.onConfirmClick(dialog, content);
                }
            }
        };
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(listener);
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(listener);
        dialog.show();
    }

    /**
     * 加载框, 由调用者 show/dismiss
     */
    public static Dialog loadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(R.layout.dialog_loading);
        // The back key cannot close it, so the caller must dismiss it, as DialogObserver does at
        // each terminal event.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.text)).setText(text);
        return dialog;
    }
}
