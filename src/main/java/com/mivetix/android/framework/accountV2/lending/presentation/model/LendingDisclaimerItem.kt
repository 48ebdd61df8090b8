/*
 * Wraps the disclaimer content built from the shared disclaimer entity for the lending screen.
 */
package com.mivetix.android.framework.accountV2.lending.presentation.model

import com.mivetix.android.framework.disclaimer.domain.model.DisclaimerEntity
import com.mivetix.android.framework.disclaimer.presentation.model.DisclaimerItem

/**
 * The lending disclaimer as the disclaimer screen shows it.
 */
data class LendingDisclaimerItem(
    val content: List<DisclaimerItem>,
) {
    companion object {
        /**
         * All conversion happens in DisclaimerItem.fromEntity, and this only holds its list.
         */
        fun fromEntity(entity: DisclaimerEntity) = LendingDisclaimerItem(content = DisclaimerItem.fromEntity(entity))
    }
}
