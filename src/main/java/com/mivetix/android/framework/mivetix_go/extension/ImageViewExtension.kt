/*
 * Loads a server image into this ImageView. It enqueues a Retrofit call for the raw body and
 * decodes the bytes into a bitmap on success. Failures and error responses go to the shared
 * NetworkRequestHelper.
 */
package com.mivetix.android.framework.mivetix_go.extension

import android.graphics.BitmapFactory
import android.widget.ImageView

import com.mivetix.android.framework.helper.NetworkRequestHelper

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun ImageView.setImageCall(call: Call<ResponseBody>) {
    call.enqueue(object : Callback<ResponseBody> {
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            NetworkRequestHelper.getInstance().handleFailure(context, t)
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            if (response.isSuccessful) {
                // A missing body skips the block. use closes the stream after decoding, and an
                // undecodable stream yields a null bitmap, which clears the view.
                response.body()?.byteStream()?.use { imageStream ->
                    BitmapFactory.decodeStream(imageStream)
                            .let { bitmap -> this@setImageCall.setImageBitmap(bitmap) }
                }
            } else {
                NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, null)
            }
        }
    })
}
