/*
 * Sets up a screen in a fixed order: the subclass pre-layout hook, the layout from getLayoutId,
 * ButterKnife injection, title-bar wiring, then initView and initData. The title-bar fields stay
 * null unless something assigns them before initActionBar runs, so each one is null-checked. A
 * single ProgressDialog is created lazily and reused by every showWaitDialog overload, and all of
 * them end in the String version.
 */
package com.brimenix.strb.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimenix.strb.R;
import com.brimenix.strb.interf.BaseViewInterface;
import com.brimenix.strb.ui.dialog.DialogControl;

import butterknife.ButterKnife;

/**
 * 界面基类：布局、标题栏、返回键和等待对话框
 */
public abstract class BaseActivity extends BaseNewActivity implements View.OnClickListener,
		BaseViewInterface, DialogControl {

	protected ImageView mBackBtn;
	protected TextView mTitle;
	protected LinearLayout mActionBtn;
	protected ImageView mActionBtnImg;
	protected TextView mActionBtnText;

	private ProgressDialog mWaitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onBeforeSetContentLayout();
		setContentView(getLayoutId());
		// Injection must follow setContentView, because the views to bind exist only once the
		// layout is inflated, and initActionBar then reads those fields.
		ButterKnife.inject(this);
		initActionBar();
		initView();
		initData();
	}

	private void initActionBar() {
		if (mBackBtn != null) {
			mBackBtn.setVisibility(hasBackButton() ? View.VISIBLE : View.GONE);
			mBackBtn.setOnClickListener(this);
		}
		int title = getActionBarTitle();
		// A title of 0 means no resource id was given, and the default getActionBarTitle returns
		// 0, so the layout's own text is kept.
		if (mTitle != null && title != 0) {
			mTitle.setText(title);
		}
		if (mActionBtn != null) {
			mActionBtn.setOnClickListener(this);
		}
	}

	protected void onBeforeSetContentLayout() {
	}

	protected abstract int getLayoutId();

	protected boolean hasBackButton() {
		return false;
	}

	protected int getActionBarTitle() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		// A subclass that overrides onClick for the action button loses this finish() unless it
		// calls super.
		if (v.getId() == R.id.back_btn) {
			finish();
		}
	}

	protected void showToast(int msgResId, int duration, int gravity) {
		Toast toast = Toast.makeText(this, msgResId, duration);
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}

	@Override
	public ProgressDialog showWaitDialog() {
		return showWaitDialog(R.string.loading);
	}

	@Override
	public ProgressDialog showWaitDialog(int resid) {
		return showWaitDialog(getString(resid));
	}

	@Override
	public ProgressDialog showWaitDialog(String text) {
		// Created once and then reused. Because it is not cancelable, the back key can't dismiss
		// it, so hideWaitDialog has to close it.
		if (mWaitDialog == null) {
			mWaitDialog = new ProgressDialog(this);
			mWaitDialog.setCancelable(false);
		}
		mWaitDialog.setMessage(text);
		mWaitDialog.show();
		return mWaitDialog;
	}

	@Override
	public void hideWaitDialog() {
		// Does nothing when no dialog was ever created or the dialog is already hidden.
		if (mWaitDialog != null && mWaitDialog.isShowing()) {
			mWaitDialog.dismiss();
		}
	}
}
