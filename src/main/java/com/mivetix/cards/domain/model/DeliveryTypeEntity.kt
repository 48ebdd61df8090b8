/*
 * Describes one delivery option; only deliveryFee is a var, so it alone can be reassigned.
 */
package com.mivetix.cards.domain.model

data class DeliveryTypeEntity(
    val type: String,
    var deliveryFee: String,
    val deliveryDelay: List<Int>
)
