/*
 * Drives MisnapCaptureActivity through a document capture of both sides of an ID card in manual
 * mode, then checks that the activity returns two picture URIs. The test grants the camera
 * permission and starts the activity with the capture settings and type extras. For each side it
 * selects manual mode, delivers a picture to MiSnapCamera, takes the picture and confirms it.
 * After the front, the activity's intent should switch to the back's settings; after the back, the
 * activity finishes with RESULT_OK. tearDown closes the activities before stopping Koin.
 */
package com.mivetix.onboarding

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.lanlazo.misnap.ControllerFragment.JOB_SETTINGS
import com.lanlazo.misnap.camera.MiSnapCamera
import com.mivetix.onboarding.OnboardingTestSupport.settle
import com.mivetix.onboarding.misnap.ui.MisnapCaptureActivity
import com.mivetix.onboarding.misnap.ui.MisnapCaptureViewModel
import com.mivetix.onboarding.misnap.ui.model.MisnapCaptureMode
import com.mivetix.onboarding.misnap.ui.settings.MisnapCaptureSettings
import com.mivetix.onboarding.presentation.OnboardingEnvironment
import com.mivetix.android.host.closeActivities
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/**
 * The identification job's capture: MisnapCaptureActivity as the ID card screen starts it, with the
 * camera stand-in (stubs/misnap) giving the pictures a user takes in manual capture mode.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingCaptureTest {
    @After
    fun tearDown() {
        // Closes the activity before Koin stops, so it is not left running on a graph that no
        // longer exists.
        closeActivities()
        stopKoin()
    }

    @Test
    fun identificationCapturesBothIdCardSidesWithTheCamera() {
        OnboardingTestSupport.initializeLibrary(OnboardingEnvironment.FAKE)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Granted before the activity is built, so the capture can open the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // the intent the ID card screen starts the capture with
        val intent = Intent(app, MisnapCaptureActivity::class.java)
            .putExtra("MISNAP_CAPTURE_SETTINGS", MisnapCaptureSettings("ID_CARD_FRONT"))
            .putExtra("MISNAP_CAPTURE_TYPE", MisnapCaptureViewModel.CaptureType.DOCUMENT)
        // setup takes the activity through create, start and resume.
        val capture = Robolectric.buildActivity(MisnapCaptureActivity::class.java, intent).setup().get()
        repeat(2) { side ->
            // the user picks manual capture (as the capture-timeout dialog offers)
            capture.onCaptureModeSelected(MisnapCaptureMode.MANUAL)
            idle()
            // The assertion fails this side if deliverPicture reports false.
            assertTrue("side $side: the camera runs", MiSnapCamera.deliverPicture(OnboardingTestSupport.photo(), 64, 48))
            capture.findViewById<View>(com.mivetix.onboarding.misnap.R.id.manualCaptureBtn)!!.performClick()
            idle()
            val usePhoto = capture.findViewById<View>(com.mivetix.onboarding.misnap.R.id.usePhotoBtn)!!
            assertEquals("side $side: the photo is shown for confirmation", View.VISIBLE, usePhoto.visibility)
            usePhoto.performClick()
            // the front is followed by the back in the same activity
            settle { if (side == 0) capture.intent.getStringExtra(JOB_SETTINGS).orEmpty().contains("ID_CARD_BACK") else capture.isFinishing }
            idle()
        }
        settle { capture.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(capture).resultCode)
        @Suppress("UNCHECKED_CAST")
        val pictures = shadowOf(capture).resultIntent.getSerializableExtra(MisnapCaptureActivity.RESULT_URI_LIST_DATA) as ArrayList<Uri>
        // One URI per side.
        assertEquals(2, pictures.size)
    }

    /**
     * Ten rounds of 100 ms on the main looper's clock, each followed by a 10 ms real sleep, so
     * work on other threads can post back between rounds.
     */
    private fun idle() = repeat(10) { ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100)); Thread.sleep(10) }

}
