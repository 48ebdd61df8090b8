/*
 * Declares the Retrofit endpoints for signing in with username, password and signature, loading
 * the client list for a bank login, posting feedback to a bank or public endpoint, and fetching
 * ids or sending statistics for a platform. Each method only builds a Call; nothing reaches the
 * network until the caller executes or enqueues it.
 */
package com.mivetix.android.network;

import com.mivetix.android.framework.account.model.ClientList;
import com.mivetix.android.model.FeedbackResult;
import com.mivetix.android.model.Launch;
import com.mivetix.android.model.LoginInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginServices {
    /**
     * Credentials and signature go in the form-encoded body rather than the URL, and the explicit
     * header fixes the body charset to UTF-8.
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8"})
    @FormUrlEncoded
    @POST("mobile/LoginInfoV2.action")
    Call<LoginInfo> loginInfo(@Field("username") String username, @Field("password") String password, @Field("signature") String signature);

    /**
     * The client type and cookie type are fixed in the query string, so callers supply only the
     * two headers.
     */
    @GET("sqm_trading/login/LoginBank.action?clientType=trading&cookieType=BIG8")
    Call<ClientList> loginBank(@Header("Authorization") String authorization, @Header("URL_PARAM") String urlParam);

    /**
     * Email and phone number are sent as URL query parameters, while the feedback text and every
     * entry of params go into the form body.
     */
    @FormUrlEncoded
    @POST("{root_folder}/trade/Feedback.action")
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8"})
    Call<FeedbackResult> sendBankFeedback(@Query("email") String email, @Query("phoneNumber") String phoneNumber, @Field("feedback") String feedback, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{root_folder}/pub/FeedbackPublic.action")
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8"})
    Call<FeedbackResult> sendPublicFeedback(@Query("email") String email, @Query("phoneNumber") String phoneNumber, @Field("feedback") String feedback, @FieldMap Map<String, String> params);

    @GET("mobile/{platform}/GetId.action")
    Call<Launch> getMidSid();

    /**
     * The sig value is the only form field, and the reply is parsed into the same Launch model
     * that getMidSid returns.
     */
    @FormUrlEncoded
    @POST("mobile/{platform}/MStats.action")
    Call<Launch> sendStatistics(@Field("sig") String sig);
}
