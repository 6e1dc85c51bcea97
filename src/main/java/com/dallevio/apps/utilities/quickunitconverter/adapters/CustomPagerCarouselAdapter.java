/*
 * Supplies a ViewPager with four theme preview images, one page each. It builds an ImageView for a
 * page when the pager asks for it, and removes that view when the pager discards the page. The
 * view itself serves as the page key.
 */
package com.dallevio.apps.utilities.quickunitconverter.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.dallevio.apps.utilities.quickunitconverter.R;

public class CustomPagerCarouselAdapter extends PagerAdapter {

    private Context context;

    /**
     * Page order follows this array, and getCount returns its length, so valid positions run from
     * 0 to 3.
     */
    private int[] mImages = {R.drawable.preview_theme_1,
            R.drawable.preview_theme_2,
            R.drawable.preview_theme_3,
            R.drawable.preview_theme_4};

    public CustomPagerCarouselAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return mImages.length;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // A plain identity check is enough because instantiateItem returns the ImageView itself as
        // the page key.
        return v == o;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(mImages[position]);
        // Inserted at index 0 of the container. The pager matches pages by key, not by child
        // order.
        container.addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object o) {
        container.removeView((ImageView) o);
    }

}
