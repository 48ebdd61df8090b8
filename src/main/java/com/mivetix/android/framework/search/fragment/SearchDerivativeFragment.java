/*
 * Searches derivatives of one underlying quote through a paged network call, showing results in
 * the inherited list with filter controls built from definitions the server returns. onCreate
 * reads the request parameter string and search type from the arguments, onStart opens a Realm and
 * loads the underlying quote by key, onCreateView binds the header views, and onResume renders
 * filters and requests a page. Filter widgets write their choices into filtersValues and restart
 * the search from page zero, while scrolling near the end appends further pages. The response
 * callback saves each result quote to Realm, appends it to quotes, refreshes the underlying header
 * and shows the total count.
 */
package com.mivetix.android.framework.search.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.extension.StringExtensionKt;
import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.model.search.SearchType;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.manager.QuotesManager;
import com.mivetix.android.framework.search.R;
import com.mivetix.android.framework.search.model.SearchDerivative;
import com.mivetix.android.framework.search.model.SearchFilter;
import com.mivetix.android.framework.search.model.SearchResult;
import com.mivetix.android.framework.search.network.SearchServices;
import com.mivetix.android.framework.search.view.rangebar.OnValueChangedListener;
import com.mivetix.android.framework.search.view.rangebar.RangeBar;
import com.mivetix.android.framework.search.view.rangebar.RangeBarModel;
import com.mivetix.android.framework.view.HorizontalButtonList;

