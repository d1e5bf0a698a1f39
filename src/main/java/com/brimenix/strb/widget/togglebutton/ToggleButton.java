package com.brimenix.strb.widget.togglebutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off control that flips on each click, shows green when on and gray when off, and tells its
 * listener the new state.
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private boolean mOn;
    private OnToggleChanged mListener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOn = !mOn;
                setBackgroundColor(mOn ? Color.GREEN : Color.LTGRAY);
                if (mListener != null) {
                    mListener.onToggle(mOn);
                }
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }
}
