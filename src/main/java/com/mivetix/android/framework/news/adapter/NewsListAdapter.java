/*
 * Binds a Realm result set of news items to list rows, inflating one of two row layouts and
 * caching each row's child views in a holder stored as the view tag. Count and item lookups first
 * check that the result set is still valid, so results that have been invalidated show as an empty
 * list instead of being read. Callers set the image base URL and the layout through setters. The
 * layout is read only when a new row is inflated, so recycled rows keep whatever layout they were
 * built with.
 */
package com.mivetix.android.framework.news.adapter;

import android.content.Context;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetix.android.framework.databinding.Setters;
import com.mivetix.android.framework.model.news.News;
import com.mivetix.android.framework.news.R;
import com.mivetix.android.framework.news.model.NewsLayout;

import io.realm.RealmResults;

public class NewsListAdapter extends ArrayAdapter<News> {
    private final LayoutInflater layoutInflater;
    /**
     * Kept alongside the copy handed to the superclass so its validity can be checked before every
     * count and item lookup.
     */
    private final RealmResults<News> news;
    /**
     * Starts empty and is passed unchanged to Setters.setNewsImage for every bound row.
     */
    private String baseUrl;
    @NonNull
    private NewsLayout newsLayout;

    /**
     * Rows are built in getView, not from the resource id 0 given to the superclass.
     */
    public NewsListAdapter(Context context, RealmResults<News> news) {
        super(context, 0, news);
        baseUrl = "";
        newsLayout = NewsLayout.THUMBNAIL;
        layoutInflater = LayoutInflater.from(context);
        this.news = news;
    }

    @Override
    public int getCount() {
        // A null or invalid result set reports zero rows, so the list never asks for positions it
        // cannot read.
        return hasValidNewsList() ? super.getCount() : 0;
    }

    @Nullable
    @Override
    public News getItem(int position) {
        // Returns null for an invalid result set, which getView treats as "leave the row's views
        // untouched".
        return hasValidNewsList() ? super.getItem(position) : null;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view;
        ViewHolder viewHolder;

        // A fresh row is inflated with the current layout and its views are looked up once; a
        // recycled row reuses the holder from its tag. Either layout may lack some of these ids,
        // so each holder field can be null and is checked before use.
        if (convertView == null) {
            view = layoutInflater.inflate(getLayoutId(), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.newsDate = (TextView) view.findViewById(R.id.news_date);
            viewHolder.newsHeadline = (TextView) view.findViewById(R.id.news_headline);
            viewHolder.newsImage = (ImageView) view.findViewById(R.id.news_image);
            viewHolder.newsRead = (ImageView) view.findViewById(R.id.news_read);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        News model = getItem(position);
        if (model != null) {
            final TextView newsDate = viewHolder.newsDate;
            if (newsDate != null) {
                newsDate.setText(News.getFormattedDate(model));
            }

            final TextView newsHeadline = viewHolder.newsHeadline;
            if (newsHeadline != null) {
                newsHeadline.setText(model.getHeadline().trim());
            }

            final ImageView newsImage = viewHolder.newsImage;
            if (newsImage != null) {
                Setters.setNewsImage(newsImage, baseUrl, model);
            }

            final ImageView newsRead = viewHolder.newsRead;
            if (newsRead != null) {
                // INVISIBLE rather than GONE keeps the marker's space, so read and unread rows
                // keep the same shape.
                if (model.isRead()) {
                    newsRead.setVisibility(View.VISIBLE);
                } else {
                    newsRead.setVisibility(View.INVISIBLE);
                }
            }
        }

        return view;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setNewsLayout(@NonNull NewsLayout value) {
        newsLayout = value;
    }

    @LayoutRes
    private int getLayoutId() {
        // THUMBNAIL and any value not listed here fall through to the default row layout.
        switch (newsLayout) {
            case LARGE:
                return R.layout.sq_adapter_news_large;

            case THUMBNAIL:
            default:
                return R.layout.sq_adapter_news;
        }
    }

    /**
     * A Realm result set becomes invalid once its Realm is closed, and reading it then would
     * throw.
     */
    private boolean hasValidNewsList() {
        return news != null && news.isValid();
    }

    /**
     * Holds nullable references because either row layout may omit any of the four views.
     */
    private static class ViewHolder {
        @Nullable
        private TextView newsDate;
        @Nullable
        private TextView newsHeadline;
        @Nullable
        private ImageView newsImage;
        @Nullable
        private ImageView newsRead;
    }
}
