package com.brimenix.strb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * GridView that asks for the next page when the user scrolls to its last row while it holds
 * fewer items than the total count. The view given to setLoadMoreView shows while loading.
 */
public class LoadMoreGridView extends GridView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener mListener;
    private int mTotalCount;
    private boolean mLoading;
    private View mLoadMoreView;

    public LoadMoreGridView(Context context) {
        this(context, null);
    }

    public LoadMoreGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    /**
     * The view is hidden now and shown only while a load is in progress.
     */
    public void setLoadMoreView(View view) {
        mLoadMoreView = view;
        mLoadMoreView.setVisibility(mLoading ? View.VISIBLE : View.GONE);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    /**
     * Ends the load in progress and hides the load-more view.
     */
    public void onLoadMoreComplete() {
        mLoading = false;
        if (mLoadMoreView != null) {
            mLoadMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && mListener != null && !mLoading
                && getCount() < mTotalCount && getLastVisiblePosition() >= getCount() - 1) {
            mLoading = true;
            if (mLoadMoreView != null) {
                mLoadMoreView.setVisibility(View.VISIBLE);
            }
            mListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
