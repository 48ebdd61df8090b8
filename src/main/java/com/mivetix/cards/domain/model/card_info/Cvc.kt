/*
 * Holds four string fields named by corner position, compared field by field as a data class.
 */
package com.mivetix.cards.domain.model.card_info

data class Cvc(
    val bottomLeft: String,
    val bottomRight: String,
    val topLeft: String,
    val topRight: String
)
