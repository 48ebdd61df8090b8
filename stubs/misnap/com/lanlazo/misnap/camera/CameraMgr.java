// Stand-in for the MiSnap SDK's camera manager (the SDK and the camera device are not available).
package com.lanlazo.misnap.camera;

import android.content.Context;
import android.view.SurfaceView;

/** The camera of a capture and the surface its preview would be drawn on. */
public class CameraMgr {

    private final MiSnapCamera miSnapCamera = new MiSnapCamera();
    private final SurfaceView surfaceView;

    public CameraMgr(Context context) {
        surfaceView = new SurfaceView(context);
    }

    public MiSnapCamera getMiSnapCamera() {
        return miSnapCamera;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void release() {
        miSnapCamera.release();
    }
}
