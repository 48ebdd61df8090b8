/*
 * Runs a chat with a bot account inside a message list. `onCreate` fetches the bot user by the
 * configured id. On success it sends the opening "start" message and retitles the toolbar; on any
 * failure it shows a dialog that navigates back. Text from the input field or from an adapter
 * question button is appended locally as an outgoing message and also sent to the service. The
 * fragment itself is the `Callback` for those sends: each reply stores its token for the next send
 * and is appended to the shared `messages` list that backs the adapter.
 */
package com.mivetix.android.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.mivetix.android.R
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.config.Config
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.manager.StatusBarManager
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.pulse.MivetixPulse
import com.mivetix.android.framework.pulse.adapter.PulsePrivateMessagesListAdapter
import com.mivetix.android.framework.pulse.fragment.PulsePrivateMessageFragment
import com.mivetix.android.framework.pulse.model.PulsePrivateMessage
import com.mivetix.android.framework.pulse.model.PulseUser
import com.mivetix.android.framework.pulse.network.PrivateMessageService
import com.mivetix.android.framework.pulse.network.UserService

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChatbotFragment : Fragment(), Callback<PulsePrivateMessage>, View.OnClickListener,
    PulsePrivateMessagesListAdapter.OnQuestionButtonClickListener {
    /**
     * Lazy, so the adapter is built only on first use, around the same `messages` list that
     * `insertMessage` appends to.
     */
    private val adapter: PulsePrivateMessagesListAdapter by lazy {
        PulsePrivateMessagesListAdapter(messages, this)
    }

    private val messages: MutableList<PulsePrivateMessage> = ArrayList()
    private val statusBarManager = StatusBarManager()

    private var chatbot: PulseUser? = null
    /**
     * Null until the first send reply arrives, so the opening "start" message goes out with a null
     * token; every later send reuses the token from the latest reply.
     */
    private var token: String? = null

    private var input: EditText? = null
    private var list: RecyclerView? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Until the bot user has loaded, this shows the `sq_pulse_chat` fallback title;
        // `requestChatBotUser` calls it again once the user arrives.
        updateToolbarTitle()
        statusBarManager.onCreateView(activity)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.sq_private_message_send_button -> sendMessageFromInput()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before any view exists, so the reply can come back before or after `onViewCreated`.
        requestChatBotUser()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sq_fragment_private_message_list, container, false)
    }

    override fun onDestroyView() {
        input = null
        list = null
        statusBarManager.onDestroyView()

        super.onDestroyView()
    }

    override fun onFailure(call: Call<PulsePrivateMessage>, t: Throwable) {
        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }

    override fun onPause() {
        statusBarManager.show()
        super.onPause()
    }

    override fun onQuestionButtonClick(question: String) {
        insertMessage(question)
        sendMessage(question)
    }

    override fun onResponse(call: Call<PulsePrivateMessage>, response: Response<PulsePrivateMessage>) {
        // A successful response with a null body is ignored, and the token is left unchanged.
        if (response.isSuccessful) {
            val message = response.body()

            if (message != null) {
                token = message.token
                insertMessage(message)
            }
        } else {
            // Passes the call and this callback along with the response.
            NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, null)
        }
    }

    override fun onResume() {
        super.onResume()

        // Falls back to 0 when `getPulseUser` returns null.
        adapter.currentUserId = MivetixPulse.getPulseUser()?.id ?: 0
        // The status bar is hidden while this screen is resumed, and shown again in `onPause`.
        statusBarManager.hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val send = view.findViewById<View>(R.id.sq_private_message_send_button) as ImageView
        send.setOnClickListener(this)
        input = view.findViewById<View>(R.id.sq_private_message_input) as EditText
        list = view.findViewById<View>(R.id.sq_private_messages_list) as RecyclerView

        input?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
                return when (actionId) {
                    // `IME_ACTION_UNSPECIFIED` has the same value as `IME_NULL`, the action id a
                    // hardware Enter key reports, so Enter sends as well as the keyboard's Send
                    // action.
                    EditorInfo.IME_ACTION_UNSPECIFIED,
                    EditorInfo.IME_ACTION_SEND -> {
                        sendMessageFromInput()
                        true
                    }

                    else -> false
                }
            }
        })

        list?.let {
            it.adapter = adapter

            val layoutManager = LinearLayoutManager(it.context)
            // Items are laid out from the bottom, so the newest messages sit just above the input.
            layoutManager.stackFromEnd = true

            it.layoutManager = layoutManager
        }
    }

    private fun closeChatbot() {
        val ctx = context

        if (ctx != null) {
            val builder = AlertDialog.Builder(ctx)
            builder.setMessage(R.string.chatbot_not_available).setPositiveButton(R.string.sq_ok)
                { _, _ ->
                    Mivetix.getInstance().goBack()
                }
            builder.show()
        }
    }

    /**
     * Adds the user's own text locally. If the bot user has not loaded yet, nothing is shown,
     * although callers still send the text. Text longer than `MESSAGE_MAX_LEN` is shown cut to its
     * first `MESSAGE_MAX_LEN` characters, while `sendMessage` receives the full string.
     */
    private fun insertMessage(message: String) {
        val chatbot = chatbot

        if (chatbot != null) {
            if (message.isEmpty()) {
                Log.d("ChatbotFragment", "Trying to insert an empty message")
            } else {
                // Timestamp string for the local copy, formatted with the shared `dateFormatter`.
                val created = dateFormatter.format(Date())

                val chunk = if (message.length > PulsePrivateMessageFragment.MESSAGE_MAX_LEN) {
                    message.substring(0, PulsePrivateMessageFragment.MESSAGE_MAX_LEN)
                } else {
                    message
                }

                insertMessage(
                    PulsePrivateMessage(
                        0,
                        MivetixPulse.getPulseUser(),
                        chatbot,
                        chunk,
                        created,
                        false,
                        null
                    )
                )
            }
        }
    }

    private fun insertMessage(message: PulsePrivateMessage) {
        messages.add(message)

        // The new item's index is size minus one; for example, after adding a third message it is
        // position 2.
        adapter.notifyItemInserted(messages.size - 1)

        if (adapter.itemCount > 0) {
            // `list` is null before `onViewCreated` and after `onDestroyView`; the scroll is then
            // skipped, but the message stays in `messages`.
            list?.smoothScrollToPosition(adapter.itemCount - 1)
        }
    }

    private fun requestChatBotUser() {
        Services.pulse(UserService::class.java).fetchUser(Config.getInstance().chatBotId)
            .enqueue(object : Callback<PulseUser> {
                override fun onFailure(call: Call<PulseUser>, t: Throwable) {
                    NetworkRequestHelper.getInstance().handleFailure(context, t)
                    closeChatbot()
                }

                override fun onResponse(call: Call<PulseUser>, response: Response<PulseUser>) {
                    if (response.isSuccessful) {
                        chatbot = response.body()
                        // Opens the conversation. This runs even if the body was null and
                        // `chatbot` stayed null.
                        sendMessage("start")
                        updateToolbarTitle()
                    } else {
                        NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, null)
                        closeChatbot()
                    }
                }
            })
    }

    private fun sendMessageFromInput() {
        // A missing field gives "", which both helpers below log and skip.
        val string = input?.text?.toString() ?: ""

        insertMessage(string)
        sendMessage(string)
        // Cleared after sending.
        input?.text?.clear()
    }

    private fun sendMessage(message: String) {
        if (message.isEmpty()) {
            Log.d("ChatbotFragment", "Trying to send an empty message")
        } else {
            Services.pulse(PrivateMessageService::class.java)
                .sendChatbotMessage(token, message)
                .enqueue(this)
        }
    }

    private fun updateToolbarTitle() {
        val activity = activity

        if (activity is AppCompatActivity) {
            activity.supportActionBar?.let {
                it.title = chatbot?.nickname ?: getString(R.string.sq_pulse_chat)
            }
        }
    }

    companion object {
        /**
         * Formats a date-time with milliseconds and a numeric zone offset; `Locale.US` keeps the
         * digits ASCII whatever the device locale.
         */
        private val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ", Locale.US)

        @JvmStatic
        fun newInstance(): ChatbotFragment = ChatbotFragment()
    }
}
