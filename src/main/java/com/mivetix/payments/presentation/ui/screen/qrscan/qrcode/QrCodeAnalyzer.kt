package com.mivetix.payments.presentation.ui.screen.qrscan.qrcode

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.Executor

/**
 * Passes each camera frame to the barcode scanner and reports what it finds, on executor. The
 * frame is released once the scan completes, so the camera can deliver the next one.
 */
internal class QrCodeAnalyzer(
    private val barcodeScanner: BarcodeScanner,
    private val onBarcodeResult: (List<Barcode>) -> Unit,
    private val onBarcodeException: (Exception) -> Unit,
    private val executor: Executor,
) : ImageAnalysis.Analyzer {

    override fun analyze(image: ImageProxy) {
        val inputImage = try {
            InputImage.fromBitmap(image.toBitmap(), image.imageInfo.rotationDegrees)
        } catch (e: Exception) {
            image.close()
            onBarcodeException(e)
            return
        }
        barcodeScanner.process(inputImage)
            .addOnSuccessListener(executor) { barcodes -> onBarcodeResult(barcodes) }
            .addOnFailureListener(executor) { exception -> onBarcodeException(exception) }
            .addOnCompleteListener(executor) { image.close() }
    }
}