import io.realm.Realm;
import io.realm.RealmObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchDerivativeFragment extends BaseSearchFragment implements View.OnClickListener, OnValueChangedListener
{
    public static final String REQUEST_PARAM_BUNDLE_KEY = "search_derivative_request_param";
    @NonNull
    final List<SearchFilter> filters = new ArrayList<>();
    @NonNull
    private final Map<String, String> filtersValues = new HashMap<>();
    @Nullable
    private LinearLayout filtersContainer;
    @Nullable
    private ImageView filtersToggleIcon;
    @Nullable
    private TextView underlyingSymbol;
    @Nullable
    private TextView underlyingPrice;
    /**
     * Asks the server to include filter definitions; cleared once a response carries them and set
     * again in onDestroy so a recreated fragment asks again.
     */
    boolean requestFilters = true;
    @Nullable
    Quote quote;
    /**
     * Opened in onStart and closed in onStop; Realm-managed objects read through it become invalid
     * after the close.
     */
    private Realm realm;
    @NonNull
    String requestParam = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The cast requires the host activity to be an AppCompatActivity.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        Mivetix.getInstance().displayHomeAsUp(getActivity(), true);

        if (actionBar != null)
        {
            // isValid guards against a quote whose Realm was closed; at this point in the
            // lifecycle onStart has not yet loaded the quote on first creation, so the generic
            // search title is shown then.
            if ((quote != null) && RealmObject.isValid(quote))
            {
                actionBar.setTitle(Quote.getName(quote));
            }
            else
            {
                actionBar.setTitle(R.string.sq_search);
            }
        }

        statusBarManager.onCreateView(getActivity());
    }

    @Override
    public void onCheckedChanged(HorizontalButtonList view, Button button)
    {
        // Security check
        if ((button == null) || (view == null) || filters.isEmpty())
        {
            return;
        }

        // The widget tag holds the filter id set in displaySingleSelectFilter, and the button tag
        // holds the chosen key.
        Object tag = view.getTag();
        if (tag == null)
        {
            return;
        }

        for (SearchFilter filter : filters)
        {
            if (tag.equals(filter.getId()))
            {
                filtersValues.put(filter.getParam(), button.getTag().toString());
                break;
            }
        }

        // Restart the search from the first page with the new filter values
        search(true);
    }

    @Override
    public void onClick(View view)
    {
        // Security check
        if ((view == null) || (view.getId() != R.id.search_underlying_info) || filters.isEmpty())
        {
            return;
        }

        // Stays false when there is no container, so the icon then shows the expand image.
        boolean isSearchFiltersCollapsed = false;

        if (filtersContainer != null)
        {
            // GONE means collapsed, so the click expands the panel and shows the collapse icon;
            // any other visibility collapses it.
            isSearchFiltersCollapsed = filtersContainer.getVisibility() == View.GONE;
            if (isSearchFiltersCollapsed)
            {
                filtersContainer.setVisibility(View.VISIBLE);
            }
            else
            {
                filtersContainer.setVisibility(View.GONE);
            }
        }

        if (filtersToggleIcon != null)
        {
            if (isSearchFiltersCollapsed)
            {
                filtersToggleIcon.setImageResource(R.drawable.sq_ic_collapse);
            }
            else
            {
                filtersToggleIcon.setImageResource(R.drawable.sq_ic_expand);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null)
        {
            requestParam = arguments.getString(REQUEST_PARAM_BUNDLE_KEY, "");
            // May be null, in which case search returns without sending anything.
            searchType = (SearchType) arguments.getSerializable("model:search_type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.sq_fragment_search_derivative, container, false);

        if (view != null)
        {
        	filtersContainer = (LinearLayout) view.findViewById(R.id.search_filters);
            filtersToggleIcon = (ImageView) view.findViewById(R.id.search_filters_toggle);
            searchResultsCount = (TextView) view.findViewById(R.id.search_results_count);
            underlyingPrice = (TextView) view.findViewById(R.id.search_underlying_price);
            underlyingSymbol = (TextView) view.findViewById(R.id.search_underlying_symbol);

            View underlyingInfo = view.findViewById(R.id.search_underlying_info);
            if (underlyingInfo != null)
            {
                underlyingInfo.setOnClickListener(this);
            }

            // onCreateView runs before onStart loads the quote, so on first creation this hides
            // price and symbol until a response calls it again.
            updateQuoteDetail();
        }

        return view;
    }

    @Override
    public void onDestroy()
    {
        // Cleared here, and requestFilters reset, so a recreated fragment fetches fresh filter
        // definitions instead of reusing stale ones.
        filters.clear();
        filtersValues.clear();
        requestFilters = true;

        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        filtersContainer = null;
        filtersToggleIcon = null;
        underlyingPrice = null;
        underlyingSymbol = null;

        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Positions outside the loaded list are ignored.
        if ((position < 0) || (position >= quotes.size()))
        {
            return;
        }

        Quote quote = quotes.get(position);
        if (quote == null)
        {
            return;
        }

        // In picker mode, a target fragment exists and the valid quote is returned; otherwise the
        // quote detail screen opens.
        if (shouldSendResult())
        {
            if (isCandidateValid(quote))
            {
                sendResult(quote);
            }
        }
        else
        {
            Mivetix.getInstance().displayQuoteDetail(quote, getString(R.string.sq_search));
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Rebuilds widgets from the filters already fetched, then requests the page at the current
        // counter without clearing earlier results.
        displayFilters();
        search(false);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        realm = Realm.getDefaultInstance();

        // Prepare the quote detail
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            String key = arguments.getString("model:quote_key", "");
            // A missing key falls back to an empty string; the loaded quote is tied to the Realm
            // opened just above.
            quote = new QuotesManager(realm).getQuote(key, null);
        }
    }

    @Override
    public void onStop()
    {
        realm.close();

        super.onStop();
    }

    @Override
    public void onValueChanged(RangeBar view, OnValueChangedListener.Side side, String newValue)
    {
        // Security check
        if ((view == null) || filters.isEmpty())
        {
            return;
        }

        Object tag = view.getTag();
        if (tag == null)
        {
            return;
        }

        for (SearchFilter filter : filters)
        {
            if (!tag.equals(filter.getId()))
            {
                continue;
            }

            // LEFT updates the low parameter and RIGHT the high one; any other side changes
            // nothing but still stops the loop and restarts the search.
            if (side == OnValueChangedListener.Side.LEFT)
            {
                filtersValues.put(filter.getParamLow(), newValue);
            }
            else if (side == OnValueChangedListener.Side.RIGHT)
            {
                filtersValues.put(filter.getParamHigh(), newValue);
            }

            break;
        }

        // Restart the search from the first page with the new filter values
        search(true);
    }

    private void displayDiscreteRangeFilter(@NonNull SearchFilter filter)
    {
        if (filtersContainer == null)
        {
            return;
        }

        // Seeds filtersValues with the initially selected keys so requests carry the range before
        // the user moves the bar; with three keys and indexes 0 and 2, low gets the first key and
        // high the third. Each rebuild overwrites earlier choices this way.
        filtersValues.put(filter.getParamLow(), filter.getKeys().get(filter.getSelectedLowIndex()));
        filtersValues.put(filter.getParamHigh(), filter.getKeys().get(filter.getSelectedHighIndex()));

        RangeBar discreteRange = (RangeBar) LayoutInflater.from(getActivity()).inflate(R.layout.sq_search_filter_discrete_range, filtersContainer, false);
        discreteRange.setOnValueChangedListener(this);
        // The tag is the filter id that onValueChanged matches against.
        discreteRange.setTag(filter.getId());

        RangeBarModel model = discreteRange.getModel();
        model.setCaption(filter.getLabel());
        // Values are shown as labels, while keys are what the listener reports back as newValue.
        model.setLabelsAndValues(filter.getValues(), filter.getKeys());
        model.setSelectedRangeByIndexes(filter.getSelectedLowIndex(), filter.getSelectedHighIndex());

        filtersContainer.addView(discreteRange);
    }

    void displayFilters()
    {
        if (filtersContainer == null)
        {
            return;
        }

        // With no filters, the controls are hidden and stored values dropped, so no filter params
        // are sent.
        if (filters.isEmpty())
        {
            if (filtersToggleIcon != null)
            {
                filtersToggleIcon.setVisibility(View.GONE);
            }

            filtersContainer.setVisibility(View.GONE);
            filtersValues.clear();
            return;
        }

        if (filtersToggleIcon != null)
        {
            filtersToggleIcon.setVisibility(View.VISIBLE);
        }

        // Old widgets are removed first because this runs again from onResume and after responses,
        // which would otherwise duplicate controls.
        filtersContainer.removeAllViews();
        filtersContainer.setVisibility(View.VISIBLE);

        for (SearchFilter filter : filters)
        {
            // A null entry ends the loop, so later filters are not rendered.
            if (filter == null)
            {
                return;
            }

            SearchFilter.Type type = filter.getType();
            if (type != null)
            {
                // Filter types other than these two produce no widget.
                switch (type)
                {
                    case SINGLE_SELECT:
                        displaySingleSelectFilter(filter);
                        break;

                    case DISCRETE_RANGE:
                        displayDiscreteRangeFilter(filter);
                        break;
                }
            }
        }
    }

    private void displaySingleSelectFilter(@NonNull SearchFilter filter)
    {
        // Security check
        if (filtersContainer == null)
        {
            return;
        }

        // Seeds the default so the param is sent even before the user picks a button.
        filtersValues.put(filter.getParam(), filter.getDefaultValue());

        List<String> keys = filter.getKeys();
        List<String> values = filter.getValues();

        // Add the new filter view
        HorizontalButtonList singleSelect = (HorizontalButtonList) LayoutInflater.from(getActivity()).inflate(R.layout.sq_search_filter_single_select, filtersContainer, false);
        singleSelect.setDefaultValue(filter.getDefaultValue());
        // Keys become button tags that onCheckedChanged stores, and values become the visible
        // labels.
        singleSelect.setKeys(keys.toArray(new CharSequence[keys.size()]));
        singleSelect.setLabels(values.toArray(new CharSequence[values.size()]));
        singleSelect.setOnCheckChangeListener(this);
        singleSelect.setTag(filter.getId());
        filtersContainer.addView(singleSelect);
    }

    @Override
    protected void search(boolean force)
    {
        // Security check
        if ((quote == null) || (searchType == null))
        {
            return;
        }

        // A forced search clears results and sets page to zero; otherwise the next page is
        // appended.
        if (force)
        {
            resetSearchSettings();
        }

        // Blocks onScroll from requesting another page while this one is in flight.
        hasRequestRunning = true;

        // Process the initial request parameters
        Map<String, String> requestParams = StringExtensionKt.urlParametersToMap(requestParam);

        // Execute the request
        Services.info(SearchServices.class).searchDerivative(searchType, requestParams, SEARCH_RESULTS_PER_PAGE, page++, requestFilters, filtersValues).enqueue(new SearchDerivativeRequestListener());
    }

    void updateQuoteDetail()
    {
        if (underlyingPrice != null)
        {
            if ((quote != null) && RealmObject.isValid(quote))
            {
                // Shown as the last price, a space, then the currency.
                String text = quote.getLast() + " " + quote.getCurrency();
                underlyingPrice.setText(text);
                underlyingPrice.setVisibility(View.VISIBLE);
            }
            else
            {
                underlyingPrice.setVisibility(View.GONE);
            }
        }

        if (underlyingSymbol != null)
        {
            if ((quote != null) && RealmObject.isValid(quote))
            {
                // Currency quotes show their name, while others show their symbol.
                if (Quote.isCurrency(quote))
                {
                    underlyingSymbol.setText(Quote.getName(quote));
                }
                else
                {
                    underlyingSymbol.setText(quote.getSymbol());
                }

                underlyingSymbol.setVisibility(View.VISIBLE);
            }
            else
            {
                underlyingSymbol.setVisibility(View.GONE);
            }
        }
    }

    private class SearchDerivativeRequestListener implements Callback<SearchDerivative>
    {
    	
    	SearchDerivativeRequestListener()
    	{
    		super();
    	}
    	
        @Override
        public void onFailure(@NonNull Call<SearchDerivative> call, @NonNull Throwable t)
        {
            // Clearing the flag lets scrolling trigger another attempt.
            hasRequestRunning = false;

            NetworkRequestHelper.getInstance().handleFailure(SearchDerivativeFragment.this.getContext(), t);
        }

        @Override
        public void onResponse(@NonNull final Call<SearchDerivative> call, @NonNull Response<SearchDerivative> response)
        {
            hasRequestRunning = false;

            if (!response.isSuccessful())
            {
                // Reopens this search with the same quote, type, parameters and request code; it
                // is given to the common error handler together with the call and this callback.
                Runnable resumeAction = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Mivetix.getInstance().displaySearchDerivative(quote, searchType, requestParam, getTargetRequestCode());
                    }
                };

                // When the helper does not handle the error, results are cleared and "no results"
                // is shown.
                if (!NetworkRequestHelper.getInstance().handleCommonErrors(SearchDerivativeFragment.this.getContext(), response, call, this, resumeAction))
                {
                    // Clean everything
                    quotes.clear();

                    // Update the UI
                    if (adapter != null)
                    {
                        adapter.notifyDataSetChanged();
                    }

                    if (searchResultsCount != null)
                    {
                        searchResultsCount.setText(R.string.sq_no_results);
                        searchResultsCount.setVisibility(View.VISIBLE);
                    }
                }

                return;
            }

            // Fetch the response and the quotes
            SearchDerivative search = response.body();
            // The update time is refreshed even when the body turns out to be empty.
            statusBarManager.refreshLastUpdateTime();

            if ((search == null) || (search.getQuoteResults() == null))
            {
                return;
            }

            // Set the correct hasMoreResults value
            hasMoreResults = (search.getQuoteResults().size() == SEARCH_RESULTS_PER_PAGE);

            // Always fetch the selected underlying in order to have the last price
            SearchResult underlyingSearchResult = search.getSelectedUnderlying();
            if (underlyingSearchResult != null)
            {
                Quote underlyingQuote = underlyingSearchResult.getQuote();
                if (underlyingQuote != null)
                {
                    // Replaces the held quote with the server copy so the header shows the latest
                    // price.
                    quote = underlyingQuote;
                    updateQuoteDetail();
                }
            }

            // Fetch the filters if we didn't already fetch them
            if (requestFilters)
            {
                List<SearchFilter> searchFilters = search.getFilters();
                if (searchFilters != null)
                {
                    requestFilters = false;
                    filters.addAll(searchFilters);
                }

                // Update the filters
                displayFilters();
            }

            // Build a list of quotes
            List<SearchResult> searchResults = search.getQuoteResults();
            // A separate Realm instance is opened and closed inside the callback just for saving.
            Realm realm = Realm.getDefaultInstance();
            QuotesManager quotesManager = new QuotesManager(realm);

            for (SearchResult searchResult : searchResults)
            {
                if (searchResult == null)
                {
                    continue;
                }

                Quote quote = searchResult.getQuote();
                if (quote == null)
                {
                    continue;
                }

                // The search price is stored on the quote before it is saved and listed.
                quote.setPriceSearch(searchResult.getPrice());
                quotesManager.saveQuote(quote);

                // Results accumulate across pages until resetSearchSettings clears them.
                quotes.add(quote);
            }

            realm.close();

            // Update the UI
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }

            if (searchResultsCount != null)
            {
                // Total match count reported by the server, not the size of this page.
                int count = search.getQuoteTotalCount();
                if (count == 0)
                {
                    searchResultsCount.setText(R.string.sq_no_results);
                }
                else
                {
                    // Formatted with the device locale, with the plural form chosen by the count.
                    NumberFormat numberFormat = NumberFormat.getInstance(Device.getInstance().getLocale());
                    searchResultsCount.setText(getResources().getQuantityString(R.plurals.sq_results_count, count, numberFormat.format(count)));
                }

                searchResultsCount.setVisibility(View.VISIBLE);
            }
        }
    }
}
