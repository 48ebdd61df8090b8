/*
 * Runs a search screen whose action-bar SearchView feeds text into checkQueryAndPerformSearch,
 * which either starts a paged network search or falls back to showing stored search history.
 * Replies arrive asynchronously in SearchRequestListener, which stores each quote through
 * QuotesManager, appends it to the inherited quotes list and, for underlying results, records
 * request params at the matching index. The list adapter switches between the base-class adapter
 * and SearchHistoryAdapter depending on whether the query is blank, and decorateListView adds or
 * removes the history header to match. A fragment-owned Realm is opened lazily by ensureRealm and
 * closed in onStop, and both managers are rebuilt whenever a new Realm is opened.
 */
package com.mivetix.android.framework.search.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.helper.MenuColorHelper;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.model.search.SearchType;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.manager.QuotesManager;
import com.mivetix.android.framework.search.R;
import com.mivetix.android.framework.search.adapter.QuotesListSearchAdapter;
import com.mivetix.android.framework.search.adapter.SearchHistoryAdapter;
import com.mivetix.android.framework.search.helper.SearchPreferences;
import com.mivetix.android.framework.search.manager.SearchManager;
import com.mivetix.android.framework.search.model.Search;
import com.mivetix.android.framework.search.model.SearchHistory;
import com.mivetix.android.framework.search.model.SearchResult;
import com.mivetix.android.framework.search.model.SearchUnderlyingResult;
import com.mivetix.android.framework.search.network.SearchServices;
import com.mivetix.android.framework.view.HorizontalButtonList;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own query listener, history-action listener and change listener for the live history
 * results, so history edits can redraw the header and refresh the adapter.
 */
public class SearchFragment extends BaseSearchFragment implements SearchView.OnQueryTextListener, SearchHistoryAdapter.OnSearchHistoryActionsListener, RealmChangeListener<RealmResults<SearchHistory>> {
    @Nullable
    private HorizontalButtonList searchResultsType;
    @Nullable
    private SearchView searchView;
    @Nullable
    private View searchHistoryHeader;
    @NonNull
    private final List<String> requestParams = new ArrayList<>();
    /**
     * An empty query means history mode; createAdapter and search both test it with isQueryValid.
     */
    private String searchQuery = "";
    /**
     * Live Realm results; set to null in onStop and fetched again by createAdapter when null or
     * invalid.
     */
    private RealmResults<SearchHistory> searchHistory;
    @Nullable
    private MenuItem searchTypeMenu;
    @Nullable
    private Call<Search> searchCall;

    @Nullable
    private Realm realm;
    /**
     * Bound to the current Realm and reset to null when a new one is opened, so a manager never
     * outlives its Realm.
     */
    private SearchManager searchManager;
    private QuotesManager quotesManager;

    @NonNull
    private Search.ResultType searchResultType = Search.ResultType.STANDARD;
    /**
     * Kept across onCreateView calls so re-attaching reuses the same view and its listeners.
     */
    private View fragmentView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast assumes the host is an AppCompatActivity.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        Mivetix.getInstance().displayHomeAsUp(getActivity(), true);
        if (actionBar != null) {
            actionBar.setTitle(R.string.sq_search);
        }
        statusBarManager.onCreateView(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, and in that case the quote key is read from the returned
        // intent.
        if (resultCode == Activity.RESULT_OK) {
            sendResult(data.getStringExtra("model:quote_key"));
        }
    }

