/*
 * Runs a camera capture screen for documents or selfies. It first secures camera permission, then
 * sets the layout, has the view model parse the launching intent, and attaches LiveData observers
 * that switch guides, hints, overlay, preview and dialogs as the view model's state changes. When
 * the user accepts a preview, the image bytes are written to a local file and its content URI is
 * appended to a list in the result intent. The activity then either moves to the card's back side
 * or returns that result. Permission and setup run on every resume, and observers are removed on
 * every pause, so the UI only reacts while the activity is resumed.
 */
package com.mivetix.onboarding.misnap.ui

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import androidx.activity.OnBackPressedCallback
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.lanlazo.misnap.ControllerFragment
import com.lanlazo.misnap.events.ShutdownEvent
import com.lanlazo.misnapcontroller.MiSnapFragment
import com.mivetix.onboarding.misnap.R
import com.mivetix.onboarding.misnap.exception.FileCreationException
import com.mivetix.onboarding.misnap.extension.gotoAppDetailsSettings
import com.mivetix.onboarding.misnap.ui.dialogfragment.MisnapCaptureHelpDialogFragment
import com.mivetix.onboarding.misnap.ui.dialogfragment.MisnapCaptureTimeoutDialogFragment
import com.mivetix.onboarding.misnap.ui.model.MisnapCaptureMode
import com.mivetix.onboarding.misnap.ui.model.MisnapCaptureWarningItem
import com.mivetix.onboarding.misnap.ui.provider.FileProvider
import com.mivetix.onboarding.misnap.ui.workflow.MisnapFacialCaptureFragment
import com.mivetix.onboarding.misnap.databinding.MisnapActivityCaptureBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import java.io.IOException
import kotlin.LazyThreadSafetyMode

/**
 * Implements both dialog listeners so that dismissing help or choosing a mode in the timeout
 * dialog restarts capture through the view model.
 */
