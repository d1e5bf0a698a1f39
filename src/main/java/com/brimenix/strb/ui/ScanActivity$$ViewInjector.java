/*
 * Binds ScanActivity's camera preview surface and result text to their views by id, after the base
 * injector has bound its own fields, and reset clears both in the same base-first order.
 */
package com.brimenix.strb.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimenix.strb.R;
import com.brimenix.strb.base.BaseActivity$$ViewInjector;

/**
 * Binds the camera preview surface and the result text after the base class views.
 */
public class ScanActivity$$ViewInjector<T extends ScanActivity>
        extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails with the quoted field name in its message when preview_view is
        // not in the layout; the cast on the next line then checks that it is a SurfaceView.
        view = (View) finder.findRequiredView(source, R.id.preview_view, "field 'mPreviewView'");
        target.mPreviewView = (SurfaceView) finder.castView(view, R.id.preview_view, "field 'mPreviewView'");
        view = (View) finder.findRequiredView(source, R.id.result_text, "field 'mResultText'");
        target.mResultText = (TextView) finder.castView(view, R.id.result_text, "field 'mResultText'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.mPreviewView = null;
        target.mResultText = null;
    }
}
