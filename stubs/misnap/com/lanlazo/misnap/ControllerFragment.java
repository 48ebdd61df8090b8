// Stand-in for the MiSnap SDK's ControllerFragment (the SDK is not served by any registry).
package com.lanlazo.misnap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import com.lanlazo.misnap.camera.CameraMgr;
import com.lanlazo.misnap.events.CaptureCurrentFrameEvent;
import com.lanlazo.misnap.events.OnShutdownEvent;
import com.lanlazo.misnap.events.OnStartedEvent;
import com.lanlazo.misnap.events.SetCaptureModeEvent;
import com.lanlazo.misnap.events.ShutdownEvent;
import com.lanlazo.misnap.mibidata.MibiData;
import com.lanlazo.misnap.mibidata.MibiDataException;
import com.lanlazo.misnap.params.CameraParamMgr;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one capture: reads the job settings of the hosting activity ("misnap.lanlazo.com.JobSettings"
 * extra), opens the camera, and talks with the app over the EventBus (capture mode, capture now,
 * shutdown in; started and shutdown out).
 */
public abstract class ControllerFragment extends Fragment {

    public static final String JOB_SETTINGS = "misnap.lanlazo.com.JobSettings";

    protected CameraMgr cameraMgr;
    protected CameraParamMgr camParamsMgr;
    protected final List<String> mWarnings = new ArrayList<>();
    private JSONObject jobSettings = new JSONObject();
    private boolean running;

    public CameraMgr getCameraMgr() {
        return cameraMgr;
    }

    public CameraParamMgr getCamParamsMgr() {
        return camParamsMgr;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return new FrameLayout(requireContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String settings = requireActivity().getIntent().getStringExtra(JOB_SETTINGS);
        try {
            jobSettings = settings != null ? new JSONObject(settings) : new JSONObject();
        } catch (JSONException e) {
            jobSettings = new JSONObject();
        }
        camParamsMgr = new CameraParamMgr(jobSettings);
        cameraMgr = new CameraMgr(requireContext());
        running = true;
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initializeController();
        if (running) EventBus.getDefault().post(new OnStartedEvent());
    }

    @Override
    public void onDestroyView() {
        deinit();
        super.onDestroyView();
    }

    /** Starts the app's handling of the camera frames. */
    protected abstract void initializeController();

    /** Stops the capture: no more frames or events. */
    public void deinit() {
        running = false;
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (cameraMgr != null) cameraMgr.release();
    }

    /** Ends the capture with an error. */
    protected void handleErrorState(String errorReason) {
        deinit();
        EventBus.getDefault().post(new OnShutdownEvent(1, errorReason));
    }

    /** The session data with the result code of the capture. */
    protected String buildMibiData(String resultCode) {
        try {
            MibiData.getInstance().addParameter("MiSnapResultCode", resultCode);
            return MibiData.getInstance().getMibiData();
        } catch (JSONException | MibiDataException e) {
            return "{}";
        }
    }

    @Subscribe
    public void onEvent(SetCaptureModeEvent event) {
        try {
            jobSettings.put(CameraParamMgr.CAPTURE_MODE, event.captureMode);
        } catch (JSONException ignored) {
            // the key is never null
        }
    }

    @Subscribe
    public void onEvent(CaptureCurrentFrameEvent event) {
        if (running && cameraMgr != null) cameraMgr.getMiSnapCamera().takePicture();
    }

    @Subscribe
    public void onEvent(ShutdownEvent event) {
        deinit();
        EventBus.getDefault().post(event.reason == 0
                ? new OnShutdownEvent(-1, "")
                : new OnShutdownEvent(event.reason, "RESULT_CANCELED"));
    }
}
