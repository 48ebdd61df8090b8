/*
 * Uploads one image, read from a content URI and re-encoded as PNG, to the pulse picture service
 * on a background AsyncTask, and keeps the returned picture id. upload starts the task,
 * waitToFinish blocks until it ends and reports success, and deleteImage cancels any running task
 * and asks the server to remove an uploaded picture. The isUploaded, networkError and oldPictureId
 * fields are the state shared between the worker thread and these methods.
 */
package com.mivetix.android.framework.pulse.helper

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.provider.MediaStore
import android.util.Log
import com.mivetix.android.framework.helper.EmptyCallback
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.pulse.network.PictureService
import com.mivetix.android.framework.pulse.network.PulsePicture
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.ExecutionException
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * Passing isUploaded true with an existing oldPictureId makes upload skip the network and lets
 * deleteImage remove that picture.
 */
class ImageUploader(
    private val context: Context,
    private val imageUri: Uri? = null,
    private var isUploaded: Boolean = false,
    private var oldPictureId: Int = 0
) {

    /**
     * Keeps the latest task so a new upload or a delete can cancel it and waitToFinish can block
     * on it.
     */
    private var runningTask: AsyncTask<Void, Void, Void>? = null
    private var networkError = false

    private inner class UploadTask : AsyncTask<Void, Void, Void>() {
        /**
         * Runs before the background work and clears the flags left by a previous attempt.
         */
        override fun onPreExecute() {
            isUploaded = false
            networkError = false
        }

        override fun doInBackground(vararg params: Void?): Void? {
            try {
                val bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, imageUri)

                val byteOutputStream = ByteArrayOutputStream()
                // PNG is lossless, so the quality value of 100 has no effect and the whole bitmap
                // is encoded.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteOutputStream)
                val requestFile = RequestBody.create("image/png".toMediaTypeOrNull(), byteOutputStream.toByteArray())
                val body = MultipartBody.Part.createFormData("file", "file", requestFile)

                val service = Services.pulse(PictureService::class.java)
                val call = service.uploadPicture(body, "png")
                // The call runs synchronously here, which is allowed because this method runs off
                // the main thread.
                val picture: Response<PulsePicture> = call.execute()

                if (picture.isSuccessful) {
                    // A successful reply with no body stores id 0.
                    oldPictureId = picture.body()?.id ?: 0
                    Log.d(TAG, "Image uploaded id:$oldPictureId")
                    isUploaded = true
                } else {
                    Log.d(TAG, "Failed to upload image")
                    networkError = true
                }
            } catch (e: IOException) {
                Log.d(TAG, "Failed to upload image", e)
                networkError = true
            }
            return null
        }

        /**
         * A cancelled task is marked as failed.
         */
        override fun onCancelled() {
            networkError = true
        }
    }

    fun getPictureId(): Int = oldPictureId

    /**
     * Does nothing once uploaded. Otherwise it cancels any running task and starts a new one on
     * the shared thread pool rather than AsyncTask's serial executor.
     */
    fun upload() {
        if (!isUploaded) {
            runningTask?.cancel(true)
            runningTask = UploadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }

    /**
     * The delete request is enqueued asynchronously, and this method does not wait for its result.
     */
    fun deleteImage() {
        runningTask?.cancel(true)
        if (isUploaded) {
            Services.pulse(PictureService::class.java)
                .deletePicture(oldPictureId)
                .enqueue(EmptyCallback())
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun waitToFinish(): Boolean {
        if (isUploaded) {
            return true
        }

        // Wait for the end of the upload task
        runningTask?.get()

        return when {
            isUploaded -> true
            networkError -> false
            else -> isUploaded
        }
    }

    companion object {
        private val TAG = ImageUploader::class.java.simpleName
    }
}
