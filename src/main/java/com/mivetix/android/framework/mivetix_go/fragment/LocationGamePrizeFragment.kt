/*
 * Shows a bottom-sheet dialog for one location's prize and lets the user catch it only while the
 * device is within a set distance of that location. The location and promotion id come from the
 * arguments written by newInstance; onResume asks for fine-location permission and then starts
 * provider updates, and each fix goes to onLocationChanged, which sets canCatchPrize and
 * re-animates the views. A touch on the spin area goes through SpinViewGestureListener, which is
 * given shouldSpinView; when canCatchPrize is set, that method sends a hashed catch request whose
 * result comes back to onResponse or onFailure. The view fields are cleared in onDestroyView, so
 * later callbacks reach them through null-safe calls.
 */
package com.mivetix.android.framework.mivetix_go.fragment

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.location.Criteria
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationProvider
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.fragment.app.DialogFragment
import androidx.core.content.ContextCompat
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.mivetix_go.R
import com.mivetix.android.framework.mivetix_go.extension.setImageCall
import com.mivetix.android.framework.mivetix_go.listener.SpinViewGestureListener
import com.mivetix.android.framework.mivetix_go.model.Location
import com.mivetix.android.framework.mivetix_go.network.MivetixGoServices

import java.net.HttpURLConnection

import kotlin.math.abs

import okhttp3.ResponseBody

import okio.ByteString

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves as its own Retrofit callback and LocationListener, so the location manager and the catch
 * request report straight back to this fragment.
 */
class LocationGamePrizeFragment : DialogFragment(), Callback<Any>, LocationListener {

    /**
     * Read lazily from the arguments on first use; it throws if the arguments or the extra are
     * missing.
     */
    private val location: Location by lazy {
        arguments!!.getParcelable<Location>(EXTRA_LOCATION)!!
    }
    /**
     * Defaults to 0 when the extra is missing, since Bundle.getLong does not throw.
     */
    private val promotionId: Long by lazy {
        arguments!!.getLong(EXTRA_PROMOTION_ID)
    }

    /**
     * Set only by onLocationChanged; it starts false, so the message rather than the spin view is
     * shown until a fix arrives within range.
     */
    private var canCatchPrize = false

    private var message: TextView? = null
    private var progress: ProgressBar? = null
    private var spin: ImageView? = null

    /**
     * Inflates the layout here and calls onViewCreated by hand, since no onCreateView override
     * supplies a view for the framework to pass to it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentView = LayoutInflater.from(context)
                .inflate(R.layout.sq_fragment_location_game_prize, null, false)
        onViewCreated(contentView, savedInstanceState)

        val dialog = object : BottomSheetDialog(context!!, theme) {

            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)

                // In two-pane layouts the sheet wraps its content width instead of spanning the
                // window.
                if (Mivetix.getInstance().hasTwoPanes()) {
                    window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT)
                }
            }
        }

        dialog.setContentView(contentView)

        return dialog
    }

    override fun onDestroyView() {
        message = null
        progress = null
        spin = null

        super.onDestroyView()
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }

    /**
     * distanceBetween writes metres into results[0]; the MAX_VALUE seed keeps canCatchPrize false
     * if nothing is written. Example: a fix 25 m away gives 25 < 30, so the prize becomes
     * catchable; at 31 m it does not.
     */
    override fun onLocationChanged(location: android.location.Location) {
        val results = FloatArray(1) { Float.MAX_VALUE }
        android.location.Location.distanceBetween(
                location.latitude,
                location.longitude,
                this.location.latitude,
                this.location.longitude,
                results
        )

        canCatchPrize = abs(results[0]) < MIN_DISTANCE_TO_PRIZE
        updateViewsState()
    }

    /**
     * Stops updates whenever the fragment leaves the foreground; onResume restarts them through
     * checkPermission.
     */
    override fun onPause() {
        val locationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager.removeUpdates(this)

        super.onPause()
    }

    /**
     * removeUpdates drops every registration of this listener, not only the one for the given
     * provider.
     */
    override fun onProviderDisabled(provider: String) {
        val locationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager.removeUpdates(this)
    }

