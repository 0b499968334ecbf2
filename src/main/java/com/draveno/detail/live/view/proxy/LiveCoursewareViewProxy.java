/*
 * Room list of courseware from "Live.Courseware", each row showing its "name" field.
 */
package com.draveno.detail.live.view.proxy;

import com.draveno.detail.R;

public class LiveCoursewareViewProxy extends LiveRoomListViewProxy {
    public LiveCoursewareViewProxy() {
        super("Live.Courseware", R.string.live_courseware, "name");
    }
}
