/*
 * Room list of students from "Live.Students", each row showing its "userNiceName" field.
 */
package com.draveno.detail.live.view.proxy;

import com.draveno.detail.R;

public class LiveStudentViewProxy extends LiveRoomListViewProxy {
    public LiveStudentViewProxy() {
        super("Live.Students", R.string.live_students, "userNiceName");
    }
}
