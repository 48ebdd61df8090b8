/*
 * Shows one quote's header (symbol, name, last price, extra message and variation) from Realm, and
 * keeps it live through a change listener. onStart opens the default Realm through
 * ensureInitialized and loads the quote by the key from the arguments or the key set earlier.
 * setKey asks QuotesManager for that quote with quoteListener attached, and replaceQuote detaches
 * the listeners of the previous quote. requestNewData fetches quotes over the network, and
 * onResponse saves them and reloads the key when isReloadNeeded says so. onStop detaches listeners
 * and closes the Realm, and onDestroy repeats this for anything reopened after the stop.
 */
package com.mivetix.android.framework.quotes.fragment;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.extension.RealmObjectExtensionKt;
import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.interfaces.ContainerFragment;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.model.trade.mask.TradingMaskFullquote;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.R;
import com.mivetix.android.framework.quotes.helper.QuoteDetailComponent;
import com.mivetix.android.framework.quotes.manager.QuotesManager;
import com.mivetix.android.framework.quotes.model.QuotesListType;
import com.mivetix.android.framework.quotes.network.QuotesServices;
import com.mivetix.android.framework.view.VariationView;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmObject;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Left-side QuoteDetailComponent that answers its own quote requests and accepts every quote in
 * supportQuote.
 */
public class QuoteFragment extends Fragment implements Callback<List<Quote>>, QuoteDetailComponent {

	@Nullable
	private TextView  extra;

	@Nullable
	private TextView  last;

	@Nullable
	private TextView  name;

	@Nullable
	private Quote     quote;

	@Nullable
	private String    key;

	@Nullable
	private TextView  symbol;

	@Nullable
	private VariationView variation;

	@NonNull
	private final RealmChangeListener<Quote> quoteListener = new RealmChangeListener<Quote>() {
		@Override
		public void onChange(@NonNull final Quote quote) {
			if (RealmObject.isValid(quote)) {
				updateConstraints(quote);
				if (Quote.isCurrency(quote)) {
					setViewsForCurrency(quote);
				}
				else {
					setViewsForQuote(quote);
				}
			}
		}
	};

	/**
	 * Opened lazily by ensureInitialized, which also rebuilds quotesManager on the same instance,
	 * so the manager never outlives its Realm.
	 */
	private Realm        realm;

	private QuotesManager quotesManager;

	/**
	 * Only the key is taken, and the quote is reloaded from this fragment's own Realm, so no
	 * object from another Realm is kept.
	 */
	public void changeQuote(@NonNull final Quote quote) {
		if (quote.isValid()) {
			setKey(quote.getKey());
		}
	}

	@NonNull
	@Override
	public FragmentSide getFragmentSide() {
		return FragmentSide.LEFT;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// The list-row layout is reused for the header, and the trade button it contains is hidden
		// here.
		final View view = inflater.inflate(R.layout.sq_adapter_quote, container, false);

		if (view != null) {
			extra = (TextView) view.findViewById(R.id.quote_extra);
			last = (TextView) view.findViewById(R.id.quote_last);
			name = (TextView) view.findViewById(R.id.quote_name);
			symbol = (TextView) view.findViewById(R.id.quote_symbol);
			variation = (VariationView) view.findViewById(R.id.quote_variation);
			final FloatingActionButton trade = (FloatingActionButton) view.findViewById(R.id.quote_trade);
			if (trade != null) {
				trade.setVisibility(View.GONE);
			}
		}

		return view;
	}

	@Override
	public void onFailure(@NonNull final Call<List<Quote>> call, @NonNull final Throwable t) {
		// The container's refresh indicator is updated before the shared helper reports the error.
		Fragment parentFragment = getTargetFragment();
		if (parentFragment instanceof ContainerFragment) {
			((ContainerFragment)parentFragment).updateRefreshLayoutState();
		}
		NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
	}

