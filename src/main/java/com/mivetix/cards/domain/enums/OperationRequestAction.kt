package com.mivetix.cards.domain.enums

/**
 * Action of an operation request on an old (V1) card.
 */
enum class OperationRequestAction {
    TOP_UP,
    CREDIT_LIMIT_UPDATE,
}
