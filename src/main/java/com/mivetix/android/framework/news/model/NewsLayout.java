package com.mivetix.android.framework.news.model;

import androidx.annotation.DrawableRes;

import com.mivetix.android.framework.news.R;

/**
 * Each layout carries the drawable shown for choosing it.
 */
public enum NewsLayout {
    LARGE(
        R.drawable.sq_ic_news_tile),
    THUMBNAIL(
        R.drawable.sq_ic_news_thumb);

    @DrawableRes
    public final int layoutIcon;

    /**
     * private constructor
     * @param layoutIcon the drawable icon for the layout
     */
    NewsLayout(@DrawableRes int layoutIcon) {
        this.layoutIcon = layoutIcon;
    }
}
