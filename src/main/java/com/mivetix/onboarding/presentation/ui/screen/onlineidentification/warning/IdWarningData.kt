/*
 * Carries the warning screen's content state, which defaults to ContentState.NONE.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.warning

import com.mivetix.onboarding.presentation.ui.screen.base.ContentState

data class IdWarningData(val contentState: ContentState = ContentState.NONE)
