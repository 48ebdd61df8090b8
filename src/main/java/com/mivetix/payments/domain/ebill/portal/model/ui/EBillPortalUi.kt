/*
 * Bundles two click handlers, one for access and one for unsubscribe, as plain callbacks.
 */
package com.mivetix.payments.domain.ebill.portal.model.ui

data class EBillPortalUi(
    val onAccessClick: () -> Unit,
    val onUnSubscribeClick: () -> Unit,
)
