/*
 * Describes one row of a menu: an item, a section header, a search field, an image or a separator,
 * chosen by MenuType. The constructor is private, so rows are made through static factories that
 * set the type and fill per-kind defaults. Titles given as string resources are resolved through
 * getString, which turns a missing context or a zero resource id into an empty string. Most fields
 * are final; data is the one field changed after construction, through setData, and isEnabled
 * combines the type with the editable flag.
 */
package com.mivetix.android.menu;

import android.content.Context;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.mivetix.android.R;

@SuppressWarnings("ConstantConditions")
public final class MenuItem
{
    private int badgeCount;
    /**
     * Payload a caller attaches to the row; null until setData is called.
     */
    @Nullable
    private Object data;
    private final boolean editable;
    @DrawableRes
    private final int icon;
    private final int id;
    @NonNull
    private final String infoText;
    private final String name;
    private final int sectionId;
    @NonNull
    private final MenuType type;
    private final boolean visible;


    @NonNull
    public static MenuItem image(@Nullable Context context, @StringRes int title, @DrawableRes int icon, int id, boolean visible)
    {
        // Image rows get section id 0, no badge and no info text, and are not editable.
        return new MenuItem(MenuType.IMAGE, getString(context, title), icon, id, 0, visible, false, 0, "");
    }

    @NonNull
    public static MenuItem item(@Nullable Context context, @StringRes int title, @DrawableRes int icon, int id, int sectionId, boolean visible, boolean editable, int badgeCount)
    {
        return item(getString(context, title), icon, id, sectionId, visible, editable, badgeCount);
    }

    @NonNull
    public static MenuItem item(String title, @DrawableRes int icon, int id, int sectionId, boolean visible, boolean editable, int badgeCount)
    {
        return new MenuItem(MenuType.ITEM, title, icon, id, sectionId, visible, editable, badgeCount, "");
    }

    @NonNull
    public static MenuItem search(@Nullable Context context, int id)
    {
        // Search rows use section id -1 and are always visible and editable, so isEnabled returns
        // true for them.
        return new MenuItem(MenuType.SEARCH, getString(context, R.string.sq_search), R.drawable.sq_ic_search, id, -1, true, true, 0, "");
    }

    @NonNull
    public static MenuItem section(@Nullable Context context, @StringRes int title, int id, boolean visible, boolean editable)
    {
        return section(getString(context, title), id, visible, editable, "");
    }

    @NonNull
    public static MenuItem section(@Nullable Context context, @StringRes int title, int id, boolean visible, boolean editable, @StringRes int infoText)
    {
        return section(getString(context, title), id, visible, editable, getString(context, infoText));
    }

    @NonNull
    public static MenuItem section(String title, int id, boolean visible, boolean editable, @NonNull String infoText)
    {
        // Sections carry no icon or badge and use section id 0; only sections receive a non-empty
        // info text.
        return new MenuItem(MenuType.SECTION, title, 0, id, 0, visible, editable, 0, infoText);
    }

    @NonNull
    public static MenuItem separator()
    {
        // Separators are visible but not editable and have no title, so isEnabled returns false
        // for them.
        return new MenuItem(MenuType.SEPARATOR, "", 0, 0, 0, true, false, 0, "");
    }

    private MenuItem(@NonNull MenuType type, String title, @DrawableRes int icon, int id, int sectionId, boolean visible, boolean editable, int badgeCount, @NonNull String infoText)
    {
        this.badgeCount = badgeCount;
        this.editable = editable;
        this.icon = icon;
        this.id = id;
        this.infoText = infoText;
        this.name = title;
        this.sectionId = sectionId;
        this.type = type;
        this.visible = visible;
    }

    public int getBadgeCount()
    {
        return badgeCount;
    }

    @Nullable
    public Object getData()
    {
        return data;
    }

    @DrawableRes
    public int getIcon()
    {
        return icon;
    }

    public int getId()
    {
        return id;
    }

    @NonNull
    public String getInfoText()
    {
        return infoText;
    }

    public String getName()
    {
        return name;
    }

    public int getSectionId()
    {
        return sectionId;
    }

    @NonNull
    public MenuType getType()
    {
        return type;
    }

    public boolean isEditable()
    {
        return editable;
    }

    public boolean isEnabled()
    {
        // Only item and search rows can be enabled, and only when editable; a section built with
        // editable true still returns false.
        return (isItem() || isSearch()) && isEditable();
    }

    public boolean isItem()
    {
        return MenuType.ITEM.equals(type);
    }

    public boolean isSearch()
    {
        return MenuType.SEARCH.equals(type);
    }

    public boolean isSection()
    {
        return MenuType.SECTION.equals(type);
    }

    public boolean isSeparator()
    {
        return MenuType.SEPARATOR.equals(type);
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setData(@Nullable Object data)
    {
        this.data = data;
    }

    @NonNull
    private static String getString(@Nullable Context context, @StringRes int resId)
    {
        // Returns an empty string when the context is null or resId is 0, so section(context,
        // title, id, visible, editable, 0) gets an empty info text.
        return context != null && resId != 0 ? context.getString(resId) : "";
    }
}
