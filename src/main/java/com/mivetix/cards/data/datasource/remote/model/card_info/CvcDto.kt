package com.mivetix.cards.data.datasource.remote.model.card_info

import com.mivetix.cards.domain.model.card_info.Cvc

/**
 * The CVC split into four images (base64 PNG), one per corner.
 */
data class CvcDto(
    val bottomLeft: String,
    val bottomRight: String,
    val topLeft: String,
    val topRight: String,
) {
    fun toDomain() = Cvc(
        bottomLeft = bottomLeft,
        bottomRight = bottomRight,
        topLeft = topLeft,
        topRight = topRight,
    )
}
