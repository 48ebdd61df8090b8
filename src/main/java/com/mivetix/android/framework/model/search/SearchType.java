/*
 * Lists the search categories, each tied to a view id, a short label string resource and a flag
 * marking whether it has an underlying. forId turns a view id back into a category through a
 * SparseArray built once in the static block, and falls back to ALL when the id is unknown. Five
 * categories set the flag: FUTURE, MINI_FUTURE, OPTION, WARRANT and WARRANT_KNOCK_OUT.
 */
package com.mivetix.android.framework.model.search;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import android.util.SparseArray;

import com.mivetix.android.framework.R;

public enum SearchType {

	ALL(false, R.id.sq_search_type_all, R.string.sq_search_type_all_short),
	BOND(false, R.id.sq_search_type_bonds, R.string.sq_search_type_bonds_short),
	COMMODITY(false, R.id.sq_search_type_commodities, R.string.sq_search_type_commodities_short),
	CURRENCY(false, R.id.sq_search_type_currencies, R.string.sq_search_type_currencies_short),
	ETF(false, R.id.sq_search_type_etfs, R.string.sq_search_type_etfs_short),
	FUND(false, R.id.sq_search_type_funds, R.string.sq_search_type_funds_short),
	FUTURE(true, R.id.sq_search_type_futures, R.string.sq_search_type_futures_short),
	INDEX(false, R.id.sq_search_type_indices, R.string.sq_search_type_indices_short),
	MINI_FUTURE(true, R.id.sq_search_type_mini_futures, R.string.sq_search_type_mini_futures_short),
	OPTION(true, R.id.sq_search_type_options, R.string.sq_search_type_options_short),
	OTHER_STRUCTURED_PRODUCT(false, R.id.sq_search_type_other_structured_products, R.string.sq_search_type_other_structured_products_short),
	SHARE(false, R.id.sq_search_type_shares, R.string.sq_search_type_shares_short),
	WARRANT(true, R.id.sq_search_type_warrants, R.string.sq_search_type_warrants_short),
	WARRANT_KNOCK_OUT(true, R.id.sq_search_type_warrants_knock_out, R.string.sq_search_type_warrants_knock_out_short);

	public static final String BUNDLE_KEY = "model:search_type";
	/**
	 * Sized to the number of constants. It is filled below, after every constant has been
	 * constructed, so getId() already returns the real resource id.
	 */
	private static SparseArray<SearchType> idToSearchType = new SparseArray<>(values().length);

	static {
		// Each constant must be put here by hand. forId never returns a constant left out here and
		// maps its id to ALL instead. If two constants shared an id, only the later one would
		// remain.
		idToSearchType.put(ALL.getId(), ALL);
		idToSearchType.put(BOND.getId(), BOND);
		idToSearchType.put(COMMODITY.getId(), COMMODITY);
		idToSearchType.put(CURRENCY.getId(), CURRENCY);
		idToSearchType.put(ETF.getId(), ETF);
		idToSearchType.put(FUND.getId(), FUND);
		idToSearchType.put(FUTURE.getId(), FUTURE);
		idToSearchType.put(INDEX.getId(), INDEX);
		idToSearchType.put(MINI_FUTURE.getId(), MINI_FUTURE);
		idToSearchType.put(OPTION.getId(), OPTION);
		idToSearchType.put(OTHER_STRUCTURED_PRODUCT.getId(), OTHER_STRUCTURED_PRODUCT);
		idToSearchType.put(SHARE.getId(), SHARE);
		idToSearchType.put(WARRANT.getId(), WARRANT);
		idToSearchType.put(WARRANT_KNOCK_OUT.getId(), WARRANT_KNOCK_OUT);
	}

	@IdRes
	private int id;
	@StringRes
	private int shortTextId;
	private boolean hasUnderlying;

	SearchType(boolean hasUnderlying, @IdRes int id, @StringRes int shortTextId) {
		this.hasUnderlying = hasUnderlying;
		this.id = id;
		this.shortTextId = shortTextId;
	}

	/**
	 * Any id not in the map, such as one from an unrelated view, yields ALL rather than null, so
	 * this method never returns null.
	 */
	public static SearchType forId(@IdRes int searchTypeId) {
		SearchType searchType = idToSearchType.get(searchTypeId);
		if (searchType == null) {
			searchType = ALL;
		}
		return searchType;
	}

	public int getId() {
		return id;
	}

	public int getShortTextId() {
		return shortTextId;
	}

	public boolean hasUnderlying() {
		return hasUnderlying;
	}
}
