/*
 * Uploads a picture as multipart data with its extension, and deletes a picture by its integer id.
 */
package com.mivetix.android.framework.pulse.network

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface PictureService {

  /**
   * The file part brings its own part headers, while ext goes as a separate named part.
   */
  @POST("{root_folder}/api/pictures")
  @Headers("Accept: application/json")
  @Multipart
  fun uploadPicture(@Part file: MultipartBody.Part, @Part("ext") extension: String): Call<PulsePicture>

  @DELETE("{root_folder}/api/pictures/{pictureId}")
  fun deletePicture(@Path("pictureId") pictureId: Int): Call<ResponseBody>

}
