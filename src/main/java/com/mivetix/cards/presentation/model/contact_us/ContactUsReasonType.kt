package com.mivetix.cards.presentation.model.contact_us

/**
 * Why the contact screen was opened; decides its title and texts.
 */
enum class ContactUsReasonType {
    CardActivation,
    CardCancellation,
    CardLockedByOperator,
}
