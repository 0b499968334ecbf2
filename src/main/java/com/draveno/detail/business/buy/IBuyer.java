/*
 * Purchase contract: buys a list of projects and reports success, cancel or error to the listener.
 */
package com.draveno.detail.business.buy;

import com.draveno.inside.bean.ProjectBean;

import java.util.List;

public interface IBuyer {

    void buy(List<ProjectBean> data, Listner listner);

    interface Listner {
        void onSuccess();

        void onCancle();

        void onError();
    }
}
