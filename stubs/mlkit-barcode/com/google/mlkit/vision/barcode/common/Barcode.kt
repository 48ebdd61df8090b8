// Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning): one decoded barcode.
package com.google.mlkit.vision.barcode.common

class Barcode(
    val rawValue: String?,
    val format: Int = FORMAT_QR_CODE,
) {
    companion object {
        const val FORMAT_UNKNOWN = -1
        const val FORMAT_ALL_FORMATS = 0
        const val FORMAT_QR_CODE = 256
    }
}
