/*
 * Shows the user's currency accounts as rows inside a card and switches between a balance view and
 * a cash-transfer view with buy and sell buttons. sendRequest enqueues the currencyAccounts query
 * with this fragment as the callback, and onResponse hands the returned accounts to
 * displayAccounts, which copies them into the accounts field and rebuilds every row. The floating
 * button flips cashTransferMode and redraws from that stored copy. A buy or sell tap builds a
 * CurrencyChange and starts CurrencyChangeFormFragment with the accounts that can trade. View
 * references are looked up in onCreateView and dropped in onDestroy.
 */
package com.mivetix.android.framework.account.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.fragment.app.FragmentActivity;
import androidx.cardview.widget.CardView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.account.R;
import com.mivetix.android.framework.account.adapter.AccountPagerAdapter;
import com.mivetix.android.framework.account.model.Account;
import com.mivetix.android.framework.account.model.AccountData;
import com.mivetix.android.framework.account.model.CurrencyChange;
import com.mivetix.android.framework.account.model.CurrencyChangeAction;
import com.mivetix.android.framework.account.model.QueryName;
import com.mivetix.android.framework.account.network.AccountServices;
import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.network.Services;

import java.util.ArrayList;
import java.util.List;

public class AccountsListFragment extends BaseAccountFragment<AccountData> implements View.OnClickListener
{
	/**
	 * Copy of the accounts last shown; toggling the mode redraws from it and displayCashTransfer
	 * filters it, so it must stay in step with the rows on screen.
	 */
	private final List<Account> accounts = new ArrayList<>();

	@Nullable
	private CardView accountsCard;

	@Nullable
	private LinearLayout containerView;

	@Nullable
	private TextView actionLabel, emptyView;

	@Nullable
	private FloatingActionButton changeCurrency;

	/**
	 * Starts false, so the first render uses the balance layout; it picks both the row layout and
	 * the header label.
	 */
	private boolean cashTransferMode;

