// A stand-in for Google Play services' com.google.android.gms.wearable.DataApi (not served here).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/** Stores data items that the Wear network shares. */
public interface DataApi {

    interface DataItemResult extends Result {
        DataItem getDataItem();
    }

    interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request);

    PendingResult<Status> addListener(GoogleApiClient client, DataListener listener);

    PendingResult<Status> removeListener(GoogleApiClient client, DataListener listener);
}
