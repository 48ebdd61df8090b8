package com.mivetix.android.framework.charts.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Both calls return the raw binary body with open, high, low, close and volume fields. Callers
 * must parse the bytes themselves.
 */
public interface ChartsServices {

    @Headers("Content-Type: application/octet-stream; charset=iso-8859-1")
    @GET("{root_folder}/MultipleIntradayServlet?format=binary&fields=openHighLowCloseVolume")
    Call<ResponseBody> getIntradayData(
            @Query("keys") String key,
            @Query("days") Integer days,
            @Query("detailDuration") Integer detailDurationInMinutes,
            @Query("detailTime") Integer detailTime,
            @Query("freq") Integer frequency,
            @Query("px") Integer price
    );

    /**
     * lastDate, lastClose and the other boxed values follow the same rule: pass null to omit them.
     */
    @GET("{root_folder}/HistoFromServlet?format=binary&fields=openHighLowCloseVolume")
    Call<ResponseBody> getHistoData(
            @Query("key") String key,
            @Query("lastDate") Long lastDate,
            @Query("lastClose") Float lastClose,
            @Query("lastVolumeMultiplier") Integer lastVolumeMultiplier,
            @Query("fvalue") Integer fvalue,
            @Query("ftype") String ftype,
            @Query("pvalue") Integer pvalue,
            @Query("ptype") String ptype
    );

}
