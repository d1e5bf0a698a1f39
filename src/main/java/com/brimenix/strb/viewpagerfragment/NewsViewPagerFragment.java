/*
 * Builds the news tab pager. The category list comes from a fixed JSON sample in debug builds or
 * from a remote request otherwise. It is parsed into categories, and each category becomes a tab
 * hosting a NewsFragment whose arguments carry that category's id. Reselecting the current tab
 * passes the event on to that page's fragment when it also listens for reselects.
 */
package com.brimenix.strb.viewpagerfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brimenix.strb.AppContext;
import com.brimenix.strb.R;
import com.brimenix.strb.adapter.ViewPageFragmentAdapter;
import com.brimenix.strb.api.remote.StrbApi;
import com.brimenix.strb.base.BaseViewPagerFragment;
import com.brimenix.strb.bean.NewsCategory;
import com.brimenix.strb.bean.RequestResult;
import com.brimenix.strb.fragment.NewsFragment;
import com.brimenix.strb.interf.OnTabReselectListener;
import com.brimenix.strb.util.ParseUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

import org.apache.http.Header;

public class NewsViewPagerFragment extends BaseViewPagerFragment implements OnTabReselectListener {

    @Override
    protected void onSetupTabAdapter(final ViewPageFragmentAdapter adapter) {
        if (AppContext.isDebug()) {
            String data = "{\"ret\": 1,\"msg\": \"\",\"data\":[" +
                    "   {\"id\":\"123\", \"categoryName\":\"每日动态\", \"isLast\": 1}," +
                    "   {\"id\":\"124\", \"categoryName\":\"服饰搭配\", \"isLast\": 1}," +
                    "   {\"id\":\"125\", \"categoryName\":\"品质生活\", \"isLast\": 1}," +
                    "   {\"id\":\"126\", \"categoryName\":\"娱乐八卦\", \"isLast\": 1}," +
                    "   {\"id\":\"127\", \"categoryName\":\"穿戴小贴士\", \"isLast\": 1}]}";
            parseData(adapter, data);
        } else {
            // The request is asynchronous, so tabs are added only once the response arrives; on
            // failure no tabs are added and only a network error toast is shown.
            StrbApi.getNewsCategoryList(null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    // The body is decoded with the platform default charset before parsing.
                    String data = new String(bytes);
                    parseData(adapter, data);
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    AppContext.showToast(R.string.tip_network_error);
                }
            });
        }
    }

    private void parseData(ViewPageFragmentAdapter adapter, String data) {
        // The type reference lets the parser return the data array as a typed list of categories.
        RequestResult<List<NewsCategory>> result = ParseUtils.parseTypeRefResult(data, new TypeReference<List<NewsCategory>>() {});
        if (result.isOK()) {
            for (NewsCategory newsCategory : result.getData()) {
                // The category name serves as both tab tag and title; with the debug sample this
                // adds five tabs, for ids 123 through 127, in array order.
                adapter.addTab(newsCategory.getCategoryName(), newsCategory.getCategoryName(), NewsFragment.class, getBundle(newsCategory.getId()));
            }
        } else {
            // A result that is not OK leaves the adapter without tabs and shows the server message
            // instead.
            AppContext.showToast(result.getMsg());
        }

    }

    @Override
    protected void setScreenPageLimit() {
        // Three pages on each side of the current one stay alive, so from the middle of the five
        // sample tabs (index 2) no page is rebuilt.
        mViewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

    }

    private Bundle getBundle(String categoryId) {
        Bundle bundle = new Bundle();
        // NewsFragment reads the category id back under this key.
        bundle.putString(NewsFragment.BUNDLE_NEWS_CATEGORY_ID, categoryId);
        return bundle;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
    }

    @Override
    public void onTabReselect() {
        // A NullPointerException, such as one from a pager that is not yet set up, is swallowed,
        // so the reselect does nothing.
        try {
            int index = mViewPager.getCurrentItem();
            // The pager adapter tags each page's fragment with the pager id and the page index.
            Fragment fragment = this.getChildFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + index);
            // A page not yet created gives null and is skipped.
            if (fragment != null && (fragment instanceof OnTabReselectListener)) {
                OnTabReselectListener listener = (OnTabReselectListener) fragment;
                listener.onTabReselect();
            }
        } catch (NullPointerException e) {
        }
    }
}
