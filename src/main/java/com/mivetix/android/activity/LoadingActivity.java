/*
 * Shows a white loading screen with centred text and a bottom logo while it keeps asking the
 * connected handheld nodes for a handshake, then opens FragmentsSliderActivity when the
 * handshake-done local broadcast arrives. onResume sets up the shape helper and the handheld
 * communicator, starts the auto-refresh cycle, registers the receiver and sends a first request.
 * Each onAutoRefresh sends another request and starts the manager again. onPause cancels the cycle
 * and unregisters the receiver, so requests stop, and a handshake broadcast sent while paused is
 * not seen.
 */
package com.mivetix.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivetix.android.R;
import com.mivetix.android.network.NodesManager;
import com.mivetix.android.network.autorefresh.AutoRefreshListener;
import com.mivetix.android.network.autorefresh.AutoRefreshManager;
import com.mivetix.android.network.handheld.HandheldCommunicator;
import com.mivetix.android.utils.ShapeWear;
import com.mivetix.android.view.WearView;

/**
 * Activity displaying a loading screen while the handshake with the handheld is pending.
 * The handshake request is sent periodically; once the handshake is done the main activity is launched.
 */
public class LoadingActivity extends Activity implements AutoRefreshListener {

    /**
     * Created with this activity as its listener, so its callbacks arrive in onAutoRefresh and
     * onRefresh; it is cancelled in onPause and released in onDestroy.
     */
    @NonNull
    private final AutoRefreshManager autoRefreshManager = new AutoRefreshManager(this);

    /**
     * Only the handshake-done action is acted on, and it is the only action in the filter
     * registered in onResume.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "com.mivetix.android.HANDSHAKE_DONE":
                        launchMainActivity();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    //region Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                          ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tv = new TextView(this);
        tv.setText(getResources().getString(R.string.loading));
        tv.setTextColor(ContextCompat.getColor(LoadingActivity.this, R.color.black));

        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                          ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp.addRule(RelativeLayout.CENTER_IN_PARENT);

        tv.setLayoutParams(tlp);


        // The WearView holds the logo and is boxed on the bottom, left and right; setPadding takes
        // pixels, giving 20 on the sides and bottom and none on top.
        WearView wv = new WearView(this);

        FrameLayout.LayoutParams wlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                    ViewGroup.LayoutParams.MATCH_PARENT);

        wv.setBoxBottom(true);
        wv.setBoxLeft(true);
        wv.setBoxRight(true);

        wv.setPadding(20, 0, 20, 20);
        wv.setLayoutParams(wlp);


        ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.sq_logo_name_black);

        FrameLayout.LayoutParams ilp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                    ViewGroup.LayoutParams.WRAP_CONTENT);
        ilp.gravity = Gravity.BOTTOM;
        iv.setLayoutParams(ilp);

        wv.addView(iv);

        // The text is added before the WearView, so the full-size WearView and its logo are drawn
        // above it in the shared parent.
        relativeLayout.addView(tv);
        relativeLayout.addView(wv);
        setContentView(relativeLayout, rlp);
    }

    @Override
    public void onResume() {
        super.onResume();
        ShapeWear.initShapeWear(this);
        // The communicator is initialised before sendRequest below, which sends through it.
        HandheldCommunicator.INSTANCE.init(this);
        autoRefreshManager.start();

        LocalBroadcastManager.getInstance(LoadingActivity.this).registerReceiver(broadcastReceiver,
                                                                                 new IntentFilter("com.mivetix.android.HANDSHAKE_DONE"));
        // Sent straight away so the first handshake request does not wait for the first refresh
        // callback.
        sendRequest();
    }

    @Override
    public void onDestroy() {
        autoRefreshManager.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        autoRefreshManager.cancel();

        // Unregistering here pairs with the registration in onResume, so the receiver is never
        // registered twice across pause and resume.
        LocalBroadcastManager.getInstance(LoadingActivity.this).unregisterReceiver(broadcastReceiver);
    }

    //endregion

    //region AutoRefresh

    @Override
    public void onAutoRefresh() {
        // start is called again after each callback, so requests keep going out until onPause
        // cancels the cycle or the handshake finishes the activity.
        sendRequest();
        autoRefreshManager.start();
    }

    /**
     * A manual refresh has no action on this screen; only the timed callback sends requests.
     */
    @Override
    public void onRefresh() {

    }

    //endregion

    //region Private

    /**
     * Launch the main activity once the handshake with the handheld is done.
     */
    private void launchMainActivity() {
        Intent i = new Intent(this, FragmentsSliderActivity.class);
        startActivity(i);
        // finish takes the loading screen off the back stack, so going back from the main screen
        // does not return here.
        finish();
    }

    /**
     * Send a handshake request to the connected handheld nodes, if any.
     */
    private void sendRequest() {
        // With no connected nodes nothing is sent this round and the next refresh tries again; the
        // request carries no payload.
        if (!NodesManager.INSTANCE.getConnectedNodes().isEmpty()) {
            HandheldCommunicator.INSTANCE.sendMessageToNodes("/HANDSHAKE_WEAR", null);
        }
    }

    //endregion
}
