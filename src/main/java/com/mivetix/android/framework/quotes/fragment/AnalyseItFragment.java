/*
 * Shows a quote's analysis grades and overall star rating, fetched over the network, and opens a
 * PDF report on request. The key comes from changeQuote or, in onStart, from the "model:quote_key"
 * argument, and requestNewData enqueues a request with this fragment as the Retrofit callback.
 * Each response first tells a ContainerFragment target to update its refresh state. Then HTTP 500
 * hides this fragment, other errors go to NetworkRequestHelper with an action that reopens the
 * quote detail, and a successful body is bound to the views. The report URL from the last
 * successful body is what onClick downloads.
 */
package com.mivetix.android.framework.quotes.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.helper.PdfDownloader;
import com.mivetix.android.framework.interfaces.ContainerFragment;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.R;
import com.mivetix.android.framework.quotes.helper.QuoteDetailComponent;
import com.mivetix.android.framework.quotes.manager.QuotesManager;
import com.mivetix.android.framework.quotes.model.Grade;
import com.mivetix.android.framework.quotes.model.detail.AnalyseIt;
import com.mivetix.android.framework.quotes.network.QuotesServices;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnalyseItFragment extends Fragment implements View.OnClickListener, Callback<AnalyseIt>, QuoteDetailComponent {

	@Nullable
	private ImageView analystsRecommendation;
	@Nullable
	private ImageView fundamental;
	@Nullable
	private String key;
	@Nullable
	private RatingBar overallRating;
	@Nullable
	private ImageView performance;
	@Nullable
	private ImageView risk;
	@Nullable
	private ImageView technical;

	/**
	 * Starts empty, so a tap before any successful response does nothing; it is overwritten by
	 * each successful body.
	 */
	@NonNull
	private String reportUrl = "";

	@Override
	public void changeQuote(@NonNull final Quote quote) {
		setKey(quote.getKey());
	}

	@Override
	@NonNull
	public FragmentSide getFragmentSide() {
		// On a two-pane layout this component sits on the left, otherwise on the right.
		return Mivetix.getInstance().hasTwoPanes() ? FragmentSide.LEFT : FragmentSide.RIGHT;
	}

	@Override
	public void onClick(final View view) {
		// TextUtils.isEmpty also treats a null URL as empty, so a body without a report leaves the
		// tap inert.
		if (!TextUtils.isEmpty(reportUrl)) {
			// The downloaded file is named after the quote key, with a ".pdf" suffix.
			PdfDownloader downloader = new PdfDownloader(getActivity(), reportUrl, "trend_radar", key + ".pdf");
			downloader.open();
		}
	}

	@Nullable
	@Override
	public View onCreateView(
			final LayoutInflater inflater,
			@Nullable final ViewGroup container,
			@Nullable final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sq_fragment_analyse_it, container, false);
		if (view != null) {
			analystsRecommendation = (ImageView) view.findViewById(R.id.analysts_recommendation);
			fundamental = (ImageView) view.findViewById(R.id.fundamental);
			overallRating = (RatingBar) view.findViewById(R.id.overall_rating);
			performance = (ImageView) view.findViewById(R.id.performance);
			risk = (ImageView) view.findViewById(R.id.risk);
			technical = (ImageView) view.findViewById(R.id.technical);

			// The download label is the only view whose clicks reach onClick.
			TextView downloadPdf = (TextView) view.findViewById(R.id.download_pdf);
			if (downloadPdf != null) {
				downloadPdf.setOnClickListener(this);
			}
		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A key already set by changeQuote wins over the argument; the argument is read only
			// while no key has been set. A missing argument yields "", which makes requestNewData
			// skip the request.
			if (key == null) {
				setKey(bundle.getString("model:quote_key", ""));
			} else {
				setKey(key);
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Clearing the views lets a response that arrives after the view is gone pass the null
		// checks in onResponse without touching stale widgets.
		analystsRecommendation = null;
		fundamental = null;
		overallRating = null;
		performance = null;
		risk = null;
		technical = null;
		super.onDestroyView();
	}

	@Override
	public void onFailure(@NonNull final Call<AnalyseIt> call, @NonNull final Throwable t) {
		// The target's refresh indicator is updated on failure as well as on success, so it never
		// waits on a finished call.
		Fragment parent = getTargetFragment();
		if (parent instanceof ContainerFragment) {
			((ContainerFragment) parent).updateRefreshLayoutState();
		}
		NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
	}

	@Override
	public void onResponse(
			@NonNull final Call<AnalyseIt> call,
			@NonNull final Response<AnalyseIt> response) {
		Fragment parent = getTargetFragment();
		if (parent instanceof ContainerFragment) {
			((ContainerFragment) parent).updateRefreshLayoutState();
		}
		if (!response.isSuccessful()) {
			// A server error hides this component instead of reporting it. The commit allows state
			// loss because the response can arrive after the activity has saved its state, and a
			// destroyed manager is skipped.
			if (response.code() == 500) {
				FragmentManager fm = getFragmentManager();
				if (fm != null && !fm.isDestroyed()) {
					fm.beginTransaction().hide(this).commitAllowingStateLoss();
				}
			} else {
				// The parent's toolbar title is captured now, so the action below reopens the
				// detail with the same title.
				final String title;
				if (parent instanceof QuoteDetailFragment) {
					title = ((QuoteDetailFragment) parent).getToolbarTitle();
				} else {
					title = "";
				}
				// Opens its own Realm, loads the quote by key, and detaches it so it stays usable
				// after the Realm is closed. It then displays the quote detail again; with no key
				// it does nothing.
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
			}
		} else {
			AnalyseIt analyseIt = response.body();
			if (analyseIt != null) {
				reportUrl = analyseIt.getReportUrl();

				if (analystsRecommendation != null) {
					final Grade analystRecommendationGrade = analyseIt.getAnalystRecommendationGrade();
					// A null grade leaves the previous icon in place rather than clearing it.
					if (analystRecommendationGrade != null) {
						analystsRecommendation.setImageResource(analystRecommendationGrade.iconResource);
					}
				}

				if (fundamental != null) {
					final Grade fundamentalGrade = analyseIt.getFundamentalGrade();
					if (fundamentalGrade != null) {
						fundamental.setImageResource(fundamentalGrade.iconResource);
					}
				}

				if (overallRating != null) {
					final Double rating = analyseIt.getOverallRating();
					// With no rating the bar is emptied rather than left showing the previous
					// quote's stars.
					if (rating == null) {
						overallRating.setRating(0F);
					} else {
						// The rating is multiplied by 5 for the star bar, so 0.6 becomes 3.0 stars
						// and 1.0 becomes 5.0.
						overallRating.setRating(rating.floatValue() * 5F);
					}
				}

				if (performance != null) {
					final Grade performanceGrade = analyseIt.getPerformanceGrade();
					if (performanceGrade != null) {
						performance.setImageResource(performanceGrade.iconResource);
					}
				}

				if (risk != null) {
					final Grade riskGrade = analyseIt.getRiskGrade();
					if (riskGrade != null) {
						risk.setImageResource(riskGrade.iconResource);
					}
				}

				if (technical != null) {
					final Grade technicalGrade = analyseIt.getTechnicalGrade();
					if (technicalGrade != null) {
						technical.setImageResource(technicalGrade.iconResource);
					}
				}
			}
		}
	}

	@Override
	public void requestNewData() {
		// A null or empty key sends no request, so the grades keep whatever they last showed.
		if (!TextUtils.isEmpty(key)) {
			Services.info(QuotesServices.class)
					.getAnalyseIt(key)
					.enqueue(this);
		}
	}

	@Override
	public boolean supportQuote(@Nullable final Quote quote) {
		// Offered only for a valid quote whose getAnalyseIt value is non-zero.
		return quote != null && quote.isValid() && quote.getAnalyseIt() != 0;
	}

	private void setKey(@Nullable final String key) {
		this.key = key;
	}
}
