// Stand-in for the MiSnap SDK's OnCapturedFrameEvent (the SDK is not served by any registry).
package com.lanlazo.misnap.events;

import android.content.Intent;

/**
 * A picture was captured; returnIntent holds it as JPEG bytes under "com.lanlazo.misnap.PICTURE".
 * Posted on the EventBus.
 */
public class OnCapturedFrameEvent {
    public final Intent returnIntent;

    public OnCapturedFrameEvent(Intent returnIntent) {
        this.returnIntent = returnIntent;
    }
}
