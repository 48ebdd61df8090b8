/*
 * Holds prebuilt composable lambdas, each rendering one AvailablePaymentItemView for the
 * international payment type inside a lazy grid item scope. All share the same drawable, label and
 * icon size 26, differ in the coming-soon, visibility and badge flags, and pass an empty trailing
 * lambda to the item.
 */
package com.mivetix.payments.presentation.ui.screen.availablepayment.view

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.availablepayment.model.AvailablePaymentItem

/**
 * The only variant here with haveBadge set to true.
 */
internal val internationalItemWithBadge: @Composable LazyGridItemScope.() -> Unit =
    { AvailablePaymentItemView(AvailablePaymentItem(R.drawable.payments_type_international,
        R.string.payments_type_international_label,
        iconSize = 26,
        isComingSoon = false,
        isVisible = true,
        haveBadge = true,) {}) }

internal val internationalItem: @Composable LazyGridItemScope.() -> Unit =
    { AvailablePaymentItemView(AvailablePaymentItem(R.drawable.payments_type_international,
        R.string.payments_type_international_label,
        iconSize = 26,
        isComingSoon = false,
        isVisible = true,
        haveBadge = false,) {}) }

internal val comingSoonInternationalItem: @Composable LazyGridItemScope.() -> Unit =
    { AvailablePaymentItemView(AvailablePaymentItem(R.drawable.payments_type_international,
        R.string.payments_type_international_label,
        iconSize = 26,
        isComingSoon = true,
        isVisible = true,
        haveBadge = false,) {}) }

/**
 * The 26 and the final false fill the third and sixth constructor parameters by position; Kotlin
 * accepts this mix only because the named isComingSoon and isVisible sit at their own positions.
 */
internal val comingSoonInternationalItemPositionalArgs: @Composable LazyGridItemScope.() -> Unit =
    { AvailablePaymentItemView(AvailablePaymentItem(R.drawable.payments_type_international,
        R.string.payments_type_international_label,
        26,
        isComingSoon = true,
        isVisible = true,
        false
        ) {}) }

/**
 * Combines the coming-soon flag with isVisible set to false.
 */
internal val hiddenComingSoonInternationalItem: @Composable LazyGridItemScope.() -> Unit =
    { AvailablePaymentItemView(AvailablePaymentItem(R.drawable.payments_type_international,
        R.string.payments_type_international_label,
        iconSize = 26,
        isComingSoon = true,
        isVisible = false,
        haveBadge = false,) {}) }