    override fun onProviderEnabled(provider: String) {
        // Re-registers only when permission is granted, since requestLocationUpdates needs it.
        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val locationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationManager.requestLocationUpdates(provider, LOCATION_UPDATES_TIME, LOCATION_UPDATES_DISTANCE, this)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE_PERMISSION -> {
                // An empty grant array counts as a denial and leaves the screen through goBack.
                val firstGrantedResult = grantResults.firstOrNull()
                if (firstGrantedResult == null || firstGrantedResult != PackageManager.PERMISSION_GRANTED) {
                    Mivetix.getInstance().goBack()
                } else {
                    requestLocationUpdates()
                }
            }
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (!response.isSuccessful) {
            // 405 means the prize was already caught and 410 that it is not available; the toasts
            // are skipped once the fragment has no context.
            when (response.code()) {
                HttpURLConnection.HTTP_BAD_METHOD -> context?.let { context ->
                    Toast.makeText(context, R.string.sq_prize_already_caught, Toast.LENGTH_SHORT).show()
                }
                HttpURLConnection.HTTP_GONE -> context?.let {
                    Toast.makeText(it, R.string.sq_prize_not_available, Toast.LENGTH_SHORT).show()
                }
                else -> NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, null)
            }

            return
        }

        // On success the bar shows the cached current quantity minus giftQuantity, while the
        // Location model stays unchanged. For example, 10 current and 1 gift shows 9.
        progress?.progress = location.prize!!.currentQuantity - location.prize!!.giftQuantity
    }

    override fun onResume() {
        super.onResume()

        // Checking here re-establishes permission and updates each time the dialog returns to the
        // foreground.
        checkPermission()
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {
        // Maps provider status onto the enable and disable handlers, so an unavailable provider
        // stops updates and an available one restarts them.
        when (status) {
            LocationProvider.OUT_OF_SERVICE,
            LocationProvider.TEMPORARILY_UNAVAILABLE -> onProviderDisabled(provider)
            LocationProvider.AVAILABLE -> onProviderEnabled(provider)
        }
    }

    /**
     * Called from onCreateDialog with the inflated layout; binds the three kept views and fills
     * the others once from the Location argument.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        message = view.findViewById(R.id.message)
        progress = view.findViewById(R.id.progress)
        spin = view.findViewById(R.id.spin)
        val imageView = view.findViewById<ImageView>(R.id.image)
        val itemsRemainingView = view.findViewById<TextView>(R.id.items_remaining)
        val location = view.findViewById<TextView>(R.id.location)
        val prize = view.findViewById<TextView>(R.id.prize)

        val accentColor = ContextCompat.getColor(context!!, R.color.sq_accent)
        val prizeView = view.findViewById<FrameLayout>(R.id.spin_parent)
        val spinViewGestureListener = GestureDetector(context, SpinViewGestureListener(spin, ::shouldSpinView))

        val imageCall = Services
                .account(MivetixGoServices::class.java)
                .getLocationImage(this.location.id)

        // The bar runs from 0 to maxQuantity and starts at currentQuantity, with the accent colour
        // multiplied over its drawable.
        progress?.let {
            it.max = this.location.prize!!.maxQuantity
            it.progress = this.location.prize!!.currentQuantity
            it.progressDrawable.setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY)
        }


        imageView!!.contentDescription = this.location.locationName
        imageView!!.setImageCall(imageCall)

        // currentQuantity both picks the plural form and fills in the number.
        itemsRemainingView!!.text = resources.getQuantityString(
                R.plurals.sq_items_remaining,
                this.location.prize!!.currentQuantity,
                this.location.prize!!.currentQuantity
        )

        // The local location and prize views shadow the properties here, hence this.location for
        // the argument.
        location!!.text = this.location.locationName
        prize!!.text = this.location.prize!!.getQuickDescription(context!!)
        prizeView!!.setOnTouchListener { _, event ->
            spinViewGestureListener.onTouchEvent(event)
        }

        // Start the initial animations once the view has been laid out
        view.post(object : Runnable {
            // Posting defers these calls until after layout; both read canCatchPrize, so the tilt
            // runs only if a fix within range has already arrived.
            override fun run() {
                tiltSpin()
                updateViewsState()
            }
        })
    }

    /**
     * Without permission, the answer arrives in onRequestPermissionsResult, which either starts
     * updates or goes back.
     */
    private fun checkPermission() {
        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            requestLocationUpdates()
        } else {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_CODE_PERMISSION)
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() {
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_FINE

        val locationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // With enabledOnly true this returns null when no enabled provider meets fine accuracy;
        // then no updates are registered, but the last network fix below may still be used.
        val provider = locationManager.getBestProvider(criteria, true)

        provider?.let { locationManager.requestLocationUpdates(it, LOCATION_UPDATES_TIME, LOCATION_UPDATES_DISTANCE, this) }

        // The cached network fix gives a range check right away, before the first fresh update.
        locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)?.let {
            onLocationChanged(it)
        }
    }

    /**
     * Refreshes the views, then returns canCatchPrize; when that is true it also builds the
     * passphrase and enqueues catchPromotion with this fragment as the callback.
     */
    private fun shouldSpinView(): Boolean {
        updateViewsState()

        if (canCatchPrize) {
            val mid = (Mivetix.getInstance().callbacks as? Mivetix.Callbacks2)?.mid
            // getString needs an attached fragment, so a detached one returns false without
            // sending anything.
            if (!isAdded) {
                return false
            }
            // Joins the passphrase resource, the promotion id, mid and the prize id with no
            // separators; mid becomes the text null when callbacks is not a Callbacks2.
            val data = getString(R.string.sq_mivetix_go_passphrase) +
                    promotionId.toString() +
                    mid + location.prize!!.id.toString()
            val bytes = data.toByteArray()
            // SHA-512 over the UTF-8 bytes, encoded as lower-case hex.
            val passphrase = ByteString.of(*bytes).sha512().hex()

            val services = Services.account(MivetixGoServices::class.java)
            services
                    .catchPromotion(promotionId, location.prize!!.id, passphrase)
                    .enqueue(this)
        }

        return canCatchPrize
    }

    /**
     * Swings the spin view around its vertical axis in shrinking steps that end at 0, but only
     * while the prize is catchable.
     */
    private fun tiltSpin() {
        if (canCatchPrize) {
            spin?.run {
                ObjectAnimator
                        .ofFloat(this, "rotationY", -40F, 30F, -20F, 10F, 0F)
                        .setDuration(750)
                        .start()
            }
        }
    }

    /**
     * Fades the message out when catchable and back in when not, and scales whichever view is now
     * shown from 0 through 1.5 to 1. The alpha check makes calls that bring no state change do
     * nothing; for example, message alpha 1 with canCatchPrize false skips all animation.
     */
    private fun updateViewsState() {
        message?.let {
            spin?.let { spin ->
                val duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
                val alpha = if (canCatchPrize) 0F else 1F
                val animatedView = if (canCatchPrize) spin else message

                if (it.alpha != alpha) {
                    ObjectAnimator
                            .ofFloat(it, "alpha", alpha)
                            .setDuration(duration)
                            .run {
                                val scaleX = ObjectAnimator
                                        .ofFloat(animatedView, "scaleX", 0F, 1.5F, 1F)
                                        .setDuration(duration)

                                val scaleY = ObjectAnimator
                                        .ofFloat(animatedView, "scaleY", 0F, 1.5F, 1F)
                                        .setDuration(duration)
                                // The fade and both scale animators start together with the same
                                // duration.
                                AnimatorSet().apply {
                                    play(this@run).with(scaleX).with(scaleY)
                                }.start()
                            }
                }
            }
        }
    }

    companion object {

        private const val EXTRA_LOCATION = "com.mivetix.android.framework.mivetix_go.extra.location"
        private const val EXTRA_PROMOTION_ID = "com.mivetix.android.framework.mivetix_go.extra.promotion_id"

        private const val REQUEST_CODE_PERMISSION = 1
        /**
         * Minimum time in milliseconds and distance in metres between location updates.
         */
        private const val LOCATION_UPDATES_TIME = 1_000L
        private const val LOCATION_UPDATES_DISTANCE = 1F
        /**
         * In metres; a fix must be strictly closer than this to allow a catch.
         */
        private const val MIN_DISTANCE_TO_PRIZE = 30F

        /**
         * Stores the arguments that the lazy location and promotionId properties read.
         */
        fun newInstance(location: Location, promotionId: Long) =
                LocationGamePrizeFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(EXTRA_LOCATION, location)
                        putLong(EXTRA_PROMOTION_ID, promotionId)
                    }
                }
    }
}
