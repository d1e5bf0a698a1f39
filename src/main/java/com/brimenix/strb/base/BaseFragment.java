/*
 * Empty defaults for the view and data hooks and the click handler, so a subclass overrides only
 * what it needs.
 */
package com.brimenix.strb.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.brimenix.strb.interf.BaseFragmentInterface;

/**
 * 碎片基类；子类在 onCreateView 里加载布局并注入视图
 */
public class BaseFragment extends Fragment implements View.OnClickListener, BaseFragmentInterface {

	@Override
	public void initView(View view) {
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
	}
}
