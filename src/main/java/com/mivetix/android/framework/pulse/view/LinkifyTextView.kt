/*
 * TextView that makes ClickableSpan taps work by handling touches itself. On down it selects the
 * span under the finger, and on up it fires that span's onClick. It reports the event as consumed
 * only when a span is hit, and every setText clears the movement method.
 */
package com.mivetix.android.framework.pulse.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView

@SuppressLint("AppCompatCustomView")
open class LinkifyTextView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : TextView(context, attrs, defStyle) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val widget = this
        val buffer = text
        if (buffer is Spannable) {
            val action = event.action

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                var x = event.x.toInt()
                var y = event.y.toInt()

                // Converts the touch point to text coordinates by removing padding and adding
                // scroll, so the layout lookups find the character actually under the finger.
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop

                x += widget.scrollX
                y += widget.scrollY

                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat()).toInt()

                val link = buffer.getSpans(off, off, ClickableSpan::class.java)

                if (link.size != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget)
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        // Selecting the span's range on down highlights the touched link until the
                        // finger lifts.
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]))
                    }
                    return true
                }
            }
        }
        // Super is never called, so touches outside a link get no TextView handling here.
        return false
    }


    override fun setText(text: CharSequence, type: TextView.BufferType) {
        super.setText(text, type)
        // Clearing the movement method after each setText leaves span clicks to onTouchEvent
        // alone.
        setMovementMethod(null)
    }

}
