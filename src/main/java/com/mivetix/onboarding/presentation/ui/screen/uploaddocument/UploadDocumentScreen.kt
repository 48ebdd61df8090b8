/*
 * Draws a Compose screen for checking a chosen document before it is uploaded.
 * UploadDocumentScreen wraps everything in OnboardingSurface with a header and error view, and
 * layers over the content an upload loading dialog, a dialog about pending documents and a
 * background loading view, all driven by flags in UploadDocumentData. UploadDocumentContent asks
 * the ContentResolver for the URI's content type and picks a preview: paged PDF bitmaps, a
 * Coil-loaded PNG or JPEG, or an unsupported-format message. Every user action is passed out
 * through callbacks. The only state held here is the dialog flag, so page changes show up only
 * when the caller supplies a new bitmapIndex.
 */
package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.mivetix.onboarding.domain.common.model.MimeTypeEntity
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.theme.focusBackground
import com.mivetix.onboarding.presentation.ui.view.HeaderBar
import com.mivetix.onboarding.presentation.ui.view.LoadingDialog
import com.mivetix.onboarding.presentation.ui.view.LoadingView
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.ZoomableImageBox
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorView

/**
 * Stateless entry point: every callback defaults to a no-op, and a null data hides the preview,
 * the buttons, both loading indicators and the pending dialog, leaving only the header and error
 * view.
 */
@Composable
fun UploadDocumentScreen(
    data: UploadDocumentData?,
    errorData: ErrorData? = null,
    clearError: () -> Unit = {},
    onUploadDocument: () -> Unit = {},
    openCamera: () -> Unit = {},
    onOpenFileSystem: (mimeTypes: List<String>) -> Unit = {},
    gotoRetryUploadPendingDocuments: () -> Unit = {},
    gotoForgetPendingDocuments: () -> Unit = {},
    prevPage: () -> Unit = {},
    nextPage: () -> Unit = {},
    onBack: () -> Unit = {},
) {
    OnboardingSurface(
        headerBar = {
            HeaderBar(
                title = stringResource(id = R.string.onboarding_upload_document_header_title),
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            Icons.Default.ArrowBack,
                            contentDescription = null
                        )
                    }
                },
            )
        },
        errorView = { ErrorView(data = errorData) },
    ) {
        // The upload dialog depends only on isUploadingFile; a null data or a null flag counts as
        // false because of the == true check.
        if (data?.isUploadingFile == true) {
            LoadingDialog()
        }

        // The dialog is shown whenever there are documents still waiting to be uploaded
        val openDialog = remember { mutableStateOf(false) }
        // The flag is reassigned from data on every pass through this block, so the dialog stays
        // visible for as long as pendingDocumentList is non-empty; a null data or a null list
        // counts as empty.
        openDialog.value = data?.pendingDocumentList?.isNotEmpty() ?: false
        if (openDialog.value) {
            // Keyed on openDialog and clearError, so the same lambda is reused across
            // recompositions until clearError changes; dismissing both lowers the flag and clears
            // the error.
            val dismissDialog = remember(openDialog, clearError) {
                {
                    openDialog.value = false
                    clearError()
                }
            }
            // Outside taps, the retry button and the forget button all receive the same
            // dismissDialog lambda, and each button also gets its own navigation callback.
            AlertDialog(
                onDismissRequest = dismissDialog,
                confirmButton = { RetryButton(dismissDialog, gotoRetryUploadPendingDocuments) },
                dismissButton = { ForgetButton(dismissDialog, gotoForgetPendingDocuments) },
                title = { UploadDocumentPendingDialogTitle() },
                text = { UploadDocumentPendingDialogContent() }
            )
        }

        // The content is drawn on every pass, whether or not either loading indicator or the
        // dialog is showing.
        UploadDocumentContent(
            data = data,
            prevPage = prevPage,
            nextPage = nextPage,
            onUploadDocument = onUploadDocument,
            openCamera = openCamera,
            onOpenFileSystem = onOpenFileSystem
        )

        // Declared last in this block, after the content, and depends only on
        // isWorkingInBackground, with null treated as false.
        if (data?.isWorkingInBackground == true) {
            LoadingView(true)
        }
    }
}

/**
 * Shows the preview and the action panel only when data and its uri are both present; otherwise
 * the column stays empty apart from its background.
 */
