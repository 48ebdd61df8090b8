/*
 * Renders a clarification's attached files as a divider-separated list with delete buttons,
 * followed by a dashed "add files" tile that opens a document source selector.
 * ClarificationFilesView holds one piece of state, whether the selector is shown: the add tile
 * sets it to true and the selector's onDismiss sets it to false. Chosen file paths and camera
 * requests go straight to the caller's onAddFile and onTakePicture, and delete clicks go to
 * onDeleteFile without touching the list, so the caller must pass an updated fileList for any
 * change to appear. The add tile disappears once the list reaches maxFileListSize, and it shows a
 * remaining-count caption only when both limits are given.
 */
package com.mivetix.onboarding.presentation.ui.view.clarification

import com.mivetix.onboarding.domain.common.model.MimeTypeEntity
import com.mivetix.onboarding.domain.dao.model.FileEntity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.domain.dao.clarification.model.ClarificationFileEntity
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.view.selectors.DocumentSourceSelector

/**
 * View for the file list in order to add and manage files for a clarification.
 *
 * @param maxFileListSize The maximum size for the file list. If null, the list is unlimited.
 * @param maxFileSizeInMB The maximum file size in MB.
 * @param fileList An unmodifiable list of files.
 * @param allowedMimeTypes An unmodifiable list of allowed MIME types for the file list.
 * @param onAddFile Callback that returns the chosen file paths.
 * @param onTakePicture Callback to take a picture.
 * @param onDeleteFile Callback called on delete click to allow the caller to manage the file list manually.
 */
@Composable
public fun ClarificationFilesView(
    maxFileListSize: Int? = null,
    maxFileSizeInMB: Int? = null,
    fileList: List<ClarificationFileEntity>,
    allowedMimeTypes: List<String>,
    onAddFile: (List<String>) -> Unit = {},
    onTakePicture: () -> Unit = {},
    onDeleteFile: (ClarificationFileEntity) -> Unit = {}
) {
    // Remembered so it survives recomposition; nothing in this function resets it when a file or
    // the camera is chosen, only the selector's onDismiss does.
    var isSelectorOpen by remember { mutableStateOf(value = false) }

    Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 24.dp)) {
        // Visibility is driven entirely by isSelectorOpen, and the selector's results bypass this
        // view's state and go to the caller's callbacks.
        DocumentSourceSelector(
            fileTypesAllowed = allowedMimeTypes,
            isVisible = isSelectorOpen,
            onCameraSelected = onTakePicture,
            onFileSelected = onAddFile,
            onDismiss = {
                isSelectorOpen = false
            }
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // List
            if (fileList.isNotEmpty()) {
                // The leading divider is drawn only when there are items, so an empty list shows
                // no stray line; each file then adds its own trailing divider, giving N+1 dividers
                // for N files (2 files give 3).
                Divider()
            }
            fileList.forEach { file ->
                FileItem(
                    entity = file,
                    onDeleteFile = onDeleteFile
                )
                Divider()
            }
            Spacer(modifier = Modifier.height(12.dp))
            // A null limit means the tile is always shown; otherwise it is shown only while below
            // the limit, e.g. limit 2 with 2 files gives 2 < 2, which is false, so the tile is
            // hidden and its remaining count never reaches zero from this call site.
            if (maxFileListSize == null || fileList.size < maxFileListSize) {
                AddFileItem(
                    maxFileListSize = maxFileListSize,
                    maxFileSizeInMB = maxFileSizeInMB,
                    fileList = fileList
                ) {
                    // This trailing lambda is AddFileItem's onAddFile and only opens the selector;
                    // the actual file paths come back through the selector's onFileSelected.
                    isSelectorOpen = true
                }
            }
        }
    }
}

/**
 * Shows a remove button before the file name; clicking it only reports the entity to onDeleteFile
 * and leaves removal to the caller.
 */
