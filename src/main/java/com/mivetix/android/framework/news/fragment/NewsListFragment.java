/*
 * Shows a list of news for one market, or for the stock of one alert, by reading rows from a Realm
 * query and filling that query from network responses. onCreate reads the arguments and saved
 * preferences, and onStart opens Realm, queries the news with newsListener and builds the language
 * chooser. refresh sends a request, onResponse flattens the returned sections into a NewsList
 * stored through newsManager, and the Realm change then reaches newsListener, which redraws the
 * adapter. Scrolling near the end grows newsCount and refreshes, and changing languages
 * re-queries. Realm is opened lazily by ensureRealm and closed in onStop, so ensureRealm must run
 * before newsManager is used.
 */
package com.mivetix.android.framework.news.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.config.Config;
import com.mivetix.android.framework.helper.MenuColorHelper;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.interfaces.AutoRefreshListener;
import com.mivetix.android.framework.manager.AutoRefreshManager;
import com.mivetix.android.framework.manager.StatusBarManager;
import com.mivetix.android.framework.model.alert.Alert;
import com.mivetix.android.framework.model.news.News;
import com.mivetix.android.framework.model.news.NewsMarket;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.news.R;
import com.mivetix.android.framework.news.adapter.NewsListAdapter;
import com.mivetix.android.framework.news.helper.NewsPreferences;
import com.mivetix.android.framework.news.manager.NewsManager;
import com.mivetix.android.framework.news.model.NewsLang;
import com.mivetix.android.framework.news.model.NewsLayout;
import com.mivetix.android.framework.news.model.NewsList;
import com.mivetix.android.framework.news.model.NewsRequest;
import com.mivetix.android.framework.news.model.NewsResponse;
import com.mivetix.android.framework.news.network.NewsServices;
import com.mivetix.android.framework.view.MultiSelectView;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.Collections;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own Retrofit callback, language chooser listener, scroll listener and
 * pull-to-refresh listener, so every network result and user action lands in the methods below.
 */
public class NewsListFragment extends ListFragment implements AutoRefreshListener, Callback<NewsResponse>, MultiSelectView.OnCheckedChangeListener, AbsListView.OnScrollListener {

	/**
	 * Bundle key for selectedPosition, written only when a row has been selected.
	 */
	private static final String STATE_SELECTED_POSITION = "news_list:selected_position";
	@NonNull
	private final AutoRefreshManager autoRefreshManager = new AutoRefreshManager(this);
	@Nullable
	private Alert alert;
	@NonNull
	private Set<Integer> langIds = Collections.emptySet();
	@NonNull
	private NewsMarket market = NewsMarket.SW;
	/**
	 * Number of items asked for per request. It starts at the configured step, grows by that step
	 * each time the user scrolls near the end, and requestNews caps it at 100; with a step of 20
	 * it goes 20, 40, 60 and so on.
	 */
	private int newsCount = Config.getInstance().newsCount;
	@Nullable
	private TextView empty;
	@Nullable
	private SwipeRefreshLayout refreshLayout;
	@Nullable
	private NewsListAdapter newsListAdapter;
	@NonNull
	private NewsLayout newsLayout = NewsLayout.THUMBNAIL;
	@Nullable
	private NewsResponse newsResponse;
	@Nullable
	private Realm realm;
	@Nullable
	private RealmResults<News> news;
	@NonNull
	private final RealmChangeListener<RealmResults<News>> newsListener = new RealmChangeListener<RealmResults<News>>() {
		@Override
		public void onChange(@NonNull final RealmResults<News> news) {
			if (!news.isValid()) {
				if (newsListAdapter != null) {
					newsListAdapter.notifyDataSetChanged();
				}
				return;
			}

			if (newsListAdapter == null) {
				newsListAdapter = new NewsListAdapter(getContext(), news);
				setListAdapter(newsListAdapter);
			}

			if (news.isEmpty()) {
				newsListAdapter.notifyDataSetChanged();
			} else {
				newsListAdapter.setNewsLayout(getNewsLayoutForMarket(market, newsLayout));
				newsListAdapter.setBaseUrl(NewsListFragment.getImagesBaseUrl(market, newsLayout, newsResponse));
				newsListAdapter.notifyDataSetChanged();

				// In two-pane mode with no alert and no row chosen yet, the first row is clicked
				// so the detail pane shows something.
				if (Mivetix.getInstance().hasTwoPanes() && (alert == null) && (selectedPosition == -1)) {
					final ListView listView = getListView();
					listView.performItemClick(listView, 0, 0);
				}
			}
		}
	};
	@Nullable
	private MultiSelectView langChooser;
	/**
	 * -1 means no row has been selected.
	 */
	private int selectedPosition = -1;

