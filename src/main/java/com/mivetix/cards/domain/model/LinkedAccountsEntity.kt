/*
 * Describes a linked account; every field is nullable and defaults to null, so callers may supply
 * any subset of them.
 */
package com.mivetix.cards.domain.model

data class LinkedAccountsEntity(
    val portfolioId: String? = null,
    val amount: Double? = null,
    val currency: String? = null,
    val accountName: String? = null,
    val portfolioType: String? = null,
    val eligibleCardConfigType: EligibleCardConfigTypeEntity? = null
)
