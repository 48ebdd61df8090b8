/*
 * Handles file work in the Android cache directory. It writes Base64 or stream bytes into temp
 * files that are labelled as PDF, and it copies content-URI data into temp files typed by the
 * content resolver's MIME type. It also reads display names, copies files out to destination URIs
 * and shrinks large images into JPEG copies. Content-URI copies and compressed images go through
 * createFile. compressFile and getAssetInputStream switch to the injected dispatcher, while the
 * other methods run on the caller's thread.
 */
package com.mivetix.onboarding.data.datasource.android

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat.JPEG
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import android.webkit.MimeTypeMap.getSingleton
import com.mivetix.onboarding.data.datasource.FileSystemDataSource
import com.mivetix.onboarding.data.extension.write
import com.mivetix.onboarding.data.extension.writeInputStream
import com.mivetix.onboarding.data.mapper.toMimeTypeEntity
import com.mivetix.onboarding.data.provider.ExceptionMessageProvider
import com.mivetix.onboarding.domain.common.model.MimeTypeEntity.APPLICATION_PDF
import com.mivetix.onboarding.domain.common.model.MimeTypeEntity.IMAGE_JPEG
import com.mivetix.onboarding.domain.dao.model.FileEntity
import com.mivetix.onboarding.domain.exception.DataRuntimeException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.math.floor
import kotlin.math.sqrt

