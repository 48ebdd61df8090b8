/*
 * Retrofit endpoints that fetch rescue mode data and a quote list from a caller-given path,
 * inserted unescaped because encoded is true.
 */
package com.mivetix.android.framework.network;

import com.mivetix.android.framework.model.RescueMode;
import com.mivetix.android.framework.model.quote.Quote;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface RescueServices {
	@GET("/rescue_mode.json")
	Call<RescueMode> getRescueData();

	@GET("/{path}")
	Call<List<Quote>> getRescuedQuotesList(@Path(value = "path", encoded = true) String path);
}
