/*
 * Holds a success screen's title and content string resources, a list of content arguments, an
 * e-bill dialog flag that defaults to false, and one optional button.
 */
package com.mivetix.payments.presentation.ui.view.model

import androidx.annotation.StringRes

data class SuccessScreenItem(
    @StringRes val titleStringRes: Int,
    @StringRes val contentStringRes: Int,
    val showEBillDialog: Boolean = false,
    val contentArgs: List<Any>,
    val mainButton: ActionButtonItem? = null
)