@Composable
private fun FileItem(
    entity: ClarificationFileEntity,
    onDeleteFile: (ClarificationFileEntity) -> Unit = {}
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = { onDeleteFile(entity) }
        ) {
            ClarificationFileRemoveIcon()
        }

        Text(
            text = entity.name,
            style = MaterialTheme.typography.body1
        )
    }
}

@Composable
private fun AddFileItem(
    maxFileListSize: Int? = null,
    maxFileSizeInMB: Int? = null,
    fileList: List<ClarificationFileEntity>,
    onAddFile: () -> Unit = {}
) {
    // DrawScope works in pixels, so the corner radius, stroke width and dash length are converted
    // from dp with the current density.
    val cornerRadius = with(LocalDensity.current) { 8.dp.toPx() }
    val lineWidth = with(LocalDensity.current) { 3.dp.toPx() }
    val dash = with(LocalDensity.current) { 4.dp.toPx() }
    val primary = MaterialTheme.colors.primary
    val modifier = Modifier
        .fillMaxWidth()
        .clip(MaterialTheme.shapes.medium)
        // Dashed rounded border drawn on top of the content
        .drawWithContent {
            drawContent()
            // The stroke is centred on the bounds edge and the earlier clip cuts off its outer
            // half; equal on and off intervals of 4dp give same-length dashes and gaps.
            drawRoundRect(
                color = primary,
                topLeft = Offset.Zero,
                size = Size(width = size.width, height = size.height),
                cornerRadius = CornerRadius(cornerRadius, cornerRadius),
                style = Stroke(
                    width = lineWidth,
                    pathEffect = PathEffect.dashPathEffect(intervals = floatArrayOf(dash, dash))
                )
            )
        }
        .clickable {
            // Only forwards the click; AddFileItem keeps no state of its own.
            onAddFile()
        }

    // The tile's background is the primary colour at 20% alpha, shaped like the clip so the fill
    // and the clipped area match.
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        color = primary.copy(
            alpha = 0.2f
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.padding(bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.onboarding_ic_add),
                    contentDescription = stringResource(R.string.onboarding_content_description_icon_add),
                    tint = MaterialTheme.colors.primary
                )
                Text(
                    text = stringResource(R.string.onboarding_clarification_add_files_title),
                    modifier = Modifier.padding(start = 4.dp),
                    color = MaterialTheme.colors.primary
                )
            }
            // Both limits are needed because both are format arguments; with either one null the
            // tile shows no caption.
            if (maxFileListSize != null && maxFileSizeInMB != null) {
                // Medium content alpha dims the caption text relative to the title row above it.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    // An empty list picks the "limit" string and a non-empty list picks the "left"
                    // string, and both are given the remaining count and the size limit; e.g. a
                    // limit of 5 with 2 files and 10 MB formats the "left" string with 3 and 10.
                    val message = stringResource(
                        if (fileList.isEmpty()) {
                            R.string.onboarding_clarification_add_files_message_limit
                        } else {
                            R.string.onboarding_clarification_add_files_message_left
                        },
                        maxFileListSize - fileList.size,
                        maxFileSizeInMB
                    )
                    Text(text = message, style = MaterialTheme.typography.caption)
                }
            }
        }
    }
}

@Preview
@Composable
private fun PreviewFiles() {
    OnboardingTheme {
        // Two files with a limit of 2 means the add tile is hidden, so the preview shows only the
        // list with its three dividers.
        ClarificationFilesView(
            maxFileListSize = 2,
            maxFileSizeInMB = 2,
            fileList = listOf(
                ClarificationFileEntity("1", "1", "1.pdf", FileEntity("/file", MimeTypeEntity.APPLICATION_PDF)),
                ClarificationFileEntity("1", "2", "2.pdf", FileEntity("/file", MimeTypeEntity.APPLICATION_PDF))
            ),
            allowedMimeTypes = listOf("application/pdf")
        )
    }
}
