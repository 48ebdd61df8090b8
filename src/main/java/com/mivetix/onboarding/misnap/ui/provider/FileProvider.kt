/*
 * Creates empty files in named subfolders of the app's cache or internal files directory, maps
 * files to content URIs through the androidx FileProvider, looks up MIME types through the content
 * resolver, and empties an internal subfolder. Both create methods make the folder first, then the
 * file, and report any failure as FileCreationException.
 */
package com.mivetix.onboarding.misnap.ui.provider

import android.content.Context
import android.net.Uri
import android.util.Log

import com.mivetix.onboarding.misnap.exception.FileCreationException
import com.mivetix.onboarding.misnap.extension.getProviderAuthority

import java.io.File
import java.io.IOException

internal class FileProvider(private val context: Context) : FileProviderInterface {

    @Throws(FileCreationException::class)
    override fun createTemporaryFile(folderName: String, fileName: String): File {
        val cacheFolder = File(context.cacheDir, folderName)
        val cacheFile = File(cacheFolder, fileName)

        try {
            // The folder must exist before createNewFile; if mkdirs fails, control falls through
            // to the throw below.
            if (cacheFolder.exists() || cacheFolder.mkdirs()) {
                // The result of createNewFile is ignored, so an existing file is returned as it is
                // rather than causing a failure.
                cacheFile.createNewFile()
                return cacheFile
            }
        } catch (ioException: IOException) {
            Log.e(this::class.java.name, ioException.message ?: "")
        }
        throw FileCreationException(fileName)
    }

    @Throws(FileCreationException::class)
    override fun createLocalFile(folderName: String, fileName: String): File {
        val localFolder = File(context.filesDir, folderName)
        val localFile = File(localFolder, fileName)
        try {
            if (localFolder.exists() || localFolder.mkdirs()) {
                localFile.createNewFile()
                return localFile
            }
        } catch (ioException: IOException) {
            throw FileCreationException(fileName)
        }
        throw FileCreationException(fileName)
    }

    override fun getContentUri(file: File): Uri =
        androidx.core.content.FileProvider.getUriForFile(context, context.getProviderAuthority(), file)

    override fun getMimeType(contentUri: Uri): String? = context.contentResolver.getType(contentUri)

    override fun clearLocalFolder(folderName: String) {
        val directory = File(context.filesDir, folderName)
        // listFiles gives null for a missing folder, so nothing happens then; only direct children
        // are deleted.
        directory.listFiles()?.forEach {
            it.delete()
        }
    }
}
