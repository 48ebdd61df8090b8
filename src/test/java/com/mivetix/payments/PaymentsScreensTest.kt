/*
 * Robolectric tests that open the payments screens in the fake environment, either through
 * PaymentsTab composed in a plain FragmentActivity or through PaymentsMainActivity started with a
 * StartDestination extra. Each test polls with waitFor and calls idle() on every round, so
 * snapshot changes are applied and the main looper runs before the state is read again. Screens
 * are checked through the navigation controller's current destination and through texts read from
 * the Compose semantics trees under the window's views. The QR test replaces the barcode decoder
 * and feeds one synthetic frame to the bound ImageAnalysis.
 */
package com.mivetix.payments

import android.Manifest
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.snapshots.Snapshot
import androidx.fragment.app.FragmentActivity
import com.mivetix.android.framework.accountV2.root.presentation.PaymentsTab
import com.mivetix.android.framework.common.ui.LocalFragmentManager
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.payments.PaymentsTestSupport.await
import com.mivetix.payments.domain.paymentslist.usecase.PaymentListUseCase.PaymentListState
import com.mivetix.payments.presentation.ui.screen.main.MainFragment
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.mivetix.payments.presentation.ui.screen.paymentdetails.PaymentDetailsFragmentArgs
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.mivetix.payments.PaymentsTestSupport.loadModule
import com.mivetix.payments.PaymentsTestSupport.waitFor
import com.mivetix.payments.presentation.PaymentsEnvironment
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.navigation.model.StartDestination
import com.mivetix.payments.presentation.ui.screen.PaymentsMainActivity
import com.mivetix.android.host.closeActivities
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** Payments screens as PaymentsMainActivity opens them for a start destination (fake environment). */
@RunWith(RobolectricTestRunner::class)
class PaymentsScreensTest {

    /**
     * Each test starts with the payments module loaded on the fake environment; loadModule fails
     * the test if the main fragment is never delivered.
     */
    @Before
    fun setUp() = loadModule(PaymentsEnvironment.FAKE)

    @After
    fun tearDown() {
        // Activities are closed before Koin is stopped, so anything resolved while they shut down
        // is still declared.
        closeActivities()
        stopKoin()
    }

