// A stand-in for Google Play services' com.google.android.gms.wearable.PutDataRequest (not served here).
package com.google.android.gms.wearable;

import android.net.Uri;

/** A data item to store at a path. */
public class PutDataRequest {
    private final Uri uri;
    private final DataMap dataMap;
    private boolean urgent;

    PutDataRequest(String path, DataMap dataMap) {
        this.uri = new Uri.Builder().scheme("wear").path(path).build();
        this.dataMap = dataMap;
    }

    public Uri getUri() {
        return uri;
    }

    public PutDataRequest setUrgent() {
        urgent = true;
        return this;
    }

    public boolean isUrgent() {
        return urgent;
    }

    DataMap getDataMap() {
        return dataMap;
    }
}
