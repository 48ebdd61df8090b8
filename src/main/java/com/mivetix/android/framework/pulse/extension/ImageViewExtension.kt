package com.mivetix.android.framework.pulse.extension

import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import android.widget.ImageView
import com.jakewharton.picasso.OkHttp3Downloader
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.mivetix.android.framework.config.Urls
import com.mivetix.android.framework.pulse.R
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Shared by every call and built once, on first use, so all views reuse one client and one disk
 * cache.
 */
private var pulsePicasso: Picasso? = null

/**
 * Loads picture pictureId into this view, with a gray placeholder until it arrives;
 * picassoCallback, if given, is told of success or failure.
 */
fun ImageView.setImageFromPulsePicture(pictureId: Int, picassoCallback: Callback? = null) {
    val placeholderColor = ContextCompat.getColor(context, R.color.sq_gray)
    val pulsePictureUrl = Urls.getInstance().pulseBase + Urls.getInstance().pulsePath + "/api/pictures/" + pictureId.toString()

    // Only the first call builds the client, using that first view's context.
    if (pulsePicasso == null) {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS

        /**
         * Response Cache Interceptor
         * OkHttpClient needs a cache in order to cache responses.
         * Interceptor added to add cache control headers to provide a cache interval
         *
         * Offline cache can be preferred if you want to serve content offline first,
         * if the do not change that often
         */
        val okHttpClient = OkHttpClient.Builder()
                .cache(OkHttp3Downloader.createDefaultCache(context))
                .addNetworkInterceptor(ResponseCacheInterceptor())
                .addInterceptor(OfflineResponseCacheInterceptor())
                .addInterceptor(PulsePictureInterceptor())
                .addInterceptor(logging)
                .build()

        pulsePicasso = Picasso.Builder(context)
                .downloader(OkHttp3Downloader(okHttpClient))
                .build()
    }

    // The stable key ties the cache entry to the id, e.g. picture 42 is keyed "pulsePicture42"
    // whatever the base URL is.
    pulsePicasso!!.load(pulsePictureUrl)
            .placeholder(ColorDrawable(placeholderColor))
            .stableKey("pulsePicture" + pictureId)
            .into(this, picassoCallback)
}
