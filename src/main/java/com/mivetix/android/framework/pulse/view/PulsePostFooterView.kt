/*
 * Shows a footer under a post with comment and like counts and tinted icons, plus share, more and
 * translate controls. showPost stores the post, and refreshView rebuilds every label, icon and
 * visibility from it, so the post must be set before any refresh. Clicks go to a listener given
 * through setFooterListener, which receives this footer and can read pulsePost or the public
 * views. showLikeProgress hides the like count until the next refreshView brings it back.
 */
package com.mivetix.android.framework.pulse.view

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.mivetix.android.framework.pulse.R
import com.mivetix.android.framework.pulse.model.PulsePost

class PulsePostFooterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val commentText: TextView
    private val likeText: TextView
    val more: View
    private val share: View
    val translateTextView: TextView
    private val translateByTextView: TextView
    /**
     * Public so callers can show it while a translation loads; refreshView hides it again.
     */
    val progressBarTranslate: ProgressBar

    /**
     * Read by refreshView and, through the footer passed to them, by listeners; refreshView throws
     * if it is still null.
     */
    var pulsePost: PulsePost? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.sq_post_footer, this, true)
        orientation = VERTICAL
        commentText = findViewById<View>(R.id.comment_count) as TextView
        likeText = findViewById<View>(R.id.likes_count) as TextView
        more = findViewById<View>(R.id.more) as View
        share = findViewById<View>(R.id.share) as View
        translateTextView = findViewById<View>(R.id.translate) as TextView
        translateByTextView = findViewById<View>(R.id.translatedBy) as TextView
        progressBarTranslate = findViewById<View>(R.id.progress_bar_translate) as ProgressBar

        // The like icon starts as the outline version in the accent color; refreshView swaps in
        // the filled icon when the post is liked.
        val commentDrawable = getTintedDrawable(R.drawable.sq_ic_pulse_icon_comment_line, R.color.sq_accent)
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(commentText, commentDrawable, null, null, null)

        val likeDrawable = getTintedDrawable(R.drawable.sq_ic_pulse_icon_like_line, R.color.sq_accent)
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(likeText, likeDrawable, null, null, null)
    }

    fun showPost(pulsePost: PulsePost) {
        this.pulsePost = pulsePost
        refreshView()
    }

    /**
     * INVISIBLE keeps the text's space so the row does not shift; refreshView sets it back to
     * VISIBLE.
     */
    fun showLikeProgress() {
        likeText.visibility = INVISIBLE
    }

    fun refreshView() {
        commentText.text = pulsePost?.commentsCount.toString()
        likeText.text = pulsePost?.likesCount.toString()
        // While the translation is shown, the label offers the original text and the translated-by
        // link is visible and clickable; otherwise that link is hidden and disabled.
        if (this.pulsePost!!.showTranslation) {
            translateTextView.setText(R.string.sq_original)
            translateByTextView.visibility = VISIBLE
            translateByTextView.isEnabled = true
        } else {
            translateTextView.setText(R.string.sq_translate)
            translateByTextView.visibility = INVISIBLE
            translateByTextView.isEnabled = false
        }
        progressBarTranslate.visibility = GONE

        likeText.visibility = VISIBLE

        // The more control is hidden whenever isAbusedByMe is true, and shown again as soon as it
        // is false.
        if (pulsePost?.isAbusedByMe == true) {
            more.visibility = INVISIBLE
        } else {
            more.visibility = VISIBLE
        }

        // Check if we have to fill the like icon
        val likeDrawableRes = if (pulsePost!!.isLikedByMe) R.drawable.sq_ic_pulse_icon_like_fill else R.drawable.sq_ic_pulse_icon_like_line
        val likeDrawable = getTintedDrawable(likeDrawableRes, R.color.sq_accent)

        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(likeText, likeDrawable, null, null, null)
    }

    /**
     * Each click hands this footer to the listener. Calling this again replaces all six handlers.
     */
    fun setFooterListener(listener: FooterViewListener) {
        commentText.setOnClickListener {
            Log.d(TAG, "Clicked on comment")
            listener.onClickComment(this)
        }

        likeText.setOnClickListener {
            Log.d(TAG, "Clicked on like")
            listener.onClickLike(this)
        }

        share.setOnClickListener {
            Log.d(TAG, "Clicked on share")
            listener.onClickShare(this)
        }

        more.setOnClickListener {
            Log.d(TAG, "Clicked on more")
            listener.onClickMore(this)
        }

        translateTextView.setOnClickListener {
            Log.d(TAG, "Clicked on translate")
            listener.onTranslate(this)
        }

        translateByTextView.setOnClickListener {
            Log.d(TAG, "Clicked on translated by")
            listener.onTranslateBy(this)
        }
    }

    /**
     * Wrapping through DrawableCompat lets the tint apply on older platform versions. The !!
     * throws if the resource cannot be loaded.
     */
    private fun getTintedDrawable(@DrawableRes drawableRes: Int, @ColorRes colorRes: Int): Drawable {
        val originalDrawable = ContextCompat.getDrawable(context, drawableRes)
        val drawable = DrawableCompat.wrap(originalDrawable!!)
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes))
        return drawable
    }

    companion object {

        private val TAG = PulsePostFooterView::class.java.simpleName
    }
}
