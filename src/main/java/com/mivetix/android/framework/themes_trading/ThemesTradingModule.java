/*
 * Routes two display abilities to fullscreen fragments: one for a single trading theme and one for
 * the theme list. `can` claims only those two abilities, and `handle` ignores any other. Each
 * display path first checks the white-label `themesTrading` flag and otherwise does nothing. The
 * Realm annotation makes this class also serve as the Realm module that groups this library's
 * model classes.
 */
package com.mivetix.android.framework.themes_trading;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.config.WhiteLabel;
import com.mivetix.android.framework.interfaces.Module;
import com.mivetix.android.framework.interfaces.Module.Ability;
import com.mivetix.android.framework.themes_trading.fragment.TradingThemeFragment;
import com.mivetix.android.framework.themes_trading.fragment.TradingThemesFragment;
import com.mivetix.android.framework.themes_trading.model.TradingTheme;

import io.realm.RealmObject;
import io.realm.annotations.RealmModule;

/**
 * With `library = true` and `allClasses = true`, Realm treats every model class in this library as
 * part of one module that an app's Realm configuration can include.
 */
@RealmModule(library = true, allClasses = true)
public class ThemesTradingModule implements Module {

    @Override
    public boolean can(@NonNull final Ability ability) {
        return ability == Ability.DISPLAY_TRADING_THEME
            || ability == Ability.DISPLAY_TRADING_THEMES;
    }

    @Override
    public void handle(@NonNull final Ability ability, final Object... parameters) {
        // Abilities that `can` does not claim fall through to the empty default, so calling
        // `handle` without checking `can` first is harmless.
        switch (ability) {
            case DISPLAY_TRADING_THEME:
                displayTradingTheme(parameters);
                break;

            case DISPLAY_TRADING_THEMES:
                displayTradingThemes();
                break;

            default:
                break;
        }
    }

    @VisibleForTesting
    void displayTradingTheme(final Object... parameters) {
        // Every guard fails silently: no parameters, feature flag off, first parameter not a
        // `TradingTheme`, or a theme whose Realm object is deleted or whose Realm is closed.
        // Parameters after the first are ignored.
        if (parameters != null && parameters.length >= 1) {
            if (WhiteLabel.getInstance().themesTrading) {
                final Object parameter = parameters[0];

                if (parameter instanceof TradingTheme) {
                    final TradingTheme theme = (TradingTheme) parameter;

                    if (RealmObject.isValid(theme)) {
                        final Bundle arguments = new Bundle();
                        // Only the theme id goes into the arguments, not the Realm object itself,
                        // under a key the receiving fragment must read back.
                        arguments.putString("model:trading_theme:id", theme.getThemeId());

                        final TradingThemeFragment themeFragment = new TradingThemeFragment();
                        themeFragment.setArguments(arguments);

                        // The single-theme screen gets the tag "trading_theme", while the list
                        // screen below is started with a null tag.
                        Mivetix.getInstance()
                            .startFragment(Mivetix.FragmentPosition.FULLSCREEN, themeFragment, "trading_theme");
                    }
                }
            }
        }
    }

    @VisibleForTesting
    void displayTradingThemes() {
        // This uses the same feature-flag gate as the single-theme path; the list fragment needs
        // no arguments.
        if (WhiteLabel.getInstance().themesTrading) {
            Mivetix.getInstance()
                .startFragment(Mivetix.FragmentPosition.FULLSCREEN, new TradingThemesFragment(), null);
        }
    }

}
