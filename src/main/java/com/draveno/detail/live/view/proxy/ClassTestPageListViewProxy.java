/*
 * Room list of class tests from "Live.ClassTests", each row showing its "title" field.
 */
package com.draveno.detail.live.view.proxy;

import com.draveno.detail.R;

public class ClassTestPageListViewProxy extends LiveRoomListViewProxy {
    public ClassTestPageListViewProxy() {
        super("Live.ClassTests", R.string.live_class_test, "title");
    }
}
