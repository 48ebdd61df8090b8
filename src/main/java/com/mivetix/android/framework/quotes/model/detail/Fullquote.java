/*
 * Realm-persisted full quote keyed by a string, holding the quote, a list of field pairs and a
 * search map. Gson reads the pairs from the JSON key fieldPairs and the quote from fullQuote.
 */
package com.mivetix.android.framework.quotes.model.detail;

import com.google.gson.annotations.SerializedName;
import com.mivetix.android.framework.model.MapListEntry;
import com.mivetix.android.framework.model.quote.Quote;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Fullquote extends RealmObject {

	@SuppressWarnings( "NullableProblems" )
	@SerializedName( "fieldPairs" )
	private RealmList<FullquotePair> fields;

	@PrimaryKey
	@SuppressWarnings( "NullableProblems" )
	private String key;

	@SerializedName( "fullQuote" )
	private Quote quote;
	/**
	 * No serialised name is declared, so Gson would match this field by its own name, searchMap.
	 */
	private RealmList<MapListEntry> searchMap;

	/**
	 * Only the key gets a default, the empty string, so fields, quote and searchMap stay null
	 * until set, and a second stored object needs a different key.
	 */
	public Fullquote() {

		setKey( "" );
	}

	public RealmList<FullquotePair> getFields() {

		return fields;
	}

	public String getKey() {

		return key;
	}

	public Quote getQuote() {

		return quote;
	}

	public RealmList<MapListEntry> getSearchMap() {

		return searchMap;
	}

	public void setFields( RealmList<FullquotePair> fields ) {

		this.fields = fields;
	}

	public void setKey( String key ) {

		this.key = key;
	}

	public void setQuote( Quote quote ) {

		this.quote = quote;
	}

	public void setSearchMap( RealmList<MapListEntry> searchMap ) {

		this.searchMap = searchMap;
	}
}
