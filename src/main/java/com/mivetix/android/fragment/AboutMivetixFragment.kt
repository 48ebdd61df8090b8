/*
 * Shows an about screen as a title-less dialog fragment, with intro HTML text, two buttons that
 * open other apps, and an embedded YouTube player. On every resume it asks the info server for a
 * video URL with redirects turned off. onResponse takes the video id from the 302 Location header,
 * keeps it in videoId, and then either cues it in the existing player or creates and initializes a
 * child player fragment. onInitializationSuccess stores the player and cues the video. Any failure
 * hides the player fragment. The player is paused in onPause and released in onDestroy.
 */
package com.mivetix.android.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import android.app.Dialog

import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragment
import com.mivetix.android.R
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.config.Urls
import com.mivetix.android.network.YouTubeApi

import java.net.HttpURLConnection

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The fragment implements the Retrofit, click and player-init callbacks itself, so all async
 * results come back to these overrides.
 */
class AboutMivetixFragment : DialogFragment(), Callback<ResponseBody>, View.OnClickListener, YouTubePlayer.OnInitializedListener {

    /**
     * Set only in onInitializationSuccess and cleared in onDestroy; every use is null-safe, so
     * calls made before initialization do nothing.
     */
    private var player: YouTubePlayer? = null
    /**
     * Null until the first redirect with a non-empty id arrives; cueVideo returns early while it
     * is null.
     */
    private var videoId: String? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // In single-pane mode the activity's action bar carries the title; in two-pane mode the
        // fragment's own toolbar is shown instead (see onViewCreated).
        if (!Mivetix.getInstance().hasTwoPanes()) {
            (activity as AppCompatActivity).supportActionBar?.setTitle(R.string.sq_app_name)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.advanced_trader -> openAppOrPlayStore("com.mivetix.mobiletrader.android.wl.acm")
            R.id.trading_vr -> openAppOrPlayStore("com.mivetix.tradingvr")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater?.inflate(R.layout.fragment_about_mivetix, container, false)

    override fun onDestroy() {
        player?.release()
        player = null

        super.onDestroy()
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) = hideYouTubePlayer()

    override fun onInitializationFailure(provider: YouTubePlayer.Provider, errorReason: YouTubeInitializationResult) {
        hideYouTubePlayer()

        // A recoverable result gets the library's error dialog; any other failure gets a toast.
        if (errorReason.isUserRecoverableError) {
            errorReason.getErrorDialog(activity, 0).show()
        } else {
            Toast.makeText(context, R.string.youtube_app_not_installed, Toast.LENGTH_LONG).show()
        }
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider, player: YouTubePlayer, wasRestored: Boolean) {
        this.player = player

        // A restored player already holds its earlier state, so the video is cued only on a fresh
        // init.
        if (!wasRestored) {
            cueVideo()
        }
    }

    override fun onPause() {
        // The player can throw IllegalStateException here; it is logged and swallowed so
        // super.onPause still runs.
        try {
            player?.pause()
        } catch (e: IllegalStateException){
            Log.d("AboutMivetixFragment", "Error pausing the video", e)
        }

        super.onPause()
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        when (response.code()) {
            // Because redirects are not followed, a 302 is the only success case; any other code,
            // including 200, hides the player.
            HttpURLConnection.HTTP_MOVED_TEMP -> {
                val videoId = getYouTubeVideoId(response.headers().get("Location"))

                if (videoId.isEmpty()) {
                    hideYouTubePlayer()
                } else {
                    this.videoId = videoId

                    // If the fragment already exists but its player has not finished initializing,
                    // cueVideo does nothing, and onInitializationSuccess cues the stored id later.
                    val youTubeFragment = getYouTubeFragment()
                    if (youTubeFragment != null) {
                        cueVideo()
                    } else {
                        initYouTubeFragment()
                    }
                }
            }
            else -> hideYouTubePlayer()
        }
    }

    override fun onResume() {
        super.onResume()

        // The request runs on every resume, so the id is fetched again each time the screen
        // returns.
        requestYouTubeVideoUrl()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view?.let {
            val advancedTrader = it.findViewById<View>(R.id.advanced_trader) as Button
            val intro = it.findViewById<View>(R.id.intro) as TextView
            val toolbar = it.findViewById<View>(R.id.toolbar) as Toolbar
            val tradingVr = it.findViewById<View>(R.id.trading_vr) as Button

            advancedTrader.setOnClickListener(this)
            intro.text = Html.fromHtml(getString(R.string.about_mivetix))
            toolbar.visibility = if (Mivetix.getInstance().hasTwoPanes()) View.VISIBLE else View.GONE
            tradingVr.setOnClickListener(this)
        }
    }

    private fun cueVideo() {
        try {
            player?.cueVideo(videoId ?: return)
        } catch (e: IllegalStateException){
            Log.d("AboutMivetixFragment", "Error playing the video", e)
        }
    }

    /**
     * The isAdded check guards childFragmentManager, which throws when the fragment is not
     * attached; network callbacks can arrive after detach.
     */
    private fun getYouTubeFragment() = if (isAdded) childFragmentManager.findFragmentById(R.id.youtube_fragment) as? YouTubePlayerSupportFragment else null

    private fun getYouTubeVideoId(videoUrl: String?) = Uri.parse(videoUrl ?: "").getQueryParameter("v") ?: ""

    private fun hideYouTubePlayer() {
        getYouTubeFragment()?.let {
            childFragmentManager.beginTransaction()
                    .hide(it)
                    .commitAllowingStateLoss()
        }
    }

    private fun initYouTubeFragment() {
        if (isAdded) {
            val youtubeFragment = YouTubePlayerSupportFragment.newInstance()
            // The player is initialized before the transaction, and its result is delivered to
            // this fragment's init listeners.
            youtubeFragment.initialize(getString(R.string.sq_google_api_key), this)

            childFragmentManager.beginTransaction()
                    .replace(R.id.youtube_fragment, youtubeFragment)
                    .commitAllowingStateLoss()
        }
    }

    private fun openAppOrPlayStore(packageName: String) {
        val launchIntentForPackage = context!!.packageManager.getLaunchIntentForPackage(packageName)
        val intent = launchIntentForPackage ?: Intent("android.intent.action.VIEW", Uri.parse("market://details?id=$packageName"))
        startActivity(intent)
    }

    private fun requestYouTubeVideoUrl() {
        val loggingInterceptor = HttpLoggingInterceptor()
        // BODY level logs request and response headers and bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        // Redirects are not followed: the video id is read from the Location header of the 302 response
        val okHttpClient = OkHttpClient.Builder()
                .followRedirects(false)
                .addNetworkInterceptor(loggingInterceptor)
                .build()

        val retrofit = Retrofit.Builder()
                .baseUrl(Urls.getInstance().infoBase)
                .client(okHttpClient)
                .build()

        // The call is async, and its result arrives in onResponse or onFailure.
        retrofit.create(YouTubeApi::class.java)
                .getYoutubeVideoUrl()
                .enqueue(this)
    }

    companion object {
        @JvmStatic
        fun newInstance() = AboutMivetixFragment()
    }
}
