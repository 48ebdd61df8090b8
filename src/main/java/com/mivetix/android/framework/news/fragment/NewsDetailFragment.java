/*
 * Shows the detail of one news item whose id comes from the fragment arguments. On each resume the
 * item is read from the local Realm store, or fetched from the news service when it is not stored.
 * Network responses come back through this fragment's own callback, are drawn by setNews and are
 * saved for later. setNews also starts a second request for the item's related quotes, which
 * quotesListener draws as rows inside a card. The Realm instance is opened lazily, closed in
 * onStop and reopened on demand, and view references are cleared in onDestroyView so that late
 * callbacks skip all view work.
 */
package com.mivetix.android.framework.news.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.databinding.Setters;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.manager.StatusBarManager;
import com.mivetix.android.framework.model.RealmString;
import com.mivetix.android.framework.model.news.News;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.news.R;
import com.mivetix.android.framework.news.manager.NewsManager;
import com.mivetix.android.framework.news.model.NewsRequest;
import com.mivetix.android.framework.news.model.NewsResponse;
import com.mivetix.android.framework.news.network.NewsServices;
import com.mivetix.android.framework.view.VariationView;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsDetailFragment extends Fragment implements Callback<NewsResponse> {
    /**
     * Argument key for the toolbar title, which is also forwarded when a related quote is opened
     * or the item is redisplayed after an error.
     */
    public static final String TOOLBAR_NAME = "toolbarNameDisplayReference";
    @Nullable
    private Realm realm;
    @Nullable
    private WebView newsContent;
    @Nullable
    private TextView newsDate;
    @Nullable
    private TextView newsError;
    @Nullable
    private TextView newsHeadline;
    @Nullable
    private ImageView newsImage;
    @Nullable
    private ProgressBar newsLoading;
    @Nullable
    private CardView newsRelatedQuotesLayout;
    @Nullable
    private LinearLayout newsRelatedQuotesParent;
    @NonNull
    private final StatusBarManager statusBarManager = new StatusBarManager();
    private NewsManager newsManager;
    private String toolbarTitle = "";
    /**
     * True only while setNews draws a network response, so a response that has no content does not
     * start yet another content request.
     */
    private boolean bindingResponse;

    /**
     * Fills the related-quotes card from the quotes request started in setNews and hides the card
     * on failure, on an error response or on an empty list.
     */
    private final Callback<List<Quote>> quotesListener = new Callback<List<Quote>>() {
        @Override
        public void onFailure(@NonNull Call<List<Quote>> call, @NonNull Throwable t) {
            if (newsRelatedQuotesLayout != null) {
                newsRelatedQuotesLayout.setVisibility(View.GONE);
            }

            NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
        }

        @Override
        public void onResponse(@NonNull Call<List<Quote>> call, @NonNull Response<List<Quote>> response) {
            if (!response.isSuccessful()) {
                if (newsRelatedQuotesLayout != null) {
                    newsRelatedQuotesLayout.setVisibility(View.GONE);
                }

                NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this, null);
            } else {
                List<Quote> quotes = response.body();
                if (quotes != null && !quotes.isEmpty() && newsRelatedQuotesParent != null) {
                    // setNews runs on every resume and issues a new quotes request each time, so
                    // old rows are removed first to avoid duplicates.
                    newsRelatedQuotesParent.removeAllViews();

                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    View view;
                    TextView quoteExtra;
                    TextView quoteLast;
                    TextView quoteName;
                    TextView quoteSymbol;
                    FloatingActionButton quoteTrade;
                    VariationView quoteVariation;

                    // Each quote gets its own row, and the click handler captures that quote so a
                    // tap opens its detail full screen.
                    for (final Quote quote : quotes) {
                        view = inflater.inflate(R.layout.sq_adapter_news_quote, newsRelatedQuotesParent, false);
                        quoteExtra = (TextView) view.findViewById(R.id.quote_extra);
                        quoteLast = (TextView) view.findViewById(R.id.quote_last);
                        quoteName = (TextView) view.findViewById(R.id.quote_name);
                        quoteSymbol = (TextView) view.findViewById(R.id.quote_symbol);
                        quoteTrade = (FloatingActionButton) view.findViewById(R.id.quote_trade);
                        quoteVariation = (VariationView) view.findViewById(R.id.quote_variation);

                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Mivetix.getInstance().displayQuoteDetail(quote, toolbarTitle,
                                        Mivetix.FragmentPosition.FULLSCREEN);
                            }
                        });

                        if (quoteExtra != null) {
                            quoteExtra.setText(Quote.getExtraMessage(null, quote));
                        }

                        if (quoteLast != null) {
                            quoteLast.setText(Quote.getFormattedLast(quote));
                        }

                        if (quoteName != null) {
                            quoteName.setText(Quote.getNameOrMessage(quote));
                            quoteName.setTextColor(Quote.getNameColor(quote, getContext()));
                        }

                        if (quoteSymbol != null) {
                            // Currencies show their name in the symbol slot; other quotes show
                            // their ticker symbol.
                            if (Quote.isCurrency(quote)) {
                                quoteSymbol.setText(Quote.getName(quote));
                            } else {
                                quoteSymbol.setText(quote.getSymbol());
                            }
                        }

                        if (quoteTrade != null) {
                            // The trade button is always hidden in this embedded list.
                            quoteTrade.setVisibility(View.GONE);
                        }

                        if (quoteVariation != null) {
                            quoteVariation.setQuote(quote);
                        }

                        newsRelatedQuotesParent.addView(view);
                    }

                    // The card is shown only after at least one row has been added.
                    if (newsRelatedQuotesLayout != null) {
                        newsRelatedQuotesLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (newsRelatedQuotesLayout != null) {
                        newsRelatedQuotesLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //With a single pane always show Home as Up, with two panes only when there is something to go back to
        if (!Mivetix.getInstance().hasTwoPanes()) {
            // Assumes the host activity is an AppCompatActivity; the cast fails otherwise.
            final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            Mivetix.getInstance().displayHomeAsUp(getActivity(), true);
            if (actionBar != null) {
                Bundle arguments = getArguments();
                if (arguments != null) {
                    toolbarTitle = arguments.getString(TOOLBAR_NAME, "");
                }
                actionBar.setTitle(toolbarTitle);
            }
        } else {
            // Deferred to a later pass of the main loop, so the back stack count is read after the
            // current work completes. A count above one means there is an entry under the top one
            // to return to.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        boolean startLevel = false;
                        FragmentManager manager = activity.getSupportFragmentManager();
                        if (manager != null) {
                            startLevel = manager.getBackStackEntryCount() > 1;
                        }
                        Mivetix.getInstance().displayHomeAsUp(activity, startLevel);
                    }
                }
            });
        }
        statusBarManager.onCreateView(getActivity());
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The WebView background is made transparent so the surrounding layout shows behind the
        // article.
        View view = inflater.inflate(R.layout.sq_fragment_news_detail, container, false);
        if (view != null) {
            newsContent = (WebView) view.findViewById(R.id.news_content);
            newsDate = (TextView) view.findViewById(R.id.news_date);
            newsError = (TextView) view.findViewById(R.id.news_error);
            newsHeadline = (TextView) view.findViewById(R.id.news_headline);
            newsImage = (ImageView) view.findViewById(R.id.news_image);
            newsLoading = (ProgressBar) view.findViewById(R.id.news_loading);
            newsRelatedQuotesLayout = (CardView) view.findViewById(R.id.news_related_quotes_layout);
            newsRelatedQuotesParent = (LinearLayout) view.findViewById(R.id.news_related_quotes_parent);

            if (newsContent != null) {
                newsContent.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Every later access to these fields is null-checked, so callbacks that arrive after the
        // view is gone do nothing to the UI.
        newsContent = null;
        newsDate = null;
        newsError = null;
        newsHeadline = null;
        newsImage = null;
        newsLoading = null;
        newsRelatedQuotesLayout = null;
        newsRelatedQuotesParent = null;
        statusBarManager.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onFailure(@NonNull Call<NewsResponse> call, @NonNull Throwable t) {
        NetworkRequestHelper.getInstance().handleFailure(getContext(), t);

        if (newsError != null) {
            newsError.setVisibility(View.VISIBLE);
        }

        if (newsLoading != null) {
            newsLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(@NonNull Call<NewsResponse> call, @NonNull Response<NewsResponse> response) {
        // On an error response, the stored item and title are captured so that handleCommonErrors
        // can run the action that displays that item again. A missing id reads as 0.
        if (!response.isSuccessful()) {
            News news = null;
            String name = "";
            Bundle arguments = getArguments();
            if (arguments != null) {
                int id = arguments.getInt("model:news_id", 0);
                ensureRealm();
                news = newsManager.getNews(id);
                name = arguments.getString(TOOLBAR_NAME, "");
            }
            final News model = news;
            final String title = name;

            NetworkRequestHelper.getInstance().handleCommonErrors(getActivity(), response, call, this, new Runnable() {
                @Override
                public void run() {
                    Mivetix.getInstance().displayNewsContent(model, title);
                }
            });
        } else {
            NewsResponse body = response.body();

            // The last-update time is refreshed only for successful responses.
            statusBarManager.refreshLastUpdateTime();

            if (body != null) {
                List<NewsResponse.Section> sections = body.getSections();
                // Only the first item of the first section is used, which matches the single-item
                // request built in requestContent.
                if (sections != null && sections.size() > 0) {
                    List<News> newsSet = sections.get(0).getNewsSet();
                    if (newsSet.size() > 0) {
                        // The flag stays set just for this call, so setNews does not request again
                        // if the fetched item still has no content.
                        bindingResponse = true;
                        setNews(newsSet.get(0), body.getMediumImageUrl());
                        bindingResponse = false;

                        // The Realm may have been closed in onStop while the request was in
                        // flight, so it is reopened before saving.
                        ensureRealm();
                        newsManager.saveNews(newsSet.get(0));
                        return;
                    }
                }
            }
            // A body with no sections or no items shows the error view and hides the quotes card.
            setNews(null, "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle arguments = getArguments();
        // Without a news id nothing is loaded and the views keep their inflated state.
        if (arguments != null && arguments.containsKey("model:news_id")) {
            ensureRealm();

            int id = arguments.getInt("model:news_id", 0);
            News news = newsManager.getNews(id);

            // A stored item is drawn at once with an empty base URL, and setNews requests the full
            // item itself if the stored copy has no content. An item that is not stored is
            // fetched.
            if (news != null) {
                setNews(news, "");
            } else {
                requestContent(id);
            }
            // The item is marked read on every resume, even before any fetched content arrives.
            newsManager.markNewsRead(id);
        }
    }

    @Override
    public void onStop() {
        // Closing here invalidates objects read from this Realm; ensureRealm opens a new instance
        // when it is needed again.
        if (realm != null) {
            realm.close();
        }
        super.onStop();
    }

    private void ensureRealm() {
        // A new NewsManager is built with each new Realm, so the manager never holds a closed
        // instance.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
            newsManager = new NewsManager(realm);
        }
    }

    private void requestContent(int id) {
        // Asks for the body, image names and stock keys, the fields setNews reads for content,
        // image and related quotes.
        NewsRequest.Inclusion inclusion = new NewsRequest.Inclusion();
        inclusion.setIncludeBody(true);
        inclusion.setIncludeImageNames(true);
        inclusion.setIncludeStockKeys(true);

        NewsRequest.SectionNews section = new NewsRequest.SectionNews();
        section.setNewsId(id);

        NewsRequest body = new NewsRequest();
        body.addSection(section);
        body.setInclusion(inclusion);
        // One section naming a single id, capped at one result, so the response holds at most this
        // item.
        body.setTotalMaxCount(1);

        Services.news(NewsServices.class).getNews(body).enqueue(this);
    }

    /**
     * Draws an item, or with null shows the error state, and starts any follow-up requests it
     * needs.
     */
    private void setNews(@Nullable News news, String baseUrl) {
        String content = "";
        boolean isContentSet = false;

        if (news != null) {
            content = News.getContentWithProviderLogo(news);
            isContentSet = News.hasContent(news);

            // Stock keys are copied in order into an array for the quotes request; an item with no
            // keys hides the card.
            RealmList<RealmString> stockKeys = news.getStockKeys();
            if (stockKeys != null && !stockKeys.isEmpty()) {
                String[] keys = new String[stockKeys.size()];
                for (int i = 0; i < stockKeys.size(); i++) {
                    keys[i] = stockKeys.get(i).getValue();
                }
                Services.info(NewsServices.class).getQuotes(keys).enqueue(quotesListener);
            } else {
                if (newsRelatedQuotesLayout != null) {
                    newsRelatedQuotesLayout.setVisibility(View.GONE);
                }
            }

            if (newsDate != null) {
                newsDate.setText(News.getFormattedDate(news));
            }

            if (newsHeadline != null) {
                newsHeadline.setText(news.getHeadline().trim());
            }

            if (newsImage != null) {
                Setters.setNewsImage(newsImage, baseUrl, news);
            }
        }

        // With content, the WebView is shown and the error view hidden; without it, the WebView is
        // hidden and the error view shown. The spinner is hidden in both cases.
        if (isContentSet) {
            if (newsContent != null) {
                newsContent.loadData(content, "text/html; charset=UTF-8", null);
                newsContent.setVisibility(View.VISIBLE);
            }

            if (newsError != null) {
                newsError.setVisibility(View.GONE);
            }

            if (newsLoading != null) {
                newsLoading.setVisibility(View.GONE);
            }
        } else {
            if (newsContent != null) {
                newsContent.setVisibility(View.GONE);
            }

            if (newsError != null) {
                newsError.setVisibility(View.VISIBLE);
            }

            if (newsLoading != null) {
                newsLoading.setVisibility(View.GONE);
            }
        }

        if (news != null) {
            // A stored item without content triggers a fetch of the full item, and the error view
            // stays visible until that response is drawn. This is skipped while a response is
            // being drawn, so an empty response cannot cause repeated requests.
            if (!isContentSet && !bindingResponse) {
                requestContent(news.getNewsId());
            }
        } else {
            if (newsRelatedQuotesLayout != null) {
                newsRelatedQuotesLayout.setVisibility(View.GONE);
            }
        }
    }
}
