package com.draveno.detail.live.business.socket.teaching.callback;

import com.draveno.common.bean.UserBean;

public interface SimpleWheatLisnter {
    /**
     * A user asks for the mic (isOpen) or takes the request back.
     */
    void applyWheat(String uid, boolean isOpen);

    void argreeUpWheat(UserBean userBean, boolean isAgree);

    /**
     * isSelf: the user left by own request; otherwise the lecturer took the mic away.
     */
    void downWheat(UserBean userBean, boolean isSelf);
}
