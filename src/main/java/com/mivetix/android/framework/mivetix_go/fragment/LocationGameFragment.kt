/*
 * Shows a promotion's game locations as markers on a Google map, so the user can open a prize from
 * a marker. Each resume starts two independent chains: a Play Services check that leads to a
 * location permission check and then an async map request, and a Retrofit fetch of the promotion
 * detail. The map and the promotion can arrive in either order. Each callback stores its result,
 * and updateUi draws the markers only once both googleMap and promotion are set. Tapping a
 * marker's info window opens the prize dialog while that prize still has stock.
 */
package com.mivetix.android.framework.mivetix_go.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.mivetix_go.R
import com.mivetix.android.framework.mivetix_go.model.Location
import com.mivetix.android.framework.mivetix_go.model.Promotion
import com.mivetix.android.framework.mivetix_go.model.PromotionDetail
import com.mivetix.android.framework.mivetix_go.network.MivetixGoServices

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment is its own Retrofit callback, map-ready callback and info window listener, so every
 * async result comes back into the same instance fields.
 */
class LocationGameFragment : Fragment(), Callback<PromotionDetail>, OnMapReadyCallback,
    GoogleMap.OnInfoWindowClickListener {

    private var promotion: PromotionDetail? = null
    /**
     * Read lazily from the arguments that newInstance sets; the `!!` throws if the fragment was
     * created without arguments.
     */
    private val promotionId by lazy {
        arguments!!.getLong(EXTRA_PROMOTION_ID)
    }

    private var googleMap: GoogleMap? = null
    /**
     * Set in onMapReady. It centres the first camera move and is added to the marker bounds so the
     * user's own position stays in view.
     */
    private var lastPosition: LatLng? = null
    private var mapFragment: SupportMapFragment? = null
    /**
     * Cleared after the first display, so the terms dialog appears once per fragment instance even
     * though every resume fetches the promotion again.
     */
    private var displayTerms = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.setTitle(R.string.sq_mivetix_go)
        Mivetix.getInstance().displayHomeAsUp(activity as Activity, true)
    }

    /**
     * Outcome of the Play Services resolution dialog: success resumes the chain at the permission
     * step, and anything else leaves the screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_PLAY_SERVICES -> {
                if (resultCode == Activity.RESULT_OK) {
                    checkPermission()
                } else {
                    Mivetix.getInstance().goBack()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater?.inflate(R.layout.sq_fragment_location_game, container, false)

    /**
     * fillLocations stores each Location in its marker's tag; markers for prizes with no quantity
     * left open nothing.
     */
    override fun onInfoWindowClick(marker: Marker?) {
        (marker?.tag as? Location)?.let {
            if (it.prize.currentQuantity > 0) {
                LocationGamePrizeFragment.newInstance(it, promotionId).show(childFragmentManager, "prize")
            }
        }
    }

    override fun onFailure(call: Call<PromotionDetail>, t: Throwable) {
        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }

    /**
     * Whichever of this and onResponse runs second finds the other's state already set, so the
     * markers get drawn in either order.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        googleMap?.let {
            this.googleMap = it
            lastPosition = getLastPosition()
            it.isIndoorEnabled = false
            // Turning on the my-location layer needs ACCESS_FINE_LOCATION, which checkPermission
            // confirms before getMapAsync is ever called.
            it.isMyLocationEnabled = true
            it.isTrafficEnabled = false
            it.mapType = GoogleMap.MAP_TYPE_NORMAL
            it.setOnInfoWindowClickListener(this)

            // Jumps straight to the user at zoom 10; fillLocations later animates to the bounds of
            // all markers.
            lastPosition?.let { position -> it.moveCamera(CameraUpdateFactory.newLatLngZoom(position, ZOOM_LEVEL)) }
        }
        promotion?.let { updateUi(it) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE_PERMISSION -> {
                // Only one permission is requested, so only the first result matters; an empty
                // result array, as after a cancelled request, counts as a denial.
                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    configureMap()
                } else {
                    Mivetix.getInstance().goBack()
                }
            }
        }
    }

    override fun onResponse(call: Call<PromotionDetail>, response: Response<PromotionDetail>) {
        if (response.isSuccessful) {
            promotion = response.body()
            // A successful response with an empty body leaves promotion null, and the UI stays
            // unchanged.
            promotion?.let { updateUi(it) }
        } else {
            NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, null)
        }
    }

    /**
     * Both chains restart on every resume, including the return from the permission prompt or the
     * Play Services screens.
     */
    override fun onResume() {
        super.onResume()
        checkGooglePlayServices()
        requestPromotionDetail(promotionId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
    }

    private fun checkGooglePlayServices() {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val result = googleApiAvailability.isGooglePlayServicesAvailable(context!!)
        when (result) {
            ConnectionResult.SUCCESS -> checkPermission()
            // Recoverable statuses show a resolution dialog whose result arrives in
            // onActivityResult under REQUEST_CODE_PLAY_SERVICES; any other status leaves the
            // screen.
            ConnectionResult.SERVICE_MISSING, ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED, ConnectionResult.SERVICE_DISABLED -> googleApiAvailability.getErrorDialog(
                activity as Activity,
                result,
                REQUEST_CODE_PLAY_SERVICES
            ).show()
            else -> Mivetix.getInstance().goBack()
        }
    }

    private fun checkPermission() {
        if (ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            configureMap()
        } else {
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                REQUEST_CODE_PERMISSION
            )
        }
    }

    private fun configureMap() {
        mapFragment?.getMapAsync(this)
    }

    private fun fillLocations(map: GoogleMap, promotion: PromotionDetail) {
        // Clearing first keeps repeated responses from stacking duplicate markers.
        map.clear()

        try {
            val boundsBuilder = LatLngBounds.Builder()
            val activeMarker = loadMarkerBitmap(R.drawable.sq_map_marker)
            val disabledMarker = loadMarkerBitmap(R.drawable.sq_map_marker_disabled)
            val padding = resources.getDimensionPixelSize(R.dimen.sq_map_padding)
            // Example: the user position plus two locations gives bounds that span all three
            // points. With no position and no locations, build() throws IllegalStateException,
            // which the catch below logs, and the camera stays where it is.
            lastPosition?.let { boundsBuilder.include(it) }
            promotion.game.locations?.forEach {
                val position = LatLng(it.latitude, it.longitude)
                val options =
                    MarkerOptions().position(position).title(it.locationName).snippet(it.prize.getQuickDescription(
                        context!!
                    ))
                val marker = map.addMarker(
                    options.icon(
                        if (it.prize.currentQuantity > 0) {
                            activeMarker
                        } else {
                            disabledMarker
                        }
                    )
                )
                marker.tag = it
                boundsBuilder.include(position)
            }
            // The padding comes from a dimension resource in pixels; any failure here is logged
            // and does not crash the screen.
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding))
        } catch (ex: Exception) {
            Log.e("LocationGameFragment", "Error setting location markers", ex)
        }
    }

    // Most accurate last known location among the enabled providers
    private fun getLastPosition(): LatLng? {
        val locationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // getProviders(true) lists only enabled providers, and providers with no cached fix drop
        // out through mapNotNull.
        val locations = locationManager.getProviders(true).mapNotNull {
            locationManager.getLastKnownLocation(it)
        }

        // Accuracy is a radius in metres, so the ascending sort picks the smallest. Example: gps
        // at 5 m beats network at 40 m, however old either fix is. With no fixes at all the result
        // is null.
        return locations.sortedBy { it.accuracy }.firstOrNull()?.let {
            LatLng(it.latitude, it.longitude)
        }
    }

    /**
     * Draws the drawable into an ARGB bitmap at its intrinsic size, because the marker icon
     * factory here takes a Bitmap rather than a Drawable.
     */
    private fun loadMarkerBitmap(@DrawableRes drawableId: Int): BitmapDescriptor {
        val drawable = ContextCompat.getDrawable(context!!, drawableId)!!
        val height = drawable.intrinsicHeight
        val width = drawable.intrinsicWidth
        drawable.setBounds(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private fun requestPromotionDetail(id: Long) {
        // The call is enqueued asynchronously, and its outcome comes back to onResponse or
        // onFailure on this fragment.
        Services.account(MivetixGoServices::class.java).getPromotion(id).enqueue(this)
    }

    private fun updateUi(promotion: PromotionDetail) {
        // The network callback can fire after the fragment has detached, when the activity and
        // context used below are gone.
        if (!isAdded) return
        (activity as AppCompatActivity).supportActionBar?.title = promotion.name
        googleMap?.let {
            fillLocations(it, promotion)
        }
        if (displayTerms) {
            displayTerms = false
            // The callback ignores both arguments and always navigates back.
            promotion.displayTerms(context!!) { _, _ ->
                Mivetix.getInstance().goBack()
            }
        }
    }

    companion object {
        /**
         * The key under which newInstance stores the id and promotionId reads it.
         */
        private const val EXTRA_PROMOTION_ID = "com.mivetix.android.framework.pulse.extra.promotion_id"
        private const val ZOOM_LEVEL = 10f
        /**
         * Separate codes tell the permission result apart from the Play Services dialog result.
         */
        private const val REQUEST_CODE_PERMISSION = 1
        private const val REQUEST_CODE_PLAY_SERVICES = 2

        @JvmStatic
        fun newInstance(promotion: Promotion): LocationGameFragment {
            return LocationGameFragment().apply {
                arguments = Bundle().apply {
                    putLong(EXTRA_PROMOTION_ID, promotion.id)
                }
            }
        }
    }
}
