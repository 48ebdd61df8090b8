/*
 * Shows a list of stock quotes for one QuotesListAction, such as favorites, an index or a personal
 * page, and keeps it current from the network. onAttach reads the action and page from the
 * arguments, and onStart opens Realm and asks quotesManager for the stored list, passing
 * quotesListListener. onResume then enqueues a Retrofit request (a rescue path if one is set), and
 * onResponse saves the result under getListName(). quotesListListener builds the adapter over an
 * async query of the stored quotes, and quotesListener refreshes the view and selection each time
 * those results change. onStop detaches every listener and closes Realm, and the auto-refresh
 * timer runs between refresh() and onPause.
 */
package com.mivetix.android.framework.quotes.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.extension.RealmObjectExtensionKt;
import com.mivetix.android.framework.helper.MenuColorHelper;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.interfaces.AutoRefreshListener;
import com.mivetix.android.framework.manager.AutoRefreshManager;
import com.mivetix.android.framework.manager.StatusBarManager;
import com.mivetix.android.framework.manager.TradeItManager;
import com.mivetix.android.framework.model.PersonalPage;
import com.mivetix.android.framework.model.RescueMode;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.model.quote.QuotesListAction;
import com.mivetix.android.framework.network.RescueServices;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.R;
import com.mivetix.android.framework.quotes.adapter.QuotesListAdapter;
import com.mivetix.android.framework.quotes.helper.QuotesPreferences;
import com.mivetix.android.framework.quotes.manager.QuotesManager;
import com.mivetix.android.framework.quotes.model.QuotesList;
import com.mivetix.android.framework.quotes.network.QuotesServices;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuotesListFragment extends ListFragment implements AutoRefreshListener, AbsListView.OnScrollListener, Callback<List<Quote>> {

    /**
     * Bundle key for selectedPosition; it is written in onSaveInstanceState and read back in
     * onViewCreated.
     */
    private static final String STATE_SELECTED_POSITION = "quotes_list:selected_position";

    @Nullable
    protected PersonalPage personalPage;
    @NonNull
    protected QuotesListAction action = QuotesListAction.FAVORITES;
    @NonNull
    private final AutoRefreshManager autoRefreshManager = new AutoRefreshManager(this);

    @NonNull
    protected final RescueServices rescueServices = Services.rescue(RescueServices.class);

    @Nullable
    private TextView empty;
    @Nullable
    protected SwipeRefreshLayout refreshLayout;

    /**
     * -1 (ListView.INVALID_POSITION) means no row is selected. In two-pane mode that value makes
     * quotesListener auto-click the first row once the quotes load.
     */
    protected int selectedPosition = -1;
    /**
     * One-shot flag. setSelectedPosition always clears it after at most one scroll to the selected
     * row.
     */
    private boolean scrollToSelectedPosition;

    @Nullable
    protected Realm realm;
    protected QuotesManager quotesManager;
    @Nullable
    private QuotesList quotesList;
    @Nullable
    protected RealmResults<Quote> quotes;
    @NonNull
    private final RealmChangeListener<RealmResults<Quote>> quotesListener = new RealmChangeListener<RealmResults<Quote>>() {
        @Override
        public void onChange(@NonNull RealmResults<Quote> quotes) {
            if (quotes.isLoaded() && getView() != null) {
                if (empty != null) {
                    empty.setText(R.string.sq_no_quotes);
                }

                if (quotesListAdapter != null) {
                    quotesListAdapter.notifyDataSetChanged();
                }

                setSelectedPosition(selectedPosition);

                // The click is posted, so it runs after the current update. It reaches
                // onListItemClick with position 0, which sets selectedPosition to 0, so later
                // changes do not click again.
                if (!quotes.isEmpty() && Mivetix.getInstance().hasTwoPanes() && selectedPosition == -1) {
                    final ListView listView = getListView();
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.performItemClick(listView, 0, 0);
                        }
                    });
                }
            }
        }
    };
    @NonNull
    private final RealmChangeListener<QuotesList> quotesListListener = new RealmChangeListener<QuotesList>() {
        @Override
        public void onChange(@NonNull QuotesList quotesList) {
            FragmentActivity activity = getActivity();

            if (RealmObject.isValid(quotesList) && activity != null) {
                if (quotesListAdapter == null) {
                    if (quotes != null && quotes.isValid()) {
                        quotes.removeAllChangeListeners();
                    }

                    quotes = loadQuotes(quotesList);
                    quotes.addChangeListener(quotesListener);

                    quotesListAdapter = new QuotesListAdapter(activity, quotes);
                    setListAdapter(quotesListAdapter);
                }

                // The parameter shadows the field, hence the qualified name. Once the list is
                // valid, updates come only through the quotes results, so this one-off listener is
                // dropped.
                if (QuotesListFragment.this.quotesList != null && QuotesListFragment.this.quotesList.isValid()) {
                    QuotesListFragment.this.quotesList.removeAllChangeListeners();
                    QuotesListFragment.this.quotesList = null;
                }
            }
        }
    };
    /**
     * Null means the next valid list change must rebuild the results and the adapter.
     */
    protected QuotesListAdapter quotesListAdapter;
    @NonNull
    private final StatusBarManager statusBarManager = new StatusBarManager();

    public QuotesListFragment() {
        // Without this call onCreateOptionsMenu and onOptionsItemSelected are not invoked for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The scroll callbacks decide in onScroll whether swipe-to-refresh is enabled.
        getListView().setOnScrollListener(this);
        registerForContextMenu(getListView());

        // The cast requires the host activity to be an AppCompatActivity.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        Mivetix.getInstance().displayHomeAsUp(getActivity(), false);

        if (actionBar != null) {
            actionBar.setTitle(getTitle());
        }

        statusBarManager.onCreateView(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing or null action falls back to FAVORITES. With no arguments at all, the
            // field keeps its FAVORITES default.
            QuotesListAction action = (QuotesListAction) arguments.getSerializable("model:quotes:action");
            if (action != null) {
                this.action = action;
            } else {
                this.action = QuotesListAction.FAVORITES;
            }

            // A page passed in the arguments is remembered; if none is passed, the last remembered
            // page is used. FAVORITES records a favorites page as the last one, and every other
            // action leaves the stored page as it is.
            if (QuotesListAction.PERSONAL_PAGE.equals(this.action)) {
                personalPage = arguments.getParcelable("model:personal_page");

                if (personalPage == null) {
                    personalPage = QuotesPreferences.getInstance().getLastPersonalPage();
                } else {
                    QuotesPreferences.getInstance().saveLastPersonalPage(personalPage);
                }
            } else if (QuotesListAction.FAVORITES.equals(this.action)) {
                QuotesPreferences.getInstance().saveLastPersonalPage(PersonalPage.createFavoritesPage());
            }
        }
    }

    @Override
    public void onAutoRefresh() {
        // The flag is true for a timer-driven refresh, while onRefresh passes false for a user or
        // resume refresh.
        autoRefreshManager.notifyRequestOfAutoRefresh(getActivity(), true);
        refresh();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean consumed = true;

        // Only the trade item is handled here. Its quote may be null when the position cannot be
        // resolved.
        if (item.getItemId() == R.id.menu_trade) {
            displayTradingMask(getQuoteFromMenuItem(item.getMenuInfo()));
        } else {
            consumed = super.onContextItemSelected(item);
        }

        return consumed;
    }

    @Nullable
    private Quote getQuoteFromMenuItem(ContextMenu.ContextMenuInfo menuInfo) {
        Quote quote = null;

        if (quotesListAdapter != null && menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
            int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
            if (position >= 0 && position < quotesListAdapter.getCount()) {
                quote = quotesListAdapter.getItem(position);
            }
        }

        return quote;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        Quote quote = getQuoteFromMenuItem(menuInfo);

        // The trade menu is inflated only for quotes whose tradable value is non-zero.
        if (quote != null && quote.getTradable() != 0) {
            getActivity().getMenuInflater().inflate(R.menu.sq_quotes_contextual, menu);
        }
    }

    @Override
    @CallSuper
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Subclasses that add items must call through so the menu still gets colored.
        MenuColorHelper.colorMenu(getActivity(), menu);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain android.R.id.list, because addFooterView is called on it without
        // a null check.
        View view = inflater.inflate(R.layout.sq_fragment_quotes_list, container, false);

        if (view != null) {
            final FloatingActionButton addButton = (FloatingActionButton) view.findViewById(R.id.add_quote);
            final ListView listView = (ListView) view.findViewById(android.R.id.list);

            View poweredByListFooter = inflater.inflate(R.layout.sq_powered_by, listView, false);
            // Null data with isSelectable false keeps the footer from being checked or clicked as
            // a quote.
            listView.addFooterView(poweredByListFooter, null, false);
            setupAddQuoteButton(addButton, listView);

            empty = (TextView) view.findViewById(R.id.empty_list);

            refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
            if (refreshLayout != null) {
                refreshLayout.setColorSchemeResources(R.color.sq_refresh_layout);
                // Swipe gestures arrive in onRefresh, the same path that onResume uses.
                refreshLayout.setOnRefreshListener(this);
            }
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Loads the stored list without a request; the network fetch follows in onResume.
        getQuotesList(false);
    }

    @Override
    public void onStop() {
        // Listeners are removed while the objects are still valid, which is why this happens
        // before realm.close().
        if (quotes != null && quotes.isValid()) {
            quotes.removeAllChangeListeners();
        }

        if (quotesList != null && quotesList.isValid()) {
            quotesList.removeAllChangeListeners();
        }

        if (realm != null) {
            realm.close();
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        autoRefreshManager.onDestroy();

        // onStop may already have closed the instance, so it is closed here only if it is still
        // open.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clearing these lets late network callbacks skip UI updates once the view is gone.
        empty = null;
        refreshLayout = null;

        statusBarManager.onDestroyView();

        super.onDestroyView();
    }

    @Override
    public void onFailure(
            @NonNull Call<List<Quote>> call,
            @NonNull Throwable t) {
        // Stops the spinner and leaves error reporting to the shared helper.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position,
            long id) {

        // Accepts only rows backed by a quote: with 3 quotes, positions 0 to 2 pass and the footer
        // at 3 is ignored.
        if (quotes != null && quotes.isValid() && position >= 0 && position < quotes.size()) {
            // Scrolling back to the clicked row is requested only in single-pane mode.
            scrollToSelectedPosition = !Mivetix.getInstance().hasTwoPanes();

            selectedPosition = position;
            displayQuoteDetail(quotes.get(position));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;

        if (item.getItemId() == R.id.menu_heat_map) {
            Bundle arguments = new Bundle();
            addHeatMapArguments(arguments);

            QuotesHeatMapFragment fragment = new QuotesHeatMapFragment();
            fragment.setArguments(arguments);

            // The heat map opens full screen under the tag "quotes", carrying the current keys and
            // action.
            Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, fragment, "quotes");
        } else {
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    @CallSuper
    protected void addHeatMapArguments(Bundle arguments) {
        ArrayList<String> stockKeys = new ArrayList<>();

        if (quotes != null && quotes.isValid()) {
            for (Quote quote : quotes) {
                stockKeys.add(quote.getKey());
            }
        }

        arguments.putStringArrayList("bundle:entries_list", stockKeys);
        arguments.putSerializable("model:quotes:action", action);
        arguments.putParcelable("model:personal_page", personalPage);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timer while paused; onResume restarts it through onRefresh.
        autoRefreshManager.cancel();
    }

    @Override
    public void onRefresh() {
        autoRefreshManager.notifyRequestOfAutoRefresh(getActivity(), false);
        refresh();
    }

    @Override
    public void onResponse(
            @NonNull Call<List<Quote>> call,
            @NonNull Response<List<Quote>> response) {
        // On an unsuccessful response the helper gets a resume action that reopens this list (the
        // personal page if one is set). Only when the helper does not handle the error does the
        // empty text change and the adapter refresh.
        if (!response.isSuccessful()) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }

            Runnable resumeAction = new Runnable() {
                @Override
                public void run() {
                    if (personalPage != null) {
                        Mivetix.getInstance().displayQuotesList(personalPage);
                    } else {
                        Mivetix.getInstance().displayQuotesList(action);
                    }
                }
            };

            if (!NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this, resumeAction)) {
                if (empty != null) {
                    empty.setText(R.string.sq_no_quotes);
                }

                if (quotesListAdapter != null) {
                    quotesListAdapter.notifyDataSetChanged();
                }
            }
        } else {
            statusBarManager.refreshLastUpdateTime();

            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }

            // The body is copied into an unmanaged RealmList; a null body yields an empty list.
            RealmList<Quote> quotes = new RealmList<>();
            {
                List<Quote> newQuotes = response.body();
                if (newQuotes != null) {
                    quotes.addAll(newQuotes);
                }
            }

            // The name matches the key that getQuotesList reads, so the saved list is the one this
            // fragment observes.
            QuotesList quotesList = new QuotesList();
            quotesList.setName(getListName());
            quotesList.setQuotes(quotes);

            ensureRealm();
            quotesManager.saveQuotesList(quotesList);

            // The stored list is queried again, with quotesListListener attached, only when the
            // extension reports that the held reference needs reloading.
            if (RealmObjectExtensionKt.isReloadNeeded(this.quotesList)) {
                this.quotesList = quotesManager.getQuotesList(getListName(), quotesListListener);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume sends a new request and resets the auto-refresh state.
        onRefresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Position -1 is not saved, so onViewCreated restores a position only if a row was
        // selected.
        if (selectedPosition != ListView.INVALID_POSITION) {
            outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
        }
    }

    @Override
    public void onScroll(
            AbsListView view,
            int firstVisibleItem,
            int visibleItemCount,
            int totalItemCount) {

        // Swipe-to-refresh is enabled only at the very top of the list. If row 0 is scrolled 10px
        // up, top is -10 and the gesture scrolls the list instead of refreshing.
        if (refreshLayout != null) {
            int top = 0;
            if (view != null && view.getChildCount() != 0) {
                top = view.getChildAt(0).getTop();
            }

            refreshLayout.setEnabled(firstVisibleItem == 0 && top >= 0);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // nothing to do here
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The restored row will be checked and scrolled to once the quotes finish loading.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_SELECTED_POSITION)) {
            // Restore selected position
            scrollToSelectedPosition = true;
            selectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
        }
    }

    protected void displayQuoteDetail(Quote quote) {
        // In two-pane mode an existing detail fragment in the right column is updated in place and
        // shown if hidden. commitAllowingStateLoss lets this run even after state is saved. In
        // every other case the detail opens with this list's title.
        if (Mivetix.getInstance().hasTwoPanes()) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentById(R.id.sq_content_column_right);

                if (fragment instanceof QuoteDetailFragment) {
                    ((QuoteDetailFragment) fragment).changeDisplayedQuoteDetail(quote);

                    if (fragment.isHidden()) {
                        fm.beginTransaction().show(fragment).commitAllowingStateLoss();
                    }

                    return;
                }
            }
        }

        Mivetix.getInstance().displayQuoteDetail(quote, getTitle());
    }

    protected void displayTradingMask(Quote quote) {
        ensureRealm();
        // The trading mask receives the quote returned by quotesManager rather than the live list
        // object.
        final Quote detachedQuote = quotesManager.getDetachedObjects(quote);

        final Runnable resumeAction = new Runnable() {
            @Override
            public void run() {
                Mivetix.getInstance().keepCurrentFullscreenFragment = true;
                Mivetix.getInstance().displayTradingMask(detachedQuote, "ql");
            }
        };

        // If access is allowed the action runs at once; otherwise it is handed to the login check
        // to run later.
        if (TradeItManager.checkAccessAllowedOrDisplayLogin(resumeAction)) {
            resumeAction.run();
        }
    }

    /**
     * Create {@link #realm} and {@link #quotesManager} if needed
     */
    protected void ensureRealm() {
        // The Realm and the manager are recreated together so quotesManager is never left with a
        // closed Realm.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
            quotesManager = new QuotesManager(realm);
        }
    }

    @NonNull
    protected String getListName() {
        // Uses the enum constant name (FAVORITES gives "FAVORITES") as the shared key for saving
        // and loading.
        return action.name();
    }

    protected void getQuotesList(boolean refresh) {
        // The old list's listener is detached and the adapter cleared, so the next valid change
        // builds fresh results. A true argument also triggers a network refresh.
        if (quotesList != null && quotesList.isValid()) {
            quotesList.removeAllChangeListeners();
        }

        ensureRealm();
        quotesListAdapter = null;
        quotesList = quotesManager.getQuotesList(getListName(), quotesListListener);

        if (refresh) {
            onRefresh();
        }
    }

    @Nullable
    protected Call<List<Quote>> getQuotesListCall() {
        ensureRealm();
        // The return is nullable; when it is null, requestQuotes sends nothing.
        return quotesManager.getQuotesListNetworkCall(Services.info(QuotesServices.class), action, null, personalPage);
    }

    @Nullable
    protected String getTitle() {
        // Gives the string when the resource is positive and the fragment is attached. It gives
        // null for PERSONAL_PAGE (-1), and an empty string for unmapped actions (0) or when
        // detached.
        int titleResource = getTitleResource(action);

        String title = "";
        if (titleResource > 0 && isAdded()) {
            title = getString(titleResource);
        } else if (titleResource == -1) {
            title = null;
        }

        return title;
    }

    protected RealmResults<Quote> loadQuotes(@NonNull QuotesList quotesList) {
        // The query is async, so the results start unloaded; quotesListener waits for isLoaded
        // before touching the view.
        return quotesList.getQuotes().where().findAllAsync();
    }

    protected void setupAddQuoteButton(FloatingActionButton addButton, ListView listView) {
        // The add button is hidden and the list padding removed; subclasses override this to show
        // the button.
        if (addButton != null) {
            addButton.setVisibility(View.GONE);
        }

        if (listView != null) {
            listView.setPadding(0, 0, 0, 0);
        }
    }

    @StringRes
    static int getTitleResource(QuotesListAction action) {
        int titleResource = 0;

        if (action != null) {

            switch (action) {
                case AEX_25:
                    titleResource = R.string.sq_aex_25;
                    break;

                case ATX:
                    titleResource = R.string.sq_atx;
                    break;

                case BEL_20:
                    titleResource = R.string.sq_bel_20;
                    break;

                case BEST_TURNOVER:
                    titleResource = R.string.sq_best_turnover;
                    break;

                case BEST_VOLUME:
                    titleResource = R.string.sq_best_volume;
                    break;

                case CAC_40:
                    titleResource = R.string.sq_cac_40;
                    break;

                case CURRENCIES:
                    titleResource = R.string.sq_currencies;
                    break;

                case DAX:
                    titleResource = R.string.sq_dax;
                    break;

                case DJ_EURO_STOXX_50:
                    titleResource = R.string.sq_dj_euro_stoxx_50;
                    break;

                case DOW_JONES:
                    titleResource = R.string.sq_dow_jones;
                    break;

                case FAVORITES:
                    titleResource = R.string.sq_favorites;
                    break;

                case HEX_25:
                    titleResource = R.string.sq_hex_25;
                    break;

                case INDICES:
                    titleResource = R.string.sq_indices;
                    break;

                case KFX:
                    titleResource = R.string.sq_kfx;
                    break;

                case MOVERS:
                    titleResource = R.string.sq_movers;
                    break;

                case OMX:
                    titleResource = R.string.sq_omx;
                    break;

                case PERSONAL_PAGE:
                    // The -1 value makes getTitle return null instead of a string.
                    titleResource = -1;
                    break;

                case PF_FUNDS:
                    titleResource = R.string.sq_pf_funds;
                    break;

                case SEARCH:
                    titleResource = R.string.sq_search;
                    break;

                case SLI:
                    titleResource = R.string.sq_sli;
                    break;

                case SMI:
                    titleResource = R.string.sq_smi;
                    break;

                case SMIM:
                    titleResource = R.string.sq_smim;
                    break;

                case SPI:
                    titleResource = R.string.sq_spi;
                    break;
                default:
                    break;
            }
        }

        return titleResource;
    }

    /**
     * True only when exactly one quote is selected, a quote's key matches stockKey ignoring case,
     * and that quote's tradable value is non-zero. For example, two selected quotes always give
     * false.
     */
    static boolean isTradeItContextualMenuVisible(
            int selectedQuotes,
            List<Quote> quotes,
            String stockKey) {
        boolean visibility = false;

        if (selectedQuotes == 1 && quotes != null && stockKey != null) {
            for (Quote quote : quotes) {
                // The first match decides the result, and later quotes with the same key are
                // ignored.
                if (quote != null && stockKey.equalsIgnoreCase(quote.getKey())) {
                    visibility = quote.getTradable() != 0;
                    break;
                }
            }
        }

        return visibility;
    }

    private void refresh() {
        // A request is always sent, and the timer then follows the global auto-refresh setting.
        requestQuotes();

        if (Mivetix.getInstance().useAutoRefresh()) {
            autoRefreshManager.start();
        } else {
            autoRefreshManager.cancel();
        }
    }

    void requestQuotes() {
        if (refreshLayout != null) {
            // The spinner turns on before the request, and every response and failure path turns
            // it off.
            refreshLayout.setRefreshing(true);
        }

        final RescueMode rescueData = Mivetix.getInstance().getRescueData();
        // In rescue mode a non-empty path for this action replaces the normal call; an empty path
        // falls through to getQuotesListCall.
        if (rescueData != null) {
            final String path = rescueData.getPathForQuotesList(action);
            if (!TextUtils.isEmpty(path)) {
                rescueServices.getRescuedQuotesList(path).enqueue(this);
                return;
            }
        }

        Call<List<Quote>> call = getQuotesListCall();
        if (call != null) {
            call.enqueue(this);
        }
    }

    private void setSelectedPosition(int selectedPosition) {
        // A valid position is checked and, if the one-shot flag is set, scrolled to. The flag is
        // cleared in both cases.
        ListView listView = getListView();

        if (selectedPosition == ListView.INVALID_POSITION) {
            listView.setItemChecked(this.selectedPosition, false);
        } else {
            listView.setItemChecked(selectedPosition, true);

            if (scrollToSelectedPosition) {
                listView.setSelection(selectedPosition);
            }
        }

        scrollToSelectedPosition = false;
    }
}
