/*
 * Paged list view that pairs a SwipeRefreshLayout and RecyclerView with a caller-supplied
 * DataListner. initData or a pull to refresh requests page 1 and replaces the adapter's data;
 * scrolling down to the end requests the next page and appends it. At most one request runs at a
 * time: mDisposable marks it, a new page-1 load disposes of it, and load-more waits for it.
 * Results are handled on the main thread, and paging stops once a page comes back empty.
 */
package com.draveno.common.custom.refresh;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.R;
import com.draveno.common.utils.DpUtil;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * A paged list: initData() (or pull to refresh) loads page 1 into the adapter with setNewData,
 * reaching the end loads the next page with addData when load-more is on. An empty page 1 shows
 * the empty layout, by default a no-data tip.
 */
public class RxRefreshView<T> extends FrameLayout {
    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private View mEmptyView;
    private BaseQuickAdapter<T, ?> mAdapter;
    /**
     * Must be set before the first load; load calls it without a null check.
     */
    private DataListner<T> mDataListner;
    private boolean mLoadMoreEnable = true;
    /**
     * True when the last page loaded had at least one item.
     */
    private boolean mHasMore;
    /**
     * Last page loaded successfully; a failed load leaves it unchanged, so the next scroll asks
     * for the same page again.
     */
    private int mPage;
    private Disposable mDisposable;

    public RxRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_rx_refresh, this, true);
        mSwipeRefreshLayout = findViewById(R.id.refresh_swipe);
        mRecyclerView = findViewById(R.id.refresh_recycler);
        mEmptyView = findViewById(R.id.refresh_no_data);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads only while scrolling down with nothing more below, load-more on, more data
                // expected and no request running. Example: after page 2 returns items, reaching
                // the end loads page 3; if page 3 is empty, mHasMore turns false and further
                // scrolling loads nothing.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && mLoadMoreEnable && mHasMore && mDisposable == null) {
                    load(mPage + 1);
                }
            }
        });
    }

    public void setAdapter(BaseQuickAdapter<T, ?> adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    public void setReclyViewSetting(ReclyViewSetting setting) {
        setting.settingRecyclerView(mRecyclerView);
    }

    public void setDataListner(DataListner<T> dataListner) {
        mDataListner = dataListner;
    }

    public void setRefreshEnable(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    public void setNoDataTip(int tipId) {
        ((TextView) mEmptyView).setText(tipId);
    }

    /**
     * 0 shows nothing when page 1 is empty.
     */
    public void setEmptyLayoutId(int layoutId) {
        // The current empty view is dropped first; with layoutId 0 it stays null and load skips
        // it.
        removeView(mEmptyView);
        mEmptyView = null;
        if (layoutId != 0) {
            // Inflated with this as parent for its layout params but added by hand after the list,
            // so it draws on top of it; it stays hidden until an empty page 1 arrives.
            mEmptyView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            mEmptyView.setVisibility(GONE);
            addView(mEmptyView);
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Loads page 1, dropping a load still running.
     */
    public void initData() {
        load(1);
    }

    private void load(final int page) {
        if (mDisposable != null) {
            // Disposing drops a pending result, so a refresh started during load-more does not get
            // the stale page appended after it.
            mDisposable.dispose();
        }
        // observeOn keeps adapter and view updates on the main thread whichever thread loadData
        // emits on.
        mDisposable = mDataListner.loadData(page).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<T>>() {
            @Override
            public void accept(List<T> list) {
                // Cleared first so the scroll listener can start the next load.
                mDisposable = null;
                mSwipeRefreshLayout.setRefreshing(false);
                mPage = page;
                // A null or empty list counts as no more data.
                mHasMore = list != null && !list.isEmpty();
                if (page == 1) {
                    // Page 1 replaces all data; an empty page 1 clears the list and shows the
                    // empty view.
                    mAdapter.setNewData(list);
                    if (mEmptyView != null) {
                        mEmptyView.setVisibility(mHasMore ? GONE : VISIBLE);
                    }
                } else if (mHasMore) {
                    mAdapter.addData(list);
                }
                // Called after each successful load, empty pages included, with the list as
                // received.
                mDataListner.compelete(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // On failure the page number, data and mHasMore stay as they were.
                mDisposable = null;
                mSwipeRefreshLayout.setRefreshing(false);
                mDataListner.error(e);
            }
        });
    }

    public interface DataListner<T> {
        /**
         * page starts at 1 and grows by one with each load-more.
         */
        Observable<List<T>> loadData(int page);

        void compelete(List<T> data);

        void error(Throwable e);
    }

    /**
     * A vertical list, with dividerDp of space under each item.
     */
    public static class ReclyViewSetting {
        private final Context mContext;
        private final int mDividerDp;

        private ReclyViewSetting(Context context, int dividerDp) {
            mContext = context;
            mDividerDp = dividerDp;
        }

        public static ReclyViewSetting createLinearSetting(Context context) {
            return new ReclyViewSetting(context, 0);
        }

        public static ReclyViewSetting createLinearSetting(Context context, int dividerDp) {
            return new ReclyViewSetting(context, dividerDp);
        }

        public void settingRecyclerView(RecyclerView recyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // 0, the one-argument default, adds no decoration.
            if (mDividerDp > 0) {
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Applied to every item, the last one included; e.g. dividerDp 10 gives
                        // each item a bottom gap of dp2px(10) pixels.
                        outRect.bottom = DpUtil.dp2px(mDividerDp);
                    }
                });
            }
        }
    }
}