class MisnapCaptureActivity : AppCompatActivity(),
    MisnapCaptureHelpDialogFragment.OnHelpDismissListener,
    MisnapCaptureTimeoutDialogFragment.Listener {

    /**
     * Inflated on first access, which is the setContentView call in initActivity. NONE skips
     * locking, so the first access has to happen on the main thread.
     */
    internal val binding: MisnapActivityCaptureBinding by lazy(LazyThreadSafetyMode.NONE) {
        MisnapActivityCaptureBinding.inflate(layoutInflater)
    }
    /**
     * Resolved through Koin and scoped to this activity, so it survives configuration changes
     * while the activity's views are rebuilt.
     */
    internal val captureViewModel: MisnapCaptureViewModel by viewModel()

    /**
     * Both modals stay null until setupHelpModal and setupTimeoutModal run inside initActivity,
     * which is why every use goes through safe calls.
     */
    private var helpModal: MisnapCaptureHelpDialogFragment? = null
    private var timeoutModal: MisnapCaptureTimeoutDialogFragment? = null

    private var missingPermissionDialog: AlertDialog? = null
    /**
     * Counts taps on the settings button. Once it reaches
     * TIMES_TO_SHOW_PERMISSION_DIALOG_BEFORE_FINISH, the next call to showMissingPermissionDialog
     * finishes the activity.
     */
    private var missingPermissionDialogCounter = 0

    /**
     * Read once from a boolean resource. It decides whether the MRZ alignment image may appear in
     * showCaptureUI and hideCaptureUI.
     */
    private val shouldShowMrzImage by lazy {
        resources.getBoolean(R.bool.misnap_show_mrz_image)
    }

    /**
     * Created disabled. onResume enables it and onPause disables it, so back is only intercepted
     * while resumed; ShutdownEvent is posted on the default EventBus before the activity finishes.
     */
    private val handleOnBackPressed = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            EventBus.getDefault().post(ShutdownEvent(4))
            this@MisnapCaptureActivity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with this activity as the lifecycle owner ties the callback to the activity,
        // so it is dropped when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, handleOnBackPressed)
    }

    override fun onResume() {
        super.onResume()
        // Running on every resume means that returning from app settings with the permission now
        // granted goes straight into initActivity, which redoes the whole setup each time.
        checkPermission()
        handleOnBackPressed.isEnabled = true
    }

    override fun onPause() {
        handleOnBackPressed.isEnabled = false
        // Pairs with setupObservers, which runs again on the next resume through checkPermission
        // and initActivity.
        removeObservers()
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        resultArray: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, resultArray)
        when (requestCode) {
            // camera permission request
            MisnapCaptureUxStateMachine.PERMISSION_REQUEST_CAMERA -> {
                // Only the first entry is checked because only CAMERA is requested. An empty
                // array, which happens when the request is interrupted, is treated as a denial.
                if (resultArray.isNotEmpty() && resultArray[0] == PackageManager.PERMISSION_GRANTED) {
                    runOnUiThread { initActivity() }
                } else {
                    runOnUiThread { showMissingPermissionDialog() }
                }
            }
        }
    }

    override fun onDismissHelp() {
        captureViewModel.startCapture()
    }

    override fun onCaptureModeSelected(mode: MisnapCaptureMode) {
        captureViewModel.startCapture(mode)
    }

    /**
     * If the view model reports no permission and the system says a rationale should be shown (the
     * user denied before), the explanatory dialog appears instead of a new request. Otherwise the
     * request is sent, and its answer arrives in onRequestPermissionsResult.
     */
    private fun checkPermission() {
        if (!captureViewModel.isCameraPermissionGranted) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.CAMERA
                )
            ) {
                runOnUiThread { showMissingPermissionDialog() }
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.CAMERA),
                    MisnapCaptureUxStateMachine.PERMISSION_REQUEST_CAMERA
                )
            }
        } else {
            initActivity()
        }
    }

    /**
     * Trace: the counter starts at 0, so the dialog shows. Tapping the button raises it to 1 and
     * opens app settings. On the next resume, if the rationale case comes up again, 1 >= 1 and
     * finish() is called.
     */
    private fun showMissingPermissionDialog() {
        if (missingPermissionDialogCounter >= TIMES_TO_SHOW_PERMISSION_DIALOG_BEFORE_FINISH) {
            finish()
        }

        // Cancelling the previous dialog keeps at most one missing-permission dialog on screen
        // across repeated resumes.
        missingPermissionDialog?.cancel()

        val builder = AlertDialog.Builder(this, R.style.Misnap_Theme_TransparentDialog)
        val view = View.inflate(builder.context, R.layout.misnap_dialog_missing_permission, null)
        // Back presses and outside taps do not dismiss the dialog; the positive button is its only
        // action.
        builder.setCancelable(false)
        builder.setView(view)
        missingPermissionDialog = builder.show()
        view?.findViewById<View>(R.id.positive_button)?.setOnClickListener {
            missingPermissionDialogCounter++
            this.gotoAppDetailsSettings(applicationContext.packageName)
        }
    }

    /**
     * Order matters here. The content view must be set before any binding view is touched, and
     * processIntent must run before captureType, orientation, screenshot blocking or settings are
     * read. An invalid intent ends with RESULT_CANCELED before any UI is wired.
     */
    private fun initActivity() {
        setContentView(binding.root)
        captureViewModel.processIntent(intent)
        if (!captureViewModel.isIntentValid) {
            Log.e(this::class.java.name, ERROR_MESSAGE_INVALID_INTENT)
            cancelActivity()
            return
        }

        // API 30 and above hide the status bar through the insets controller; older versions fall
        // back to the fullscreen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        window.setBackgroundDrawable(null)

        requestedOrientation = captureViewModel.getOrientation()
        // FLAG_SECURE keeps the window out of screenshots and screen recordings while capture is
        // in progress.
        if (captureViewModel.areScreenshotsBlocked) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        setupTextView()
        setupScanGuide()
        setupTimeoutModal()
        setupHelpModal()
        setupButtons()
        setupObservers()
        // From this point the view model receives the activity's lifecycle callbacks as a
        // lifecycle observer.
        lifecycle.addObserver(captureViewModel)
    }

    /**
     * Observers are kept as fields so that removeObservers can detach exactly the same instances
     * that setupObservers attached.
     */
    private val showOverlayObserver: Observer<Boolean> = Observer { shouldShow ->
        binding.overlayLayout.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    /**
     * Any emission also closes the preview and restores the capture UI, because a new capture
     * round is starting. The scanning hint is hidden while the manual button is offered.
     */
    private val showManualCaptureUIObserver: Observer<Boolean> = Observer { shouldShow ->
        binding.manualCaptureBtn.visibility = if (shouldShow) View.VISIBLE else View.GONE
        hideImagePreviewUI()
        showCaptureUI()
        if (shouldShow) {
            binding.scanningHintTv.visibility = View.GONE
        }
    }

    private val shouldFinishActivityObserver: Observer<Unit> = Observer {
        finish()
    }

    private val shouldShowConfirmationObserver: Observer<Unit> = Observer {
        showConfirmationUI()
    }

    /**
     * An open help dialog is closed first. Document captures then get the timeout dialog, whose
     * mode choice comes back through onCaptureModeSelected; other capture types reopen the help
     * dialog instead.
     */
    private val shouldShowTimeoutModalObserver: Observer<Unit> = Observer {
        helpModal?.takeIf { it.isVisible }?.dismiss()
        if (captureViewModel.captureType == MisnapCaptureViewModel.CaptureType.DOCUMENT) {
            timeoutModal?.safeShow(supportFragmentManager, TIMEOUT_MODAL_TAG)
        } else {
            helpModal?.safeShow(supportFragmentManager, HELP_MODAL_TAG)
        }
    }

    /**
     * A forced show hides the next button and clears the flag so the next emission doesn't force
     * it again. showNextButton stays false on this modal instance until setupHelpModal creates a
     * new one.
     */
    private val shouldShowHelpObserver: Observer<Unit> = Observer {
        if (captureViewModel.forceShowHelp) {
            helpModal?.showNextButton = false
            captureViewModel.forceShowHelp = false
        }
        helpModal?.safeShow(supportFragmentManager, HELP_MODAL_TAG)
    }

    /**
     * On false, the container's views are removed directly, without a fragment transaction.
     */
    private val loadCaptureFragmentObserver: Observer<Boolean> = Observer { shouldLoad ->
        if (shouldLoad) {
            loadCaptureFragment()
        } else {
            binding.misnapWorkflowFragmentContainer.removeAllViewsInLayout()
        }
    }

    /**
     * A null item hides the hint. Otherwise the message is shown with an optional drawable on the
     * left side, and a null imageResId leaves no drawable.
     */
    private val detectedWarningObserver: Observer<MisnapCaptureWarningItem?> = Observer { item ->
        if (item == null) {
            binding.scanningHintTv.visibility = View.GONE
        } else {
            binding.scanningHintTv.apply {
                visibility = View.VISIBLE
                text = getString(item.messageResId)
                setCompoundDrawablesWithIntrinsicBounds(
                    item.imageResId?.let {
                        ResourcesCompat.getDrawable(
                            this@MisnapCaptureActivity.resources, it, null
                        )
                    },
                    null, null, null
                )
            }
        }
    }

    /**
     * Observing with this activity as owner means updates are delivered only while the activity is
     * at least started.
     */
    private fun setupObservers() {
        this.apply {
            captureViewModel.shouldShowOverlay.observe(this, showOverlayObserver)
            captureViewModel.shouldShowManualCaptureUI.observe(this, showManualCaptureUIObserver)
            captureViewModel.shouldFinishActivity.observe(this, shouldFinishActivityObserver)
            captureViewModel.shouldShowConfirmation.observe(this, shouldShowConfirmationObserver)
            captureViewModel.shouldShowTimeoutModal.observe(this, shouldShowTimeoutModalObserver)
            captureViewModel.shouldShowHelp.observe(this, shouldShowHelpObserver)
            captureViewModel.loadCaptureFragment.observe(this, loadCaptureFragmentObserver)
            captureViewModel.detectedWarning.observe(this, detectedWarningObserver)
        }
    }

    private fun removeObservers() {
        captureViewModel.shouldShowOverlay.removeObserver(showOverlayObserver)
        captureViewModel.shouldShowManualCaptureUI.removeObserver(showManualCaptureUIObserver)
        captureViewModel.shouldFinishActivity.removeObserver(shouldFinishActivityObserver)
        captureViewModel.shouldShowConfirmation.removeObserver(shouldShowConfirmationObserver)
        captureViewModel.shouldShowTimeoutModal.removeObserver(shouldShowTimeoutModalObserver)
        captureViewModel.shouldShowHelp.removeObserver(shouldShowHelpObserver)
        captureViewModel.loadCaptureFragment.removeObserver(loadCaptureFragmentObserver)
        captureViewModel.detectedWarning.removeObserver(detectedWarningObserver)
    }

    /**
     * Exactly one alignment guide is visible, chosen by capture type.
     */
    private fun setupScanGuide() {
        binding.documentAlignmentGuide.visibility =
            if (captureViewModel.captureType == MisnapCaptureViewModel.CaptureType.DOCUMENT) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.faceAlignmentGuideImage.visibility =
            if (captureViewModel.captureType == MisnapCaptureViewModel.CaptureType.SELFIE) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * A document message is formatted with the document type's string; when getDocTypeString
     * returns null, null is passed as the format argument. Calling this again after switching to
     * the card's back refreshes the text for the new side.
     */
    @VisibleForTesting
    internal fun setupTextView() {
        val message = if (captureViewModel.captureType == MisnapCaptureViewModel.CaptureType.DOCUMENT) {
            getString(
                R.string.misnap_capture_tutorial_message,
                captureViewModel.getDocTypeString()?.let { getString(it) })
        } else {
            getString(R.string.misnap_facial_capture_tutorial_message)
        }
        binding.tutorialTv.text = message
    }

    /**
     * Manual capture shows a progress indicator and disables the button. showImagePreviewUI
     * re-enables the button and hideCaptureUI hides the progress once a frame arrives.
     */
    private fun setupButtons() {
        binding.backIv.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.manualCaptureBtn.setOnClickListener {
            binding.manualCaptureProgress.visibility = View.VISIBLE
            binding.manualCaptureBtn.isEnabled = false
            captureViewModel.manuallyCaptureFrame()
        }
        binding.retakeBtn.setOnClickListener {
            hideImagePreviewUI()
            showCaptureUI()
            captureViewModel.startCapture()
        }
        // Retake and use are hidden at once so the action cannot start twice. Settings are
        // attached to the result intent, the preview is saved, and then the flow either switches
        // to the card's back or sets the result and finishes. A failed save cancels the activity.
        binding.usePhotoBtn.setOnClickListener {
            binding.retakeBtn.visibility = View.GONE
            binding.usePhotoBtn.visibility = View.GONE
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    captureViewModel.resultIntent?.apply {
                        val settings = captureViewModel.settings
                        putExtra("MISNAP_CAPTURE_SETTINGS", settings)
                    }
                    captureViewModel.previewImage?.let {
                        try {
                            savePicture(it)
                        } catch (e: FileCreationException) {
                            Log.e(this::class.java.name, e.message ?: "")
                            cancelActivity()
                            return@let
                        } catch (e: IOException) {
                            Log.e(this::class.java.name, e.message ?: "")
                            cancelActivity()
                            return@let
                        }
                        if (captureViewModel.isIdCardFront) {
                            captureViewModel.switchToIdCardBack(intent)
                            // The text view is a UI element, so the refresh hops back to the main
                            // dispatcher from the IO block.
                            withContext(Dispatchers.Main) { setupTextView() }
                        } else {
                            setResult(captureViewModel.resultCode, captureViewModel.resultIntent)
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * The help modal is rebuilt on each initActivity with the view model's description. Tapping
     * help is routed through the view model, which answers through shouldShowHelp.
     */
    private fun setupHelpModal() {
        captureViewModel.getHelpDescription().apply {
            helpModal = MisnapCaptureHelpDialogFragment.newInstance(this)
        }
        binding.helpIv.setOnClickListener {
            captureViewModel.onHelpClicked()
        }
    }

    /**
     * Image fields are copied as given, while descriptions are resolved to strings only when their
     * resource IDs are present; absent ones leave the modal's defaults untouched.
     */
    private fun setupTimeoutModal() {
        timeoutModal = MisnapCaptureTimeoutDialogFragment.getInstance()

        captureViewModel.getTimeoutDescription().apply {
            val description = this
            this@MisnapCaptureActivity.timeoutModal?.apply {
                autoCaptureImage = description.autoCaptureImageId
                description.autoCaptureDescriptionResId?.also {
                    autoCaptureDescription = this@MisnapCaptureActivity.getString(it)
                }
                manualCaptureImage = description.manualCaptureImageId
                description.manualCaptureDescriptionResId?.also {
                    manualCaptureDescription = this@MisnapCaptureActivity.getString(it)
                }
            }
        }
    }

    private fun showConfirmationUI() {
        hideCaptureUI()
        showImagePreviewUI()
    }

    /**
     * The MRZ image appears only when the resource allows it and the document is a passport or an
     * ID card's back. The tutorial group is shown only in AUTO mode.
     */
    private fun showCaptureUI() {
        if (captureViewModel.captureType == MisnapCaptureViewModel.CaptureType.DOCUMENT) {
            binding.documentAlignmentGuide.visibility = View.VISIBLE
        } else {
            binding.faceAlignmentGuideImage.visibility = View.VISIBLE
        }
        binding.documentAlignmentMrzImage.visibility =
            if (shouldShowMrzImage &&
                (captureViewModel.settings?.documentType == "PASSPORT" || captureViewModel.isIdCardBack)
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.tutorialGroup.visibility =
            if (captureViewModel.captureMode == MisnapCaptureMode.AUTO) View.VISIBLE else View.GONE
    }

    /**
     * The document guide becomes INVISIBLE and keeps its layout space, while the face guide
     * becomes GONE. Here the MRZ image depends only on the resource flag.
     */
    private fun hideCaptureUI() {
        if (captureViewModel.captureType == MisnapCaptureViewModel.CaptureType.DOCUMENT) {
            binding.documentAlignmentGuide.visibility = View.INVISIBLE
        } else {
            binding.faceAlignmentGuideImage.visibility = View.GONE
        }
        binding.documentAlignmentMrzImage.visibility =
            if (shouldShowMrzImage) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.scanningHintTv.visibility = View.GONE
        binding.tutorialGroup.visibility = View.GONE
        binding.manualCaptureProgress.visibility = View.GONE
    }

    /**
     * Buttons switch to the preview state even when there is no preview image. Decoding runs on IO
     * and the views are updated on Main. The description follows documentType: "CheckBack" gives
     * the signature text, "CAMERA_ONLY" gives the selfie text, and anything else, including null,
     * gives the document text.
     */
    private fun showImagePreviewUI() {
        binding.manualCaptureBtn.visibility = View.GONE
        binding.manualCaptureBtn.isEnabled = true
        binding.tutorialBottomRectangle.visibility = View.VISIBLE
        binding.retakeBtn.visibility = View.VISIBLE
        binding.usePhotoBtn.visibility = View.VISIBLE
        val previewImage = captureViewModel.previewImage ?: return
        lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                BitmapFactory.decodeByteArray(
                    previewImage,
                    0,
                    previewImage.size
                )
            }
            withContext(Dispatchers.Main) {
                binding.preview.image.setImageBitmap(bitmap)
                binding.preview.description.setText(
                    when (captureViewModel.settings?.documentType) {
                        "CheckBack" -> R.string.misnap_preview_passport_signature_description
                        "CAMERA_ONLY" -> R.string.misnap_preview_selfie_description
                        else -> R.string.misnap_preview_document_description
                    }
                )
                binding.preview.root.visibility = View.VISIBLE
                binding.helpIv.visibility = View.GONE
            }
        }
    }

    private fun hideImagePreviewUI() {
        binding.retakeBtn.visibility = View.GONE
        binding.usePhotoBtn.visibility = View.GONE
        binding.preview.root.visibility = View.GONE
        binding.helpIv.visibility = View.VISIBLE
    }

    /**
     * Selfie capture loads the facial fragment and every other type loads MiSnapFragment. Using
     * replace keeps a single fragment in the container.
     */
    private fun loadCaptureFragment() {
        val container = R.id.misnapWorkflowFragmentContainer
        val fragment: ControllerFragment = when (captureViewModel.captureType) {
            MisnapCaptureViewModel.CaptureType.SELFIE -> MisnapFacialCaptureFragment()
            else -> MiSnapFragment()
        }
        supportFragmentManager
            .beginTransaction()
            .replace(container, fragment)
            .commit()
    }

    /**
     * The file name is the prefix, then epoch seconds, then the extension; for example, epoch
     * second 1000 gives compliance_file_1000.jpeg in the compliance folder. Moving to the system
     * zone does not change epoch seconds. FileCreationException and IOException propagate to the
     * caller in setupButtons.
     */
    internal fun savePicture(previewData: ByteArray) {
        val fileProvider = FileProvider(this)

        val file = fileProvider.createLocalFile(
            COMPLIANCE_DOCUMENTS_FOLDER,
            "$COMPLIANCE_DOCUMENTS_PREFIX_FILENAME${
                ZonedDateTime.now()
                    .withZoneSameInstant(ZoneId.systemDefault())
                    .toEpochSecond()
            }$COMPLIANCE_DOCUMENTS_FILENAME_EXTENSION"
        )
        file.writeBytes(previewData)
        val fileUri = fileProvider.getContentUri(file)

        val intent = captureViewModel.resultIntent
        // The existing URI list is read from the result intent, or a new one is started. The new
        // URI is appended and the list is written back, so each save adds one entry after those
        // already stored. With no result intent, the list is built but not stored.
        val listUsedForDataCapture =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                @Suppress("UNCHECKED_CAST")
                intent?.getSerializableExtra(RESULT_URI_LIST_DATA, ArrayList::class.java) as ArrayList<Uri>?
            } else {
                @Suppress("DEPRECATION", "UNCHECKED_CAST")
                intent?.getSerializableExtra(RESULT_URI_LIST_DATA) as? ArrayList<Uri>
            } ?: ArrayList<Uri>())
                .apply { add(fileUri) }

        captureViewModel.resultIntent?.putExtra(
            RESULT_URI_LIST_DATA,
            listUsedForDataCapture
        )
    }

    /**
     * Sets RESULT_CANCELED, which the invalid intent case and failed saves use to end the screen
     * without a result.
     */
    internal fun cancelActivity() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Skips showing when a fragment with the same tag is already in the manager, so repeated
     * events do not stack copies of the same dialog.
     */
    private fun DialogFragment.safeShow(fragmentManager: FragmentManager, tag: String) {
        if (fragmentManager.findFragmentByTag(tag) == null) {
            show(fragmentManager, tag)
        }
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        // returning true keeps the screen reader from reading the screen content
        return true
    }

    companion object {
        private const val ERROR_MESSAGE_INVALID_INTENT = "The intent was invalid! Canceling activity..."
        /**
         * With a value of 1, the user gets one trip to app settings before a further rationale
         * case ends the activity.
         */
        const val TIMES_TO_SHOW_PERMISSION_DIALOG_BEFORE_FINISH = 1
        /**
         * The same key is used to read and write the URI list, and it is where callers find the
         * saved files in the result intent.
         */
        const val RESULT_URI_LIST_DATA = "RESULT_URI_LIST_DATA"
        @VisibleForTesting
        internal const val COMPLIANCE_DOCUMENTS_FOLDER = "compliance"
        @VisibleForTesting
        internal const val COMPLIANCE_DOCUMENTS_PREFIX_FILENAME = "compliance_file_"
        @VisibleForTesting
        internal const val COMPLIANCE_DOCUMENTS_FILENAME_EXTENSION = ".jpeg"
        /**
         * The tags let safeShow detect a modal that is already shown.
         */
        @VisibleForTesting
        internal const val HELP_MODAL_TAG = "helpModal"
        @VisibleForTesting
        internal const val TIMEOUT_MODAL_TAG = "timeoutModal"
    }
}
