/*
 * Names the actions a card carousel can request, each one consumed by toNavItem.
 */
package com.mivetix.cards.presentation.ui.enums

/**
 * Any new constant must be given a branch in toNavItem's exhaustive when before that code
 * compiles.
 */
enum class CardCarouselActionUi {
    ORDER_NEW_CARD,
    ACTIVATE_NEW_CARD,
    ACTIVATE_REPLACEMENT_CARD,
    NAV_CARD_SETTING,
    NAV_MONTHLY_LIMIT,
    NAV_COMPARE,
    NAV_CARD_TRANSACTION_LIST,
    NAV_CARD_TRANSACTION_DETAILS,
    LOCK_UNLOCK_CARD,
    SHOW_CARD_DETAILS,
    UPDATE_CARDS_INFO,
    CONTACT_CUSTOMER_CARE_FOR_CARD_ACTIVATION,
    CONTACT_CUSTOMER_CARE_FOR_CARD_LOCKED,
    TOP_UP,
    SHOW_ASSETS_TO_SPENT,
    NAV_CARD_REPLACEMENT,
    NO_ACTION,
}
