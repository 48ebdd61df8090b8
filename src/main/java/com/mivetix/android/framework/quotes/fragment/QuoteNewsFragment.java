/*
 * Lists the news for the current quote in the chosen languages, read from Realm and refreshed from
 * the news service. changeQuote and onCheckedChanged query NewsManager with newsListener attached,
 * and that listener redraws up to newsCount rows on each change. requestNews sends a request sized
 * by newsCount. onResponse merges the returned sections into a NewsList named after the quote key
 * and saves it. Load more raises newsCount by the configured step, and requestNews caps it at
 * MAX_NEWS. onStop detaches the listener and closes the Realm that getNewsManager opens lazily.
 */
package com.mivetix.android.framework.quotes.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.config.Config;
import com.mivetix.android.framework.config.WhiteLabel;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.interfaces.ContainerFragment;
import com.mivetix.android.framework.model.news.News;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.news.helper.NewsPreferences;
import com.mivetix.android.framework.news.manager.NewsManager;
import com.mivetix.android.framework.news.model.NewsLang;
import com.mivetix.android.framework.news.model.NewsList;
import com.mivetix.android.framework.news.model.NewsRequest;
import com.mivetix.android.framework.news.model.NewsResponse;
import com.mivetix.android.framework.news.network.NewsServices;
import com.mivetix.android.framework.quotes.R;
import com.mivetix.android.framework.quotes.helper.QuoteDetailComponent;
import com.mivetix.android.framework.quotes.manager.QuotesManager;
import com.mivetix.android.framework.view.MultiSelectView;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Right-side QuoteDetailComponent that accepts only quotes with a nonzero news value.
 */
public class QuoteNewsFragment extends Fragment implements MultiSelectView.OnCheckedChangeListener, Callback<NewsResponse>, View.OnClickListener, QuoteDetailComponent {

	@Nullable
	private TextView               error;

	/**
	 * Base URL from the last successful response; buildRow appends image names to it. It is empty
	 * until then.
	 */
	private String imageNewsUrl = "";

	@Nullable
	private RealmResults<News>     news;

	/**
	 * Starts empty, so changeQuote runs no query until the chooser reports a selection.
	 */
	@NonNull
	private Set<Integer>           langIds    = Collections.emptySet();

	@Nullable
	private View loadMore = null;

	/**
	 * Number of rows shown and requested. It grows by the configured step per load-more click, is
	 * capped in requestNews, and is reset when the quote key changes.
	 */
	private int                    newsCount  = Config.getInstance().quoteNewsCount;

	private static final int MAX_NEWS = 100;

	@Nullable
	private LinearLayout           newsContainer;

	@Nullable
	private Quote                  quote;

	private Realm                  realm;

	private NewsManager            newsManager;

	@NonNull
	private static final DateFormat DATE_TIME_FORMATTER = DateFormat.getDateTimeInstance();

	@NonNull
	private final RealmChangeListener<RealmResults<News>> newsListener = new RealmChangeListener<RealmResults<News>>() {
		@Override
		public void onChange(@NonNull final RealmResults<News> news) {
			final View view = getView();
			if (view != null && news.isValid()) {
				final LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

				if (newsContainer != null) {
					newsContainer.removeAllViews();
				}

				if (news.isEmpty()) {
					if (error != null) {
						error.setVisibility(View.VISIBLE);
					}
				}
				else {
					if (error != null) {
						error.setVisibility(View.GONE);
					}
					if (newsContainer != null) {
						int newsCountLimitToDisplay = Math.min(news.size(), newsCount);
						for (int i = 0; i < newsCountLimitToDisplay; i++) {
							final View row = buildRow(layoutInflater, news.get(i), newsContainer, imageNewsUrl);
							if (row != null) {
								newsContainer.addView(row);
							}
						}
					}
					setLoadMoreButton(newsCount, news.size());
				}
			}
		}
	};

	public void changeQuote(@NonNull final Quote quote) {
		// Only a different key, or a missing or invalid current quote, resets the rows, the count
		// and the query. The same key only swaps the reference.
		if (this.quote == null || !this.quote.isValid() || !quote.getKey().equals(this.quote.getKey())) {
			if (newsContainer != null) {
				newsContainer.removeAllViews();
			}
			// Resets news count to the default
			newsCount = Config.getInstance().quoteNewsCount;

			if (news != null) {
				if (news.isValid()) {
					news.removeAllChangeListeners();
				}
			}

			// Without languages nothing is queried, and news keeps the previous results, which are
			// no longer watched.
			if (!langIds.isEmpty()) {
				news = getNewsManager().getNews(quote.getKey(), NewsLang.toShortNames(langIds), newsListener);
			}
		}
		this.quote = quote;
	}

	@NonNull
	@Override
	public FragmentSide getFragmentSide() {
		return FragmentSide.RIGHT;
	}

