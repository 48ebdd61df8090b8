/*
 * Reuses the shared chart fragment as a quote-detail component that always sits on the left, and
 * shows it for any quote unless the dynamicCharts config value is exactly "0".
 */
package com.mivetix.android.framework.quotes.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivetix.android.framework.config.Config;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.quotes.helper.QuoteDetailComponent;

public class ChartFragment extends com.mivetix.android.framework.charts.fragment.ChartFragment implements QuoteDetailComponent {

	@Override
	@NonNull
	public FragmentSide getFragmentSide() {
		return FragmentSide.LEFT;
	}

	@Override
	public boolean supportQuote(@Nullable final Quote quote) {
		return !"0".equals(Config.getInstance().dynamicCharts);
	}
}