	@NonNull
	private final StatusBarManager statusBarManager = new StatusBarManager();
	/**
	 * Set only by ensureRealm and bound to the Realm instance open at that time.
	 */
	private NewsManager newsManager;

	public NewsListFragment() {
		super();

		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getListView().setOnScrollListener(this);

		final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

		// The up arrow is shown only on a single pane when the list belongs to an alert.
		Mivetix.getInstance().displayHomeAsUp(getActivity(), !Mivetix.getInstance().hasTwoPanes() && alert != null);

		if (actionBar != null) {
			actionBar.setTitle(getTitle());
		}

		statusBarManager.onCreateView(getActivity());
	}

	@Override
	public void onAutoRefresh() {
		// Same as onRefresh except that the manager is told the request came from the auto-refresh
		// timer.
		autoRefreshManager.notifyRequestOfAutoRefresh(getActivity(), true);

		refresh();
	}

	@Override
	public void onCheckedChanged(final MultiSelectView multiSelectView, final Set<Integer> checkedIds) {
		if (checkedIds != null) {
			langIds = checkedIds;
		} else {
			langIds = Collections.emptySet();
		}

		if (NewsMarket.DAILY_TOP_NEWS.equals(market)) {
			int newsLangId = 0;
			if (!langIds.isEmpty()) {
				newsLangId = langIds.iterator().next();
			}
			NewsPreferences.getInstance().saveDailyTopNewsLangId(newsLangId);
		} else {
			NewsPreferences.getInstance().saveNewsLangIds(langIds);
		}

		if (getView() != null) {
			getListView().setSelectionAfterHeaderView();
		}

		newsCount = Config.getInstance().newsCount;

		// The old results still carry newsListener, so their listeners are removed before the new
		// query is registered, or both would drive the adapter.
		if (news != null && news.isValid()) {
			news.removeAllChangeListeners();
		}
		ensureRealm();
		news = newsManager.getNews(market.name(), NewsLang.toShortNames(langIds), newsListener);

		newsListAdapter = new NewsListAdapter(getContext(), news);
		setListAdapter(newsListAdapter);

		onRefresh();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Bundle arguments = getArguments();
		if (arguments != null) {
			// The market defaults to SW when the argument is missing; alert stays null when not
			// given.
			final NewsMarket market = (NewsMarket) arguments.getSerializable("model:news:market");
			alert = arguments.getParcelable("model:alert");
			if (market == null) {
				this.market = NewsMarket.SW;
			} else {
				this.market = market;
			}
		}
		// Daily top news uses a single language, so it is kept as a one-element set.
		if (NewsMarket.DAILY_TOP_NEWS.equals(market)) {
			langIds = Collections.singleton(NewsPreferences.getInstance().getDailyTopNewsId());
		} else {
			langIds = NewsPreferences.getInstance().getNewsLangIds();
		}
		newsLayout = NewsPreferences.getInstance().getNewsLayout();
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		// The layout menu exists only for daily top news on a single pane. Its icon shows the
		// layout a tap switches to, not the current one.
		if (NewsMarket.DAILY_TOP_NEWS.equals(market) && !Mivetix.getInstance().hasTwoPanes()) {
			inflater.inflate(R.menu.sq_daily_top_news, menu);

			final MenuItem menuItem = menu.findItem(R.id.menu_change_layout);
			if (menuItem != null) {
				menuItem.setIcon(getNextNewsLayout(newsLayout).layoutIcon);
			}
		}

		MenuColorHelper.colorMenu(getActivity(), menu);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View layout = inflater.inflate(R.layout.sq_fragment_news_list, container, false);

		if (layout != null) {
			empty = layout.findViewById(R.id.empty_list);
			langChooser = layout.findViewById(R.id.news_lang_chooser);
			refreshLayout = layout.findViewById(R.id.refresh_layout);
			if (refreshLayout != null) {
				refreshLayout.setColorSchemeResources(R.color.sq_refresh_layout);
				refreshLayout.setOnRefreshListener(this);
			}
		}

		return layout;
	}

	@Override
	public void onDestroy() {
		autoRefreshManager.onDestroy();

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Callbacks that arrive after the view is gone check these fields for null and skip the
		// view work.
		empty = null;
		refreshLayout = null;

		statusBarManager.onDestroyView();

		super.onDestroyView();
	}

