/*
 * Checks the requested permissions and, when some are missing, asks for just those through a
 * headless fragment attached to the activity under a fixed tag. The fragment's result handler
 * reports a single yes or no to the callback given with the latest request.
 */
package com.draveno.common.utils;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.draveno.common.interfaces.CommonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请权限: 通过一个无界面的 Fragment 请求缺少的权限, 全部通过才回调 true
 */
public class ProcessResultUtil {
    private static final String TAG = "ProcessResultFragment";
    private final FragmentActivity mActivity;

    public ProcessResultUtil(FragmentActivity activity) {
        mActivity = activity;
    }

    public void requestPermissions(String[] permissions, CommonCallback<Boolean> callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is already granted, answers true synchronously without touching
        // fragments.
        if (missing.isEmpty()) {
            callback.callback(true);
            return;
        }
        FragmentManager fm = mActivity.getSupportFragmentManager();
        ProcessFragment fragment = (ProcessFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ProcessFragment();
            // commitNow attaches the fragment at once, since a fragment must be attached before it
            // can request permissions.
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        // Overwrites any earlier callback, so only the most recent request's caller hears the
        // result.
        fragment.mCallback = callback;
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    public static class ProcessFragment extends Fragment {
        CommonCallback<Boolean> mCallback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty result array, as when the request is interrupted, counts as denied; e.g.
            // GRANTED plus DENIED also gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            mCallback.callback(granted);
        }
    }
}
