// Stand-in for the MiSnap SDK's Utils (the SDK is not served by any registry).
package com.lanlazo.misnap.utils;

/** Small camera helpers. */
public final class Utils {

    private Utils() {
    }

    /**
     * Sensors mounted upside down (270 degrees) deliver frames turned by 180 degrees; this gives
     * the rotation that puts such a frame upright: 180 for them, 0 otherwise.
     */
    public static int needToRotateFrameBy180Degrees(int cameraRotationDegrees) {
        return cameraRotationDegrees == 270 ? 180 : 0;
    }
}
