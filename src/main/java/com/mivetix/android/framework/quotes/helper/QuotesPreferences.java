package com.mivetix.android.framework.quotes.helper;

import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.helper.Preferences;
import com.mivetix.android.framework.model.PersonalPage;
import com.mivetix.android.framework.quotes.model.QuotesListSort;
import com.mivetix.android.framework.quotes.model.QuotesMarket;

/**
 * Preferences used in the Quotes part of the SDK.
 */
public final class QuotesPreferences extends Preferences {
    /**
     * Holds no state of its own, so one shared instance is enough; every value is read from and
     * written to the SDK's shared preferences.
     */
    @NonNull
    private static final QuotesPreferences INSTANCE = new QuotesPreferences();

    @NonNull
    public static QuotesPreferences getInstance() {
        return INSTANCE;
    }

    private QuotesPreferences() {
    }

    /**
     * Enum describing Quotes preferences key to save in a shared preferences file.
     */
    public enum Field {
        BEST_TURNOVER_MARKET,
        BEST_VOLUME_MARKET,
        LAST_PERSONAL_PAGE,
        MOVERS_MARKET,
        SORTING_METHOD
    }

    /**
     * Read the best turnover market stored in shared preferences file.
     *
     * @return the best turnover market stored in shared preferences file if all good, CH otherwise
     */
    @NonNull
    public QuotesMarket getBestTurnoverMarket() {
        @NonNull final QuotesMarket market;
        // When no shared preferences are available, every getter returns its default and every
        // save does nothing.
        final SharedPreferences sharedPrefs = Mivetix.getInstance().getSharedPreferences();

        if (sharedPrefs != null) {
            // Keys are the Field constant names, so renaming a Field constant makes values stored
            // under the old name unreadable.
            final String marketRaw = sharedPrefs.getString(Field.BEST_TURNOVER_MARKET.name(), null);
            if (!TextUtils.isEmpty(marketRaw)) {
                QuotesMarket quotesMarket;
                try {
                    // valueOf throws for any text that is not exactly a constant name, such as a
                    // renamed or removed market; that case falls back to CH like a missing or
                    // empty value.
                    quotesMarket = QuotesMarket.valueOf(marketRaw);
                } catch (IllegalArgumentException e) {
                    quotesMarket = null;
                }
                market = quotesMarket != null ? quotesMarket : QuotesMarket.CH;
            } else {
                market = QuotesMarket.CH;
            }
        } else {
            market = QuotesMarket.CH;
        }
        return market;
    }

    /**
     * Read the best volume market stored in shared preferences file.
     *
     * @return the best volume market stored in shared preferences file if all good, CH otherwise
     */
    @NonNull
    public QuotesMarket getBestVolumeMarket() {
        @NonNull final QuotesMarket market;
        final SharedPreferences sharedPrefs = Mivetix.getInstance().getSharedPreferences();

        if (sharedPrefs != null) {
            final String marketRaw = sharedPrefs.getString(Field.BEST_VOLUME_MARKET.name(), null);
            if (!TextUtils.isEmpty(marketRaw)) {
                QuotesMarket quotesMarket;
                try {
                    quotesMarket = QuotesMarket.valueOf(marketRaw);
                } catch (IllegalArgumentException e) {
                    quotesMarket = null;
                }
                market = quotesMarket != null ? quotesMarket : QuotesMarket.CH;
            } else {
                market = QuotesMarket.CH;
            }
        } else {
            market = QuotesMarket.CH;
        }
        return market;
    }

    /**
     * Get last personal page selected by the user
     *
     * @return the last personal page selected by the user
     */
    @Nullable
    public PersonalPage getLastPersonalPage() {
        // Default when nothing is stored. Unlike the market getters, an empty stored string is not
        // treated as missing; it goes to getFromRaw, and whatever that returns is passed back
        // unchanged.
        PersonalPage lastPersonalPage = PersonalPage.createFavoritesPage();
        final SharedPreferences sharedPrefs = Mivetix.getInstance().getSharedPreferences();

        if (sharedPrefs != null) {
            @Nullable final String lastPersonalPageRaw = sharedPrefs.getString(
                    Field.LAST_PERSONAL_PAGE.name(),
                    null
            );
            if (lastPersonalPageRaw != null) {
                lastPersonalPage = PersonalPage.getFromRaw(lastPersonalPageRaw);
            }
        }
        return lastPersonalPage;
    }

    /**
     * Read the movers market from shared pref file.
     *
     * @return the movers market stored in shared preferences file if all good, CH otherwise
     */
    @NonNull
    public QuotesMarket getMoversMarket() {
        @NonNull final QuotesMarket market;
        final SharedPreferences sharedPrefs = Mivetix.getInstance().getSharedPreferences();

        if (sharedPrefs != null) {
            final String marketRaw = sharedPrefs.getString(Field.MOVERS_MARKET.name(), null);
            if (!TextUtils.isEmpty(marketRaw)) {
                QuotesMarket quotesMarket;
                try {
                    quotesMarket = QuotesMarket.valueOf(marketRaw);
                } catch (IllegalArgumentException e) {
                    quotesMarket = null;
                }
                market = quotesMarket != null ? quotesMarket : QuotesMarket.CH;
            } else {
                market = QuotesMarket.CH;
            }
        } else {
            market = QuotesMarket.CH;
        }
        return market;
    }

