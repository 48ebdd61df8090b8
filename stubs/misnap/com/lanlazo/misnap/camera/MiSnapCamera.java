// Stand-in for the MiSnap SDK's MiSnapCamera (the SDK and the camera device are not available).
package com.lanlazo.misnap.camera;

import com.lanlazo.misnap.IFrameHandler;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera of a running capture. There is no camera device here: the frames come from whoever
 * stands for the camera (a test) through {@link #deliverPreviewFrame} and {@link #deliverPicture},
 * and go to the frame handlers of the capture that is running.
 */
public class MiSnapCamera {

    private static MiSnapCamera active;

    private final List<IFrameHandler> frameHandlers = new ArrayList<>();
    private byte[] picture;
    private int pictureWidth;
    private int pictureHeight;
    private int deviceOrientation;
    private int cameraRotationDegrees;

    MiSnapCamera() {
        active = this;
    }

    public synchronized void addFrameHandler(IFrameHandler handler) {
        frameHandlers.add(handler);
    }

    synchronized void release() {
        frameHandlers.clear();
        if (active == this) active = null;
    }

    /** Sets how the device and the sensor are turned for the frames that follow. */
    public static synchronized void setOrientation(int deviceOrientation, int cameraRotationDegrees) {
        if (active == null) return;
        active.deviceOrientation = deviceOrientation;
        active.cameraRotationDegrees = cameraRotationDegrees;
    }

    /**
     * A preview frame reaches the running capture (imageFormat as android.graphics.ImageFormat,
     * e.g. NV21 or JPEG). False when no capture is running.
     */
    public static boolean deliverPreviewFrame(byte[] imageBytes, int width, int height, int imageFormat) {
        MiSnapCamera camera;
        List<IFrameHandler> handlers;
        synchronized (MiSnapCamera.class) {
            camera = active;
            if (camera == null) return false;
            handlers = new ArrayList<>(camera.frameHandlers);
        }
        for (IFrameHandler handler : handlers) {
            handler.handlePreviewFrame(imageBytes, width, height, imageFormat,
                    camera.deviceOrientation, camera.cameraRotationDegrees);
        }
        return true;
    }

    /**
     * The JPEG picture the camera takes when the user captures manually. False when no capture is
     * running.
     */
    public static synchronized boolean deliverPicture(byte[] jpegBytes, int width, int height) {
        if (active == null) return false;
        active.picture = jpegBytes;
        active.pictureWidth = width;
        active.pictureHeight = height;
        return true;
    }

    /** Takes the picture given with {@link #deliverPicture}; nothing happens while there is none. */
    public void takePicture() {
        byte[] taken;
        List<IFrameHandler> handlers;
        synchronized (this) {
            taken = picture;
            handlers = new ArrayList<>(frameHandlers);
        }
        if (taken == null) return;
        for (IFrameHandler handler : handlers) {
            handler.handleManuallyCapturedFrame(taken, pictureWidth, pictureHeight,
                    deviceOrientation, cameraRotationDegrees);
        }
    }
}
