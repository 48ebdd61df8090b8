/*
 * Shows the current quote's company description and corporate calendar, read from Realm and
 * refreshed from the network. setKey swaps the watched CompanyDescription, and its change listener
 * shows or hides the whole view and rebuilds both cards. requestNewData fetches the data;
 * onResponse saves the body through QuotesManager and re-queries only when the held result needs
 * reloading. The Realm is opened lazily by getQuotesManager and closed in onStop, after listeners
 * are removed. Tapping a calendar row hands an all-day event to a calendar app, and the show-more
 * label toggles the description's line limit.
 */
package com.mivetix.android.framework.quotes.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.extension.RealmObjectExtensionKt;
import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.interfaces.ContainerFragment;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.R;
import com.mivetix.android.framework.quotes.helper.QuoteDetailComponent;
import com.mivetix.android.framework.quotes.manager.QuotesManager;
import com.mivetix.android.framework.quotes.model.detail.CalendarEntry;
import com.mivetix.android.framework.quotes.model.detail.CompanyDescription;
import com.mivetix.android.framework.quotes.network.QuotesServices;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyDescriptionFragment extends Fragment implements View.OnClickListener, Callback<CompanyDescription>, QuoteDetailComponent, Runnable {

	/**
	 * The collapsed description shows at most this many lines; a longer text also makes the toggle
	 * label appear.
	 */
	private static final int MAX_LINES = 10;
	@NonNull
	private static final DateFormat DATE_FORMATTER = DateFormat.getDateInstance();

	@Nullable
	private CompanyDescription companyDescription;
	@Nullable
	private LinearLayout corporateCalendar;
	@Nullable
	private CardView corporateCalendarLayout;
	@Nullable
	private TextView description;
	@Nullable
	private CardView descriptionLayout;
	/**
	 * Kept across rebinds, so a description redrawn by the listener keeps its expanded or
	 * collapsed state.
	 */
	private boolean expandedDescription;
	@Nullable
	private String key;
	/**
	 * Owned by this fragment: opened by getQuotesManager, closed in onStop, and reopened on the
	 * next access.
	 */
	@Nullable
	private Realm realm;
	@Nullable
	private TextView showMore;

	/**
	 * Acts only once the query result has loaded. An invalid object, or one whose type is null or
	 * "EMPTY", hides the whole fragment view; otherwise the view is shown and both cards are
	 * rebuilt.
	 */
	@NonNull
	private final RealmChangeListener companyDescriptionListener = new RealmChangeListener<CompanyDescription>() {
		@Override
		public void onChange(@NonNull final CompanyDescription element) {
			if (RealmObject.isLoaded(element)) {
				View view = getView();
				if (RealmObject.isValid(element) && hasCompanyDescription(element)) {
					if (view != null) {
						view.setVisibility(View.VISIBLE);
					}
					displayCorporateCalendar(element.getCalendar());
					displayCompanyDescription(element);
				} else {
					if (view != null) {
						view.setVisibility(View.GONE);
					}
				}
			}
		}
	};
	/**
	 * Always paired with the current realm and replaced together with it whenever the Realm is
	 * reopened.
	 */
	private QuotesManager quotesManager;

	@Override
	public void changeQuote(@NonNull final Quote quote) {
		setKey(quote.getKey());
	}

	@Override
	@NonNull
	public FragmentSide getFragmentSide() {
		return FragmentSide.RIGHT;
	}

	@Override
	public void onClick(final View view) {
		if (view != null) {
			if (view.getId() == R.id.load_more) {
				toggleCompanyDescription();
			} else {
				// Any other click is a calendar row, identified by the CalendarEntry tag set in
				// bindEventToView.
				Object tag = view.getTag();
				if (tag instanceof CalendarEntry) {
					addEventToCalendar((CalendarEntry) tag);
				}
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sq_fragment_company_description, container, false);
		if (view != null) {
			corporateCalendar = (LinearLayout) view.findViewById(R.id.corporate_calendar);
			corporateCalendarLayout = (CardView) view.findViewById(R.id.corporate_calendar_layout);
			description = (TextView) view.findViewById(R.id.company_description_content);
			descriptionLayout = (CardView) view.findViewById(R.id.company_description_layout);
			showMore = (TextView) view.findViewById(R.id.load_more);
		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Prefers a key set earlier by changeQuote. Either way setKey runs, which reopens the
			// Realm closed by onStop and registers the listener again.
			if (key == null) {
				setKey(bundle.getString("model:quote_key", ""));
			} else {
				setKey(key);
			}
		}
	}

	@Override
	public void onStop() {
		// Listeners are removed before the Realm is closed, because the watched object belongs to
		// that Realm.
		if (companyDescription != null && companyDescription.isValid()) {
			companyDescription.removeAllChangeListeners();
		}
		if (realm != null) {
			realm.close();
		}
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		corporateCalendar = null;
		corporateCalendarLayout = null;
		description = null;
		descriptionLayout = null;
		showMore = null;
		super.onDestroyView();
	}

	@Override
	public void onFailure(@NonNull final Call<CompanyDescription> call, @NonNull final Throwable t) {
		Fragment parent = getTargetFragment();
		if (parent instanceof ContainerFragment) {
			((ContainerFragment) parent).updateRefreshLayoutState();
		}
		NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
	}

	@Override
	public void onResponse(
			@NonNull final Call<CompanyDescription> call,
			@NonNull final Response<CompanyDescription> response) {
		Fragment parent = getTargetFragment();
		if (parent instanceof ContainerFragment) {
			((ContainerFragment) parent).updateRefreshLayoutState();
		}
		if (!response.isSuccessful()) {
			final String title;
			if (parent instanceof QuoteDetailFragment) {
				title = ((QuoteDetailFragment) parent).getToolbarTitle();
			} else {
				title = "";
			}
			Runnable resumeAction = new Runnable() {
				@Override
				public void run() {
					if (key != null) {
						Realm realm = Realm.getDefaultInstance();
						QuotesManager quotesManager = new QuotesManager(realm);
						Quote quote = quotesManager.getDetachedObjects(quotesManager.getQuote(key, null));
						realm.close();
						Mivetix.getInstance().displayQuoteDetail(quote, title);
					}
				}
			};
			NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this, resumeAction);
		} else {
			// The saved body reaches the screen through the Realm listener, not by binding the
			// response directly.
			getQuotesManager().saveCompanyDescription(response.body());
			// When the held result needs reloading, it is queried again with the same listener so
			// it keeps tracking this key.
			if (RealmObjectExtensionKt.isReloadNeeded(companyDescription)) {
				companyDescription = getQuotesManager().getCompanyDescription(key, companyDescriptionListener);
			}
		}
	}

	@Override
	public void requestNewData() {
		if (!TextUtils.isEmpty(key)) {
			Services.info(QuotesServices.class)
					.getCompanyDescription(key)
					.enqueue(this);
		}
	}

	@Override
	public void run() {
		if (description != null) {
			// Called through post after setText, so the line count comes from the laid-out text
			// and is read before this pass applies the limit.
			int lineCount = description.getLineCount();
			if (!expandedDescription) {
				description.setMaxLines(MAX_LINES);
			}
			setShowMoreButton(lineCount);

		}
	}

	@Override
	public boolean supportQuote(@Nullable final Quote quote) {
		// Offered only for a valid quote whose getDescription value is non-zero.
		return quote != null && quote.isValid() && quote.getDescription() != 0;
	}

	void addEventToCalendar(@NonNull final CalendarEntry item) {
		// Does nothing once the fragment is detached, since startActivity needs a host.
		if (item.isValid() && isAdded()) {
			Date date;
			// Epoch milliseconds are used when present. Otherwise the date string is parsed, and
			// an unparseable date cancels the event silently.
			if (item.getDateMs() == null) {
				date = getDateFromString(item.getDate());
				if (date == null) {
					return;
				}
			} else {
				date = new Date(item.getDateMs());
			}

			CompanyDescription company = companyDescription;
			// A company description must be held; the title itself comes from the quote, which may
			// be null.
			if (company != null) {
				Quote quote = getQuotesManager().getQuote(key, null);
				// Begin and end are the same instant and the event is all-day, so the calendar app
				// records a single day.
				Intent intent = new Intent(Intent.ACTION_INSERT)
						.setType("vnd.android.cursor.item/event")
						.putExtra(Events.TITLE, getEventTitle(item.getName(), quote))
						.putExtra(Events.ALL_DAY, true)
						.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, date.getTime())
						.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, date.getTime());
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.d("CorporateCalendar", "No calendar application is installed");
				}
			}
		}
	}

	private void bindEventToView(@NonNull final CalendarEntry item, @NonNull final View itemView) {
		TextView date = (TextView) itemView.findViewById(R.id.corporate_calendar_date);
		TextView name = (TextView) itemView.findViewById(R.id.corporate_calendar_name);
		TextView type = (TextView) itemView.findViewById(R.id.corporate_calendar_type);

		Long time = item.getDateMs();

		// The colour comes from the epoch time; entries without one fall back to gray and show
		// their raw date string.
		final int colorId = getEventTextColor(time);
		final int color = ContextCompat.getColor(getContext(), colorId);

		if (date != null) {
			if (time != null) {
				date.setText(DATE_FORMATTER.format(time));
			} else {
				date.setText(item.getDate());
			}
			date.setTextColor(color);
		}
		if (name != null) {
			name.setText(item.getName());
			name.setTextColor(color);
		}
		if (type != null) {
			type.setText(item.getTypeDesc());
			type.setTextColor(color);
		}

		// The tag lets onClick recover the entry for this row.
		itemView.setTag(item);
		itemView.setOnClickListener(this);
	}

	private void displayCompanyDescription(@NonNull final CompanyDescription company) {
		if (description == null) {
			if (descriptionLayout != null) {
				descriptionLayout.setVisibility(View.GONE);
			}
		} else {
			if (descriptionLayout != null) {
				descriptionLayout.setVisibility(View.VISIBLE);
			}
			// Builds HTML from the description followed by website, contacts, address, phone and
			// fax. Each extra part is added only when non-blank or non-empty and is set off by
			// line breaks; fax comes last with no trailing break.
			String address = CompanyDescription.getAddress(company);
			String contacts = CompanyDescription.getContactsFormatted(company);
			String fax = company.getFaxNumber();
			String phone = company.getPhoneNumber();
			String url = company.getWebsite();

			StringBuilder builder = new StringBuilder();
			builder.append(company.getDescription());
			builder.append("<br />");
			if (!StringsKt.isBlank(url)) {
				builder.append("<br />");
				builder.append(getString(R.string.sq_website));
				builder.append(" ");
				builder.append(url);
				builder.append("<br />");
			}
			if (!contacts.isEmpty()) {
				builder.append("<br />");
				builder.append(contacts);
				builder.append("<br />");
			}
			if (!address.isEmpty()) {
				builder.append("<br />");
				builder.append(address);
				builder.append("<br />");
			}

			if (!StringsKt.isBlank(phone)) {
				builder.append("<br />");
				builder.append(getString(R.string.sq_phone_short));
				builder.append(" ");
				builder.append(phone);
				builder.append("<br />");
			}
			if (!StringsKt.isBlank(fax)) {
				builder.append(getString(R.string.sq_fax_short));
				builder.append(" ");
				builder.append(fax);
			}

			// Html.fromHtml turns the "<br />" markers into line breaks.
			description.setText(Html.fromHtml(builder.toString()));
			// Defers run() until the new text has been laid out, so its line count is known.
			description.post(this);
		}
	}

	private void displayCorporateCalendar(@Nullable final List<CalendarEntry> entries) {
		// The card is hidden when there are no entries or no container to fill.
		if (entries != null && !entries.isEmpty() && corporateCalendar != null) {
			if (corporateCalendarLayout != null) {
				corporateCalendarLayout.setVisibility(View.VISIBLE);
			}
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			// Rows are cleared first because the listener can rebuild the calendar many times.
			corporateCalendar.removeAllViews();
			for (final CalendarEntry entry : entries) {
				// Null entries are skipped rather than producing empty rows.
				if (entry != null) {
					View rootView = inflater.inflate(R.layout.sq_corporate_calendar_item, corporateCalendar, false);
					if (rootView != null) {
						bindEventToView(entry, rootView);
						corporateCalendar.addView(rootView);
					}
				}
			}
		} else {
			if (corporateCalendarLayout != null) {
				corporateCalendarLayout.setVisibility(View.GONE);
			}
		}
	}

	@Nullable
	static Date getDateFromString(@Nullable final String source) {
		if (source != null && !source.isEmpty()) {
			DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, Device.getInstance().getLocale());
			try {
				return format.parse(source);
			} catch (final ParseException e) {
				Log.d("CorporateCalendar", "Unable to parse date '" + source + "'");
			}
		}
		return null;
	}

	@ColorRes
	private static int getEventTextColor(@Nullable final Long timeMs) {
		if (timeMs == null) {
			return R.color.sq_gray;
		} else if (DateUtils.isToday(timeMs)) {
			return R.color.sq_accent;
		} else if (timeMs < System.currentTimeMillis()) {
			return R.color.sq_gray;
		} else {
			return R.color.sq_black;
		}
	}

	/**
	 * Joins company name and event name as "X - Y" when both are present. If only one is non-empty
	 * it is returned alone, and with neither the title is "".
	 */
	static String getEventTitle(@Nullable final String event, @Nullable final Quote quote) {
		String name = (event == null) ? "" : event;
		String companyName = Quote.getName(quote);
		if (companyName == null) {
			companyName = "";
		}

		String result;
		if (name.isEmpty() && companyName.isEmpty()) {
			result = "";
		} else if (name.isEmpty()) {
			result = companyName;
		} else if (companyName.isEmpty()) {
			result = name;
		} else {
			result = companyName + " - " + name;
		}
		return result;
	}

	/**
	 * Reopens the Realm after onStop closed it and builds a new QuotesManager on it, so later
	 * queries never use a closed instance.
	 */
	private QuotesManager getQuotesManager() {
		if (realm == null || realm.isClosed()) {
			realm = Realm.getDefaultInstance();
			quotesManager = new QuotesManager(realm);
		}
		return quotesManager;
	}

	/**
	 * A null company, or one with a null or "EMPTY" type, counts as having no description.
	 */
	static boolean hasCompanyDescription(@Nullable final CompanyDescription company) {
		if (company != null) {
			String type = company.getType();
			return type != null && !"EMPTY".equals(type);
		}
		return false;
	}

	private void setKey(@Nullable final String key) {
		// Listeners on the previous object are removed first, so changes to the old key no longer
		// redraw the view.
		if (companyDescription != null && companyDescription.isValid()) {
			companyDescription.removeAllChangeListeners();
		}
		this.key = key;
		companyDescription = getQuotesManager().getCompanyDescription(this.key, companyDescriptionListener);
	}

	private void setShowMoreButton(final int lineCount) {
		if (showMore != null) {
			// The toggle is shown and clickable only when the text needs more than MAX_LINES
			// lines; its label follows the expanded state.
			if (lineCount > MAX_LINES) {
				if (expandedDescription) {
					showMore.setText(R.string.sq_show_less);
				} else {
					showMore.setText(R.string.sq_show_more);
				}
				showMore.setOnClickListener(this);
				showMore.setVisibility(View.VISIBLE);
			} else {
				showMore.setOnClickListener(null);
				showMore.setVisibility(View.GONE);
			}
		}
	}

	void toggleCompanyDescription() {
		expandedDescription = !expandedDescription;
		if (expandedDescription) {
			if (description != null) {
				// Integer.MAX_VALUE lifts the line limit entirely.
				description.setMaxLines(Integer.MAX_VALUE);
			}
			if (showMore != null) {
				showMore.setText(R.string.sq_show_less);
			}
		} else {
			if (description != null) {
				description.setMaxLines(MAX_LINES);
			}
			if (showMore != null) {
				showMore.setText(R.string.sq_show_more);
			}
		}
	}
}
