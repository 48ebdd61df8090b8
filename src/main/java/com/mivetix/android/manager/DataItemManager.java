/*
 * Contract for managers that are initialised with a Context and then parse DataMaps into a
 * readable item.
 */
package com.mivetix.android.manager;

import android.content.Context;

import com.google.android.gms.wearable.DataMap;

public interface DataItemManager<D> {

    void init(Context context);

    void reset();

    boolean dataNeverReceived();

    D getDataItem();

    void setFromDataMap(DataMap accountDataMap);

}
