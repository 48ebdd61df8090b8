package com.mivetix.onboarding.presentation.ui.screen.base

import android.Manifest
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import java.io.File

/**
 * A [AFragment] that provides camera and file access
 *
 * You will be notified of the selected file via [onFileUriReceived]
 * or any issues via [onErrorReceived]
 *
 * You can start a file-picker with [openFileSelector]
 * and a camera with [openCamera]
 */
abstract class FileAccessFragment<Data, ScopedDestination : OnboardingEvent.Route> : AFragment<Data, ScopedDestination>() {

    enum class CameraError {
        CAMERA_NOT_AUTHORIZED,
        FILE_NOT_FOUND
    }

    companion object {
        private const val CAMERA_EXTENSION = ".jpg"
        private const val FILE_PROVIDER_NAME = ".onboarding-provider"
        private const val STATE_CAMERA_FILE_URI = "state_camera_file_uri"
    }

    private var cameraFileUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        savedInstanceState?.getParcelable<Uri>(STATE_CAMERA_FILE_URI)?.let { cameraFileUri = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_CAMERA_FILE_URI, cameraFileUri)
    }

    /**
     * These launchers are registered as property initializers. The Activity Result API requires
     * registration before the fragment is started.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            handleCameraPermission(isGranted)
        }

    private val openCameraLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSaved ->
            handleTakePicture(isSaved)
        }

    private val openFileLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { fileUri ->
            handleFile(fileUri)
        }

    /**
     * Opens a file selector a user side to chose a file corresponding to one of the [mimeType]
     */
    fun openFileSelector(mimeType: List<String>) {
        openFileLauncher.launch(mimeType.toTypedArray())
    }

    /**
     * Opens user camera
     * After the picture is taken, it will be received in [onFileUriReceived]
     * The camera permission is requested first; if it is denied, [onErrorReceived] is called
     */
    fun openCamera() {
        // The camera opens only from the permission result. A denial is reported as
        // CAMERA_NOT_AUTHORIZED.
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    private fun launchCamera() {
        // The URI is stored before launching so handleTakePicture can deliver the file the camera
        // writes into.
        val newCameraFile = generateFileForPicture().also {
            cameraFileUri = it
        }
        openCameraLauncher.launch(newCameraFile)
    }

    private fun generateFileForPicture(): Uri {
        val cameraDirectory = File(requireContext().cacheDir.absolutePath + "/camera")
        if (!cameraDirectory.exists()) {
            cameraDirectory.mkdirs()
        }
        // createTempFile puts a random part between the prefix and ".jpg", so repeated shots get
        // distinct files. The prefix must be at least three characters or it throws.
        val file = File.createTempFile(
            cameraFileName,
            CAMERA_EXTENSION,
            cameraDirectory
        ).apply {
            createNewFile()
        }

        // The authority is the package name plus ".onboarding-provider". It must match a declared
        // FileProvider, or getUriForFile throws.
        return FileProvider.getUriForFile(
            requireContext(),
            "${requireContext().packageName}$FILE_PROVIDER_NAME",
            file
        )
    }

    private fun handleCameraPermission(cameraAccepted: Boolean) {
        if (cameraAccepted) {
            launchCamera()
        } else {
            onErrorReceived(CameraError.CAMERA_NOT_AUTHORIZED)
        }
    }

    private fun handleFile(fileUri: Uri?) {
        // A cancelled picker yields null, and then nothing is reported.
        fileUri?.let {
            onFileUriReceived(Media(it, Media.Source.FILE_SYSTEM))
        }
    }

    private fun handleTakePicture(saved: Boolean) {
        // The stored URI is cleared before any check, so each one is delivered at most once.
        val fileUri = cameraFileUri?.also {
            cameraFileUri = null
        }
        if (!saved) {
            // An unsaved or cancelled picture returns silently, with no error.
            return
        } else if (fileUri != null) {
            onFileUriReceived(Media(fileUri, Media.Source.CAMERA))
        } else {
            onErrorReceived(CameraError.FILE_NOT_FOUND)
        }
    }

    /**
     * Method to override to receive the [Media] that was selected
     */
    abstract fun onFileUriReceived(media: Media)

    /**
     * Method to override to receive any error on camera access
     */
    abstract fun onErrorReceived(error: CameraError)

    /**
     * @return File name to use if a picture is taken
     */
    abstract val cameraFileName: String
}
