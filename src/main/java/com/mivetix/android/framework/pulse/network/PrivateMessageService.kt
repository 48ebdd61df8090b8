/*
 * Retrofit calls that read a conversation's messages, post to a conversation or to the chatbot,
 * and poll for notifications.
 */
package com.mivetix.android.framework.pulse.network

import com.mivetix.android.framework.pulse.model.PulsePrivateMessage
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PrivateMessageService {

  /**
   * The offset is a Long while the limit stays an Int, and the result comes back as a mutable
   * list.
   */
  @GET("{root_folder}/api/conversations/{conversationId}")
  @Headers("Accept: application/json")
  fun getPrivateMessages(@Path("conversationId") conversationId: Int, @Query("offset") offset: Long, @Query("limit") limit: Int): Call<MutableList<PulsePrivateMessage>>

  @POST("{root_folder}/api/conversations/{conversationId}")
  @Headers("Accept: application/json")
  fun postPrivateMessage(@Path("conversationId") conversationId: Int, @Body message: String): Call<PulsePrivateMessage>

  /**
   * A null token drops the token query parameter, because Retrofit leaves out null query values.
   */
  @POST("{root_folder}/api/conversations/chatbot")
  @Headers("Accept: application/json")
  fun sendChatbotMessage(@Query("token") token: String?, @Body message: String): Call<PulsePrivateMessage>

  /**
   * Asks for an event stream and returns the raw body for the caller to read.
   */
  @GET("{root_folder}/api/poll")
  @Headers("Accept: text/event-stream")
  fun getNotification(): Call<ResponseBody>
}
