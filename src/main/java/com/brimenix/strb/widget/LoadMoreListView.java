package com.brimenix.strb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView that asks for the next page when the user scrolls to its last row while it holds
 * fewer rows than the total count. A "加载中..." footer shows until onLoadMoreComplete.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener mListener;
    private int mTotalCount;
    private boolean mLoading;
    private TextView mFooterText;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text sits in a wrapping container, so hiding it leaves a zero-height footer.
        LinearLayout footer = new LinearLayout(context);
        mFooterText = new TextView(context);
        mFooterText.setText("加载中...");
        mFooterText.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mFooterText.setPadding(0, padding, 0, padding);
        mFooterText.setVisibility(View.GONE);
        footer.addView(mFooterText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        super.setOnScrollListener(this);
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
     * Ends the load in progress and hides the footer.
     */
    public void onLoadMoreComplete() {
        mLoading = false;
        mFooterText.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int rows = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (scrollState == SCROLL_STATE_IDLE && mListener != null && !mLoading
                && rows < mTotalCount && getLastVisiblePosition() >= getHeaderViewsCount() + rows - 1) {
            mLoading = true;
            mFooterText.setVisibility(View.VISIBLE);
            mListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
