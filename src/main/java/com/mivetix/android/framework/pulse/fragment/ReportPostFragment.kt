/*
 * Collects a free-text abuse report for one post and sends it to the pulse service. Whether it
 * shows as a dialog or as an embedded screen is fixed once per instance by hasTwoPanes, and both
 * paths inflate the same layout and pass it through setupViews. The toolbar menu and the options
 * menu both lead to onSend. A successful response marks the post as reported, navigates back and
 * runs onSuccess.
 */
package com.mivetix.android.framework.pulse.fragment

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.textfield.TextInputEditText
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.pulse.R
import com.mivetix.android.framework.pulse.MivetixPulse
import com.mivetix.android.framework.pulse.model.PulsePost
import com.mivetix.android.framework.pulse.network.PostService

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class ReportPostFragment : DialogFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Bound by setupViews; onSend reads its text as the report body, and the text watcher reads it
     * to decide whether sending is enabled.
     */
    private var details: TextInputEditText? = null
    /**
     * Set from the layout's toolbar or from the options menu, whichever ran last; the text watcher
     * and both network callbacks toggle it.
     */
    private var sendMenuItem: MenuItem? = null
    /**
     * Must be assigned by the caller before a send, since onSend dereferences it with !!; it is
     * marked as reported on success.
     */
    var pulsePost: PulsePost? = null
    /**
     * Runs after a successful report, once the fragment has tried to navigate back.
     */
    var onSuccess: Runnable? = null

    init {
        // Chosen once per instance, so the dialog path and the embedded path never mix for one
        // fragment.
        this.showsDialog = Mivetix.getInstance().hasTwoPanes()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.sq_fragment_report, null)

        setupViews(view)

        // Dialog path: this view is the only one, because onCreateView returns null while
        // showsDialog is true.
        return AlertDialog.Builder(context!!)
                .setView(view)
                .show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view: View? = null
        // Embedded path only; in dialog mode no content view is returned.
        if (!showsDialog) {
            view = inflater?.inflate(R.layout.sq_fragment_report, container, false)
            setupViews(view)
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // In embedded mode the host activity's action bar supplies the title, the up arrow and the
        // send menu.
        if (!showsDialog) {
            val activity = activity
            val actionBar = (activity as AppCompatActivity).supportActionBar
            Mivetix.getInstance().displayHomeAsUp(activity, true)
            actionBar?.setTitle(R.string.sq_report_abuse)
            setHasOptionsMenu(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater?.inflate(R.menu.sq_pulse_report, menu)
        // Replaces any item found in a toolbar, so later enable and disable calls act on this
        // menu's item.
        sendMenuItem = menu?.findItem(R.id.menu_send)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Log.d(TAG, "selected item")

        // Item ids are not checked, so any options item selected here triggers a send.
        onSend()
        return true
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        Log.d(TAG, "Called on menu item")

        onSend()
        return false
    }

    private fun setupViews(view: View?) {
        (view?.findViewById<View>(R.id.toolbar) as? Toolbar)?.apply {
            inflateMenu(R.menu.sq_pulse_report)
            setOnMenuItemClickListener(this@ReportPostFragment)
            sendMenuItem = menu.findItem(R.id.menu_send)
        }
        // Sending starts disabled until text is entered; if no menu item exists yet, this line has
        // no effect.
        sendMenuItem?.isEnabled = false

        details = view?.findViewById<View>(R.id.details) as? TextInputEditText
        details?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Sending is only allowed once some report text has been entered
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                sendMenuItem?.isEnabled = details?.text?.isNotEmpty() == true
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    private fun onSend() {
        val json = JSONObject()
        // Falls back to 0 when there is no pulse user.
        json.put("authorId", MivetixPulse.getPulseUser()?.id ?: 0)
        json.put("report", details?.text.toString())

        // The body is the JSON text, for example {"authorId":42,"report":"spam"}.
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), json.toString())
        val service = Services.pulse(PostService::class.java)
        // Retrofit delivers these callbacks on the Android main thread, so views can be touched
        // directly inside them.
        service.reportPost(pulsePost!!.id, body).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // Updates the caller's post object in place, so holders of the same object see
                    // the reported state.
                    pulsePost?.isAbusedByMe = true

                    // Skipped when the fragment is no longer attached, but onSuccess still runs.
                    activity?.let {
                        it.onBackPressed()
                        Mivetix.hideSoftKeyboard(it)
                    }

                    onSuccess?.run()
                } else {
                    // HTTP error response: sending is enabled again so the user can retry.
                    sendMenuItem?.isEnabled = true
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Network or conversion failure: sending is enabled again as well.
                sendMenuItem?.isEnabled = true
            }
        })
    }

    companion object {
        private val TAG = ReportPostFragment::class.java.simpleName
    }
}
