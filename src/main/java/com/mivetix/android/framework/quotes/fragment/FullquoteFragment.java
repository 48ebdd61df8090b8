/*
 * Shows every detail field of one quote as a vertical list of rows, built from a Realm-backed
 * Fullquote object that this fragment observes. setKey subscribes through
 * QuotesManager.getFullquote with fullquoteListener, and requestNewData asks the quotes service
 * for fresh data. onResponse writes the first returned Fullquote to Realm, and when Realm reports
 * the change the listener clears the layout and rebuilds all rows. While collapsed, rows from
 * index NB_ROWS on are hidden, and the load-more button toggles them. One Realm instance is opened
 * lazily by getQuotesManager and closed in onStop, after the listeners are removed.
 */
package com.mivetix.android.framework.quotes.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.extension.RealmObjectExtensionKt;
import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.helper.PdfDownloader;
import com.mivetix.android.framework.interfaces.ContainerFragment;
import com.mivetix.android.framework.model.MapListEntry;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.model.search.SearchType;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.R;
import com.mivetix.android.framework.quotes.helper.QuoteDetailComponent;
import com.mivetix.android.framework.quotes.manager.QuotesManager;
import com.mivetix.android.framework.quotes.model.detail.Fullquote;
import com.mivetix.android.framework.quotes.model.detail.FullquoteField;
import com.mivetix.android.framework.quotes.model.detail.FullquotePair;
import com.mivetix.android.framework.quotes.model.detail.FullquoteRange;
import com.mivetix.android.framework.quotes.network.QuotesServices;
import com.mivetix.android.framework.quotes.view.RiskView;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.text.NumberFormat;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fullquote view to display all the available information about a quote
 */
public class FullquoteFragment extends Fragment implements View.OnClickListener, Callback<List<Fullquote>>, QuoteDetailComponent {
    /**
     * Row count shown while collapsed: rows whose child index is NB_ROWS or more are hidden, and
     * the load-more button appears only when there are more than NB_ROWS rows.
     */
    static final int NB_ROWS = 6;

    /**
     * Owned by this fragment: opened on demand by getQuotesManager and closed in onStop, so the
     * next setKey after a restart opens a new instance.
     */
    private Realm realm;
    private QuotesManager quotesManager;
    /**
     * The live Realm object being observed; each setKey replaces it, and onResponse may replace it
     * again.
     */
    @Nullable
    private Fullquote fullquote;
    /**
     * Kept across stop and start, so onStart resubscribes with this value instead of the argument.
     */
    @Nullable
    private String key;
    /**
     * Read both when rows are built in the listener and in toggleFullquote, so a rebuild keeps the
     * user's expand or collapse choice.
     */
    private boolean expandedFullquote;

    @Override
    public void changeQuote(@NonNull Quote quote) {
        // An invalid Realm quote is ignored, and the current subscription stays in place.
        if (quote.isValid()) {
            setKey(quote.getKey());
        }
    }

    @NonNull
    @Override
    public FragmentSide getFragmentSide() {
        return FragmentSide.LEFT;
    }

