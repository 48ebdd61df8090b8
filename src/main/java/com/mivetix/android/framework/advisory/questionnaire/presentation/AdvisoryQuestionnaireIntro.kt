/*
 * Holds one shared composable lambda that shows the advisory questionnaire intro text as a
 * lazy-list item, styled with the theme's bodyMedium typography.
 */
package com.mivetix.android.framework.advisory.questionnaire.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

@Suppress("ClassName")
internal object AdvisoryQuestionnaireIntro {
    /**
     * lambda_2 aliases this same instance, so its LazyItemScope receiver type must stay in step.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(id = R.string.sq_advisory_questionnaire_intro),
            style = SQTheme.typography.bodyMedium
        )
    }
}
