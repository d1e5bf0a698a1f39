/*
 * Backs a tabbed pager with three parallel lists of title, fragment class and arguments. Tabs can
 * only be appended, and each append refreshes the pager. Fragments are created from the stored
 * class when the pager asks for a page.
 */
package com.brimenix.strb.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签页适配器，每页一个碎片，添加标签后立即刷新
 */
public class ViewPageFragmentAdapter extends FragmentPagerAdapter {

	/**
	 * Entry i of each list describes tab i. addTab is the only place that appends, which keeps the
	 * three lists the same length.
	 */
	private final List<String> mTitles = new ArrayList<String>();
	private final List<Class<?>> mClasses = new ArrayList<Class<?>>();
	private final List<Bundle> mArgs = new ArrayList<Bundle>();

	public ViewPageFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addTab(String title, String tag, Class<?> clss, Bundle args) {
		mTitles.add(title);
		mClasses.add(clss);
		mArgs.add(args);
		// The pager is told at once, so getCount grows with each tab.
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		try {
			// Built by reflection each time the pager needs the page. The class needs a public
			// no-argument constructor, and any failure is rethrown unchecked.
			Fragment fragment = (Fragment) mClasses.get(position).newInstance();
			// The arguments for this tab are attached to the new fragment.
			fragment.setArguments(mArgs.get(position));
			return fragment;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public int getCount() {
		return mTitles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles.get(position);
	}
}
