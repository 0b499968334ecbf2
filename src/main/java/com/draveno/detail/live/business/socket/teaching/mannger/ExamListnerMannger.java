/*
 * Reads "_method_" and calls one of the two ExamListner methods. Only "robans" is treated as a
 * question; every other method that reaches it triggers updateExam.
 */
package com.draveno.detail.live.business.socket.teaching.mannger;

import com.alibaba.fastjson.JSONObject;
import com.draveno.detail.live.bean.QuestionBean;
import com.draveno.detail.live.business.socket.base.ILiveSocket;
import com.draveno.detail.live.business.socket.base.mannger.SocketManager;
import com.draveno.detail.live.business.socket.teaching.callback.ExamListner;

/**
 * "robans" {question} asks the room a question; "exam" says the class tests changed.
 */
public class ExamListnerMannger extends SocketManager<ExamListner> {

    public ExamListnerMannger(ILiveSocket socket, ExamListner listner) {
        super(socket, listner);
    }

    @Override
    public void handle(JSONObject data) {
        if ("robans".equals(data.getString("_method_"))) {
            // A missing "question" object is passed as null.
            mSocketMessageListner.sendQuestion(data.getObject("question", QuestionBean.class));
        } else {
            mSocketMessageListner.updateExam();
        }
    }
}
