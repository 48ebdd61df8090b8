/*
 * Describes a first-deposit country screen state: a content state, an optional selected country
 * and string resource ids for an alert's title, message and positive button. Companion factories
 * build the loading, empty and selected states, choosing all three labels through private helpers
 * that return SQBE variants only for AccountTypeItem.TradingSQBE.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.country

import androidx.annotation.StringRes
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.model.AccountTypeItem
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.view.countrylist.CountryItem

/**
 * The three label ids have no defaults, so direct construction must supply them; the NONE default
 * for contentState is used by none of the factories.
 */
data class FirstDepositCountryData(
    val contentState: ContentState = ContentState.NONE,
    val selectedCountry: CountryItem? = null,
    @StringRes val firstDepositAlertTitle: Int,
    @StringRes val firstDepositAlertDescription: Int,
    @StringRes val firstDepositAlertPositiveButton: Int
) {
    companion object {
        /**
         * No account type is passed, so the labels are always the non-SQBE variants.
         */
        fun createLoading() =
            FirstDepositCountryData(
                contentState = ContentState.LOADING,
                firstDepositAlertTitle = getFirstDepositAlertTitleLabel(),
                firstDepositAlertDescription = getFirstDepositAlertDescLabel(),
                firstDepositAlertPositiveButton = getFirstDepositAlertPositiveButton()
            )

        /**
         * Content with no country chosen yet; labels again use the default variants.
         */
        fun createEmptyData() = FirstDepositCountryData(
            contentState = ContentState.CONTENT,
            selectedCountry = null,
            firstDepositAlertTitle = getFirstDepositAlertTitleLabel(),
            firstDepositAlertDescription = getFirstDepositAlertDescLabel(),
            firstDepositAlertPositiveButton = getFirstDepositAlertPositiveButton()
        )

        /**
         * Example: TradingSQBE yields the _sqbe title, message and button; any other account type
         * yields the plain ones.
         */
        fun createData(
            selectedCountry: CountryItem,
            accountTypeItem: AccountTypeItem
        ) = FirstDepositCountryData(
            contentState = ContentState.CONTENT,
            selectedCountry = selectedCountry,
            firstDepositAlertTitle = getFirstDepositAlertTitleLabel(accountTypeItem),
            firstDepositAlertDescription = getFirstDepositAlertDescLabel(accountTypeItem),
            firstDepositAlertPositiveButton = getFirstDepositAlertPositiveButton(accountTypeItem)
        )

        /**
         * The null default lets the account-less factories share this helper; null never equals
         * TradingSQBE, so it falls to the else branch, as in the two helpers below.
         */
        private fun getFirstDepositAlertTitleLabel(accountTypeItem: AccountTypeItem? = null) =
            if (accountTypeItem == AccountTypeItem.TradingSQBE) {
                R.string.onboarding_first_deposit_country_web_dialog_title_sqbe
            } else {
                R.string.onboarding_first_deposit_country_web_dialog_title
            }

        private fun getFirstDepositAlertDescLabel(accountTypeItem: AccountTypeItem? = null) =
            if (accountTypeItem == AccountTypeItem.TradingSQBE) {
                R.string.onboarding_first_deposit_country_web_dialog_message_sqbe
            } else {
                R.string.onboarding_first_deposit_country_web_dialog_message
            }

        private fun getFirstDepositAlertPositiveButton(accountTypeItem: AccountTypeItem? = null) =
            if (accountTypeItem == AccountTypeItem.TradingSQBE) {
                R.string.onboarding_first_deposit_country_web_dialog_ok_sqbe
            } else {
                R.string.onboarding_first_deposit_country_web_dialog_ok
            }
    }
}