    @Override
    public void onChange(@NonNull RealmResults<SearchHistory> searchHistories) {
        // History going empty or non-empty may require adding or removing the header before the
        // adapter redraws.
        decorateListView();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckedChanged(HorizontalButtonList view, Button button) {
        // No selected button, or the button tagged at position 1, selects standard results; any
        // other position selects underlying. search(true) then restarts from a reset state.
        if (button == null || button.getTag(R.id.sq_horizontal_button_list_position).equals(1)) {
            searchResultType = Search.ResultType.STANDARD;
        } else {
            searchResultType = Search.ResultType.UNDERLYING;
        }
        search(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passes this fragment, which implements RealmChangeListener, so onChange can follow
        // history changes.
        searchHistory = getSearchManager().getSearchHistory(this);

        Bundle bundle = getArguments();
        if (null != bundle) {
            // An explicit type in the arguments wins; otherwise the saved preference is used.
            searchType = (SearchType) bundle.getSerializable("model:search_type");
        }
        if (null == searchType) {
            searchType = SearchPreferences.getInstance().getSearchType();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only this fragment's items in the menu.
        menu.clear();
        inflater.inflate(R.menu.sq_search, menu);
        searchTypeMenu = menu.findItem(R.id.menu_search_type_label);
        // The search view is configured and expanded before the type item is selected, because
        // that selection runs the type-change path and starts a search.
        configureSearchView(menu.findItem(R.id.menu_search));
        setSearchTypeMenu(menu);

        MenuColorHelper.colorMenu(getActivity(), menu);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate view or use existing one (if re-attaching, the fragment removes the view but calls onCreateView)
        if (null == fragmentView) {
            // Inflated only once; the check above skips this when the view is reused.
            fragmentView = inflater.inflate(R.layout.sq_fragment_search, container, false);
            if (null != fragmentView) {
                searchResultsCount = fragmentView.findViewById(R.id.search_results_count);
                searchResultsType = fragmentView.findViewById(R.id.search_results_type);
                if (null != searchResultsType) {
                    searchResultsType.setOnCheckChangeListener(this);
                }
            }
        }
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        // Drops the cached view so the next creation inflates a fresh layout.
        fragmentView = null;
        searchResultsType = null;
        requestParams.clear();

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        // Quote positions map straight into quotes; history positions must first be shifted past
        // the header.
        if (adapter instanceof QuotesListSearchAdapter) {
            if (position >= 0 && position < quotes.size()) {
                Quote quote = quotes.get(position);
                if (null != quote) {
                    onQuoteSelected(position, quote);
                }
            }
        } else if (adapter instanceof SearchHistoryAdapter) {
            // With one header, tapping position 1 gives history index 0 and tapping the header
            // gives -1, which the range check rejects.
            position -= getListView().getHeaderViewsCount();
            if (searchHistory.isValid() && position >= 0 && position < searchHistory.size()) {
                SearchHistory sh = searchHistory.get(position);
                if (null != sh && sh.isValid()) {
                    onSearchHistorySelected(sh);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = true;
        // Type items share one menu group, and the item id is mapped back to a SearchType by
        // forId.
        if (item.getGroupId() == R.id.menu_search_type) {
            item.setChecked(true);
            searchType = SearchType.forId(item.getItemId());
            if (searchTypeMenu != null) {
                searchTypeMenu.setTitle(searchType.getShortTextId());
            }
            SearchPreferences.getInstance().saveSearchType(searchType);
            // The toggle is recomputed for the new type before searching, since it can change
            // searchResultType.
            toggleSearchResultsType();
            search(true);
        } else {
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // this is called after a submit as well ...
        checkQueryAndPerformSearch(newText);
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        checkQueryAndPerformSearch(query);
        // Submit uses the same path as text changes, so one submit may search twice.
        return false;
    }

    @Override
    public void onRemove(@NotNull SearchHistory searchHistory) {
        // Only deletes the entry; the list refresh is left to onChange.
        getSearchManager().removeSearchHistory(searchHistory);
    }

    @Override
    public void onStop() {
        // listener cleanup
        RealmResults<SearchHistory> realmResults = searchHistory;
        // Results become invalid once the Realm closes, so listeners are removed only while they
        // are still valid.
        if (null != realmResults && realmResults.isValid()) {
            realmResults.removeAllChangeListeners();
        }
        searchHistory = null;

        // removes the adapter
        setListAdapter(null);
        // Nulling the adapter makes resetAdapterIfNecessary build a new one on the next query
        // change.
        adapter = null;

        // makes sure the Realm is closed (re-opened on demand by ensureRealm)
        if (null != realm) {
            // Closing invalidates the history results and the managed quotes, which is why the
            // later code checks isValid and calls ensureRealm.
            realm.close();
        }

        super.onStop();
    }

    // region Methods

    @Nullable
    @Override
    protected ArrayAdapter<?> createAdapter() {
        ArrayAdapter<?> adapter;
        // A non-blank query uses the base adapter over quotes; a blank one uses the history
        // adapter, or null when no context is attached.
        if (isQueryValid(searchQuery)) {
            adapter = super.createAdapter();
        } else {
            // Needed after onStop, which sets searchHistory to null.
            if (searchHistory == null || !searchHistory.isValid()) {
                searchHistory = getSearchManager().getSearchHistory(this);
            }
            Context context = getContext();
            if (null != context) {
                adapter = new SearchHistoryAdapter(context, searchHistory, this);
            } else {
                adapter = null;
            }
        }
        return adapter;
    }

    /**
     * Each non-null quote is given its search price, saved, then appended; quotes that are null
     * are skipped.
     */
    private void addSearchResults(@NonNull List<SearchResult> items) {
        for (SearchResult searchResult : items) {
            Quote quote = searchResult.getQuote();
            if (null != quote) {
                quote.setPriceSearch(searchResult.getPrice());
                getQuotesManager().saveQuote(quote);
                quotes.add(quote);
            }
        }
    }

    /**
     * The quote and its params are appended in the same step, so for underlying results each
     * requestParams index matches the quote's position.
     */
    private void addSearchUnderlyingResults(@NonNull List<SearchUnderlyingResult> items) {
        for (SearchUnderlyingResult searchUnderlyingResult : items) {
            SearchResult searchResult = searchUnderlyingResult.getResult();
            if (null != searchResult) {
                Quote quote = searchResult.getQuote();
                if (null != quote) {
                    quote.setPriceSearch(searchResult.getPrice());
                    getQuotesManager().saveQuote(quote);
                    quotes.add(quote);
                    requestParams.add(searchUnderlyingResult.getRequestParams());
                }
            }
        }
    }

    /**
     * A non-blank query is stored and searched from scratch; a blank one hides the toggle and
     * clears the results. In both cases the adapter type may need to change.
     */
    private void checkQueryAndPerformSearch(String pQuery) {
        if (isQueryValid(pQuery)) {
            searchQuery = pQuery;
            toggleSearchResultsType();
            search(true);
        } else {
            searchQuery = "";
            if (null != searchResultsType) {
                searchResultsType.setVisibility(View.GONE);
            }
            resetSearchSettings();
        }
        resetAdapterIfNecessary();
    }

    private void configureSearchView(@Nullable MenuItem searchMenu) {
        if (null != searchMenu) {
            MenuItemCompat.setOnActionExpandListener(searchMenu, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Collapsing the search field leaves the screen instead of showing a collapsed
                    // icon.
                    Mivetix.getInstance().goBack();
                    return true;
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true;
                }
            });

            searchView = (SearchView) MenuItemCompat.getActionView(searchMenu);
            if (null != searchView) {
                Bundle arguments = getArguments();
                // Keeps the text field expanded rather than showing only the search icon.
                searchView.setIconifiedByDefault(false);
                searchView.setOnQueryTextListener(this);
                String query;
                // A quote key in the arguments pre-fills the query with that quote's symbol, if
                // the quote exists and is still valid.
                if (null != arguments && !TextUtils.isEmpty(query = arguments.getString("model:quote_key", ""))) {
                    Quote quote = getQuotesManager().getQuote(query, null);
                    if (quote != null && RealmObject.isValid(quote)) {
                        setSearchQuery(quote.getSymbol());
                    }
                }
            }
            // Expanded only after the listener is attached, so the expand goes through the
            // listener set above.
            MenuItemCompat.expandActionView(searchMenu);
        }
    }

    private void decorateListView() {
        ListView listView;
        try {
            // getListView throws until the content view exists; onChange can fire before that.
            listView = getListView();
        } catch (IllegalStateException e) {
            // happens if getListView is called when the view is not fully created
            return;
        }

        if (adapter instanceof SearchHistoryAdapter) {
            if (null != searchHistory && searchHistory.isValid() && !searchHistory.isEmpty()) {
                // The header is added only when none is present, so repeated history changes do
                // not stack headers.
                if (listView.getHeaderViewsCount() == 0) {
                    Context context = getContext();
                    // API < 19 workaround: a header can only be added while no plain adapter is set
                    if (null == searchHistoryHeader && null != context) {
                        searchHistoryHeader = LayoutInflater.from(context).inflate(R.layout.sq_recent_search_header, null, false);
                    }
                    if (null != searchHistoryHeader) {
                        boolean workAroundUsed = false;
                        ListAdapter oldAdapter = listView.getAdapter();
                        // On SDK levels below KITKAT a plain adapter is removed while the header
                        // is added, then restored.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && null != oldAdapter && !(oldAdapter instanceof HeaderViewListAdapter)) {
                            workAroundUsed = true;
                        }

                        if (workAroundUsed) {
                            listView.setAdapter(null);
                        }
                        // Passing false makes the header unselectable, so taps on it do not behave
                        // like history entries.
                        listView.addHeaderView(searchHistoryHeader, null, false);
                        if (workAroundUsed) {
                            listView.setAdapter(oldAdapter);
                        }
                    }
                }
            } else if (null != searchHistory) {
                // Empty or invalid history removes the header.
                listView.removeHeaderView(searchHistoryHeader);
            }
        } else if (null != searchHistory) {
            // The quotes adapter shows no header.
            listView.removeHeaderView(searchHistoryHeader);
        }
    }

    @Override
    protected void resetSearchSettings() {
        super.resetSearchSettings();
        // Params are cleared together with the results so the indexes stay aligned with quotes.
        requestParams.clear();
    }

    private void onSearchHistorySelected(@NonNull SearchHistory searchHistory) {
        // Displays search results
        setSearchQuery(searchHistory.getQuery());
        if (null != searchTypeMenu) {
            Menu subMenu = searchTypeMenu.getSubMenu();
            // Selects the entry's product type as if it were tapped in the submenu, running the
            // type-change path.
            subMenu.performIdentifierAction(searchHistory.getProductTypeEnum().getId(), 0);
        }
    }

    private void onQuoteSelected(int position, @NonNull Quote quote) {
        switch (this.searchResultType) {
            case STANDARD:
                // When a result is expected, a valid candidate is returned to the caller;
                // otherwise the query is saved to history and the detail screen opens.
                if (shouldSendResult()) {
                    if (isCandidateValid(quote)) {
                        this.sendResult(quote);
                    }
                } else {
                    saveSearch();
                    // Navigating to quote detail
                    Mivetix.getInstance().displayQuoteDetail(quote, getString(R.string.sq_search));
                }
                break;
            case UNDERLYING:
                // -1 means no result is expected; the target request code is passed on only for a
                // valid candidate.
                int resultCode = -1;
                if (shouldSendResult()) {
                    if (isCandidateValid(quote)) {
                        resultCode = getTargetRequestCode();
                    }
                }
                // Guards against quotes that have no params entry, such as results from a standard
                // reply.
                if (position >= 0 && position < requestParams.size()) {
                    saveSearch();
                    Mivetix.getInstance().displaySearchDerivative(quote, this.searchType, requestParams.get(position), resultCode);
                }
                break;
            default:
                break;
        }
    }

    private void resetAdapterIfNecessary() {
        // Reset adapter if necessary
        final ArrayAdapter<?> newAdapter = createAdapter();

        // The adapter is replaced only when either side is null or the class differs. For example,
        // typing "ab" then "abc" yields the same adapter class twice, so the second call returns
        // early and the list stays as it is.
        if (adapter == null || newAdapter == null || newAdapter.getClass() != adapter.getClass()) {
            this.adapter = newAdapter;
        } else {
            // Adapter has not changed
            return;
        }

        decorateListView();
        setListAdapter(newAdapter);
    }

    private void saveSearch() {
        // Saves the untrimmed query text, skips an empty one and falls back to ALL when no type is
        // set.
        @NonNull String localSearchQuery = null != searchQuery ? this.searchQuery : "";
        if (!localSearchQuery.isEmpty()) {
            ensureRealm();
            SearchType type = null != searchType ? searchType : SearchType.ALL;
            getSearchManager().saveSearchHistoryEntry(localSearchQuery, type);
        }
    }

    @Override
    protected void search(boolean resetSearchSettings) {
        // Without a search type, nothing is requested.
        if (null != searchType) {
            if (resetSearchSettings) {
                resetSearchSettings();
            }
            if (isQueryValid(searchQuery)) {
                this.hasRequestRunning = true;
                if (null != searchCall) {
                    // Cancels the previous request so only one is in flight at a time.
                    searchCall.cancel();
                }
                if (Search.ResultType.STANDARD.equals(searchResultType)) {
                    // Requests pages of 25, and page is post-incremented so the next call fetches
                    // the following page.
                    searchCall = Services.info(SearchServices.class).search(searchType, searchQuery, 25, page++);
                } else {
                    searchCall = Services.info(SearchServices.class).searchUnderlying(searchType, searchQuery, 25, page++);
                }

                if (null != searchCall) {
                    searchCall.enqueue(new SearchRequestListener(searchQuery));
                }
            }
        }
    }

    private void setSearchQuery(final String searchQuery) {
        if (null != searchView) {
            // Hack to make sure the query is properly set.
            searchView.post(new Runnable() {
                @Override
                public void run() {
                    searchView.setQuery(searchQuery, true);
                }
            });
        }
    }

    private void setSearchTypeMenu(@Nullable Menu menu) {
        if (null != menu && null != searchType) {
            // Selects the stored type item as if it were tapped, which runs onOptionsItemSelected.
            menu.performIdentifierAction(searchType.getId(), 0);
        }
    }

    private void ensureRealm() {
        // If the Realm is closed, it needs to be re-opened
        // (might be caused by the fragment being stopped and resumed, just after a quote search)
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
            // The managers are nulled so the getters rebuild them against the new Realm.
            quotesManager = null;
            searchManager = null;
        }
    }

    @NonNull
    private QuotesManager getQuotesManager() {
        ensureRealm();

        // Creates the QuotesManager only if needed
        if (null == quotesManager) {
            quotesManager = new QuotesManager(realm);
        }

        return quotesManager;
    }

    @NonNull
    private SearchManager getSearchManager() {
        ensureRealm();

        // Creates the SearchManager only if needed
        if (null == searchManager) {
            searchManager = new SearchManager(realm);
        }

        return searchManager;
    }

    static boolean isQueryValid(@Nullable String query) {
        // Whitespace-only text is invalid: "  " gives false, while " a " gives true.
        return null != query && !query.trim().isEmpty();
    }

    private void toggleSearchResultsType() {
        if (searchResultsType != null) {
            if (searchType != null && searchType.hasUnderlying() && isQueryValid(searchQuery)) {
                // The setup runs only on the transition from GONE, so a choice the user made on
                // the toggle survives further typing.
                if (View.GONE == searchResultsType.getVisibility()) {
                    Bundle bundle = getArguments();
                    String productType = getString(searchType.getShortTextId());
                    searchResultsType.setLabels(getString(R.string.sq_underlyings), productType);
                    searchResultsType.setVisibility(View.VISIBLE);
                    // With no explicit type in the arguments, underlying results are the default;
                    // with one, standard is the default and the product label is preselected.
                    if (null == bundle || null == bundle.getSerializable("model:search_type")) {
                        searchResultType = Search.ResultType.UNDERLYING;
                    } else {
                        searchResultType = Search.ResultType.STANDARD;
                        searchResultsType.setDefaultValue(productType);
                    }
                }
            } else {
                // Any other case forces standard results and hides the toggle.
                searchResultType = Search.ResultType.STANDARD;
                searchResultsType.setVisibility(View.GONE);
            }
        }
    }

    // endregion

    // region Classes

    private class SearchRequestListener implements Callback<Search> {
        @NonNull
        private String localSearchQuery = "";

        SearchRequestListener(@Nullable String query) {
            localSearchQuery = null == query ? "" : query;
        }

        @Override
        public void onFailure(@NonNull Call<Search> call, @NonNull Throwable t) {
            // Failures for an outdated query are dropped completely, including the running flag.
            if (localSearchQuery.equals(searchQuery)) {
                hasRequestRunning = false;
                searchCall = null;
                NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
            }
        }

        @Override
        public void onResponse(@NonNull Call<Search> call, @NonNull Response<Search> response) {
            // The flag and the call are reset for every response, including replies to an outdated
            // query.
            hasRequestRunning = false;
            searchCall = null;
            if (!response.isSuccessful()) {
                Runnable repeatAction = new Runnable() {
                    @Override
                    public void run() {
                        // repeat this request
                        Mivetix.getInstance().displaySearch(getTargetRequestCode());
                    }
                };
                // If the helper does not handle the error, the results are cleared and "no
                // results" is shown.
                if (!NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this, repeatAction)) {
                    resetSearchSettings();
                    if (searchResultsCount != null) {
                        searchResultsCount.setText(R.string.sq_no_results);
                        searchResultsCount.setVisibility(View.VISIBLE);
                    }
                }
            } else if (localSearchQuery.equals(searchQuery)) {
                statusBarManager.refreshLastUpdateTime();
                Search searchResponse = response.body();
                if (null != searchResponse) {
                    List<SearchResult> quoteResults = searchResponse.getQuoteResults();
                    List<SearchUnderlyingResult> underlyingResults = searchResponse.getUnderlyingResults();
                    if (quoteResults != null || underlyingResults != null) {
                        if (quoteResults != null) {
                            addSearchResults(quoteResults);
                        }
                        if (underlyingResults != null) {
                            addSearchUnderlyingResults(underlyingResults);
                        }
                        // Uses the quote count when it is present, otherwise the underlying count.
                        // A full page of 25 means more pages may follow, while 12 marks the last
                        // page.
                        int currentResultsCount = quoteResults != null ? quoteResults.size() : underlyingResults.size();

                        hasMoreResults = currentResultsCount == 25;

                        if (searchResultsCount != null) {
                            // Shows the total from the server rather than the page size, formatted
                            // with the device locale inside a plural string, for example 1234 with
                            // locale grouping.
                            int count = (quoteResults != null) ? searchResponse.getQuoteTotalCount() : searchResponse.getUnderlyingTotalCount();
                            if (count == 0) {
                                searchResultsCount.setText(R.string.sq_no_results);
                            } else {
                                NumberFormat numberFormat = NumberFormat.getInstance(Device.getInstance().getLocale());
                                searchResultsCount.setText(getResources().getQuantityString(R.plurals.sq_results_count, count, numberFormat.format(count)));
                            }
                            searchResultsCount.setVisibility(View.VISIBLE);
                        }

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    // endregion
}
