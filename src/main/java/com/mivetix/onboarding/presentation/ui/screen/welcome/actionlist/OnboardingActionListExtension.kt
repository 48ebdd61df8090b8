package com.mivetix.onboarding.presentation.ui.screen.welcome.actionlist

import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.exception.OtpRequiredException

/**
 * The OTP request one of the actions ran into, if any: the user then has to confirm a one-time
 * password before the actions can be worked on.
 */
fun List<OnboardingActionEntity>.getOtpException(): OtpRequiredException? =
    flatMap { it.exceptions }.filterIsInstance<OtpRequiredException>().firstOrNull()
