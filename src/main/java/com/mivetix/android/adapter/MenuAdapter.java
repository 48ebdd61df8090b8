/*
 * Menu list adapter that shows a filtered view of a list of menu items in image, item, search,
 * section and separator rows, and lets the user choose which items of one section stay hidden. The
 * full list lives in menuItems; MenuFilter rebuilds menuItemsFiltered from it, from
 * hiddenMenuItems (loaded from and saved to Preferences) and from the section being edited, and
 * getCount, getItem and getView read only the filtered list. Checkbox changes on item rows edit
 * hiddenMenuItems, while those on section rows enter or leave edit mode through toggleMenuEdition,
 * which saves or reloads the hidden set and filters again.
 */
package com.mivetix.android.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.AttrRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetix.android.R;
import com.mivetix.android.helper.Preferences;
import com.mivetix.android.menu.MenuItem;
import com.mivetix.android.menu.MenuType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MenuAdapter extends ArrayAdapter<MenuItem> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * State sets for the tint lists built in createTintList; the negated attribute matches views
     * that are not enabled.
     */
    private static final int[] ACTIVATED_STATE_SET = {android.R.attr.state_activated};
    private static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};

    /**
     * The caller's list, also handed to ArrayAdapter; the filter reads a copy of it.
     */
    @NonNull
    private final List<MenuItem> menuItems;
    /**
     * What the list actually shows; publishResults replaces its content.
     */
    @NonNull
    private final List<MenuItem> menuItemsFiltered = new ArrayList<>();
    @NonNull
    private final MenuFilter filter = new MenuFilter(this);
    /**
     * The layout inflater.
     */
    private final LayoutInflater layoutInflater;
    /**
     * The icon size.
     */
    private int iconSize;
    /**
     * The tint list of the icons.
     */
    @Nullable
    private final ColorStateList iconTintList;
    /**
     * The tint list of the text views.
     */
    @Nullable
    private final ColorStateList textTintList;
    /**
     * The hidden menu items.
     */
    @NonNull
    private final Set<Integer> hiddenMenuItems = new HashSet<>();
    /**
     * The active item.
     */
    @IdRes
    private int activeItemId;
    /**
     * The empty icon.
     */
    @Nullable
    private Drawable emptyIcon;
    /**
     * Id of the section in edit mode, or 0 when none; its items show checkboxes instead of badges
     * and stay listed even when hidden.
     */
    @IdRes
    private int editingSectionId;

    /**
     * Filters on a worker thread and publishes on the UI thread, as Filter does; the adapter is
     * held weakly, and once it is gone both steps do nothing.
     */
    private static class MenuFilter extends Filter {

        @NonNull
        private final WeakReference<MenuAdapter> adapterReference;

        MenuFilter(final MenuAdapter adapter) {
            adapterReference = new WeakReference<>(adapter);
        }

        @Override
        protected FilterResults performFiltering(final CharSequence original) {
            final MenuAdapter menuAdapter = adapterReference.get();
            if (menuAdapter == null) {
                return null;
            }

            // Copies are taken because this runs off the UI thread, where the adapter's set and
            // list may change during the pass.
            final int editingSectionId = menuAdapter.editingSectionId;
            Set<Integer> hiddenItems = new HashSet<>(menuAdapter.hiddenMenuItems);

            final boolean didInitializePersonalPage = Preferences.getInstance().didInitializePersonalPageMenu();
            List<MenuItem> items = new ArrayList<>();
            final List<MenuItem> menuItems = new ArrayList<>(menuAdapter.menuItems);

            // Until initialized, only the first three personal pages are shown, the others get hidden
            int itemsCount = 0;
            // Before the personal page menu is initialised, personal pages bypass isItemVisible:
            // the first three met are kept and the ids of the rest go into hiddenItems. Example:
            // five personal pages keep the first three and hide the last two.
            for (final MenuItem item : menuItems) {
                if (!didInitializePersonalPage && isPersonalPage(item)) {
                    if (itemsCount < 3) {
                        items.add(item);
                        itemsCount++;
                    } else {
                        hiddenItems.add(item.getId());
                    }
                } else if (isItemVisible(item, hiddenItems, editingSectionId)) {
                    items.add(item);
                }
            }

            // Initialisation is recorded only when at least one personal page was seen; the
            // extended hidden set is then saved and copied into the adapter, so later passes treat
            // those pages through isItemVisible.
            if (!didInitializePersonalPage && itemsCount > 0) {
                Preferences.getInstance().saveDidInitializePersonalPageMenu(true);
                Preferences.getInstance().saveHiddenMenuItems(hiddenItems);
                menuAdapter.hiddenMenuItems.clear();
                menuAdapter.hiddenMenuItems.addAll(hiddenItems);
            }

            final FilterResults results = new FilterResults();
            results.count = items.size();
            results.values = items;

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(final CharSequence constraint, final FilterResults results) {
            final MenuAdapter menuAdapter = adapterReference.get();
            if (menuAdapter == null) {
                return;
            }

            // Cleared first, so a null result leaves the list empty.
            menuAdapter.menuItemsFiltered.clear();

            if (results.values != null) {
                menuAdapter.menuItemsFiltered.addAll((Collection<? extends MenuItem>) results.values);
            }

            menuAdapter.notifyDataSetChanged();
        }

        /**
         * Invisible items are never listed; items of the section in edit mode are listed even when
         * hidden so they can be checked again; any other item is listed unless its id is hidden.
         * The editingSectionId != 0 test keeps items of a section with id 0 from matching when no
         * section is edited.
         */
        private boolean isItemVisible(final MenuItem item, final Set<Integer> hiddenItems, final int editingSectionId) {
            if (!item.isVisible()) {
                return false;
            }

            if (editingSectionId != 0 && editingSectionId == item.getSectionId()) {
                return true;
            } else {
                return !hiddenItems.contains(item.getId());
            }
        }

        private boolean isPersonalPage(final MenuItem item) {
            // Items of section 47, except the item 48
            return item.getSectionId() == 47 && item.getId() != 48;
        }

    }

    /**
     * Creates the menu adapter.
     *
     * @param context   the context calling this adapter
     * @param menuItems the list of menu items to display
     */
    public MenuAdapter(@NonNull final Context context, @NonNull final List<MenuItem> menuItems) {
        // Resource id 0 is not used for inflation because getView inflates its own layout per row
        // type.
        super(context, 0, menuItems);

        // Unserialize the hidden menu items
        final Preferences preferences = Preferences.getInstance();
        // Loaded before the first filter pass, which reads this set.
        hiddenMenuItems.addAll(preferences.getHiddenMenuItems());

        // Init the icon size
        final Resources resources = context.getResources();
        iconSize = resources.getDimensionPixelSize(R.dimen.design_navigation_icon_size);

        // Init the icons color
        iconTintList = createTintList(android.R.attr.textColorSecondary);

        layoutInflater = LayoutInflater.from(context);

        this.menuItems = menuItems;
        // Filled synchronously so the list has rows before the asynchronous filter pass below
        // publishes.
        menuItemsFiltered.addAll(menuItems);

        // Init the text color
        textTintList = createTintList(android.R.attr.textColorPrimary);

        // performFiltering ignores the constraint, so null simply triggers a full pass.
        getFilter().filter(null);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False makes the list consult isEnabled, which follows each item's own enabled flag.
        return false;
    }

    @Override
    public int getCount() {
        return menuItemsFiltered.size();
    }

    @Override
    @NonNull
    public Filter getFilter() {
        return filter;
    }

    @NonNull
    @Override
    public MenuItem getItem(final int position) {
        return menuItemsFiltered.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Stable ids come from the menu item id rather than from the position.
        return getItem(position).getId();
    }

    @Override
    public int getItemViewType(final int position) {
        final MenuItem menuItem = getItem(position);
        // The enum ordinal is the view type; getViewTypeCount returns the number of MenuType
        // values, so each ordinal lies between 0 and that count minus 1, as the list requires.
        return menuItem.getType().ordinal();
    }

    @Override
    @NonNull
    public View getView(final int position, @Nullable final View convertView, @NonNull final ViewGroup parent) {
        final MenuItem menuItem = getItem(position);
        int itemViewType = getItemViewType(position);
        View rowView = convertView;

        // The list only hands back a recycled row of the same view type, so convertView already
        // matches the layout of the branch taken.
        if (itemViewType == MenuType.IMAGE.ordinal()) {
            if (rowView == null) {
                rowView = layoutInflater.inflate(R.layout.adapter_menu_image, parent, false);
            }

            if (rowView instanceof ImageView) {
                final ImageView imageView = (ImageView) rowView;
                imageView.setContentDescription(menuItem.getName());
                imageView.setImageResource(menuItem.getIcon());
            }
        } else if (itemViewType == MenuType.ITEM.ordinal() || itemViewType == MenuType.SEARCH.ordinal()) {
            ViewHolder viewHolder;

            if (rowView == null) {
                // ITEM and SEARCH share the holder but use different layouts; views a layout lacks
                // stay null, which is why each use below is null-checked.
                if (itemViewType == MenuType.ITEM.ordinal()) {
                    rowView = layoutInflater.inflate(R.layout.adapter_menu_item, parent, false);
                } else {
                    rowView = layoutInflater.inflate(R.layout.adapter_menu_search, parent, false);
                }

                viewHolder = new ViewHolder();
                viewHolder.badge = (TextView) rowView.findViewById(R.id.badge);
                viewHolder.checkBox = (CheckBox) rowView.findViewById(android.R.id.checkbox);
                viewHolder.text = (TextView) rowView.findViewById(android.R.id.text1);
                if (viewHolder.text != null) {
                    viewHolder.text.setTextColor(textTintList);
                }
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) rowView.getTag();
            }

            if (viewHolder.badge != null) {
                final int count = menuItem.getBadgeCount();
                if (count > 0) {
                    viewHolder.badge.setText(String.valueOf(count));
                    // In the section being edited the badge is hidden and the checkbox below is
                    // shown in its place.
                    viewHolder.badge.setVisibility(editingSectionId == menuItem.getSectionId() ? View.GONE : View.VISIBLE);
                } else {
                    viewHolder.badge.setVisibility(View.GONE);
                }
            }

            if (viewHolder.checkBox != null) {
                // The listener is detached while the recycled checkbox is set, so rebinding does
                // not fire onCheckedChanged and alter hiddenMenuItems; the tag tells the callback
                // which item the box belongs to.
                viewHolder.checkBox.setOnCheckedChangeListener(null);
                // Checked means the item is not hidden.
                viewHolder.checkBox.setChecked(!hiddenMenuItems.contains(menuItem.getId()));
                viewHolder.checkBox.setOnCheckedChangeListener(this);
                viewHolder.checkBox.setTag(menuItem);
                viewHolder.checkBox.setVisibility(editingSectionId == menuItem.getSectionId() ? View.VISIBLE : View.GONE);
            }

            if (viewHolder.text != null) {
                // Activated selects the primary colour in both tint lists, marking the active
                // item.
                viewHolder.text.setActivated(activeItemId == menuItem.getId());
                viewHolder.text.setEnabled(menuItem.isEnabled());
                viewHolder.text.setText(menuItem.getName());
                setIcon(viewHolder.text, menuItem);
            }
        } else if (itemViewType == MenuType.SECTION.ordinal()) {
            ViewHolder viewHolder;

            if (rowView == null) {
                rowView = layoutInflater.inflate(R.layout.adapter_menu_section, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.checkBox = (CheckBox) rowView.findViewById(android.R.id.checkbox);
                viewHolder.info = (ImageView) rowView.findViewById(android.R.id.icon);
                viewHolder.text = (TextView) rowView.findViewById(android.R.id.text1);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) rowView.getTag();
            }

            if (viewHolder.checkBox != null) {
                viewHolder.checkBox.setOnCheckedChangeListener(null);
                // Checked only for the section in edit mode; the 0 test keeps a section with id 0
                // unchecked when nothing is edited.
                viewHolder.checkBox.setChecked(editingSectionId != 0 && editingSectionId == menuItem.getId());
                viewHolder.checkBox.setOnCheckedChangeListener(this);
                viewHolder.checkBox.setTag(menuItem);
                viewHolder.checkBox.setVisibility(menuItem.isEditable() ? View.VISIBLE : View.GONE);
            }

            if (viewHolder.info != null) {
                final String infoText = menuItem.getInfoText();
                // An empty info text hides the info icon and drops its listener; otherwise the tag
                // carries the text to onClick.
                if (infoText.isEmpty()) {
                    viewHolder.info.setOnClickListener(null);
                    viewHolder.info.setVisibility(View.GONE);
                } else {
                    viewHolder.info.setOnClickListener(this);
                    viewHolder.info.setTag(infoText);
                    viewHolder.info.setVisibility(View.VISIBLE);
                }
            }

            if (viewHolder.text != null) {
                viewHolder.text.setText(menuItem.getName());
            }
        } else if (itemViewType == MenuType.SEPARATOR.ordinal()) {
            if (rowView == null) {
                rowView = layoutInflater.inflate(R.layout.adapter_menu_separator, parent, false);
            }
        }

        return rowView;
    }

    @Override
    public int getViewTypeCount() {
        return MenuType.values().length;
    }

    @Override
    public boolean isEnabled(final int position) {
        return getItem(position).isEnabled();
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // The tag is the menu item bound to this checkbox in getView.
        final MenuItem item = (MenuItem) buttonView.getTag();
        if (item.isItem()) {
            // Item checkboxes change hiddenMenuItems in memory only; the set is saved when
            // toggleMenuEdition runs with save true. No new filter pass is needed, since items of
            // the edited section stay listed either way.
            if (isChecked) {
                hiddenMenuItems.remove(item.getId());
            } else {
                hiddenMenuItems.add(item.getId());
            }
        } else if (item.isSection()) {
            // Unchecking the edited section ends edit mode and saves; checking another section
            // switches to it and reloads the saved set. Example: while section 10 is edited,
            // checking section 20 discards unsaved changes made in section 10.
            if (editingSectionId == item.getId()) {
                toggleMenuEdition(0, true);
            } else {
                toggleMenuEdition(item.getId(), false);
            }
        }
    }

    @Override
    public void onClick(final View view) {
        // Only info icons carry this id and this listener; their tag holds the info text.
        if (view.getId() == android.R.id.icon) {
            displayInfoText(view.getContext(), view.getTag().toString());
        }
    }

    /**
     * Set the active item identifier.
     *
     * @param activeItemId the active item identifier
     */
    public void setActiveItemId(final int activeItemId) {
        this.activeItemId = activeItemId;
        notifyDataSetChanged();
    }

    /**
     * A sectionId of 0 leaves edit mode. With save the current hidden set is persisted; without
     * it, in-memory changes are replaced by the saved set. A new filter pass follows, and
     * notifyDataSetChanged redraws now, before that pass publishes, so checkboxes and badges
     * switch at once.
     */
    public void toggleMenuEdition(final int sectionId, final boolean save) {
        editingSectionId = sectionId;

        if (save) {
            final Preferences preferences = Preferences.getInstance();
            preferences.saveHiddenMenuItems(hiddenMenuItems);
        } else {
            hiddenMenuItems.clear();

            final Preferences preferences = Preferences.getInstance();
            hiddenMenuItems.addAll(preferences.getHiddenMenuItems());
        }

        getFilter().filter(null);
        notifyDataSetChanged();
    }

    /**
     * Create a new tint list.
     *
     * @param attributeColor the attribute color
     * @return a new tint list
     */
    @Nullable
    private ColorStateList createTintList(@AttrRes final int attributeColor) {
        final TypedValue value = new TypedValue();
        ColorStateList tintList = null;

        // Order matters: a ColorStateList takes the first matching state set, so the disabled
        // colour wins over the activated primary colour, and the empty set is the fallback. The
        // attribute is expected to resolve to a colour resource id; if it does not resolve at all,
        // null is returned.
        if (getContext().getTheme().resolveAttribute(attributeColor, value, true)) {
            final ColorStateList color = ContextCompat.getColorStateList(getContext(), value.resourceId);
            final int primaryColor = ContextCompat.getColor(getContext(), R.color.sq_primary);
            final int defaultColor = color.getDefaultColor();
            tintList = new ColorStateList(
                    new int[][]{DISABLED_STATE_SET, ACTIVATED_STATE_SET, new int[0]},
                    new int[]{
                            color.getColorForState(DISABLED_STATE_SET, defaultColor),
                            primaryColor,
                            defaultColor
                    });
        }

        return tintList;
    }

    private void displayInfoText(Context context, final String infoText) {
        // The info text is parsed as HTML before it is displayed.
        new AlertDialog.Builder(context)
                .setMessage(Html.fromHtml(infoText))
                .setPositiveButton(R.string.sq_ok, null)
                .show();
    }

    @NonNull
    private Drawable getEmptyIcon() {
        // Created once and shared by all rows without an icon.
        if (emptyIcon == null) {
            emptyIcon = new ColorDrawable(Color.TRANSPARENT);
        }
        return emptyIcon;
    }

    private void setIcon(@NonNull final TextView view, final MenuItem item) {
        Drawable icon;
        // An icon id of 0 gets the transparent placeholder, which still gets iconSize bounds and
        // so keeps the text lined up with rows that have icons.
        if (item.getIcon() == 0) {
            icon = getEmptyIcon();
        } else {
            Context context = getContext();
            icon = VectorDrawableCompat.create(context.getResources(), item.getIcon(), context.getTheme());
        }

        // VectorDrawableCompat.create can return null, in which case the text gets no start
        // drawable.
        if (icon != null) {
            // A new drawable from the constant state, mutated, so that the tint does not spread to
            // other drawables sharing that state.
            icon = DrawableCompat.wrap(icon.getConstantState().newDrawable()).mutate();
            icon.setBounds(0, 0, iconSize, iconSize);
            DrawableCompat.setTintList(icon, iconTintList);
        }

        // Relative placement puts the icon on the start side, which flips in right-to-left
        // layouts.
        TextViewCompat.setCompoundDrawablesRelative(view, icon, null, null, null);
    }

    private static class ViewHolder {

        @Nullable
        private TextView badge;
        @Nullable
        private CheckBox checkBox;
        @Nullable
        private ImageView info;
        @Nullable
        private TextView text;

    }

}
