/*
 * Shows a playlist of webinar videos in an embedded YouTube player, with the playlist's title
 * above it and a list of its videos below. Two YouTube Data API requests share this fragment as
 * their Retrofit callback: the title request starts in onCreate, and the content request starts
 * only after the player has initialized. onResponse tells the two replies apart by their kind
 * field. Clicking a list row loads that video into the player. The player is paused in onPause and
 * released in onDestroy.
 */
package com.mivetix.android.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragment
import com.mivetix.android.R
import com.mivetix.android.adapter.YouTubeVideoAdapter
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.helper.MenuColorHelper
import com.mivetix.android.framework.network.Services
import com.mivetix.android.model.YouTubeVideo
import com.mivetix.android.model.YouTubeVideos
import com.mivetix.android.network.YouTubeApi

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import okio.ByteString

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class WebinarsFragment : Fragment(), Callback<YouTubeVideos>, View.OnClickListener,
                         YouTubePlayer.OnInitializedListener, YouTubeVideoAdapter.OnVideoClickListener {

    /**
     * View references are set in onViewCreated and cleared in onDestroyView, so network callbacks
     * that arrive without a view use safe calls and change nothing.
     */
    private var discover : TextView? = null
    private var playlistTitle : TextView? = null
    /**
     * Null until onInitializationSuccess hands over the player, so every use goes through a safe
     * call.
     */
    private var player : YouTubePlayer? = null

    /**
     * Tied to the fragment instance rather than its view, so the items it holds survive a view
     * recreation.
     */
    private val adapter by lazy {
        YouTubeVideoAdapter(this)
    }
    /**
     * Built on first use, which is requestPlaylistTitle in onCreate, so the fragment must already
     * be attached for context!! to succeed.
     */
    private val services by lazy {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY

        val webinarsInterceptor = WebinarsInterceptor(context!!)
        // Network interceptors run in the order they are added, so the logging interceptor sees
        // the request after the key and headers have been added.
        val client = OkHttpClient.Builder()
                .addNetworkInterceptor(webinarsInterceptor)
                .addNetworkInterceptor(interceptor)
                .build()

        // Converters are consulted in registration order, so Gson handles each type it can before
        // the scalars converter is tried.
        val retrofit = Retrofit.Builder()
                               .addConverterFactory(GsonConverterFactory.create(Services.gson))
                               .addConverterFactory(ScalarsConverterFactory.create())
                               .baseUrl("https://www.googleapis.com/")
                               .client(client)
                               .build()
        retrofit.create(YouTubeApi::class.java)
    }

    /**
     * Without this call the fragment would never receive onCreateOptionsMenu or
     * onOptionsItemSelected.
     */
    init {
        setHasOptionsMenu(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val actionBar = (activity as AppCompatActivity).supportActionBar
        if (actionBar != null) {
            actionBar.title = getString(R.string.webinars)
        }

        Mivetix.getInstance().displayHomeAsUp(activity, false)
    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.discover -> openWebinarsInBrowser()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Issued once per fragment instance, independently of the player; the content request
        // waits for the player instead.
        requestPlaylistTitle()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater?.inflate(R.menu.webinars, menu)
        MenuColorHelper.colorMenu(activity, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_webinars, container, false)
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy and then dropped, so later safe calls such
        // as the one in onVideoClick do nothing.
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        discover = null
        playlistTitle = null
        super.onDestroyView()
    }

    // Failed to get response from YouTube Data API
    override fun onFailure(call : Call<YouTubeVideos>, t : Throwable) {
        val ctx = context
        if (ctx != null) {
            Toast.makeText(ctx, R.string.webinars_not_available, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onInitializationFailure(provider: YouTubePlayer.Provider, errorReason: YouTubeInitializationResult) {
        if (errorReason.isUserRecoverableError) {
            // Recoverable errors show the player library's own resolution dialog, using request
            // code 0.
            errorReason.getErrorDialog(activity, 0).show()
        } else {
            Toast.makeText(context, R.string.youtube_app_not_installed, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider, player: YouTubePlayer, wasRestored: Boolean) {
        this.player = player
        // Requesting content only after the player exists lets fillAdapter cue the first video
        // straight away.
        requestPlaylistContent()
    }

    override fun onOptionsItemSelected(item : MenuItem) : Boolean {
        return when(item?.itemId) {
            R.id.open_webinars -> {
                openWebinarsInBrowser()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        player?.pause()
        super.onPause()
    }

    override fun onResponse(call : Call<YouTubeVideos>, response : Response<YouTubeVideos>) {
        // Both requests report here. A "youtube#playlistListResponse" reply sets the title from
        // its first item, and an empty list gives a null title. A
        // "youtube#playlistItemListResponse" reply fills the list. Replies of any other kind are
        // ignored.
        if (response.isSuccessful) {
            val videos = response.body()
            if (videos != null) {
                val items = videos.items
                when (videos.kind) {
                    "youtube#playlistListResponse" -> updatePlaylistTitle(items.firstOrNull()?.snippet?.title)
                    "youtube#playlistItemListResponse" -> fillAdapter(items)
                }
            }
        }
        else {
            val ctx = context
            if (ctx != null) {
                Toast.makeText(ctx, R.string.webinars_not_available, Toast.LENGTH_SHORT).show();
            }
        }
    }

    override fun onVideoClick(videoId : String) {
        // The discover prompt is hidden once the user has chosen a video.
        discover?.visibility = View.GONE
        player?.loadVideo(videoId)
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        discover = view.findViewById<View>(R.id.discover) as TextView
        discover?.setOnClickListener(this)

        playlistTitle = view.findViewById<View>(R.id.playlist_title) as TextView
        // A TextView must be selected for marquee scrolling to run.
        playlistTitle?.setSelected(true)

        val youTubeFragment = YouTubePlayerSupportFragment.newInstance()
        // The result arrives asynchronously in onInitializationSuccess or onInitializationFailure.
        youTubeFragment.initialize(getString(R.string.sq_google_api_key), this)

        val playlist = view.findViewById<View>(R.id.playlist) as RecyclerView
        playlist.adapter = adapter
        playlist.layoutManager = LinearLayoutManager(context)

        // The child fragment manager ties the player fragment's lifecycle to this fragment's.
        childFragmentManager.beginTransaction().replace(R.id.youtube, youTubeFragment).commit()
    }

    private fun fillAdapter(youtubeVideos : List<YouTubeVideo>) {
        // The adapter outlives the view, so a recreated player does not add the videos again.
        if (adapter.itemCount == 0) {
            for (video in youtubeVideos) {
                adapter.insertVideo(video)
            }
        }

        // This runs even when the adapter was already filled, so a newly created player still cues
        // the first video, which loads it without starting playback.
        youtubeVideos.firstOrNull()?.let {
            player?.cueVideo(it.id)
        }
    }

    private fun openWebinarsInBrowser() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse(getString(R.string.webinars_url)))
        startActivity(intent)
    }

    private fun requestPlaylistContent() {
        // The reply to player initialization can arrive after the fragment has been detached, and
        // getString would throw in that state.
        if (isAdded) {
            val playlistId = getString(R.string.webinars_playlist_id)
            services.getPlaylistContent(playlistId, 25).enqueue(this)
        }
    }

    private fun requestPlaylistTitle() {
        val playlistId = getString(R.string.webinars_playlist_id)
        services.getPlaylistTitle(playlistId).enqueue(this)
    }

    private fun updatePlaylistTitle(title : String?) {
        // A null title clears the text.
        playlistTitle?.text = title
    }

    // Adds the API key, the signing certificate SHA-1 and the package name to every request
    private class WebinarsInterceptor(private val context : Context) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain : Interceptor.Chain): okhttp3.Response {
            val key = context.getString(R.string.sq_google_api_key)

            val pkgInfo = context.packageManager.getPackageInfo("com.mivetix.android", PackageManager.GET_SIGNATURES)
            // The signing certificate is identified by the lowercase hex SHA-1 of the first
            // non-null signature's bytes.
            val certificate = pkgInfo.signatures!!.firstOrNull { it != null }?.toByteArray()?.let { ByteString.of(*it).sha1().hex() }
            // The key is added as a query parameter, and the rebuilt URL replaces the original in
            // the request below.
            val url = chain.request().url.newBuilder().addQueryParameter("key", key).build()

            val request = chain.request().newBuilder()
                                         .addHeader("X-Android-Cert", certificate!!)
                                         .addHeader("X-Android-Package", "com.mivetix.android")
                                         .url(url).build()

            return chain.proceed(request)
        }
    }

    companion object {

        private const val YOUTUBE_API_URL = "https://www.googleapis.com/";

        @JvmStatic
        fun newInstance() : WebinarsFragment {
            return WebinarsFragment();
        }
    }
}
