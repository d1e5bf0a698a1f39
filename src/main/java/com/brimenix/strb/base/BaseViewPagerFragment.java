/*
 * Inflates a shared ViewPager layout and gives it a new tab adapter each time the view is created.
 * The subclass then fills that adapter before its own initView and initData run.
 */
package com.brimenix.strb.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimenix.strb.R;
import com.brimenix.strb.adapter.ViewPageFragmentAdapter;

/**
 * 带标签的 ViewPager 碎片，子类在 onSetupTabAdapter 里添加标签页
 */
public abstract class BaseViewPagerFragment extends BaseFragment {

	protected ViewPager mViewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.base_viewpage_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mViewPager = (ViewPager) view.findViewById(R.id.pager);
		// The child fragment manager keeps the page fragments nested under this fragment rather
		// than under the activity.
		ViewPageFragmentAdapter adapter = new ViewPageFragmentAdapter(getChildFragmentManager());
		mViewPager.setAdapter(adapter);
		// The page limit is set before tabs are added, and the default hook leaves the ViewPager's
		// own setting unchanged.
		setScreenPageLimit();
		onSetupTabAdapter(adapter);
		initView(view);
		initData();
	}

	protected void setScreenPageLimit() {
	}

	protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter adapter);
}
