/*
 * Shows YouTube videos in a RecyclerView, one row per video with a thumbnail and a title. Videos
 * are appended one at a time through insertVideo. Each bound row keeps its video id in the row
 * view's tag. A tap on the row reads that tag and passes the id to the listener given to the
 * adapter. The same listener is handed to every ViewHolder.
 */
package com.mivetix.android.adapter

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso
import com.mivetix.android.R
import com.mivetix.android.model.YouTubeVideo

class YouTubeVideoAdapter(
        private val videoClickListener: OnVideoClickListener
) : RecyclerView.Adapter<YouTubeVideoAdapter.ViewHolder>() {
    /**
     * The list only grows: insertVideo appends to it, and nothing here removes or replaces
     * entries.
     */
    private val videos = mutableListOf<YouTubeVideo>()

    /* interface */

    interface OnVideoClickListener {
        fun onVideoClick(videoId: String)
    }

    /* Adapter methods */

    override fun getItemCount() = videos.count()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindTo(videos[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_youtube_video, parent, false), videoClickListener)

    /* YouTubeVideoAdapter methods */

    fun insertVideo(youTubeVideo: YouTubeVideo) {
        videos.add(youTubeVideo)

        // The new video is already added, so itemCount - 1 is its index; after the first insert
        // this is 0.
        notifyItemInserted(itemCount - 1)
    }

    /* ViewHolder class */

    class ViewHolder(
            view: View,
            private val videoClickListener: OnVideoClickListener
    ) : RecyclerView.ViewHolder(view), View.OnClickListener {
        private val thumbnail: ImageView = view.findViewById<View>(R.id.thumbnail) as ImageView
        private val title: TextView = view.findViewById<View>(R.id.title) as TextView

        init {
            // The whole row is the click target, not just the thumbnail or title.
            view.setOnClickListener(this)
        }

        /* ViewHolder methods */

        fun bindTo(youTubeVideo: YouTubeVideo) {
            val videoId = youTubeVideo.id
            val videoTitle = youTubeVideo.snippet.title

            // The id is kept on the row so that onClick can return it without holding a reference
            // to the bound video.
            itemView.tag = videoId
            thumbnail.contentDescription = videoTitle
            title.text = videoTitle

            // The thumbnail is loaded asynchronously by Picasso; the title and content description
            // are set straight away.
            Picasso.get().load(youTubeVideo.thumbnailUrl).into(thumbnail)
        }

        /* View.OnClickListener methods */

        override fun onClick(view: View) {
            videoClickListener.onVideoClick(view.tag.toString())
        }
    }
}
