/*
 * Supplies ViewPager pages from an array of drawable ids. Each page is a newly built,
 * center-cropped ImageView that also serves as its own page key; it is added to the container when
 * the page is created and removed when the page is destroyed.
 */
package com.dorrinor.photoframes.carphotoframes.myfunctions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages of the home screen's slider: one image per drawable id.
 */
public class ImageSliderAdapter extends PagerAdapter {
    private final Context context;
    private final int[] images;

    public ImageSliderAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, so a view and a page object match only when they are
        // the same instance.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(images[position]);
        // The pager does not attach the page view itself; a view returned without being added
        // would leave the page blank.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
