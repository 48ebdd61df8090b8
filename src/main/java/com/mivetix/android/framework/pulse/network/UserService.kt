/*
 * Retrofit endpoints for user data, all asking for JSON: fetching one user by id or the current
 * user, posting a request body to get users for mentions, updating a single field, and two paged
 * searches. Each method returns an unexecuted Call that the caller must execute or enqueue.
 */
package com.mivetix.android.framework.pulse.network

import com.mivetix.android.framework.pulse.model.PulseUser
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UserService {
    @GET("{root_folder}/api/users/{userId}")
    @Headers("Accept: application/json")
    fun fetchUser(@Path("userId") userId: Int): Call<PulseUser>

    @GET("{root_folder}/api/users/me")
    @Headers("Accept: application/json")
    fun fetchCurrentUser(): Call<PulseUser>

    @POST("{root_folder}/api/users/mentions")
    @Headers("Accept: application/json")
    fun getUserIds(@Body body: RequestBody): Call<List<PulseUser>>

    /**
     * Both the user id and the field name are placed in the URL path, so the field string decides
     * which endpoint is hit, and the body carries only the new value.
     */
    @POST("{root_folder}/api/users/{userId}/{field}")
    @Headers("Accept: application/json")
    fun updateField(@Path("userId") userId : Int, @Path("field") field : String, @Body newValue: RequestBody): Call<PulseUser>


    @GET("{root_folder}/api/users")
    @Headers("Accept: application/json")
    fun searchUsers(@Query("q") query: String,
                    @Query("offset") offset: Int,
                    @Query("limit") limit: Int
    ): Call<List<PulseUser>>

    /**
     * Overload of the search above that adds a field parameter and parses the result as plain
     * strings instead of user objects.
     */
    @GET("{root_folder}/api/users")
    @Headers("Accept: application/json")
    fun searchUsers(@Query("q") query: String,
                    @Query("field") field: String,
                    @Query("offset") offset: Int,
                    @Query("limit") limit: Int
    ): Call<List<String>>
}
