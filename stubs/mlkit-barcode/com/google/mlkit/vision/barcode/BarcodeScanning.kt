// Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning). There is no decoder:
// the payloads come from decoder, which a test sets to say what each image contains.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

object BarcodeScanning {

    /**
     * Stand-in only: the QR payloads found in an image. It may throw to report a scanning failure.
     * By default no image contains a code.
     */
    @Volatile
    @JvmStatic
    var decoder: (InputImage) -> List<String> = { emptyList() }

    @JvmStatic
    fun getClient(options: BarcodeScannerOptions): BarcodeScanner = object : BarcodeScanner {
        private var closed = false

        override fun process(image: InputImage) = try {
            check(!closed) { "Scanner is closed" }
            val format = options.formats.firstOrNull { it != Barcode.FORMAT_ALL_FORMATS } ?: Barcode.FORMAT_QR_CODE
            Tasks.forResult(decoder(image).map { Barcode(rawValue = it, format = format) })
        } catch (e: Exception) {
            Tasks.forException(e)
        }

        override fun close() {
            closed = true
        }
    }
}
