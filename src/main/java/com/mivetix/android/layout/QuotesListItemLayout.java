/*
 * Styles one row of a wearable list by whether it sits at the list's center. After inflation the
 * row caches its text, icon and container children. The list then calls the two proximity
 * callbacks, which switch the row between a highlighted look and a dimmed look with inverted
 * colors.
 */
package com.mivetix.android.layout;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivetix.android.R;

public class QuotesListItemLayout extends RelativeLayout implements WearableListView.OnCenterProximityListener {

    private TextView quoteListTextView;
    private ImageView quoteListImageView;
    private LinearLayout quoteListContainerLinearLayout;

    public QuotesListItemLayout(Context context) {
        this(context, null, 0);
    }

    public QuotesListItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuotesListItemLayout(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These are looked up once here so the proximity callbacks can restyle without searching.
        // If the inflated layout lacks one of these ids, the field stays null and the callbacks
        // below fail.
        quoteListTextView = (TextView) findViewById(R.id.quoteList);
        quoteListImageView = (ImageView) findViewById(R.id.symbol);
        quoteListContainerLinearLayout = (LinearLayout) findViewById(R.id.quoteListContainer);
    }

    @Override
    public void onCenterPosition(boolean b) {
        quoteListTextView.setScaleX(1f);
        quoteListTextView.setScaleY(1f);
        quoteListTextView.setAlpha(1f);
        quoteListContainerLinearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sq_primary));
        quoteListTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        quoteListImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
    }

    @Override
    public void onNonCenterPosition(boolean b) {
        quoteListTextView.setScaleX(0.8f);
        quoteListTextView.setScaleY(0.8f);
        quoteListTextView.setAlpha(0.7f);
        quoteListContainerLinearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        quoteListTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.sq_primary));
        quoteListImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.sq_primary));
    }
}
