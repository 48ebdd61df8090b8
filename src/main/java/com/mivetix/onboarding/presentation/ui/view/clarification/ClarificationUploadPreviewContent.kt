/*
 * Builds a bare Upload clarification with NEW status and one plain sentence as its body. It maps
 * the action through ClarificationData.createData and shows it with ClarificationUploadContent on
 * a Surface.
 */
package com.mivetix.onboarding.presentation.ui.view.clarification

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.model.ClarificationBodyEntity
import com.mivetix.onboarding.presentation.ui.screen.clarification.ClarificationData
import kotlin.collections.listOf

/**
 * Minimal Upload action with a single short Text body and NEW status. It shows the layout with no
 * markup.
 */
internal val ClarificationUploadPreviewContent: @Composable() (() -> Unit) =
    {
        val action = OnboardingActionEntity.Clarification.Upload(
            clarificationId = "Upload clarification",
            title = "Upload clarification",
            status = OnboardingActionEntity.Status.NEW,
            bodies = listOf(ClarificationBodyEntity.Text("Please send us your CV."))
        )
        val data = ClarificationData.createData(
            clarification = action,
        )
        Surface {
            // Upload actions render through their own content composable, unlike Questions and
            // QuestionsUpload, which share ClarificationQuestionsUploadContent.
            ClarificationUploadContent(data = data)
        }
    }
