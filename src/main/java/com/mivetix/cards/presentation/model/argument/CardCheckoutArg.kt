/*
 * Parcelable argument carrying the chosen card through checkout, together with the portfolio, PIN
 * and currency choices.
 */
package com.mivetix.cards.presentation.model.argument

import android.os.Parcelable
import com.mivetix.cards.presentation.model.CardDeliveryInfoItem
import com.mivetix.cards.presentation.model.LinkedAccountsItem
import kotlinx.parcelize.Parcelize

/**
 * Only cardSelected is required; the other three are vars that start null and can be set later.
 */
@Parcelize
data class CardCheckoutArg(
    val cardSelected: CardDeliveryInfoItem,
    var portfolioSelected: LinkedAccountsItem? = null,
    var pinCodeSelected: String? = null,
    var currencySelected: String? = null,
) : Parcelable
