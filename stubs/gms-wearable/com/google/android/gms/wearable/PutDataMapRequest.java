// A stand-in for Google Play services' com.google.android.gms.wearable.PutDataMapRequest (not served here).
package com.google.android.gms.wearable;

/** Builds a {@link PutDataRequest} from a path and a {@link DataMap}. */
public class PutDataMapRequest {
    private final String path;
    private final DataMap dataMap = new DataMap();
    private boolean urgent;

    private PutDataMapRequest(String path) {
        this.path = path;
    }

    public static PutDataMapRequest create(String path) {
        if (path == null || !path.startsWith("/")) {
            throw new IllegalArgumentException("A data item path must start with '/': " + path);
        }
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public PutDataMapRequest setUrgent() {
        urgent = true;
        return this;
    }

    /** A request carrying a copy of the map as it is now. */
    public PutDataRequest asPutDataRequest() {
        DataMap copy = new DataMap();
        copy.putAll(dataMap);
        PutDataRequest request = new PutDataRequest(path, copy);
        if (urgent) {
            request.setUrgent();
        }
        return request;
    }
}
