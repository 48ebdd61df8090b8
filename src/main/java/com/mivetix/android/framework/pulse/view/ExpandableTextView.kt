/*
 * Shows spannable text cut to a line limit with a clickable show-more label, and toggles to the
 * full text with a show-less label. makeExpandable stores the text and the limit and sets the full
 * text. When the limit is positive, it waits for the next pre-draw pass so the line count is known
 * before truncating. showLess and showMore rebuild the text from the stored full copy each time,
 * and their spans call each other. The clicks arrive through LinkifyTextView's touch handling.
 */
package com.mivetix.android.framework.pulse.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.mivetix.android.framework.pulse.R

class ExpandableTextView
@JvmOverloads
@SuppressLint("AppCompatCustomView")
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinkifyTextView(context, attrs, defStyle) {

    private var mFullText: SpannableString? = null
    private var mMaxLines = 0

    fun makeExpandable(text: SpannableString, maxLines: Int = 0) {
        mFullText = text
        mMaxLines = maxLines
        if (mMaxLines > 0) {
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removed at once, so truncation runs only on the first draw after each call;
                    // returning true lets that draw go ahead.
                    viewTreeObserver.removeOnPreDrawListener(this)
                    if (lineCount > mMaxLines) {
                        showLess()
                    }
                    return true
                }
            })
        }
        setText(mFullText!!, TextView.BufferType.SPANNABLE)
    }

    private fun showLess() {
        val moreString = resources.getString(R.string.sq_show_more)
        val clickableText = SpannableString(moreString)
        clickableText.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                showMore()
            }
        }, 0, clickableText.length, 0)
        val lastVisibleCharacter = layout.getLineEnd(mMaxLines - 1)
        val showLessText = SpannableStringBuilder()
        // Leave room for the " show more" label on the last visible line
        val maxChars = (lastVisibleCharacter - (moreString.length + 1)).coerceAtLeast(0)
        showLessText.append(mFullText, 0, maxChars)
                .append(" ")
                .append(clickableText)
        setText(showLessText, TextView.BufferType.SPANNABLE)
    }

    private fun showMore() {
        val clickableText = SpannableString(resources.getString(R.string.sq_show_less))
        clickableText.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                showLess()
            }
        }, 0, clickableText.length, 0)
        val showMoreText = SpannableStringBuilder(mFullText)
        showMoreText.append(" ").append(clickableText)
        setText(showMoreText, TextView.BufferType.SPANNABLE)
    }

}
