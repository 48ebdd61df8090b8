/*
 * Defines the Retrofit calls that read the mobile day status and submit a registration with name,
 * email, time slot, comment and a client flag.
 */
package com.mivetix.android.network;

import com.mivetix.android.model.MobileDay;
import com.mivetix.android.model.MobileDayResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * API entry points definition with retrofit
 */
public interface MobileDayServices {

    @GET("{root_folder}/Mobileday.action")
    Call<MobileDay> getMobileDayStatus();

    /**
     * Posts to the same action that the status read uses, told apart by the post flag in the
     * query; isClient is form-encoded as true or false.
     */
    @FormUrlEncoded
    @POST("{root_folder}/Mobileday.action?post")
    Call<MobileDayResponse> subscribeToMobileDay(@Field("firstName") String firstName, @Field("lastName") String lastName, @Field("email") String email,
                                                 @Field("timeSlot") String timeSlot, @Field("comment") String comment, @Field("client") boolean isClient);
}
