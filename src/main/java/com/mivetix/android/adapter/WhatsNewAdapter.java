/*
 * Feeds a list view with interleaved version headings and change descriptions, each rendered as
 * HTML text. Even positions read from the versions list and odd positions from the changes list,
 * both at index position / 2. There are two view types, so recycled rows are only reused for rows
 * of the same kind. Every row is disabled, so the list only displays content.
 */
package com.mivetix.android.adapter;

import android.content.Context;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivetix.android.R;
import com.mivetix.android.framework.util.ExtendedHtmlTagHandler;

import java.util.List;

public class WhatsNewAdapter extends ArrayAdapter<String> {

    static final int TYPE_VERSION = 0;
    static final int TYPE_CHANGE = 1;
    private final LayoutInflater layoutInflater;
    @NonNull
    private final List<String> changes;
    @NonNull
    private final List<String> versions;

    public WhatsNewAdapter(Context context,
                           @NonNull List<String> versions,
                           @NonNull List<String> changes) {
        // Resource id 0 is passed because getView inflates its own layouts. The row count and the
        // items come from the overrides below, not from the list given to the base class.
        super(context, 0, versions);

        this.changes = changes;
        layoutInflater = LayoutInflater.from(context);
        this.versions = versions;
    }

    @Override
    public int getCount() {
        // For example, 3 versions and 3 changes give 6 rows: positions 0, 2 and 4 are versions,
        // and positions 1, 3 and 5 are changes.
        return versions.size() + changes.size();
    }

    @Override
    public String getItem(int position) {
        String item = null;

        // Versions and changes alternate: even rows are versions, odd rows are changes
        final int pos = position / 2;

        // Example: position 5 is odd, so it reads changes.get(2). With 3 versions and only 1
        // change, position 3 gives pos 1, which is past the changes list, so null is returned.
        if (getItemViewType(position) == TYPE_VERSION) {
            if (pos < versions.size()) {
                item = versions.get(pos);
            }
        } else {
            if (pos < changes.size()) {
                item = changes.get(pos);
            }
        }
        return item;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType can return, so the list keeps a
        // separate recycle pool for each layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position % 2 == 0) {
            return TYPE_VERSION;
        }

        return TYPE_CHANGE;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Inflation happens only without a recycled view; a recycled view already has the layout
        // for this position's type.
        if (convertView == null) {
            final int layoutFile = getItemLayoutRes(position);
            convertView = layoutInflater.inflate(layoutFile, parent, false);
        }

        // Text is set only when the inflated root is itself a TextView; any other view is returned
        // unchanged.
        if (convertView instanceof TextView) {
            final String entry = getItem(position);

            // Null or empty entries clear the text so a recycled row does not keep showing its
            // previous content.
            if (entry != null && !entry.isEmpty()) {
                ((TextView) convertView).setText(Html.fromHtml(entry, null, new ExtendedHtmlTagHandler()));
            } else {
                ((TextView) convertView).setText("");
            }
        }

        return convertView;
    }

    @LayoutRes
    int getItemLayoutRes(int position) {
        return getItemViewType(position) == TYPE_VERSION ? R.layout.adapter_whats_new_version : R.layout.adapter_whats_new_change;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
