/*
 * Exposes a composable lambda that returns an answer item's description text for display.
 */
package com.mivetix.android.framework.advisory.questionnaire.presentation

import androidx.compose.runtime.Composable

import com.mivetix.android.framework.advisory.questionnaire.presentation.model.AdvisoryAnswerItem

internal val AnswerDescription: @Composable (AdvisoryAnswerItem) -> String = { it.description }
