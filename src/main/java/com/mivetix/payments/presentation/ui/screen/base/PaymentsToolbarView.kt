/*
 * Builds a horizontal toolbar in code: a 56dp-tall bar with a 20dp back arrow (22dp start margin)
 * followed by a title that fills the rest and is centered. Tapping the arrow forwards to
 * onBackClickListener, which does nothing while it is null. Background, arrow icon, arrow tint and
 * title size come from the constructor, while the title font and colour are fixed. The title is
 * set later from a string resource, and the arrow can be hidden without moving the title.
 */
package com.mivetix.payments.presentation.ui.screen.base

import android.content.Context
import android.graphics.PorterDuff
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textview.MaterialTextView
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.extension.toPixel

internal class PaymentsToolbarView(
    context: Context,
    backgroundColorRes: Int = R.color.payments_background,
    backIconRes: Int = R.drawable.payments_arrow_left,
    backIconColorRes: Int = R.color.payments_core_02,
    titleTextSize: Float = 17f
) : LinearLayout(context) {
    var onBackClickListener: (() -> Unit)? = null

    private lateinit var arrowView: ImageView
    private lateinit var titleView: MaterialTextView

    init {
        val arrowViewHeight = 56.dp.toPixel(resources)
        val arrowViewWidth = 20.dp.toPixel(resources)
        val titleViewMargin = 42.dp.toPixel(resources)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, arrowViewHeight)
        orientation = HORIZONTAL
        setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes))
        arrowView =
            ImageView(context).apply {
                layoutParams =
                    LinearLayout
                        .LayoutParams(arrowViewWidth, arrowViewWidth)
                        .apply { marginStart = 22.dp.toPixel(resources) }
                // ImageView is not a TextView, so this is a plain property on the view rather than
                // gravity within it.
                gravity = Gravity.CENTER_VERTICAL
                setImageResource(backIconRes)
                setOnClickListener {
                    onBackClickListener?.invoke()
                }
                setColorFilter(
                    ContextCompat.getColor(context, backIconColorRes),
                    PorterDuff.Mode.SRC_IN
                )
            }
        titleView =
            MaterialTextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply {
                    // 42dp equals the arrow's 22dp margin plus its 20dp width, so the centered
                    // text sits in the middle of the whole bar rather than of the space left over.
                    marginEnd = titleViewMargin
                }
                gravity = Gravity.CENTER
                typeface = ResourcesCompat.getFont(context, R.font.mivetix_ct_medium)
                setTextColor(ContextCompat.getColor(context, R.color.payments_core_02))
                // The setter reads the value as sp, so the default 17f is 17sp.
                textSize = titleTextSize
            }
        addView(arrowView)
        addView(titleView)
    }

    fun setBackVisibility(isVisible: Boolean) {
        // INVISIBLE rather than GONE keeps the arrow's space, so the title does not shift when the
        // arrow is hidden.
        arrowView.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    fun setTitle(@StringRes titleRes: Int) {
        titleView.setText(titleRes)
    }
}
