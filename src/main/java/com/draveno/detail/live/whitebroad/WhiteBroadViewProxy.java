/*
 * Hosts a shared drawing board inside a container view and drives it from a tool bar. initView
 * creates the board view, builds a presenter with this proxy, and subscribes to an activity-scoped
 * PaintModel. Each member-state change first asks the presenter for write access and applies the
 * state only after that succeeds, while each colour change retints the tool icons and the seek-bar
 * background. Tool buttons keep one checked icon and set the model's appliance name, and the
 * settings popup's colour buttons and seek bar write back into the same model. Permission updates
 * for the current uid show or hide the tools, and onFinish tears the board down.
 */
package com.draveno.detail.live.whitebroad;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.herewhite.sdk.WhiteboardView;
import com.herewhite.sdk.domain.MemberState;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.SDKError;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.R;
import com.draveno.detail.R2;
import com.draveno.detail.live.business.socket.teaching.callback.WhiteBroadListner;
import com.draveno.detail.widet.BubbleLayout;
import com.draveno.detail.widet.CustomPopupWindow;

import java.util.List;

public class WhiteBroadViewProxy extends RxViewProxy implements IWhiteBoardView , WhiteBroadListner {

    /**
     * Created in initView rather than bound from the layout; it is added to mContainer, and it is
     * destroyed and nulled in onFinish.
     */
    private WhiteboardView mWhiteboardView;
    @BindView(R2.id.vp_tools)
    ViewGroup mVpTools;
    @BindView(R2.id.btn_tool_pen)
    CheckImageView mBtnToolPen;
    @BindView(R2.id.btn_tool_rect)
    CheckImageView mBtnToolRect;
    @BindView(R2.id.btn_tool_round)
    CheckImageView mBtnToolRound;
    @BindView(R2.id.btn_tool_text)
    CheckImageView mBtnToolText;
    @BindView(R2.id.btn_tool_eraser)
    CheckImageView mBtnToolEraser;
    @BindView(R2.id.progressbar)
    ProgressBar mProgressbar;
    @BindView(R2.id.container)
    FrameLayout mContainer;
    @BindView(R2.id.btn_tool_setting)
    CheckImageView mBtnToolSetting;
    /**
     * The tool button currently checked through setCheck, or null before the first tool click; the
     * settings button is checked and unchecked separately.
     */
    private CheckImageView mOnSelectImageView;
    /**
     * The open settings popup, or null; it is set in showSettingPopWindow and cleared by that
     * popup's dismiss listener.
     */
    private CustomPopupWindow mCustomPopupWindow;
    private PaintModel mPaintModel;
    private LiveWhiteBoardPresenter mWhiteBoardPresenter;
    /**
     * Buttons whose drawable from getImageDrawable(1) is tinted with the paint colour. The eraser
     * is not listed, so its icon is never retinted here.
     */
    private List<CheckImageView> mChangeColorCheckImageList;
    /**
     * The seek-bar background inside the popup; it is non-null only while the popup is open, so
     * colour changes made while it is closed tint nothing here.
     */
    private ImageView mSeekBarBgView;

