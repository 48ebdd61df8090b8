/*
 * Describes the virtual debit card variant of the card delivery info: fixed title, button and
 * image resources, and the arguments for the result screen shown after activation. getResultArgs
 * chooses success or failure resources from one flag, and passes on the card id and the wallet
 * tutorial destination only when shouldShowTutorial is true.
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

/**
 * Only feeScheduleUrl, termsConditionsUrl and cardOrderState must be given; the tag defaults to
 * VIRTUAL_DEBIT and the rest to unknown, empty or null.
 */
@Parcelize
data class VirtualDebitCardDeliveryItem(
    override val tag: CardTag = CardTag.VIRTUAL_DEBIT,
    override val feeScheduleUrl: String?,
    override val termsConditionsUrl: String?,
    override val apiVersion: ApiVersion = ApiVersion.UNKNOWN,
    override val cardOrderState: CardOrderState,
    override val availableFeatures: List<AvailableFeaturesItem> = listOf(),
    override val monthlyFee: MonthlyFeeItem? = null
) : CardDeliveryInfoItem(), Parcelable {

    /**
     * Each getter returns the same resource whatever the card's order state or features.
     */
    override val pageTitleRes: Int get() {
        return R.string.cards_order_title_screen_for_virtual_debit_card
    }

    override val buttonTextRes: Int get() {
        return R.string.cards_summary_screen_activate_card
    }

    override val cardImageRes: Int get() {
        return R.drawable.cards_ic_virtual_debit_card
    }

    /**
     * For example, isSuccess true and shouldShowTutorial false give the success icon, congrats
     * title, virtual activation subtitle and got-it button, with a null cardId and no redirect.
     */
    override fun getResultArgs(
        isSuccess: Boolean,
        cardId: Long?,
        shouldShowTutorial: Boolean
    ): ResultArgsItem {

        val icon = if (isSuccess) R.drawable.cards_ic_success else R.drawable.cards_ic_warning_big
        val title = if (isSuccess)
            R.string.cards_result_screen_title_congrats
        else
            R.string.cards_error_something_went_wrong_title

        val subTitle = if (isSuccess)
            R.string.cards_result_screen_success_debit_virtual_activation_subtitle
        else
            R.string.cards_result_screen_error_subtitle_activation

        val footer = if (isSuccess)
            R.string.cards_got_it
        else
            R.string.cards_result_screen_return_to_review

        // The card id and the wallet tutorial destination are only passed on when the tutorial is to be shown
        val wearableCardId = if (shouldShowTutorial) cardId else null
        val wearableScreen = if (shouldShowTutorial) Screen.GoogleWalletTutorial else null

        return ResultArgsItem(
            iconRes = icon,
            titleRes = title,
            subtitleRes = subTitle,
            buttonTextRes = footer,
            isSuccess = isSuccess,
            cardId = wearableCardId,
            redirectTo = wearableScreen
        )
    }
}
