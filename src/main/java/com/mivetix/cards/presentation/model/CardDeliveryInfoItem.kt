/*
 * Defines the shared contract of card delivery screen models, which CardDeliveryInfo.toUi() builds
 * as SmartDebitCardDeliveryItem or VirtualDebitCardDeliveryItem.
 */
package com.mivetix.cards.presentation.model

import android.os.Parcelable
import com.mivetix.cards.domain.enums.ApiVersion
import com.mivetix.cards.domain.enums.CardOrderState
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.presentation.model.argument.ResultArgsItem

sealed class CardDeliveryInfoItem : Parcelable {
    abstract val feeScheduleUrl: String?
    abstract val termsConditionsUrl: String?
    abstract val tag: CardTag
    abstract val apiVersion: ApiVersion
    abstract val cardOrderState: CardOrderState
    abstract val availableFeatures: List<AvailableFeaturesItem>
    /**
     * Nullable, so a subclass may carry no fee.
     */
    abstract val monthlyFee: MonthlyFeeItem?
    abstract val pageTitleRes: Int
    abstract val cardImageRes: Int
    abstract val buttonTextRes: Int
    /**
     * Each subclass builds its ResultArgsItem from the outcome flag, an optional card id and
     * whether to show the tutorial.
     */
    abstract fun getResultArgs(
        isSuccess: Boolean,
        cardId: Long?,
        shouldShowTutorial: Boolean
    ): ResultArgsItem
}
