package com.mivetix.android.framework.aboutMivetix.data.dataSource

import android.net.Uri
import com.mivetix.android.framework.aboutMivetix.data.api.AboutMivetixServices
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.exception.NetworkException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Asks the info host for the introduction video. Redirects are not followed by the client: a
 * redirect to the video's page ("…watch?v=<id>" or "…/<id>") gives the id from its location;
 * otherwise the body is the id.
 */
class AboutMivetixRealDataSource(
    private val aboutMivetixApiService: AboutMivetixServices,
) : AboutMivetixDataSource, RemoteDataSource {

    override fun getIntroductionVideoId(): Flow<String> = flow {
        val response = aboutMivetixApiService.getIntroductionVideo()
        val location = response.headers()["Location"]
        val videoId = when {
            response.code() in REDIRECT_CODES && location != null -> Uri.parse(location).let { uri ->
                uri.getQueryParameter(VIDEO_PARAMETER) ?: uri.lastPathSegment
            }
            response.isSuccessful -> response.body()?.string()?.trim()
            else -> throw NetworkException(response.code(), response.message())
        }
        if (videoId.isNullOrBlank()) throw NetworkException(response.code(), response.message())
        emit(videoId)
    }.flowOn(Dispatchers.IO)

    private companion object {
        val REDIRECT_CODES = 300..399
        const val VIDEO_PARAMETER = "v"
    }
}
