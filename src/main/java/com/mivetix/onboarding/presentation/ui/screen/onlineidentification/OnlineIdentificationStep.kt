/*
 * Lists the identification steps that gotoNextStep records as done.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification

enum class OnlineIdentificationStep {
    ID_CARD,
    PASSPORT,
    PASSPORT_SIGNATURE,
    SELFIE
}
