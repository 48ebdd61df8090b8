/*
 * Wraps a single list of card type strings in a data class.
 */
package com.mivetix.cards.domain.model

data class EligibleCardConfigTypeEntity(val cardTypes: List<String>)
