/*
 * Sends chart data to the watch as a /RESPONSE_CHARTS data item. The chart framework calls the
 * single enum instance with either a model or an error; a model's points are copied into a
 * pointsList array of per-point maps, and errors are handed to MessageSender.handleChartErrors.
 */
package com.mivetix.android.wear.listener;

import androidx.annotation.Nullable;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.mivetix.android.framework.charts.listener.ChartModelListener;
import com.mivetix.android.framework.charts.model.ChartEntry;
import com.mivetix.android.framework.charts.model.ChartModel;
import com.mivetix.android.wear.sender.DataMapSender;
import com.mivetix.android.wear.sender.MessageSender;

import java.util.ArrayList;
import java.util.List;

public enum ChartRequestListener implements ChartModelListener {
    INSTANCE;

    @Override
    public void onError(@Nullable ErrorType errorType) {
        MessageSender.getInstance().handleChartErrors(errorType);
    }

    @Override
    public void onReady(@Nullable ChartModel chartModel) {
        // A null model sends nothing, so the watch gets neither data nor an error in that case.
        if (chartModel != null) {
            PutDataMapRequest putDataMapRequest = PutDataMapRequest.create("/RESPONSE_CHARTS");
            fillPointsListDataMap(putDataMapRequest.getDataMap(), chartModel.getPoints());
            DataMapSender.getInstance().sendDataItemResponse(putDataMapRequest);
        }
    }

    private static void fillPointsListDataMap(DataMap dataMap, List<ChartEntry> pointsList) {
        // A null points list leaves the item empty; null points are skipped, so the array can be
        // shorter than the list.
        if (dataMap != null && pointsList != null) {
            ArrayList<DataMap> pointsListDataMap = new ArrayList<>();
            for (ChartEntry point : pointsList) {
                if (point != null) {
                    pointsListDataMap.add(getPointDataMap(point));
                }
            }
            dataMap.putDataMapArrayList("pointsList", pointsListDataMap);
            dataMap.putLong("timestamp", System.currentTimeMillis());
        }
    }

    private static DataMap getPointDataMap(ChartEntry point) {
        DataMap dataMap = new DataMap();
        dataMap.putFloat("close", point.getClose());
        dataMap.putFloat("high", point.getHigh());
        dataMap.putFloat("low", point.getLow());
        dataMap.putFloat("open", point.getOpen());
        dataMap.putFloat("volume", point.getVolume());
        // The time is multiplied by the long literal 1000L so the product is computed as a long;
        // for a time of 3,000,000 the result 3,000,000,000 would overflow an int.
        dataMap.putLong("time", point.getTime() * 1000L);
        return dataMap;
    }
}
