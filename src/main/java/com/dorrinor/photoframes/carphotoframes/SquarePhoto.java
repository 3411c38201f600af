/*
 * An image view that sizes itself from the screen width rather than from its layout: it is a
 * quarter of the display width wide, and its height is that width divided by 1.66.
 */
package com.dorrinor.photoframes.carphotoframes;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;

public class SquarePhoto extends AppCompatImageView {
    int photoWidth;

    public SquarePhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            photoWidth = metrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a 1080-pixel-wide screen this gives 270 by (int)(270 / 1.66) = 162. If the context is
        // not an Activity, photoWidth stays 0, so the view keeps its measured width and only the
        // height follows the ratio.
        if (photoWidth > 0)
            setMeasuredDimension(photoWidth / 4, (int) (photoWidth / 4 / 1.66));
        else
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / 1.66));
    }
}
