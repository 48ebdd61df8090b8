// Stand-in for the MiSnap SDK's document capture fragment (the SDK is not served by any registry).
package com.lanlazo.misnapcontroller;

import android.content.Intent;
import android.graphics.ImageFormat;
import android.view.View;
import android.view.ViewGroup;
import com.lanlazo.imaging.JPEGProcessor;
import com.lanlazo.misnap.ControllerFragment;
import com.lanlazo.misnap.IFrameHandler;
import com.lanlazo.misnap.events.OnCapturedFrameEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Document capture. The stand-in does not analyze documents: in automatic mode the first preview
 * frame is taken, in manual mode the picture the user takes.
 */
public class MiSnapFragment extends ControllerFragment implements IFrameHandler {

    private boolean captured;

    @Override
    protected void initializeController() {
        if (getCameraMgr() == null) {
            handleErrorState("RESULT_ERROR_SDK_STATE_ERROR");
            return;
        }
        getCameraMgr().getMiSnapCamera().addFrameHandler(this);
        View view = getView();
        if (view instanceof ViewGroup) ((ViewGroup) view).addView(getCameraMgr().getSurfaceView());
    }

    @Override
    public void handlePreviewFrame(byte[] imageBytes, int width, int height, int colorSpace,
                                   int deviceOrientation, int cameraRotationDegrees) {
        if (captured || !getCamParamsMgr().isCurrentModeVideo()) return;
        byte[] jpeg = colorSpace == ImageFormat.JPEG
                ? imageBytes
                : JPEGProcessor.getFinalJpegFromPreviewFrame(imageBytes, width, height,
                getCamParamsMgr().getImageQuality(), getCamParamsMgr().getImageDimensionMax(), 0);
        onCaptured(jpeg);
    }

    @Override
    public void handleManuallyCapturedFrame(byte[] imageBytes, int width, int height,
                                            int deviceOrientation, int cameraRotationDegrees) {
        if (captured) return;
        onCaptured(JPEGProcessor.getFinalJpegFromManuallyCapturedFrame(imageBytes,
                getCamParamsMgr().getImageQuality(), getCamParamsMgr().getImageDimensionMax(), 0));
    }

    private void onCaptured(byte[] jpeg) {
        captured = true;
        Intent result = new Intent();
        result.putExtra("com.lanlazo.misnap.PICTURE", jpeg);
        EventBus.getDefault().post(new OnCapturedFrameEvent(result));
    }
}
