/*
 * Stand-in for the NetworkBench (Tingyun) APM agent's event tracing, whose calls were inserted
 * into the app's click and touch handlers. The agent is not used here, so these record nothing.
 */
package com.networkbench.agent.impl.instrumentation;

import android.view.MotionEvent;
import android.view.View;

public class NBSEventTrace {

    public static void onClickEvent(View view) {
    }

    public static void onTouchEvent(View view, MotionEvent event) {
    }
}
