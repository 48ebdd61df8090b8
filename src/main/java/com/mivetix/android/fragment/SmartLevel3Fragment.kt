/*
 * Shows a pending "level 3" action fetched from the server, lets the user authorize it, and, for
 * bank credentials only, lets the user switch the feature on or off. Each resume or refresh calls
 * requestChallenge, and the fragment itself receives the challenge response through onResponse,
 * which fills the views and stores the challenge. authorizeTransaction builds the hashed and
 * encrypted payload from that stored challenge, and a successful authentication triggers a fresh
 * challenge request. The view fields live only between onViewCreated and onDestroyView, and each
 * nested callback removes the switch listener before setting the switch so that the change does
 * not send another enable or disable request.
 */
package com.mivetix.android.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import com.mivetix.android.R
import com.mivetix.android.extension.aes256encrypt
import com.mivetix.android.extension.hexToByte
import com.mivetix.android.extension.sha256
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.interfaces.AutoRefreshListener
import com.mivetix.android.framework.manager.AutoRefreshManager
import com.mivetix.android.framework.network.Services
import com.mivetix.android.helper.CredentialsHolder
import com.mivetix.android.helper.Preferences
import com.mivetix.android.model.SmartLevel3Challenge
import com.mivetix.android.model.SmartLevel3Status
import com.mivetix.android.network.SmartLevel3Services

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment passes itself as the challenge request callback, the switch listener, the button
 * listener and the refresh listener, so every user action and every challenge reply comes back to
 * this class.
 */
