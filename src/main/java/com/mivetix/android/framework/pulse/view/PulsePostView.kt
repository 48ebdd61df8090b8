/*
 * Shows one PulsePost as a horizontal row: it inflates its layout, binds the header, footer, body
 * text, reply-to line and images, and forwards taps to the optional ContentListener. showPost
 * stores the post, hands it to the header and footer, then calls refreshContent. refreshContent
 * builds a SpannableString in which URLs are shortened and made clickable and hashtags and
 * mentions get clickable spans. showPost then sets the reply-to line and the images. The viewType,
 * disableImagePreview, minimalImagePreview and limitContentLength settings are all read inside
 * showPost, so they take effect when set before it is called.
 */
package com.mivetix.android.framework.pulse.view

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.pulse.R
import com.mivetix.android.framework.pulse.extension.extractUrls
import com.mivetix.android.framework.pulse.extension.setImageFromPulsePicture
import com.mivetix.android.framework.pulse.extension.toShortUrl
import com.mivetix.android.framework.pulse.fragment.SlideshowDialogFragment
import com.mivetix.android.framework.pulse.model.PulsePost

import java.util.LinkedList

class PulsePostView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    enum class ViewType {
        PARENT,
        COMMENT,
        NORMAL
    }

    var pulsePost: PulsePost? = null

    /**
     * Resolved once in init from sq_primary and shared by all three span types, so every link,
     * hashtag and mention is drawn in the same color.
     */
    private val textColor: Int

    val postHeader: PulsePostHeaderView
    val postFooter: PulsePostFooterView
    private val content: ExpandableTextView
    private val multipleImageView: PulseMultipleImageView
    private val replyTo: TextView
    private val leftSeparator: View
    private val multipleImagesContainer: LinearLayout

    var listener: ContentListener? = null

    /**
     * The initializer assigns the field directly without running this setter, so init assigns
     * NORMAL again to apply the matching visibility. showPost later overrides replyTo visibility
     * based on the parent, so setting viewType after showPost replaces that choice with the one
     * made here.
     */
    var viewType = ViewType.NORMAL
        set(newValue) {
            when (newValue) {
                ViewType.NORMAL -> {
                    leftSeparator.visibility = View.GONE
                    replyTo.visibility = View.VISIBLE
                }
                ViewType.COMMENT -> {
                    leftSeparator.visibility = View.VISIBLE
                    leftSeparator.setBackgroundColor(ContextCompat.getColor(context, R.color.sq_background))
                    replyTo.visibility = View.GONE
                }
                ViewType.PARENT -> {
                    leftSeparator.visibility = View.VISIBLE
                    leftSeparator.setBackgroundColor(ContextCompat.getColor(context, R.color.sq_primary))
                    replyTo.visibility = View.VISIBLE
                }
            }

            field = newValue

        }

    init {
        LayoutInflater.from(context).inflate(R.layout.sq_pulse_post_view, this, true)

        orientation = HORIZONTAL

        textColor = ContextCompat.getColor(context, R.color.sq_primary)

        postHeader = findViewById<View>(R.id.post_header) as PulsePostHeaderView
        postFooter = findViewById<View>(R.id.post_footer) as PulsePostFooterView
        content = findViewById<View>(R.id.content) as ExpandableTextView
        multipleImageView = findViewById<View>(R.id.images) as PulseMultipleImageView
        replyTo = findViewById<View>(R.id.in_reply_to) as TextView
        leftSeparator = findViewById<View>(R.id.left_separator) as View
        multipleImagesContainer = findViewById<View>(R.id.multiple_images_container) as LinearLayout

        // Runs the viewType setter so the separator and reply line start in the NORMAL state
        // rather than whatever the layout declares.
        viewType = ViewType.NORMAL
        // Any code that holds only the footer can reach this post view through the footer's tag.
        postFooter.tag = this

        val drawable = ContextCompat.getDrawable(context, R.drawable.sq_ic_reply)
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(replyTo, drawable, null, null, null)
    }

    /**
     * Read only when refreshContent runs, so a change shows after the next showPost.
     */
    var limitContentLength: Boolean = false

    /**
     * When this is false, the setter makes both image containers visible at once. Whichever of
     * this setter and the minimalImagePreview setter runs last decides what is shown.
     */
    var disableImagePreview: Boolean = false
        set(newValue) {
            field = newValue
            val visibility = if (newValue) View.GONE else View.VISIBLE
            multipleImagesContainer.visibility = visibility
            multipleImageView.visibility = visibility
        }

    /**
     * Like viewType, the default is not applied through the setter, so visibility stays as the
     * layout declares until this is assigned.
     */
    var minimalImagePreview: Boolean = true
        set(newValue) {
            field = newValue
            if (newValue) {
                multipleImagesContainer.visibility = View.GONE
                multipleImageView.visibility = View.VISIBLE
            } else {
                multipleImagesContainer.visibility = View.VISIBLE
                multipleImageView.visibility = View.GONE
            }
        }

    fun showPost(pulsePost: PulsePost) {
        this.pulsePost = pulsePost

        postFooter.showPost(pulsePost)
        postHeader.showPost(pulsePost)
        postHeader.setOnClickUsername {
            Log.d(TAG, "Clicked on username header:$it")
            listener?.onClickUsername(this, it)
        }
        refreshContent()

        val parent = pulsePost.parent
        // A COMMENT row never shows the reply line, even when the post has a parent.
        if (parent != null && viewType != ViewType.COMMENT) {
            replyTo.visibility = View.VISIBLE
            replyTo.text = resources.getString(R.string.sq_in_reply_to, parent.author?.nickname ?: "")
            replyTo.setOnClickListener {
                Log.d(TAG, "Clicked on parent")
                listener?.onClickParent(this, pulsePost.parent!!)
            }
        } else {
            replyTo.visibility = View.GONE
            replyTo.setOnClickListener(null)
        }

        if (!disableImagePreview) {
            if (minimalImagePreview) {
                multipleImageView.showImages(pulsePost.picturesIds)
            } else {
                // The view may be rebound to another post, so old images are cleared before new
                // ones are added.
                multipleImagesContainer.removeAllViews()
                val picturesIds = pulsePost.picturesIds
                val picturesIdsCount = picturesIds?.size ?: 0
                for (i in 0 until picturesIdsCount) {
                    val margin = if (i == 0) 0 else 10
                    val imageView = ImageView(context)
                    // 300 dp converted to pixels, for example 600 px at density 2.0. The 10 used
                    // for the margin is in raw pixels.
                    val height = 300 * context.resources.displayMetrics.density
                    val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height.toInt())
                    layoutParams.setMargins(0, margin, 0, 0)
                    imageView.layoutParams = layoutParams

                    imageView.setImageFromPulsePicture(pulsePost.picturesIds!![i])

                    imageView.setOnClickListener {
                        // The slideshow opens at the tapped image's index within the same picture
                        // list.
                        val fragment = SlideshowDialogFragment.newInstance(i, pulsePost.picturesIds!!)
                        Mivetix.getInstance().displayContextualFragment(fragment, "slideshow", "slideshow")
                    }
                    multipleImagesContainer.addView(imageView)
                }
            }
        }
    }

    fun hideReplayTo() {
        replyTo.visibility = View.GONE
        replyTo.setOnClickListener(null)
    }

    /**
     * Picks the translated or original text according to showTranslation, then layers spans over
     * it: URL spans first on the shortened text, then hashtag spans, then mention spans.
     */
    private fun refreshContent() {
        pulsePost?.let { pulsePostUnwrapped ->

            val postContentUnwrapped = if (pulsePostUnwrapped.showTranslation)
                pulsePostUnwrapped.translatedContent
            else
                pulsePostUnwrapped.content

            // When the chosen text is null, the content view is cleared.
            if (postContentUnwrapped != null) {
                var postContent = postContentUnwrapped

                val urls = postContent.extractUrls()
                val rangeUrls = LinkedList<IndexUrl>()
                for (url in urls) {
                    // Each URL is located and replaced one after another, so this search runs on
                    // text where earlier URLs are already shortened. endIndex uses the short
                    // length so the span covers what is displayed. For example, a 20-character URL
                    // at index 4 shortened to 12 characters gives a span from 4 to 16.
                    val startIndex = postContent!!.indexOf(url)
                    if (startIndex != -1) {
                        val shortUrl = url.toShortUrl()
                        val endIndex = startIndex + shortUrl.length
                        postContent = postContent!!.replaceRange(startIndex, startIndex + url.length, shortUrl).toString()
                        rangeUrls.add(IndexUrl(startIndex, endIndex, url, shortUrl))
                    }
                }

                val spannable = SpannableString(postContent)

                for (indexUrl in rangeUrls) {
                    spannable.setSpan(CustomURLSpan(indexUrl.realUrl), indexUrl.startIndex, indexUrl.endIndex, 0)
                }

                var position = 0

                // Matching is case-insensitive because it runs against an uppercased copy, while
                // the spans go on the original-case spannable.
                val postContentUpped = spannable.toString().uppercase()

                for (hashTag in pulsePostUnwrapped.hashtagsStrings) {
                    val hashTagUpped = hashTag.uppercase()
                    // Each search starts at the previous hashtag's start, so tags are found in
                    // list order. A tag that is not found is skipped without moving the position.
                    // The span end is clamped to the text length.
                    val startIndex = postContentUpped.indexOf(hashTagUpped, position)
                    if (startIndex != -1) {
                        position = startIndex
                        spannable.setSpan(HashtagSpan(), position, Math.min(position + hashTag.length, spannable.length), 0)
                    }
                }

                // Reset so mentions are searched from the start, independent of where the hashtags
                // were found.
                position = 0
                for (user in pulsePostUnwrapped.usersMentionsStrings) {
                    val userUpped = user.uppercase()
                    val startIndex = postContentUpped.indexOf(userUpped, position)
                    if (startIndex != -1) {
                        position = startIndex
                        spannable.setSpan(UserSpan(), position, Math.min(position + user.length, spannable.length), 0)
                    }
                }

                if (limitContentLength) {
                    content.makeExpandable(spannable, 10)
                } else {
                    content.makeExpandable(spannable)
                }
            } else {
                content.makeExpandable(SpannableString(""))
            }
        }
    }

    /**
     * Overriding updateDrawState without calling super sets only the color, so the default link
     * underline is not applied. onClick passes the full original URL, not the shortened text, to
     * the listener instead of opening it.
     */
    private inner class CustomURLSpan(url: String) : URLSpan(url) {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = textColor
        }

        override fun onClick(widget: View) {
            listener?.onClickUrl(this@PulsePostView, url)
        }
    }

    private inner class HashtagSpan : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = textColor
        }

        /**
         * The span's bounds are read from the TextView's current text at tap time, so the reported
         * tag keeps the case shown in the post. For example, a span over "#Kotlin" yields
         * "Kotlin". The cast assumes the span is hosted in a TextView with Spanned text.
         */
        override fun onClick(widget: View) {
            // Simply remove the first character (#)
            val spanned = (widget as TextView).text as Spanned
            val spanStart = spanned.getSpanStart(this)
            val spanEnd = spanned.getSpanEnd(this)

            val hashTag = spanned.subSequence(spanStart + 1, spanEnd).toString()

            Log.d(TAG, "Clicked on hashtag:$hashTag")
            listener?.onClickHashTag(this@PulsePostView, hashTag)
        }
    }

    private inner class UserSpan : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = textColor
        }

        override fun onClick(widget: View) {
            // Simply remove the first character (@)
            val spanned = (widget as TextView).text as Spanned
            val spanStart = spanned.getSpanStart(this)
            val spanEnd = spanned.getSpanEnd(this)

            val username = spanned.subSequence(spanStart + 1, spanEnd).toString()

            Log.d(TAG, "Clicked on username:$username")
            listener?.onClickUsername(this@PulsePostView, username)
        }
    }

    /**
     * Start and end are offsets into the shortened text, with the end exclusive. realUrl is the
     * address reported on click, and shortUrl is the text that replaced it.
     */
    data class IndexUrl(val startIndex: Int, val endIndex: Int, val realUrl: String, val shortUrl: String)

    companion object {
        private val TAG = PulsePostView::class.java.canonicalName
    }
}
