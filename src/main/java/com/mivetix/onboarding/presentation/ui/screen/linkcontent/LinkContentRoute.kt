/*
 * Route type for the link-content screen, joined to onboarding event routing.
 */
package com.mivetix.onboarding.presentation.ui.screen.linkcontent

import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent

sealed class LinkContentRoute : OnboardingEvent.Route
