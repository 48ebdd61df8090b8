/*
 * Singleton that configures and handles a floating "trade it" button for a quote. setTradeIt
 * stores the quote as the button's tag and styles or hides the button by the quote's tradable
 * code: 1 for web, 2 for native, anything else hidden. The singleton itself is the click listener,
 * and onClick reads the tag back to choose a path. The web path asks for confirmation and then
 * opens a browser on a URL built from the quote's ISIN, currency and exchange; the native path
 * checks access first, showing login with a retry action when needed, then opens the trading mask.
 */
package com.mivetix.android.framework.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.mivetix.android.framework.R;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.config.Config;
import com.mivetix.android.framework.config.Urls;
import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.model.quote.Quote;

import io.realm.RealmObject;

public final class TradeItManager implements View.OnClickListener
{
	private static final TradeItManager INSTANCE = new TradeItManager();

	private TradeItManager()
	{
	}

	/**
	 * Returns true only when access is granted: Callbacks2 decides through canAccessTrading, older
	 * Callbacks through isConnected. When no callbacks are set it returns false without showing
	 * login; otherwise a refusal shows login with resumeAction.
	 */
	public static boolean checkAccessAllowedOrDisplayLogin(final @Nullable Runnable resumeAction)
	{
		boolean toReturn = false;

		Mivetix.Callbacks callbacks = Mivetix.getInstance().getCallbacks();
		if (callbacks instanceof Mivetix.Callbacks2)
		{
			if (!((Mivetix.Callbacks2) callbacks).canAccessTrading())
				Mivetix.getInstance().displayLogin(resumeAction);
			else
				toReturn = true;
		}
		else if (callbacks != null)
		{
			if (!Mivetix.getInstance().isConnected())
				Mivetix.getInstance().displayLogin(resumeAction);
			else
				toReturn = true;
		}

		return toReturn;
	}

	public static TradeItManager getInstance()
	{
		return INSTANCE;
	}

	@Override
	public void onClick(View v)
	{
		if (v != null)
		{
			Quote quote = null;
			int tradable = 0;

			Object object = v.getTag();
			// The tag must be a Quote that is still a valid Realm object; otherwise tradable stays
			// 0 and the click does nothing.
			if ((object instanceof Quote) && RealmObject.isValid((Quote) object))
			{
				quote = (Quote) object;
				tradable = quote.getTradable();
			}

			switch (tradable)
			{
				// tradable on the web
				case 1:
					handleTradeItWebClick(v.getContext(), quote);
					break;

				// tradable natively
				case 2:
					handleTradeItNativelyClick(quote);
					break;

				default:
					break;
			}
		}
	}

	public void setTradeIt(@Nullable FloatingActionButton fabTradeIt, @Nullable Quote quote, @NonNull String source)
	{
		// The source is stamped on the quote before it becomes the tag, so the native trading mask
		// later receives it; a null or invalid quote hides the button.
		if (quote != null && quote.isValid())
		{
			quote.setSource(source);
			setTradeIt(fabTradeIt, quote, quote.getTradable());
		}
		else
		{
			setTradeIt(fabTradeIt, null, 0);
		}
	}

	@NonNull
	private static Uri getTradeUri(@Nullable String isin, @Nullable String exchangeId, @Nullable String currency)
	{
		// Null parts become empty strings. The tradingWeb pattern receives isin, currency,
		// exchangeId and the platform, in that order.
		currency = (currency == null) ? "" : currency.trim();
		exchangeId = (exchangeId == null) ? "" : exchangeId.trim();
		isin = (isin == null) ? "" : isin.trim();

		String url = String.format(Urls.getInstance().tradingWeb, isin, currency, exchangeId, Config.getInstance().platformFormatted);

		return Uri.parse(url);
	}

