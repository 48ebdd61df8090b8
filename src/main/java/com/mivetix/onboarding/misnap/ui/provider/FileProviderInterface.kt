/*
 * Contract for creating cache and internal files, mapping them to content URIs and MIME types, and
 * clearing an internal folder; both create methods declare FileCreationException.
 */
package com.mivetix.onboarding.misnap.ui.provider

import android.net.Uri

import com.mivetix.onboarding.misnap.exception.FileCreationException

import java.io.File

internal interface FileProviderInterface {

    @Throws(FileCreationException::class)
    fun createTemporaryFile(folderName: String, fileName: String): File

    @Throws(FileCreationException::class)
    fun createLocalFile(folderName: String, fileName: String): File

    fun getContentUri(file: File): Uri

    fun getMimeType(contentUri: Uri): String?

    fun clearLocalFolder(folderName: String)
}
