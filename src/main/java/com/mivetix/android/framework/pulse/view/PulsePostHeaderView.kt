/*
 * Shows a horizontal header row for a post: the author's handle, an optional author label, a
 * relative posting date and an image indicator icon. The layout is inflated once at construction,
 * and showPost then fills the text fields. The icon changes on a post only while
 * showAdditionalInformation is true, and then follows whether the post has pictures.
 */
package com.mivetix.android.framework.pulse.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mivetix.android.framework.pulse.R
import com.mivetix.android.framework.pulse.model.PulsePost
import com.mivetix.android.framework.pulse.utils.transformToRelativeDateString

class PulsePostHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val username: TextView
    private val additionalLabel: TextView
    private val date: TextView
    private val imageIcon: ImageView
    /**
     * Setting the flag shows or hides the icon at once, so turning it on shows the icon even
     * before any post is bound.
     */
    var showAdditionalInformation: Boolean = false
      set(showAdditionalInformation) {
        field = showAdditionalInformation
        if (this.showAdditionalInformation) {
            imageIcon.visibility = View.VISIBLE
        } else {
            imageIcon.visibility = View.GONE
        }
    }

    init {

        // Attaching to this view first lets the findViewById lookups below resolve the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.sq_post_header, this, true)
        orientation = LinearLayout.HORIZONTAL
        additionalLabel = findViewById<TextView>(R.id.additionalLabel)!!
        username = findViewById<TextView>(R.id.username)!!
        date = findViewById<TextView>(R.id.date)!!
        imageIcon = findViewById<ImageView>(R.id.image_icon)!!
        imageIcon.visibility = View.GONE
    }

    fun showPost(pulsePost: PulsePost) {
        date.text = pulsePost.datePosted.transformToRelativeDateString()
        // Kotlin string concatenation renders a null author nickname as "null", giving "@null".
        username.text = "@" + pulsePost.author?.nickname
        if (pulsePost.author?.label != null) {
            additionalLabel.visibility = View.VISIBLE
            // "SQ" is shown unchanged; any other label keeps its first character and lowercases
            // the rest, so "MODERATOR" becomes "Moderator".
            if (pulsePost.author?.label == "SQ") {
                additionalLabel.text = pulsePost.author?.label
            } else {
                val label = pulsePost.author!!.label!!.lowercase()
                additionalLabel.text = pulsePost.author!!.label!!.take(1) + label.drop(1)
            }
        } else {
            additionalLabel.visibility = View.GONE
        }

        // With the flag off, the icon keeps the visibility set by init or the setter.
        if(showAdditionalInformation) {
            updateAdditionalInformation(pulsePost)
        }
    }

    private fun updateAdditionalInformation(pulsePost: PulsePost) {
        // A null and an empty picture list both hide the icon.
        if (pulsePost.picturesIds != null && pulsePost.picturesIds?.isNotEmpty() == true) {
            imageIcon.visibility = View.VISIBLE
        } else {
            imageIcon.visibility = View.GONE
        }
    }

    fun setOnClickUsername(closure: ((String) -> Unit)) {
        username.setOnClickListener {
            // Both listeners read the handle text at click time and drop its leading "@", so they
            // report the nickname from the latest showPost.
            closure.invoke((username.text as String).substring(1))
        }
        additionalLabel.setOnClickListener {
            closure.invoke((username.text as String).substring(1))
        }
    }
}
