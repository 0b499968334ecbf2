/*
 * Base dialog fragment that builds its Dialog from the subclass layout, styled with common_dialog,
 * and lets subclasses place and size the window. show adds it under its simple class name as tag,
 * and onDismiss reports the close to an optional DissMissLisnter.
 */
package com.draveno.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.draveno.common.R;

/**
 * Base of the app's dialogs: subclasses give the layout and may change gravity and window size;
 * the DissMissLisnter hears when the dialog closes.
 */
public abstract class AbsDialogFragment extends DialogFragment {
    protected View mRootView;
    private DissMissLisnter mDissMissLisnter;

    protected abstract int getLayoutId();

    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Runs after the content is set; overrides that also size the window should call super to keep
     * getGravity.
     */
    protected void setWindowAttributes(Window window) {
        window.setGravity(getGravity());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not applied; window placement
        // comes from setWindowAttributes.
        mRootView = View.inflate(getActivity(), getLayoutId(), null);
        Dialog dialog = new Dialog(getActivity(), R.style.common_dialog);
        dialog.setContentView(mRootView);
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    public void setDissMissLisnter(DissMissLisnter dissMissLisnter) {
        mDissMissLisnter = dissMissLisnter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the fragment's own dismissal handling; with no listener set nothing more
        // happens.
        if (mDissMissLisnter != null) {
            mDissMissLisnter.close();
        }
    }

    public interface DissMissLisnter {
        void close();
    }
}
