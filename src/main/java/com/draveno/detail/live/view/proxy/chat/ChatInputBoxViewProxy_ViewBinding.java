/*
 * Looks up the chat input box's views in a source view, stores them in fields of a
 * ChatInputBoxViewProxy, and routes clicks and editor actions on three of those views to methods
 * of that proxy. The constructor does all lookups and wiring, and unbind reverses it by nulling
 * the fields and detaching the listeners. unbind works only once per binding, because it clears
 * the target first and throws on a second call.
 */
package com.draveno.detail.live.view.proxy.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.common.custom.DrawableCheckBox;
import com.draveno.detail.R;

public class ChatInputBoxViewProxy_ViewBinding implements Unbinder {
  private ChatInputBoxViewProxy target;

  /**
   * The voice-record button, kept only so unbind can remove its click listener.
   */
  private View view2131296407;

  /**
   * The edit text, kept so unbind can remove both its click listener and its editor-action
   * listener.
   */
  private View view2131296937;

  /**
   * The face button, kept so unbind can remove its click listener.
   */
  private View view2131296420;

  @UiThread
  public ChatInputBoxViewProxy_ViewBinding(final ChatInputBoxViewProxy target, View source) {
    this.target = target;

    View view;
    // Each description string names the target field and method, so a failed lookup can report
    // which binding had no matching view.
    view = Utils.findRequiredView(source, R.id.btn_voice_record, "field 'mBtnVoice' and method 'checkVoiceRecordPermisson'");
    target.mBtnVoice = Utils.castView(view, R.id.btn_voice_record, "field 'mBtnVoice'", DrawableCheckBox.class);
    view2131296407 = view;
    // The debouncing listener drops rapid repeat clicks before the target method runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVoiceRecordPermisson();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "field 'mEditText', method 'clickInput', and method 'watchSendAction'");
    target.mEditText = Utils.castView(view, R.id.edit, "field 'mEditText'", EditText.class);
    view2131296937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInput();
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.watchSendAction(p0, p1, p2);
      }
    });
    // Views with no listeners are looked up and cast in one call and are not stored here, because
    // unbind has nothing to detach from them.
    target.mVoiceRecordEdit = Utils.findRequiredViewAsType(source, R.id.btn_voice_record_edit, "field 'mVoiceRecordEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_face, "field 'mBtnFace' and method 'faceClick'");
    target.mBtnFace = Utils.castView(view, R.id.btn_face, "field 'mBtnFace'", DrawableCheckBox.class);
    view2131296420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.faceClick();
      }
    });
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'mBtnAdd'", ImageView.class);
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mBottom'", LinearLayout.class);
    target.mVpSpace = Utils.findRequiredViewAsType(source, R.id.vp_space, "field 'mVpSpace'", ViewGroup.class);
    target.mFaceContainer = Utils.findRequiredViewAsType(source, R.id.face_container, "field 'mFaceContainer'", FrameLayout.class);
    target.mCxQuestioin = Utils.findRequiredViewAsType(source, R.id.cx_questioin, "field 'mCxQuestioin'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before any other step, so a second unbind reaches the null check and
    // throws instead of nulling fields twice.
    ChatInputBoxViewProxy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnVoice = null;
    target.mEditText = null;
    target.mVoiceRecordEdit = null;
    target.mBtnFace = null;
    target.mBtnAdd = null;
    target.mBottom = null;
    target.mVpSpace = null;
    target.mFaceContainer = null;
    target.mCxQuestioin = null;

    // The anonymous listeners capture the target, so detaching them stops the views from holding
    // the proxy after unbinding.
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131296937.setOnClickListener(null);
    ((TextView) view2131296937).setOnEditorActionListener(null);
    view2131296937 = null;
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
  }
}