    @Override
    public void onClick(View v) {
        // Checks run in a fixed order: the load_more id, then RiskView, then a quote tag, then a
        // URL tag. Search-count values carry both a search tag and a quote tag, so they go to
        // displaySearch. Quote rows carry only the quote tag and its name.
        if (v != null) {
            if (v.getId() == R.id.load_more) {
                toggleFullquote();
            } else if (v instanceof RiskView) {
                displayRiskInformation();
            } else if (v.getTag(R.id.sq_quote_id) instanceof Quote) {
                if (v.getTag(R.id.sq_search_id) instanceof SearchType) {
                    displaySearch((Quote) v.getTag(R.id.sq_quote_id), (SearchType) v.getTag(R.id.sq_search_id));
                } else {
                    displayQuoteDetail((Quote) v.getTag(R.id.sq_quote_id), (String) v.getTag(R.id.sq_quote_underlying_name));
                }
            } else if (v.getTag(R.id.sq_url_id) instanceof String) {
                String url = v.getTag(R.id.sq_url_id).toString();

                if (!TextUtils.isEmpty(url)) {
                    String fileName;

                    // Builds the PDF name from the key when it is non-empty, otherwise from the
                    // URL. For example, key "ABC" gives "termsheet_ABC.pdf".
                    if (key == null || TextUtils.isEmpty(key)) {
                        fileName = URLUtil.guessFileName(url, null, null);
                    } else {
                        fileName = key;
                    }

                    PdfDownloader downloader = new PdfDownloader(getActivity(), url, "fullquote", String.format("termsheet_%s.pdf", fileName));
                    downloader.open();
                }
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sq_fragment_fullquote, container, false);
    }

    /**
     * On every start the quote is subscribed again, because onStop closed the Realm that the old
     * object belonged to. A key from an earlier setKey wins over the argument. A missing argument
     * yields "", which requestNewData then skips.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Get the selected instrument key
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (key == null) {
                setKey(arguments.getString("model:quote_key", ""));
            } else {
                setKey(key);
            }
        }
    }

    @Override
    public void onStop() {
        // Listeners must be removed before the Realm closes, because the object can no longer be
        // used afterwards.
        if (fullquote != null && fullquote.isValid()) {
            fullquote.removeAllChangeListeners();
        }

        realm.close();

        super.onStop();
    }

    /**
     * The parent's refresh state is updated whether the request fails or succeeds.
     */
    @Override
    public void onFailure(@NonNull Call<List<Fullquote>> call, @NonNull Throwable t) {
        Fragment parent = getTargetFragment();
        if (parent instanceof ContainerFragment) {
            ((ContainerFragment) parent).updateRefreshLayoutState();
        }

        NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
    }

    @Override
    public void onResponse(@NonNull final Call<List<Fullquote>> call, @NonNull Response<List<Fullquote>> response) {
        Fragment parent = getTargetFragment();
        if (parent instanceof ContainerFragment) {
            ((ContainerFragment) parent).updateRefreshLayoutState();
        }

        if (response.isSuccessful()) {
            List<Fullquote> fullquotes = response.body();
            // Only the first element is used, and a null or empty body changes nothing.
            if (fullquotes != null && !fullquotes.isEmpty()) {
                // Save the quote in Realm to update the Fullquote object
                getQuotesManager().saveFullquote(fullquotes.get(0));

                // When the extension reports that a reload is needed, a new object is fetched for
                // the same key and bound to the same listener.
                if (RealmObjectExtensionKt.isReloadNeeded(fullquote)) {
                    // Subscribe to the new Fullquote object
                    fullquote = getQuotesManager().getFullquote(key, fullquoteListener);
                }
            }
        } else {
            // Create a runnable to resume the navigation with the old parameters
            final String toolbarName = parent instanceof QuoteDetailFragment ? ((QuoteDetailFragment) parent).getToolbarTitle() : "";
            // The runnable reads the key field when it runs, not when it is created, while
            // toolbarName is captured now. It opens its own Realm and detaches the quote so the
            // quote stays usable after that Realm closes.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    String key = FullquoteFragment.this.key;
                    if (key != null) {
                        Realm realm = Realm.getDefaultInstance();
                        QuotesManager manager = new QuotesManager(realm);
                        Quote quote = manager.getDetachedObjects(manager.getQuote(key, null));
                        realm.close();
                        Mivetix.getInstance().displayQuoteDetail(quote, toolbarName);
                    }
                }
            };

            // This fragment is passed as the callback, so any follow-up result returns to
            // onResponse or onFailure.
            NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this, runnable);
        }
    }

    @Override
    public void requestNewData() {
        // The result arrives asynchronously through onResponse or onFailure on this fragment.
        if (!TextUtils.isEmpty(key)) {
            Services.info(QuotesServices.class).getFullquote(key).enqueue(this);
        }
    }

    @Override
    public boolean supportQuote(@Nullable Quote quote) {
        // Accepts any quote, including null.
        return true;
    }

    /**
     * Adds one row per search type with a positive count, in the order from getSortedSearchMap.
     * The hide check counts rows already in the layout, field rows included, so these rows
     * continue the same collapse threshold.
     */
    private void addSearchMapRow(@Nullable LayoutInflater inflater, @Nullable RealmList<MapListEntry> searchMap, @Nullable ViewGroup totalLayout, Quote quote) {
        if (totalLayout != null && inflater != null) {
            Map<SearchType, Integer> sortedSearchMap = getSortedSearchMap(searchMap);
            NumberFormat numberFormat = NumberFormat.getInstance(Device.getInstance().getLocale());

            for (Map.Entry<SearchType, Integer> entry : sortedSearchMap.entrySet()) {
                View row = inflater.inflate(R.layout.sq_fullquote_row_string, totalLayout, false);
                if (row != null) {
                    int numberOfResult = entry.getValue();
                    SearchType searchType = entry.getKey();
                    TextView label = (TextView) row.findViewById(R.id.fullquote_row_label);
                    TextView value = (TextView) row.findViewById(R.id.fullquote_row_value);

                    if (label != null) {
                        label.setText(searchType.getShortTextId());
                    }

                    if (value != null) {
                        // The raw count picks the plural form, and the locale-formatted count is
                        // displayed. For example, 1234 shows as "1,234" in a US locale.
                        String formattedValue = getResources().getQuantityString(R.plurals.sq_results_count, numberOfResult, numberFormat.format(numberOfResult));
                        value.setOnClickListener(this);
                        value.setTag(R.id.sq_search_id, searchType);
                        value.setTag(R.id.sq_quote_id, quote);
                        // The empty href only makes the text look like a link. The click itself
                        // goes through onClick using the search and quote tags.
                        value.setText(Html.fromHtml("<a href=\"\">" + formattedValue + "</a>"));
                    }

                    if (!expandedFullquote && totalLayout.getChildCount() >= NB_ROWS) {
                        row.setVisibility(View.GONE);
                    } else {
                        row.setVisibility(View.VISIBLE);
                    }

                    totalLayout.addView(row);
                }
            }
        }
    }

    /**
     * Joins an optional second field into one row. Labels "A" and "B" with values "1" and "2" give
     * "A / B" and "1 / 2". The row is inflated with the parent's layout params but not attached,
     * and the caller adds it.
     */
    @Nullable
    View buildStandardRow(@Nullable LayoutInflater inflater, @Nullable FullquoteField field, @Nullable FullquoteField additional, @Nullable ViewGroup totalLayout) {
        if (field == null || inflater == null) {
            return null;
        }

        View row = inflater.inflate(R.layout.sq_fullquote_row_string, totalLayout, false);
        if (row == null) {
            return null;
        }

        String keyName = field.getLabel();
        String keyValue = field.getFormattedValue();

        // Create fullquote row model
        if (additional != null) {
            keyName += " / " + additional.getLabel();
            keyValue += " / " + additional.getFormattedValue();
        }

        TextView label = (TextView) row.findViewById(R.id.fullquote_row_label);
        TextView value = (TextView) row.findViewById(R.id.fullquote_row_value);

        // Sans-serif is applied when the first field is BID and either stands alone or is paired
        // with ASK.
        if ("BID".equals(field.getFieldId()) && (additional == null || "ASK".equals(additional.getFieldId()))) {
            if (label != null) {
                label.setTypeface(Typeface.SANS_SERIF);
            }

            if (value != null) {
                value.setTypeface(Typeface.SANS_SERIF);
            }
        }

        if (label != null) {
            label.setText(keyName);
        }

        if (value != null) {
            SpannableString spannableString = new SpannableString(keyValue);

            value.setText(spannableString);
            value.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Selection.selectAll(((SpannableString) ((TextView) v).getText()));
                    // Returning false leaves the long press unconsumed, so other long-click
                    // handling still runs after the text is selected.
                    return false;
                }
            });
        }

        return row;
    }

    /**
     * Passes the range value and bound to the RiskView. With no range, the view gets no click
     * listener, so the risk dialog cannot open from it.
     */
    @Nullable
    View buildProgressBarRow(@Nullable LayoutInflater inflater, @Nullable FullquoteField field, @Nullable ViewGroup totalLayout) {
        if (field == null || inflater == null) {
            return null;
        }

        View row = inflater.inflate(R.layout.sq_fullquote_row_progress_bar, totalLayout, false);
        if (row == null) {
            return null;
        }

        String keyName = field.getLabel();
        TextView label = (TextView) row.findViewById(R.id.fullquote_row_label);
        RiskView value = (RiskView) row.findViewById(R.id.fullquote_row_value);
        FullquoteRange range = field.getRange();

        if (label != null) {
            label.setText(keyName);
        }

        if (range != null && value != null) {
            value.setRange(range.getValue(), range.getRange());
            value.setOnClickListener(this);
        }

        return row;
    }

    /**
     * The value becomes a link only when the field holds a quote with a non-empty key. The name is
     * stored as a tag and later passed to displayQuoteDetail.
     */
    @Nullable
    View buildQuoteRow(@Nullable LayoutInflater inflater, @Nullable FullquoteField field, @Nullable String name, @Nullable ViewGroup totalLayout) {
        if (field == null || inflater == null) {
            return null;
        }

        View row = inflater.inflate(R.layout.sq_fullquote_row_string, totalLayout, false);
        if (row == null) {
            return null;
        }

        String keyName = field.getLabel();
        String keyValue = field.getFormattedValue();
        TextView label = (TextView) row.findViewById(R.id.fullquote_row_label);
        TextView value = (TextView) row.findViewById(R.id.fullquote_row_value);

        if (label != null) {
            label.setText(keyName);
        }

        if (value != null) {
            Quote quote = field.getQuote();

            if (quote == null || TextUtils.isEmpty(quote.getKey())) {
                value.setText(keyValue);
            } else {
                value.setOnClickListener(this);
                value.setTag(R.id.sq_quote_id, quote);
                value.setTag(R.id.sq_quote_underlying_name, name);
                value.setText(Html.fromHtml("<a href=\"\">" + keyValue + "</a>"));
            }
        }

        return row;
    }

    /**
     * The raw URL is stored as a tag for onClick. If it is null, the instanceof String check there
     * fails and the click does nothing.
     */
    @Nullable
    View buildURLRow(@Nullable LayoutInflater inflater, @Nullable FullquoteField field, @Nullable ViewGroup totalLayout) {
        if (field == null || inflater == null) {
            return null;
        }

        View row = inflater.inflate(R.layout.sq_fullquote_row_string, totalLayout, false);
        if (row == null) {
            return null;
        }

        String keyName = field.getLabel();

        TextView label = (TextView) row.findViewById(R.id.fullquote_row_label);
        TextView value = (TextView) row.findViewById(R.id.fullquote_row_value);

        if (label != null) {
            label.setText(keyName);
        }

        if (value != null) {
            value.setTag(R.id.sq_url_id, field.getUrl());
            value.setText(buildURLString(field));
            value.setOnClickListener(this);
        }

        return row;
    }

    @Nullable
    Spanned buildURLString(@NonNull FullquoteField field) {
        String keyValue = field.getFormattedValue();
        String link = field.getUrl();

        // A null URL becomes an empty href, so Html.fromHtml still receives well-formed markup.
        if (link == null) {
            link = "";
        }

        return Html.fromHtml("<a href=\"" + link + "\">" + keyValue + "</a>");
    }

    /**
     * Display the detail of the given quote
     */
    private void displayQuoteDetail(Quote quote, String name) {
        Mivetix.getInstance().displayQuoteDetail(quote, name);
    }

    /**
     * Display a dialog presenting information about the risk value
     */
    private void displayRiskInformation() {
        String htmlString = getString(R.string.sq_risk_detail_text);

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sq_risk_detail)
                .setMessage(Html.fromHtml(htmlString))
                .setPositiveButton(R.string.sq_ok, null)
                .show();
    }

    private void displaySearch(Quote quote, SearchType searchType) {
        Mivetix.getInstance().displaySearch(quote, searchType);
    }

    /**
     * The Realm and the manager are always recreated together, so the manager is never left bound
     * to a closed Realm, for example after onStop.
     */
    private QuotesManager getQuotesManager() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
            quotesManager = new QuotesManager(realm);
        }

        return quotesManager;
    }

    // **********************************************************************************
    // SearchMap Utilities
    // **********************************************************************************

    static int getSearchMapQuantity(@Nullable String quantity) {
        int value;

        // Integer.valueOf throws NumberFormatException for null as well as for text that is not a
        // number. So "12" gives 12, while null or "abc" gives 0, which the caller then drops.
        try {
            value = Integer.valueOf(quantity);
        } catch (NumberFormatException e) {
            Log.d("FullquoteFragment", quantity + " can not ba parsed into an int");
            value = 0;
        }

        return value;
    }

    @Nullable
    static SearchType getSearchMapSearchType(@Nullable String type) {
        SearchType searchType = null;

        if (type != null) {
            try {
                // Upper-casing lets a key in any letter case match the enum constant. Locale.US
                // keeps locale-specific casing rules, such as Turkish dotted i, from changing the
                // letters. Unknown names give null.
                searchType = SearchType.valueOf(type.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                Log.d("FullquoteFragment", type + " can not ba parsed into a SearchType");
            }
        }

        return searchType;
    }

    /**
     * Drops entries with an unknown type or a count of zero or less. If a type appears twice, the
     * later entry overwrites the earlier one. The result is sorted by count, highest first, and
     * equal counts follow enum order; for example A=3, B=5, C=3 gives B, A, C when A is declared
     * before C.
     */
    @NonNull
    static Map<SearchType, Integer> getSortedSearchMap(@Nullable RealmList<MapListEntry> searchMap) {
        Map<SearchType, Integer> unsortedSearchMap = new HashMap<>();

        if (searchMap != null) {
            for (MapListEntry m : searchMap) {
                SearchType type = getSearchMapSearchType(m.getKey());
                int quantity = getSearchMapQuantity(m.getValue());

                if (type != null && quantity > 0) {
                    unsortedSearchMap.put(type, quantity);
                }
            }
        }

        // Sort the map
        Comparator<SearchType> comparator = new SearchMapComparator(unsortedSearchMap);
        // The comparator looks up counts in the unsorted map, so every key put into the TreeMap
        // must come from that map. putAll from the same map guarantees this.
        Map<SearchType, Integer> sortedSearchMap = new TreeMap<>(comparator);
        sortedSearchMap.putAll(unsortedSearchMap);

        return sortedSearchMap;
    }

    // **********************************************************************************
    // Views
    // **********************************************************************************
    private final RealmChangeListener<Fullquote> fullquoteListener = new RealmChangeListener<Fullquote>() {
        @Override
        public void onChange(@NonNull Fullquote fullquote) {
            if (RealmObject.isValid(fullquote)) {
                // Get the View
                View parentView = getView();

                if (parentView != null) {
                    LinearLayout fullquoteLayout = (LinearLayout) parentView.findViewById(R.id.fullquote);

                    if (fullquoteLayout != null) {
                        // Clear existing elements
                        fullquoteLayout.removeAllViews();

                        RealmList<FullquotePair> fullquoteFields = fullquote.getFields();
                        LayoutInflater inflater = LayoutInflater.from(getActivity());

                        // Add standard fullquote fields
                        View row;
                        for (FullquotePair pair : fullquoteFields) {
                            row = null;

                            if (pair != null) {
                                FullquoteField prevField = pair.getFirst();
                                if (prevField != null) {
                                    // Only the first field's type chooses the row builder. The
                                    // second field is used only by standard rows, and a type with
                                    // no case here leaves row null, so no row is added.
                                    FullquoteField.Type t = FullquoteField.getType(prevField);

                                    if (t != null) {
                                        switch (t) {
                                            case DATE:
                                            case DOUBLE:
                                            case INT:
                                            case INT_OR_DOUBLE:
                                            case LONG:
                                            case PERCENT_DOUBLE:
                                            case PRICE:
                                            case STRING:
                                                row = buildStandardRow(inflater, prevField, pair.getSecond(), fullquoteLayout);
                                                break;
                                            case PROGRESS_BAR:
                                                row = buildProgressBarRow(inflater, prevField, fullquoteLayout);
                                                break;
                                            case QUOTE:
                                                row = buildQuoteRow(inflater, prevField, Quote.getName(fullquote.getQuote()), fullquoteLayout);
                                                break;
                                            case URL:
                                                row = buildURLRow(inflater, prevField, fullquoteLayout);
                                                break;
                                        }

                                        if (row != null) {
                                            // The child count is read before addView, so rows at
                                            // indices 0 to 5 stay visible and the seventh row
                                            // onward is hidden while collapsed. This matches the
                                            // loop in toggleFullquote, which starts at NB_ROWS.
                                            if (!expandedFullquote && fullquoteLayout.getChildCount() >= NB_ROWS) {
                                                row.setVisibility(View.GONE);
                                            } else {
                                                row.setVisibility(View.VISIBLE);
                                            }

                                            fullquoteLayout.addView(row);
                                        }
                                    }
                                }
                            }
                        }

                        addSearchMapRow(inflater, fullquote.getSearchMap(), fullquoteLayout, fullquote.getQuote());
                        // The count includes search-count rows, so those alone can make the button
                        // appear.
                        setLoadMoreButton(parentView.findViewById(R.id.load_more), fullquoteLayout.getChildCount());
                    }
                }
            }
        }
    };

    /**
     * Removes every listener from the old object before replacing it, so a stale object can no
     * longer rebuild the views.
     */
    private void setKey(@NonNull String key) {
        // Unsubscribe to the old Fullquote object listener
        if (fullquote != null && fullquote.isValid()) {
            fullquote.removeAllChangeListeners();
        }

        this.key = key;
        this.fullquote = getQuotesManager().getFullquote(key, fullquoteListener);
    }

    /**
     * For example, 6 rows hides the button and drops its click listener, while 7 rows shows it
     * with this fragment as the listener. Its text is set only by toggleFullquote.
     */
    void setLoadMoreButton(@Nullable View loadMoreButton, int fullquoteSize) {
        if (loadMoreButton != null) {
            if (fullquoteSize <= NB_ROWS) {
                loadMoreButton.setOnClickListener(null);
                loadMoreButton.setVisibility(View.GONE);
            } else {
                loadMoreButton.setOnClickListener(this);
                loadMoreButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Flips the flag first and then changes only rows from index NB_ROWS on, so the first rows
     * always stay visible.
     */
    private void toggleFullquote() {
        expandedFullquote = !expandedFullquote;

        View parentView = getView();

        if (parentView != null) {
            LinearLayout fullquoteLayout = (LinearLayout) parentView.findViewById(R.id.fullquote);

            if (fullquoteLayout != null) {
                View childView;

                for (int i = NB_ROWS; i < fullquoteLayout.getChildCount(); i++) {
                    childView = fullquoteLayout.getChildAt(i);

                    if (childView != null) {
                        if (expandedFullquote) {
                            childView.setVisibility(View.VISIBLE);
                        } else {
                            childView.setVisibility(View.GONE);
                        }
                    }
                }

                TextView loadMoreButton = (TextView) parentView.findViewById(R.id.load_more);

                if (expandedFullquote) {
                    loadMoreButton.setText(R.string.sq_show_less);
                } else {
                    loadMoreButton.setText(R.string.sq_show_more);
                }
            }
        }
    }

    /**
     * Orders search types by count, highest first, and breaks ties with Enum.compareTo. A TreeMap
     * treats a result of 0 as the same key, so the tie-break stops different types with equal
     * counts from merging into one entry.
     */
    private static class SearchMapComparator implements Comparator<SearchType> {
        private final Map<SearchType, Integer> map;

        private SearchMapComparator(Map<SearchType, Integer> map) {
            this.map = map;
        }

        @Override
        public int compare(SearchType e1, SearchType e2) {
            //noinspection ConstantConditions
            int comparison = map.get(e2).compareTo(map.get(e1));
            if (comparison == 0) {
                return e1.compareTo(e2);
            }
            return comparison;
        }
    }
}
