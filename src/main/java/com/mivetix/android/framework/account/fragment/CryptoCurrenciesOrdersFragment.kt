/*
 * Shows the account's open crypto currency orders in a swipe-to-refresh list and lets the user
 * delete one after a confirmation dialog. Every reload goes through refresh, whether it comes from
 * onResume, a swipe, an auto-refresh tick or a successful delete. refresh applies the auto-refresh
 * setting, shows the spinner and enqueues an account query, whose result returns to this
 * fragment's onResponse or onFailure. The orders list lives as long as the fragment and is shared
 * with the adapter, so onResponse refills it in place and then notifies the adapter.
 */
package com.mivetix.android.framework.account.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.account.R
import com.mivetix.android.framework.account.adapter.CryptoCurrenciesOrdersAdapter
import com.mivetix.android.framework.account.adapter.CryptoCurrenciesOrdersAdapter.OnOrderDeleteClickListener
import com.mivetix.android.framework.account.model.AccountData
import com.mivetix.android.framework.account.model.CryptoCurrencyOpenOrder
import com.mivetix.android.framework.account.model.DeleteOrder
import com.mivetix.android.framework.account.model.QueryName
import com.mivetix.android.framework.account.network.AccountServices
import com.mivetix.android.framework.account.network.TradingServices
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.interfaces.AutoRefreshListener
import com.mivetix.android.framework.manager.AutoRefreshManager
import com.mivetix.android.framework.manager.StatusBarManager
import com.mivetix.android.framework.network.Services
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This fragment displays a list of crypto currency orders of the account.
 *
 * You can delete an order by clicking on the delete view.
 * You can also refresh the list by swiping down the list.
 *
 */