    @Test
    fun accountTabShowsThePaymentsMainScreen() {
        // A bare FragmentActivity stands in for the Account tab; PaymentsTab gets this activity's
        // fragment manager through LocalFragmentManager, which is where MainFragment is looked up
        // below.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContent {
            CompositionLocalProvider(LocalFragmentManager provides activity.supportFragmentManager) {
                SQTheme { PaymentsTab() }
            }
        }
        // Polls until the fragment manager holds a MainFragment, and single() then also fails if
        // more than one was added.
        val main = waitFor({ idle(); activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>() }) { it.isNotEmpty() }.single()
        // The fragment's own list (activity-scoped view model), loaded from the fake environment.
        val list = main.paymentListViewModel.viewStates.await<PaymentListState.Success>().paymentList
        // The first beneficiary of the fake list.
        assertEquals("eBill payment John Smith", list.paymentListItemUi!!.first().beneficiaryName)
        assertTrue(main.isResumed)
    }

    @Test
    fun customerCare() {
        // start() has already run the activity up to resumed and idled once.
        val activity = start(StartDestination.ToCustomerCare).get()
        val title = activity.getString(R.string.payments_customer_care_title)
        // Waits until the title appears among the texts of any Compose root in the window.
        waitFor({ idle(); texts(activity.window.decorView) }) { title in it }
        assertTrue(currentDestination(activity) == R.id.customerCareFragment)
    }

    @Test
    fun scanQrBill() {
        val application = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA)
        // Only a 64-pixel-wide image decodes to the sample bill; frame() is 64 x 64, so its one
        // frame yields QR_BILL and any other image yields no code.
        BarcodeScanning.decoder = { image -> if (image.width == 64) listOf(QR_BILL) else emptyList() }
        val activity = start(StartDestination.ToQrBill).get()
        // Polls until the screen has bound an ImageAnalysis use case to the camera provider.
        val analysis = waitFor({ idle(); ProcessCameraProvider.getInstance(activity).get().boundUseCases }) { uses ->
            uses.any { it is ImageAnalysis }
        }.filterIsInstance<ImageAnalysis>().first()

        // One frame is enough for the scan to finish.
        assertTrue(analysis.analyze(frame()))

        // The scanned bill leads straight to the payment details screen.
        waitFor({ idle(); currentDestination(activity) }) { it == R.id.paymentDetailsFragment }
        // The details screen's arguments are read back from the current back stack entry.
        val args = PaymentDetailsFragmentArgs.fromBundle(navHost(activity).navController.currentBackStackEntry!!.arguments!!)
        // Each expected value comes from QR_BILL: IBAN at index 3, creditor name at 5, reference
        // at 28, amount at 18, currency at 19, postcode and town at 8 and 9, country at 10,
        // message at 29.
        assertEquals("CH4431999123000889012", args.beneficiary.iban)
        assertEquals("Robert Schneider AG", args.beneficiary.name)
        assertEquals("210000000003139471430009017", args.beneficiary.referenceNumber)
        assertEquals(BigDecimal("1949.75"), args.currencyAmount!!.amount)
        assertEquals("CHF", args.currencyAmount!!.currency)
        // The address itself is the failure message, so a mismatch shows what was built.
        assertTrue(args.address!!.fullAddress, args.address!!.fullAddress.contains("2501 Biel"))
        assertEquals("CH", args.address!!.country)
        assertEquals(PaymentTypeItem.QR, args.paymentType)
        assertEquals("Order from 15.10.2020", args.remittanceInfo)
    }

    @Test
    fun aCameraRefusedForGoodLeavesTheWayToEnterThePaymentByHandVisible() {
        // The camera is not granted in this test, so the screen asks for it.
        val activity = start(StartDestination.ToQrBill).get()
        val request = waitFor({ idle(); shadowOf(activity).lastRequestedPermission }) { it != null }!!
        // refused for good: denied, with no rationale to show
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val manual = activity.getString(R.string.payments_qr_fallback_to_manual)
        // Polls until the manual-entry text is on screen and not in an alpha-0 layer; null
        // (absent) and true both keep it polling.
        waitFor({ idle(); isTransparent(activity.window.decorView, manual) }) { it == false }
    }

    /** One camera frame of 64 x 64 pixels, upright. */
    private fun frame() = object : ImageProxy {
        // Rotation 0 keeps the frame upright.
        override val imageInfo = object : ImageInfo { override val rotationDegrees = 0 }
        // The width of 64 is what the decoder set in scanQrBill checks for.
        override fun toBitmap(): Bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        override fun close() = Unit
    }

    private fun start(destination: StartDestination): ActivityController<PaymentsMainActivity> {
        // The start destination travels under the "DESTINATION_ID" extra.
        val intent = Intent(ApplicationProvider.getApplicationContext(), PaymentsMainActivity::class.java)
            .putExtra("DESTINATION_ID", destination)
        // setup() takes the activity through create, start and resume; idle() then lets the first
        // frame settle.
        return Robolectric.buildActivity(PaymentsMainActivity::class.java, intent).setup().also { idle() }
    }

    /**
     * Throws if no NavHostFragment has been added yet.
     */
    private fun navHost(activity: PaymentsMainActivity) =
        activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment

    /**
     * Null while the nav controller has no current destination.
     */
    private fun currentDestination(activity: PaymentsMainActivity): Int? =
        navHost(activity).navController.currentDestination?.id

    /**
     * QR_BILL is also the base payload that QrBillRulesTest edits line by line; its lines are
     * joined with CRLF, so list indices are line numbers from 0.
     */
    companion object {
        /** A Swiss QR-bill payload (Swiss Payment Standards 2.0): QR-IBAN, QR reference, structured addresses. */
        val QR_BILL = listOf(
            "SPC", "0200", "1", "CH4431999123000889012",
            "S", "Robert Schneider AG", "Rue du Lac", "1268", "2501", "Biel", "CH",
            "", "", "", "", "", "", "",
            "1949.75", "CHF",
            "S", "Pia-Maria Rutschmann-Schnyder", "Grosse Marktgasse", "28", "9400", "Rorschach", "CH",
            "QRR", "210000000003139471430009017", "Order from 15.10.2020", "EPD",
            "//S1/10/1234/11/201021/30/102673386/32/7.7/40/0:30",
        ).joinToString("\r\n")
    }

    /**
     * One frame: snapshot changes are announced (as the Compose test rules do; Compose's own
     * announcer starts once per JVM and does not survive Robolectric's reset between tests).
     */
    private fun idle() {
        // Without this, state written outside composition would not trigger recomposition here.
        Snapshot.sendApplyNotifications()
        // Runs main-looper tasks due within the next 20 ms.
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    /** Whether the [text] on screen is drawn in a layer of alpha 0 (null while it is not there). */
    private fun isTransparent(view: View, text: String): Boolean? {
        val nodes = mutableListOf<SemanticsNode>()
        fun walk(v: View) {
            // For each Compose root, generateSequence yields the semantics tree level by level
            // (root, its children, their children) until a level is empty.
            if (v is RootForTest) nodes += generateSequence(listOf(v.semanticsOwner.rootSemanticsNode)) { it.flatMap { n -> n.children }.ifEmpty { null } }.flatten()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        // A match needs one text entry equal to the whole string; a partial text does not count.
        val node = nodes.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } } ?: return null
        // Walks from the node's layout up through its parents and matches on the modifier's
        // toString containing "alpha=0.0"; a layer hidden any other way is not found.
        return generateSequence(node.layoutInfo) { it.parentInfo }.any { info -> info.getModifierInfo().any { "alpha=0.0" in it.modifier.toString() } }
    }

    private fun texts(view: View): List<String> {
        val into = mutableListOf<String>()
        fun walk(v: View) {
            if (v is RootForTest) {
                // Breadth-first walk: removeFirst takes the oldest node and its children go to the
                // back.
                val stack = ArrayDeque(listOf(v.semanticsOwner.rootSemanticsNode))
                while (stack.isNotEmpty()) {
                    val node = stack.removeFirst()
                    // A node holding several text entries adds each one separately.
                    node.config.getOrNull(SemanticsProperties.Text)?.forEach { into += it.text }
                    stack.addAll(node.children)
                }
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return into
    }
}
