/*
 * Binds a list of trading themes to item views inflated from one layout and shows a "New" badge
 * for themes whose id is in a given set. The list and set are kept by reference, so a caller can
 * change the list in place and then call a notify method to redraw. Each view in the layout is
 * optional and is filled only when present. Tapping an item asks a new `ThemesTradingModule` to
 * display that theme, which applies the module's own checks.
 */
package com.mivetix.android.framework.themes_trading.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetix.android.framework.databinding.Setters;
import com.mivetix.android.framework.interfaces.Module;
import com.mivetix.android.framework.themes_trading.R;
import com.mivetix.android.framework.themes_trading.ThemesTradingModule;
import com.mivetix.android.framework.themes_trading.model.TradingTheme;

import io.realm.RealmObject;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class TradingThemesAdapter extends RecyclerView.Adapter<TradingThemesAdapter.ViewHolder> {

    /**
     * These empty defaults keep both fields non-null; the constructor always replaces them.
     */
    @NonNull
    private Set<String> newThemesIds = Collections.emptySet();
    @NonNull
    private List<TradingTheme> themes = Collections.emptyList();

    /**
     * A null argument becomes an empty immutable collection. A non-null one is stored as given,
     * without copying, so later edits by the caller are seen on the next bind.
     */
    public TradingThemesAdapter(@Nullable final List<TradingTheme> themes, @Nullable final Set<String> newThemesIds) {
        if (newThemesIds == null) {
            this.newThemesIds = Collections.emptySet();
        } else {
            this.newThemesIds = newThemesIds;
        }
        if (themes == null) {
            this.themes = Collections.emptyList();
        } else {
            this.themes = themes;
        }
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public void onBindViewHolder(TradingThemesAdapter.ViewHolder holder, int position) {
        final TradingTheme theme = themes.get(position);

        // For a null theme or an invalid Realm object, nothing is bound and the holder's views
        // keep whatever they last showed.
        if (theme != null && RealmObject.isValid(theme)) {
            if (holder.themeCategories != null) {
                holder.themeCategories.setText(TradingTheme.getCategories(theme));
            }

            if (holder.themeImage != null) {
                // Read the image title to make it available for accessibility
                holder.themeImage.setContentDescription(theme.getImageTitle());
                // Load the image from its URL
                Setters.setImageFromUrl(holder.themeImage, theme.getImageUrl(), TradingTheme.getColorInt(theme));
            }

            if (holder.themeNewTag != null) {
                // The badge is decided by id membership; for example, with the set {"a1"}, only
                // the theme whose id is "a1" shows it.
                if (newThemesIds.contains(theme.getThemeId())) {
                    holder.themeNewTag.setVisibility(View.VISIBLE);
                } else {
                    holder.themeNewTag.setVisibility(View.GONE);
                }
            }

            if (holder.themePerformance != null) {
                holder.themePerformance.setText(TradingTheme.getFormattedPerformance(theme));
            }

            if (holder.themeRisk != null) {
                holder.themeRisk.setText(TradingTheme.getRiskLabel(theme));
            }

            if (holder.themeStructuredProduct != null) {
                if (theme.hasStructuredProduct()) {
                    holder.themeStructuredProduct.setVisibility(View.VISIBLE);
                } else {
                    // `INVISIBLE` rather than `GONE` keeps the badge's space, so items line up
                    // whether or not they have a structured product.
                    holder.themeStructuredProduct.setVisibility(View.INVISIBLE);
                }
            }

            if (holder.themeTerm != null) {
                holder.themeTerm.setText(TradingTheme.getTermLabel(theme));
            }

            // A TextView using marquee ellipsizing only scrolls while it is selected, so selection
            // is set before the text.
            if (holder.themeTitle != null) {
                // Activate the marquee
                holder.themeTitle.setSelected(true);
                // Set the text
                holder.themeTitle.setText(theme.getTitle());
            }
        }
    }

    @Override
    public TradingThemesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        // Passing the parent applies its layout params from XML, and `false` leaves attaching the
        // view to the RecyclerView.
        final View rootView = LayoutInflater.from(context)
            .inflate(R.layout.sq_adapter_trading_theme, parent, false);

        return new ViewHolder(rootView);
    }

    /**
     * The holder is a non-static inner class so `onClick` can read the adapter's current `themes`
     * list.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Nullable
        private final TextView themeCategories;
        @Nullable
        private final ImageView themeImage;
        @Nullable
        private final FrameLayout themeNewTag;
        @Nullable
        private final TextView themePerformance;
        @Nullable
        private final TextView themeRisk;
        @Nullable
        private final TextView themeStructuredProduct;
        @Nullable
        private final TextView themeTerm;
        @Nullable
        private final TextView themeTitle;

        private ViewHolder(View itemView) {
            super(itemView);

            // The whole item view is the click target; the holder itself handles the click.
            itemView.setOnClickListener(this);

            // `findViewById` returns null for ids that the inflated layout lacks, which is why
            // every field is nullable and checked at bind time.
            this.themeCategories = (TextView) itemView.findViewById(R.id.theme_categories);
            this.themeImage = (ImageView) itemView.findViewById(R.id.theme_image);
            this.themeNewTag = (FrameLayout) itemView.findViewById(R.id.theme_new_tag);
            this.themePerformance = (TextView) itemView.findViewById(R.id.theme_performance);
            this.themeRisk = (TextView) itemView.findViewById(R.id.theme_risk);
            this.themeStructuredProduct = (TextView) itemView.findViewById(R.id.theme_structured_product);
            this.themeTerm = (TextView) itemView.findViewById(R.id.theme_term);
            this.themeTitle = (TextView) itemView.findViewById(R.id.theme_title);

            // Set the "New" tag background
            if (themeNewTag != null) {
                themeNewTag.setBackgroundResource(R.drawable.sq_trading_theme_new_tag);
            }
        }

        @Override
        public void onClick(View view) {
            // `getAdapterPosition` returns -1 (`NO_POSITION`) when the holder is removed or an
            // update is pending. The range check also covers a list that shrank since the bind.
            final int position = getAdapterPosition();

            if (position >= 0 && position < themes.size()) {
                final TradingTheme theme = themes.get(position);
                // `ThemesTradingModule` has no fields, so a fresh instance per click behaves the
                // same as a shared one.
                final Module module = new ThemesTradingModule();
                module.handle(Module.Ability.DISPLAY_TRADING_THEME, theme);
            }
        }

    }

}
