/*
 * Shows a swipeable full-screen slideshow of pulse pictures, which are identified by integer ids,
 * starting at a given index. newInstance stores the ids and the start index as arguments, and
 * onCreate reads them back. onCreateView then wires a ViewPager with the inner adapter and keeps
 * an "n / total" counter in step with page selection. While the fragment is resumed, it hides the
 * status bar and the action bar, and it restores both on pause.
 */
package com.mivetix.android.framework.pulse.fragment

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.appcompat.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import com.github.chrisbanes.photoview.PhotoView
import com.github.chrisbanes.photoview.PhotoViewAttacher
import com.squareup.picasso.Callback
import com.mivetix.android.framework.manager.StatusBarManager
import com.mivetix.android.framework.pulse.R
import com.mivetix.android.framework.pulse.extension.setImageFromPulsePicture

class SlideshowDialogFragment : DialogFragment(), ViewPager.OnPageChangeListener {

    /**
     * Each id is passed to setImageFromPulsePicture, and the number of ids is the page count.
     */
    private var images: IntArray = intArrayOf()
    private var viewPager: ViewPager? = null
    private var textViewCount: TextView? = null
    private var position: Int = 0
    private var selectedPosition: Int = 0
    private val statusBarManager = StatusBarManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both reads assume the fragment was built by newInstance; without arguments or without
        // the image array, this line throws.
        images = arguments!!.getIntArray(EXTRA_IMAGES)!!
        position = arguments!!.getInt(EXTRA_POSITION)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater?.inflate(R.layout.sq_fragment_slideshow, container, false)
        if (view != null) {
            viewPager = view.findViewById<View>(R.id.viewpager) as ViewPager
            textViewCount = view.findViewById<View>(R.id.textview_count) as TextView
            selectedPosition = position
            viewPager?.adapter = ViewPageAdapter()
            viewPager?.addOnPageChangeListener(this)
            // Passing false skips the scroll animation, so the starting page appears directly.
            viewPager?.setCurrentItem(position, false)
            // Fills the counter for the starting page; for example, position 2 with 5 images shows
            // "3 / 5".
            displayInfo(position)
        }
        // Lets the status bar manager act on the host activity before hide and show drive it
        // later.
        statusBarManager.onCreateView(activity)
        return view
    }

    private fun hideStatusBar() {
        // Below API 16 fullscreen is set through the window flag, and from 16 onward through the
        // system UI visibility flag.
        if (Build.VERSION.SDK_INT < 16) {
            activity!!.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            activity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        (activity as AppCompatActivity).supportActionBar?.hide()
        statusBarManager.hide()
    }

    private fun showStatusBar() {
        if (Build.VERSION.SDK_INT < 16) {
            activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            // Resets every system UI visibility flag, not only the fullscreen flag.
            activity!!.window.decorView.systemUiVisibility = 0
        }
        (activity as AppCompatActivity).supportActionBar?.show()
        statusBarManager.show()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        displayInfo(position)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    private fun displayInfo(position: Int) {
        textViewCount?.text = "${position + 1} / ${images.size}"
    }

    override fun onResume() {
        super.onResume()
        // Paired with showStatusBar in onPause, so the bars return whenever the slideshow leaves
        // the foreground.
        hideStatusBar()
    }

    override fun onPause() {
        super.onPause()
        showStatusBar()
    }

    internal inner class ViewPageAdapter : PagerAdapter() {

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Pages are matched by their root view, because instantiateItem returns the inflated
            // layout itself as the key.
            return view == `object` as View
        }

        override fun getCount(): Int {
            return images.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated without attaching, then added to the container below, since PagerAdapter
            // expects the page to be in the container.
            val layout = LayoutInflater.from(context).inflate(R.layout.sq_fullscreen_image, container, false)

            val imagePreview = layout.findViewById<View>(R.id.image_preview) as PhotoView
            // Created for each page and captured by the load callback below.
            val attacher = PhotoViewAttacher(imagePreview)

            // Refresh the zoom attacher once the picture has been loaded
            imagePreview.setImageFromPulsePicture(images[position], object : Callback {
                override fun onSuccess() {
                    attacher.update()
                }

                override fun onError(e: Exception) {

                }
            })

            container?.addView(layout)
            return layout
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the same root view that instantiateItem added and returned.
            container.removeView(`object` as View)
        }
    }

    companion object {

        private const val EXTRA_IMAGES = "com.mivetix.android.framework.pulse.extra_images"
        private const val EXTRA_POSITION = "com.mivetix.android.framework.pulse.extra_position"

        /**
         * Supplies the arguments that onCreate requires; building the fragment any other way
         * leaves them missing.
         */
        fun newInstance(position: Int, images: IntArray): SlideshowDialogFragment {
            val dialogFragment = SlideshowDialogFragment()
            val bundle = Bundle()
            bundle.putIntArray(EXTRA_IMAGES, images)
            bundle.putInt(EXTRA_POSITION, position)
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }
}