    @Override
    protected void initView(ViewGroup viewGroup) {
        super.initView(viewGroup);
        mVpTools.setBackground(ResourceUtil.getDrawable(R.drawable.bg_color_white_radius_2, true));
        mWhiteboardView = new WhiteboardView(getActivity());
        mWhiteboardView.requestFocus(View.FOCUS_DOWN);
        mWhiteboardView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
        mContainer.addView(mWhiteboardView);
        mWhiteBoardPresenter=new LiveWhiteBoardPresenter(getActivity(),this);
        // Must be filled before the call below, because setCheckButtonSelectTint returns early
        // while this list is null.
        mChangeColorCheckImageList=ListUtil.asList(mBtnToolPen, mBtnToolRect, mBtnToolRound, mBtnToolSetting, mBtnToolText);
        // Starts every listed icon black before any colour arrives from the model.
        setCheckButtonSelectTint(Color.parseColor(PaintModel.COLOR_BLACK));
        // Scoped to the activity, so anything else that asks the same activity for PaintModel
        // shares this instance and its LiveData.
        mPaintModel = ViewModelProviders.of(getActivity()).get(PaintModel.class);
        mPaintModel.getMemberStateLiveData().observe(getActivity(), new Observer<MemberState>() {
            @Override
            public void onChanged(@Nullable MemberState memberState) {
                // Write access is requested on every change, and the new state is applied only
                // inside the success callback. On failure the state is dropped and only the stack
                // trace is printed.
                mWhiteBoardPresenter.setWriteable(true, new Promise<Boolean>() {
                    @Override
                    public void then(Boolean writeable) {
                        // onFinish nulls the presenter, so a callback that arrives after teardown
                        // does nothing.
                        if(mWhiteBoardPresenter!=null){
                            mWhiteBoardPresenter.setMemberState(memberState);
                        }
                    }
                    @Override
                    public void catchEx(SDKError error) {
                        error.printStackTrace();
                    }
                });
            }
        });
        mPaintModel.getColorLiveData().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer color) {
                changeUIColor(color);
            }
        });
    }
    /**
     * Tints both the popup's seek-bar background, if the popup is open, and the listed tool icons.
     */
    private void changeUIColor(Integer color){
        setSeekBarBgTint(color);
        setCheckButtonSelectTint(color);
    }
    private void setSeekBarBgTint(Integer color){
        if(mSeekBarBgView!=null){
            Drawable drawable = mSeekBarBgView.getDrawable();
            if(drawable!=null){
                drawable.setTint(color);
                mSeekBarBgView.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Tints each listed button's drawable in place, and only buttons that are currently checked
     * are told to refeshUI.
     */
    private void setCheckButtonSelectTint(Integer color) {
        if(mChangeColorCheckImageList==null){
            return;
        }
        for(CheckImageView checkImageView:mChangeColorCheckImageList){
            Drawable drawable = checkImageView.getImageDrawable(1);
            if(drawable!=null){
                drawable.setTint(color);
            }
            if(checkImageView.isChecked()){
                checkImageView.refeshUI();
            }
        }
    }

    /**
     * Forwards the room id and token to the presenter; the success callback is empty, so nothing
     * in this class reacts to a completed join.
     */
    public void joinRoom(String roomId,String token){
        mWhiteBoardPresenter.joinRoom(roomId, token,new LiveWhiteBoardPresenter.SuccessLisnter() {
            @Override
            public void succ() {
            }
        });

    }
    /**
     * Returns early while the tool bar is unbound. Disabling hides the tools with INVISIBLE, which
     * keeps their layout space, then revokes write access and dismisses the settings popup.
     * Enabling only shows the tools; write access is requested again on the next member-state
     * change.
     */
    public void canEditBoard(boolean canEdit){
        if(mVpTools==null){
            return;
        }
        if(canEdit){
            mVpTools.setVisibility(View.VISIBLE);
        }else{
            mVpTools.setVisibility(View.INVISIBLE);
            mWhiteBoardPresenter.setWriteable(false);
            clearSelectState();
        }
    }
    private void clearSelectState(){
        if(mCustomPopupWindow!=null){
            mCustomPopupWindow.dismiss();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.view_white_boroad;
    }

    @Override
    public void showProgress(boolean show) {
        if (mProgressbar != null) {
            mProgressbar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public WhiteboardView getWhiteBoardView() {
        return mWhiteboardView;
    }

    /**
     * Each tool click checks its own button and passes a fixed appliance string to the model, here
     * pencil.
     */
    @OnClick(R2.id.btn_tool_pen)
    public void clickPen(View view) {
        setCheck(view);
        if (mPaintModel != null) {
            mPaintModel.changeCurrentApplianceName("pencil");
        }
    }

    @OnClick(R2.id.btn_tool_rect)
    public void clickRect(View view) {
        setCheck(view);
        if (mPaintModel != null) {
            mPaintModel.changeCurrentApplianceName("rectangle");
        }
    }

    @OnClick(R2.id.btn_tool_round)
    public void clickRound(View view) {
        setCheck(view);
        if (mPaintModel != null) {
            mPaintModel.changeCurrentApplianceName("ellipse");
        }
    }

    @OnClick(R2.id.btn_tool_text)
    public void clickText(View view) {
        setCheck(view);
        if (mPaintModel != null) {
            mPaintModel.changeCurrentApplianceName("text");
        }
    }

    @OnClick(R2.id.btn_tool_eraser)
    public void clickEraser(View view) {
        setCheck(view);
        if (mPaintModel != null) {
            mPaintModel.changeCurrentApplianceName("eraser");
        }
    }

    /**
     * btn_tool_move has no bound field, only this click handler, and it selects the selector
     * appliance.
     */
    @OnClick(R2.id.btn_tool_move)
    public void clickMove(View view) {
        setCheck(view);
        if (mPaintModel != null) {
            mPaintModel.changeCurrentApplianceName("selector");
        }
    }

    @OnClick(R2.id.btn_tool_setting)
    public void clickSetting(View view) {
        // Settings does not go through setCheck, so the chosen drawing tool stays checked while
        // the popup is open. The dismiss listener unchecks this button again.
        mBtnToolSetting.setChecked(true);
        showSettingPopWindow(view);
    }


    /**
     * Clicking the already checked button returns early. Otherwise the previous button is
     * unchecked before the new one is checked, so at most one tool shows as checked. The cast
     * expects every caller to pass a CheckImageView.
     */
    private void setCheck(View view) {
        if (mOnSelectImageView == view) {
            return;
        }
        if (mOnSelectImageView != null) {
            mOnSelectImageView.setChecked(false);
        }
        mOnSelectImageView = (CheckImageView) view;
        mOnSelectImageView.setChecked(true);

    }


    /**
     * Builds a new popup on every call from pop_set_paint, sized 230 by 130 dp, focusable and
     * closed by outside touches. It is shown against the clicked button, offset by the button's
     * width and by its height plus 10 px.
     */
    private void showSettingPopWindow(View view) {
        int width = DpUtil.dp2px(230);
        int height = DpUtil.dp2px(130);
        int xoff = view.getWidth();
        int yOff = view.getHeight() + 10;
        CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(getActivity());
        builder.setContentView(R.layout.pop_set_paint)
                .setFouse(true)
                .setOutSideCancel(true)
                .setwidth(width)
                .setheight(height);
        mCustomPopupWindow = new CustomPopupWindow(builder);
        mCustomPopupWindow.showAsLaction(view,
                Gravity.CENTER,
                xoff, yOff);
        // On dismissal the seek-bar view and popup reference are cleared so that later colour
        // changes and clearSelectState skip them, and the settings button is unchecked.
        mCustomPopupWindow.setDisMissListner(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mSeekBarBgView=null;
                mCustomPopupWindow =null;
                mBtnToolSetting.setChecked(false);
            }
        });
        BubbleLayout bubbleLayout = mCustomPopupWindow.getItemView(R.id.item);
        // Positions the bubble's pointer at half the width left after the left padding, minus 83
        // dp. For example, at 3x density the width is 690 px; with 30 px of padding, (690 - 30) /
        // 2 = 330, and 330 - 249 = 81 px.
        bubbleLayout.setTriangleOffset((int) ((width - bubbleLayout.getPaddingLeft()) / 2.0f) - DpUtil.dp2px(83));
        initPopupWindowController(mCustomPopupWindow, bubbleLayout);
    }

    /**
     * Wires the popup content. Each of the four colour buttons calls changeColor with one
     * PaintModel colour constant, and the seek bar edits the stroke size.
     */
    private void initPopupWindowController(final CustomPopupWindow popupWindow, View view) {
        View btn_bk = view.findViewById(R.id.btn_select_black);
        btn_bk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPaintModel != null) {
                    mPaintModel.changeColor(PaintModel.COLOR_BLACK);
                }
            }
        });
        View btn_red = view.findViewById(R.id.btn_select_red);
        btn_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPaintModel != null) {
                    mPaintModel.changeColor(PaintModel.COLOR_RED);
                }
            }
        });

        View btn_blue = view.findViewById(R.id.btn_select_blue);
        btn_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPaintModel != null) {
                    mPaintModel.changeColor(PaintModel.COLOR_BLUE);
                }
            }
        });
        View btn_green = view.findViewById(R.id.btn_select_green);
        btn_green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPaintModel != null) {
                    mPaintModel.changeColor(PaintModel.COLOR_GREEN);
                }
            }
        });
        SeekBar seekBar = view.findViewById(R.id.seek_bar);
        // SeekBar.setMin exists only from API 26, so on older devices the bar's lower end stays at
        // 0.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            seekBar.setMin(PaintModel.STROKE_MIN);
        }
        if(mPaintModel!=null){
            // Starts the bar at the model's current stroke size, truncated to an int.
            seekBar.setProgress((int)mPaintModel.getStrokeSize());
        }
        seekBar.setMax(PaintModel.STROKE_MAX);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            // The stroke size is written only when a drag ends, so each gesture makes one model
            // change rather than one per progress step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(mPaintModel!=null){
                    mPaintModel.changeStokeSize(seekBar.getProgress());
                }
            }
        });
        // Kept so that changeUIColor can tint this image while the popup stays open.
        mSeekBarBgView =view.findViewById(R.id.img_seek_bg);
    }

    /**
     * Detaches the board from its container before shutting it down. Loading is stopped,
     * JavaScript is turned off, history and child views are cleared, and then the view is
     * destroyed. The presenter is released after the view, and both fields are nulled so the null
     * checks elsewhere skip them.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        if(mContainer!=null){
            mContainer.removeView(mWhiteboardView);
        }
        L.e("--WhiteboardView----onDestroy---");
        if(mWhiteboardView!=null){
            mWhiteboardView.stopLoading();
            mWhiteboardView.getSettings().setJavaScriptEnabled(false);
            mWhiteboardView.clearHistory();
            mWhiteboardView.removeAllViews();
            mWhiteboardView.destroy();
        }
        if(mWhiteBoardPresenter!=null){
            mWhiteBoardPresenter.release();
        }
        mWhiteboardView=null;
        mWhiteBoardPresenter=null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * Acts only when the uid matches the logged-in user from CommonAppConfig, so updates for other
     * users are ignored. For a match it toggles the tool bar and shows the toast for granted or
     * revoked editing.
     */
    @Override
    public void setPermisson(String uid, boolean canEdit) {
        if(StringUtil.equals(uid, CommonAppConfig.getUid())){
            canEditBoard(canEdit);
            if(canEdit){
                ToastUtil.show(getString(R.string.white_board_permisson_tip_1));
            }else{
                ToastUtil.show(getString(R.string.white_board_permisson_tip_2));
            }
        }
    }
}
