/*
 * Stand-in for KJFrameForAndroid's image-loading callback (org.kymjs.kjframe). Callers subclass
 * it and override the steps they care about; KJBitmap calls onPreLoad before fetching and
 * onFinish after the load ends, whether it worked or not.
 */
package org.kymjs.kjframe.bitmap;

public abstract class BitmapCallBack {

    public void onPreLoad() {
    }

    public void onFinish() {
    }
}
