/*
 * Persists a named list of quotes in Realm. The name is the primary key, so each stored list needs
 * a distinct name, and the quotes keep the order of their RealmList.
 */
package com.mivetix.android.framework.quotes.model;

import com.mivetix.android.framework.model.quote.Quote;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class QuotesList extends RealmObject {

	@PrimaryKey
	private String name;
	private RealmList<Quote> quotes;

	public String getName() {

		return name;
	}

	public RealmList<Quote> getQuotes() {

		return quotes;
	}

	public void setName( String name ) {

		this.name = name;
	}

	public void setQuotes( RealmList<Quote> quotes ) {

		this.quotes = quotes;
	}
}
