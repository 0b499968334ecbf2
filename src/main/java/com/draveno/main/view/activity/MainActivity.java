/*
 * Runs the home screen: four page proxies are shown in a ViewPager that a TabButtonGroup switches
 * between. init wires tabs, pager and adapter, registers this activity with ActivityMannger,
 * resumes IM push and gives DownLoadModel this context. onDestroy undoes the ActivityMannger
 * registration. Only the first onResume asks for storage, camera, audio and location permissions.
 * Once they are granted, saved downloads are restored and the app version is checked against the
 * server config. Pressing back twice within two seconds is needed to finish.
 */
package com.draveno.main.view.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.business.acmannger.ActivityMannger;
import com.draveno.common.custom.TabButtonGroup;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.common.utils.ProcessResultUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.VersionUtil;
import com.draveno.detail.business.download.DownLoadModel;
import com.draveno.im.utils.ImPushUtil;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.view.proxy.home.HomeMessageViewProxy;
import com.draveno.main.view.proxy.home.HomePageViewProxy;
import com.draveno.main.view.proxy.home.HomeProjectCenterViewProxy;
import com.draveno.main.view.proxy.home.HomeUserCenterViewProxy;

import java.util.Arrays;
import java.util.List;

/**
 * 主界面
 */
@Route(path = "/main/MainActivity")
public class MainActivity extends BaseActivity {
    /**
     * Filled in by MainActivity_ViewBinding from these layout ids.
     */
    @BindView(R2.id.viewPager)
    ViewPager mViewPager;
    @BindView(R2.id.tab_group)
    TabButtonGroup mTabGroup;
    @BindView(R2.id.tv_red_point)
    TextView mTvRedPoint;
    /**
     * Wall-clock time in milliseconds of the last back press that showed the exit hint. It starts
     * at 0, so the first press always shows the hint.
     */
    private long mLastClickBackTime;
    private HomePageViewProxy mHomePageViewProxy;
    private HomeProjectCenterViewProxy mHomeProjectCenterViewProxy;
    private HomeMessageViewProxy mHomeMessageViewProxy;
    private HomeUserCenterViewProxy mHomeUserCenterViewProxy;
    /**
     * Cleared on the first onResume so the permission request runs once per activity instance, not
     * on every return to the screen.
     */
    private boolean mFirstResume = true;
    /**
     * Created in init; askPermissions skips the request while this is null.
     */
    private ProcessResultUtil mProcessResultUtil;

    @Override
    public void init() {
        // Tabs are tied to the pager before the pages are attached, so tab taps and swipes stay in
        // sync.
        mTabGroup.setViewPager(mViewPager);
        mHomePageViewProxy = new HomePageViewProxy();
        mHomeProjectCenterViewProxy = new HomeProjectCenterViewProxy();
        mHomeMessageViewProxy = new HomeMessageViewProxy();
        mHomeUserCenterViewProxy = new HomeUserCenterViewProxy();
        List<RxViewProxy> proxies = Arrays.asList(mHomePageViewProxy, mHomeProjectCenterViewProxy, mHomeMessageViewProxy, mHomeUserCenterViewProxy);
        // The limit equals the page count (4), so the pager keeps every page alive instead of
        // rebuilding it when the user switches tabs.
        mViewPager.setOffscreenPageLimit(proxies.size());
        ViewProxyPageAdapter adapter = new ViewProxyPageAdapter(getViewProxyMannger(), proxies);
        adapter.isPrint = true;
        adapter.attachViewPager(mViewPager);
        // Registered here and released in onDestroy; the two calls must stay paired.
        ActivityMannger.getInstance().setBaseActivity(this);
        mProcessResultUtil = new ProcessResultUtil(this);
        ImPushUtil.getInstance().resumePush();
        // The context must be set before the permission callback calls restoreAll.
        DownLoadModel.getInstance().setContext(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        // Example: last = 10000, press at 11500 gives 1500 ≤ 2000, so the activity finishes. A
        // press at 12500 gives 2500 > 2000, so the hint shows again and the timestamp moves to
        // 12500.
        if (time - mLastClickBackTime > 2000) {
            mLastClickBackTime = time;
            ToastUtil.show(R.string.main_click_next_exit);
        } else {
            finish();
        }
    }


    /**
     * Asks for all five permissions in one request; the callback receives a Boolean that
     * askPermissions treats as granted or not.
     */
    private void checkPermissions(final CommonCallback<Boolean> callback) {
        mProcessResultUtil.requestPermissions(new String[]{
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
        }, callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes return here, so a denied permission is not asked again until the activity
        // is recreated.
        if (!mFirstResume) {
            return;
        }
        mFirstResume = false;
        askPermissions();
    }

    private void checkVersion() {
        ConfigBean bean = CommonAppConfig.getConfig();
        // No dialog is shown when the config has not been loaded, or when VersionUtil reports the
        // installed version as the latest.
        if (bean != null) {
            if (!VersionUtil.isLatest(bean.getVersion())) {
                VersionUtil.showDialog(mContext, bean.getUpdateDes(), bean.getDownloadApkUrl());
            }
        }
    }

    private void askPermissions() {
        if (mProcessResultUtil != null) {
            checkPermissions(new CommonCallback<Boolean>() {
                @Override
                public void callback(Boolean granted) {
                    // Downloads are restored before the version check, and only on grant; on
                    // denial nothing further happens.
                    if (granted) {
                        DownLoadModel.getInstance().restoreAll();
                        checkVersion();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in init.
        ActivityMannger.getInstance().removeActivity(this);
        ActivityMannger.getInstance().releaseBaseActivity(this);
    }
}
