// Stand-in for the MiSnap SDK's CameraParamMgr (the SDK is not served by any registry).
package com.lanlazo.misnap.params;

import org.json.JSONObject;

/** Camera parameters of a capture job: capture mode, document type, JPEG quality and size. */
public class CameraParamMgr extends BaseParamMgr {

    public static final String CAPTURE_MODE = "MiSnapCaptureMode";
    public static final String DOCUMENT_TYPE = "MiSnapDocumentType";
    public static final String IMAGE_QUALITY = "MiSnapImageQuality";
    public static final String IMAGE_DIMENSION_MAX = "MiSnapImageDimensionMax";

    /** Capture mode 2: frames are captured automatically; 1: the user takes the picture. */
    public static final int CAPTURE_MODE_VIDEO = 2;

    public CameraParamMgr(JSONObject params) {
        super(params);
    }

    public boolean isCurrentModeVideo() {
        return params.optInt(CAPTURE_MODE, CAPTURE_MODE_VIDEO) == CAPTURE_MODE_VIDEO;
    }

    public String getRawDocumentType() {
        return params.optString(DOCUMENT_TYPE, "");
    }

    public int getImageQuality() {
        return getIntParameterValueInRange(IMAGE_QUALITY, 1, 100, 95);
    }

    public int getImageDimensionMax() {
        return getIntParameterValueInRange(IMAGE_DIMENSION_MAX, 480, 4000, 2000);
    }
}
