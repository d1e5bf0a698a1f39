/*
 * Stand-in for the NetworkBench (Tingyun) APM agent's BitmapFactory wrapper, inserted in place of
 * BitmapFactory calls. It hands the call on to BitmapFactory unchanged.
 */
package com.networkbench.agent.impl.instrumentation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class NBSBitmapFactoryInstrumentation {

    public static Bitmap decodeResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }
}
