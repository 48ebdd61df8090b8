/*
 * Shows the account's transaction history as a sectioned, sticky-header list and lets the user
 * narrow it with a filter dialog. sendRequest builds its query from the shared filters object and
 * passes this fragment as the callback. onResponse rebuilds the section list, writes the
 * response's start and end dates back into the filters, and switches between the list and the
 * empty message. The dialog's choices come back through onActivityResult, which copies them into
 * the same filters and refreshes. View references exist only between onViewCreated and
 * onDestroyView, so the handlers reach them with null-safe calls.
 */
package com.mivetix.android.framework.account.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.account.R
import com.mivetix.android.framework.account.adapter.TransactionsAdapter
import com.mivetix.android.framework.account.model.AccountData
import com.mivetix.android.framework.account.model.Transaction
import com.mivetix.android.framework.account.model.TransactionsFilters
import com.mivetix.android.framework.account.model.TransactionsFiltersParameters
import com.mivetix.android.framework.account.network.AccountServices
import com.mivetix.android.framework.account.widget.StickyHeaderLinearLayoutManager
import com.mivetix.android.framework.model.quote.Quote
import com.mivetix.android.framework.network.Services

class TransactionsFragment : BaseAccountFragment<AccountData>(), TransactionsAdapter.OnTransactionEventListener {
    /**
     * lazy delays reading sectionedTransactions, which is declared below, until first use. The
     * adapter keeps that same list, so the list is changed in place and the adapter notified,
     * never replaced.
     */
    private val adapter: TransactionsAdapter by lazy { TransactionsAdapter(sectionedTransactions, this) }
    /**
     * Shared by the request, the dialog and the response handler, and only changed in place
     * through copyFrom and the date setters.
     */
    private val filters = TransactionsFilters()
    /**
     * Holds section header items mixed with transactions, hence the element type Any.
     */
    private val sectionedTransactions = ArrayList<Any>()

    private var list: RecyclerView? = null
    private var empty: TextView? = null

    init {
        // Without this call onCreateOptionsMenu is not called and the filter item never appears.
        setHasOptionsMenu(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled dialog or one with no data leaves the filters unchanged and sends no
        // request.
        if (requestCode == REQUEST_CODE_FILTER && resultCode == Activity.RESULT_OK && null != data) {
            // The !! throws if an OK result lacks the filters extra.
            filters.copyFrom(data.getParcelableExtra<TransactionsFilters>(TransactionsFilterFragment.EXTRA_FILTERS)!!)
            onRefresh()
        }
    }

    override fun getLoginRedirectAction() = Runnable { Mivetix.getInstance().displayTransactionsHistory() }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sq_transactions, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sq_fragment_transactions, container, false)

    override fun onDestroyView() {
        empty = null
        list = null
        super.onDestroyView()
    }

    /**
     * Returns true when the dialog was shown and false when the fragment is not added.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        if (item.itemId == R.id.menu_filter) {
            displayFilters()
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onResponse(accountData: AccountData?) {
        // A null response or one without transactions leaves the list and the views untouched.
        accountData?.transactions?.let {
            sectionedTransactions.clear()
            // A result count of zero hides the list and shows the empty message, leaving the
            // filter dates as they were.
            if (0 == it.numberResult) {
                empty?.let {
                    it.setText(R.string.sq_empty_list)
                    it.visibility = View.VISIBLE
                }
                list?.visibility = View.GONE
            } else {
                // Storing the returned dates means the next request and the dialog start from the
                // range in this response.
                it.endDate.value?.let {
                    filters.setEndDate(it)
                }

                it.startDate.value?.let {
                    filters.setStartDate(it)
                }

                sectionedTransactions.addAll(it.toSectionedTransactionsList())
                empty?.visibility = View.GONE
                list?.visibility = View.VISIBLE
            }
            // Called in both branches because the list was cleared either way.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onTransactionClick(transaction: Transaction) {
        // getString needs the fragment to be attached.
        if (isAdded) {
            // A transaction without a stock key, or whose key gives null on conversion, opens
            // nothing.
            transaction.stockKey?.toStockKey()?.let {
                Mivetix.getInstance().displayQuoteDetail(Quote.withKey(it), getString(R.string.sq_transactions),
                        Mivetix.FragmentPosition.FULLSCREEN)
            }
        }
    }

    override fun onTransactionDetailClick(transaction: Transaction) =
        TransactionFragment.newInstance(transaction).show(childFragmentManager, "transaction")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        empty = view.findViewById<View>(android.R.id.empty) as TextView
        list = view.findViewById<View>(android.R.id.list) as RecyclerView

        // Set before the adapter is attached to the list.
        adapter.stickyHeaderElevation = resources.getDimension(R.dimen.sq_sticky_header_elevation)
        list?.run {
            adapter = this@TransactionsFragment.adapter

            val context = this@TransactionsFragment.context
            val layoutManager =
                StickyHeaderLinearLayoutManager(context)
            this.layoutManager = layoutManager
            this.addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )
        }

        configureRefreshLayout(view.findViewById(R.id.refresh))
    }

    private fun displayFilters(): Boolean {
        if (!isAdded) {
            return false
        }

        TransactionsFilterFragment.newInstance(filters).apply {
            // The target and request code route the dialog's result back into onActivityResult.
            setTargetFragment(this@TransactionsFragment, REQUEST_CODE_FILTER)
            show(this@TransactionsFragment.childFragmentManager, "transactions_filter")
        }
        return true
    }

    override fun sendRequest(autoRefresh: Boolean) {
        // The base call runs before the transaction query is enqueued, and this fragment is passed
        // to enqueue as its callback.
        super.sendRequest(autoRefresh)
        Services.account(AccountServices::class.java)
            .queryTransactions(autoRefresh, TransactionsFiltersParameters(filters))
            .enqueue(this)
    }

    companion object {
        private const val REQUEST_CODE_FILTER = 1

        @JvmStatic
        fun newInstance() = TransactionsFragment()
    }
}
