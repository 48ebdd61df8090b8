/*
 * Hosts a ViewPager of crypto-currency pages whose tabs live in the activity's layout, not in this
 * fragment's. onViewCreated gives the pager its adapter. onActivityCreated then finds the
 * activity's TabLayout, shows it, links it to the pager and reads the starting tab from the
 * arguments. onResume selects that tab, and the tab callbacks keep selectedTabPosition current.
 * Because the TabLayout belongs to the activity, hiding or destroying this fragment clears and
 * hides it, and showing the fragment again links it anew.
 */
package com.mivetix.android.framework.account.fragment

import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import androidx.appcompat.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.account.R
import com.mivetix.android.framework.account.adapter.CryptoCurrenciesPagerAdapter
import com.mivetix.android.framework.account.extension.removeFragmentWithId
import com.mivetix.android.framework.model.CryptoCurrencySection

class CryptoCurrenciesFragment : Fragment(), TabLayout.OnTabSelectedListener {

    companion object {

        /**
         * Written by newInstance and read with !! in onActivityCreated, so the fragment must be
         * created through newInstance.
         */
        private const val EXTRA_SECTION_POSITION = "com.mivetix.android.framework.account.extra.section_position"

        @JvmStatic
        fun newInstance(section: CryptoCurrencySection) = CryptoCurrenciesFragment().apply {
            arguments = Bundle().apply {
                putInt(EXTRA_SECTION_POSITION, section.position)
            }
        }
    }

    /**
     * Stays -1 until onActivityCreated, and getTabAt(-1) returns null, so select() is skipped.
     */
    private var selectedTabPosition: Int = -1

    private var tabs: TabLayout? = null

    private var viewPager: ViewPager? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.setTitle(R.string.sq_bitcoin)

        Mivetix.getInstance().displayHomeAsUp(activity, false)

        // Hard cast throws if the activity has no tabs view of this type.
        tabs = activity?.findViewById<View>(R.id.tabs) as TabLayout
        showTabs()

        // viewPager was set in onViewCreated, which runs before onActivityCreated, so it is
        // available for linking here.
        tabs?.let { tabs -> viewPager?.let { tabs.setupWithViewPager(it) } }

        selectedTabPosition = arguments!!.getInt(EXTRA_SECTION_POSITION)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.sq_fragment_crypto_currencies, container, false)
    }

    override fun onDestroyView() {
        // Each of the four page ids is passed to removeFragmentWithId on the child manager before
        // the tab and pager references are dropped.
        childFragmentManager.removeFragmentWithId(R.id.crypto_currencies_exchange)
        childFragmentManager.removeFragmentWithId(R.id.crypto_currencies_orders)
        childFragmentManager.removeFragmentWithId(R.id.crypto_currencies_total_value)
        childFragmentManager.removeFragmentWithId(R.id.crypto_currencies_transactions)

        hideTabs()
        tabs = null
        viewPager = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            hideTabs()
        } else {
            showTabs()
            // hideTabs removed every tab, and setupWithViewPager rebuilds them from the pager
            // adapter.
            tabs?.let { tabs -> viewPager?.let { tabs.setupWithViewPager(it) } }
        }
    }

    override fun onResume() {
        super.onResume()
        tabs?.getTabAt(selectedTabPosition)?.select()
    }

    /**
     * Reselecting also records the position, so onResume restores the tab last touched.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
        selectedTabPosition = tab.position
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        selectedTabPosition = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewPager = view.findViewById<View>(R.id.pager) as? ViewPager
        viewPager?.let { pager -> pager.adapter = CryptoCurrenciesPagerAdapter(childFragmentManager, resources) }
    }

    /**
     * Leaves the shared TabLayout empty, gone, scrollable and without this listener, so the
     * activity's other screens do not see this fragment's tabs.
     */
    private fun hideTabs() {
        tabs?.let {
            it.removeAllTabs()
            it.removeOnTabSelectedListener(this@CryptoCurrenciesFragment)
            it.tabMode = TabLayout.MODE_SCROLLABLE
            it.visibility = View.GONE
        }
    }

    private fun showTabs() {
        tabs?.let {
            it.addOnTabSelectedListener(this@CryptoCurrenciesFragment)
            it.tabMode = TabLayout.MODE_FIXED
            it.visibility = View.VISIBLE
        }
    }
}
