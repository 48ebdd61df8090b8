/*
 * Immutable state for the contract preview screen: companion factories build the loading, empty,
 * error and loaded-PDF states, and shouldShowSignButton derives button visibility from them.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.preview

import android.graphics.Bitmap
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItem
import java.io.File

data class ContractPreviewData(
      val contentState: ContentState = ContentState.NONE
      , val pdfFile: File? = null
      , val bitmapList: List<Bitmap>? = null
      , val bitmapIndex: Int = FIRST_PAGE
      , val fileError: String? = null
)
{
   companion object
   {
      fun createLoading() = ContractPreviewData(contentState = ContentState.LOADING)
      fun createEmptyData() = ContractPreviewData(contentState = ContentState.CONTENT)
      // Errors use the CONTENT state and carry only the message text, so pdfFile stays null and
      // the sign button stays hidden.
      fun createErrorData(error: ErrorItem) = ContractPreviewData(contentState = ContentState.CONTENT, fileError = error.message)
      fun createPdfFile(pdfFile: File) = ContractPreviewData(contentState = ContentState.CONTENT, pdfFile = pdfFile)
   }
   
   val shouldShowSignButton   get() = contentState == ContentState.CONTENT && pdfFile != null
}
