/*
 * Shows a table of paid prices for one quote key, fed by a Realm object that the fragment watches
 * and by a network request that refreshes it. setKey, reached from changeQuote or from the
 * fragment arguments in onStart, looks up the stored PaidPrice through a lazily opened Realm and
 * attaches paidPricesListener, so each change to that object redraws the table through
 * displayPaidPrices. requestNewData asks the server for paidPricesCount rows, and onResponse saves
 * the first PaidPrice returned into Realm, which fires the listener. The load-more button raises
 * the requested count by the configured step. onStop drops the listeners and closes the Realm, so
 * onStart has to look the data up again.
 */
package com.mivetix.android.framework.quotes.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.config.Config;
import com.mivetix.android.framework.extension.RealmObjectExtensionKt;
import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.interfaces.ContainerFragment;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.R;
import com.mivetix.android.framework.quotes.helper.QuoteDetailComponent;
import com.mivetix.android.framework.quotes.manager.QuotesManager;
import com.mivetix.android.framework.quotes.model.detail.PaidPrice;
import com.mivetix.android.framework.quotes.model.detail.PaidPriceItem;
import com.mivetix.android.framework.quotes.network.QuotesServices;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaidPricesFragment extends Fragment
        implements View.OnClickListener, Callback<List<PaidPrice>>, QuoteDetailComponent {

    /**
     * Volume strings are parsed with the device locale, so grouping separators in the text are
     * read the way the device formats numbers.
     */
    @NonNull
    private final NumberFormat numberFormat = NumberFormat.getNumberInstance(Device.getInstance().getLocale());
    /**
     * Number of rows requested from the server; it starts at the configured step, grows by that
     * step on each load-more click and goes back to the step whenever the key changes.
     */
    private int paidPricesCount;
    @Nullable
    private String key;
    /**
     * Opened lazily by getQuotesManager and closed in onStop; a closed instance is replaced on the
     * next lookup.
     */
    @Nullable
    private Realm realm;
    private QuotesManager quotesManager;
    /**
     * Live Realm result for the current key; its change listeners are removed before a new key is
     * looked up and on stop.
     */
    @Nullable
    private PaidPrice paidPrices;
    /**
     * The same listener is passed to every lookup, so any live PaidPrice for any key redraws the
     * table the same way.
     */
    @NonNull
    private final RealmChangeListener<PaidPrice> paidPricesListener;

    public PaidPricesFragment() {
        paidPricesCount = Config.getInstance().paidPricesCount;
        paidPricesListener = new RealmChangeListener<PaidPrice>() {
            @Override
            public void onChange(@NonNull PaidPrice paidPrices) {
                displayPaidPrices(paidPrices);
            }
        };
    }

    @Override
    public void changeQuote(@NonNull Quote quote) {
        // setKey ignores a key equal to the current one, so repeated calls for the same quote
        // don't reset the row count or repeat the lookup.
        setKey(quote.getKey());
    }

    @NonNull
    @Override
    public FragmentSide getFragmentSide() {
        return FragmentSide.LEFT;
    }

    @Override
    public void onClick(View view) {
        if (view != null && view.getId() == R.id.load_more) {
            // For example, with a configured step of 20 the first click requests 40 rows and the
            // second 60.
            paidPricesCount += Config.getInstance().paidPricesCount;
            requestNewData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sq_fragment_paid_prices, container, false);
        if (view != null) {
            View loadMore = view.findViewById(R.id.load_more);
            if (loadMore != null) {
                loadMore.setOnClickListener(this);
            }
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        final Bundle arguments = getArguments();
        if (arguments != null) {
            // On the first start the key comes from the arguments; on later starts the key is kept
            // but the lookup is repeated, because onStop closed the Realm and removed the
            // listeners.
            if (key == null) {
                setKey(arguments.getString("model:quote_key", ""));
            } else {
                paidPrices = getQuotesManager().getPaidPrice(key, paidPricesListener);
            }
        }
    }

    @Override
    public void onStop() {
        // remove listeners
        if (paidPrices != null && paidPrices.isValid()) {
            // The check on isValid limits listener removal to an object that is still valid.
            paidPrices.removeAllChangeListeners();
        }

        if (realm != null) {
            // getQuotesManager checks isClosed, so after this close the next lookup opens a new
            // Realm and a new QuotesManager.
            realm.close();
        }
        super.onStop();
    }

    @Override
    public void onFailure(@NonNull Call<List<PaidPrice>> call, @NonNull Throwable t) {
        // The target fragment's refresh indicator is updated on failure here and on every response
        // in onResponse.
        final Fragment parentFragment = getTargetFragment();
        if (parentFragment instanceof ContainerFragment) {
            ((ContainerFragment) parentFragment).updateRefreshLayoutState();
        }

        NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
    }

    @Override
    public void onResponse(@NonNull Call<List<PaidPrice>> call, @NonNull Response<List<PaidPrice>> response) {
        final Fragment parentFragment = getTargetFragment();
        if (parentFragment instanceof ContainerFragment) {
            ((ContainerFragment) parentFragment).updateRefreshLayoutState();
        }

        // On an error response the common handler gets a resume action that reopens the quote
        // detail screen under the title the parent showed.
        if (!response.isSuccessful()) {
            final String toolbarTitle;
            if (parentFragment instanceof QuoteDetailFragment) {
                toolbarTitle = ((QuoteDetailFragment) parentFragment).getToolbarTitle();
            } else {
                toolbarTitle = "";
            }

            final Runnable resumeAction = new Runnable() {
                @Override
                public void run() {
                    if (key != null) {
                        // The quote is read through its own short-lived Realm, closed before the
                        // detail screen is shown, so the fragment's Realm is left alone.
                        Realm realm = Realm.getDefaultInstance();
                        QuotesManager manager = new QuotesManager(realm);
                        Quote quote = manager.getDetachedObjects(manager.getQuote(key, null));

                        realm.close();

                        Mivetix.getInstance().displayQuoteDetail(quote, toolbarTitle);
                    }
                }
            };

            NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this, resumeAction);
        } else {
            List<PaidPrice> result = response.body();
            if (result != null && !result.isEmpty()) {
                // Only the first PaidPrice in the list is saved; the write triggers the listener
                // on the live object, which redraws the rows.
                getQuotesManager()
                        .savePaidPrice(result.get(0));

                // we update our copy
                if (RealmObjectExtensionKt.isReloadNeeded(paidPrices)) {
                    paidPrices = getQuotesManager().getPaidPrice(key, paidPricesListener);
                }
            }
        }
    }

    @Override
    public void requestNewData() {
        // With no key there is nothing to ask for, so no call is made.
        if (!TextUtils.isEmpty(key)) {
            Services.info(QuotesServices.class).getPaidPrices(paidPricesCount, key).enqueue(this);
        }
    }

    @Override
    public boolean supportQuote(@Nullable Quote quote) {
        // A quote whose paid-price count is zero is not supported.
        return quote != null && quote.isValid() && quote.getPaidPrices() != 0;
    }

    private void displayPaidPrices(PaidPrice paidPrices) {
        final View view = getView();
        if (view != null) {
            final TableLayout container = view.findViewById(R.id.paid_prices);
            if (container != null) {
                // With no valid object or no items, the whole fragment view is hidden instead of
                // showing an empty table.
                if (paidPrices == null || !RealmObject.isValid(paidPrices) || paidPrices.getPaidPrices().isEmpty()) {
                    view.setVisibility(View.GONE);
                } else {
                    final LayoutInflater inflater = LayoutInflater.from(getActivity());

                    view.setVisibility(View.VISIBLE);

                    // Child 0 is kept and every later row is removed, so redraws don't pile up
                    // rows from earlier changes.
                    container.removeViews(1, container.getChildCount() - 1);

                    // The button is offered only when the server returned at least as many rows as
                    // were requested.
                    setLoadMoreButton(view.findViewById(R.id.load_more), paidPrices.getPaidPrices().size());

                    final ArrayList<Long> volumes = getVolumesAsArray(paidPrices.getPaidPrices());
                    // The smallest and largest volumes in the list scale each row's volume bar.
                    final long minVolume = Collections.min(volumes);
                    final long maxVolume = Collections.max(volumes);

                    for (PaidPriceItem item : paidPrices.getPaidPrices()) {
                        if (item != null) {
                            final View row = inflater.inflate(R.layout.sq_paid_prices_item, container, false);
                            if (row != null) {
                                final TextView price = row.findViewById(R.id.paid_price_price);
                                if (price != null) {
                                    price.setText(item.getLast());
                                }

                                final TextView time = row.findViewById(R.id.paid_price_time);
                                if (time != null) {
                                    time.setText(item.getTime());
                                }

                                final String status = item.getStatus();

                                final TextView textStatus = row.findViewById(R.id.paid_price_status);
                                final View volumeStatus = row.findViewById(R.id.paid_price_variation);
                                final View volumeStatusFill = row.findViewById(R.id.paid_price_variation_fill);
                                if (volumeStatus != null) {
                                    // status
                                    final int statusColor;
                                    // Empty status gives gray, "+" green, "-" red; any other value
                                    // gets no color, so its bar is hidden and the raw text shown
                                    // instead.
                                    if (TextUtils.isEmpty(status)) {
                                        statusColor = R.color.sq_gray;
                                    } else if ("+".equals(status)) {
                                        statusColor = R.color.sq_green;
                                    } else if ("-".equals(status)) {
                                        statusColor = R.color.sq_red;
                                    } else {
                                        statusColor = 0;
                                    }

                                    final boolean noColor;
                                    if (statusColor != 0) {
                                        noColor = false;
                                        volumeStatus.setBackgroundResource(statusColor);
                                    } else {
                                        noColor = true;
                                    }

                                    if (noColor) {
                                        volumeStatus.setVisibility(View.GONE);
                                        volumeStatusFill.setVisibility(View.GONE);
                                    } else {
                                        // volume variation

                                        // weight
                                        final long volume = getVolume(item.getVolume());
                                        // Example: min 100, max 500, volume 300 gives
                                        // (300-100)/400 = 0.5, so the colored bar and the fill
                                        // each get weight 0.5; when every volume is equal the
                                        // colored bar takes the full weight 1.
                                        final float yellowPct = maxVolume > minVolume
                                                ? (volume - minVolume) / (float) (maxVolume - minVolume) : 1f;

                                        ((LinearLayout.LayoutParams) volumeStatus.getLayoutParams()).weight = yellowPct;
                                        ((LinearLayout.LayoutParams) volumeStatusFill.getLayoutParams()).weight =
                                                1 - yellowPct;

                                        volumeStatus.setVisibility(View.VISIBLE);
                                        volumeStatusFill.setVisibility(View.VISIBLE);
                                    }

                                    // the raw status text is shown only when it has no color
                                    if (textStatus != null) {
                                        if (noColor) {
                                            textStatus.setText(status);
                                            textStatus.setVisibility(View.VISIBLE);
                                        } else {
                                            textStatus.setVisibility(View.GONE);
                                        }
                                    }

                                    // volume
                                    final TextView volumeText = row.findViewById(R.id.paid_price_volumes);
                                    if (volumeText != null) {
                                        // The volume is shown as the raw string received, not the
                                        // parsed number.
                                        volumeText.setText(item.getVolume());
                                    }
                                }

                                container.addView(row);
                            }
                        }
                    }
                }
            }
        }
    }

    private QuotesManager getQuotesManager() {
        // The manager is rebuilt together with the Realm so it never holds a closed instance.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();

            quotesManager = new QuotesManager(realm);
        }
        return quotesManager;
    }

    private long getVolume(String volume) {
        long result = 0;
        try {
            // Any parse failure leaves the result at 0, so an unreadable volume counts as 0 when
            // the bar range is set.
            result = numberFormat.parse(volume).longValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @NonNull
    private ArrayList<Long> getVolumesAsArray(RealmList<PaidPriceItem> paidPriceItems) {
        // Null items are skipped, so this list can be shorter than the item list.
        final ArrayList<Long> volumes = new ArrayList<>(paidPriceItems.size());
        for (PaidPriceItem paidPriceItem : paidPriceItems) {
            if (paidPriceItem != null) {
                volumes.add(getVolume(paidPriceItem.getVolume()));
            }
        }
        return volumes;
    }

    private void setKey(@Nullable String key) {
        // A null or unchanged key does nothing; a new key drops old listeners, resets the row
        // count to the configured step and looks up the new object with the listener.
        if (key != null && !key.equals(this.key)) {
            // remove listeners
            if (paidPrices != null && paidPrices.isValid()) {
                paidPrices.removeAllChangeListeners();
            }

            this.key = key;
            this.paidPricesCount = Config.getInstance().paidPricesCount;
            this.paidPrices = getQuotesManager().getPaidPrice(key, paidPricesListener);
        }
    }

    private void setLoadMoreButton(@Nullable View loadMore, int paidPricesCount) {
        if (loadMore != null) {
            // For example, if 40 rows were requested and 35 came back, the button is hidden
            // because the server has no more.
            if (paidPricesCount < this.paidPricesCount) {
                loadMore.setVisibility(View.GONE);
            } else {
                loadMore.setVisibility(View.VISIBLE);
            }
        }
    }
}
