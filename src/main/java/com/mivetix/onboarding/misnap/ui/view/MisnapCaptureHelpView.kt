/*
 * A help panel that shows two cards, a positive and a negative example, each with an image, a
 * description and a sub-description. It fills its parent and picks its layout once, at
 * construction, from the current screen orientation: the cards sit side by side in landscape and
 * one above the other in any other orientation. Each public property writes its value straight
 * into the bound views when set, so callers can fill the panel in any order after construction.
 */
package com.mivetix.onboarding.misnap.ui.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.mivetix.onboarding.misnap.databinding.MisnapLayoutCaptureHelpBinding

internal class MisnapCaptureHelpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Passing this view as the parent attaches the inflated layout's children directly to this
     * LinearLayout.
     */
    private val binding = MisnapLayoutCaptureHelpBinding.inflate(LayoutInflater.from(context), this)

    init {
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        isBaselineAligned = true

        // Orientation is read only here, so a later configuration change does not re-run the
        // landscape or portrait setup on an existing instance.
        when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> setupLandscapeUi()
            else -> setupPortraitUi()
        }
    }

    var positiveImage: Int? = null
        set(value) {
            // A null image leaves whatever image was already shown, while the text setters below
            // clear their text on null.
            value?.let { binding.helpPositiveIv.setImageResource(it) }
            field = value
        }

    var positiveDescription: String? = null
        set(value) {
            binding.helpPositiveDescriptionTv.text = value
            field = value
        }

    var positiveSubDescription: String? = null
        set(value) {
            binding.helpPositiveSubDescriptionTv.text = value
            field = value
        }

    var negativeImage: Int? = null
        set(value) {
            value?.let { binding.helpNegativeIv.setImageResource(it) }
            field = value
        }

    var negativeDescription: String? = null
        set(value) {
            binding.helpNegativeDescriptionTv.text = value
            field = value
        }

    var negativeSubDescription: String? = null
        set(value) {
            binding.helpNegativeSubDescriptionTv.text = value
            field = value
        }

    private fun setupLandscapeUi() {
        orientation = HORIZONTAL

        val positiveCardLayoutParams = binding.positiveCl.layoutParams as ViewGroup.LayoutParams
        // A zero width along the horizontal axis hands the cards' width to LinearLayout weight
        // sizing instead of their content, so the cards split the row.
        positiveCardLayoutParams.width = 0
        positiveCardLayoutParams.height = LayoutParams.MATCH_PARENT
        // Reassigning the params object is what makes the view request a new layout with the
        // changed size.
        binding.positiveCl.layoutParams = positiveCardLayoutParams

        val negativeCardLayoutParams = binding.negativeCl.layoutParams as ViewGroup.LayoutParams
        negativeCardLayoutParams.width = 0
        negativeCardLayoutParams.height = LayoutParams.MATCH_PARENT
        binding.negativeCl.layoutParams = negativeCardLayoutParams
    }

    private fun setupPortraitUi() {
        orientation = VERTICAL

        val positiveCardLayoutParams = binding.positiveCl.layoutParams as ViewGroup.LayoutParams
        positiveCardLayoutParams.width = LayoutParams.MATCH_PARENT
        // Mirrors the landscape case: zero height along the vertical axis so the cards split the
        // column.
        positiveCardLayoutParams.height = 0
        binding.positiveCl.layoutParams = positiveCardLayoutParams

        val negativeCardLayoutParams = binding.negativeCl.layoutParams as ViewGroup.LayoutParams
        negativeCardLayoutParams.width = LayoutParams.MATCH_PARENT
        negativeCardLayoutParams.height = 0
        binding.negativeCl.layoutParams = negativeCardLayoutParams
    }
}
