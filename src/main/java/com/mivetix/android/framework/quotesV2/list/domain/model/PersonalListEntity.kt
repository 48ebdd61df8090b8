package com.mivetix.android.framework.quotesV2.list.domain.model

/**
 * A list of quotes the user created in the bank account.
 */
data class PersonalListEntity(
    val id: Long,
    val name: String,
)
