/*
 * Gson-mapped holder of a quote and its list of fields, read from the JSON keys fullQuote and
 * fields. Initialisers keep fields an empty immutable list and the key empty when the JSON omits
 * them.
 */
package com.mivetix.android.framework.quotes.model.detail;

import com.google.gson.annotations.SerializedName;
import com.mivetix.android.framework.model.quote.Quote;

import java.util.Collections;
import java.util.List;

public class FullQuoteSeparated {

	@SuppressWarnings( "NullableProblems" )
	@SerializedName( "fields" )
	private List<FullquoteField> fields = Collections.emptyList();

	private String key = "";

	@SerializedName( "fullQuote" )
	private Quote quote;

	public List<FullquoteField> getFields() {

		return fields;
	}

	public String getKey() {

		return key;
	}

	public Quote getQuote() {

		return quote;
	}
}
