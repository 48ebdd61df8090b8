/*
 * Shows the account's assets in a list fed by an account query. sendRequest enqueues the query
 * with this fragment as its callback, and the base class hands a successful body to onResponse.
 * onResponse stores the assets through AccountManager in a Realm opened on demand and refills two
 * lists. `assets` keeps server order, while `assetsSorted` backs the adapter and is reordered by
 * sort() using the sort method saved in AccountPreferences. Menu picks save display and sort
 * choices, then redraw the list. Tapping a row opens quote detail, either in the right pane when a
 * detail fragment class was found at construction or through Mivetix.
 */
package com.mivetix.android.framework.account.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.account.R;
import com.mivetix.android.framework.account.adapter.AssetsAdapter;
import com.mivetix.android.framework.account.helper.AccountPreferences;
import com.mivetix.android.framework.account.manager.AccountManager;
import com.mivetix.android.framework.account.model.AccountData;
import com.mivetix.android.framework.account.model.AssetDisplay;
import com.mivetix.android.framework.account.model.AssetSort;
import com.mivetix.android.framework.account.model.QueryName;
import com.mivetix.android.framework.account.network.AccountServices;
import com.mivetix.android.framework.helper.Preferences;
import com.mivetix.android.framework.manager.SortManager;
import com.mivetix.android.framework.model.account.Asset;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.view.VariationView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AssetsListFragment extends BaseAccountFragment<AccountData> implements AdapterView.OnItemClickListener {

	/**
	 * Bundle key for selectedPosition; it is written only after a row has been picked.
	 */
	private static final String STATE_SELECTED_POSITION = "assets_list:selected_position";

	/**
	 * Orders assets by gain, highest first. It compares percent gain or absolute gain according to
	 * the variation display mode, which is read again on every comparison, so a mode change calls
	 * for a new sort.
	 */
	@NonNull
	public static final Comparator<Asset> gainComparator = new Comparator<Asset>() {
		@Override
		public int compare(Asset asset1, Asset asset2) {
			// The sign stays 0, meaning equal, when the mode is neither PERCENT nor VALUE or
			// either asset has no gain data.
			int sign = 0;
			Asset.Data gain1;
			Asset.Data gain2;
			VariationView.DisplayMode displayMode = Preferences.getInstance().getVariationDisplayMode();
			switch (displayMode) {
				case PERCENT:
					gain1 = asset1.getGainPercentData();
					gain2 = asset2.getGainPercentData();
					break;
				case VALUE:
					gain1 = asset1.getGainData();
					gain2 = asset2.getGainData();
					break;
				default:
					gain1 = null;
					gain2 = null;
					break;
			}
			if (gain1 != null && gain2 != null) {
				float v1 = gain1.getValue();
				float v2 = gain2.getValue();
				// A larger value sorts earlier: with v1 = 2.5 and v2 = 4.0 the result is 1, so
				// asset2 comes first.
				if (v1 < v2) {
					sign = 1;
				} else if (v1 > v2) {
					sign = -1;
				}
			}
			return sign;
		}
	};

	/**
	 * Server-order copy of the last non-empty response, used by resetSort and for the heat map
	 * keys.
	 */
	private final List<Asset> assets = new ArrayList<>();

	/**
	 * List handed to AssetsAdapter; onResponse and resetSort refill it in place so the adapter
	 * shows the new rows.
	 */
	@NonNull
	private final List<Asset> assetsSorted = new ArrayList<>();

	private AssetsAdapter assetsAdapter;

	@Nullable
	private Realm realm;

	/**
	 * Created together with realm in ensureRealm, so it always works on the Realm instance
	 * currently open.
	 */
	private AccountManager accountManager;

	@Nullable
	private TextView empty;

	/**
	 * Detail fragment class found by reflection in the constructor; it is null unless two-pane
	 * mode is on and the class loaded.
	 */
	@Nullable
	private final Class<Fragment> quoteDetailFragment;

	/**
	 * -1 means no row has been chosen yet.
	 */
	private int selectedPosition = -1;

	@Nullable
	private ListView listView;

	@Override
	@SuppressWarnings("unchecked")
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter exists only from here on, which is why sort() and the display handler check
		// it for null.
		assetsAdapter = new AssetsAdapter(getActivity(), assetsSorted);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.sq_assets, menu);
		// Checks the menu items matching the saved display and sort preferences so the menu shows
		// the stored choices.
		int displayMenuId = getDisplayMenuId(AccountPreferences.getInstance().getAssetsDisplay());
		MenuItem item = menu.findItem(displayMenuId);
		if (item != null) {
			item.setChecked(true);
		}
		// getSortMenuId returns 0 for NONE; the null check covers an id with no matching item.
		displayMenuId = getSortMenuId(AccountPreferences.getInstance().getAssetsSort());
		item = menu.findItem(displayMenuId);
		if (item != null) {
			item.setChecked(true);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sq_fragment_assets_list, container, false);
		if (view != null) {
			// Hands the swipe layout to the base class, which wires the refresh gesture and the
			// spinner.
			configureRefreshLayout(view.findViewById(R.id.refresh_layout));
			empty = (TextView) view.findViewById(android.R.id.empty);
			listView = (ListView) view.findViewById(android.R.id.list);
			if (listView != null) {
				listView.setOnItemClickListener(this);
				// The base class's scroll listener enables swipe-to-refresh only while the list is
				// scrolled to its top.
				listView.setOnScrollListener(this);
			}
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		// Dropping the view references makes callbacks that arrive later, such as a network reply,
		// skip the view work through their null checks.
		empty = null;
		listView = null;
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Guards against taps whose position no longer falls inside the current sorted list.
		if (!assetsSorted.isEmpty() && position >= 0 && position < assetsSorted.size()) {
			selectedPosition = position;
			Quote quote = Quote.from(assetsSorted.get(position));
			String toolbarTitle = getString(R.string.sq_assets);
			// In two-pane mode the detail fragment replaces the right column and goes on the back
			// stack as "quote"; otherwise Mivetix shows the detail itself.
			if (Mivetix.getInstance().hasTwoPanes() && quoteDetailFragment != null) {
				Bundle extras = new Bundle();
				extras.putString("model:quote_key", quote.getKey());
				extras.putString("mivetix:toolbar_title", toolbarTitle);

				try {
					// newInstance needs an accessible no-argument constructor; on failure the
					// error is only logged and the tap has no further effect.
					Fragment fragment = quoteDetailFragment.newInstance();
					fragment.setArguments(extras);
					getFragmentManager().beginTransaction()
										.addToBackStack("quote")
										.replace(R.id.sq_content_column_right, fragment)
										.commit();
				} catch (java.lang.InstantiationException exception) {
					Log.d("AssetsListFragment", "Unable to instantiate QuoteDetailFragment");
				} catch (IllegalAccessException exception) {
					Log.d("AssetsListFragment", "QuoteDetailFragment is not available");
				}
			} else {
				Mivetix.getInstance().displayQuoteDetail(quote, toolbarTitle);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = true;
		int groupId = item.getGroupId();
		// Display and sort choices are matched by menu group, and the heat map by its item id.
		if (groupId == R.id.menu_display) {
			handleMenuDisplayClick(item);
		} else if (item.getItemId() == R.id.menu_heat_map) {
			// Heat map entries use the server order of the assets, not the sorted order.
			ArrayList<String> stockKeys = new ArrayList<>();
			if (assets != null) {
				for (Asset asset : assets) {
					stockKeys.add(asset.getKey());
				}
			}
			Bundle extras = new Bundle();
			extras.putStringArrayList("bundle:entries_list", stockKeys);
			AssetsHeatMapFragment fragment = new AssetsHeatMapFragment();
			fragment.setArguments(extras);
			Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, fragment, "heat_map");
		} else if (groupId == R.id.menu_sort) {
			handleMenuSortClick(item);
		} else {
			consumed = super.onOptionsItemSelected(item);
		}
		return consumed;
	}

	@Override
	public void onPause() {
		// Balances the registration made in onResume.
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
		super.onPause();
	}

	@Override
	protected void onResponse(@Nullable AccountData response) {
		// A null body leaves the current list untouched.
		if (response == null) {
			return;
		}
		List<Asset> assets = response.getAssets();
		// A null or empty list hides the list and shows the empty message; the rows from the
		// previous response stay in both lists.
		boolean hasResource = (assets != null && assets.size() != 0);
		if (hasResource) {
			// The Realm is reopened lazily here because onStop closes it.
			ensureRealm();
			accountManager.saveAssets(assets);

			if (listView != null) {
				listView.setVisibility(View.VISIBLE);
				// The adapter is attached on the first data after the view appears or after onStop
				// detached it.
				if (listView.getAdapter() == null) {
					listView.setAdapter(assetsAdapter);
				}
			}

			if (empty != null) {
				empty.setVisibility(View.GONE);
			}

			// Both lists get the same rows; sort() then reorders only assetsSorted.
			this.assets.clear();
			this.assets.addAll(assets);

			assetsSorted.clear();
			assetsSorted.addAll(assets);
			sort();
		} else {
			if (listView != null) {
				listView.setVisibility(View.GONE);
			}

			if (empty != null) {
				empty.setText(R.string.sq_empty_assets_list);
				empty.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the options menu so the checked items reflect the current preferences.
		getActivity().supportInvalidateOptionsMenu();
		// The gain sort depends on the variation display mode, so a change of that mode must
		// trigger a re-sort.
		LocalBroadcastManager.getInstance(getContext())
							 .registerReceiver(receiver, new IntentFilter("variation_view:display_changed"));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Nothing is saved while no row is selected, so restore happens only for a real choice.
		if (selectedPosition != -1) {
			outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
		}
	}

	@Override
	public void onStop() {
		if (listView != null) {
			// The list loses its adapter here; onResponse reattaches it on the next reply.
			listView.setAdapter(null);
		}
		if (realm != null) {
			realm.close();
		}
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Restores the row that was checked before the state was saved.
		if (savedInstanceState != null && savedInstanceState.containsKey(STATE_SELECTED_POSITION)) {
			setSelectedPosition(savedInstanceState.getInt(STATE_SELECTED_POSITION));
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// In two-pane mode, when the page becomes visible with rows loaded and nothing chosen, the
		// first row is clicked so the right pane is filled.
		if (isVisibleToUser && !assetsSorted.isEmpty() && Mivetix.getInstance().hasTwoPanes() && selectedPosition == -1 && listView != null) {
			listView.performItemClick(listView, 0, 0);
		}
	}

	@Override
	@Nullable
	protected Runnable getLoginRedirectAction() {
		return new Runnable() {
			@Override
			public void run() {
				Mivetix.getInstance().displayAssetsList();
			}
		};
	}

	@Override
	protected void sendRequest(boolean fromRefreshmentServices) {
		// super turns on the refresh spinner; either Retrofit callback in the base class turns it
		// off.
		super.sendRequest(fromRefreshmentServices);
		Services.account(AccountServices.class)
				.queryResource(fromRefreshmentServices, QueryName.assets)
				.enqueue(this);
	}

	@IdRes
	static int getDisplayMenuId(@Nullable AssetDisplay assetDisplay) {
		if (assetDisplay != null) {
			switch (assetDisplay) {
				case DAILY_CHANGE:
					return R.id.menu_display_daily_change;
				case DAILY_CHANGE_PERCENT:
					return R.id.menu_display_daily_change_percent;
				case LAST:
					return R.id.menu_display_last;
				case TOTAL_VALUE:
					return R.id.menu_display_total_value;
				case UNIT_COST:
					return R.id.menu_display_unit_cost;
			}
		}
		return R.id.menu_display_total_value;
	}

	@IdRes
	static int getSortMenuId(@Nullable AssetSort sortingMethod) {
		if (sortingMethod != null) {
			switch (sortingMethod) {
				case CURRENCY:
					return R.id.menu_sort_currency;
				case DAILY_CHANGE:
					return R.id.menu_sort_change;
				case DAILY_CHANGE_PERCENT:
					return R.id.menu_sort_change_percent;
				case GAIN_LOSS:
					return R.id.menu_sort_gain_loss;
				case LAST:
					return R.id.menu_sort_last;
				case SYMBOL:
					return R.id.menu_sort_symbol;
				case TOTAL_VALUE:
					return R.id.menu_sort_total_value;
				case UNIT_COST:
					return R.id.menu_sort_unit_cost;
				case NONE:
					return 0;
			}
		}
		return R.id.menu_sort_none;
	}

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the gain sort depends on the variation display mode, so other sort methods
			// ignore the broadcast.
			if (AssetSort.GAIN_LOSS.equals(AccountPreferences.getInstance().getAssetsSort())) {
				sort();
			}
		}
	};

	private void ensureRealm() {
		// A closed or missing Realm is replaced, and AccountManager is rebuilt on the new
		// instance.
		if (realm == null || realm.isClosed()) {
			realm = Realm.getDefaultInstance();
			accountManager = new AccountManager(realm);
		}
	}

	private void handleMenuDisplayClick(MenuItem menuItem) {
		int menuItemId = menuItem.getItemId();
		// The item is checked before the choice is saved; an id outside the five known ones gets
		// checked but saves nothing.
		menuItem.setChecked(true);
		if (menuItemId == R.id.menu_display_daily_change) {
			AccountPreferences.getInstance().saveAssetsDisplay(AssetDisplay.DAILY_CHANGE);
		} else if (menuItemId == R.id.menu_display_daily_change_percent) {
			AccountPreferences.getInstance().saveAssetsDisplay(AssetDisplay.DAILY_CHANGE_PERCENT);
		} else if (menuItemId == R.id.menu_display_last) {
			AccountPreferences.getInstance().saveAssetsDisplay(AssetDisplay.LAST);
		} else if (menuItemId == R.id.menu_display_total_value) {
			AccountPreferences.getInstance().saveAssetsDisplay(AssetDisplay.TOTAL_VALUE);
		} else if (menuItemId == R.id.menu_display_unit_cost) {
			AccountPreferences.getInstance().saveAssetsDisplay(AssetDisplay.UNIT_COST);
		}
		// Redraws the rows so they show the newly chosen value; the order is unchanged.
		if (assetsAdapter != null) {
			assetsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each branch saves the chosen sort method and then applies it at once through sort().
	 */
	private void handleMenuSortClick(MenuItem menuItem) {
		int menuItemId = menuItem.getItemId();
		menuItem.setChecked(true);
		if (menuItemId == R.id.menu_sort_change) {
			AccountPreferences.getInstance().saveAssetsSort(AssetSort.DAILY_CHANGE);
			sort();
		} else if (menuItemId == R.id.menu_sort_change_percent) {
			AccountPreferences.getInstance().saveAssetsSort(AssetSort.DAILY_CHANGE_PERCENT);
			sort();
		} else if (menuItemId == R.id.menu_sort_currency) {
			AccountPreferences.getInstance().saveAssetsSort(AssetSort.CURRENCY);
			sort();
		} else if (menuItemId == R.id.menu_sort_gain_loss) {
			AccountPreferences.getInstance().saveAssetsSort(AssetSort.GAIN_LOSS);
			sort();
		} else if (menuItemId == R.id.menu_sort_last) {
			AccountPreferences.getInstance().saveAssetsSort(AssetSort.LAST);
			sort();
		} else if (menuItemId == R.id.menu_sort_none) {
			// "None" is saved as null, and resetSort copies the server order back into the sorted
			// list.
			AccountPreferences.getInstance().saveAssetsSort(null);
			resetSort();
		} else if (menuItemId == R.id.menu_sort_symbol) {
			AccountPreferences.getInstance().saveAssetsSort(AssetSort.SYMBOL);
			sort();
		} else if (menuItemId == R.id.menu_sort_total_value) {
			AccountPreferences.getInstance().saveAssetsSort(AssetSort.TOTAL_VALUE);
			sort();
		} else if (menuItemId == R.id.menu_sort_unit_cost) {
			AccountPreferences.getInstance().saveAssetsSort(AssetSort.UNIT_COST);
			sort();
		}
	}

	/**
	 * Restores server order without a comparator and redraws the list.
	 */
	private void resetSort() {
		assetsSorted.clear();
		assetsSorted.addAll(assets);
		if (assetsAdapter != null) {
			assetsAdapter.notifyDataSetChanged();
		}
	}

	private void setSelectedPosition(int position) {
		if (listView != null) {
			// A position of -1 unchecks the previously selected row instead of checking a new one.
			if (position == -1) {
				listView.setItemChecked(selectedPosition, false);
			} else {
				listView.setItemChecked(position, true);
			}
			selectedPosition = position;
		}
	}

	@SuppressWarnings("unchecked")
	private void sort() {
		// Without an adapter nothing is reordered, but the saved preference is still applied on
		// the next sort.
		if (assetsAdapter != null) {
			AssetSort sortingMethod = AccountPreferences.getInstance().getAssetsSort();
			if (sortingMethod != null) {
				switch (sortingMethod) {
					case CURRENCY:
						assetsAdapter.sort(SortManager.currencyComparator);
						break;
					case DAILY_CHANGE:
						assetsAdapter.sort(SortManager.getInstance().dailyChangeComparator);
						break;
					case DAILY_CHANGE_PERCENT:
						assetsAdapter.sort(SortManager.dailyChangePercentComparator);
						break;
					case GAIN_LOSS:
						assetsAdapter.sort(gainComparator);
						break;
					case LAST:
						assetsAdapter.sort(SortManager.getInstance().lastComparator);
						break;
					case SYMBOL:
						assetsAdapter.sort(SortManager.symbolComparator);
						break;
					case TOTAL_VALUE:
						assetsAdapter.sort(SortManager.getInstance().valueComparator);
						break;
					case UNIT_COST:
						assetsAdapter.sort(SortManager.getInstance().unitPriceComparator);
						break;
					default:
						// Any method without a comparator, NONE included, leaves the order as it
						// is and only redraws.
						assetsAdapter.notifyDataSetChanged();
						break;
				}
			} else {
				assetsAdapter.notifyDataSetChanged();
			}
		}
	}

	@SuppressWarnings("unchecked")
	public AssetsListFragment() {
		Class<Fragment> temp = null;
		// The class is looked up by name only in two-pane mode, once for each fragment instance
		// created.
		if (Mivetix.getInstance().hasTwoPanes()) {
			try {
				temp = (Class<Fragment>) Class.forName("com.mivetix.android.framework.quotes.fragment.QuoteDetailFragment");
			} catch (ClassNotFoundException e) {
				Log.d("AssetsListFragment", "QuoteDetailFragment is not available");
			}
		}
		quoteDetailFragment = temp;
	}
}
