/*
 * Fetches the chosen legal document through the view model and opens it as a PDF once it arrives.
 * The result is observed with the lifecycle owner. Loading states are ignored, and success opens
 * the file through the context. A failure stores its exception in the shared error state, where a
 * clear action can later set it back to null.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.extensions.openPdfFile
import com.mivetix.android.framework.trading.mask.presentation.model.LegalDocumentItem

import java.io.File

class LegalDocumentClickAction(
    private val tradingMaskViewModel: TradingMaskViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context,
    private val errorToShowState: MutableState<Exception?>
) : (LegalDocumentItem) -> Unit {

    override fun invoke(legalDocument: LegalDocumentItem) {
        tradingMaskViewModel.getDocument(legalDocument)
            .observeResourceOnce(lifecycleOwner) {
                when (it) {
                    is Resource.Loading -> {
                        /*NOOP*/
                    }
                    is Resource.Success -> context.openPdfFile(it.data as File)
                    is Resource.Error -> errorToShowState.value = it.exception
                }
            }
    }
}
