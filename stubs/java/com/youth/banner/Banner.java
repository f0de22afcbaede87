// Stand-in for Banner 1.4.x's Banner: shows one slide at a time (image plus its title along the
// bottom) and flips to the next slide every few seconds. Clicking a slide reports its position.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ViewFlipper flipper;
    private ImageLoader imageLoader;
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private OnBannerListener listener;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        flipper = new ViewFlipper(context);
        // Slides change every 3 s here and can't be swiped; Banner's default delay is 2 s, and its
        // slides can be swiped.
        flipper.setFlipInterval(3000);
        addView(flipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setBannerStyle(int bannerStyle) {
        return this; // the stand-in always shows the title and no indicator
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * (Re)builds the slides from the current images and titles.
     */
    public Banner start() {
        flipper.stopFlipping();
        flipper.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            flipper.addView(createSlide(i));
        }
        if (images.size() > 1) {
            flipper.startFlipping();
        }
        return this;
    }

    private View createSlide(final int position) {
        FrameLayout slide = new FrameLayout(getContext());
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader.displayImage(getContext(), images.get(position), imageView);
        slide.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        if (position < titles.size()) {
            TextView title = new TextView(getContext());
            title.setText(titles.get(position));
            title.setTextColor(Color.WHITE);
            title.setBackgroundColor(0x66000000);
            title.setSingleLine(true);
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            title.setPadding(padding, padding / 2, padding, padding / 2);
            slide.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }

        slide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnBannerClick(position);
                }
            }
        });
        return slide;
    }
}
