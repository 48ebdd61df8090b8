/*
 * Holds one shared composable lambda that gives the generate-list label as plain text with default
 * styling, for a RowScope content slot; lambda_3 aliases it.
 */
package com.mivetix.android.framework.advisory.questionnaire.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivetix.android.framework.R

@Suppress("ClassName")
internal object GenerateListButtonLabel {
    val content: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.sq_advisory_questionnaire_generate_list)
        )
    }
}
