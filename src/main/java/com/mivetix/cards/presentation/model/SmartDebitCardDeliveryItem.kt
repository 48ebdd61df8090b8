/*
 * Describes the smart debit card for the card order flow. It fills the CardDeliveryInfoItem
 * contract with fixed title, button and image resources, and builds the result screen's arguments
 * from the order outcome. The URLs, order state and monthly fee are stored as given, while tag and
 * API version default to SMART_DEBIT and UNKNOWN.
 */
package com.mivetix.cards.presentation.model

import android.os.Parcelable
import com.mivetix.cards.domain.enums.ApiVersion
import com.mivetix.cards.domain.enums.CardOrderState
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.model.argument.ResultArgsItem
import com.mivetix.cards.presentation.ui.screen.Screen
import kotlinx.parcelize.Parcelize

@Parcelize
data class SmartDebitCardDeliveryItem(
    override val tag: CardTag = CardTag.SMART_DEBIT,
    override val feeScheduleUrl: String?,
    override val termsConditionsUrl: String?,
    override val apiVersion: ApiVersion = ApiVersion.UNKNOWN,
    override val cardOrderState: CardOrderState,
    override val availableFeatures: List<AvailableFeaturesItem> = emptyList(),
    override val monthlyFee: MonthlyFeeItem
) : CardDeliveryInfoItem(), Parcelable {

    override val pageTitleRes: Int get() = R.string.cards_order_title_screen_for_smart_debit_card

    override val buttonTextRes: Int get() = R.string.cards_summary_screen_place_order

    override val cardImageRes: Int get() = R.drawable.cards_ic_smart_debit_card

    /**
     * isSuccess alone picks the success or error variant of the icon, title, subtitle and button
     * text. shouldShowTutorial separately decides whether the card id and the wallet tutorial
     * redirect are passed on.
     */
    override fun getResultArgs(
        isSuccess: Boolean,
        cardId: Long?,
        shouldShowTutorial: Boolean
    ): ResultArgsItem {
        return ResultArgsItem(
            iconRes = if (isSuccess) R.drawable.cards_ic_success else R.drawable.cards_ic_error,
            titleRes = if (isSuccess) {
                R.string.cards_result_screen_title_congrats
            } else {
                R.string.cards_error_something_went_wrong_title
            },
            subtitleRes = if (isSuccess) {
                R.string.cards_result_screen_success_subtitle_order_debit
            } else {
                R.string.cards_result_screen_error_subtitle
            },
            buttonTextRes = if (isSuccess) {
                R.string.cards_got_it
            } else {
                R.string.cards_result_screen_return_to_order_review
            },
            isSuccess = isSuccess,
            cardId = if (shouldShowTutorial) {
                cardId
            } else {
                null
            },
            redirectTo = if (shouldShowTutorial) {
                Screen.GoogleWalletTutorial
            } else {
                null
            }
        )
    }
}
