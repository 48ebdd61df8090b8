/*
 * Builds the sheet of accepted documents: a clipped surface around a scrollable column that
 * centres the handle line, a padded block with the heading and list, and the close button,
 * followed by bottom space. The list comes entirely from the enum's values, so adding or
 * reordering constants changes the sheet without any layout change.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.approveddocuments

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.view.BottomSheetUpperLine

/**
 * Bottom sheet listing the documents accepted as proof of residence, one line per
 * [ApprovedDocumentType], with a close button calling onClose.
 */
@Composable
internal fun ApprovedDocumentsScreen(onClose: () -> Unit = {}) {
    // Clipping to the theme's medium shape gives the sheet the theme's corners.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.medium),
    ) {
        // Scrolls so that every entry stays reachable when the sheet is shorter than its content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BottomSheetUpperLine()
            // This inner column sets no width, so it wraps its widest line and the outer column
            // centres it as a block.
            Column(modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp)) {
                Text(
                    text = stringResource(R.string.onboarding_proof_of_residence_instructions_document_acceptable_list),
                    style = MaterialTheme.typography.subtitle2,
                    modifier = Modifier.padding(bottom = 12.dp)
                )
                // Entries follow enum declaration order. Each description is a string resource
                // resolved during composition and prefixed with a bullet.
                ApprovedDocumentType.values().forEach { type ->
                    Text(
                        text = "• " + stringResource(type.description),
                        style = MaterialTheme.typography.body1,
                        modifier = Modifier.padding(vertical = 4.dp)
                    )
                }
            }
            TextButton(onClick = onClose) {
                ApprovedDocumentsCloseLabel()
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
