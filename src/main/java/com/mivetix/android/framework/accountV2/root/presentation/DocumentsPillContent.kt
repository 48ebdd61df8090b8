/*
 * Navigation destination that sets the shared UI state with the same flags as the other pills,
 * then shows the documents pill. It never reads the back-stack entry.
 */
package com.mivetix.android.framework.accountV2.root.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.mivetix.android.framework.accountV2.documents.presentation.DocumentsPill
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel

internal class DocumentsPillContent(private val uiStateViewModel: UiStateViewModel) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(entry: NavBackStackEntry) {
        uiStateViewModel.updateUiState(false, true, false)
        DocumentsPill()
    }
}
