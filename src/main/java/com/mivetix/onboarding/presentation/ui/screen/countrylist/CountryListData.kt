/*
 * Models the country list state as a content state plus an optional list of supported countries.
 * Companion factories build the loading and content cases. Instances are immutable, so each change
 * means building a new value.
 */
package com.mivetix.onboarding.presentation.ui.screen.countrylist

import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.view.countrylist.CountryItem

/**
 * With no arguments this gives a NONE state and a null list.
 */
data class CountryListData(
    val contentState: ContentState = ContentState.NONE,
    val supportedCountries: List<CountryItem>? = null
) {

    companion object {

        /**
         * The list stays null, so no countries are kept from an earlier value.
         */
        fun createLoading(): CountryListData {
            return CountryListData(
                contentState = ContentState.LOADING,
            )
        }

        /**
         * Equal to createData() called with no argument: a CONTENT state whose list is null, not
         * an empty list.
         */
        fun createEmptyData(): CountryListData {
            return CountryListData(
                contentState = ContentState.CONTENT,
            )
        }

        fun createData(
            supportedCountries: List<CountryItem>? = null,
        ): CountryListData {
            return CountryListData(
                contentState = ContentState.CONTENT,
                supportedCountries = supportedCountries
            )
        }
    }
}
