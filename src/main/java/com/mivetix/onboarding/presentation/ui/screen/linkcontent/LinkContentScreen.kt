/*
 * Shows a title and a message in a clipped surface whose content scrolls, and hands any link taps
 * to the caller's openUrl callback. The outer Surface clips to the theme's medium shape and joins
 * nested scrolling with a hosting View parent. The inner Column does the scrolling itself. It
 * stacks a top line view, a padded text block and a bottom gap.
 */
package com.mivetix.onboarding.presentation.ui.screen.linkcontent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.presentation.ui.view.BottomSheetUpperLine
import com.mivetix.onboarding.presentation.ui.view.form.TextView

@Composable
internal fun LinkContentScreen(
    title: String,
    message: String,
    openUrl: (String) -> Unit = {},
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.medium)
            .nestedScroll(rememberNestedScrollInteropConnection()),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BottomSheetUpperLine()

            Column(modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp)) {
                TextView(label = title, text = message, openUrl = openUrl)
            }
            // Keeps 24dp of space below the text block.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
