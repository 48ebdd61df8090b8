/*
 * Preview of the questions clarification screen. It wraps a Questions action in ClarificationData
 * and renders the upload content on a Surface.
 */
package com.mivetix.onboarding.presentation.ui.view.clarification

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.model.ClarificationBodyEntity
import com.mivetix.onboarding.presentation.ui.screen.clarification.ClarificationData

/**
 * The single Text body mixes bracket tags: bold, italic, underline, [br] and [br/] breaks, and a
 * [url=...] link. The bold and italic ranges overlap instead of nesting, so the preview exercises
 * the body renderer with every tag form at once.
 */
internal val ClarificationQuestionsPreviewContent: @Composable() (() -> Unit) =
    {
        val action = OnboardingActionEntity.Clarification.Questions(
            clarificationId = "Questions clarification",
            title = "Questions clarification",
            status = OnboardingActionEntity.Status.NEW,
            bodies = listOf(ClarificationBodyEntity.Text("Include a [b]documentation[/b] showing the [i]origin[/i] of the funds you will invest.[br][br]Accepted documents include:[br][b][i]Employment letter[/b] with salary[/i] details[br][u]Salary slip[/u] (less than 6 months old)[br/]Income tax certificate or [url=https://gtcgtcgtc.com]inheritance documents[/url]."))
        )
        val data = ClarificationData.createData(
            clarification = action,
        )
        Surface {
            // Surface supplies a themed background, as in the post preview.
            ClarificationQuestionsUploadContent(data = data)
        }
    }
