/*
 * Shows a private conversation between the signed-in Pulse user and the user passed in the
 * fragment arguments. Messages come from the local Realm store, paged server fetches, server-sent
 * notifications and the user's own typing, and all of them go into listItems. That list is loaded
 * from the database when the view is created and appended to by each of those sources.
 * refreshListView then trims it, redraws it and persists any new ids. receivedMessages holds the
 * ids already stored so that duplicates are skipped, and outgoing text waits in sendingQueue and
 * is posted one message at a time.
 */
package com.mivetix.android.framework.pulse.fragment

import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView

import com.mivetix.android.framework.config.Config
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.manager.StatusBarManager
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.pulse.R
import com.mivetix.android.framework.pulse.MivetixPulse
import com.mivetix.android.framework.pulse.adapter.PulsePrivateMessagesListAdapter
import com.mivetix.android.framework.pulse.helper.ServerSentNotifications
import com.mivetix.android.framework.pulse.model.PulsePrivateMessage
import com.mivetix.android.framework.pulse.model.PulseSSEMessageType
import com.mivetix.android.framework.pulse.model.PulseUser
import com.mivetix.android.framework.pulse.network.PrivateMessageService
import com.mivetix.android.framework.pulse.realm.PulsePrivateMessageEntity

import io.realm.Realm

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PulsePrivateMessageFragment : Fragment() {

    /**
     * Read lazily from the arguments, so the fragment must be built through newInstance; otherwise
     * the first access throws on the non-null assertion.
     */
    private val user by lazy { arguments!!.getSerializable(EXTRA_USER) as PulseUser }
    private lateinit var realm: Realm
    private var databaseOffset: Int = 0

    private lateinit var textInput: EditText
    private lateinit var messagesList: RecyclerView
    private lateinit var sendButton: ImageView
    private lateinit var listAdapter: PulsePrivateMessagesListAdapter

    private val notifications = ServerSentNotifications()

    private val statusBarManager = StatusBarManager()

    /**
     * Keeps a second paging request from starting while one is in flight; both callbacks clear it
     * before doing anything else.
     */
    internal var fetching = false
    internal val listItems = mutableListOf<PulsePrivateMessage>()
    /**
     * The head is the message currently being posted. Each entry is also in listItems as a
     * placeholder until the server confirms it.
     */
    internal val sendingQueue = mutableListOf<PulsePrivateMessage>()
    /**
     * Retries for both fetching and sending are posted here, delayed by REQUEST_RETRY_DELAY.
     */
    internal val handler = Handler()
    /**
     * Server paging offset. It grows by the page size while full, duplicate-free pages arrive and
     * by one for each appended message, and it returns to 0 when paging stops.
     */
    internal var lastOffset = 0L

    /**
     * Ids that were loaded from or written to Realm. Push messages and fetched pages are checked
     * against it, and refreshListView uses it to avoid writing a message twice.
     */
    private var receivedMessages = mutableSetOf<Long>()

    companion object {
        private var EXTRA_USER = "com.mivetix.android.framework.pulse.extra.user"

        // 5 * 1000 gives a retry delay of 5000 ms.
        private var REQUEST_RETRY_DELAY = 5 * 1000.toLong()
        // Read once, when the companion object is initialised.
        val MESSAGE_MAX_LEN = Config.getInstance().privateMessageMaxLength

        private val TAG = PulsePrivateMessageFragment::class.java.simpleName

        private var MAX_MESSAGES_PER_FETCH = 20

        // refreshListView keeps only this many of the newest items in listItems.
        private var MAX_DISPLAYED_MESSAGES = 50

        fun newInstance(user: PulseUser): PulsePrivateMessageFragment {
            val args = Bundle()
            args.putSerializable(EXTRA_USER, user)
            val fragment = PulsePrivateMessageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This instance serves both the database load and the persistence step in refreshListView.
        realm = Realm.getDefaultInstance()

        return inflater?.inflate(R.layout.sq_fragment_private_message_list, container, false)
            ?.also {
                statusBarManager.onCreateView(activity)
                setHasOptionsMenu(false)
                // The adapter shares listItems itself, so mutating the list and then notifying the
                // adapter is enough to redraw.
                listAdapter = PulsePrivateMessagesListAdapter(listItems, null)
                textInput = it.findViewById<View>(R.id.sq_private_message_input) as EditText
                messagesList = it.findViewById<View>(R.id.sq_private_messages_list) as RecyclerView
                sendButton = it.findViewById<View>(R.id.sq_private_message_send_button) as ImageView
                messagesList.adapter = listAdapter
                // stackFromEnd keeps the newest messages at the bottom, next to the input field.
                messagesList.layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
                sendButton.setOnClickListener {
                    enqueueMessage(textInput.text.toString())
                    textInput.text.clear()
                }
                textInput.setOnEditorActionListener { v, actionId, event ->
                    when (actionId) {
                        EditorInfo.IME_ACTION_SEND,
                        EditorInfo.IME_ACTION_UNSPECIFIED -> {
                            enqueueMessage(textInput.text.toString())
                            textInput.text.clear()
                            true
                        }
                        else -> false
                    }
                }
            }
    }

    override fun onResume() {
        super.onResume()

        // Falls back to 0 when no current user is known yet; requestCurrentPulseUser sets the real
        // id later.
        listAdapter.currentUserId = MivetixPulse.getPulseUser()?.id ?: 0

        statusBarManager.hide()

        notifications.registerCallback(PulseSSEMessageType.MESSAGE, this::onMessage)
        notifications.poll()

        refreshListView()

        // Paging resumes from lastOffset, which is 0 unless an earlier chain stopped partway.
        fetchNextMessages()
    }

    override fun onPause() {
        statusBarManager.show()
        notifications.removeCallback(PulseSSEMessageType.MESSAGE, this::onMessage)
        super.onPause()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? AppCompatActivity)?.supportActionBar?.let { actionBar ->
            actionBar.title = user.nickname ?: getString(R.string.sq_private_message)
        }
    }

    /**
     * Drops anything that is not a private message, as well as messages whose id is already
     * stored, so a push does not duplicate a fetched message.
     */
    private fun onMessage(obj: Any) {
        if (obj is PulsePrivateMessage && !receivedMessages.contains(obj.id)) {
            appendNewMessage(obj)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState?.let {
            it.putSerializable("user", user)
        }
    }

    /**
     * Without a current user the database query cannot be built, so the user is requested first
     * and the load runs in its callback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (MivetixPulse.getPulseUser() != null) {
            loadMessagesFromDatabase()
        } else {
            requestCurrentPulseUser()
        }
    }

    /**
     * Matches both directions of the conversation and sorts the results by id. For example, a row
     * whose sourceId equals user.id is mapped with the other user as sender and the current user
     * as target. The results replace listItems, their ids are marked as received, and a server
     * fetch follows.
     */
    private fun loadMessagesFromDatabase() {
        MivetixPulse.getPulseUser()
            ?.also { current ->
                realm.where(PulsePrivateMessageEntity::class.java)
                    .beginGroup().equalTo("sourceId", user.id).equalTo("targetId", current.id).endGroup()
                    .or().beginGroup().equalTo("targetId", user.id).equalTo("sourceId", current.id).endGroup()
                    .findAll()
                    .sortedBy { it.id }
                    .map {
                        receivedMessages += it.id
                        if (it.sourceId == user.id) {
                            PulsePrivateMessage(it.id, user, current, it.content, it.created, it.viewed, null)
                        } else {
                            PulsePrivateMessage(it.id, current, user, it.content, it.created, it.viewed, null)
                        }
                    }
                    .also {
                        listItems.clear()
                        listItems += it
                        databaseOffset = it.size
                    }

                fetchNextMessages()
            }
    }

    /**
     * Both the callback and the else branch set the adapter's current user id, so the message
     * layout can tell the user's own messages apart.
     */
    private fun requestCurrentPulseUser() {
        if (MivetixPulse.getPulseUser() == null) {
            MivetixPulse.getCurrentUser(Runnable {
                listAdapter.currentUserId = MivetixPulse.getPulseUser()?.id ?: 0
                loadMessagesFromDatabase()
            })
        } else {
            listAdapter.currentUserId = MivetixPulse.getPulseUser()?.id ?: 0
        }
    }

    /**
     * Each page is reversed before merging. Paging continues only while a page is full and
     * contains no known id. For example, 20 new messages add 20 to lastOffset and trigger another
     * fetch. A page of 12, or 20 with one already seen, resets the offset to 0 and ends the chain.
     */
    fun fetchNextMessages() {
        if (!fetching) {
            fetching = true
            Services
                .pulse(PrivateMessageService::class.java)
                .getPrivateMessages(user.id, lastOffset, MAX_MESSAGES_PER_FETCH)
                .enqueue(object : Callback<MutableList<PulsePrivateMessage>> {
                    override fun onResponse(call: Call<MutableList<PulsePrivateMessage>>, response: Response<MutableList<PulsePrivateMessage>>) {
                        fetching = false
                        if (!response.isSuccessful) {
                            NetworkRequestHelper.getInstance()
                                .handleCommonErrors(context, response, call, this, Runnable {})
                        } else {
                            response.body()?.asReversed()?.let {
                                val noDuplicateReceived = appendMissedMessages(it)
                                if (noDuplicateReceived && it.size >= MAX_MESSAGES_PER_FETCH) {
                                    lastOffset += it.size
                                    fetchNextMessages()
                                } else {
                                    lastOffset = 0
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<MutableList<PulsePrivateMessage>>, t: Throwable) {
                        Log.d(TAG, "Fetch private messages failed because:$t, retrying...")
                        fetching = false
                        // A cancelled call is neither reported nor retried. Any other failure is
                        // retried after 5 seconds.
                        if (!call.isCanceled) {
                            NetworkRequestHelper.getInstance().handleFailure(context, t)
                            handler.postDelayed({ fetchNextMessages() }, REQUEST_RETRY_DELAY)
                        }
                    }
                })
        }
    }

    /**
     * Text longer than MESSAGE_MAX_LEN is cut: a limit of 500 turns a 620-character message into
     * its first 500 characters. The placeholder gets id -1 and the "sending" string in its created
     * field. Because of the negative id, refreshListView never persists it.
     */
    private fun enqueueMessage(message: String) {
        if (!message.isEmpty() && MivetixPulse.getPulseUser() != null && isAdded) {
            val parsedMessage = if (message.length > MESSAGE_MAX_LEN) {
                message.substring(0, MESSAGE_MAX_LEN)
            } else {
                message
            }

            // A send chain is started only if the queue was empty; otherwise the running chain
            // reaches the new message on its own.
            val startSendingMessages = sendingQueue.isEmpty()
            PulsePrivateMessage(
                -1,
                MivetixPulse.getPulseUser(),
                user,
                parsedMessage,
                getString(R.string.sq_sending_private_message),
                false,
                null
            )
                .let {
                    listItems += it
                    sendingQueue += it
                    refreshListView()
                }

            if (startSendingMessages) {
                sendNextMessage()
            }
        } else {
            // This branch is also reached when there is no current user or the fragment is not
            // attached.
            Log.d(PulsePrivateMessageFragment::class.java.simpleName, "Trying to send empty message")
        }
    }

    /**
     * Posts the content of the head message. Success replaces the placeholder with the server's
     * copy and moves on to the next message, while a failed response or call retries the same head
     * after the delay.
     */
    fun sendNextMessage() {
        if (!sendingQueue.isEmpty()) {
            Services
                .pulse(PrivateMessageService::class.java)
                .postPrivateMessage(user.id, sendingQueue[0].content)
                .enqueue(object : Callback<PulsePrivateMessage> {
                    override fun onResponse(call: Call<PulsePrivateMessage>, response: Response<PulsePrivateMessage>) {
                        if (!response.isSuccessful) {
                            Log.d(TAG, "Couldn't send message, retrying...")
                            handler.postDelayed({ sendNextMessage() }, REQUEST_RETRY_DELAY)
                            return
                        }
                        Log.d(TAG, "Message sent")
                        // Removes the placeholder, which is still listed until this point.
                        listItems.remove(sendingQueue[0])
                        response.body()?.let {
                            // The server copy carries a real id, so the refresh inside
                            // appendNewMessage stores it in Realm.
                            appendNewMessage(it)
                        }
                        // The head leaves the queue only after a successful response, so a retry after
                        // failure resends the same message and order is kept.
                        sendingQueue.removeAt(0)
                        if (!sendingQueue.isEmpty()) {
                            sendNextMessage()
                        }
                    }

                    override fun onFailure(call: Call<PulsePrivateMessage>, t: Throwable) {
                        Log.d(TAG, "Couldn't send message, retrying...")
                        handler.postDelayed({ sendNextMessage() }, REQUEST_RETRY_DELAY)
                    }
                })
        }
    }

    /**
     * Returns true only when no input id had been seen before. For example, 20 of 20 new gives
     * true, 19 of 20 new gives false, and empty input gives true because 0 >= 0. The merged list
     * is re-sorted by id, which puts -1 placeholders first.
     */
    fun appendMissedMessages(messages: List<PulsePrivateMessage>): Boolean {
        val messagesToAppend = messages.filter { !receivedMessages.contains(it.id) }
        listItems += messagesToAppend
        listItems.sortedBy { it.id }.also { listItems.clear(); listItems += it; refreshListView() }
        return messagesToAppend.size >= messages.size
    }

    /**
     * Adds the message without a duplicate check and advances lastOffset by one, so that later
     * paging does not count this message again.
     */
    fun appendNewMessage(message: PulsePrivateMessage) {
        listItems += message
        lastOffset += 1
        refreshListView()
    }

    /**
     * With 63 items, the last 50 are kept. The list is then redrawn and scrolled to the end.
     */
    private fun refreshListView() {
        listItems.takeLast(MAX_DISPLAYED_MESSAGES).let {
            listItems.clear()
            listItems += it
        }

        listAdapter.notifyDataSetChanged()
        if (listAdapter.itemCount > 0) {
            messagesList.smoothScrollToPosition(listAdapter.itemCount - 1)
        }

        // All new items are written in one transaction. Negative ids are skipped, and each stored
        // id is marked as received so it is not written again.
        realm.executeTransaction {
            listItems
                .filter { !receivedMessages.contains(it.id) && it.id >= 0 }
                .forEach { message ->
                    realm.copyToRealmOrUpdate(message.entity)
                    receivedMessages += message.id
                }
        }
    }
}
