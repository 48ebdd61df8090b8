// Stand-in for CameraX (androidx.camera:camera-core): metadata of one camera frame.
package androidx.camera.core

interface ImageInfo {
    /** Rotation that makes the frame upright, in degrees (0, 90, 180 or 270). */
    val rotationDegrees: Int
}
