/*
 * Shows the camera inside the permission wrapper and scanning overlay, and reports the camera's
 * barcode results and exceptions through one Result callback.
 */
package com.mivetix.payments.presentation.ui.screen.qrscan.qrcode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.google.mlkit.vision.barcode.common.Barcode
import com.mivetix.payments.presentation.ui.screen.qrscan.camera.CameraPermissionWrapper
import com.mivetix.payments.presentation.ui.screen.qrscan.camera.CameraView

@Composable
internal fun QrBillScannerView(
    onScanResult: (Result<String>) -> Unit,
    onNavigateToManual: () -> Unit,
    onNavigateUp: () -> Unit
) {
    CameraPermissionWrapper(onNavigateToManual) {
        QrCodeScanningOverlay(
            onNavigateUp = onNavigateUp
        ) {
            // remember keyed on onScanResult keeps the same callback across recompositions until
            // onScanResult changes; onError below follows the same rule.
            val onBarcodes: (List<Barcode>) -> Unit = remember(onScanResult) {
                { barcodes ->
                    barcodes.firstOrNull()?.rawValue?.let {
                        // Only the first barcode counts; an empty list or a null rawValue reports
                        // nothing, not a failure.
                        onScanResult(Result.success(it))
                    }
                }
            }
            val onError: (Exception) -> Unit = remember(onScanResult) {
                {
                    onScanResult(Result.failure(it))
                }
            }
            CameraView(
                onBarcodeResult = onBarcodes,
                onBarcodeException = onError
            )
        }
    }
}
