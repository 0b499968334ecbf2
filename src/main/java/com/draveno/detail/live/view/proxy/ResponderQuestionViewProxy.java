/*
 * Shows one multiple-choice question and submits the chosen option for the current live room.
 * initView reads the QuestionBean from the args, lists its options as radio buttons and wires up
 * the commit button. Checking a button flips the checked flag on the option behind it, so the
 * option objects themselves carry the selection. commit reads those flags and posts the answer to
 * "Live.Answer". On a response it shows a toast and dismisses the dialog that
 * AbsContainerDialogFragment.setViewProxy stored under "dialog".
 */
package com.draveno.detail.live.view.proxy;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.R;
import com.draveno.detail.live.bean.QuestionBean;
import com.draveno.detail.live.model.LiveTeachingModel;
import com.draveno.inside.busniess.ui.RadioGroupHelper;
import com.draveno.inside.widet.linear.LinearLayoutForListView;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers the question (arg "data"), then closes its dialog (arg "dialog").
 */
public class ResponderQuestionViewProxy extends RxViewProxy {
    private QuestionBean mQuestionBean;

    @Override
    public int getLayoutId() {
        return R.layout.view_responder_question;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        // The "data" arg must be set before the view is built, because the title and options are
        // read from it right away.
        mQuestionBean = (QuestionBean) getArgMap().get("data");
        ((TextView) findViewById(R.id.tv_title)).setText(mQuestionBean.getTitle());
        final RadioGroupHelper<QuestionBean.OptionBean> radioGroupHelper = new RadioGroupHelper<>();
        // Mirrors the radio state into each option, so commit can find the answer without touching
        // the views.
        radioGroupHelper.setOnDataChangeListner(new RadioGroupHelper.OnDataChangeListner<QuestionBean.OptionBean>() {
            @Override
            public void onUnCheckedData(QuestionBean.OptionBean optionBean) {
                optionBean.setChecked(false);
            }

            @Override
            public void onCheckedData(QuestionBean.OptionBean optionBean) {
                optionBean.setChecked(true);
            }
        });
        LinearLayoutForListView optionsView = findViewById(R.id.ll_options);
        optionsView.setAdapter(new ViewGroupLayoutBaseAdapter<QuestionBean.OptionBean>(mQuestionBean.getOptions()) {
            @Override
            protected int getLayoutId(QuestionBean.OptionBean item) {
                return R.layout.item_question_option;
            }

            @Override
            public void convert(BaseReclyViewHolder holder, QuestionBean.OptionBean item) {
                RadioButton radioButton = holder.getView(R.id.rb_option);
                radioButton.setText(item.getContent());
                // Each button is tagged with its option and registered with the helper that drives
                // the check callbacks above.
                radioButton.setTag(item);
                radioGroupHelper.addRadioButton(radioButton);
            }
        });
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        QuestionBean.OptionBean checked = null;
        // Scans every option; if more than one were flagged, the last flagged one wins.
        for (QuestionBean.OptionBean option : mQuestionBean.getOptions()) {
            if (option.isChecked()) {
                checked = option;
            }
        }
        // With nothing chosen, a toast asks for a choice and no request is sent.
        if (checked == null) {
            ToastUtil.show(R.string.question_choose);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", ViewModelProviders.of(getActivity()).get(LiveTeachingModel.class).getLiveBean().getId());
        params.put("questionId", mQuestionBean.getId());
        // The answer is sent as the option's content text, not as an index.
        params.put("answer", checked.getContent());
        RequestFactory.getRequestManager().requestSucc("Live.Answer", params)
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean succ) {
                        ToastUtil.show(R.string.question_answered);
                        ((DialogFragment) getArgMap().get("dialog")).dismiss();
                    }
                });
    }
}
