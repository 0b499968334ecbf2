/*
 * Chat input bar with a text field, a face panel, hold-to-talk voice recording and a question
 * checkbox whose state goes out with every message. Callers configure it through the setters, then
 * initView applies the flags and may open the keyboard or face panel at once. Text is sent from
 * the keyboard's send action and voice when the hold-to-talk button is released. Both go to the
 * ActionListner, which is also told whenever the keyboard or face panel opens. The MediaRecorder
 * and its output file belong to this class until a recording is handed over or discarded.
 */
package com.draveno.detail.live.view.proxy.chat;

import android.Manifest;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.draveno.common.custom.DrawableCheckBox;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ProcessResultUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.R;
import com.draveno.detail.R2;

import java.io.File;

/**
 * 聊天输入框：文字（软键盘发送）、表情面板、按住录音、提问勾选；发送交给 ActionListner。
 */
public class ChatInputBoxViewProxy extends RxViewProxy {
    /**
     * Code points turned into strings for the face grid; the 12 entries fill two rows of six.
     */
    private static final int[] FACES = {0x1F600, 0x1F602, 0x1F60D, 0x1F609, 0x1F60E, 0x1F62D,
            0x1F621, 0x1F44D, 0x1F44F, 0x1F64F, 0x1F339, 0x2764};
    /**
     * Shortest voice message in milliseconds: an 800 ms press is rejected, while a 1500 ms press
     * is sent.
     */
    private static final long MIN_RECORD_TIME = 1000;

    @BindView(R2.id.btn_voice_record)
    DrawableCheckBox mBtnVoice;
    @BindView(R2.id.edit)
    EditText mEditText;
    @BindView(R2.id.btn_voice_record_edit)
    TextView mVoiceRecordEdit;
    @BindView(R2.id.btn_face)
    DrawableCheckBox mBtnFace;
    @BindView(R2.id.btn_add)
    ImageView mBtnAdd;
    @BindView(R2.id.bottom)
    LinearLayout mBottom;
    @BindView(R2.id.vp_space)
    ViewGroup mVpSpace;
    @BindView(R2.id.face_container)
    FrameLayout mFaceContainer;
    @BindView(R2.id.cx_questioin)
    CheckBox mCxQuestioin;

    private ActionListner mActionListner;
    /**
     * These four flags are read only in initView, so their setters take effect only if called
     * before the view is built.
     */
    private boolean mShowQuestion = true;
    private boolean mShowRecord = true;
    private boolean mShouldKeyBoardHeightChanged = true;
    private boolean mOpenDefaultWindow;
    private boolean mOpenFace;
    /**
     * Non-null only while a recording is running; stopRecord uses this to tell whether there is
     * anything to stop.
     */
    private MediaRecorder mMediaRecorder;
    /**
     * Output of the latest recording; it is deleted unless it was handed to sendVoice.
     */
    private File mAudioFile;
    private long mRecordStartTime;

