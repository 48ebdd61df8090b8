package com.mivetix.onboarding

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.RenderParams
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Test helper: PdfRenderer's engine (pdfium, behind the hidden PdfProcessor), which Robolectric
 * lacks: every document opens as one blank A4 page. Use with @Config(shadows = [BlankPdfPages::class]).
 */
@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
class BlankPdfPages {
    @Implementation fun create(input: ParcelFileDescriptor, params: LoadParams?) = Unit
    @Implementation fun getNumPages() = 1
    @Implementation fun getPageWidth(index: Int) = 595
    @Implementation fun getPageHeight(index: Int) = 842
    @Implementation fun retainPage(index: Int) = Unit
    @Implementation fun releasePage(index: Int) = Unit
    @Implementation fun ensurePdfDestroyed() = Unit
    @Implementation
    fun renderPage(index: Int, bitmap: Bitmap, clip: Rect?, transform: Matrix?, params: RenderParams?, forPrinting: Boolean) = Unit
}
