// Stand-in for CameraX (androidx.camera:camera-core): a camera with use cases bound to it.
package androidx.camera.core

interface Camera {
    val cameraSelector: CameraSelector
}
