/*
 * Builds a sample QuestionsUpload clarification with NEW status and the same string as
 * clarificationId and title. It turns the action into ClarificationData through createData and
 * then renders the result on a Surface.
 */
package com.mivetix.onboarding.presentation.ui.view.clarification

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.model.ClarificationBodyEntity
import com.mivetix.onboarding.presentation.ui.screen.clarification.ClarificationData

/**
 * Same tagged body as the Questions sample, but typed as QuestionsUpload. Both action types pass
 * through ClarificationQuestionsUploadContent, so changes there affect both.
 */
internal val ClarificationQuestionsUploadPreviewContent: @Composable() (() -> Unit) =
    {
        val action = OnboardingActionEntity.Clarification.QuestionsUpload(
            clarificationId = "Questions Upload clarification",
            title = "Questions Upload clarification",
            status = OnboardingActionEntity.Status.NEW,
            bodies = listOf(ClarificationBodyEntity.Text("Include a [b]documentation[/b] showing the [i]origin[/i] of the funds you will invest.[br][br]Accepted documents include:[br][b][i]Employment letter[/b] with salary[/i] details[br][u]Salary slip[/u] (less than 6 months old)[br/]Income tax certificate or [url=https://gtcgtcgtc.com]inheritance documents[/url]."))
        )
        val data = ClarificationData.createData(
            clarification = action,
        )
        Surface {
            // The Surface supplies the theme's background and content colour, so the shared
            // content looks as it would on a themed screen.
            ClarificationQuestionsUploadContent(data = data)
        }
    }
