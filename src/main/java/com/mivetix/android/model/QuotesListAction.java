/*
 * Quote list kinds; QuoteListPickerEntry saves them by name and parcels them by ordinal.
 */
package com.mivetix.android.model;

public enum QuotesListAction {
	CURRENCIES,
	FAVORITES,
	INDICES,
	MOVERS,
	PERSONAL_PAGE
}
