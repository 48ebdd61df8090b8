/*
 * Shows a toast built from a custom inflated layout, coloured by toast type and the system
 * night-mode setting. showMessage picks the colours and the icon from the type, tints the icon
 * with the text colour, then hands the view to a Toast placed near the bottom of the screen. Each
 * call builds a new view and toast.
 */
package com.mivetix.cards.presentation.ui.view

import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.mivetix.cards.presentation.R

object SQToast {
    /**
     * Customisable toast
     *
     * @param context the context needed to work with resources
     * @param message the message to display into the toast
     * @param type the type of toast to display
     * @param duration the [android.widget.Toast] duration
     * @param marginBottom the margin in dp from the bottom of the screen where the toast will be shown
     */
    fun showMessage(
        context: Context,
        message: String,
        type: SQToastType = SQToastType.SUCCESS,
        duration: Int = Toast.LENGTH_SHORT,
        marginBottom: Int = 80
    ) {
        // The view is inflated with no parent, so it stays detached until it becomes the toast's
        // view.
        val toastView = (LayoutInflater.from(context).inflate(R.layout.cards_custom_toast, null) as ViewGroup)
        val toastLayout = toastView.findViewById<View>(R.id.toastCustom) as LinearLayoutCompat
        val toastImage = toastView.findViewById<ImageView>(R.id.ic_toast)
        val toastText = toastView.findViewById<View>(R.id.txt_toast) as TextView

        // Only an explicit night flag selects dark colours. Undefined, any other value, or null
        // resources fall back to light.
        val isDarkMode = when (context.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            Configuration.UI_MODE_NIGHT_UNDEFINED -> false
            else -> false
        }

        val (background, text) = if (isDarkMode) {
            type.bkgColorInDarkMode to type.textColorInDarkMode
        } else {
            type.bkgColorInLightMode to type.textColorInLightMode
        }

        val toastIcon = when (type) {
            SQToastType.SUCCESS -> R.drawable.cards_ic_small_success
            SQToastType.ERROR -> R.drawable.cards_ic_small_error
        }

        toastLayout.setBackgroundColor(background)

        // If the vector can't be created, the image keeps whatever the layout sets. Otherwise the
        // icon is tinted with the text colour so it matches the message.
        VectorDrawableCompat.create(context.resources, toastIcon, null)?.let {
            DrawableCompat.wrap(it).apply {
                DrawableCompat.setTint(this, text)
                toastImage?.setImageDrawable(this)
            }
        }

        toastText.setTextColor(text)
        toastText.text = message

        val density = context.resources.displayMetrics.density
        Toast(context).apply {
            view = toastView
            // marginBottom is in dp and is converted to pixels, so 80dp at a density of 2.0 gives
            // a 160px offset from the bottom.
            setGravity(Gravity.BOTTOM, 0, (marginBottom * density).toInt())
            // The this. prefix is needed because the duration parameter shadows the Toast
            // property.
            this.duration = duration
            show()
        }
    }
}
