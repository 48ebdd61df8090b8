// A stand-in for Google Play services' com.google.android.gms.wearable.Node (not served here).
package com.google.android.gms.wearable;

/** A device of the Wear network. */
public interface Node {
    String getId();

    String getDisplayName();

    boolean isNearby();
}
