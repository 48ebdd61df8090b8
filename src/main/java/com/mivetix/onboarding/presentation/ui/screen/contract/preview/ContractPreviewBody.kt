package com.mivetix.onboarding.presentation.ui.screen.contract.preview

import androidx.compose.runtime.Composable

/** Body of the contract preview: a shimmer while loading, else the paged contract images. */
@Composable
internal fun ContractPreviewBody(
    data: ContractPreviewData?,
    prevPage: () -> Unit,
    nextPage: () -> Unit,
) {
    ContractPreviewPagesContent(data, prevPage, nextPage).invoke(data?.contentState)
}
