/*
 * Shows a swipe-to-refresh list of crypto-currency transactions fetched from the account service.
 * onViewCreated binds the empty label, the list and the refresh layout, and gives the list an
 * adapter built over the fragment's own transactions list. onResume and every swipe call
 * onRefresh, which enqueues a request with this fragment as the callback. onResponse refills that
 * same list in place and switches between the empty label and the list, while onFailure only stops
 * the spinner and passes the error to the helper. onDestroyView nulls the view references, so a
 * late callback's safe calls skip all view work.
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

import com.mivetix.android.framework.account.R
import com.mivetix.android.framework.account.adapter.CryptoCurrenciesTransactionsAdapter
import com.mivetix.android.framework.account.model.AccountData
import com.mivetix.android.framework.account.model.CryptoCurrencyTransaction
import com.mivetix.android.framework.account.model.QueryName
import com.mivetix.android.framework.account.network.AccountServices
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.manager.StatusBarManager
import com.mivetix.android.framework.network.Services

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CryptoCurrenciesTransactionsFragment : Fragment(), Callback<AccountData>, SwipeRefreshLayout.OnRefreshListener {

    companion object {
        fun newInstance(): CryptoCurrenciesTransactionsFragment {
            return CryptoCurrenciesTransactionsFragment()
        }
    }

    /**
     * Told of view creation in onActivityCreated and of destruction in onDestroyView, and its
     * last-update time is refreshed only after a successful response.
     */
    private val statusBar: StatusBarManager = StatusBarManager()
    private var empty: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SwipeRefreshLayout? = null

    /**
     * The adapter is constructed with this list, so onResponse refills it with clear and addAll
     * and then notifies the adapter instead of building a new one.
     */
    private val transactions: MutableList<CryptoCurrencyTransaction> = ArrayList()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        statusBar.onCreateView(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.sq_fragment_crypto_currencies_transactions, container, false)
    }

    /**
     * A request enqueued before this point can still answer afterwards; with these fields null,
     * the safe calls in onResponse and onFailure do nothing to the views.
     */
    override fun onDestroyView() {
        empty = null
        recyclerView = null
        refreshLayout = null
        statusBar.onDestroyView()
        super.onDestroyView()
    }

    override fun onFailure(call: Call<AccountData>, t: Throwable) {
        refreshLayout?.isRefreshing = false
        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }

    /**
     * The spinner is turned on here because the call from onResume does not come from a swipe
     * gesture. Each call enqueues a fresh request.
     */
    override fun onRefresh() {
        refreshLayout?.isRefreshing = true
        Services.account(AccountServices::class.java)
                .queryResource(false, QueryName.cryptoCurrencyTransactions)
                .enqueue(this)
    }

    override fun onResponse(call: Call<AccountData>, response: Response<AccountData>) {
        refreshLayout?.isRefreshing = false
        // For a non-success status the helper gets the call and this callback, and the list, the
        // views and the update time stay as they were.
        if (!response.isSuccessful) {
            NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, null)
            return
        }

        statusBar.refreshLastUpdateTime()

        // A null body or a null transactions field leaves the list and the views untouched. An
        // empty list is still handled and shows the empty label.
        response.body()?.cryptoCurrencyTransactions?.let {
            transactions.clear()
            transactions.addAll(it)
            // For example, three items hide the label, notify the adapter and show the list. Zero
            // items show the label and hide the list without notifying the adapter, so stale rows
            // are never visible.
            if (transactions.isEmpty()) {
                empty?.setText(R.string.sq_empty_list)
                empty?.visibility = View.VISIBLE
                recyclerView?.visibility = View.GONE
            } else {
                empty?.visibility = View.GONE
                recyclerView?.adapter?.notifyDataSetChanged()
                recyclerView?.visibility = View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout must contain these ids with these view types, otherwise the casts throw.
        empty = view.findViewById<View>(android.R.id.empty) as TextView

        recyclerView = view.findViewById<View>(android.R.id.list) as RecyclerView
        recyclerView?.also {
            it.adapter = CryptoCurrenciesTransactionsAdapter(transactions)
            it.layoutManager = LinearLayoutManager(context)
            it.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        refreshLayout = view.findViewById<View>(R.id.refresh_layout) as SwipeRefreshLayout
        refreshLayout?.also {
            it.setColorSchemeResources(R.color.sq_accent)
            it.setOnRefreshListener(this)
        }
    }
}
