/*
 * Opens the search screens for two abilities and declines every other. handle sends each ability
 * to a display method. That method checks the positional params and packs them into a Bundle. It
 * registers the fragment as a target with the request code on the Mivetix singleton, then starts
 * it in the LEFT position under the tag "search". Params that are missing or of the wrong type are
 * dropped silently.
 */
package com.mivetix.android.framework.search;

import android.os.Bundle;
import androidx.annotation.NonNull;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.interfaces.Module;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.model.search.SearchType;
import com.mivetix.android.framework.search.fragment.SearchDerivativeFragment;
import com.mivetix.android.framework.search.fragment.SearchFragment;

import io.realm.annotations.RealmModule;

/**
 * Marks this as a Realm library module that includes all of the module's Realm classes.
 */
@RealmModule(allClasses = true, library = true)
public class SearchModule implements Module {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean can(@NonNull Ability ability) {
		return ability == Ability.DISPLAY_SEARCH || ability == Ability.DISPLAY_SEARCH_DERIVATIVE;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handle(@NonNull Ability ability, Object... params) {
		// Abilities other than the two accepted by can fall through with no action.
		switch (ability) {
			case DISPLAY_SEARCH:
				displaySearch(params);
				break;
			case DISPLAY_SEARCH_DERIVATIVE:
				displaySearchDerivative(params);
				break;
		}
	}

	/**
	 * Expects an Integer request code at [0], an optional Quote at [1] and an optional SearchType
	 * at [2]. Example: (5) alone opens search with a null quote key and search type. ("x" at [1])
	 * does nothing, because "x" is not a Quote.
	 */
	void displaySearch(Object... params) {
		if (params != null && params.length >= 1) {
			Object requestCode = params[0];
			Object quote = params.length > 1 ? params[1] : null;
			Object searchType = params.length > 2 ? params[2] : null;

			if (requestCode instanceof Integer && (quote == null || quote instanceof Quote) && (searchType == null || searchType instanceof SearchType)) {
				Bundle bundle = new Bundle();
				bundle.putString("model:quote_key", quote != null ? ((Quote) quote).getKey() : null);
				bundle.putSerializable("model:search_type", (SearchType) searchType);
				SearchFragment searchFragment = new SearchFragment();
				searchFragment.setArguments(bundle);
				Mivetix instance = Mivetix.getInstance();
				instance.setTargetFragment(searchFragment, (Integer) requestCode);
				instance.startFragment(Mivetix.FragmentPosition.LEFT, searchFragment, "search");
			}
		}
	}

	/**
	 * Needs all four params in a fixed order: Quote, SearchType, String request param, Integer
	 * request code. Here the request code comes last, while displaySearch takes it first. Fewer
	 * than four params, or any wrong type, does nothing.
	 */
	void displaySearchDerivative(Object... params) {
		if (params != null && params.length >= 4) {
			Object quote = params[0];
			Object searchType = params[1];
			Object requestParam = params[2];
			Object requestCode = params[3];

			if (quote instanceof Quote && searchType instanceof SearchType && requestParam instanceof String && requestCode instanceof Integer) {
				Bundle bundle = new Bundle();
				bundle.putString("model:quote_key", ((Quote) quote).getKey());
				bundle.putSerializable("model:search_type", (SearchType) searchType);
				bundle.putString("search_derivative_request_param", (String) requestParam);
				SearchDerivativeFragment searchFragment = new SearchDerivativeFragment();
				searchFragment.setArguments(bundle);
				Mivetix instance = Mivetix.getInstance();
				instance.setTargetFragment(searchFragment, (Integer) requestCode);
				// Uses the same "search" tag as displaySearch.
				instance.startFragment(Mivetix.FragmentPosition.LEFT, searchFragment, "search");
			}
		}
	}
}
