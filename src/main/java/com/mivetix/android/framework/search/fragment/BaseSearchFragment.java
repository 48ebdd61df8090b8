/*
 * Shared list-fragment behaviour for quote searches. It builds the list adapter over the shared
 * quotes list and routes item clicks and scrolling to itself. When the user scrolls near the end,
 * it asks the abstract search method for the next page. Subclasses fill quotes and keep page,
 * hasMoreResults and hasRequestRunning up to date, and resetSearchSettings clears them before a
 * fresh search. When a target fragment is set, the chosen quote's key goes back to it as a result
 * and the app navigates back; a target implementing SearchResultReceiver can refuse a quote first.
 */
package com.mivetix.android.framework.search.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.interfaces.SearchResultReceiver;
import com.mivetix.android.framework.manager.StatusBarManager;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.model.search.SearchType;
import com.mivetix.android.framework.search.adapter.QuotesListSearchAdapter;
import com.mivetix.android.framework.view.HorizontalButtonList;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchFragment extends ListFragment implements HorizontalButtonList.OnCheckedChangeListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener
{
    /**
     * Page size sent with each request; a subclass compares the number of results received against
     * it to decide whether more pages exist.
     */
    public static final int SEARCH_RESULTS_PER_PAGE = 25;

    protected ArrayAdapter<?> adapter;
    /**
     * Stays true until a short page arrives; onScroll stops asking for pages once it is false.
     */
    protected boolean hasMoreResults = true;
    protected boolean hasRequestRunning;
    protected int page;
    @NonNull
    protected final List<Quote> quotes = new ArrayList<>();
    @Nullable
    protected SearchType searchType = SearchType.ALL;
    @NonNull
    protected final StatusBarManager statusBarManager = new StatusBarManager();
    @Nullable
    protected TextView searchResultsCount;

    public BaseSearchFragment()
    {
        super();
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Built here rather than in the constructor because createAdapter returns null while no
        // activity is attached.
        adapter = createAdapter();
        setListAdapter(adapter);
        getListView().setOnItemClickListener(this);
        getListView().setOnScrollListener(this);
    }

    @Override
    public void onDestroy()
    {
        quotes.clear();

        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        searchResultsCount = null;

        statusBarManager.onDestroyView();

        super.onDestroyView();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Skipping while a request is in flight keeps scrolling from firing duplicate page
        // requests; an empty list means the first page has not arrived yet, so no follow-up page
        // is requested.
        if (hasRequestRunning || quotes.isEmpty())
        {
            return;
        }

        int lastVisibleItem = firstVisibleItem + visibleItemCount;
        // Prefetches when the last visible row is within 12 rows of the end: for example, first 10
        // plus 8 visible gives 18, and 18 + 12 = 30 >= 25 rows loaded, so the next page is
        // requested.
        if (hasMoreResults && (lastVisibleItem + 12) >= totalItemCount)
        {
            search(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Nothing to do
    }

    @Nullable
    protected ArrayAdapter<?> createAdapter()
    {
        return getActivity() == null ? null : new QuotesListSearchAdapter(getActivity(), quotes);
    }

    /**
     * Without a target that implements SearchResultReceiver, every quote is accepted.
     */
    protected boolean isCandidateValid(@NonNull Quote quote)
    {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof SearchResultReceiver)
        {
            return ((SearchResultReceiver) targetFragment).accepts(quote);
        }

        return true;
    }

    protected void resetSearchSettings()
    {
        hasMoreResults = true;
        // Set to true so onScroll cannot request a page between the reset and the new request.
        hasRequestRunning = true;
        page = 0;
        quotes.clear();

        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }

        if (searchResultsCount != null)
        {
            searchResultsCount.setVisibility(View.GONE);
        }
    }

    protected abstract void search(boolean resetSearchSettings);

    protected void sendResult(@NonNull Quote quote)
    {
        sendResult(quote.getKey());
    }

    /**
     * Does nothing without a target fragment; otherwise the target receives the key under
     * "model:quote_key" with RESULT_OK and its own request code, then the screen goes back.
     */
    protected void sendResult(String key)
    {
        Fragment parentFragment = getTargetFragment();
        if (parentFragment != null)
        {
            Intent data = new Intent();
            data.putExtra("model:quote_key", key);

            parentFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
            Mivetix.getInstance().goBack();
        }
    }

    protected boolean shouldSendResult()
    {
        return getTargetFragment() != null;
    }
}
