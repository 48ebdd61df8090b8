/*
 * Lists the account's total value per crypto currency in a swipe-to-refresh list that reloads on
 * resume, on a swipe and on auto-refresh ticks. All three triggers lead to refresh, which applies
 * the auto-refresh setting, shows the spinner and enqueues a cryptoCurrencyTotalValue query with
 * this fragment as the Retrofit callback. onResponse copies the result into the list the adapter
 * was built on and switches between that list and the empty message. onFailure only stops the
 * spinner and reports the error.
 */
package com.mivetix.android.framework.account.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.account.R
import com.mivetix.android.framework.account.adapter.CryptoCurrenciesTotalValueAdapter
import com.mivetix.android.framework.account.model.AccountData
import com.mivetix.android.framework.account.model.CryptoCurrencyTotalValue
import com.mivetix.android.framework.account.model.QueryName
import com.mivetix.android.framework.account.network.AccountServices
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.interfaces.AutoRefreshListener
import com.mivetix.android.framework.manager.AutoRefreshManager
import com.mivetix.android.framework.manager.StatusBarManager
import com.mivetix.android.framework.network.Services
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This fragment displays the total value of each Crypto Currency the account have.
 *
 * You can also refresh the list by swiping down the list.
 *
 */
class CryptoCurrenciesTotalValueFragment
    : Fragment(), AutoRefreshListener, Callback<AccountData>, SwipeRefreshLayout.OnRefreshListener {
    // Takes this fragment as its listener; its onAutoRefresh callback below runs a refresh flagged
    // as automatic.
    private val autoRefreshManager = AutoRefreshManager(this)
    private val statusBar = StatusBarManager()
    // Created once per fragment and handed to the adapter, so responses refill it in place instead
    // of replacing it.
    private val totalValue = ArrayList<CryptoCurrencyTotalValue>()
    private var empty: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SwipeRefreshLayout? = null

    // Manual refreshes pass false and the auto-refresh callback passes true, and both the manager
    // and the query receive the flag. The setting is checked on each call, so the manager is
    // started or cancelled to match it every time.
    private fun refresh(autoRefresh: Boolean) {
        if (Mivetix.getInstance().useAutoRefresh()) {
            autoRefreshManager.start()
        } else {
            autoRefreshManager.cancel()
        }
        autoRefreshManager.notifyRequestOfAutoRefresh(context, autoRefresh)

        // Cleared again by whichever of onResponse or onFailure handles the call.
        refreshLayout?.isRefreshing = true

        Services.account(AccountServices::class.java)
                .queryResource(autoRefresh, QueryName.cryptoCurrencyTotalValue)
                .enqueue(this)
    }

    companion object {
        fun newInstance() = CryptoCurrenciesTotalValueFragment()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        statusBar.onCreateView(activity)
    }

    override fun onAutoRefresh() = refresh(autoRefresh = true)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = inflater?.inflate(R.layout.sq_fragment_crypto_currencies_total_value, container, false)

    // The manager is released only here; onPause just cancels it.
    override fun onDestroy() {
        autoRefreshManager.onDestroy()

        super.onDestroy()
    }

    // Drops the view references so a late response, seen through safe calls, only updates the list
    // and touches no views.
    override fun onDestroyView() {
        empty = null
        recyclerView = null
        refreshLayout = null

        statusBar.onDestroyView()

        super.onDestroyView()
    }

    // A transport failure leaves the last loaded values visible.
    override fun onFailure(call: Call<AccountData>, t: Throwable) {
        refreshLayout?.isRefreshing = false

        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }

    override fun onPause() {
        autoRefreshManager.cancel()

        super.onPause()
    }

    override fun onRefresh() = refresh(autoRefresh = false)

    override fun onResponse(call: Call<AccountData>, response: Response<AccountData>) {
        refreshLayout?.isRefreshing = false

        // An HTTP error goes to the shared helper, and the list and the last update time keep
        // their previous values.
        if (!response.isSuccessful) {
            NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, null)
        } else {
            statusBar.refreshLastUpdateTime()

            // A null body or a null field skips the whole update, while an empty array still
            // clears the list and shows the empty message.
            response.body()?.cryptoCurrencyTotalValue?.let { totalValue ->
                this.totalValue.clear()
                this.totalValue.addAll(totalValue)

                // For example, zero entries shows the empty text and hides the list, and three
                // entries hides the text and shows three rows.
                if (this.totalValue.isEmpty()) {
                    empty?.let { view ->
                        view.setText(R.string.sq_empty_list)
                        view.visibility = View.VISIBLE
                    }

                    recyclerView?.visibility = View.GONE
                } else {
                    empty?.visibility = View.GONE

                    recyclerView?.let { view ->
                        view.adapter?.notifyDataSetChanged()
                        view.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    // Refreshes on every resume, so coming back to the screen reloads the data and restarts
    // auto-refresh if it is enabled.
    override fun onResume() {
        super.onResume()

        onRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These casts throw unless the layout provides these ids with these exact view types.
        empty = view.findViewById<View>(android.R.id.empty) as TextView
        recyclerView = view.findViewById<View>(android.R.id.list) as RecyclerView
        refreshLayout = view.findViewById<View>(R.id.refresh_layout) as SwipeRefreshLayout

        recyclerView?.let { view ->
            view.adapter = CryptoCurrenciesTotalValueAdapter(totalValue)
            view.layoutManager = LinearLayoutManager(context)
            view.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        }

        refreshLayout?.let { view ->
            view.setColorSchemeResources(R.color.sq_accent)
            view.setOnRefreshListener(this)
        }
    }
}
