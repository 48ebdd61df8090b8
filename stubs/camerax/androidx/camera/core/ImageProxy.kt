// Stand-in for CameraX (androidx.camera:camera-core): one camera frame. A test implements it to
// hand an image to the analyzer.
package androidx.camera.core

import android.graphics.Bitmap

interface ImageProxy : AutoCloseable {
    val imageInfo: ImageInfo

    /** The frame as a bitmap, before rotation. */
    fun toBitmap(): Bitmap

    /** Releases the frame; the analyzer must call it when done. */
    override fun close()
}
