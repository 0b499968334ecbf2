package com.draveno.detail.business.buy;

import com.draveno.inside.bean.ProjectBean;

import java.util.List;

/**
 * 购买
 */
public interface IBuyer {

    void buy(List<ProjectBean> data, Listner listner);

    interface Listner {
        void onSuccess();

        void onCancle();

        void onError();
    }
}
