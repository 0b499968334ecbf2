/*
 * Process-wide registry, created eagerly as a single instance, that tracks open screens and one
 * base screen. BaseActivity adds itself in onCreate and removes itself in onDestroy, so the list
 * holds live screens in creation order.
 */
package com.draveno.common.business.acmannger;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Open activities (BaseActivity adds and removes itself) and the base (main) activity.
 */
public class ActivityMannger {
    private static final ActivityMannger sInstance = new ActivityMannger();
    private final List<Activity> mActivityList = new ArrayList<>();
    private Activity mBaseActivity;

    public static ActivityMannger getInstance() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    public void setBaseActivity(Activity activity) {
        mBaseActivity = activity;
    }

    public void releaseBaseActivity(Activity activity) {
        // Clears only if the caller is the current base, so a late release from an older screen
        // does not drop a newer one.
        if (mBaseActivity == activity) {
            mBaseActivity = null;
        }
    }
}
