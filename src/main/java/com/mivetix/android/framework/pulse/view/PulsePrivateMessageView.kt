/*
 * Renders one private chat message as a row in a RecyclerView, with its text, its creation date
 * and a row of choice buttons built from markers in the text. The constructor collects the
 * sq_choice buttons once, and reset followed by showMessage fills them for each message. Each
 * button's type and quote key live in two view-keyed maps, which onClick reads to decide whether a
 * tap goes to the question listener or opens a quote's detail screen. setMode picks the background
 * colour and alignment for sent or received messages.
 */
package com.mivetix.android.framework.pulse.view

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.config.Config
import com.mivetix.android.framework.helper.Device
import com.mivetix.android.framework.model.quote.Quote
import com.mivetix.android.framework.pulse.R
import com.mivetix.android.framework.pulse.adapter.PulsePrivateMessagesListAdapter
import com.mivetix.android.framework.pulse.model.PulsePrivateMessage
import com.mivetix.android.framework.pulse.utils.transformToRelativeDateString
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat

class PulsePrivateMessageView @JvmOverloads constructor(context: Context? = null,
                                                        private val questionButtonClickListener: PulsePrivateMessagesListAdapter.OnQuestionButtonClickListener? = null,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val container: LinearLayout
    private val content: ExpandableTextView
    private val date: TextView
    /**
     * When true, showMessage shows the created value as given instead of parsing it.
     */
    var isPlaceholder: Boolean = false
    private val buttons = ArrayList<Button>()
    /**
     * Tells onClick what a button does: QUESTION sends its label to the listener, and QUOTE opens
     * the quote whose key is in quotesId.
     */
    private val buttonsTypes = LinkedHashMap<View, ButtonType>()
    private val quotesId = LinkedHashMap<View, String>()

    /**
     * Expects timestamps such as 2020-01-31T14:05:09.123+0100, with millisecond precision and a
     * numeric zone offset.
     */
    private val dateFormatter: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ", Device.getInstance().locale)

    init {
        LayoutInflater.from(context).inflate(R.layout.sq_pulse_private_message_view, this, true)
        container = findViewById<View>(R.id.container) as LinearLayout
        content = findViewById<View>(R.id.private_message_content) as ExpandableTextView
        date = findViewById<View>(R.id.date) as TextView
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Collects sq_choice_1, sq_choice_2 and so on in order, and stops at the first index that
        // finds no button, so the buttons must be numbered without gaps.
        var i = 1
        var button: Button?
        do {
            button = findViewById<Button>(resources.getIdentifier("sq_choice_" + i, "id", context?.packageName))
            if (button != null) {
                button.setOnClickListener(this)
                buttons.add(button)
                buttonsTypes.put(button, ButtonType.QUESTION)
            }
            i++
        } while (button != null)
    }

    /**
     * Call reset first: this method only shows and fills the buttons it uses, so buttons left over
     * from an earlier message would otherwise stay visible.
     */
    fun showMessage(privateMessage: PulsePrivateMessage, enableActions: Boolean) {
        // Each " >> " becomes a paragraph break; the text is cut to the configured length before
        // markers are read, so a marker that crosses the cut is not found.
        var text = BREAK_REGEX.replace(privateMessage.content, "\n\n")
        if (text.length > MESSAGE_MAX_LEN) {
            text = text.substring(0, MESSAGE_MAX_LEN)
        }
        content.text = text
        if (privateMessage.isFromChatBot) {
            // Triple-bracket quote markers are checked before double-bracket ones because
            // BUTTONS_REGEX would also match them. For example, [[[Label=42]]] would give a
            // question button reading "[Label=42".
            val quoteLinks = QUOTE_REGEX.findAll(text)
            if (quoteLinks.iterator().hasNext()) {
                quoteLinks.take(buttons.size).forEachIndexed { i, result ->
                    val quoteLinkSplit = result.groups[1]?.value?.split("=")
                    // A marker without "=" is skipped. For "Label=42" the button reads Label and
                    // stores key 42; for "a=b=c" only a and b are used.
                    if (quoteLinkSplit != null && quoteLinkSplit.size > 1) {
                        // The n-th marker takes the n-th button; markers past the last sq_choice
                        // button get none.
                        buttons[i].text = quoteLinkSplit[0]
                        buttons[i].visibility = View.VISIBLE
                        buttonsTypes.put(buttons[i], ButtonType.QUOTE)
                        quotesId.put(buttons[i], quoteLinkSplit[1])
                    }
                }
                // All quote markers are stripped from the text, including any beyond the number of
                // buttons.
                content.text = QUOTE_REGEX.replace(text, "")
            } else {
                // Only these question buttons follow enableActions; quote buttons keep the
                // enabled state set by reset.
                BUTTONS_REGEX.findAll(text).take(buttons.size).forEachIndexed { i, result ->
                    buttons[i].isEnabled = enableActions
                    // The label is the text between the double brackets, so [[Yes]] gives a button
                    // reading Yes, and the n-th marker fills the n-th button.
                    buttons[i].text = result.groups[1]?.value
                    buttons[i].visibility = View.VISIBLE
                }
                content.text = BUTTONS_REGEX.replace(text, "")
            }
        }

        // placeholder already has formatted date
        if (!isPlaceholder) {
            try {
                // If parsing fails, the date view keeps whatever text it had before.
                date.text = dateFormatter.parse(privateMessage.created).transformToRelativeDateString(true)
            } catch (e: ParseException) {
                Log.d(javaClass.canonicalName, "Exception while converting date", e)
            }

        } else {
            date.text = privateMessage.created
        }
    }

    /**
     * Set message style, depending on origin
     * @param mode enum value
     */
    fun setMode(mode: MessageMode) {
        val backGroundColorRes: Int

        backGroundColorRes = when (mode) {
            PulsePrivateMessageView.MessageMode.RECEIVED -> {
                R.color.sq_message_received
            }
            PulsePrivateMessageView.MessageMode.SENT -> {
                R.color.sq_message_sent
            }
        }

        container.setBackgroundColor(ContextCompat.getColor(context, backGroundColorRes))

        val gravity = when (mode) {
            PulsePrivateMessageView.MessageMode.RECEIVED -> Gravity.START
            PulsePrivateMessageView.MessageMode.SENT -> Gravity.END
        }

        // Gravity.END pushes sent messages to the end edge, and START keeps received ones at the
        // start edge.
        setGravity(gravity)
    }

    /**
     * Resets view before setting its data
     */
    fun reset() {
        isPlaceholder = false

        // Sets every button back to a hidden, enabled QUESTION button so the view can be reused
        // for another message.
        for (button in buttons) {
            button.visibility = View.GONE
            button.text = ""
            button.isEnabled = true
            buttonsTypes[button] = ButtonType.QUESTION
        }
    }

    override fun onClick(view: View?) {
        view?.let {
            // Any button not marked QUESTION is treated as a quote and looked up by its stored
            // key.
            if (buttonsTypes[view] == ButtonType.QUESTION) {
                questionButtonClickListener?.onQuestionButtonClick((it as Button).text.toString())
            } else {
                val quote = Quote.withKey(quotesId[it])
                Mivetix.getInstance().displayQuoteDetail(quote,
                        context.getString(R.string.sq_pulse_chat),
                        Mivetix.FragmentPosition.FULLSCREEN)
            }
        }
    }

    companion object {
        private val BUTTONS_REGEX = "\\[\\[((?:\\n|.)*?)]]".toRegex()
        private val QUOTE_REGEX = "\\[\\[\\[((?:\\n|.)*?)]]]".toRegex()
        private val BREAK_REGEX = " >> ".toRegex()
        /**
         * Read once, when the companion object is first initialised, so later changes to Config do
         * not apply.
         */
        private val MESSAGE_MAX_LEN = Config.getInstance().privateMessageMaxLength
    }

    /**
     * Possible types of buttons
     */
    private enum class ButtonType {
        QUESTION,
        QUOTE
    }

    enum class MessageMode {
        RECEIVED,
        SENT
    }
}
