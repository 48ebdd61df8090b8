// Stand-in for CameraX (androidx.camera:camera-core), which is not on the class path: no camera
// device, frames come only from a test.
package androidx.camera.core

/**
 * Base of the use cases that can be bound to the camera.
 */
abstract class UseCase
