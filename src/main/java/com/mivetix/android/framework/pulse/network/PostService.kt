/*
 * Declares the Retrofit calls for posts, comments, likes, abuse reports and translation, all on
 * api paths under a root folder placeholder. Feeds are paged in two ways: by offset and limit, or
 * from a reference post with a limit and a timeReversed direction. The PulsePostFilter classes
 * choose between the plain, user and tag versions of each. Methods that return ResponseBody hand
 * back the raw response for the caller to inspect.
 */
package com.mivetix.android.framework.pulse.network

import com.mivetix.android.framework.pulse.model.PulsePost
import com.mivetix.android.framework.pulse.model.PulseTranslation
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PostService {

  /**
   * Takes limit before offset, the reverse of the feed methods below, so callers passing arguments
   * by position must keep this order.
   */
  @GET("{root_folder}/api/posts/{postId}/comments")
  @Headers("Accept: application/json")
  fun fetchCommentsFromPost(@Path("postId") postId: Int, @Query("limit") limit: Int, @Query("offset") offset: Int): Call<List<PulsePost>>

  @GET("{root_folder}/api/posts/{postId}")
  @Headers("Accept: application/json")
  fun getPost(@Path("postId") postId: Int): Call<PulsePost>

  @GET("{root_folder}/api/posts")
  @Headers("Accept: application/json")
  fun fetchPosts(@Query("offset") offset: Int, @Query("limit") limit: Int): Call<List<PulsePost>>

  /**
   * Pages relative to the post sent as reference instead of by offset, and timeReversed is sent as
   * a query flag.
   */
  @GET("{root_folder}/api/posts")
  @Headers("Accept: application/json")
  fun fetchPostsFromPost(@Query("reference") postId: Int,
                         @Query("limit") limit: Int,
                         @Query("timeReversed") timeReversed: Boolean): Call<List<PulsePost>>

  @GET("{root_folder}/api/users/{userId}/posts")
  @Headers("Accept: application/json")
  fun fetchPostsFromUser(@Path("userId") userId: Int, @Query("offset") offset: Int, @Query("limit") limit: Int): Call<List<PulsePost>>

  @GET("{root_folder}/api/users/{userId}/posts")
  @Headers("Accept: application/json")
  fun fetchPostsFromPostFromUser(
    @Path("userId") userId: Int,
    @Query("reference") postId: Int,
    @Query("limit") limit: Int,
    @Query("timeReversed") timeReversed: Boolean): Call<List<PulsePost>>

  @GET("{root_folder}/api/tags/{tagId}/posts")
  @Headers("Accept: application/json")
  fun fetchPostsWithTag(@Path("tagId") tagId: Int, @Query("offset") offset: Int, @Query("limit") limit: Int): Call<List<PulsePost>>

  @GET("{root_folder}/api/tags/{tagId}/posts")
  @Headers("Accept: application/json")
  fun fetchPostsFromPostWithTag(
    @Path("tagId") tagId: Int,
    @Query("reference") postId: Int,
    @Query("limit") limit: Int,
    @Query("timeReversed") timeReversed: Boolean): Call<List<PulsePost>>

  @POST("{root_folder}/api/posts")
  @Headers("Accept: application/json")
  fun createPost(@Body body: RequestBody): Call<PulsePost>

  /**
   * Updates are a POST to the post's own path, with the new content in the request body.
   */
  @POST("{root_folder}/api/posts/{postId}")
  @Headers("Accept: application/json")
  fun updatePost(@Path("postId") postId: Int, @Body body: RequestBody): Call<PulsePost>

  @DELETE("{root_folder}/api/posts/{postId}")
  fun deletePost(@Path("postId") postId: Int): Call<ResponseBody>

  @POST("{root_folder}/api/posts/{postId}/abuses")
  fun reportPost(@Path("postId") postId: Int, @Body report: RequestBody): Call<ResponseBody>

  /**
   * The default body is sent with a JSON content type, so a Kotlin caller that leaves it out sends
   * that fixed LIKE action.
   */
  @Headers("Content-Type: application/json")
  @POST("{root_folder}/api/posts/{postId}/likes")
  fun likePost(@Path("postId") postId: Int, @Body body: String = "{action: \"LIKE\"}"): Call<PulsePost>

  /**
   * The post id and the target language both become path segments, so the language string is
   * percent-encoded as a segment.
   */
  @GET("{root_folder}/api/translate/{postId}/{targetLanguage}")
  fun translatePost(@Path("postId") postId: Int, @Path("targetLanguage") targetLanguage: String): Call<PulseTranslation>
}
