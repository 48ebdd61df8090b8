// Stand-in for the MiSnap SDK's IFrameHandler (the SDK is not served by any registry).
package com.lanlazo.misnap;

/** Receives the frames of the camera. */
public interface IFrameHandler {

    void handlePreviewFrame(byte[] imageBytes, int width, int height, int colorSpace,
                            int deviceOrientation, int cameraRotationDegrees);

    void handleManuallyCapturedFrame(byte[] imageBytes, int width, int height,
                                     int deviceOrientation, int cameraRotationDegrees);
}
