/*
 * RecyclerView adapter that renders each private message in a PulsePrivateMessageView built with
 * the shared question-button listener. Binding decides the message direction from currentUserId
 * and resets the reused view. It flags placeholders and tells the view whether it is the last row.
 */
package com.mivetix.android.framework.pulse.adapter

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.mivetix.android.framework.pulse.model.PulsePrivateMessage
import com.mivetix.android.framework.pulse.view.PulsePrivateMessageView

class PulsePrivateMessagesListAdapter(
        private val messages: List<PulsePrivateMessage>,
        private val listener: PulsePrivateMessagesListAdapter.OnQuestionButtonClickListener?
) : RecyclerView.Adapter<PulsePrivateMessagesListAdapter.ViewHolder>() {

    /**
     * Changing the id rebinds every row because direction depends on it. Assigning the same value
     * does nothing.
     */
    var currentUserId: Int = 0
        set(value) = if (field != value) {
            field = value
            notifyDataSetChanged()
        } else Unit

    override fun getItemCount() = messages.size

    override fun onBindViewHolder(holder: PulsePrivateMessagesListAdapter.ViewHolder, position: Int) {
        val message = messages[position]
        // RECEIVED only when there is a source whose id differs from currentUserId, and no source
        // counts as SENT. For example, with currentUserId 5 a source id of 7 gives RECEIVED and 5
        // gives SENT.
        val mode = when {
            message.source != null && message.source?.id != currentUserId -> PulsePrivateMessageView.MessageMode.RECEIVED
            else -> PulsePrivateMessageView.MessageMode.SENT
        }
        with(holder.itemView as PulsePrivateMessageView) {
            reset()
            // An id of -1 marks a placeholder message.
            isPlaceholder = message.id == -1L
            showMessage(message, position == itemCount - 1)
            setMode(mode)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PulsePrivateMessagesListAdapter.ViewHolder {
        val view = PulsePrivateMessageView(parent.context, listener)
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface OnQuestionButtonClickListener {
        fun onQuestionButtonClick(question: String)
    }

}
