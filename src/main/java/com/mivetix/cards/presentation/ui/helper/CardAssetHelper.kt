/*
 * Picks a card drawable for a CardTag through a when expression with no else branch. Adding a tag
 * therefore fails to compile until it is mapped here.
 */
package com.mivetix.cards.presentation.ui.helper

import androidx.annotation.DrawableRes
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.presentation.R

/**
 * Card artwork by card tag.
 */
object CardAssetHelper {
    @DrawableRes
    fun retrieveCardImage(tag: CardTag): Int = when (tag) {
        CardTag.VIRTUAL_DEBIT -> R.drawable.cards_ic_virtual_debit_card
        // The unknown and test tags fall back to the smart debit artwork.
        CardTag.SMART_DEBIT, CardTag.TEST_DEBIT, CardTag.UNKNOWN -> R.drawable.cards_ic_smart_debit_card
        // The prepaid card and every credit tier share the gold credit artwork.
        CardTag.PREPAID, CardTag.SILVER_CREDIT, CardTag.GOLD_CREDIT, CardTag.VIRTUAL_CREDIT ->
            R.drawable.cards_ic_gold_credit_card
    }
}
