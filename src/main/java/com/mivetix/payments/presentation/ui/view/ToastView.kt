/*
 * Builds a rounded, colored alert row in code from an AlertbarType and a message. A type icon sits
 * at the start, the message in the middle, and a vertical separator and close icon at the end.
 * Every color and icon is picked from the type in the init block. The children are placed with
 * RelativeLayout rules that point at each other's generated ids, so they must be created in this
 * order.
 */
package com.mivetix.payments.presentation.ui.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.textview.MaterialTextView
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.extension.toPixel
import com.mivetix.payments.presentation.ui.view.model.AlertbarType

/**
 * A toast-like view showing a type icon, a message and a close icon, styled after the given [AlertbarType].
 */
internal class ToastView(
    context: Context,
    type: AlertbarType,
    message: String
) : RelativeLayout(context) {

    init {
        // DEFAULT gets no icon, so the type icon view stays empty but keeps its 18dp margins,
        // which leaves a blank gap before the message.
        val iconDrawable = when (type) {
            AlertbarType.INFO ->
                ContextCompat.getDrawable(context, R.drawable.payments_snackbar_info)
            AlertbarType.ERROR ->
                ContextCompat.getDrawable(context, R.drawable.payments_snackbar_error)
            AlertbarType.SUCCESS ->
                ContextCompat.getDrawable(context, R.drawable.payments_snackbar_success)
            AlertbarType.WARNING ->
                ContextCompat.getDrawable(context, R.drawable.payments_snackbar_warning)
            AlertbarType.DEFAULT -> null
        }

        // Text is core_08 on the info, error and success backgrounds and core_01 on the warning
        // and default ones.
        val textColor = when (type) {
            AlertbarType.INFO, AlertbarType.ERROR, AlertbarType.SUCCESS ->
                ContextCompat.getColor(context, R.color.payments_core_08)
            AlertbarType.WARNING, AlertbarType.DEFAULT ->
                ContextCompat.getColor(context, R.color.payments_core_01)
        }

        val backgroundColor = when (type) {
            AlertbarType.INFO -> ContextCompat.getColor(context, R.color.payments_info)
            AlertbarType.ERROR -> ContextCompat.getColor(context, R.color.payments_error)
            AlertbarType.SUCCESS -> ContextCompat.getColor(context, R.color.payments_success)
            AlertbarType.WARNING -> ContextCompat.getColor(context, R.color.payments_warning)
            AlertbarType.DEFAULT -> ContextCompat.getColor(context, R.color.payments_core_07)
        }

        // The 8dp corner radius is converted to pixels with toPixel against this view's resources.
        val background = GradientDrawable().apply {
            setColor(backgroundColor)
            cornerRadius = toPixel(8.dp, resources).toFloat()
        }
        this.background = background
        // Asks to fill the parent; a container that adds this view with its own layout params
        // replaces these.
        this.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Created first with a generated id so that the separator can anchor to its start. It is
        // tinted core_08 whatever the type.
        val closeIcon = ImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(ALIGN_PARENT_END)
                addRule(CENTER_VERTICAL)
                marginEnd = toPixel(22.dp, resources)
            }
            setImageResource(R.drawable.payments_close)
            setColorFilter(
                ContextCompat.getColor(context, R.color.payments_core_08),
                PorterDuff.Mode.SRC_IN
            )
        }
        addView(closeIcon)

        // Fixed 1 by 48dp bar placed just before the close icon, with 22dp between them. The
        // message anchors its end to this bar's id.
        val separator = View(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(
                toPixel(1.dp, this@apply.resources),
                toPixel(48.dp, this@apply.resources)
            ).apply {
                addRule(START_OF, closeIcon.id)
                addRule(CENTER_VERTICAL)
                marginEnd = toPixel(22.dp, resources)
            }
            setBackgroundColor(ContextCompat.getColor(context, R.color.payments_core_08))
        }
        addView(separator)

        // Sits at the parent's start because it has no horizontal rule. Its id is what the
        // message's END_OF rule points to.
        val typeIcon = ImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                val margin = toPixel(18.dp, resources)
                setMargins(margin, margin, margin, margin)
                addRule(CENTER_VERTICAL)
            }
            setImageDrawable(iconDrawable)
        }
        addView(typeIcon)

        // The MATCH_PARENT width is bounded by the END_OF and START_OF rules, so the message fills
        // only the space between the type icon and the separator. It has no start margin because
        // the icon's 18dp end margin already separates them.
        val messageView = MaterialTextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                val margin = toPixel(18.dp, resources)
                setMargins(0, margin, margin, margin)
                gravity = Gravity.CENTER_VERTICAL
                addRule(START_OF, separator.id)
                addRule(END_OF, typeIcon.id)
                addRule(CENTER_VERTICAL)
            }
            typeface = ResourcesCompat.getFont(context, R.font.mivetix_ct_medium)
            text = message
            setTextColor(textColor)
        }
        addView(messageView)
    }
}