	@Override
	public void onFailure(@NonNull final Call<NewsResponse> call, @NonNull final Throwable t) {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
		NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
	}

	@Override
	public void onListItemClick(final ListView listView, final View view, final int position, final long id) {
		// Clicks may arrive while the results are loading or after they shrank, so any position
		// outside the current results is ignored.
		if (news == null || !news.isLoaded() || (position < 0) || (position >= news.size())) {
			return;
		}

		super.onListItemClick(listView, view, position, id);

		selectedPosition = position;

		// Reveals the read marker on the tapped row at once, without waiting for a redraw.
		final View newsRead = view.findViewById(R.id.news_read);
		if (newsRead != null) {
			newsRead.setVisibility(View.VISIBLE);
		}

		Mivetix.getInstance().displayNewsContent(news.get(position), getTitle());
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final boolean processed;

		if (item.getItemId() == R.id.menu_change_layout) {
			// The layout toggles between LARGE and THUMBNAIL, and the adapter is rebuilt over the
			// same results so every row is drawn again with the new layout.
			newsLayout = getNextNewsLayout(newsLayout);
			item.setIcon(newsLayout.layoutIcon);
			NewsPreferences.getInstance().saveNewsLayout(newsLayout);
			newsListAdapter = new NewsListAdapter(getContext(), news);
			newsListAdapter.setBaseUrl(NewsListFragment.getImagesBaseUrl(market, newsLayout, newsResponse));
			newsListAdapter.setNewsLayout(getNewsLayoutForMarket(market, newsLayout));
			newsListAdapter.notifyDataSetChanged();
			setListAdapter(newsListAdapter);

			processed = true;
		} else {
			processed = super.onOptionsItemSelected(item);
		}

		return processed;
	}

	@Override
	public void onPause() {
		super.onPause();

		autoRefreshManager.cancel();
	}

	@Override
	public void onRefresh() {
		autoRefreshManager.notifyRequestOfAutoRefresh(getActivity(), false);

		refresh();
	}

