/*
 * Bundles what one tutorial screen renders: its pages, page count, close icon and button label
 * ids, plus callbacks for closing, completing and page changes.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.tutorial.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal data class EBillTutorialScreenItem(
    val items: List<EBillTutorialPageItem>,
    val isCompleteButtonVisible: Boolean,
    val pagesSize: Int,
    @DrawableRes val closeIconRes: Int,
    @StringRes val buttonLabelRes: Int,
    val onClose: () -> Unit,
    val onComplete: () -> Unit,
    val onPageChanged: (Int) -> Unit,
)
