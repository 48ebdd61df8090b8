package com.mivetix.cards.domain.enums

/**
 * Tutorials the backend can enable; matched by name with the list it returns.
 */
enum class TutorialType {
    CARD_ORDER,
    GOOGLE_PAY,
    SAMSUNG_PAY,
    CRYPTO_SETTINGS,
}
