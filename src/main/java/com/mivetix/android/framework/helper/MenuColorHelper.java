package com.mivetix.android.framework.helper;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.mivetix.android.framework.R;

/**
 * Tints toolbar menu icons with the toolbar text colour, so icons from any source match the
 * toolbar.
 */
public final class MenuColorHelper {

    private MenuColorHelper() {
    }

    public static void colorMenu(@Nullable Activity activity, @Nullable Menu menu) {
        if (activity == null || menu == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            colorMenuItem(activity, menu.getItem(i));
        }
    }

    public static void colorMenuItem(@Nullable Activity activity, @Nullable MenuItem menuItem) {
        if (activity == null || menuItem == null) {
            return;
        }
        Drawable icon = menuItem.getIcon();
        if (icon != null) {
            // mutate() keeps the tint off the drawable shared with other users of the resource.
            Drawable tinted = DrawableCompat.wrap(icon).mutate();
            DrawableCompat.setTint(tinted, ContextCompat.getColor(activity, R.color.sq_toolbar_text));
            menuItem.setIcon(tinted);
        }
    }
}
