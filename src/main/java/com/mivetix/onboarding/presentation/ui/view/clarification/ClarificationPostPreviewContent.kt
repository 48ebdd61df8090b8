/*
 * Preview of the post-type clarification screen. It builds an
 * OnboardingActionEntity.Clarification.Post in memory, converts it with
 * ClarificationData.createData and renders ClarificationPostContent on a Surface, so the content
 * has a themed background.
 */
package com.mivetix.onboarding.presentation.ui.view.clarification

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.model.ClarificationBodyEntity
import com.mivetix.onboarding.presentation.ui.screen.clarification.ClarificationData

/**
 * The bodies list has one or more entries of each body kind shown here, in order: Text, Header,
 * Text, two Links and an Address. A long paragraph tests wrapping, and the address lines are
 * separated by <br> tags inside one string, so the preview reveals how those variants and
 * separators are rendered.
 */
internal val ClarificationPostPreviewContent: @Composable() (() -> Unit) =
    {
        val action = OnboardingActionEntity.Clarification.Post(
            clarificationId = "Post clarification",
            title = "Post clarification",
            status = OnboardingActionEntity.Status.NEW,
            bodies = listOf(ClarificationBodyEntity.Text("Lorem ipsum dolor sit amet, consectetur adipiscing elit. Quisque sollicitudin, sapien et blandit sagittis, libero velit gravida nunc, vitae efficitur nisl turpis et ex. Vestibulum at velit aliquam, tempor nisi ut, maximus sem. Ut pellentesque vestibulum quam, id feugiat sem tincidunt at. Suspendisse dignissim, neque id luctus elementum, nibh tortor porttitor metus, ut lacinia erat libero vel est."), ClarificationBodyEntity.Header("This is the Header"), ClarificationBodyEntity.Text("Do the following:"), ClarificationBodyEntity.Link(text = "PDF example", url = "https://docs.provider.example/files/sample_contract.pdf"), ClarificationBodyEntity.Link(text = "Web example", url = "https://www.provider.example/"), ClarificationBodyEntity.Address(text = "Provider Example AG<br>Rue de l'Exemple 1<br>Case Postale 100<br>CH-0000 Exampleville"))
        )
        val data = ClarificationData.createData(
            clarification = action,
        )
        Surface {
            // The data passed here comes from createData, not from the raw action, matching the
            // input the content composable expects.
            ClarificationPostContent(data = data)
        }
    }
