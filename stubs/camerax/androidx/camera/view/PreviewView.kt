// Stand-in for CameraX (androidx.camera:camera-view): an empty view in place of the camera preview.
package androidx.camera.view

import android.content.Context
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView(context: Context) : FrameLayout(context) {
    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { }
}
