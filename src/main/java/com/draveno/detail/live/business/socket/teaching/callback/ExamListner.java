package com.draveno.detail.live.business.socket.teaching.callback;

import com.draveno.detail.live.bean.QuestionBean;

/**
 * Receives a question pushed to the room, or notice that the class tests changed.
 */
public interface ExamListner {
    void sendQuestion(QuestionBean questionBean);

    void updateExam();
}
