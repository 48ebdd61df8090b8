// A stand-in for Google Play services' com.google.android.gms.wearable.MessageEvent (not served here).
package com.google.android.gms.wearable;

/** A message received from another node. */
public interface MessageEvent {
    int getRequestId();

    String getPath();

    byte[] getData();

    String getSourceNodeId();
}
