/*
 * Binds ShareDialog's share button by id and clears it on reset; with no base injector, this
 * button is the only field it handles.
 */
package com.brimenix.strb.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimenix.strb.R;

/**
 * Binds the share button of dialog_share.
 */
public class ShareDialog$$ViewInjector<T extends ShareDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the field name mShareBtn in its message when share_btn is not in the dialog
    // layout.
    view = (View) finder.findRequiredView(source, R.id.share_btn, "field 'mShareBtn'");
    target.mShareBtn = (TextView) finder.castView(view, R.id.share_btn, "field 'mShareBtn'");
  }

  @Override public void reset(T target) {
    target.mShareBtn = null;
  }
}
