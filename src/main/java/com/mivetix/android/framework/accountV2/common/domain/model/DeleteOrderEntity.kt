package com.mivetix.android.framework.accountV2.common.domain.model

/**
 * The bank's answer to a deletion, meant to be shown to the user.
 */
data class DeleteOrderEntity(
    val message: String,
)