class SmartLevel3Fragment : DialogFragment(), AutoRefreshListener, Callback<SmartLevel3Challenge>, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Started or cancelled on each requestChallenge call depending on the auto-refresh setting,
     * cancelled in onPause and destroyed in onDestroy.
     */
    private val autoRefreshManager = AutoRefreshManager(this)
    /**
     * Last successful challenge body, read by authorizeTransaction; it is null until the first
     * successful response and is set back to null when a body is empty.
     */
    private var challenge: SmartLevel3Challenge? = null

    /**
     * The view fields are nullable and set to null in onDestroyView, so a network callback
     * arriving after the view is gone changes nothing through these safe calls.
     */
    private var actionId: TextView? = null
    private var actionLayout: LinearLayout? = null
    private var activate: SwitchCompat? = null
    private var authorize: Button? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var statusText: TextView? = null

    init {
        // With two panes the fragment shows as a dialog; otherwise it is embedded and sets the
        // action bar title in onActivityCreated.
        showsDialog = Mivetix.getInstance().hasTwoPanes()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!showsDialog) {
            Mivetix.getInstance().displayHomeAsUp(activity, false)
            (activity as AppCompatActivity).supportActionBar?.setTitle(R.string.smart_level3)
        }
    }

    override fun onAutoRefresh() {
        // Only the auto-refresh path passes true, which is forwarded to
        // notifyRequestOfAutoRefresh.
        requestChallenge(autoRefresh = true)
    }

    /**
     * The callbacks detach this listener before setting the switch in code, so this runs only for
     * user toggles.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            activateSmartLevel3()
        } else {
            deactivateSmartLevel3()
        }
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.authorize) {
            authorizeTransaction()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // In dialog mode the layout is inflated here and onViewCreated is called by hand so the
        // view fields and listeners are bound to the dialog content.
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_smart_level3, null)
        onViewCreated(view, savedInstanceState)

        return AlertDialog.Builder(context!!)
                .setView(view)
                .show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_smart_level3, container, false)
    }

    override fun onDestroy() {
        autoRefreshManager.onDestroy()

        super.onDestroy()
    }

    override fun onDestroyView() {
        actionId = null
        actionLayout = null
        activate = null
        authorize = null
        refreshLayout = null
        statusText = null

        super.onDestroyView()
    }

    override fun onFailure(call: Call<SmartLevel3Challenge>, t: Throwable) {
        // Stops the spinner that requestChallenge started before the generic failure handling.
        refreshLayout?.isRefreshing = false

        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }

    override fun onPause() {
        autoRefreshManager.cancel()

        super.onPause()
    }

    override fun onRefresh() {
        requestChallenge(autoRefresh = false)
    }

    override fun onResponse(call: Call<SmartLevel3Challenge>, response: Response<SmartLevel3Challenge>) {
        refreshLayout?.isRefreshing = false

        if (!response.isSuccessful) {
            // The Runnable passed here opens a new SmartLevel3Fragment through
            // displayContextualFragment under the tag "smart_level3".
            NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, Runnable {
                Mivetix.getInstance().displayContextualFragment(SmartLevel3Fragment(), "smart_level3", null)
            })
        } else {
            val challenge = response.body()
            val action = challenge?.getAction()

            // Stored even when the body or action is null, so a later tap on authorize fetches a
            // new challenge instead of signing stale data.
            this.challenge = challenge

            if (action == null) {
                displayNoPendingAction()
            } else {
                actionId?.text = action.l3ActionId
                actionLayout?.visibility = View.VISIBLE
                authorize?.visibility = View.VISIBLE
                statusText?.setText(R.string.confirm_level3_challenge)

                // A null or blank action text keeps the button label from the layout.
                if (!action.l3ActionText.isNullOrBlank()) {
                    authorize?.text = action.l3ActionText
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        requestChallenge(autoRefresh = false)

        // The status request sets the switch, which is only visible for bank credentials.
        if (CredentialsHolder.getInstance().isBank()) {
            Services
                    .account(SmartLevel3Services::class.java)
                    .getStatus()
                    .enqueue(StatusCallback(this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (view != null) {
            view.findViewById<TextView>(R.id.description).let {
                it?.text = Html.fromHtml(getString(R.string.smart_level3_description))
            }

            actionId = view.findViewById(R.id.action_id)
            actionLayout = view.findViewById(R.id.action_layout)
            activate = view.findViewById(R.id.activate)
            authorize = view.findViewById(R.id.authorize)
            refreshLayout = view.findViewById(R.id.refresh_layout)
            statusText = view.findViewById(R.id.status_text)

            // Only bank credentials get the switch listener, so other users cannot send enable or
            // disable requests.
            if (CredentialsHolder.getInstance().isBank()) {
                activate?.setOnCheckedChangeListener(this)
                activate?.visibility = View.VISIBLE
            } else {
                activate?.visibility = View.GONE
            }

            authorize?.setOnClickListener(this)

            refreshLayout?.let {
                it.setColorSchemeResources(R.color.sq_refresh_layout)
                it.setOnRefreshListener(this)
            }
        }
    }

    private fun activateSmartLevel3() {
        Services
                .account(SmartLevel3Services::class.java)
                .enable()
                .enqueue(ToggleSmartLevel3Callback(this, true))
    }

    private fun authorizeTransaction() {
        val challenge = challenge
        val action = challenge?.getAction()

        // Without a stored challenge and action there is nothing to sign, so a new challenge is
        // requested instead.
        if ((challenge != null) && (action != null)) {
            val l3SessionId = action.l3SessionId
            val l3ActionId = action.l3ActionId
            // A null action text takes part in the hash as an empty string.
            val l3ActionText = action.l3ActionText ?: ""

            val challengeId = challenge.challengeId
            val smartL3SessionId = challenge.smartL3SessionId

            val m2 = CredentialsHolder.getInstance().m2

            // The action hash is encrypted with a key derived from the challenge id and m2,
            // then a nonce hash of challenge id, mid and m2 is sent alongside
            var hash = "$l3ActionId$l3ActionText$l3SessionId${challengeId}SmartL3".toByteArray().sha256()
            // The key is the sha256 of the bytes decoded from challengeId and m2 joined together,
            // so that joined string has to be valid hex for hexToByte.
            val authentication = "{\"l3SessionId\":\"$l3SessionId\",\"hash\":\"$hash\"}".toByteArray().aes256encrypt("$challengeId$m2".hexToByte().sha256(), "E7628B12587AD0FCC05F928FA3818B93")
            // The reassignment has to come after the encryption, which still reads the action
            // hash; only this second hash is sent in the clear.
            hash = "$challengeId${Preferences.getInstance().mid}$m2".toByteArray().sha256()

            Services
                    .account(SmartLevel3Services::class.java)
                    .authenticate(smartL3SessionId, hash, authentication)
                    .enqueue(AuthenticateSmartLevel3Callback(this))
        } else {
            requestChallenge(autoRefresh = false)
        }
    }

    private fun deactivateSmartLevel3() {
        Services
                .account(SmartLevel3Services::class.java)
                .disable()
                .enqueue(ToggleSmartLevel3Callback(this, false))
    }

    /**
     * Also stops the spinner because the non-bank path in requestChallenge reaches here without
     * any network call.
     */
    private fun displayNoPendingAction() {
        actionLayout?.visibility = View.GONE
        authorize?.visibility = View.GONE
        refreshLayout?.isRefreshing = false
        statusText?.setText(R.string.no_pending_action)
    }

    private fun requestChallenge(autoRefresh: Boolean) {
        // Re-checked on every request, so a change to the auto-refresh setting applies at the next
        // refresh.
        if (Mivetix.getInstance().useAutoRefresh()) {
            autoRefreshManager.start()
        } else {
            autoRefreshManager.cancel()
        }

        refreshLayout?.isRefreshing = true
        autoRefreshManager.notifyRequestOfAutoRefresh(activity, autoRefresh)

        // A session id in the arguments fetches that session's challenge for any user; without
        // one, only bank credentials make a request.
        val smartL3SessionId = arguments?.getString("model:smart_l3:smart_session_id", null)
        if (smartL3SessionId == null) {
            if (CredentialsHolder.getInstance().isBank()) {
                Services
                        .account(SmartLevel3Services::class.java)
                        .getChallenge()
                        .enqueue(this)
            } else {
                displayNoPendingAction()
            }
        } else {
            Services
                    .account(SmartLevel3Services::class.java)
                    .getChallenge(smartL3SessionId)
                    .enqueue(this)
        }
    }

    /**
     * On success the challenge is fetched again, so the view shows the next pending action or the
     * no-action state.
     */
    private class AuthenticateSmartLevel3Callback(private val fragment: SmartLevel3Fragment) : Callback<ResponseBody> {

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            NetworkRequestHelper.getInstance().handleFailure(fragment.context, t)
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            if (!response.isSuccessful) {
                NetworkRequestHelper.getInstance().handleCommonErrors(fragment.context, response, call, this, null)
            } else {
                fragment.requestChallenge(autoRefresh = false)
            }
        }
    }

    private class StatusCallback(private val fragment: SmartLevel3Fragment) : Callback<SmartLevel3Status> {

        override fun onFailure(call: Call<SmartLevel3Status>, t: Throwable) {
            NetworkRequestHelper.getInstance().handleFailure(fragment.context, t)
        }

        override fun onResponse(call: Call<SmartLevel3Status>, response: Response<SmartLevel3Status>) {
            if (!response.isSuccessful) {
                NetworkRequestHelper.getInstance().handleCommonErrors(fragment.context, response, call, this, null)
            } else {
                fragment.activate?.let {
                    // The listener is removed while setting the switch so that showing the server
                    // state does not send an enable or disable request.
                    it.setOnCheckedChangeListener(null)
                    // A missing body leaves the switch off.
                    it.isChecked = response.body()?.enable == true
                    it.setOnCheckedChangeListener(fragment)
                }
            }
        }
    }

    /**
     * The switch ends checked only after a successful activation or a failed deactivation.
     */
    private class ToggleSmartLevel3Callback(private val fragment: SmartLevel3Fragment, private val activate: Boolean) : Callback<ResponseBody> {

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            NetworkRequestHelper.getInstance().handleFailure(fragment.context, t)
        }

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            // For example, activating with a successful response leaves it checked, and with an
            // error response leaves it unchecked.
            var isActivated = response.isSuccessful

            fragment.activate?.let {
                it.setOnCheckedChangeListener(null)

                // A successful deactivation leaves the switch off, a failed one keeps it on
                if (!activate) {
                    isActivated = !isActivated
                }

                it.isChecked = isActivated
                it.setOnCheckedChangeListener(fragment)
            }
        }
    }
}
