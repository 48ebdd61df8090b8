package com.mivetix.android.framework.advisory.questionnaire.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * The backticks are needed because the name contains '$', which an unquoted Kotlin identifier
 * cannot hold.
 */
@Suppress("ClassName")
object `ComposableSingletons$AdvisoryQuestionnaireKt` {
    /**
     * Each entry aliases the single instance in its own object, so the receiver types here
     * must match those declarations.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = AdvisoryQuestionnaireTitle.content
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = AdvisoryQuestionnaireIntro.content
    internal val lambda_3: @Composable RowScope.() -> Unit = GenerateListButtonLabel.content
    internal val lambda_4: @Composable AnimatedVisibilityScope.() -> Unit = MandatoryFieldMessage.content
    internal val lambda_5: @Composable AnimatedVisibilityScope.() -> Unit = SecondMandatoryFieldMessage.content
}
