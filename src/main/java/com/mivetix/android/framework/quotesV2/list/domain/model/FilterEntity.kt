package com.mivetix.android.framework.quotesV2.list.domain.model

/**
 * One filter option (a currency) and whether it is the selected one.
 */
data class FilterEntity(
    val isChecked: Boolean,
    val value: String,
)
