/*
 * Runs the Pulse account screen, which shows the current user's nickname, description and join
 * year, saves edits to the first two, switches push notifications for three Pulse services and
 * offers logout for Facebook logins. The same layout is inflated either into an AlertDialog or as
 * the fragment's own view, and setupViews wires it in both cases. setupViews also takes the user
 * from MivetixPulse.pulseUser or fetches it, and requests the push status, whose reply arrives in
 * this class's onResponse. Saving sends one updateField request per changed field, and a shared
 * counter leaves the screen only after all of them succeed.
 */
package com.mivetix.android.framework.pulse.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import com.google.android.material.textfield.TextInputEditText
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.extension.join
import com.mivetix.android.framework.helper.EmptyCallback
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.pulse.R
import com.mivetix.android.framework.pulse.MivetixPulse
import com.mivetix.android.framework.pulse.helper.AlertsHelper
import com.mivetix.android.framework.pulse.model.PulseUser
import com.mivetix.android.framework.pulse.model.PushStatus
import com.mivetix.android.framework.pulse.network.AlertsServices
import com.mivetix.android.framework.pulse.network.UserService

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * Acts as the Callback for the push status request and as the click listener for the toolbar
 * inside the layout.
 */
class PulseAccountFragment : DialogFragment(), Callback<List<PushStatus>>, Toolbar.OnMenuItemClickListener {

    companion object {
        private val TAG = PulseAccountFragment::class.java.simpleName

        // Push services tied to Pulse notifications
        private val PUSH_SERVICES: List<String> = listOf("PULSE_MENTION", "PULSE_LIKE", "PULSE_COMMENT")
    }

    init {
        // Set at construction, so the mode is fixed before the DialogFragment lifecycle runs: two
        // panes build an AlertDialog in onCreateDialog, one pane inflates in onCreateView.
        showsDialog = Mivetix.getInstance().hasTwoPanes()
    }

    /**
     * All view references stay null until setupViews runs, and stay null if the layout lacks the
     * id or holds another view type, since setupViews uses safe casts.
     */
    private var nickname: TextInputEditText? = null

    private var about: TextInputEditText? = null

    private var logoutButton: Button? = null

    private var memberSince: TextView? = null

    private var progressBarNickname: ProgressBar? = null

    private var progressBarAbout: ProgressBar? = null

    private var toolbar: Toolbar? = null

    private var notifications: SwitchCompat? = null

    // True while onResponse shows the server's push status on the switch, so that the
    // checked-change listener does not send that state back as a (un)subscription.
    private var showingPushStatus = false

    private var errorTextView: TextView? = null