	@Override
	public void onResponse(@NonNull final Call<List<Quote>> call, @NonNull final Response<List<Quote>> response) {
		Fragment parentFragment = getTargetFragment();
		if (parentFragment instanceof ContainerFragment) {
			((ContainerFragment)parentFragment).updateRefreshLayoutState();
		}

		if (!response.isSuccessful()) {

			// The toolbar title is captured now so the resume action can reopen the detail with
			// the same title; it is empty when the target is not a QuoteDetailFragment.
			final String s;
			if (parentFragment instanceof QuoteDetailFragment) {
				s = ((QuoteDetailFragment) parentFragment).getToolbarTitle();
			} else {
				s = "";
			}

			Runnable resumeAction = new Runnable() {
				@Override
				public void run() {
					if(key!=null) {
						// Loads the quote in its own Realm and detaches it before closing that Realm.
						Realm realm = Realm.getDefaultInstance();
						QuotesManager quotesManager = new QuotesManager(realm);
						Quote quote = quotesManager.getDetachedObjects(quotesManager.getQuote(key, null));
						realm.close();
						Mivetix.getInstance().displayQuoteDetail(quote, s);
					}
				}
			};
			// The helper handles common errors and may run resumeAction later, which reopens this
			// quote's detail.
			NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this, resumeAction);
		}
		else {
			final List<Quote> quotes = response.body();
			// A null or empty body leaves Realm untouched.
			if (quotes != null && !quotes.isEmpty()) {
				ensureInitialized();
				quotesManager.saveQuotes(quotes);

				// When the held quote needs a reload, setKey fetches it again from Realm and
				// reattaches the listener.
				if (RealmObjectExtensionKt.isReloadNeeded(quote)) {
					if (key != null) {
						setKey(key);
					}
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		ensureInitialized();

		// The argument key is used only when none was set yet, so a key set through changeQuote
		// survives a stop and start.
		final String key;
		if (this.key == null) {
			key = getArguments().getString("model:quote_key", "");
		}
		else {
			key = this.key;
		}

		if (key != null) {
			setKey(key);
		}
	}

	@Override
	public void onStop() {
		// Listeners are removed before realm.close, while the quote can still be checked for
		// validity.
		if (quote != null) {
			if (quote.isValid()) {
				quote.removeAllChangeListeners();
			}
		}
		realm.close();
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// View references are cleared, so listener callbacks after this find null fields and leave
		// the views alone.
		extra = null;
		last = null;
		name = null;
		symbol = null;
		variation = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// A response after onStop may have reopened the Realm and attached a listener, so both are
		// released here.
		if (quote != null) {
			if (quote.isValid()) {
				quote.removeAllChangeListeners();
			}
		}
		if (realm != null && !realm.isClosed()) {
			realm.close();
		}
		super.onDestroy();
	}

	@Override
	public void requestNewData() {
		// No request is sent without a key, and the result comes back to onResponse or onFailure
		// here.
		if (!TextUtils.isEmpty(key)) {
			Services.info(QuotesServices.class).getQuotes(QuotesListType.QUOTES, key).enqueue(this);
		}
	}

	@Override
	public boolean supportQuote(@Nullable final Quote quote) {
		return true;
	}

	public void setFullquote(@Nullable TradingMaskFullquote fullquote) {
		if (fullquote != null) {
			ensureInitialized();

			// The new quote gets the listener before replaceQuote drops the listeners of the old
			// one.
			Quote newQuote = Quote.from(realm, quote, fullquote);
			newQuote.addChangeListener(quoteListener);
			replaceQuote(newQuote);

			// Called directly so the views update at once instead of waiting for a Realm change.
			quoteListener.onChange(newQuote);
		}
	}

	/**
	 * Reopens the default Realm after onStop or onDestroy closed it.
	 */
	private void ensureInitialized() {
		if (realm == null || realm.isClosed()) {
			realm = Realm.getDefaultInstance();
			quotesManager = new QuotesManager(realm);
		}
	}

	private void replaceQuote(@NonNull final Quote newQuote) {
		if (quote != null) {
			if (quote.isValid()) {
				quote.removeAllChangeListeners();
			}
		}
		quote = newQuote;
	}

	private void setKey(@NonNull final String key) {
		ensureInitialized();
		this.key = key;
		// The key is stored even when no quote is found yet, so requestNewData can still fetch it.
		final Quote quote = quotesManager.getQuote(key, quoteListener);
		if (quote != null) {
			replaceQuote(quote);
		}
	}

	/**
	 * A symbol split on "_" into exactly two parts gets a flag drawable on each side, looked up by
	 * name as sq_flag_ plus the lowercased part, with "empty" for an empty part. For example,
	 * "EUR_USD" gives sq_flag_eur on the left and sq_flag_usd on the right. getIdentifier returns
	 * 0 when no drawable matches, and that side then shows none.
	 */
	private void setViewsForCurrency(@NonNull final Quote quote) {
		if (extra != null) {
			extra.setVisibility(View.GONE);
		}
		if (last != null) {
			last.setText(Quote.getLastPrice(quote));
		}
		if (name != null) {
			name.setVisibility(View.GONE);
		}
		if (symbol != null) {
			symbol.setText(Quote.getName(quote));
			final String[] names = quote.getSymbol().split("_");
			if (names.length == 2) {
				final FragmentActivity activity = getActivity();
				final Resources resources = getResources();

				if (activity != null && resources != null) {
					final Locale locale = Device.getInstance().getLocale();
					final String packageName = activity.getPackageName();

					String rightName = "empty";
					String leftName = "empty";

					if (!TextUtils.isEmpty(names[0])) {
						leftName = names[0].toLowerCase(locale);
					}
					if (!TextUtils.isEmpty(names[1])) {
						rightName = names[1].toLowerCase(locale);
					}

					final int leftIdentifier = resources.getIdentifier("sq_flag_" + leftName, "drawable", packageName);
					final int rightIdentifier = resources.getIdentifier("sq_flag_" + rightName, "drawable", packageName);

					symbol.setCompoundDrawablesWithIntrinsicBounds(leftIdentifier, 0, rightIdentifier, 0);
				}
			}
		}

		if (variation != null) {
			variation.setQuote(quote);
		}
	}

	private void setViewsForQuote(@NonNull final Quote quote) {
		if (extra != null) {
			extra.setText(Quote.getExtraMessage(getContext(), quote));
			extra.setVisibility(View.VISIBLE);
		}
		if (last != null) {
			last.setText(Quote.getFormattedLast(quote));
		}
		if (name != null) {
			name.setText(Quote.getNameOrMessage(quote));
			name.setTextColor(Quote.getNameColor(quote, getContext()));
			name.setVisibility(View.VISIBLE);
		}
		if (symbol != null) {
			// Clears flags left from a currency display, since the same view can switch between
			// kinds of quote.
			symbol.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			symbol.setText(quote.getSymbol());
		}
		if (variation != null) {
			variation.setQuote(quote);
		}
	}

	/**
	 * For currencies, an anchor of 0 removes the LEFT_OF and START_OF rules, so the symbol is no
	 * longer bound by quote_last. Other quotes keep the symbol before quote_last. START_OF is set
	 * only from API 17.
	 */
	private void updateConstraints(Quote quote) {
		if (symbol != null) {
			final ViewGroup.LayoutParams layoutParams = symbol.getLayoutParams();
			if (layoutParams instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
				if (Quote.isCurrency(quote)) {
					relativeLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
						relativeLayoutParams.addRule(RelativeLayout.START_OF, 0);
					}
				}
				else {
					relativeLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.quote_last);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
						relativeLayoutParams.addRule(RelativeLayout.START_OF, R.id.quote_last);
					}
				}
			}
		}
	}
}
