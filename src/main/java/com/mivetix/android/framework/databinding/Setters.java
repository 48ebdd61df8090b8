/*
 * Provides data-binding adapters that fill ImageViews from layout attributes. Both adapters load
 * remote images with Picasso. The generic adapter uses a solid colour as the placeholder, and also
 * as the final image when there is no URL. The news adapter shows an image only on single-pane
 * layouts when the white-label newsImages flag is on, and hides the view in every other case.
 */
package com.mivetix.android.framework.databinding;

import android.content.Context;
import androidx.databinding.BindingAdapter;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.config.WhiteLabel;
import com.mivetix.android.framework.model.news.News;

public final class Setters {

    private Setters() {
        // no op
    }

    @BindingAdapter({"imageUrl", "placeholderColor"})
    public static void setImageFromUrl(@NonNull final ImageView view, @Nullable final String url, @ColorInt final int placeholderColor) {
        // A null or empty URL skips Picasso and sets the colour directly, so the view never keeps
        // an older image.
        if (!TextUtils.isEmpty(url)) {
            Picasso.get()
                    .load(url)
                    .placeholder(new ColorDrawable(placeholderColor))
                    .into(view);
        } else {
            view.setImageDrawable(new ColorDrawable(placeholderColor));
        }
    }

    @BindingAdapter({"newsBaseUrl", "news"})
    public static void setNewsImage(@NonNull final ImageView view, @Nullable final String newsBaseUrl, @Nullable final News news) {
        if (!Mivetix.getInstance().hasTwoPanes() && WhiteLabel.getInstance().newsImages) {
            if (news != null && news.getImageNames() != null && !news.getImageNames().isEmpty()) {
                final Context context = view.getContext();

                // Only the first image name is used. It is appended to the base URL with no
                // separator, so the base must already end where a name can follow.
                final String imageUrl = newsBaseUrl + news.getImageNames().get(0).getValue();
                Picasso.get()
                        .load(imageUrl)
                        .into(view);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            // Two-pane layouts and brands with news images turned off always hide the view.
            view.setVisibility(View.GONE);
        }
    }
}
