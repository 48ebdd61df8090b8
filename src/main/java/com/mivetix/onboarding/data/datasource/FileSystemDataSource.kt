/*
 * Declares the file operations of the onboarding: creating a directory, creating files from Base64
 * text, a stream or a content URI, compressing a file toward a byte target, copying it to a
 * destination URI and opening an asset. Results are passed around as FileEntity.
 */
package com.mivetix.onboarding.data.datasource

import com.mivetix.onboarding.domain.dao.model.FileEntity
import java.io.InputStream

/**
 * Files the onboarding creates, reads and copies (cache directory, content URIs, assets).
 */
interface FileSystemDataSource {
    fun createDirectory(directory: String)
    /**
     * directory defaults to null, which leaves the choice of folder to the implementation.
     */
    fun createFileFromBase64Content(base64Content: String, fileName: String, directory: String? = null): FileEntity
    fun createFileFromContent(content: InputStream, fileName: String, directory: String? = null): FileEntity
    fun createFileFromContentUri(contentUriString: String): FileEntity
    fun fileNameFromContentUri(contentUriString: String): String
    suspend fun compressFile(file: FileEntity, targetSizeInBytes: Long): FileEntity
    fun copyFileToDestinationUri(file: FileEntity, destinationUri: String)
    suspend fun getAssetInputStream(fileName: String): InputStream
}
