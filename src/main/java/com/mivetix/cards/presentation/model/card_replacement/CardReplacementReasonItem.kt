/*
 * Defines the fixed set of replacement reasons as parcelable singleton objects. Each one binds a
 * domain reason type to the string, drawable and string-array resources a screen needs. Because
 * the class is sealed, a when over it can cover Lost, Stolen and Damaged without an else branch.
 */
package com.mivetix.cards.presentation.model.card_replacement

import android.os.Parcelable
import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mivetix.cards.domain.enums.CardReplacementReasonType
import com.mivetix.cards.presentation.R
import kotlinx.parcelize.Parcelize

/**
 * Reasons a card can be replaced for, with their label, icon and explanation lines.
 */
sealed class CardReplacementReasonItem(
    val type: CardReplacementReasonType,
    @StringRes val displayNameRes: Int,
    @DrawableRes val iconRes: Int,
    @ArrayRes val descriptionItemsRes: Int,
) : Parcelable {
    /**
     * Parcelize on each object lets a chosen reason be put into a Bundle.
     */
    @Parcelize
    data object Lost : CardReplacementReasonItem(
        CardReplacementReasonType.LOST,
        R.string.cards_replacement_reason_lost,
        R.drawable.cards_ic_card_lock,
        R.array.cards_replacement_reason_lost_info,
    )

    /**
     * Stolen uses the plain lock icon, while Lost uses the card-lock one.
     */
    @Parcelize
    data object Stolen : CardReplacementReasonItem(
        CardReplacementReasonType.STOLEN,
        R.string.cards_replacement_reason_stolen,
        R.drawable.cards_icon_lock,
        R.array.cards_replacement_reason_stolen_info,
    )

    /**
     * Damaged shows a small warning icon instead of a lock.
     */
    @Parcelize
    data object Damaged : CardReplacementReasonItem(
        CardReplacementReasonType.DAMAGED,
        R.string.cards_replacement_reason_damaged,
        R.drawable.cards_ic_warning_small,
        R.array.cards_replacement_reason_damaged_info,
    )
}
