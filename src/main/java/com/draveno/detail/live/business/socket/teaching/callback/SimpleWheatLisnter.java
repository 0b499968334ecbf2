package com.draveno.detail.live.business.socket.teaching.callback;

import com.draveno.common.bean.UserBean;

public interface SimpleWheatLisnter {
    void applyWheat(String uid, boolean isOpen);

    void argreeUpWheat(UserBean userBean, boolean isAgree);

    /**
     * isSelf: the user left by own request; otherwise the lecturer took the mic away.
     */
    void downWheat(UserBean userBean, boolean isSelf);
}
