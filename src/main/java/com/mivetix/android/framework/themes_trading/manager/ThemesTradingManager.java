/*
 * Reads and writes theme-trading data in the Realm held by the DatabaseManager base. Each getter
 * builds a query and runs it at once when the callback is null. Otherwise it starts the query
 * asynchronously and registers the callback as a change listener, and the returned object stays
 * unloaded until that listener fires. Writers run in asynchronous transactions: saveCategories and
 * saveThemes replace every stored row of their type, while saveTheme upserts a single theme.
 * Before themes are copied, prepareThemeForSaving fills in derived primary keys and the
 * related-theme ID list.
 */
package com.mivetix.android.framework.themes_trading.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivetix.android.framework.manager.DatabaseManager;
import com.mivetix.android.framework.model.RealmString;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.themes_trading.model.StructuredProduct;
import com.mivetix.android.framework.themes_trading.model.TradingCategory;
import com.mivetix.android.framework.themes_trading.model.TradingPortfolio;
import com.mivetix.android.framework.themes_trading.model.TradingTheme;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class ThemesTradingManager extends DatabaseManager {
    public ThemesTradingManager(@NonNull Realm realm) {
        super(realm);
    }

    @NonNull
    public RealmResults<TradingCategory> getCategories(@Nullable RealmChangeListener<RealmResults<TradingCategory>> callback) {
        RealmQuery<TradingCategory> query = getRealm().where(TradingCategory.class);
        RealmResults<TradingCategory> categories;

        if (callback == null) {
            categories = query.findAllSorted("name");
        } else {
            // Async results start unloaded; the listener is attached immediately so it fires once
            // loading completes and again on later changes.
            categories = query.findAllSortedAsync("name");
            categories.addChangeListener(callback);
        }

        return categories;
    }

    @Nullable
    public RealmResults<Quote> getPortfolio(@Nullable TradingTheme theme,
                                            @Nullable RealmChangeListener<RealmResults<Quote>> callback) {
        // Stays null, rather than an empty result, when the theme yields no stock keys, so callers
        // must null-check.
        RealmResults<Quote> realmResults = null;

        String[] stockKeys = TradingTheme.getPortfolioStockKeys(theme);

        if (stockKeys.length != 0) {
            // Selects the quotes whose key is one of the theme's portfolio stock keys, heaviest
            // portfolioWeight first.
            RealmQuery<Quote> realmQuery = getRealm().where(Quote.class).in("key", stockKeys);

            if (callback == null) {
                realmResults = realmQuery.findAllSorted("portfolioWeight", Sort.DESCENDING);
            } else {
                realmResults = realmQuery.findAllSortedAsync("portfolioWeight", Sort.DESCENDING);
                realmResults.addChangeListener(callback);
            }
        }

        return realmResults;
    }

    @Nullable
    public TradingTheme getTheme(@Nullable String id, @Nullable RealmChangeListener<TradingTheme> callback) {
        TradingTheme theme = null;

        // A null id returns null without querying.
        if (id != null) {
            RealmQuery<TradingTheme> query = getRealm().where(TradingTheme.class).equalTo("themeId", id);
            if (callback == null) {
                theme = query.findFirst();
            } else {
                // findFirstAsync returns a placeholder object at once; its fields are usable only
                // after the listener reports it loaded.
                theme = query.findFirstAsync();
                theme.addChangeListener(callback);
            }
        }

        return theme;
    }

    @NonNull
    public RealmResults<TradingTheme> getThemes(@Nullable RealmChangeListener<RealmResults<TradingTheme>> callback) {
        // Only themes flagged available and whose status equals 4 are returned, in no particular
        // order.
        RealmQuery<TradingTheme> query = getRealm().where(TradingTheme.class).equalTo("available", true)
                .equalTo("status", 4);
        RealmResults<TradingTheme> themes;

        if (callback == null) {
            themes = query.findAll();
        } else {
            themes = query.findAllAsync();
            themes.addChangeListener(callback);
        }

        return themes;
    }

    public void saveCategories(@Nullable final List<TradingCategory> categories) {
        // A null or empty list is ignored, so it leaves the stored categories in place.
        if (categories != null && !categories.isEmpty()) {
            final List<TradingCategory> realmCategories = getDetachedObjects(categories);
            executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    // Deleting before copying makes the table mirror the list: categories absent
                    // from it are dropped, and the rest are inserted or updated by primary key.
                    realm.where(TradingCategory.class).findAll().deleteAllFromRealm();

                    realm.copyToRealmOrUpdate(realmCategories);
                }
            });
        }
    }

    public void saveTheme(@Nullable final TradingTheme theme) {
        if (theme != null) {
            final TradingTheme realmTheme = getDetachedObjects(theme);
            executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    // Runs inside the transaction so the derived IDs are set before
                    // copyToRealmOrUpdate matches rows by primary key.
                    prepareThemeForSaving(realmTheme);

                    realm.copyToRealmOrUpdate(realmTheme);
                }
            });
        }
    }

    public void saveThemes(@Nullable final List<TradingTheme> themes) {
        if (themes != null && !themes.isEmpty()) {
            final List<TradingTheme> realmThemes = getDetachedObjects(themes);
            executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    // IDs are derived for every theme before the wipe and copy below, so each
                    // portfolio entry and structured product carries its primary key when written.
                    for (TradingTheme theme : realmThemes) {
                        prepareThemeForSaving(theme);
                    }

                    realm.where(TradingTheme.class).findAll().deleteAllFromRealm();

                    realm.copyToRealmOrUpdate(realmThemes);
                }
            });
        }
    }

    /**
     * Derives keys from the theme's current contents: each portfolio entry gets
     * TradingPortfolio.getId, the structured product gets buildId, and relatedThemesIds is rebuilt
     * from the related themes' themeId values.
     */
    private void prepareThemeForSaving(@Nullable TradingTheme theme) {
        if (theme != null) {
            RealmList<TradingPortfolio> realmPortfolioEntries = theme.getPortfolio();
            RealmList<TradingTheme> realmRelatedThemeEntries = theme.getRelatedThemes();
            StructuredProduct structuredProduct = theme.getStructuredProduct();

            // Clearing first makes the list an exact copy of the related themes, so saving the
            // same theme twice does not duplicate IDs.
            theme.getRelatedThemesIds().clear();

            if(realmPortfolioEntries != null) {
                for (TradingPortfolio tradingPortfolio : realmPortfolioEntries) {
                    tradingPortfolio.setId(TradingPortfolio.getId(tradingPortfolio));
                }
            }

            if(realmRelatedThemeEntries != null) {
                for (TradingTheme realmTheme : realmRelatedThemeEntries) {
                    theme.getRelatedThemesIds().add(new RealmString(realmTheme.getThemeId()));
                }
            }

            if (structuredProduct != null) {
                structuredProduct.setId(structuredProduct.buildId());
            }
        }
    }
}
