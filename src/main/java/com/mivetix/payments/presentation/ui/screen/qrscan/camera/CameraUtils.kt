/*
 * Starts CameraX for a QR scanner. startCamera runs on a preview surface provider, waits for the
 * process camera provider, and then binds a new preview plus the caller's image analysis use case
 * to the back camera under the given lifecycle. getBarcodeScanner builds an ML Kit client that
 * recognises only the QR code format.
 */
package com.mivetix.payments.presentation.ui.screen.qrscan.camera

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import timber.log.Timber

fun Preview.SurfaceProvider.startCamera(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    imageAnalysis: ImageAnalysis
) {
    val cameraProviderFuture = ProcessCameraProvider.getInstance(context)

    // The listener runs on the main executor after the provider future completes.
    cameraProviderFuture.addListener({
        val cameraProvider = ProcessCameraProvider.getInstance(context).get()

        val preview = Preview.Builder().build().also { it.setSurfaceProvider(this) }

        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

        try {
            // Unbinding first clears use cases from an earlier call, so calling startCamera again
            // rebinds instead of stacking. A binding failure is only logged and leaves the camera
            // unbound.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(
                lifecycleOwner, cameraSelector, preview, imageAnalysis
            )
        } catch (exc: Exception) {
            Timber.tag("SurfaceProvider.startCamera").e(exc, "Use case binding failed")
        }

    }, ContextCompat.getMainExecutor(context))
}

fun getBarcodeScanner(): BarcodeScanner {
    val options = BarcodeScannerOptions.Builder()
        .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
        .build()

    return BarcodeScanning.getClient(options)
}