	@Override
	public void onCheckedChanged(final MultiSelectView multiSelectView, final Set<Integer> ids) {
		// A null set is kept and saved as empty.
		if (ids != null) {
			langIds = ids;
		}
		else {
			langIds = Collections.emptySet();
		}
		NewsPreferences.getInstance().saveNewsLangIds(langIds);

		if (news != null) {
			if (news.isValid()) {
				news.removeAllChangeListeners();
			}
		}

		// Queries and fetches only with a valid quote; otherwise the next changeQuote uses the
		// stored langIds.
		if (quote != null && quote.isValid()) {
			news = getNewsManager().getNews(quote.getKey(), NewsLang.toShortNames(langIds), newsListener);
			requestNews();
		}
	}

	@Override
	public void onClick(final View view) {
		if (view != null) {
			// Raises the count and then asks the server; new rows appear when the saved list
			// reaches the listener.
			if (view.getId() == R.id.load_more) {
				newsCount += Config.getInstance().quoteNewsCount;
				requestNews();
			}
			else {
				final Object tag = view.getTag();
				// Rows carry their News as the tag set in buildRow. The read marker is shown at
				// once on this row before the content opens.
				if (tag instanceof News) {
					final View newsRead = view.findViewById(R.id.news_read);
					if (newsRead != null) {
						newsRead.setVisibility(View.VISIBLE);
					}
					if (quote!=null && RealmObject.isValid(quote)) {
						Mivetix.getInstance().displayNewsContent((News) view.getTag(),Quote.getName(quote));
					}
				}
			}
		}
	}

	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sq_fragment_quote_news, container, false);
	}

	@Override
	public void onDestroyView() {
		error = null;
		loadMore = null;
		newsContainer = null;
		super.onDestroyView();
	}

	@Override
	public void onFailure(@NonNull final Call<NewsResponse> call, @NonNull final Throwable t) {
		Fragment parentFragment = getTargetFragment();
		if (parentFragment instanceof ContainerFragment) {
			((ContainerFragment)parentFragment).updateRefreshLayoutState();
		}

		NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
	}

	@Override
	public void onResponse(@NonNull final Call<NewsResponse> call, @NonNull final Response<NewsResponse> response) {
		Fragment parentFragment = getTargetFragment();
		if (parentFragment instanceof ContainerFragment) {
			((ContainerFragment)parentFragment).updateRefreshLayoutState();
		}

		if (!response.isSuccessful()) {
			final String s;
			if (parentFragment instanceof QuoteDetailFragment) {
				s = ((QuoteDetailFragment) parentFragment).getToolbarTitle();
			} else {
				s = "";
			}

			Runnable resumeAction = new Runnable() {
				@Override
				public void run() {
					// Reopens this fragment's quote detail with the captured toolbar title.
					Mivetix.getInstance().displayQuoteDetail(quote,s);
				}
			};

			NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this, resumeAction);
		}
		else {
			final NewsResponse newsResponse = response.body();
			if (newsResponse != null) {

				imageNewsUrl = newsResponse.getMediumImageUrl();

				if (quote != null && quote.isValid()) {
					// News from all sections is merged into one list and stored under the quote
					// key.
					final RealmList<News> realmNews = new RealmList<>();
					for (final NewsResponse.Section section : newsResponse.getSections()) {
						realmNews.addAll(section.getNewsSet());
					}

					final NewsList newsList = new NewsList();
					newsList.setName(quote.getKey());
					newsList.setNews(realmNews);

					getNewsManager().saveNewsList(newsList);
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Opens the Realm first, because it is used just below and may be closed after onStop.
		getNewsManager();
		final Bundle arguments = getArguments();
		if (arguments != null) {
			final String key = arguments.getString("model:quote_key", "");
			final Quote quote = new QuotesManager(realm).getQuote(key, null);
			if (quote != null) {
				changeQuote(quote);
			}
		}
	}

	@Override
	public void onStop() {
		if (news != null) {
			if (news.isValid()) {
				news.removeAllChangeListeners();
			}
		}
		// Closing here means any later call reopens the Realm through getNewsManager.
		realm.close();
		super.onStop();
	}

	@Override
	public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		error = (TextView) view.findViewById(R.id.empty);
		loadMore = view.findViewById(R.id.load_more);
		newsContainer = (LinearLayout) view.findViewById(R.id.news_list);
		final MultiSelectView langChooser = (MultiSelectView) view.findViewById(R.id.news_lang_chooser);
		if (langChooser != null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());

			// Only selectable languages get a button, and each button uses the language id as its
			// view id, so the chooser reports language ids.
			for (final NewsLang newsLang : NewsLang.ALL) {
				if (newsLang.isSelectable()) {
					final RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.sq_news_lang_item, langChooser, false);
					radioButton.setId(newsLang.getId());
					radioButton.setText(newsLang.getTextId());
					langChooser.addView(radioButton);
				}
			}
			// Runs on the chooser's message queue after the buttons added above. The listener is
			// registered before the saved selection is applied, and the one-language minimum is
			// set last.
			langChooser.post(new Runnable() {
				@Override
				public void run() {
					final Set<Integer> newsLang = NewsPreferences.getInstance().getNewsLangIds();
					langChooser.setOnCheckedChangeListener(QuoteNewsFragment.this);
					langChooser.setCheckedIds(newsLang.toArray(new Integer[newsLang.size()]));
					langChooser.setMinValues(1); // we want at least one lang selected to display the news
				}
			});
		}
	}

	@Override
	public void requestNewData() {
		requestNews();
	}

	@Override
	public boolean supportQuote(@Nullable final Quote quote) {
		// Same condition that requestNews checks before sending.
		return quote != null && quote.isValid() && quote.getNews() != 0;
	}

	@Nullable
	private View buildRow(@Nullable final LayoutInflater layoutInflater, @Nullable final News news, @NonNull final ViewGroup parent, @Nullable final String url) {
		View row = null;

		if (news != null && layoutInflater != null) {
			row = layoutInflater.inflate(R.layout.sq_adapter_news, parent, false);
			if (row != null) {
				final TextView date = (TextView) row.findViewById(R.id.news_date);
				if (date != null) {
					date.setText(DATE_TIME_FORMATTER.format(news.getTimestamp()));
				}

				final TextView headline = (TextView) row.findViewById(R.id.news_headline);
				if (headline != null) {
					headline.setText(news.getHeadline());
				}

				final ImageView image = (ImageView) row.findViewById(R.id.news_image);
				if (image != null) {
					if (WhiteLabel.getInstance().newsImages) {
						if (news.getImageNames() == null || news.getImageNames().isEmpty()) {
							image.setVisibility(View.GONE);
						}
						else {
							Picasso.get().load(url + news.getImageNames().get(0).getValue()).into(image);
							image.setVisibility(View.VISIBLE);
						}
					}
					else {
						image.setVisibility(View.GONE);
					}
				}

				final ImageView read = (ImageView) row.findViewById(R.id.news_read);
				if (read != null) {
					if (news.isRead()) {
						read.setVisibility(View.VISIBLE);
					}
					else {
						// INVISIBLE keeps the marker's space so headlines stay aligned whether or
						// not an item is read.
						read.setVisibility(View.INVISIBLE);
					}
				}

				row.setTag(news);
				row.setOnClickListener(this);
			}
		}
		return row;
	}

	/**
	 * Reopens the default Realm after a close and rebuilds newsManager on it.
	 */
	private NewsManager getNewsManager() {
		if (realm == null || realm.isClosed()) {
			realm = Realm.getDefaultInstance();
			newsManager = new NewsManager(realm);
		}
		return newsManager;
	}

	private void requestNews() {
		// The section criterion depends on the kind of quote: currencies and indices use a fixed
		// code, and other quotes use their ISIN.
		if (quote != null && quote.isValid() && quote.getNews() != 0) {
			// Lowers the stored count as well; for example, a step of 30 after four load-more
			// clicks gives 150, which becomes 100.
			newsCount = Math.min(MAX_NEWS, newsCount);

			final NewsRequest.Inclusion inclusion = new NewsRequest.Inclusion();
			inclusion.setIncludeImageNames(true);

			final NewsRequest.SectionCriteria section = new NewsRequest.SectionCriteria();
			if (Quote.isCurrency(quote) || Quote.isIndex(quote)) {
				section.setType1('r');
				section.setCode1("any");
			} else {
				section.setType1('i');
				section.setCode1(quote.getIsin());
			}
			section.setLanguages(NewsLang.toShortNames(langIds));
			section.setMaxCount(newsCount);

			final NewsRequest newsRequest = new NewsRequest();
			newsRequest.addSection(section);
			newsRequest.setInclusion(inclusion);
			newsRequest.setTotalMaxCount(newsCount);

			Services.news(NewsServices.class).getNews(newsRequest).enqueue(this);
		}
	}

	/**
	 * nbNews below newsCount means the store holds fewer items than were asked for, so the button
	 * is hidden; equal or more keeps it.
	 */
	private void setLoadMoreButton(int newsCount, int nbNews) {
		if (loadMore != null) {
			if (nbNews < newsCount) {
				// no need for load-more anymore, as we have displayed all available news
				loadMore.setOnClickListener(null);
				loadMore.setVisibility(View.GONE);
			}
			else {
				loadMore.setOnClickListener(this);
				loadMore.setVisibility(View.VISIBLE);
			}
		}
	}
}