    /**
     * Run from onDismiss after the dialog closes. Null means nothing extra happens.
     */
    var onDismissClosure: Runnable? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Inflated with no parent because the AlertDialog supplies the container. setupViews runs
        // before the dialog exists.
        val view = LayoutInflater.from(context).inflate(R.layout.sq_fragment_pulse_account, null)
        setupViews(view)
        // The non-null assertion throws if the fragment has no context. Builder.show() returns a
        // dialog that is already showing.
        return AlertDialog.Builder(context!!).setView(view).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The view is only inflated here when not shown as a dialog
        var view: View? = null
        if (!showsDialog) {
            // In dialog mode this returns null, and the DialogFragment uses the dialog built in
            // onCreateDialog instead.
            view = inflater?.inflate(R.layout.sq_fragment_pulse_account, container, false)
            setupViews(view)
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Title only when actual fragment, not a dialog.
        if (!showsDialog) {
            // The cast requires the host to be an AppCompatActivity and throws otherwise.
            val activity = activity as AppCompatActivity
            val actionBar = activity.supportActionBar
            Mivetix.getInstance().displayHomeAsUp(activity, true)
            actionBar?.setTitle(R.string.sq_pulse_account)
            setHasOptionsMenu(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater?.inflate(R.menu.sq_pulse_account, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any selected item, whatever its id, starts a save.
        onSave()
        // True to consume the event
        return true
    }

    /**
     * Once the layout has been inflated,
     * get references to the views, add listeners, etc...
     */
    private fun setupViews(view: View?) {
        nickname = view?.findViewById<View>(R.id.nickname) as? TextInputEditText
        about = view?.findViewById<View>(R.id.about) as? TextInputEditText
        logoutButton = view?.findViewById<View>(R.id.logout_facebook) as? Button
        memberSince = view?.findViewById<View>(R.id.member_since) as? TextView
        progressBarNickname = view?.findViewById<View>(R.id.progress_bar_nickname) as? ProgressBar
        progressBarAbout = view?.findViewById<View>(R.id.progress_bar_about) as? ProgressBar
        toolbar = view?.findViewById<View>(R.id.toolbar) as? Toolbar
        notifications = view?.findViewById<View>(R.id.push_notifications) as? SwitchCompat

        // The logout button is only shown for a Facebook login
        logoutButton?.visibility = if (MivetixPulse.isFacebookLogin) View.VISIBLE else View.GONE

        errorTextView = view?.findViewById<View>(R.id.text_view_error) as? TextView
        errorTextView?.visibility = View.GONE

        // A cached user is shown at once. Otherwise the fields stay empty behind progress bars
        // until fetchCurrentUser answers.
        val user = MivetixPulse.pulseUser
        if (user == null) {
            fetchCurrentUser()
        } else {
            refreshView()
        }

        // Menu and click handling for the toolbar inside the layout
        toolbar?.inflateMenu(R.menu.sq_pulse_account)
        toolbar?.setOnMenuItemClickListener(this)

        // Clears the Pulse login, then closes the dialog in two-pane mode or navigates back in
        // one-pane mode.
        logoutButton?.setOnClickListener {
            MivetixPulse.logoutFromPulse()
            if (Mivetix.getInstance().hasTwoPanes()) {
                dismiss()
            } else {
                Mivetix.getInstance().goBack()
            }
        }

        // Each user toggle sends a subscribe or unsubscribe for all PUSH_SERVICES together, never
        // for one service alone. EmptyCallback means the result is not checked here, so the switch
        // keeps its new state whatever the server answers.
        notifications?.setOnCheckedChangeListener { _, isChecked ->
            if (showingPushStatus) return@setOnCheckedChangeListener

            // Signature is empty by default, but if you implemented Callbacks2
            // you can overide it
            var signature = ""
            val callbacks = Mivetix.getInstance().callbacks
            val pushServices = PUSH_SERVICES.join(",")
            // Only hosts whose callbacks implement Callbacks2 supply a signature. The type string
            // passed to them is exactly "subscribe" or "unsubscribe".
            if (callbacks is Mivetix.Callbacks2) {
                val type = if (isChecked) "subscribe" else "unsubscribe"
                signature = callbacks.getPushSignature(type, pushServices)
            }
            if (isChecked) {
                Services.info(AlertsServices::class.java).subscribeToServices(pushServices, signature)
                        .enqueue(EmptyCallback())
            } else {
                Services.info(AlertsServices::class.java).unsubscribeToServices(pushServices, signature).enqueue(EmptyCallback())
            }
        }

        // Notifications
        AlertsHelper.registerToken(activity)
        // Check if alerts are enabled
        Services.info(AlertsServices::class.java).getPushStatus().enqueue(this)
    }

    /**
     * Both progress bars stay visible until refreshView or showError hides them.
     */
    private fun fetchCurrentUser() {

        progressBarNickname?.visibility = View.VISIBLE
        progressBarAbout?.visibility = View.VISIBLE

        Log.d(TAG, "Calling fetch current user")
        Services.pulse(UserService::class.java).fetchCurrentUser().enqueue(object : retrofit2.Callback<PulseUser> {

            override fun onResponse(call: retrofit2.Call<PulseUser>, response: Response<PulseUser>) {

                Log.d(TAG, "Received response from fetch current user")
                // 200 fills the view. 204 and any other code show an error.
                when {
                    response.code() == 200 -> {
                        // The cached user is replaced even when the fragment has gone, so a later
                        // screen can use it.
                        MivetixPulse.pulseUser = response.body()
                        Log.d(TAG, "User is ${response.body()}")
                        // refreshView calls getString, which throws when the fragment is not
                        // attached, so the view is only filled while it is added.
                        if (isAdded) refreshView()
                    }
                    response.code() == 204 -> {
                        Log.d(TAG, "User is not logged in")
                        showError("Login error")
                    }
                    else -> showError(response.message())
                }
            }

            override fun onFailure(call: retrofit2.Call<PulseUser>, throwable: Throwable) {
                Log.d(TAG, "Failed with an error: $throwable")
                showError(throwable.message)
            }
        })
    }

    /**
     * Fills the fields from the cached user. A null user or null fields give empty text, and the
     * member-since text then gets an empty year.
     */
    private fun refreshView() {

        val user = MivetixPulse.pulseUser

        // INVISIBLE rather than GONE keeps the layout from shifting when the bars hide.
        progressBarNickname?.visibility = View.INVISIBLE
        progressBarAbout?.visibility = View.INVISIBLE
        nickname?.setText(Editable.Factory.getInstance().newEditable(user?.nickname ?: ""))
        about?.setText(Editable.Factory.getInstance().newEditable(user?.description ?: ""))

        val memberSinceString = getString(R.string.sq_member_since, user?.getJoinYear() ?: "")
        memberSince?.setText(Editable.Factory.getInstance().newEditable(memberSinceString))
    }

    private fun showError(error: String?) {

        // A null message clears the text but still makes the error view visible.
        errorTextView?.setText(error)
        errorTextView?.visibility = View.VISIBLE
        progressBarNickname?.visibility = View.INVISIBLE
        progressBarAbout?.visibility = View.INVISIBLE
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissClosure?.run()
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        Log.d(TAG, "Called on menu item")
        // Returning false leaves the item unconsumed, so a save from the toolbar can also be
        // handled elsewhere.
        onSave()
        // False to let the event bubble
        return false
    }

    /**
     * Save the entered data when "save" is clicked
     */
    private fun onSave() {

        val newNickname = nickname?.text?.toString() ?: ""
        val newAbout = about?.text?.toString() ?: ""

        // Starts at 1 for the onSuccess call at the end of this method. Each request adds one and
        // each successful response removes one. For example, with only the nickname changed, the
        // counter goes 1, then 2 after enqueueing, then 1 after the final call, then 0 when the
        // response succeeds, and doneEditing runs. With nothing changed, it goes 1 to 0 at once
        // and the screen leaves without any request.
        var counter = 1

        // Errors only show a message. The counter is not decremented, so one failed field keeps
        // the screen open.
        val onError = { error: String? ->
            errorTextView?.setText(error)
            errorTextView?.visibility = View.VISIBLE
        }

        val onSuccess = {

            counter--
            // If all calls were successful,
            // we're done editing, we can close the
            // activity
            if (counter == 0) {
                doneEditing()
            }
        }

        // With no cached user the requests go out for id 0.
        val userId = MivetixPulse.pulseUser?.id ?: 0

        // Empty text is never sent, so a field cannot be cleared from here. Text equal to the
        // cached value is skipped too.
        if (newNickname.isNotEmpty() && newNickname != MivetixPulse.pulseUser?.nickname) {

            counter++

            progressBarNickname?.visibility = View.VISIBLE

            val body = RequestBody.create("text/plain".toMediaTypeOrNull(), newNickname)

            val service = Services.pulse(UserService::class.java)
            service.updateField(userId, "nickname", body).enqueue(object : retrofit2.Callback<PulseUser> {
                override fun onResponse(call: retrofit2.Call<PulseUser>, response: Response<PulseUser>) {
                    progressBarNickname?.visibility = View.INVISIBLE
                    if (response.isSuccessful) {
                        // Only the saved field is copied from the response into the cached user.
                        // With no cached user nothing is stored, but onSuccess still counts the
                        // success.
                        val currentUser = MivetixPulse.pulseUser
                        currentUser?.nickname = response.body()?.nickname
                        MivetixPulse.pulseUser = currentUser
                        onSuccess()
                    } else {
                        onError(null)
                    }
                }

                override fun onFailure(call: retrofit2.Call<PulseUser>, t: Throwable) {
                    progressBarNickname?.visibility = View.INVISIBLE
                    onError(t.message)
                }
            })
        }

        // The same rule and counting as for the nickname apply, with the "description" field.
        if (newAbout.isNotEmpty() && newAbout != MivetixPulse.pulseUser?.description) {

            counter++
            progressBarAbout?.visibility = View.VISIBLE

            val body = RequestBody.create("text/plain".toMediaTypeOrNull(), newAbout)

            val service = Services.pulse(UserService::class.java)
            service.updateField(userId, "description", body).enqueue(object : retrofit2.Callback<PulseUser> {
                override fun onResponse(call: retrofit2.Call<PulseUser>, response: Response<PulseUser>) {
                    progressBarAbout?.visibility = View.INVISIBLE
                    if (response.isSuccessful) {
                        val currentUser = MivetixPulse.pulseUser
                        currentUser?.description = response.body()?.description
                        MivetixPulse.pulseUser = currentUser
                        onSuccess()
                    } else {
                        onError(null)
                    }
                }

                override fun onFailure(call: retrofit2.Call<PulseUser>, t: Throwable) {
                    progressBarAbout?.visibility = View.INVISIBLE
                    onError(t.message)
                }
            })
        }
        // Removes the initial count of 1. Responses arrive later, so this call runs before any
        // request callback.
        onSuccess()
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard so it does not stay open after leaving this screen.
        Mivetix.hideSoftKeyboard(activity)
    }

    private fun doneEditing() {
        // Leaves the screen through the activity's back handling. With no activity nothing
        // happens.
        activity?.onBackPressed()
    }

    /**
     * Callback for the push status request.
     * We have to check if the services at the top of the file are
     * enabled.
     * We check if at least one is
     */
    override fun onResponse(call: Call<List<PushStatus>>, response: Response<List<PushStatus>>) {
        // In dialog mode the check is being added and not hidden, otherwise being visible.
        // Unsuccessful responses leave the switch as it is.
        if ((if (showsDialog) isAdded && !isHidden else isVisible)
                && response.isSuccessful) {
            // On when at least one of PUSH_SERVICES is reported with activated != 0. A null body
            // counts as an empty list, which turns it off. Setting isChecked runs the
            // checked-change listener if the state changes, which then sends nothing.
            showingPushStatus = true
            // For example, PULSE_LIKE with activated 0 and PULSE_COMMENT with activated 1 turn the
            // switch on. Only PULSE_LIKE with activated 0 turns it off. Entries for other services
            // count for nothing.
            notifications?.isChecked = (response.body() ?: emptyList<PushStatus>())
                    .filterNotNull()
                    .filter { PUSH_SERVICES.contains(it.service) }
                    .any { it.activated != 0 }
            showingPushStatus = false
        }
    }

    override fun onFailure(call: Call<List<PushStatus>>, t: Throwable) {
        // Failure handling is left to NetworkRequestHelper, and the switch keeps its current
        // state.
        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }
}