@Composable
private fun UploadDocumentContent(
    data: UploadDocumentData?,
    prevPage: () -> Unit = {},
    nextPage: () -> Unit = {},
    onUploadDocument: () -> Unit = {},
    openCamera: () -> Unit = {},
    onOpenFileSystem: (mimeTypes: List<String>) -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.focusBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The preview Box has weight(1f), so it takes all the height left over by the button panel
        // below it.
        data?.uri?.let { uri ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp)
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // Document preview, chosen by the content type of the file
                Surface(shape = MaterialTheme.shapes.large) {
                    // The context is read inside the Surface so that its contentResolver can be
                    // queried for the URI's type.
                    val context = LocalContext.current

                    // getType may return null, for example when the resolver cannot tell the type;
                    // null matches none of the raw strings and so falls into the
                    // unsupported-format branch.
                    when (context.contentResolver.getType(uri)) {
                        MimeTypeEntity.APPLICATION_PDF.raw -> {
                            // The page bitmaps and the current index come straight from data; the
                            // PDF function below reads bitmapIndex from that list and skips the
                            // preview when the list is null.
                            UploadDocumentContentPdf(data.bitmapList, data.bitmapIndex, prevPage, nextPage)
                        }
                        // PNG and JPEG share one branch because both are loaded from the URI
                        // itself, not from prepared bitmaps.
                        MimeTypeEntity.IMAGE_PNG.raw,
                        MimeTypeEntity.IMAGE_JPEG.raw -> {
                            UploadDocumentContentImage(uri)
                        }
                        else -> {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(MaterialTheme.colors.error),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = stringResource(R.string.onboarding_upload_document_unsupported_format),
                                    color = MaterialTheme.colors.onError,
                                    style = MaterialTheme.typography.subtitle2,
                                )
                            }
                        }
                    }
                }
            }

            // The action panel sits under the preview on the overlay background color and is
            // present only when a uri is set.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.onboarding_overlay_background)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp, horizontal = 0.dp),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top,
                ) {
                    // isFromCamera is nullable, so the retake button shows only when it is exactly
                    // true.
                    if (data.isFromCamera == true) {
                        TextButton(
                            onClick = openCamera,
                            modifier = Modifier
                                .padding(vertical = 0.dp, horizontal = 12.dp)
                                .weight(1f),
                            enabled = data.areButtonsEnabled,
                        ) {
                            Text(
                                text = stringResource(R.string.onboarding_upload_document_retake_picture),
                                color = MaterialTheme.colors.onSurface
                            )
                        }
                    } else {
                        // The spacer has the same weight as the retake button, so the upload
                        // button keeps the same width and position in the Row with or without a
                        // retake button.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                    // Uploading, retaking and picking another file are all enabled or disabled
                    // together through areButtonsEnabled.
                    Button(
                        onClick = onUploadDocument,
                        modifier = Modifier
                            .padding(vertical = 0.dp, horizontal = 12.dp)
                            .weight(1f),
                        enabled = data.areButtonsEnabled,
                    ) {
                        Text(
                            text = stringResource(R.string.onboarding_upload_document_upload_button_label),
                            color = MaterialTheme.colors.onPrimary
                        )
                    }
                }
                // The "select other file" button appears only when mimeTypes is non-null and
                // non-empty, and the same list is passed unchanged to onOpenFileSystem.
                data.mimeTypes?.let { mimeTypes ->
                    if (mimeTypes.isNotEmpty()) {
                        TextButton(
                            onClick = {
                                onOpenFileSystem(mimeTypes)
                            },
                            modifier = Modifier
                                .padding(vertical = 0.dp, horizontal = 12.dp),
                            enabled = data.areButtonsEnabled,
                        ) {
                            Text(
                                text = stringResource(R.string.onboarding_upload_document_select_other_file),
                                color = MaterialTheme.colors.onSurface
                            )
                        }
                        // Leaves space under the last button; when this button is hidden, the
                        // spacer is hidden with it.
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
            }
        }
    }
}

/**
 * Shows one PDF page; bitmapIndex must lie in 0 until bitmapList.size, or the list access throws
 * IndexOutOfBoundsException. With 3 pages, index 0 shows only the forward arrow, index 1 shows
 * both arrows and index 2 only the back arrow; a single page shows neither.
 */
@Composable
private fun UploadDocumentContentPdf(
    bitmapList: List<Bitmap>?,
    bitmapIndex: Int,
    prevPage: () -> Unit,
    nextPage: () -> Unit
) {
    bitmapList?.let {
        // One 36 dp circular modifier is shared by the hidden reset button and both arrow buttons,
        // so they all look the same.
        val buttonModifier = Modifier
            .padding(8.dp)
            .width(36.dp)
            .height(36.dp)
            .background(
                MaterialTheme.colors.surface,
                CircleShape
            )
        // Only the current page is handed to ZoomableImageBox; with the reset button turned off
        // and an empty trailing lambda, it adds nothing beyond the zoomable page.
        ZoomableImageBox(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            bitmap = bitmapList[bitmapIndex],
            showResetIconButton = false,
            resetIconButtonModifier = buttonModifier
        ) {}

        // This full-size Box comes after the image inside the Surface, so the arrows are drawn on
        // top of the page and centered vertically at its left and right edges.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            if (bitmapIndex > 0) {
                IconButton(
                    onClick = prevPage,
                    modifier = buttonModifier.align(Alignment.CenterStart)
                ) {
                    Icon(
                        Icons.Default.ArrowBack,
                        tint = MaterialTheme.colors.onSurface,
                        contentDescription = null
                    )
                }
            }
            // The upper bound is size - 1 because the forward arrow must vanish on the last page.
            if (bitmapIndex < bitmapList.size - 1) {
                IconButton(
                    onClick = nextPage,
                    modifier = buttonModifier.align(Alignment.CenterEnd)
                ) {
                    Icon(
                        Icons.Default.ArrowForward,
                        tint = MaterialTheme.colors.onSurface,
                        contentDescription = null
                    )
                }
            }
        }
    }
}

/**
 * Coil loads the URI asynchronously through a remembered painter, so the image can appear after
 * the first frame.
 */
@Composable
private fun UploadDocumentContentImage(uri: Uri?) {
    ZoomableImageBox(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.focusBackground),
        painter = rememberAsyncImagePainter(uri),
        showResetIconButton = false,
    ) {}
}

/**
 * Previews with null data, so only the header and an empty body are shown.
 */
@Preview
@Composable
private fun Preview() {
    OnboardingTheme {
        UploadDocumentScreen(data = null)
    }
}
