/*
 * Holds one shared composable lambda that draws the advisory questionnaire heading as a lazy-list
 * item, passing the title string to the shared ContainerTitle.
 */
package com.mivetix.android.framework.advisory.questionnaire.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.SQTheme

@Suppress("ClassName")
internal object AdvisoryQuestionnaireTitle {
    /**
     * Top padding of one theme baseline spacing adds space above the heading, then fillMaxWidth
     * stretches it across the row; lambda_1 aliases this instance, so the receiver types must
     * match.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        ContainerTitle(
            stringResource(id = R.string.sq_advisory_questionnaire_title),
            Modifier
                .padding(top = SQTheme.spacings.baseline)
                .fillMaxWidth()
        )
    }
}
