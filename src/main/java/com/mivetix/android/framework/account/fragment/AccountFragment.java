/*
 * Hosts the account pages in a ViewPager and links them to a TabLayout found in the hosting
 * activity, not in this fragment's view. onViewCreated creates the pager and its adapter.
 * onActivityCreated then finds the tabs, ties them to the pager and works out the starting tab
 * from the arguments. selectedTabPosition follows tab selections and is reapplied in onResume. The
 * tabs belong to the activity, so they are emptied and hidden when the fragment is hidden or its
 * view is destroyed, and linked again when it is shown.
 */
package com.mivetix.android.framework.account.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.account.R;
import com.mivetix.android.framework.account.adapter.AccountPagerAdapter;
import com.mivetix.android.framework.account.model.AccountSection;

/**
 * The main fragment of account feature.
 */
public class AccountFragment extends Fragment implements TabLayout.OnTabSelectedListener {

  @Nullable
  private TabLayout tabs;

  @Nullable
  private ViewPager viewPager;

  /**
   * Stays -1 until a position is known; getTabAt returns null for it, so onResume then selects
   * nothing.
   */
  private int selectedTabPosition = -1;

  public AccountFragment() {
    // Needed for onCreateOptionsMenu to be called, which clears the menu while this fragment
    // shows.
    setHasOptionsMenu(true);
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The cast requires the host to be an AppCompatActivity.
    final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

    Mivetix.getInstance().displayHomeAsUp(getActivity(), false);

    if (actionBar != null) {
      actionBar.setTitle(R.string.sq_account);
    }

    tabs = (TabLayout) getActivity().findViewById(R.id.tabs);
    if (tabs != null) {
      tabs.addOnTabSelectedListener(this);
      // viewPager is set in onViewCreated, which runs before this in the lifecycle, so the tabs
      // are normally linked here.
      if (viewPager != null) {
        tabs.setupWithViewPager(viewPager);
        tabs.setVisibility(View.VISIBLE);
      }
      // Computed only when the tabs were found; otherwise the position stays -1.
      selectedTabPosition = getTabPositionFromArguments(getArguments());
    }
  }

  @Override
  public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
    menu.clear();
  }

  @Nullable
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    return inflater.inflate(R.layout.sq_fragment_account, container, false);
  }

  @Override
  public void onDestroyView() {
    // The listener and tabs are removed because the TabLayout outlives this view, and the listener
    // would keep a reference to this fragment.
    if (tabs != null) {
      tabs.removeOnTabSelectedListener(this);
      tabs.removeAllTabs();
      tabs.setVisibility(View.GONE);
    }
    tabs = null;
    viewPager = null;
    super.onDestroyView();
  }

  @Override
  public void onHiddenChanged(final boolean hidden) {
    super.onHiddenChanged(hidden);

    if (tabs != null) {
      if (hidden) {
        // Clears and hides the shared tabs while hidden; showing the fragment again links them
        // back to the pager.
        tabs.removeAllTabs();
        tabs.setVisibility(View.GONE);
      } else if (viewPager != null) {
        tabs.setupWithViewPager(viewPager);
        tabs.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Restore tab position.
    selectTab(selectedTabPosition);
  }

  @Override
  public void onTabReselected(final TabLayout.Tab tab) {
    // Tracked so that onResume can restore the last chosen tab.
    selectedTabPosition = tab.getPosition();
  }

  @Override
  public void onTabSelected(final TabLayout.Tab tab) {
    selectedTabPosition = tab.getPosition();
  }

  @Override
  public void onTabUnselected(final TabLayout.Tab tab) {
  }

  @Override
  public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    viewPager = (ViewPager) view.findViewById(R.id.pager);
    if (viewPager != null) {
      final AccountPagerAdapter adapter = new AccountPagerAdapter(getChildFragmentManager(), getResources());
      viewPager.setAdapter(adapter);
    }
  }

  private int getTabPositionFromArguments(@Nullable final Bundle args) {
    // Missing arguments or a missing "account:section" value fall back to ACCOUNT_OVERVIEW.
    AccountSection accountSection = AccountSection.ACCOUNT_OVERVIEW;
    if (args != null) {
      accountSection = (AccountSection) args.getSerializable("account:section");
      if (accountSection == null) {
        accountSection = AccountSection.ACCOUNT_OVERVIEW;
      }
    }

    // With the dual layout, a non-overview section selects the tab one before its position, so a
    // section at position 2 selects tab 1. Otherwise the position is used as it is.
    return accountSection != AccountSection.ACCOUNT_OVERVIEW && AccountPagerAdapter.useDualAccountFragment(
      getResources()) ? accountSection.getPosition() - 1 : accountSection.getPosition();
  }

  private void selectTab(final int position) {
    if (tabs != null) {
      // getTabAt returns null for out-of-range positions, so a bad index selects nothing.
      final TabLayout.Tab tab = tabs.getTabAt(position);
      if (tab != null) {
        tab.select();
      }
    }
  }
}
