/*
 * Holds the resource ids and click callbacks that one eBill portal dialog needs to render; the
 * presenter leaves subTitleArgs null when the subtitle takes no arguments.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.portal.model

data class EBillPortalItem(
    val closeIconRes: Int, // DrawableRes
    val titleRes: Int, // StringRes
    val unSubscriptionRes: Int, // StringRes
    val logoRes: Int, // DrawableRes
    val subTitleRes: Int, // StringRes
    val subTitleArgs: List<Any>?,
    val descRes: Int, // StringRes
    val buttonLabelRes: Int, // StringRes
    val onAccessClick: () -> Unit,
    val onUnSubscribeClick: () -> Unit,
)
