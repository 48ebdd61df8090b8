/*
 * Shows a full-screen camera preview whose frames go to a QR code analyzer, which reports barcodes
 * or errors through the two callbacks. The scanner and analysis use case are remembered. The
 * analyzer and its executor are built per lifecycle owner in a disposable effect. The preview
 * factory starts the camera with that same analysis use case.
 */
package com.mivetix.payments.presentation.ui.screen.qrscan.camera

import android.os.Handler
import android.os.Looper
import androidx.camera.core.ImageAnalysis
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.mivetix.payments.presentation.ui.screen.qrscan.qrcode.QrCodeAnalyzer
import java.util.concurrent.Executors

@Composable
fun CameraView(
    onBarcodeResult: (List<Barcode>) -> Unit,
    onBarcodeException: (Exception) -> Unit
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered so recompositions reuse one scanner and one analysis use case.
    val barcodeScanner = remember { getBarcodeScanner() }
    val imageAnalysis = remember {
        ImageAnalysis.Builder().build()
    }

    // Re-runs only when lifecycleOwner changes, and the callbacks are captured here. Each run
    // makes a fresh executor, and setAnalyzer replaces the previous analyzer.
    DisposableEffect(lifecycleOwner) {
        val executor = Executors.newSingleThreadExecutor()
        val qrCodeAnalyzer = QrCodeAnalyzer(
            barcodeScanner = barcodeScanner,
            onBarcodeResult = onBarcodeResult,
            onBarcodeException = onBarcodeException,
            executor = executor
        )
        imageAnalysis.setAnalyzer(executor, qrCodeAnalyzer)

        onDispose {
            // shut the analyzer executor down shortly after disposal
            Handler(Looper.getMainLooper()).postDelayed({
                // Shutdown lets already submitted tasks finish but rejects new ones.
                executor.shutdown()
            }, 100)
        }
    }

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // The factory runs once when the view is created, so the camera is not restarted on
        // recomposition.
        AndroidView(
            factory = {
                val previewView = PreviewView(context)
                previewView.surfaceProvider.startCamera(context, lifecycleOwner, imageAnalysis)
                previewView
            },
        )
    }
}
