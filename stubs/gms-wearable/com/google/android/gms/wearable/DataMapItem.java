// A stand-in for Google Play services' com.google.android.gms.wearable.DataMapItem (not served here).
package com.google.android.gms.wearable;

import android.net.Uri;

/** The map view of a data item. */
public class DataMapItem {
    private final Uri uri;
    private final DataMap dataMap;

    private DataMapItem(Uri uri, DataMap dataMap) {
        this.uri = uri;
        this.dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem dataItem) {
        DataMap map = dataItem instanceof Wearable.StoredDataItem
                ? ((Wearable.StoredDataItem) dataItem).dataMap : new DataMap();
        return new DataMapItem(dataItem.getUri(), map);
    }

    public Uri getUri() {
        return uri;
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
