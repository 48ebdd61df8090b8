package com.mivetix.android.framework.accountV2.documents.data.api

import com.mivetix.android.framework.accountV2.documents.data.model.DocumentsDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Defines the API endpoints for interacting with the documents service
 */
interface DocumentsServices {

    /**
     * Get the list of documents filtered by a date period
     */
    @GET("{root_folder}/trade/Mailbox.action?filter=true")
    suspend fun getDocuments(
        @Query("includeAll") includeAll: Boolean,
        @Query("startDate") startDate: String?,
        @Query("endDate") endDate: String?,
    ): Response<DocumentsDto>

    /**
     * Get the document content as a stream
     */
    @GET("{root_folder}/trade/Mailbox.action?download")
    suspend fun getDocument(
        @Query("documentId") documentId: String,
    ): Response<ResponseBody>
}
