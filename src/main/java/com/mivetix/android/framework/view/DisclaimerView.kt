/*
 * Turns a Disclaimer model into a scrollable form and reports the user's answers to a listener.
 * Assigning disclaimer sets a flag that the overridden invalidate() acts on: it clears the old
 * views, updates the buttons and walks the content tree recursively, appending a view for each
 * node to one container. Each checkbox, input and radio group gets a generated view id that keys a
 * UserInput entry, and the widget listeners keep those entries current. Submit checks the entries
 * in insertion order and either shows the error view or passes the collected values to
 * disclaimerEventListener.
 */
package com.mivetix.android.framework.view

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.core.widget.TextViewCompat
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView

import com.mivetix.android.framework.R
import com.mivetix.android.framework.helper.ViewHelper
import com.mivetix.android.framework.model.Disclaimer
import com.mivetix.android.framework.model.DisclaimerContent
import com.mivetix.android.framework.model.DisclaimerContent.ContentDetail
import com.mivetix.android.framework.util.ExtendedHtmlTagHandler

/**
 * The view is its own checkbox, radio-group and button listener, so the callbacks below tell
 * events apart by view id, or by overload for the two onCheckedChanged methods.
 */
class DisclaimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr),
    CompoundButton.OnCheckedChangeListener,
    RadioGroup.OnCheckedChangeListener,
    View.OnClickListener {

    private val layoutInflater = LayoutInflater.from(context)

    init {
        // The child views this layout supplies are looked up in onFinishInflate. Until then the
        // view fields stay null, and every call on them is skipped through the null-safe operator.
        layoutInflater.inflate(R.layout.sq_disclaimer, this)
    }

    /**
     * id is the model's key in the map sent on acceptance. A null value means the answer is
     * missing, which blocks submission only when required is true.
     */
    private class UserInput(val id: String, val required: Boolean, var value: String?)

    interface DisclaimerEventListener {
        fun onDisclaimerAccepted(acceptDisclaimerParam: String?, userInputs: Map<String, String?>)
        fun onDisclaimerRefused()
    }

    private var cancelButton: Button? = null
    private var container: LinearLayout? = null
    /**
     * The setter calls invalidate(), so the rebuild runs at once on the calling thread rather than
     * on a later draw.
     */
    var disclaimer: Disclaimer? = null
        set(value) {
            field = value
            recreateDisclaimer = true
            invalidate()
        }
    var disclaimerEventListener: DisclaimerEventListener? = null
    private var error: TextView? = null
    private var recreateDisclaimer = false
    private var submitButton: Button? = null
    /**
     * Keys are generated view ids: the CheckBox's or EditText's own id, or the RadioGroup's id for
     * radios. mutableMapOf keeps insertion order, so validation follows the order the content was
     * appended.
     */
    private val userInputs: MutableMap<Int, UserInput> = mutableMapOf()

    override fun invalidate() {
        super.invalidate()
        if (recreateDisclaimer) {
            // The flag is cleared before rebuilding, so the rebuild runs only once per assignment
            // even if the steps below invalidate this view again.
            recreateDisclaimer = false
            resetViewState()
            updateButtonState()
            appendChild(0, disclaimer?.content)
        }
    }

    override fun onCheckedChanged(checkbox: CompoundButton, isChecked: Boolean) {
        // A checked box stores "true". An unchecked optional box stores "false", and an unchecked
        // required box stores null, so it counts as missing. An optional box never touched keeps
        // its initial null.
        userInputs[checkbox.id]?.let { it.value = if (isChecked || !it.required) isChecked.toString() else null }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // checkedId is -1 when the selection is cleared; the stored value is then left as it was.
        // The cast assumes every checked child is a RadioButton.
        val radio = if (checkedId != -1) group.findViewById<View>(checkedId) as RadioButton else return
        // The tag holds the option value that appendRadio set, so the answer is that value and not
        // the visible label.
        userInputs[group.id]?.value = radio.tag.toString()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cancel -> disclaimerEventListener?.onDisclaimerRefused()
            R.id.submit -> validateDisclaimerAndNotifyListener()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        cancelButton = findViewById<View>(R.id.cancel) as Button
        container = findViewById<View>(R.id.content) as LinearLayout
        error = findViewById<View>(R.id.error) as TextView
        submitButton = findViewById<View>(R.id.submit) as Button
        cancelButton?.setOnClickListener(this)
        submitButton?.setOnClickListener(this)
    }

    /**
     * The view is inflated with attachToRoot false, so it gets layout params from parent but is
     * configured by block before being added. The cast to T is unchecked. With a null parent the
     * view is built but never added.
     */
    private fun <T : View> addViewWithLayout(
        @LayoutRes layoutResId: Int,
        parent: ViewGroup?,
        block: T.() -> Unit
    ) {
        val view = layoutInflater.inflate(layoutResId, parent, false) ?: return
        (view as T).block()
        parent?.addView(view)
    }

    private fun appendCheckbox(checkbox: ContentDetail.Checkbox) = with(checkbox) {
        val id = ViewHelper.generateViewId()
        userInputs[id] = UserInput(this.id, required, null)
        addViewWithLayout<CheckBox>(R.layout.sq_disclaimer_checkbox, container) {
            this.id = id
            text = Html.fromHtml(label, null, ExtendedHtmlTagHandler())
            setOnCheckedChangeListener(this@DisclaimerView)
        }
    }

    /**
     * depth is used only by sections, which style their title by it. A null content or a null
     * detail appends nothing.
     */
    private fun appendChild(depth: Int, content: DisclaimerContent?) {
        val contentDetail = content?.getContentDetail()
        when (contentDetail) {
            is ContentDetail.Checkbox -> appendCheckbox(contentDetail)
            is ContentDetail.Html -> appendHtml(contentDetail.html)
            is ContentDetail.Input -> appendInput(contentDetail)
            is ContentDetail.Radio -> appendRadio(contentDetail)
            is ContentDetail.Section -> appendSection(contentDetail, depth)
            null -> Unit
        }
    }

    private fun appendHtml(html: String?, depth: Int? = null, styles: List<ContentDetail.Section.Style?>? = null) {
        // Blank HTML adds no view. depth is non-null only for section titles, so plain HTML keeps
        // the layout's default text appearance.
        if (html.isNullOrBlank()) return
        addViewWithLayout<TextView>(R.layout.sq_disclaimer_section, container) {
            text = Html.fromHtml(html, null, ExtendedHtmlTagHandler())
            movementMethod = LinkMovementMethod.getInstance()
            styles?.forEach {
                // Null entries are skipped. Only QUESTION adds a start drawable; any other style
                // has no effect here.
                when (it ?: return@forEach) {
                    ContentDetail.Section.Style.QUESTION ->
                        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this, R.drawable.sq_ic_question, 0, 0, 0)
                    else -> {}
                }
            }
            if (depth != null) TextViewCompat.setTextAppearance(this, getTitleTextStyle(depth))
        }
    }

    private fun appendInput(input: ContentDetail.Input) = with(input) {
        val id = ViewHelper.generateViewId()
        // A prefilled empty string counts as missing when the input is required. If the input is
        // optional, the empty string is kept as the answer.
        userInputs[id] = UserInput(this.id, required, value?.takeUnless { required && it.isEmpty() })
        addViewWithLayout<TextInputLayout>(R.layout.sq_disclaimer_input, container) {
            hint = Html.fromHtml(label, null, ExtendedHtmlTagHandler())
            val editText = findViewById<View>(android.R.id.edit) as TextInputEditText
            // The generated id becomes the EditText's id and is also the key into userInputs. The
            // listener is added after setText, so a prefilled value is stored when the entry is
            // created.
            editText.setId(id)
            editText.setText(value)
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // An empty required field counts as missing
                    userInputs[id]?.value = if (editable == null || required && editable.isEmpty()) null else editable.toString()
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
    }

    /**
     * Each option is destructured into label and value. The option buttons are added to the group,
     * not the container, so the group tracks the selection.
     */
    private fun appendRadio(radio: ContentDetail.Radio) = with(radio) {
        val id = ViewHelper.generateViewId()
        userInputs[id] = UserInput(this.id, required, null)
        addViewWithLayout<RadioGroup>(R.layout.sq_disclaimer_radio, container) {
            this.id = id
            setOnCheckedChangeListener(this@DisclaimerView)
            options.forEach { (label, value) ->
                addViewWithLayout<RadioButton>(R.layout.sq_disclaimer_radio_option, this) {
                    tag = value
                    text = Html.fromHtml(label, null, ExtendedHtmlTagHandler())
                }
            }
        }
    }

    /**
     * The title is drawn at depth and children at depth + 1. For example, a section nested inside
     * the top-level one has its title at depth 1, which gets the Title style.
     */
    private fun appendSection(section: ContentDetail.Section, depth: Int) {
        appendHtml(section.title, depth, section.styles)
        section.children?.forEach { child -> appendChild(depth + 1, child) }
    }

    private fun resetViewState() {
        container?.removeAllViews()
        // This clears every entry from the previous disclaimer, so stale generated ids cannot be
        // validated or sent.
        error?.visibility = GONE
        userInputs.clear()
    }

    private fun updateButtonState() {
        with(cancelButton) {
            val text = disclaimer?.cancelButton
            this?.text = text
            // The cancel button is hidden when its text is null or blank. The submit button always
            // stays visible.
            this?.visibility = if (text.isNullOrBlank()) GONE else VISIBLE
        }
        submitButton?.text = disclaimer?.okButton
    }

    private fun validateDisclaimerAndNotifyListener() {
        val valueMap = mutableMapOf<String, String?>()
        // Entries are keyed by model id in the output, so two inputs with the same model id leave
        // only the later value.
        for ((_, userInput) in userInputs) {
            // Stop at the first missing required input and show the error at the top
            if (userInput.required && userInput.value == null) {
                error?.visibility = VISIBLE
                // The scroll is posted so it runs after the error view's visibility change has
                // been laid out.
                error?.post { smoothScrollTo(0, 0) }
                return
            }
            valueMap[userInput.id] = userInput.value
        }
        error?.visibility = GONE
        disclaimerEventListener?.onDisclaimerAccepted(disclaimer?.acceptDisclaimerParam, valueMap)
    }

    companion object {

        private val titleTextStyles = arrayOf(
            R.style.TextAppearance_AppCompat_Headline,
            R.style.TextAppearance_AppCompat_Title,
            R.style.TextAppearance_AppCompat_Subhead
        )

        @StyleRes
        fun getTitleTextStyle(level: Int): Int {
            // Level 0 maps to Headline, 1 to Title and 2 to Subhead. Any deeper or negative level,
            // such as 3 or -1, falls back to Subhead.
            return if (level in 0..titleTextStyles.lastIndex) titleTextStyles[level] else titleTextStyles.last()
        }
    }
}
