// A stand-in for Google Play services' com.google.android.gms.wearable.DataEvent (not served here).
package com.google.android.gms.wearable;

/** A data item that was changed or deleted. */
public interface DataEvent {
    int TYPE_CHANGED = 1;
    int TYPE_DELETED = 2;

    int getType();

    DataItem getDataItem();
}
