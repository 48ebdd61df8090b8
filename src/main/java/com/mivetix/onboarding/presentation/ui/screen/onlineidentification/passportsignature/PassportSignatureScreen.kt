/*
 * Renders the passport signature step of onboarding from a single PassportSignatureData snapshot.
 * While the content state is loading it shows a processing indicator. An empty pending document
 * list starts capture, and a non-empty list opens a dialog that offers to retry uploading or to
 * forget those documents. Navigation and error clearing are passed up through the callback
 * parameters.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.passportsignature

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.view.LoadingView
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorView

/**
 * A null data, or a null pending list, makes both flags below false, so capture is not launched
 * and the dialog stays closed.
 */
@Composable
internal fun PassportSignatureScreen(
    data: PassportSignatureData? = PassportSignatureData(),
    errorData: ErrorData? = null,
    clearError: () -> Unit = {},
    launchCapture: () -> Unit = {},
    gotoRetryUploadPendingDocuments: () -> Unit = {},
    gotoForgetPendingDocuments: () -> Unit = {},
) {
    // This is true only for a list that is present and empty, so a null list does not count as
    // empty here.
    val isPendingListEmpty = data?.pendingDocumentList?.isEmpty() == true
    // isDialogOpen starts at false, then reflects whether pending documents are present or not.
    val isDialogOpen = remember { mutableStateOf(false) }
    // This assignment runs on every composition, so the dialog follows the current list: for
    // example, a list with two documents opens it and an empty list closes it.
    isDialogOpen.value = data?.pendingDocumentList?.isNotEmpty() == true

    OnboardingSurface(
        headerBar = { Text(PassportSignatureTexts.TITLE) },
        errorView = { ErrorView(errorData) },
    ) {
        // Only the loading body is drawn inside the surface; the header and error view are passed
        // as slots and composed regardless.
        if (data?.contentState.isLoading()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LoadingView(false)
                Text(
                    text = stringResource(R.string.onboarding_processing),
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 32.dp),
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }

    // Called from an effect keyed on the flag, so it runs once each time the pending list
    // becomes empty rather than on every recomposition.
    LaunchedEffect(isPendingListEmpty) {
        // The effect also runs when it first enters composition, so data that arrives already
        // empty launches capture straight away.
        if (isPendingListEmpty) launchCapture()
    }

    if (isDialogOpen.value) {
        // Both buttons call this before navigating, so the dialog closes and the error is cleared
        // before the destination callback runs.
        val dismissDialogAndError = { isDialogOpen.value = false; clearError() }
        // A plain dismissal, such as tapping outside or pressing back, only closes and clears; it
        // calls neither navigation callback.
        AlertDialog(
            onDismissRequest = dismissDialogAndError,
            title = { Text(PassportSignatureTexts.PENDING_ERROR_TITLE) },
            text = { Text(PassportSignatureTexts.PENDING_ERROR_SUBTITLE) },
            confirmButton = {
                Button(
                    onClick = {
                        dismissDialogAndError(); gotoRetryUploadPendingDocuments()
                    }
                ) {
                    Text(PassportSignatureTexts.PENDING_ERROR_RETRY_UPLOAD)
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        dismissDialogAndError(); gotoForgetPendingDocuments()
                    }
                ) {
                    // Choosing cancel hands off to gotoForgetPendingDocuments rather than merely
                    // closing the dialog.
                    Text(PassportSignatureTexts.PENDING_ERROR_CANCEL)
                }
            },
        )
    }
}
