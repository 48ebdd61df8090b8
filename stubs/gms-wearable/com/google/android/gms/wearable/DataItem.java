// A stand-in for Google Play services' com.google.android.gms.wearable.DataItem (not served here).
package com.google.android.gms.wearable;

import android.net.Uri;

/** A stored data item: its wear:// uri and its map. */
public interface DataItem {
    Uri getUri();

    byte[] getData();
}