class CryptoCurrenciesOrdersFragment : Fragment(),
        AutoRefreshListener,
        Callback<AccountData>,
        OnOrderDeleteClickListener {
    /**
     * Receives this fragment as its AutoRefreshListener, whose onAutoRefresh below starts a
     * refresh flagged as automatic.
     */
    private val autoRefreshManager = AutoRefreshManager(this)
    /**
     * The adapter holds this same instance from onViewCreated on, so the list is never reassigned,
     * only cleared and refilled.
     */
    private val orders = ArrayList<CryptoCurrencyOpenOrder>()
    private val statusBar = StatusBarManager()
    /**
     * The view fields are set in onViewCreated and nulled in onDestroyView, so the fragment keeps
     * no destroyed view hierarchy; every later access uses safe calls.
     */
    private var empty: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SwipeRefreshLayout? = null

    /**
     * The autoRefresh flag goes both to the manager and to queryResource: a swipe, a resume or a
     * delete passes false, and the auto-refresh callback passes true. The setting is re-read on
     * every call, so switching auto-refresh off takes effect at the next refresh, which cancels
     * the manager.
     */
    private fun refresh(autoRefresh: Boolean) {
        if (Mivetix.getInstance().useAutoRefresh()) {
            autoRefreshManager.start()
        } else {
            autoRefreshManager.cancel()
        }
        autoRefreshManager.notifyRequestOfAutoRefresh(context, autoRefresh)

        // Turned on before the request is enqueued; onResponse and onFailure both turn it off
        // again, so each finished call clears it.
        refreshLayout?.isRefreshing = true

        Services.account(AccountServices::class.java)
                .queryResource(autoRefresh, QueryName.cryptoCurrencyOpenOrders)
                .enqueue(this)
    }

    companion object {
        fun newInstance() = CryptoCurrenciesOrdersFragment()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        statusBar.onCreateView(activity)
    }

    override fun onAutoRefresh() = refresh(autoRefresh = true)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = inflater?.inflate(R.layout.sq_fragment_crypto_currencies_orders, container, false)

    /**
     * The manager is released only when the fragment itself is destroyed; onPause already cancels
     * it whenever the screen leaves the foreground.
     */
    override fun onDestroy() {
        autoRefreshManager.onDestroy()

        super.onDestroy()
    }

    override fun onDestroyView() {
        empty = null
        recyclerView = null
        refreshLayout = null

        statusBar.onDestroyView()

        super.onDestroyView()
    }

    /**
     * No HTTP response was received, so only the spinner is stopped and the current list stays on
     * screen.
     */
    override fun onFailure(call: Call<AccountData>, t: Throwable) {
        refreshLayout?.isRefreshing = false

        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }

    /**
     * If the fragment has no context, the tap does nothing. The dialog text is formatted with
     * order.describe(), and only the positive button sends a delete request with the order's id.
     */
    override fun onOrderDeleteClick(order: CryptoCurrencyOpenOrder) {
        context?.let { context ->
            AlertDialog.Builder(context)
                    .setTitle(R.string.sq_delete_order)
                    .setMessage(context.getString(R.string.sq_delete_order_confirm, order.describe()))
                    .setPositiveButton(R.string.sq_yes) { _, _ ->
                        Services.trading(TradingServices::class.java)
                                .deleteCryptoCurrencyOrder(order.orderId!!)
                                .enqueue(object : Callback<DeleteOrder> {
                                    override fun onFailure(call: Call<DeleteOrder>, t: Throwable)
                                            = NetworkRequestHelper.getInstance().handleFailure(context, t)

                                    override fun onResponse(call: Call<DeleteOrder>, response: Response<DeleteOrder>) {
                                        if (response.isSuccessful) {
                                            // The server message is shown only when it exists and
                                            // is not blank; a null body, a null message or a
                                            // message of only spaces shows no toast.
                                            response.body()?.message?.takeUnless { it.isBlank() }?.let { message ->
                                                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                                            }

                                            // Reloads the list as a manual refresh, so the deleted
                                            // order drops out of the view and the auto-refresh
                                            // setting is applied again.
                                            onRefresh()
                                        } else {
                                            // On an HTTP error no reload happens, so the order
                                            // stays listed until the next refresh.
                                            NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, null)
                                        }
                                    }
                                })
                    }
                    .setNegativeButton(R.string.sq_no, null)
                    .show()
        }
    }

    /**
     * Paused means no auto-refresh; onResume calls onRefresh, which starts it again if it is
     * enabled.
     */
    override fun onPause() {
        autoRefreshManager.cancel()

        super.onPause()
    }

    override fun onRefresh() = refresh(autoRefresh = false)

    override fun onResponse(call: Call<AccountData>, response: Response<AccountData>) {
        refreshLayout?.isRefreshing = false

        // After an HTTP error the list and the last update time keep their previous values.
        if (!response.isSuccessful) {
            NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, null)
        } else {
            statusBar.refreshLastUpdateTime()

            // A missing body or a null orders field leaves the list and the views untouched, while
            // an empty array switches the screen to the empty state.
            response.body()?.cryptoCurrencyOpenOrders?.let { orders ->
                this.orders.clear()
                this.orders.addAll(orders)

                // After a successful load exactly one of the empty text and the list is visible:
                // zero orders shows the message and hides the list, one or more hides the message
                // and shows the list.
                if (this.orders.isEmpty()) {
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

    override fun onResume() {
        super.onResume()

        // Loads on every resume, not only on first creation, so returning to the screen always
        // fetches fresh data and re-arms auto-refresh.
        onRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout must provide android.R.id.empty as a TextView, android.R.id.list as a
        // RecyclerView and refresh_layout as a SwipeRefreshLayout, or these casts throw.
        empty = view.findViewById<View>(android.R.id.empty) as TextView
        recyclerView = view.findViewById<View>(android.R.id.list) as RecyclerView
        refreshLayout = view.findViewById<View>(R.id.refresh_layout) as SwipeRefreshLayout

        recyclerView?.let { view ->
            view.adapter = CryptoCurrenciesOrdersAdapter(orders, this)
            view.layoutManager = LinearLayoutManager(context)
            view.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        }

        refreshLayout?.let { view ->
            view.setColorSchemeResources(R.color.sq_accent)
            // A swipe calls onRefresh, the same entry point that onResume uses.
            view.setOnRefreshListener(this)
        }
    }
}