	private void handleTradeItNativelyClick(Quote quote)
	{
		final Quote fQuote = quote;
		// After a successful login the retry reruns this whole method, so the access check is
		// repeated before the mask opens.
		Runnable onSuccess = new Runnable()
		{
			@Override
			public void run()
			{
				handleTradeItNativelyClick(fQuote);
			}
		};

		if (checkAccessAllowedOrDisplayLogin(onSuccess))
		{
			//disable the reset of the fullscreen fragment
			Mivetix.getInstance().keepCurrentFullscreenFragment = true;
			Mivetix.getInstance().displayTradingMask(quote, quote.getSource());
		}
	}

	/**
	 * Does nothing without a context. With browser support it asks whether to leave the app and,
	 * on yes, opens the trade URL with ACTION_VIEW; without one it only shows an information
	 * dialog.
	 */
	private void handleTradeItWebClick(@Nullable final Context context, final Quote quote)
	{
		if (context != null)
		{
			if (Device.getInstance().supportBrowser())
			{
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						if (quote != null)
						{
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(getTradeUri(quote.getIsin(), quote.getExchangeId(), quote.getCurrency()));
							context.startActivity(intent);
						}
					}
				};

				new AlertDialog.Builder(context)
						.setCancelable(false)
						.setMessage(R.string.sq_exit_application)
						.setPositiveButton(R.string.sq_yes, listener)
						.setNegativeButton(R.string.sq_no, null)
						.show();
			}
			else
			{
				new AlertDialog.Builder(context)
						.setCancelable(false)
						.setTitle(R.string.sq_information)
						.setMessage(R.string.sq_no_web_browser)
						.setPositiveButton(R.string.sq_ok, null)
						.show();
			}
		}
	}

	/**
	 * A null tag always hides the button; unknown tradable codes are treated like 0. Hidden states
	 * use INVISIBLE, which keeps the button's layout space.
	 */
	private void setTradeIt(@Nullable FloatingActionButton fabTradeIt, @Nullable Object tag, int tradable)
	{
		if (fabTradeIt != null)
		{
			fabTradeIt.setTag(tag);

			if (tag == null)
			{
				fabTradeIt.setVisibility(View.INVISIBLE);
			}
			else
			{
				switch (tradable)
				{
					case 0:
						setTradeItNone(fabTradeIt);
						break;

					case 1:
						setTradeItWeb(fabTradeIt);
						break;

					case 2:
						setTradeItNatively(fabTradeIt);
						break;

					default:
						setTradeItNone(fabTradeIt);
				}
			}
		}
	}

	private void setTradeItNatively(@NonNull FloatingActionButton fabTradeIt)
	{
		Context context = fabTradeIt.getContext();
		if (context != null)
		{
			// Native trading uses an accent background with a white icon; the web style swaps the
			// two colors.
			fabTradeIt.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.sq_accent)));
			fabTradeIt.setColorFilter(ContextCompat.getColor(context, R.color.sq_white));
		}

		fabTradeIt.setOnClickListener(this);
		fabTradeIt.setVisibility(View.VISIBLE);
	}

	private void setTradeItNone(@NonNull FloatingActionButton fabTradeIt)
	{
		// The listener is cleared so a hidden button with a stale tag cannot start a trade.
		fabTradeIt.setOnClickListener(null);
		fabTradeIt.setVisibility(View.INVISIBLE);
	}

	private void setTradeItWeb(@NonNull FloatingActionButton fabTradeIt)
	{
		//The web trading URL isn't set
		if (TextUtils.isEmpty(Urls.getInstance().tradingWeb))
		{
			// With no web trading URL the button uses GONE, so unlike the other hidden states it
			// takes no layout space.
			fabTradeIt.setVisibility(View.GONE);
		}
		else
		{
			Context context = fabTradeIt.getContext();
			if (context != null)
			{
				fabTradeIt.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.sq_white)));
				fabTradeIt.setColorFilter(ContextCompat.getColor(context, R.color.sq_accent));
			}

			fabTradeIt.setOnClickListener(this);
			fabTradeIt.setVisibility(View.VISIBLE);
		}
	}
}