    @Override
    public int getLayoutId() {
        return R.layout.view_chat_input_box;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mCxQuestioin.setVisibility(mShowQuestion ? View.VISIBLE : View.GONE);
        mBtnVoice.setVisibility(mShowRecord ? View.VISIBLE : View.GONE);
        if (mShouldKeyBoardHeightChanged) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Down starts recording, up sends, and a cancelled gesture discards; returning true
        // consumes the down event so the up or cancel arrives here too.
        mVoiceRecordEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    startRecord();
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    stopRecord(action == MotionEvent.ACTION_UP);
                }
                return true;
            }
        });
        if (mOpenDefaultWindow) {
            if (mOpenFace) {
                showFace();
            } else {
                showKeyBoard();
            }
        }
    }

    public void setActionListner(ActionListner actionListner) {
        mActionListner = actionListner;
    }

    public void setShowQuestion(boolean showQuestion) {
        mShowQuestion = showQuestion;
    }

    public void setShowRecord(boolean showRecord) {
        mShowRecord = showRecord;
    }

    public void setShouldKeyBoardHeightChanged(boolean shouldKeyBoardHeightChanged) {
        mShouldKeyBoardHeightChanged = shouldKeyBoardHeightChanged;
    }

    /**
     * 打开时直接弹出键盘或表情面板（isFace）
     */
    public void setOpenDefaultWindow(boolean open, boolean isFace) {
        mOpenDefaultWindow = open;
        mOpenFace = isFace;
    }

    /**
     * Works on the bound views, so this method, like setEditable and clear, is only usable after
     * initView.
     */
    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    public void setEditable(boolean editable) {
        mEditText.setFocusable(editable);
        mEditText.setFocusableInTouchMode(editable);
        mBtnFace.setEnabled(editable);
        mBtnVoice.setEnabled(editable);
        mVoiceRecordEdit.setEnabled(editable);
    }

    public void clear() {
        mEditText.setText("");
    }

    public boolean isFaceShowing() {
        // Uses the spacer's visibility as the panel state; hideFace and showFace keep it in step
        // with the face button.
        return mVpSpace.getVisibility() == View.VISIBLE;
    }

    public void hideFace() {
        mVpSpace.setVisibility(View.GONE);
        mBtnFace.setChecked(false);
    }

    /**
     * Closes everything and discards any recording in progress without sending it.
     */
    public void hindAll() {
        hideFace();
        hideKeyBoard();
        stopRecord(false);
        mEditText.clearFocus();
    }

    @OnClick(R2.id.edit)
    public void clickInput() {
        hideFace();
        showKeyBoard();
    }

    @OnClick(R2.id.btn_face)
    public void faceClick() {
        // Toggles, so a second tap on the face button swaps the panel for the keyboard.
        if (isFaceShowing()) {
            hideFace();
            showKeyBoard();
        } else {
            showFace();
        }
    }

    @OnEditorAction(R2.id.edit)
    public boolean watchSendAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Other editor actions return false so the default handling still applies; the send action
        // is consumed even when the text is empty.
        if (actionId != EditorInfo.IME_ACTION_SEND) {
            return false;
        }
        String text = mEditText.getText().toString().trim();
        if (text.length() == 0) {
            ToastUtil.show(R.string.chat_content_empty);
        } else {
            // The field is not cleared here; that is left to clear().
            mActionListner.sendText(text, mCxQuestioin.isChecked());
        }
        return true;
    }

    @OnClick(R2.id.btn_voice_record)
    public void checkVoiceRecordPermisson() {
        // An unchecked voice button means leaving record mode at once, with no permission request.
        if (!mBtnVoice.isChecked()) {
            setRecordMode(false);
            return;
        }
        new ProcessResultUtil(getActivity()).requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean granted) {
                // 已销毁
                if (mBtnVoice == null) {
                    return;
                }
                // On grant, the face panel and keyboard close before the record button replaces
                // the text field; on refusal, the button is unchecked again.
                if (granted) {
                    hideFace();
                    hideKeyBoard();
                    setRecordMode(true);
                } else {
                    mBtnVoice.setChecked(false);
                }
            }
        });
    }

    /**
     * Swaps the text field for the hold-to-talk button and keeps the voice checkbox matching.
     */
    private void setRecordMode(boolean record) {
        mBtnVoice.setChecked(record);
        mVoiceRecordEdit.setVisibility(record ? View.VISIBLE : View.GONE);
        mEditText.setVisibility(record ? View.GONE : View.VISIBLE);
    }

    private void showFace() {
        setRecordMode(false);
        hideKeyBoard();
        // The grid is built once, on first open, and reused afterwards.
        if (mFaceContainer.getChildCount() == 0) {
            mFaceContainer.addView(createFaceGrid());
        }
        mVpSpace.setVisibility(View.VISIBLE);
        mBtnFace.setChecked(true);
        mActionListner.readyAction();
    }

    private GridView createFaceGrid() {
        final String[] faces = new String[FACES.length];
        for (int i = 0; i < FACES.length; i++) {
            faces[i] = new String(Character.toChars(FACES[i]));
        }
        GridView gridView = new GridView(getActivity());
        gridView.setNumColumns(6);
        gridView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, faces));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Inserts at the cursor; getSelectionStart is -1 when the field has no selection,
                // and that case inserts at the start.
                mEditText.getText().insert(Math.max(mEditText.getSelectionStart(), 0), faces[position]);
            }
        });
        return gridView;
    }

    private void showKeyBoard() {
        mEditText.requestFocus();
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 刚创建时输入框还没进窗口，等它显示后再弹键盘
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                if (mEditText != null) {
                    imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        // readyAction fires at once, before the keyboard has actually appeared.
        mActionListner.readyAction();
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private void startRecord() {
        // Ends and discards any earlier recording first, so only one recorder exists at a time.
        stopRecord(false);
        // A timestamped name in the cache directory keeps each recording in its own file.
        mAudioFile = new File(getActivity().getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
        mMediaRecorder = new MediaRecorder();
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setOutputFile(mAudioFile.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mRecordStartTime = SystemClock.elapsedRealtime();
            mVoiceRecordEdit.setText(R.string.chat_release_send);
        } catch (Exception e) {
            L.e("startRecord==" + e.getMessage());
            stopRecord(false);
        }
    }

    private void stopRecord(boolean send) {
        if (mMediaRecorder == null) {
            return;
        }
        // Length is measured before stop(), from the moment start() returned.
        long length = SystemClock.elapsedRealtime() - mRecordStartTime;
        boolean ok = true;
        try {
            // stop() throws when the recorder has no valid data, so a failed stop marks the file
            // unusable instead of crashing.
            mMediaRecorder.stop();
        } catch (Exception e) {
            ok = false;
        }
        mMediaRecorder.release();
        mMediaRecorder = null;
        mVoiceRecordEdit.setText(R.string.chat_hold_talk);
        // Sending needs a deliberate release, a clean stop and at least MIN_RECORD_TIME; the
        // listener then owns the file, which is not deleted here.
        if (send && ok && length >= MIN_RECORD_TIME) {
            mActionListner.sendVoice(mAudioFile, length, mCxQuestioin.isChecked());
            return;
        }
        // The toast appears only on a release that failed the checks; silent discards skip it.
        if (send) {
            ToastUtil.show(R.string.chat_record_short);
        }
        mAudioFile.delete();
    }

    @Override
    public void onDestroy() {
        // Stops before the base teardown so the recorder is released and any unsent file is
        // removed.
        stopRecord(false);
        super.onDestroy();
    }

    public interface ActionListner {
        /**
         * sendAble carries the question checkbox state at the moment of sending.
         */
        void sendText(String text, boolean sendAble);

        void sendVoice(File file, long length, boolean sendAble);

        /**
         * 键盘或表情面板打开了，列表可以滚到最后
         */
        void readyAction();
    }
}
