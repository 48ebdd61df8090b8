/*
 * Shows a grid of promotions fetched from the account services and opens a game screen when one is
 * picked. Every start of the fragment and every swipe-to-refresh enqueue the same request, with
 * the fragment itself as the callback, and the spinner stays on until a response or failure
 * arrives. A successful response replaces the contents of the shared promotions list, which the
 * adapter reads directly, and then shows either the list or the empty message. The view fields are
 * bound in onViewCreated, so they are set before onStart triggers the first load.
 */
package com.mivetix.android.framework.mivetix_go.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.mivetix_go.R
import com.mivetix.android.framework.mivetix_go.adapter.PromotionsAdapter
import com.mivetix.android.framework.mivetix_go.model.Promotion
import com.mivetix.android.framework.mivetix_go.model.Promotions
import com.mivetix.android.framework.mivetix_go.network.MivetixGoServices

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PromotionsListFragment : Fragment(), Callback<Promotions>, PromotionsAdapter.OnPromotionSelectedListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The adapter holds this same list, so it is edited in place rather than reassigned.
     */
    private val promotions = mutableListOf<Promotion>()
    /**
     * Built on first use in onViewCreated, with this fragment as the selection listener.
     */
    private val adapter by lazy { PromotionsAdapter(promotions, this) }
    private lateinit var emptyTextView: TextView
    private lateinit var list: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Sets the action bar title and hides the up arrow; the cast requires the host to be an
     * AppCompatActivity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val supportActionBar = (activity as AppCompatActivity).supportActionBar

        supportActionBar?.title = getString(R.string.sq_mivetix_go)

        Mivetix.getInstance().displayHomeAsUp(activity, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater?.inflate(R.layout.sq_fragment_promotion_list, container, false)

    /**
     * The spinner is stopped before the helper reports the error.
     */
    override fun onFailure(call: Call<Promotions>, t: Throwable) {
        swipeRefreshLayout.isRefreshing = false
        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }

    override fun onPromotionSelected(promotion: Promotion) {
        // A "flash" game opens as a child of this fragment, while a "location" game is started in
        // the fullscreen position.
        when (promotion.gameType) {
            "flash" -> FlashGameFragment.newInstance(promotion).show(childFragmentManager, "mivetix_go")
            "location" -> Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, LocationGameFragment.newInstance(promotion), "mivetix_go")
        }
        //TODO handle other types of games
    }

    override fun onRefresh() {
        swipeRefreshLayout.isRefreshing = true

        // The result arrives in onResponse or onFailure of this fragment.
        Services.account(MivetixGoServices::class.java).getPromotions().enqueue(this)
    }

    override fun onResponse(call: Call<Promotions>, response: Response<Promotions>) {
        swipeRefreshLayout.isRefreshing = false

        if (response.isSuccessful) {
            promotions.run {
                this.clear()
                // A null body counts as no promotions, so the old items are cleared and the empty
                // message is shown.
                this.addAll(response.body()?.promotions ?: emptyList())
            }
            adapter.notifyDataSetChanged()
            if (promotions.isEmpty()) {
                emptyTextView.setText(R.string.sq_no_promotions)
                emptyTextView.visibility = View.VISIBLE
                list.visibility = View.GONE
            } else {
                emptyTextView.visibility = View.GONE
                list.visibility = View.VISIBLE
            }
        } else {
            // Responses with a non-success HTTP code go to the helper, which is given the call and
            // this callback.
            NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, null)
        }
    }

    override fun onStart() {
        super.onStart()
        // The list reloads each time the fragment starts, not only the first time.
        onRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        emptyTextView = view.findViewById<View>(android.R.id.empty) as TextView
        list = view.findViewById<View>(android.R.id.list) as RecyclerView
        swipeRefreshLayout = view.findViewById<View>(R.id.refresh_layout) as SwipeRefreshLayout

        // The column count comes from resources, so it can differ between screen configurations.
        val columnsCount = resources.getInteger(R.integer.sq_promotions_columns)
        list.adapter = adapter
        list.layoutManager = GridLayoutManager(context, columnsCount)
        // Dividers are added in both directions so that grid cells are separated horizontally and
        // vertically.
        list.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL))
        list.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        swipeRefreshLayout.setColorSchemeResources(R.color.sq_primary)
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    companion object {

        @JvmStatic
        fun newInstance() = PromotionsListFragment()
    }
}
