/*
 * Runs the search screen. A SearchViewProxy placed in the container reports each submitted query;
 * the activity stores it in mKeyWord and calls initData on the refresh view. That makes the
 * DataListner call requestSearch. requestSearch cancels any earlier "Home.Search" request, calls
 * MainAPI with the keyword, and maps the response to one flat list: a teacher header with its
 * teachers, then a course header with its courses. Paging and pull-to-refresh are disabled, so
 * loads here start from the search listener. The cancel button acts like back.
 */
package com.draveno.main.view.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ListUtil;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.adapter.SearchAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.SearchSectionBean;
import com.draveno.main.view.proxy.search.SearchViewProxy;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R2.id.view_refresh)
    RxRefreshView<SearchSectionBean> mRefreshView;
    @BindView(R2.id.vp_seach_container)
    ViewGroup mVpSeachContainer;
    @BindView(R2.id.tv_btn_cancle)
    TextView mBtnCancle;
    /**
     * mKeyWord is written by the search listener and read by requestSearch and its map step; the
     * adapter's key id is copied from it on success.
     */
    private SearchAdapter mSearchAdapter;
    private String mKeyWord;

    @Override
    public void init() {
        setDefaultStatusBarPadding();
        // Both gestures are off, so the list only reloads through initData when a search is
        // submitted.
        mRefreshView.setLoadMoreEnable(false);
        mRefreshView.setRefreshEnable(false);
        // Starts with no data; rows arrive from the refresh view's loadData results.
        mSearchAdapter = new SearchAdapter(null, this);
        mRefreshView.setAdapter(mSearchAdapter);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this));
        SearchViewProxy proxy = new SearchViewProxy();
        proxy.setHint(getString(R.string.main_search_hint));
        proxy.setSeacherListner(new SearchViewProxy.SeacherListner() {
            @Override
            public void search(String text) {
                mKeyWord = text;
                L.e("搜索了==" + text);
                // Guards against the view field being null when the callback fires.
                if (mRefreshView != null) {
                    mRefreshView.initData();
                }
            }
        });
        proxy.putArgs("view_position", 0);

        // The proxy is attached to the container through the view proxy manager under its default
        // tag.
        getViewProxyMannger().addViewProxy(mVpSeachContainer, proxy, proxy.getDefaultTag());
        mRefreshView.setDataListner(new RxRefreshView.DataListner<SearchSectionBean>() {
            @Override
            public Observable<List<SearchSectionBean>> loadData(int page) {
                // The page number is ignored: with load-more off, every load is a fresh search for
                // the current mKeyWord.
                return requestSearch();
            }

            @Override
            public void compelete(List<SearchSectionBean> data) {

            }

            @Override
            public void error(Throwable e) {

            }
        });
    }

    /**
     * 请求搜索接口
     */
    private Observable<List<SearchSectionBean>> requestSearch() {
        // An earlier request registered under "Home.Search" is cancelled before a new one for the
        // current keyword starts.
        RequestFactory.getRequestManager().cancle("Home.Search");
        return MainAPI.getHomeSearch(mKeyWord)
                .map(new Function<Data<JSONObject>, List<SearchSectionBean>>() {
                    @Override
                    public List<SearchSectionBean> apply(Data<JSONObject> data) throws Exception {
                        // A nonzero code gives an empty list rather than an error, so the list is
                        // emptied without going through error().
                        if (data.getCode() != 0) {
                            return new ArrayList<>(0);
                        }
                        if (mSearchAdapter != null) {
                            // The adapter's key is set only when the response succeeds.
                            mSearchAdapter.setKeyId(mKeyWord);
                        }
                        // The info object must hold "teacher" and "course" arrays. If "teacher" is
                        // absent, getJSONArray returns null and the call on it throws, which fails
                        // this Observable.
                        JSONObject jsonObject = data.getInfo_0();
                        List<LecturerBean> lecturerBeans = JSON.parseArray(jsonObject.getJSONArray("teacher").toJSONString(), LecturerBean.class);
                        List<ProjectBean> projectBeans = ProjectDataHelper.formatProject(jsonObject.getJSONArray("course"));
                        return createSection(lecturerBeans, projectBeans);
                    }
                });
    }

    /**
     * 构建Section 首部是讲师、尾部是项目
     */
    private List<SearchSectionBean> createSection(List<LecturerBean> lecturerBeans, List<ProjectBean> projectBeans) {
        // Example: 2 teachers and 3 courses give teacher header, T1, T2, course header, P1, P2,
        // P3, which is 7 items. A null or empty list adds neither its header nor its items, and if
        // both are empty the result is empty.
        List<SearchSectionBean> list = new ArrayList<>();

        boolean teacherEmty = !ListUtil.haveData(lecturerBeans);
        boolean projectBeanEmty = !ListUtil.haveData(projectBeans);

        if (!teacherEmty) {
            // The two headers differ only in the second flag (true for teachers, false for
            // courses) and their title string.
            list.add(new SearchSectionBean(true, true, getString(R.string.about_relevant_teacher)));
            for (LecturerBean bean : lecturerBeans) {
                list.add(new SearchSectionBean(bean));
            }
        }
        if (!projectBeanEmty) {
            list.add(new SearchSectionBean(true, false, getString(R.string.about_relevant_course)));
            for (ProjectBean bean : projectBeans) {
                list.add(new SearchSectionBean(bean));
            }
        }
        return list;
    }

    @OnClick(R2.id.tv_btn_cancle)
    public void close() {
        // Cancel reuses the back-press path rather than finishing directly.
        onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }
}