    /**
     * Read the sorting method from shared pref file.
     *
     * @return the sorting method stored in shared preferences file if all good, null otherwise.
     */
    @Nullable
    public QuotesListSort getSortingMethod() {
        // There is no default sort: null means nothing is stored, the value is empty, or it no
        // longer matches a constant.
        QuotesListSort sortingMethod;
        final SharedPreferences sharedPrefs = Mivetix.getInstance().getSharedPreferences();

        if (sharedPrefs != null) {
            final String sortingMethodRaw = sharedPrefs.getString(Field.SORTING_METHOD.name(), null);
            if (!TextUtils.isEmpty(sortingMethodRaw)) {
                try {
                    sortingMethod = QuotesListSort.valueOf(sortingMethodRaw);
                } catch (IllegalArgumentException e) {
                    sortingMethod = null;
                }
            } else {
                sortingMethod = null;
            }
        } else {
            sortingMethod = null;
        }
        return sortingMethod;
    }


    /**
     * Save a best turnover market in shared pref file.
     *
     * @param market market to save
     */
    public void saveBestTurnoverMarket(@Nullable final QuotesMarket market) {
        final SharedPreferences sharedPrefs = Mivetix.getInstance().getSharedPreferences();
        if (sharedPrefs != null) {
            final SharedPreferences.Editor editor = sharedPrefs.edit();
            if (market == null) {
                // Removing the key instead of storing null makes the matching getter return its
                // default again.
                editor.remove(Field.BEST_TURNOVER_MARKET.name());
            } else {
                // Stored as name() because the getter reads it back through valueOf.
                editor.putString(Field.BEST_TURNOVER_MARKET.name(), market.name());
            }
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a getter called right after sees the new value.
            editor.apply();
        }
    }

    /**
     * Save a best volume market in shared pref file.
     *
     * @param market market to save
     */
    public void saveBestVolumeMarket(@Nullable final QuotesMarket market) {
        final SharedPreferences sharedPrefs = Mivetix.getInstance().getSharedPreferences();
        if (sharedPrefs != null) {
            final SharedPreferences.Editor editor = sharedPrefs.edit();
            if (market == null) {
                editor.remove(Field.BEST_VOLUME_MARKET.name());
            } else {
                editor.putString(Field.BEST_VOLUME_MARKET.name(), market.name());
            }
            editor.apply();
        }
    }

    /**
     * Save the last personal page selected by user in shared pref file
     *
     * @param lastPersonalPage last personal page selected by the user
     */
    public void saveLastPersonalPage(@Nullable final PersonalPage lastPersonalPage) {
        final SharedPreferences sharedPrefs = Mivetix.getInstance().getSharedPreferences();
        if (sharedPrefs != null) {
            final SharedPreferences.Editor editor = sharedPrefs.edit();
            if (lastPersonalPage == null) {
                editor.remove(Field.LAST_PERSONAL_PAGE.name());
            } else {
                // Must round-trip through PersonalPage.getFromRaw, which the getter uses to read
                // it back.
                editor.putString(Field.LAST_PERSONAL_PAGE.name(), lastPersonalPage.toRaw());
            }
            editor.apply();
        }
    }

    /**
     * Save a movers market in shared pref file.
     *
     * @param market market to save
     */
    public void saveMoversMarket(@Nullable final QuotesMarket market) {
        final SharedPreferences sharedPrefs = Mivetix.getInstance().getSharedPreferences();
        if (sharedPrefs != null) {
            final SharedPreferences.Editor editor = sharedPrefs.edit();
            if (market == null) {
                editor.remove(Field.MOVERS_MARKET.name());
            } else {
                editor.putString(Field.MOVERS_MARKET.name(), market.name());
            }
            editor.apply();
        }
    }

    /**
     * Save a sorting method in shared pref file.
     *
     * @param sortingMethod sorting method to save
     */
    public void saveSortingMethod(@Nullable QuotesListSort sortingMethod) {
        final SharedPreferences sharedPrefs = Mivetix.getInstance().getSharedPreferences();
        if (sharedPrefs != null) {
            final SharedPreferences.Editor editor = sharedPrefs.edit();
            if (sortingMethod == null) {
                editor.remove(Field.SORTING_METHOD.name());
            } else {
                // Read back through valueOf, so the stored text has to be the constant's name for
                // the value to round-trip.
                editor.putString(Field.SORTING_METHOD.name(), sortingMethod.toString());
            }
            editor.apply();
        }
    }
}
