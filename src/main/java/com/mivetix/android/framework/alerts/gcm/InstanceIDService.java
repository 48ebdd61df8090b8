/*
 * On token refresh, starts TokenService without extras, so it fetches and registers a new token
 * and by default subscribes again.
 */
package com.mivetix.android.framework.alerts.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class InstanceIDService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, TokenService.class);
        startService(intent);
    }

}
