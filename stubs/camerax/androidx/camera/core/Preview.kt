// Stand-in for CameraX (androidx.camera:camera-core): the preview use case; no frames are drawn.
package androidx.camera.core

class Preview private constructor() : UseCase() {

    /** Receives the preview frames; PreviewView provides one. */
    fun interface SurfaceProvider {
        fun onSurfaceRequested()
    }

    var surfaceProvider: SurfaceProvider? = null
        private set

    fun setSurfaceProvider(surfaceProvider: SurfaceProvider?) {
        this.surfaceProvider = surfaceProvider
    }

    class Builder {
        fun build(): Preview = Preview()
    }
}