internal class AndroidFileSystemDataSource(
  private val context: Context,
  private val exceptionMessageProvider: ExceptionMessageProvider,
  private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : FileSystemDataSource {

  override fun createDirectory(directory: String) {
    // The path is resolved under cacheDir and may be nested. The result of mkdirs is ignored, so
    // an existing directory is not an error.
    File("${context.cacheDir.absolutePath}/$directory").mkdirs()
  }

  override fun createFileFromBase64Content(
    base64Content: String,
    fileName: String,
    directory: String?,
  ): FileEntity {
    // Base64.DEFAULT decoding throws IllegalArgumentException on malformed input.
    val content = Base64.decode(base64Content, Base64.DEFAULT)
    return createFileFromByteArrayContent(content, fileName, directory)
  }

  /**
   * The whole stream is read into memory. readBytes doesn't close it, so the caller still owns and
   * closes the stream.
   */
  override fun createFileFromContent(
    content: InputStream,
    fileName: String,
    directory: String?,
  ): FileEntity =
    createFileFromByteArrayContent(
      content = content.readBytes(),
      fileName = fileName,
      directory = directory,
    )

  private fun createFileFromByteArrayContent(
    content: ByteArray,
    fileName: String,
    directory: String?,
  ): FileEntity {
    val inputStream = ByteArrayInputStream(content)
    // The subdirectory is not created here, so createDirectory must run first or createTempFile
    // throws IOException.
    val directoryFile = if (directory != null) File(context.cacheDir, directory) else context.cacheDir
    // fileName is only the prefix, so the real name gets random digits and a ".pdf" suffix, and
    // the type is APPLICATION_PDF whatever the bytes are.
    return File.createTempFile(fileName, ".pdf", directoryFile)
      .apply { writeInputStream(inputStream) }
      .run { FileEntity(path, APPLICATION_PDF) }
  }

  override fun createFileFromContentUri(contentUriString: String): FileEntity {
    if (contentUriString.isBlank()) {
      throw DataRuntimeException(message = exceptionMessageProvider.emptyContentUri())
    }

    val uri = Uri.parse(contentUriString)
    // The MIME type is resolved outside the try, so an unresolved type fails before any file is
    // created.
    val mimeType = resolveMimeType(uri)
    // A MIME type with no known extension gives an empty extension, so createFile produces a name
    // ending in a bare ".".
    val extension = getSingleton().getExtensionFromMimeType(mimeType)

    return try {
      val tempFile = createFile(prefix = FILE_CONTENT_PREFIX, extension = extension.orEmpty())
      val stream = FileOutputStream(tempFile)
      // A null stream from the resolver becomes a DataRuntimeException that names the URI.
      context.contentResolver.openInputStream(uri)?.use { inputStream ->
        inputStream.copyTo(stream, bufferSize = 1024)
      } ?: throw DataRuntimeException(message = exceptionMessageProvider.invalidContentUri(contentUriString))

      FileEntity(tempFile.path, mimeType.toMimeTypeEntity())
    } catch (e: FileNotFoundException) {
      throw DataRuntimeException(message = exceptionMessageProvider.fileNotFound(), e.cause)
    }
  }

  override fun fileNameFromContentUri(contentUriString: String): String {
    val uri = Uri.parse(contentUriString)
    // A null cursor, an empty cursor, a missing DISPLAY_NAME column or a null value all fall back
    // to DEFAULT_CONTENT_NAME.
    return context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
      if (cursor.moveToFirst()) {
        val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        if (index >= 0) cursor.getString(index) else null
      } else {
        null
      }
    } ?: DEFAULT_CONTENT_NAME
  }

  private fun resolveMimeType(parsedUri: Uri) = context.contentResolver.getType(parsedUri).run {
    this ?: throw DataRuntimeException(message = exceptionMessageProvider.mimeTypeUnresolved(parsedUri.path))
  }

  override suspend fun compressFile(file: FileEntity, targetSizeInBytes: Long): FileEntity =
    withContext(dispatcher) {
      when {
        // Only image MIME types are compressed; every other file comes back unchanged.
        file.mimeType.isImage() -> compressImage(file = file, targetSizeInBytes = targetSizeInBytes)
        else -> file
      }
    }

  override fun copyFileToDestinationUri(file: FileEntity, destinationUri: String) {
    val src = File(file.path)
    // If the resolver returns no output stream, the copy is silently skipped.
    context.contentResolver.openOutputStream(Uri.parse(destinationUri))
      ?.use { it.write(src.inputStream()) }
      ?: Unit
  }

  override suspend fun getAssetInputStream(fileName: String) = withContext(dispatcher) {
    // The caller receives an open asset stream and must close it.
    context.assets.open(fileName)
  }

  private fun compressImage(file: FileEntity, targetSizeInBytes: Long): FileEntity {
    // A file that BitmapFactory can't decode is returned as is.
    val originalImage = BitmapFactory.decodeFile(file.path)
      ?: return file

    // Files already under the target size are returned uncompressed.
    if (File(file.path).length() < targetSizeInBytes) return file

    // The output is always JPEG, even when the source was another image type.
    val compressedImageFile = createFile(
      prefix = FILE_COMPRESSED_PREFIX,
      extension = getSingleton().getExtensionFromMimeType(IMAGE_JPEG.raw).orEmpty(),
    )

    compressJpegImage(
      originalImage = originalImage,
      targetFile = compressedImageFile,
      targetSizeInBytes = targetSizeInBytes,
    )

    return file.copy(
      path = compressedImageFile.path,
      mimeType = IMAGE_JPEG,
    )
  }

  private fun compressJpegImage(
    originalImage: Bitmap,
    targetFile: File,
    targetSizeInBytes: Long,
  ) {
    val fullQualityDestOutputStream = ByteArrayOutputStream()
    originalImage.compress(JPEG, COMPRESSION_FULL_QUALITY, fullQualityDestOutputStream)

    // Reduce number of pixel to reach about the same targetFileSize when saving as JPEG (at full quality)
    val areaCoef = targetSizeInBytes.toDouble() / fullQualityDestOutputStream.size() *
      (originalImage.width * originalImage.height)
    // areaCoef is the pixel count expected to give the target size, and dimensionCoef is the new
    // height that keeps the aspect ratio. For example, take 4000x3000 pixels, 6,000,000 bytes at
    // full quality and a target of 1,500,000 bytes: areaCoef is 3,000,000, the height is
    // sqrt(3,000,000*3000/4000) = 1500 and the width is 3,000,000/1500 = 2000.
    val dimensionCoef = sqrt(areaCoef * originalImage.height / originalImage.width)

    val intermediateBitmap = Bitmap
      .createScaledBitmap(
        originalImage,
        floor(areaCoef / dimensionCoef).toInt(),
        floor(dimensionCoef).toInt(),
        true,
      )

    var targetFileOutputStream = ByteArrayOutputStream()
    intermediateBitmap.compress(JPEG, COMPRESSION_FULL_QUALITY, targetFileOutputStream)

    // Reduce quality until targetFileSize is reached
    var quality = COMPRESSION_FULL_QUALITY - COMPRESSION_STEP
    // Quality steps 95, 90, … 25, so there are at most 15 extra encodes. The result can still
    // exceed the target after quality 25.
    while (targetFileOutputStream.size() > targetSizeInBytes && quality >= MIN_COMPRESSION_ALLOWED) {
      targetFileOutputStream = ByteArrayOutputStream()
      intermediateBitmap.compress(JPEG, quality, targetFileOutputStream)
      quality -= COMPRESSION_STEP
    }
    Timber.d("Image compressed: ${areaCoef / dimensionCoef} X $dimensionCoef (${targetFileOutputStream.size()} Byte)")

    // The last encoding tried is written, even if it missed the target.
    FileOutputStream(targetFile).use { it.write(targetFileOutputStream.toByteArray()) }

    // Both bitmaps are recycled only after their bytes are written.
    originalImage.recycle()
    intermediateBitmap.recycle()
  }

  private fun createFile(prefix: String, extension: String): File {
    val file = File.createTempFile(prefix, ".$extension", context.cacheDir)
    file.createNewFile()
    // The temp file is only marked for deletion when the VM exits; nothing removes it earlier.
    file.deleteOnExit()
    return file
  }

  private companion object {
    const val FILE_CONTENT_PREFIX = "content_uri_"
    const val FILE_COMPRESSED_PREFIX = "content_compressed_uri_"
    const val DEFAULT_CONTENT_NAME = "Unknown"
    /**
     * These constants bound the quality search in compressJpegImage.
     */
    const val COMPRESSION_FULL_QUALITY = 100
    const val COMPRESSION_STEP = 5
    const val MIN_COMPRESSION_ALLOWED = 25
  }

}