	@Override
	public void onResponse(@NonNull final Call<NewsResponse> call, @NonNull final Response<NewsResponse> response) {
		// The no-news text is set only once a response has come back.
		if (empty != null) {
			empty.setText(R.string.sq_no_news);
		}

		if (!response.isSuccessful()) {
			if (refreshLayout != null) {
				refreshLayout.setRefreshing(false);
			}
			final NetworkRequestHelper instance = NetworkRequestHelper.getInstance();
			// Login and other common errors are handed to the helper with a resume action. When it
			// does not handle them, the list is still redrawn from what Realm holds.
			final boolean handled = instance.handleCommonErrors(getActivity(), response, call, this, getLoginResumeAction());
			if (!handled) {
				if (newsListAdapter == null) {
					newsListAdapter = new NewsListAdapter(getContext(), news);
					setListAdapter(newsListAdapter);
				}
				newsListAdapter.notifyDataSetChanged();
			}
		} else {
			final NewsResponse newsResponse = response.body();
			if (refreshLayout != null) {
				refreshLayout.setRefreshing(false);
			}

			statusBarManager.refreshLastUpdateTime();
			this.newsResponse = newsResponse;

			if (newsResponse != null) {
				// Sections are concatenated in order into one list stored under the market name.
				// The list is not shown from here; it appears when the Realm change reaches
				// newsListener.
				final RealmList<News> news = new RealmList<>();
				for (final NewsResponse.Section section : newsResponse.getSections()) {
					news.addAll(section.getNewsSet());
				}
				final NewsList newsList = new NewsList();
				newsList.setName(market.name());
				newsList.setNews(news);

				ensureRealm();
				newsManager.saveNewsList(newsList);
			}
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		if (selectedPosition != -1) {
			outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
		}
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		if (refreshLayout != null) {
			// Pull-to-refresh is enabled only at the very top, meaning the first item is visible
			// and its top edge is not scrolled above the list.
			final int topRowVerticalPosition = (view == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
			refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
		}

		final ListAdapter adapter = getListAdapter();
		// More is loaded only when the adapter holds exactly newsCount items, meaning the last
		// page came back full. While the larger page is pending the counts differ, so no duplicate
		// requests go out.
		if (adapter == null || adapter.getCount() != newsCount) {
			return;
		}

		final int lastVisibleItem = firstVisibleItem + visibleItemCount;
		// Example with a step of 20: count 20, first visible 5, visible 10 gives 15 + 20 >= 20, so
		// newsCount becomes 40 and a refresh starts.
		if (lastVisibleItem + Config.getInstance().newsCount >= totalItemCount) {
			newsCount += Config.getInstance().newsCount;

			onRefresh();
		}
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		// nothing to be done here
	}

	@Override
	public void onStart() {
		super.onStart();

		// Realm was closed in onStop, so it is reopened and the query registered again on every
		// start.
		ensureRealm();
		news = newsManager.getNews(market.name(), NewsLang.toShortNames(langIds), newsListener);

		configureLangChooser();
	}

	@Override
	public void onStop() {
		// Listeners are removed before the Realm instance is closed.
		if (news != null && news.isValid()) {
			news.removeAllChangeListeners();
		}
		if (realm != null) {
			realm.close();
		}

		super.onStop();
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if ((savedInstanceState != null) && savedInstanceState.containsKey(STATE_SELECTED_POSITION)) {
			setSelectedPosition(savedInstanceState.getInt(STATE_SELECTED_POSITION));
		}
	}

	/**
	 * Rebuilds the radio buttons from scratch on each start. An alert list has no language choice,
	 * so the chooser is hidden and the news are requested directly. Otherwise at least one
	 * language must stay checked, and daily top news allows only one.
	 */
	private void configureLangChooser() {
		if (langChooser != null) {
			langChooser.removeAllViews();

			if (alert == null) {
				final LayoutInflater inflater = LayoutInflater.from(getContext());

				for (final NewsLang lang : NewsLang.ALL) {
					if (isLanguageValid(lang)) {
						final RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.sq_news_lang_item, langChooser, false);
						radioButton.setId(lang.getId());
						radioButton.setText(lang.getTextId());

						langChooser.addView(radioButton);
					}
				}

				langChooser.setOnCheckedChangeListener(this);
				langChooser.setMinValues(1);
				if (NewsMarket.DAILY_TOP_NEWS.equals(market)) {
					final int newsLang = NewsPreferences.getInstance().getDailyTopNewsId();
					langChooser.setCheckedIds(newsLang);
					langChooser.setSingleChoiceOnly(true);
				} else {
					final Set<Integer> newsLang = NewsPreferences.getInstance().getNewsLangIds();
					langChooser.setCheckedIds(newsLang.toArray(new Integer[newsLang.size()]));
				}
			} else {
				requestNews();

				langChooser.setVisibility(View.GONE);
			}
		}
	}

	private void ensureRealm() {
		// A new NewsManager is made whenever a new Realm instance is opened, so the manager never
		// uses a closed Realm.
		if (realm == null || realm.isClosed()) {
			realm = Realm.getDefaultInstance();
			newsManager = new NewsManager(realm);
		}
	}

	/**
	 * Returns the alert's language when it matches the string form of a known NewsLang; otherwise
	 * it returns DE, EN, FR and IT.
	 */
	private String[] getAlertLanguage() {
		if (alert != null) {
			final String lang = alert.getLang();
			for (final NewsLang newsLang : NewsLang.ALL) {
				if (newsLang.toString().equals(lang)) {
					return new String[]{lang};
				}
			}

			return NewsLang.toShortNames(NewsLang.DE, NewsLang.EN, NewsLang.FR, NewsLang.IT);
		}

		return NewsLang.toShortNames(NewsLang.DE, NewsLang.EN, NewsLang.FR, NewsLang.IT);
	}

	/**
	 * Returns an empty string until a response exists. Only daily top news in LARGE layout uses
	 * the large image URL; every other case uses the medium one.
	 */
	static String getImagesBaseUrl(final NewsMarket market, final NewsLayout newsLayout, final NewsResponse newsResponse) {
		if (newsResponse == null) {
			return "";
		}

		if (market != null && newsLayout != null && NewsMarket.DAILY_TOP_NEWS.equals(market)) {
			switch (newsLayout) {
				case LARGE:
					return newsResponse.getLargeImageUrl();
				case THUMBNAIL:
					return newsResponse.getMediumImageUrl();
			}
		}
		return newsResponse.getMediumImageUrl();
	}

	@NonNull
	private Runnable getLoginResumeAction() {
		final Runnable loginResumeAction;

		if (alert != null) {
			final Alert alert = this.alert;
			loginResumeAction = new Runnable() {
				@Override
				public void run() {
					Mivetix.getInstance().displayNewsList(alert);
				}
			};
		} else {
			final NewsMarket market = this.market;
			loginResumeAction = new Runnable() {
				@Override
				public void run() {
					Mivetix.getInstance().displayNewsList(market);
				}
			};
		}

		return loginResumeAction;
	}

	/**
	 * Outside daily top news, LARGE is downgraded to THUMBNAIL, so a market list shows LARGE only
	 * for daily top news. A null layout also becomes THUMBNAIL, and any other layout is returned
	 * unchanged.
	 */
	static NewsLayout getNewsLayoutForMarket(final NewsMarket market, final NewsLayout newsLayout) {
		if (market == null || newsLayout == null || !NewsMarket.DAILY_TOP_NEWS.equals(market)) {
			if (newsLayout == null || NewsLayout.LARGE.equals(newsLayout)) {
				return NewsLayout.THUMBNAIL;
			}
		}
		return newsLayout;
	}

	@NonNull
	private NewsRequest.SectionCriteria getNewsRequestSection() {
		final NewsRequest.SectionCriteria section = new NewsRequest.SectionCriteria();
		if (alert != null) {
			section.setType1('i');
			section.setCode1(alert.getIsin());
			section.setLanguages(getAlertLanguage());
			section.setMaxCount(Config.getInstance().newsCount);
		} else {
			if (NewsMarket.AGENDA.equals(market)) {
				section.setType1('t');
				section.setCode1("CALENDAR");
			} else if (NewsMarket.RUMOR.equals(market)) {
				section.setType1('t');
				section.setCode1("RUMOR");
			} else {
				section.setType1('r');
				section.setCode1(market.toString());
				section.setType2('t');
				section.setCode2("FINANCE");
			}
			section.setLanguages(NewsLang.toShortNames(langIds));
		}
		return section;
	}

	/**
	 * Toggles between the two layouts; null or any other value gives THUMBNAIL.
	 */
	static NewsLayout getNextNewsLayout(final NewsLayout newsLayout) {
		if (newsLayout != null) {
			switch (newsLayout) {
				case LARGE:
					return NewsLayout.THUMBNAIL;
				case THUMBNAIL:
					return NewsLayout.LARGE;
			}
		}
		return NewsLayout.THUMBNAIL;
	}

	private String getTitle() {
		return alert != null ? alert.getTitle() : getString(market.getTextId());
	}

	private boolean isLanguageValid(final NewsLang lang) {
		// Unselectable or null languages are never offered, and daily top news offers only DE and
		// FR.
		if (lang == null || !lang.isSelectable()) {
			return false;
		}

		if (NewsMarket.DAILY_TOP_NEWS.equals(market)) {
			return NewsLang.DE.equals(lang) || NewsLang.FR.equals(lang);
		} else {
			return true;
		}
	}

	private void requestNews() {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(true);
		}

		// Caps the page size at 100 however far the user scrolls.
		newsCount = Math.min(100, newsCount);

		if (NewsMarket.DAILY_TOP_NEWS.equals(market)) {
			// Guarantees at least one language, so taking the first short name below cannot fail
			// on an empty array.
			if (langIds.isEmpty()) {
				langIds = Collections.singleton(NewsPreferences.getInstance().getDailyTopNewsId());
			}
			Services.news(NewsServices.class).getTopNews(NewsLang.toShortNames(langIds)[0]).enqueue(this);
		} else {
			final NewsRequest.Inclusion inclusion = new NewsRequest.Inclusion();
			inclusion.setIncludeImageNames(true);

			final NewsRequest.SectionCriteria section = getNewsRequestSection();
			// Overrides the max count set in getNewsRequestSection, including the configured count
			// used for alerts, with the current page size.
			section.setMaxCount(newsCount);

			final NewsRequest newsRequest = new NewsRequest();
			newsRequest.addSection(section);
			newsRequest.setInclusion(inclusion);
			newsRequest.setTotalMaxCount(newsCount);

			Services.news(NewsServices.class).getNews(newsRequest).enqueue(this);
		}
	}

	private void refresh() {
		requestNews();

		// The timer is restarted or cancelled on every request, so turning auto refresh off takes
		// effect at the next refresh.
		if (Mivetix.getInstance().useAutoRefresh()) {
			autoRefreshManager.start();
		} else {
			autoRefreshManager.cancel();
		}
	}

	private void setSelectedPosition(final int position) {
		// INVALID_POSITION unchecks the previously selected row instead of checking a new one.
		if (position == ListView.INVALID_POSITION) {
			getListView().setItemChecked(selectedPosition, false);
		} else {
			getListView().setItemChecked(position, true);
		}

		selectedPosition = position;
	}
}
