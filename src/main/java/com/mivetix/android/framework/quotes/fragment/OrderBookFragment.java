/*
 * Shows the order book for one quote: ask rows, a status line and bid rows, plus a button that
 * asks for a deeper book. The quote key comes from changeQuote or from the "model:quote_key"
 * argument. setKey swaps the Realm-backed OrderBook and its change listener, and resets the depth.
 * requestNewData fetches the book at the current depth, onResponse writes the first result into
 * Realm, and the change listener then redraws the table, so the table is drawn from Realm and
 * never straight from the response. getQuotesManager opens the Realm lazily, and onStop closes it
 * after removing listeners, so every start works with a freshly opened Realm and manager.
 */
package com.mivetix.android.framework.quotes.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.config.Config;
import com.mivetix.android.framework.extension.RealmObjectExtensionKt;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.interfaces.ContainerFragment;
import com.mivetix.android.framework.model.UnavailableServices;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.R;
import com.mivetix.android.framework.quotes.helper.QuoteDetailComponent;
import com.mivetix.android.framework.quotes.manager.QuotesManager;
import com.mivetix.android.framework.quotes.model.detail.OrderBook;
import com.mivetix.android.framework.quotes.model.detail.OrderBookItem;
import com.mivetix.android.framework.quotes.network.QuotesServices;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderBookFragment extends Fragment implements View.OnClickListener, Callback<List<OrderBook>>,
        QuoteDetailComponent {
    /**
     * This Realm belongs to the fragment: getQuotesManager opens it, onStop closes it, and
     * quotesManager is bound to it.
     */
    private Realm realm;
    @Nullable
    private String key;
    @Nullable
    private OrderBook orderBook;
    /**
     * The number of levels requested; it grows by the configured step on each load-more tap and
     * goes back to the step when the key changes.
     */
    private int orderBookDepth = Config.getInstance().orderBookDepth;
    private QuotesManager quotesManager;

    @NonNull
    private final RealmChangeListener<OrderBook> orderBookListener = new RealmChangeListener<OrderBook>() {
        @Override
        public void onChange(@NonNull OrderBook element) {
            // The changed object may no longer be valid, for example after it was deleted, so the
            // redraw is skipped in that case.
            if (RealmObject.isValid(element)) {
                displayOrderBook();
            }
        }
    };

    @Override
    public void changeQuote(@NonNull Quote quote) {
        setKey(quote.getKey());
    }

    @Override
    @NonNull
    public FragmentSide getFragmentSide() {
        return FragmentSide.LEFT;
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.getId() == R.id.load_more) {
            // Example: with a configured depth of 10, the first request asks for 10 levels, one
            // tap asks for 20, and a second tap asks for 30.
            orderBookDepth += Config.getInstance().orderBookDepth;
            requestNewData();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.sq_fragment_orderbook, container, false);
        if (root != null) {
            View loadMore = root.findViewById(R.id.load_more);
            if (loadMore != null) {
                loadMore.setOnClickListener(this);
            }
        }

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        // This call reopens the Realm after an earlier onStop, before setKey queries through the
        // manager.
        getQuotesManager();

        Bundle args = getArguments();
        if (args != null) {
            // The argument is used only when no key was set before, such as by changeQuote or by
            // an earlier start.
            if (key == null) {
                setKey(args.getString("model:quote_key", ""));
            } else {
                setKey(key);
            }
        }
    }

    @Override
    public void onStop() {

        // Remove listeners before closing the realm

        if (orderBook != null && orderBook.isValid()) {
            // Listeners are removed while the object is still valid; once the Realm closes, that
            // object can no longer be used.
            orderBook.removeAllChangeListeners();
        }

        // The Realm is not null here because onStart always opens it through getQuotesManager.
        realm.close();
        super.onStop();
    }

    @Override
    public void onFailure(@NonNull Call<List<OrderBook>> call, @NonNull Throwable t) {
        Fragment target = getTargetFragment();
        // Both the failure and the response paths let the container refresh its refresh-layout
        // state, whatever the result.
        if (target instanceof ContainerFragment) {
            ((ContainerFragment) target).updateRefreshLayoutState();
        }

        NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
    }

    @Override
    public void onResponse(@NonNull Call<List<OrderBook>> call, @NonNull Response<List<OrderBook>> response) {
        Fragment target = getTargetFragment();
        if (target instanceof ContainerFragment) {
            ((ContainerFragment) target).updateRefreshLayoutState();
        }

        if (!response.isSuccessful()) {
            // The title is read now, so the retry can reopen the quote detail with the same title
            // later.
            final String toolbarTitle = target instanceof QuoteDetailFragment ? ((QuoteDetailFragment) target).getToolbarTitle() : "";

            Runnable retry = new Runnable() {
                @Override
                public void run() {
                    // The key is read when the retry runs, not when the error happened, so a quote
                    // changed in between is the one that gets reopened.
                    String key = OrderBookFragment.this.key;
                    if (key != null) {
                        Realm realm = Realm.getDefaultInstance();
                        QuotesManager quotesManager = new QuotesManager(realm);
                        // A detached copy is needed because the quote is passed on after this
                        // Realm is closed on the next line.
                        Quote quote = quotesManager.getDetachedObjects(quotesManager.getQuote(key, null));
                        realm.close();

                        Mivetix.getInstance().displayQuoteDetail(quote, toolbarTitle);
                    }
                }
            };

            NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this, retry);
        } else {
            List<OrderBook> result = response.body();
            if (result != null && !result.isEmpty()) {
                // The response can arrive after onStop has closed the fragment's Realm, so the
                // data is still saved but no listener is attached.
                if (realm == null || realm.isClosed()) {
                    // Stopped: store through a short-lived realm and attach no listener.
                    Realm realm = Realm.getDefaultInstance();
                    // Only the first OrderBook in the result is stored, on both paths.
                    new QuotesManager(realm).saveOrderBook(result.get(0));
                    realm.close();
                } else {
                    // Store the order book and let the listener take care of the refresh
                    getQuotesManager().saveOrderBook(result.get(0));

                    // The Realm object is queried again with the listener attached only when
                    // isReloadNeeded says the held object needs reloading.
                    if (RealmObjectExtensionKt.isReloadNeeded(orderBook)) {
                        orderBook = getQuotesManager().getOrderBook(key, orderBookListener);
                    }
                }
            }
        }
    }

    @Override
    public void requestNewData() {
        // With a null or empty key no request is made, so the table keeps what it showed before.
        if (!TextUtils.isEmpty(key)) {
            Services.info(QuotesServices.class).getOrderBook(orderBookDepth, key).enqueue(this);
        }
    }

    @Override
    public boolean supportQuote(@Nullable Quote quote) {
        Mivetix.Callbacks callbacks = Mivetix.getInstance().getCallbacks();
        List<UnavailableServices> unavailableServices = Mivetix.getInstance().getUnavailableServices();

        // All three checks must pass: a connection with callbacks set, the order book service not
        // listed as unavailable, and a valid quote whose order book field is not zero.
        boolean isConnected = callbacks != null && Mivetix.getInstance().isConnected();
        boolean servicesAvailable = unavailableServices == null || !unavailableServices.contains(UnavailableServices.ORDER_BOOK);
        boolean quoteSupported = quote != null && quote.isValid() && quote.getOrderbook() != 0;

        return isConnected && servicesAvailable && quoteSupported;
    }

    /**
     * This method reads the OrderBook instance (from realm) and create each row
     */
    private void displayOrderBook() {
        // A local copy is taken so every check and read below uses the same object.
        OrderBook orderBook = this.orderBook;
        View view = getView();
        if (orderBook != null && orderBook.isValid() && view != null) {
            TableLayout table = (TableLayout) view.findViewById(R.id.orderbook);
            if (table != null) {
                List<OrderBookItem> asks = orderBook.getAsks();
                List<OrderBookItem> bids = orderBook.getBids();

                // When either side of the book is empty, the whole fragment view is hidden instead
                // of showing half a book.
                if (asks == null || asks.isEmpty() || bids == null || bids.isEmpty()) {
                    // One or the other list is empty so we hide the order book
                    view.setVisibility(View.GONE);
                } else {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    view.setVisibility(View.VISIBLE);

                    // Clear the table
                    int rowCount = table.getChildCount();
                    // The table has 3 fixed rows: the header at index 0, the message row, and the
                    // last row. The ask rows sit between the first two and the bid rows between
                    // the last two. The message row is located first, then the asks before it
                    // are removed, leaving the message at index 1, and then the bids after it.
                    if (rowCount > 3) {
                        // Example: header at 0, three asks at 1 to 3, the message at 4, two bids,
                        // then the last row gives 8 children; removeViews(1, 3) drops the asks,
                        // then removeViews(2, 5 - 3) drops the two bids.
                        int messageIndex = 1;
                        while (messageIndex < rowCount - 1
                                && table.getChildAt(messageIndex).findViewById(R.id.orderbook_message) == null) {
                            messageIndex++;
                        }
                        table.removeViews(1, messageIndex - 1);
                        table.removeViews(2, table.getChildCount() - 3);
                    }
                    // The number of asks returned is compared with the depth requested, so the
                    // button hides when the server had fewer levels to send.
                    setLoadMoreButton(view.findViewById(R.id.load_more), asks.size());

                    // Asks
                    for (int i = 0; i < asks.size(); i++) {
                        // Each ask goes in at index 1 and pushes the earlier ones down, so the
                        // first ask (the bold one) ends up just above the message row and the last
                        // ask at the top.
                        insertRow(asks.get(i), inflater, table, 1, i == 0);
                    }

                    // Status message
                    TextView message = (TextView) table.findViewById(R.id.orderbook_message);
                    if (message != null) {
                        String stat = orderBook.getStat();

                        if (TextUtils.isEmpty(stat)) {
                            message.setVisibility(View.GONE);
                        } else {
                            message.setSelected(true);
                            message.setText(stat);
                            message.setVisibility(View.VISIBLE);
                        }
                    }

                    // Bids
                    for (int i = 0; i < bids.size(); i++) {
                        // Each bid goes in just before the last row, so the bids stay in list
                        // order with the first, bold one right under the message.
                        insertRow(bids.get(i), inflater, table, table.getChildCount() - 1, i == 0);
                    }
                }
            }
        }
    }

    private QuotesManager getQuotesManager() {
        // A null or closed Realm is replaced together with its manager, so the manager never uses
        // a closed Realm.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
            quotesManager = new QuotesManager(realm);
        }

        return quotesManager;
    }

    private void insertRow(@Nullable OrderBookItem item, LayoutInflater inflater, @NonNull ViewGroup table, int index, boolean bold) {
        if (item != null) {
            // Inflate the row
            View tableRow = inflater.inflate(R.layout.sq_orderbook_item, table, false);
            if (tableRow != null) {
                TextView column;
                String text;

                // Choose the right color
                int textColor = R.color.sq_black;
                // A market price of exactly "0" switches the row to blue text.
                if ("0".equals(item.getMarketPrice())) {
                    // Blue for market price
                    textColor = R.color.sq_blue_dark;
                }

                // This turns the color resource id into a color value resolved for the row's
                // context.
                textColor = ContextCompat.getColor(tableRow.getContext(), textColor);

                // 1) Size & count
                column = (TextView) tableRow.findViewById(R.id.orderbook_size);
                if (column != null) {
                    // Example: a size of 500 and a count of 3 display as "500 (3)".
                    text = item.getSize() + " (" + item.getCount() + ")";

                    column.setText(text);
                    column.setTextColor(textColor);
                    if (bold) {
                        column.setTypeface(null, Typeface.BOLD);
                    }
                }

                // 2) Time
                column = (TextView) tableRow.findViewById(R.id.orderbook_time);
                if (column != null) {
                    text = item.getTime();

                    column.setText(text);
                    column.setTextColor(textColor);
                    if (bold) {
                        column.setTypeface(null, Typeface.BOLD);
                    }
                }

                // 3) Value
                column = (TextView) tableRow.findViewById(R.id.orderbook_value);
                if (column != null) {
                    text = item.getValue();

                    column.setText(text);
                    column.setTextColor(textColor);
                    if (bold) {
                        column.setTypeface(null, Typeface.BOLD);
                    }
                }

                // The first row on each side gets bold text and the highlight background.
                if (bold) {
                    tableRow.setBackgroundResource(R.color.sq_orderbook_highlight);
                }

                // Insert the row in the table
                table.addView(tableRow, index);
            }
        }
    }

    private void setKey(@Nullable String key) {
        // A null key or the same key is ignored, so no second listener is added and the depth is
        // not reset.
        if (key != null && !key.equals(this.key)) {
            OrderBook orderBook = this.orderBook;
            if (orderBook != null && orderBook.isValid()) {
                orderBook.removeAllChangeListeners();
            }

            this.key = key;
            this.orderBook = getQuotesManager().getOrderBook(key, orderBookListener);
            // The depth goes back to the configured step, so a new quote starts from the base
            // depth and not from one grown by load-more taps.
            this.orderBookDepth = Config.getInstance().orderBookDepth;
        }
    }

    private void setLoadMoreButton(@Nullable View button, int orderBookDepth) {
        if (button != null) {
            // The parameter hides the field; for example, 14 levels returned when 20 were
            // requested hides the button, and 20 returned shows it.
            if (orderBookDepth < this.orderBookDepth) {
                button.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
            }
        }
    }
}
