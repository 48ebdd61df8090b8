// A stand-in for PhotoView's com.github.chrisbanes.photoview.PhotoViewAttacher (JitPack only, not served here).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** Keeps an image view's picture fitted to it; update() fits it again after the picture changed. */
public class PhotoViewAttacher {

    private final ImageView imageView;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        update();
    }

    public void update() {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.invalidate();
    }
}
