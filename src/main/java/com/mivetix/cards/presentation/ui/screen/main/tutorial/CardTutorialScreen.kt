/*
 * Feeds SQTutorialComponent the card tutorial's titles, descriptions and four images. It routes
 * both exits through TutorialViewModel so the tutorial is recorded as passed before control goes
 * back to the caller's onDone or onQuit.
 */
package com.mivetix.cards.presentation.ui.screen.main.tutorial

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringArrayResource
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.component.SQTutorialComponent
import org.koin.androidx.compose.koinViewModel

@Composable
fun CardTutorialScreen(
    viewModel: TutorialViewModel = koinViewModel(),
    onDone: () -> Unit,
    onQuit: () -> Unit,
) {
    SQTutorialComponent(
        titles = stringArrayResource(R.array.cards_tutorial_title),
        images = arrayOf(
            R.drawable.cards_sales_tutorial_1,
            R.drawable.cards_sales_tutorial_2,
            R.drawable.cards_sales_tutorial_3,
            R.drawable.cards_sales_tutorial_4,
        ),
        descriptions = stringArrayResource(R.array.cards_tutorial_description),
        onDone = {
            viewModel.onCardTutorialPassed()
            onDone()
        },
        onQuit = {
            viewModel.onCardTutorialPassed()
            onQuit()
        }
    )
}

@Composable
fun SQCardTutorialComponentPreview() {
    // No viewModel is passed here, so this preview still resolves TutorialViewModel through Koin.
    CardTutorialScreen(
        onDone = {},
        onQuit = {}
    )
}
