/*
 * Stand-in for AndroidTouchGallery's UrlPagerAdapter (ru.truba.touchgallery): each page is an
 * ImageView showing the picture at one URL, loaded with the KJBitmap stand-in at screen size.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.kymjs.kjframe.KJBitmap;

import java.util.List;

public class UrlPagerAdapter extends BasePagerAdapter {

    private final KJBitmap mKjb = new KJBitmap();

    public UrlPagerAdapter(Context context, List<String> resources) {
        super(context, resources);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        mKjb.display(imageView, mResources.get(position), dm.widthPixels, dm.heightPixels, 0);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }
}