	@Override
	public void onClick(View v)
	{
		// Buy and sell buttons carry their Account as the tag set in displayAccounts; a buy or
		// sell click whose tag is not an Account does nothing.
		if (v != null)
		{
			Object tag = v.getTag();
			Account account = null;

			if (tag instanceof Account)
			{
				account = (Account) tag;
			}

			if (v.getId() == R.id.currency_buy && account != null)
			{
				displayCashTransfer(CurrencyChangeAction.BUY, account);
			}

			else if (v.getId() == R.id.currency_sell && account != null)
			{
				displayCashTransfer(CurrencyChangeAction.SELL, account);
			}

			else if (v.getId() == R.id.fab_change_currency)
			{
				toggleChangeCurrencyLayout();
			}
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Every view lookup below may yield null if a layout lacks the id, which is why each later
		// use is null-checked.
		View view = inflater.inflate(R.layout.sq_fragment_accounts_list, container, false);

		if (view != null)
		{
			accountsCard = (CardView) view.findViewById(R.id.accounts_card);
			actionLabel = (TextView) view.findViewById(R.id.accounts_action_label);
			containerView = (LinearLayout) view.findViewById(R.id.accounts_container);
			emptyView = (TextView) view.findViewById(android.R.id.empty);
			changeCurrency = (FloatingActionButton) view.findViewById(R.id.fab_change_currency);

			if (changeCurrency != null)
			{
				changeCurrency.setOnClickListener(this);
			}

			configureRefreshLayout(view.findViewById(R.id.refresh_layout));

			// scrollView is inherited; its scroll listener is attached in onResume rather than
			// here.
			scrollView = (ScrollView) view.findViewById(R.id.scroll);
		}

		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (scrollView != null)
		{
			scrollView.getViewTreeObserver().addOnScrollChangedListener(this);
		}
	}

	@Override
	public void onPause()
	{
		if (scrollView != null)
		{
			// Detaching in onPause mirrors the attach in onResume, so no listener is left on the
			// view tree while paused.
			scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
		}
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		accountsCard = null;
		actionLabel = null;
		changeCurrency = null;
		containerView = null;
		emptyView = null;

		// Clearing the list means a toggle after destruction has nothing to redraw.
		accounts.clear();

		super.onDestroy();
	}

	@Override
	protected void onResponse(@Nullable AccountData data)
	{
		if (data != null)
		{
			displayAccounts(data.getCurrencyAccounts());
		}
	}

	public void toggleChangeCurrencyLayout()
	{
		cashTransferMode = !cashTransferMode;

		// A copy is needed because displayAccounts clears this.accounts before adding its
		// argument; passing the field itself would clear the list about to be added, leave it
		// empty and show the empty view.
		displayAccounts(new ArrayList<>(accounts));
	}

	@Nullable
	@Override
	protected Runnable getLoginRedirectAction()
	{
		return new Runnable()
		{
			@Override
			public void run()
			{
				Mivetix.getInstance().displayAccountsList();
			}
		};
	}

	@Override
	protected void sendRequest(boolean cacheOnly)
	{
		super.sendRequest(cacheOnly);

		Services.account(AccountServices.class).queryResource(cacheOnly, QueryName.currencyAccounts).enqueue(this);
	}

	/**
	 * A null or empty list hides the card and the floating button and shows the empty text;
	 * otherwise the rows are rebuilt from scratch in the current mode.
	 */
	private void displayAccounts(List<Account> accounts)
	{
		FragmentActivity activity = getActivity();

		if (activity != null)
		{
			Resources resources = getResources();

			if (resources != null && containerView != null)
			{
				this.accounts.clear();

				if (accounts == null || accounts.isEmpty())
				{
					toggleViewsVisibility(true);
				}

				else
				{
					this.accounts.addAll(accounts);

					toggleViewsVisibility(false);

					// The currency button is only made visible with at least two accounts, since a
					// transfer needs a second currency.
					if (changeCurrency != null && this.accounts.size() > 1)
					{
						changeCurrency.setVisibility(View.VISIBLE);
					}

					if (actionLabel != null)
					{
						if (cashTransferMode)
						{
							actionLabel.setText(R.string.sq_action);
						}

						else
						{
							actionLabel.setText(R.string.sq_securities);
						}
					}

					LayoutInflater flater = LayoutInflater.from(activity);
					String packageName = activity.getPackageName();

					// Keeps the first child of the container and removes all the others, so
					// repeated renders replace rows instead of appending to them.
					containerView.removeViews(1, containerView.getChildCount() - 1);

					for (Account currencyAccount : accounts)
					{
						TableRow row = (TableRow) flater.inflate(getItemLayout(), containerView, false);

						if (currencyAccount != null && row != null)
						{
							String currency = currencyAccount.getCurrency();

							TextView textView = (TextView) row.findViewById(R.id.accounts_cash);
							if (textView != null)
							{
								String currencyText = currencyAccount.getCash() + " " + currency;

								SpannableString span = new SpannableString(currencyText);
								// Shrinks only the currency suffix: with cash "1200.50" and
								// currency "EUR" the text is "1200.50 EUR", and the span runs from
								// 8 (7 characters plus the space) to 11, covering "EUR".
								span.setSpan(new RelativeSizeSpan(0.7f), currencyAccount.getCash().length() + 1, currencyText.length(), 0);

								textView.setText(span);
							}

							textView = (TextView) row.findViewById(R.id.accounts_currency);
							if (textView != null)
							{
								if (!TextUtils.isEmpty(currency))
								{
									// Looks up a flag drawable by name, for example "USD" becomes
									// "sq_flag_usd"; getIdentifier returns 0 when no such resource
									// exists, which selects the empty flag below.
									int flagDrawable = resources.getIdentifier("sq_flag_" + currency.toLowerCase(Device.getInstance().getLocale()), "drawable", packageName);

									if (flagDrawable == 0)
									{
										flagDrawable = R.drawable.sq_flag_empty;
									}

									textView.setCompoundDrawablesWithIntrinsicBounds(flagDrawable, 0, 0, 0);
								}

								// The text is set even when the currency is empty; only the flag
								// is skipped.
								textView.setText(currency);
							}

							if (cashTransferMode)
							{
								Button button = (Button) row.findViewById(R.id.currency_buy);
								if (button != null)
								{
									button.setOnClickListener(this);
									button.setTag(currencyAccount);

									if (currencyAccount.canBuy())
									{
										button.setVisibility(View.VISIBLE);
									}

									else
									{
										// INVISIBLE rather than GONE keeps the button's space in
										// the row, so rows stay aligned when only some accounts
										// can buy.
										button.setVisibility(View.INVISIBLE);
									}
								}

								button = (Button) row.findViewById(R.id.currency_sell);
								if (button != null)
								{
									button.setOnClickListener(this);
									button.setTag(currencyAccount);

									if (currencyAccount.canSell())
									{
										button.setVisibility(View.VISIBLE);
									}

									else
									{
										button.setVisibility(View.INVISIBLE);
									}
								}
							}

							else
							{
								// The security total uses the same smaller-suffix span as the cash
								// value above.
								textView = (TextView) row.findViewById(R.id.accounts_security);
								if (textView != null)
								{
									String currencyText = currencyAccount.getSecurity() + " " + currency;

									SpannableString span = new SpannableString(currencyText);
									span.setSpan(new RelativeSizeSpan(0.7f), currencyAccount.getSecurity().length() + 1, currencyText.length(), 0);

									textView.setText(span);
								}
							}

							containerView.addView(row);
						}
					}
				}
			}
		}
	}

	/**
	 * Only accounts that can buy or sell are offered, and nothing opens unless at least two such
	 * accounts remain, because a change needs a source and a target currency.
	 */
	private void displayCashTransfer(CurrencyChangeAction action, @NonNull Account sourceCurrency)
	{
		ArrayList<Account> currencies = new ArrayList<>();

		for (Account currency : accounts)
		{
			if (currency.canBuy() || currency.canSell())
			{
				currencies.add(currency);
			}
		}

		if (currencies.size() >= 2)
		{
			CurrencyChange currencyChange = new CurrencyChange();
			currencyChange.setAction(action);
			currencyChange.setSourceCurrency(sourceCurrency.getCurrency());

			Bundle args = new Bundle();
			args.putParcelableArrayList("model:account_currencies", currencies);
			args.putParcelable("model:currency_change", currencyChange);

			CurrencyChangeFormFragment fragment = new CurrencyChangeFormFragment();
			fragment.setArguments(args);

			Mivetix.getInstance().keepCurrentFullscreenFragment = true;
			Mivetix.getInstance().startFragment(getAccountsListFragmentId(), fragment, "cash_transfer");
		}
	}

	@IdRes
	private int getAccountsListFragmentId()
	{
		// Places the form inside the accounts list container when the dual layout is in use,
		// otherwise in the full-screen container.
		return AccountPagerAdapter.useDualAccountFragment(getResources()) ? R.id.sq_fragment_accounts_list : R.id.sq_content_full_screen;
	}

	@LayoutRes
	int getItemLayout()
	{
		// The layout must match the mode: displayAccounts looks up the buy and sell buttons only
		// in transfer mode and the security field only in balance mode.
		return cashTransferMode ? R.layout.sq_accounts_item_cash_transfer : R.layout.sq_accounts_item;
	}

	/**
	 * The floating button is hidden for an empty list but not shown here otherwise;
	 * displayAccounts shows it separately when there are enough accounts.
	 */
	private void toggleViewsVisibility(boolean emptyList)
	{
		if (emptyList)
		{
			if (accountsCard != null)
			{
				accountsCard.setVisibility(View.GONE);
			}

			if (changeCurrency != null)
			{
				changeCurrency.setVisibility(View.GONE);
			}

			if (emptyView != null)
			{
				emptyView.setText(R.string.sq_empty_accounts_list);
				emptyView.setVisibility(View.VISIBLE);
			}
		}

		else
		{
			if (accountsCard != null)
			{
				accountsCard.setVisibility(View.VISIBLE);
			}

			if (emptyView != null)
			{
				emptyView.setVisibility(View.GONE);
			}
		}
	}
}
