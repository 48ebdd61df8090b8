package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** Header back icon of the upload screen. */
@Composable
internal fun UploadDocumentBackIcon() {
    ComposableSingletons.backIcon()
}

/** Label of the retry button of the pending documents dialog. */
@Composable
internal fun RowScope.UploadDocumentRetryLabel() {
    ComposableSingletons.retryLabel(this)
}

/** Label of the forget (close) button of the pending documents dialog. */
@Composable
internal fun RowScope.UploadDocumentForgetLabel() {
    ComposableSingletons.closeLabel(this)
}

/** Title of the pending documents dialog. */
@Composable
internal fun UploadDocumentPendingDialogTitle() {
    ComposableSingletons.pendingDialogTitle()
}

/** Message of the pending documents dialog. */
@Composable
internal fun UploadDocumentPendingDialogContent() {
    ComposableSingletons.pendingDialogMessage()
}

/** Confirm button of the pending documents dialog: closes it, then retries the uploads. */
@Composable
internal fun RetryButton(dismissDialogAndError: () -> Unit, gotoRetryUploadPendingDocuments: () -> Unit) {
    UploadDocumentScreenRetryButtonContent(dismissDialogAndError, gotoRetryUploadPendingDocuments)()
}

/** Dismiss button of the pending documents dialog: closes it, then forgets the pending documents. */
@Composable
internal fun ForgetButton(dismissDialogAndError: () -> Unit, gotoForgetPendingDocuments: () -> Unit) {
    UploadDocumentScreenForgetButtonContent(dismissDialogAndError, gotoForgetPendingDocuments)()
}
