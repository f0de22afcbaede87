// Stand-in for Banner 1.4.x's ImageLoader: the app subclasses it to load a slide's image
// (a URL or resource given to Banner.setImages) into the slide's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
