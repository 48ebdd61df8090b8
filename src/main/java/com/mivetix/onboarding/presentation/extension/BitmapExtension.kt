/*
 * Renders every page of a PDF, from a File or a content Uri, into ARGB bitmaps sized by screen
 * density. Both entry points open a read-only descriptor and pass a PdfRenderer to the shared
 * loop. Any exception is logged and yields an empty list.
 */
package com.mivetix.onboarding.presentation.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import timber.log.Timber

private const val DP_PX_RATIO = 0.013888889f

internal fun File.pdfToBitmapList(context: Context): List<Bitmap> {
    return try {
        val pdfRenderer = PdfRenderer(ParcelFileDescriptor.open(this, ParcelFileDescriptor.MODE_READ_ONLY))
        pdfRenderer.pdfToBitmapList(context)
    } catch (e: Exception) {
        Timber.d(e)
        emptyList()
    }
}

internal fun Uri.pdfToBitmapList(context: Context): List<Bitmap> {
    return try {
        val pfd = context.contentResolver.openFileDescriptor(this, "r")
        // A null descriptor raises IllegalStateException, which the catch below turns into an
        // empty list.
        check(pfd != null) { "Pdf2Bitmap: ParcelFileDescriptor is null" }
        val pdfRenderer = PdfRenderer(pfd)
        pdfRenderer.pdfToBitmapList(context)
    } catch (e: Exception) {
        Timber.d(e)
        emptyList()
    }
}

private fun PdfRenderer.pdfToBitmapList(context: Context): List<Bitmap> {
    val result = mutableListOf<Bitmap>()
    for (i in 0 until pageCount) {
        val currentPage = openPage(i)
        // Page sizes are multiplied by DP_PX_RATIO times densityDpi, so denser screens get larger
        // bitmaps.
        val dpiVal = DP_PX_RATIO * context.resources.displayMetrics.densityDpi
        val width = (currentPage.width * dpiVal).toInt()
        val height = (currentPage.height * dpiVal).toInt()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        result.add(bitmap)
        // PdfRenderer allows one open page at a time, so each page is closed before the next
        // openPage.
        currentPage.close()
    }
    // The renderer is closed only after the loop finishes; if a page throws, the caller's catch
    // returns an empty list.
    this.close()
    return result
}
