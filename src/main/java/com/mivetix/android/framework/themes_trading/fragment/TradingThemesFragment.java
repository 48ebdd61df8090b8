/*
 * Shows trading themes in a grid, reloads them over the network, and filters and sorts them
 * locally. `onStart` opens a Realm and gets the theme results from `ThemesTradingManager` with a
 * change listener. `requestThemes` enqueues a Retrofit call whose successful body is passed to the
 * manager's `saveThemes`, and swipe-to-refresh repeats that request. Each change notification,
 * like each filter result or sort choice, rebuilds `visibleThemes`, the list the adapter reads by
 * reference, then re-sorts it, notifies the adapter and updates the title. The sort strategy is
 * stored in `ThemesTradingPreferences`; filters come back from a dialog through `onActivityResult`
 * with request code 1.
 */
package com.mivetix.android.framework.themes_trading.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.helper.MenuColorHelper;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.manager.StatusBarManager;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.themes_trading.R;
import com.mivetix.android.framework.themes_trading.adapter.TradingThemesAdapter;
import com.mivetix.android.framework.themes_trading.helper.ThemesTradingPreferences;
import com.mivetix.android.framework.themes_trading.manager.ThemesTradingManager;
import com.mivetix.android.framework.themes_trading.model.ThemesTradingFilter;
import com.mivetix.android.framework.themes_trading.model.TradingTheme;
import com.mivetix.android.framework.themes_trading.model.TradingThemes;
import com.mivetix.android.framework.themes_trading.network.ThemesTradingServices;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TradingThemesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, Callback<TradingThemes> {

    /**
     * The arguments are swapped to sort descending; for example, yields 2.0 and 5.0 place the 5.0
     * theme first.
     */
    private static final Comparator<TradingTheme> highestDividendComparator = new Comparator<TradingTheme>() {
        @Override
        public int compare(TradingTheme theme1, TradingTheme theme2) {
            return Double.compare(theme2.getDividendYield(), theme1.getDividendYield());
        }
    };
    /**
     * A null sliding-month performance counts as 0, so such a theme sorts between positive and
     * negative performers; the order is descending.
     */
    private static final Comparator<TradingTheme> highestPerformanceComparator = new Comparator<TradingTheme>() {
        @Override
        public int compare(TradingTheme theme1, TradingTheme theme2) {
            return Double.compare(theme2.getSlidingMonthPerformance() != null ? theme2.getSlidingMonthPerformance() : 0, theme1.getSlidingMonthPerformance() != null ? theme1.getSlidingMonthPerformance() : 0);
        }
    };
    /**
     * This compares the two timestamps explicitly instead of returning their difference, which
     * would not fit in an int. Later creation dates come first.
     */
    private static final Comparator<TradingTheme> newestComparator = new Comparator<TradingTheme>() {
        @Override
        public int compare(TradingTheme theme1, TradingTheme theme2) {
            final long timestamp1 = theme1.getCreationDate().getTime();
            final long timestamp2 = theme2.getCreationDate().getTime();

            if (timestamp2 < timestamp1) {
                return -1;
            } else if (timestamp2 == timestamp1) {
                return 0;
            } else {
                return 1;
            }
        }
    };
    /**
     * Promoted themes come first; within the same promotion state, the higher
     * `TradingTheme.getPerformance` value comes first.
     */
    private static final Comparator<TradingTheme> ourSelectionComparator = new Comparator<TradingTheme>() {
        @Override
        public int compare(TradingTheme theme1, TradingTheme theme2) {
            final boolean promoted1 = theme1.isPromoted();
            final boolean promoted2 = theme2.isPromoted();

            if (promoted1 == promoted2) {
                return comparePerformance(theme1, theme2);
            } else if (promoted1) {
                return -1;
            } else {
                return 1;
            }
        }

        // This returns 1 when the first theme performs worse, putting the better one first; for
        // example, 3.0 against 7.0 gives 1.
        private int comparePerformance(TradingTheme theme1, TradingTheme theme2) {
            final double performance1 = TradingTheme.getPerformance(theme1);
            final double performance2 = TradingTheme.getPerformance(theme2);

            if (performance1 < performance2) {
                return 1;
            } else if (performance1 > performance2) {
                return -1;
            } else {
                return 0;
            }
        }
    };
    /**
     * The operands are reversed so higher trending values sort first.
     */
    private static final Comparator<TradingTheme> trendingComparator = new Comparator<TradingTheme>() {
        @Override
        public int compare(TradingTheme theme1, TradingTheme theme2) {
            return Double.compare(theme2.getTrending(), theme1.getTrending());
        }
    };
    /**
     * This single filter object is updated in place by `onActivityResult` and is handed to the
     * filter dialog when it opens.
     */
    @NonNull
    private final ThemesTradingFilter filters = new ThemesTradingFilter();
    @NonNull
    private final StatusBarManager statusBarManager = new StatusBarManager();
    /**
     * This holds the default only until `onCreateOptionsMenu` loads the saved strategy or a sort
     * menu item changes it.
     */
    @NonNull
    private SortingStrategy sortingStrategy = ThemesTradingPreferences.DEFAULT_SORTING_STRATEGY;
    /**
     * This listener fires whenever the Realm results change, including after a save of newly
     * fetched themes. It ends the refresh spinner and rebuilds the visible list.
     */
    @NonNull
    private final RealmChangeListener<RealmResults<TradingTheme>> themesListener = new RealmChangeListener<RealmResults<TradingTheme>>() {
        @Override
        public void onChange(@NonNull final RealmResults<TradingTheme> themes) {
            // Refresh the status bar
            statusBarManager.refreshLastUpdateTime();

            // Hide the progress indicator
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }

            // (Re)filter the themes
            filterThemes();
        }
    };
    /**
     * The adapter keeps a reference to this same list, so it is only ever cleared and refilled,
     * never replaced.
     */
    @NonNull
    private final List<TradingTheme> visibleThemes = new ArrayList<>();
    /**
     * The Realm is opened in `onStart` and closed in `onStop`; `themes` and `themesTradingManager`
     * depend on it being open.
     */
    private Realm realm;
    @Nullable
    private SwipeRefreshLayout refreshLayout;
    @Nullable
    private RealmResults<TradingTheme> themes;
    @Nullable
    private TradingThemesAdapter themesAdapter;
    private ThemesTradingManager themesTradingManager;

    public TradingThemesFragment() {
        // Enable options menu
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The action bar and the network request run once the host activity exists. The cast in
        // `updateActionBar` needs that activity to be an `AppCompatActivity`.
        super.onActivityCreated(savedInstanceState);

        // Activate the Action Bar
        updateActionBar();

        // Request trading themes
        requestThemes();

        // Set up the status bar
        statusBarManager.onCreateView(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one set by `setTargetFragment` when the filter dialog opens; other
        // codes, cancels or missing data are ignored.
        super.onActivityResult(requestCode, resultCode, data);

        // Listen to OK button
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
            // The returned filter values are copied into the existing `filters` object rather than
            // replacing it.
            filters.from((ThemesTradingFilter) data.getParcelableExtra("model:themes_trading_filters"));

            // Refilter themes
            filterThemes();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes any items already in the menu before this fragment's own menu is
        // inflated.
        menu.clear();
        inflater.inflate(R.menu.sq_trading_themes, menu);

        // Check the last selected sorting strategy
        sortingStrategy = ThemesTradingPreferences.getInstance().getSortingStrategy();
        updateMenuItemsChecked(menu);

        // Refresh the menu color
        MenuColorHelper.colorMenu(getActivity(), menu);
    }

    /**
     * This marks the submenu item that matches `sortingStrategy`; a missing menu or a missing sort
     * submenu leaves everything unchecked.
     */
    private void updateMenuItemsChecked(Menu menu){
        MenuItem sortMenu = null;
        if(menu!=null){
            sortMenu = menu.findItem(R.id.menu_sort_label);
        }
        if(sortMenu!=null&&sortMenu.getSubMenu()!=null){
            sortMenu.getSubMenu().findItem(getCheckedMenuItemId()).setChecked(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.sq_fragment_trading_themes, container, false);

        // The adapter is bound to `visibleThemes` even while that list is still empty;
        // `filterThemes` fills it later and notifies the adapter.
        if (rootView != null) {
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);

            if (refreshLayout != null) {
                refreshLayout.setColorSchemeResources(R.color.sq_primary);
                refreshLayout.setOnRefreshListener(this);
            }

            final RecyclerView themes = (RecyclerView) rootView.findViewById(R.id.trading_themes);

            if (themes != null) {
                // The column count is a resource value, so it can differ by device configuration.
                final int columnsCount = getResources().getInteger(R.integer.sq_trading_themes_columns);

                // Init the adapter with the visible themes
                themesAdapter = new TradingThemesAdapter(visibleThemes, ThemesTradingPreferences.getInstance().getNewThemesTradingIds());
                // Set the adapter
                themes.setAdapter(themesAdapter);
                // And the layout manager
                themes.setLayoutManager(new GridLayoutManager(getContext(), columnsCount));
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // `visibleThemes` is emptied when the fragment is destroyed; the adapter shares this list.
        visibleThemes.clear();

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Nulling this makes later Realm or network callbacks skip the spinner once the view is
        // gone.
        refreshLayout = null;

        statusBarManager.onDestroyView();

        super.onDestroyView();
    }

    /**
     * The spinner is stopped here because no Realm change will follow a failed request.
     */
    @Override
    public void onFailure(@NonNull final Call<TradingThemes> call, @NonNull final Throwable ex) {
        // Hide the progress indicator
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        // Handle failure
        NetworkRequestHelper.getInstance()
            .handleFailure(getContext(), ex);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean processed = true;
        final int groupId = item.getGroupId();
        final int itemId = item.getItemId();

        // Sort items are recognised by their group id, and the item id picks the strategy in
        // `sortThemes`. Other items go to the superclass.
        if (itemId == R.id.menu_filter) {
            final ThemesTradingFilterFragment fragment = ThemesTradingFilterFragment.newInstance(filters);
            fragment.setTargetFragment(this, 1);
            fragment.show(getChildFragmentManager(), "themes_trading_filter");
        } else if (groupId == R.id.menu_sort) {
            item.setChecked(true);
            sortThemes(itemId);
        } else {
            processed = super.onOptionsItemSelected(item);
        }

        return processed;
    }

    @Override
    public void onRefresh() {
        // Request trading themes
        requestThemes();
    }

    @Override
    public void onResponse(@NonNull final Call<TradingThemes> call, @NonNull final Response<TradingThemes> response) {
        // For an error response, `handleCommonErrors` gets the call, this callback and an action
        // that reopens the theme list through `Mivetix.displayTradingThemes`.
        if (!response.isSuccessful()) {
            final Runnable resumeAction = new Runnable() {
                @Override
                public void run() {
                    Mivetix.getInstance()
                        .displayTradingThemes();
                }
            };

            NetworkRequestHelper.getInstance()
                .handleCommonErrors(getContext(), response, call, this, resumeAction);
        } else {
            final TradingThemes result = response.body();

            // A successful response with a null body does nothing, so no Realm change fires to
            // stop the spinner.
            if (result != null) {
                themesTradingManager.saveThemes(result.getInvestmentThemes());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // A new Realm and manager are created on every start; they are paired with the close in
        // `onStop`.
        realm = Realm.getDefaultInstance();
        themesTradingManager = new ThemesTradingManager(realm);

        // Fetch trading themes and add a change listener
        themes = themesTradingManager.getThemes(themesListener);
    }

    /**
     * Listeners are removed while the results are still valid, and the Realm is closed afterwards.
     */
    @Override
    public void onStop() {
        // Cleanup listener
        if (themes != null && themes.isValid()) {
            themes.removeAllChangeListeners();
        }

        realm.close();

        super.onStop();
    }

    /**
     * This rebuilds `visibleThemes` from scratch. A theme is kept only if it passes risk, term and
     * category matching and, when the "structured products only" flag is set, has a structured
     * product. The list is then sorted with the current comparator. If the results are null or not
     * yet loaded, the list stays empty but is still sorted, redrawn and counted.
     */
    private void filterThemes() {
        // Clean previous reference
        visibleThemes.clear();

        // Check if there are themes
        if (themes != null && themes.isLoaded()) {
            for (final TradingTheme theme : themes) {
                // Filter by risk
                if (!TradingTheme.matchRisk(theme, filters.getRisk())) {
                    continue;
                }

                // Filter by term
                if (!TradingTheme.matchTerm(theme, filters.getTerm())) {
                    continue;
                }

                // Filter by categories
                if (!TradingTheme.matchCategories(theme, filters.getCategoriesId())) {
                    continue;
                }

                // Filter by structured products
                if (filters.getWithStructuredProductsOnly()) {
                    if (!theme.hasStructuredProduct()) {
                        continue;
                    }
                }

                // If we reach this point, the theme is not filtered out
                visibleThemes.add(theme);
            }
        }

        // Sort themes according to current strategy
        Collections.sort(visibleThemes, getCurrentComparator());

        // Refresh the list
        if (themesAdapter != null) {
            themesAdapter.notifyDataSetChanged();
        }

        // Refresh actionbar
        updateActionBar();
    }

    /**
     * The request is tagged with the device language, for example "fr" for a French locale. This
     * fragment is the Retrofit callback for both the response and the failure.
     */
    private void requestThemes() {
        // Request investment themes
        Services.info(ThemesTradingServices.class)
            .getTradingThemes(Device.getInstance()
                .getLocale()
                .getLanguage())
            .enqueue(this);
    }

    /**
     * An unknown item id is logged and returns early, without saving a strategy or re-sorting. A
     * known id is saved so `onCreateOptionsMenu` restores it later.
     */
    private void sortThemes(final int menuItemId) {
        if (menuItemId == R.id.menu_sort_highest_dividend) {
            sortingStrategy = SortingStrategy.HIGHEST_DIVIDEND;
        } else if (menuItemId == R.id.menu_sort_highest_performance) {
            sortingStrategy = SortingStrategy.HIGHEST_PERFORMANCE;
        } else if (menuItemId == R.id.menu_sort_newest) {
            sortingStrategy = SortingStrategy.NEWEST;
        } else if (menuItemId == R.id.menu_sort_our_selection) {
            sortingStrategy = SortingStrategy.SELECTION;
        } else if (menuItemId == R.id.menu_sort_trending) {
            sortingStrategy = SortingStrategy.TRENDING;
        } else {
            // Do we have missing menu items ?
            Log.w("TradingThemesFragment", "Unknown sort menu: " + getResources().getResourceName(menuItemId));
            // Early exit
            return;
        }

        // Save the new strategy
        ThemesTradingPreferences.getInstance()
            .saveSortingStrategy(sortingStrategy);

        // Sort themes according to current strategy
        Collections.sort(visibleThemes, getCurrentComparator());

        // Refresh the list
        if (themesAdapter != null) {
            themesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The title shows the count when any theme is visible or when the loaded results are really
     * empty, which gives a count of 0. For example, if five themes are loaded but the filters hide
     * all of them, the plain title is shown instead.
     */
    private void updateActionBar() {
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        final ActionBar actionBar = activity.getSupportActionBar();

        // Hide the back arrow
        Mivetix.getInstance().displayHomeAsUp(getActivity(),false);

        // Update title as the number of themes found
        if (actionBar != null) {
            final int themesCount = visibleThemes.size();

            if (themesCount > 0 || (themes != null && themes.isValid() && themes.isEmpty())) {
                actionBar.setTitle(getResources().getString(R.string.sq_trading_themes_title, themesCount));
            } else {
                actionBar.setTitle(R.string.sq_trading_themes);
            }
        }
    }

    /**
     * `SELECTION` and any strategy not listed here use the "our selection" comparator.
     */
    private Comparator<? super TradingTheme> getCurrentComparator() {
        final Comparator<TradingTheme> comparator;

        switch (sortingStrategy) {
            case HIGHEST_DIVIDEND:
                comparator = highestDividendComparator;
                break;

            case HIGHEST_PERFORMANCE:
                comparator = highestPerformanceComparator;
                break;

            case NEWEST:
                comparator = newestComparator;
                break;

            case TRENDING:
                comparator = trendingComparator;
                break;

            default:
                comparator = ourSelectionComparator;
                break;
        }

        return comparator;
    }

    /**
     * This mirrors `getCurrentComparator`, so the checked menu item always matches the sort in
     * use.
     */
    @IdRes
    private int getCheckedMenuItemId() {
        final int checkedMenuItemId;

        switch (sortingStrategy) {
            case HIGHEST_DIVIDEND:
                checkedMenuItemId = R.id.menu_sort_highest_dividend;
                break;

            case HIGHEST_PERFORMANCE:
                checkedMenuItemId = R.id.menu_sort_highest_performance;
                break;

            case NEWEST:
                checkedMenuItemId = R.id.menu_sort_newest;
                break;

            case TRENDING:
                checkedMenuItemId = R.id.menu_sort_trending;
                break;

            default:
                // Our selection is the default
                checkedMenuItemId = R.id.menu_sort_our_selection;
                break;
        }

        return checkedMenuItemId;
    }

    /**
     * The constants are matched by name in the two switch statements above; a new constant would
     * fall to the `SELECTION` behaviour in both.
     */
    public enum SortingStrategy {
        SELECTION, NEWEST, TRENDING, HIGHEST_DIVIDEND, HIGHEST_PERFORMANCE
    }

}
