/*
 * Shows up to four pictures of a post as a grid, adds a "+N" overlay for any extra pictures, and
 * opens a full-screen slideshow when a picture is tapped. The constructor inflates the layout once
 * and caches every child view. showImages then sets all visibility from the size of the id array.
 * Each call first hides everything and then shows only the parts the count needs, so it can be
 * called again with a different array.
 */
package com.mivetix.android.framework.pulse.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.Mivetix.FragmentPosition.FULLSCREEN
import com.mivetix.android.framework.pulse.R
import com.mivetix.android.framework.pulse.extension.setImageFromPulsePicture
import com.mivetix.android.framework.pulse.fragment.SlideshowDialogFragment.Companion.newInstance

class PulseMultipleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val imageView1: ImageView
    private val imageView2: ImageView
    private val imageView3: ImageView
    private val imageView4: ImageView
    private val horizontalSeparator: View
    private val verticalSeparator1: View
    private val verticalSeparator2: View
    private val secondRow: View
    private val lastImageContainer: View
    private val moreImageMask: FrameLayout
    private val moreImageTextView: TextView

    init {
        // Passing true attaches the inflated children to this view, so the findViewById lookups
        // below find them here; those lookups must run after inflation.
        LayoutInflater.from(context).inflate(R.layout.sq_multiple_images, this, true)
        orientation = VERTICAL
        imageView1 = findViewById<View>(R.id.image1) as ImageView
        imageView2 = findViewById<View>(R.id.image2) as ImageView
        imageView3 = findViewById<View>(R.id.image3) as ImageView
        imageView4 = findViewById<View>(R.id.image4) as ImageView
        horizontalSeparator = findViewById<View>(R.id.horizontal_separator) as View
        verticalSeparator1 = findViewById<View>(R.id.vertical_separator_1) as View
        verticalSeparator2 = findViewById<View>(R.id.vertical_separator_2) as View
        secondRow = findViewById<View>(R.id.second_row) as View
        lastImageContainer = findViewById<View>(R.id.last_image_container) as View
        moreImageMask = findViewById<View>(R.id.more_image_mask) as FrameLayout
        moreImageTextView = findViewById<View>(R.id.more_image_textview) as TextView
    }

    /**
     * Takes picture ids, not images; each id is loaded through setImageFromPulsePicture. A null or
     * empty array leaves the whole view GONE.
     */
    fun showImages(pulsePostPicturesId: IntArray?) {
        // Everything is reset first so that a call with fewer pictures does not keep images,
        // separators, overlay or text from an earlier call.
        imageView1.visibility = View.GONE
        imageView2.visibility = View.GONE
        imageView3.visibility = View.GONE
        imageView4.visibility = View.GONE
        horizontalSeparator.visibility = View.GONE
        verticalSeparator1.visibility = View.GONE
        verticalSeparator2.visibility = View.GONE
        secondRow.visibility = View.GONE
        lastImageContainer.visibility = View.GONE
        moreImageMask.foreground = null
        moreImageTextView.visibility = View.GONE
        visibility = View.GONE
        // Inside run, this is the array, so size is its length, while visibility still refers to
        // this view.
        pulsePostPicturesId?.run {
            val picturesCount = size
            visibility = if (picturesCount == 0) View.GONE else View.VISIBLE
            if (picturesCount > 0) {
                imageView1.visibility = View.VISIBLE
                imageView1.setImageFromPulsePicture(pulsePostPicturesId[0])
                // Each tap passes the full array with the tapped index, so the slideshow can reach
                // pictures beyond the four shown here.
                imageView1.setOnClickListener { Mivetix.getInstance().startFragment(FULLSCREEN, newInstance(0, pulsePostPicturesId), "slideshow") }
            }

            // From two pictures on, the second row and the horizontal separator are shown as well.
            if (picturesCount > 1) {
                imageView2.visibility = View.VISIBLE
                imageView2.setImageFromPulsePicture(pulsePostPicturesId[1])
                imageView2.setOnClickListener { Mivetix.getInstance().startFragment(FULLSCREEN, newInstance(1, pulsePostPicturesId), "slideshow") }
                horizontalSeparator.visibility = View.VISIBLE
                secondRow.visibility = View.VISIBLE
            }

            if (picturesCount > 2) {
                imageView3.visibility = View.VISIBLE
                imageView3.setImageFromPulsePicture(pulsePostPicturesId[2])
                imageView3.setOnClickListener { Mivetix.getInstance().startFragment(FULLSCREEN, newInstance(2, pulsePostPicturesId), "slideshow") }
                verticalSeparator1.visibility = View.VISIBLE
            }

            if (picturesCount > 3) {
                // Here visibility is this view's own, which is already VISIBLE because the count
                // is at least one.
                imageView4.visibility = visibility
                imageView4.setImageFromPulsePicture(pulsePostPicturesId[3])
                imageView4.setOnClickListener { Mivetix.getInstance().startFragment(FULLSCREEN, newInstance(3, pulsePostPicturesId), "slideshow") }
                verticalSeparator2.visibility = View.VISIBLE
                lastImageContainer.visibility = View.VISIBLE
            }

            // With more than four ids, the mask gets a translucent sq_black_alpha foreground and
            // the text shows how many are not displayed; for example, seven ids give "+3".
            if (picturesCount > 4) {
                moreImageMask.foreground = ColorDrawable(ContextCompat.getColor(context, R.color.sq_black_alpha))
                moreImageTextView.text = "+" + (picturesCount - 4).toString()
                moreImageTextView.visibility = View.VISIBLE
            }
        }
    }
}
