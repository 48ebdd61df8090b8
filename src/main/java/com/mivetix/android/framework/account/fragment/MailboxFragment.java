/*
 * Shows the account mailbox: it fetches documents from the account service, keeps the full list
 * plus a filtered copy, and renders the filtered copy in a RecyclerView. The view sits in the
 * activity when one pane is used, or inside an AlertDialog when two panes are used. onResume
 * triggers onRefresh, which sends the request with the current filter dates and unread flag.
 * onResponse replaces the document list, reapplies the filters and toggles the empty view. A local
 * broadcast, registered only between onResume and onPause, requests a document download, and
 * edited filters come back from a child MailboxFilterFragment through onActivityResult with
 * request code 1.
 */
package com.mivetix.android.framework.account.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.account.R;
import com.mivetix.android.framework.account.adapter.MailboxAdapter;
import com.mivetix.android.framework.account.model.Document;
import com.mivetix.android.framework.account.model.Mailbox;
import com.mivetix.android.framework.account.model.MailboxFilters;
import com.mivetix.android.framework.account.network.AccountServices;
import com.mivetix.android.framework.config.Urls;
import com.mivetix.android.framework.helper.MenuColorHelper;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.helper.PdfDownloader;
import com.mivetix.android.framework.manager.StatusBarManager;
import com.mivetix.android.framework.network.Services;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MailboxFragment extends DialogFragment
		implements Callback<Mailbox>, Toolbar.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Local broadcast action that asks for a download; the intent must carry the Document under
	 * the "model:document" extra.
	 */
	public static final String ACTION_DOWNLOAD_DOCUMENT = "com.mivetix.android.framework.intent.download_document";

	@NonNull
	private final BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_DOWNLOAD_DOCUMENT.equals(intent.getAction())) {
				// A missing extra yields null, which downloadDocument accepts and skips the
				// download.
				downloadDocument(intent.<Document>getParcelableExtra("model:document"));
			}
		}
	};

	@NonNull
	private final StatusBarManager statusBarManager;
	/**
	 * Full list in the order the server returned it; buildFilters reads the last element's
	 * operation date as the minimum and the first element's as the maximum.
	 */
	@NonNull
	private final List<Document> documents = new ArrayList<>();
	/**
	 * The adapter holds this exact list instance, so it is only ever cleared and refilled in
	 * place, never reassigned.
	 */
	@NonNull
	private final List<Document> filteredDocuments = new ArrayList<>();
	/**
	 * Single filter state shared by the request parameters in onRefresh, local filtering in
	 * filterMailbox, and the filter dialog; it is mutated in place and never replaced.
	 */
	@NonNull
	private final MailboxFilters filters = new MailboxFilters();
	@Nullable
	private MailboxAdapter adapter;
	@Nullable
	private TextView empty;
	@Nullable
	private RecyclerView recyclerView;
	@Nullable
	private SwipeRefreshLayout refreshLayout;

	@NonNull
	private final AccountServices services;

	/**
	 * Dialog or embedded mode is fixed here, once, from hasTwoPanes; onCreateView,
	 * onActivityCreated and onViewCreated all branch on that choice.
	 */
	public MailboxFragment() {
		services = Services.account(AccountServices.class);
		statusBarManager = new StatusBarManager();
		setHasOptionsMenu(true);
		setShowsDialog(Mivetix.getInstance().hasTwoPanes());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Only the embedded mode uses the activity's action bar; dialog mode relies on the toolbar
		// inside the layout instead.
		if (!getShowsDialog()) {
			// Display title
			ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
			Mivetix.getInstance().displayHomeAsUp(getActivity(), false);
			if (actionBar != null) {
				actionBar.setTitle(R.string.sq_mailbox);
			}
			statusBarManager.onCreateView(getActivity());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches setTargetFragment in displayFilters; the returned filters are
		// copied into the shared instance and the mailbox is re-fetched, because dates and the
		// unread flag are request parameters.
		if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
			filters.from((MailboxFilters) data.getParcelableExtra("model:mailbox_filters"));
			onRefresh();
		}
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		@SuppressLint("InflateParams")
		View view = LayoutInflater.from(getContext()).inflate(R.layout.sq_fragment_mailbox, null);
		onViewCreated(view, savedInstanceState);
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		builder.setPositiveButton(R.string.sq_ok, null);
		return builder.create();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.sq_mailbox, menu);
		MenuItem filterMenu = menu.findItem(R.id.menu_filter);
		if (filterMenu != null) {
			// The filter item stays hidden until documents have loaded; onResponse invalidates the
			// menu so this runs again with the new list.
			filterMenu.setVisible(!documents.isEmpty());
		}
		MenuColorHelper.colorMenu(getActivity(), menu);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Returning null in dialog mode lets DialogFragment use the view built in onCreateDialog.
		return getShowsDialog() ? null : inflater.inflate(R.layout.sq_fragment_mailbox, container, false);
	}

	@Override
	public void onDestroyView() {
		// Clearing view references makes late network callbacks, which all null-check these
		// fields, skip UI work once the view is gone.
		empty = null;
		recyclerView = null;
		refreshLayout = null;
		statusBarManager.onDestroyView();
		super.onDestroyView();
	}

	@Override
	public void onFailure(@NonNull Call<Mailbox> call, @NonNull Throwable t) {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
		NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Toolbar clicks in two-pane mode reuse the options-menu handling.
		return onOptionsItemSelected(item);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final boolean handled;
		if (item.getItemId() == R.id.menu_filter) {
			displayFilters();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	public void onPause() {
		// Paired with the registration in onResume.
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
		super.onPause();
	}

	@Override
	public void onRefresh() {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(true);
		}
		final String endDate = filters.getDateToForRequest();
		final String startDate = filters.getDateFromForRequest();
		// The flag is inverted: unreadOnly true sends displayReadDocuments false.
		final boolean displayReadDocuments = !filters.getUnreadOnly();
		services.getMailbox(displayReadDocuments, startDate, endDate).enqueue(this);
	}

	@Override
	public void onResponse(@NonNull Call<Mailbox> call, @NonNull Response<Mailbox> response) {
		if (!response.isSuccessful()) {
			// The failed call and this callback are handed over, with an action that reopens the
			// mailbox after login.
			NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this, getLoginRedirectionAction());
			return;
		}
		// Get informations
		final FragmentActivity activity = getActivity();
		final Mailbox mailbox = response.body();

		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
		statusBarManager.refreshLastUpdateTime();

		// Fill mailbox list with last received list
		documents.clear();
		// A null body or null list leaves documents empty, which shows the empty message below.
		if (mailbox != null && mailbox.getDocumentsList() != null) {
			documents.addAll(mailbox.getDocumentsList());
		}

		// Update menu
		if (activity != null) {
			activity.supportInvalidateOptionsMenu();
		}

		// Now the filters are available!
		filterMailbox(filters);
		// But we need to update the fragment
		updateFilters();

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// The empty check uses the unfiltered list, so when filters exclude every document the
		// list stays visible with no rows.
		if (documents.isEmpty()) {
			if (empty != null) {
				empty.setText(R.string.sq_empty_documents_list);
				empty.setVisibility(View.VISIBLE);
			}
			if (recyclerView != null) {
				recyclerView.setVisibility(View.GONE);
			}
		} else {
			if (empty != null) {
				empty.setVisibility(View.GONE);
			}
			if (recyclerView != null) {
				recyclerView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume re-fetches the mailbox before listening for download broadcasts.
		onRefresh();
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(ACTION_DOWNLOAD_DOCUMENT));
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		empty = (TextView) view.findViewById(android.R.id.empty);
		recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
		if (recyclerView != null) {
			// The adapter shares filteredDocuments, so filterMailbox only needs
			// notifyDataSetChanged.
			adapter = new MailboxAdapter(filteredDocuments);
			recyclerView.setAdapter(adapter);
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
			recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					if (refreshLayout != null) {
						// The first visible child's top is negative once the list is scrolled; for
						// example, -40 disables pull-to-refresh, and 0 enables it again, so a
						// swipe scrolls the list instead of refreshing.
						final int topRowVerticalPosition =
								recyclerView == null || recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
						refreshLayout.setEnabled(topRowVerticalPosition >= 0);
					}
				}
			});
		}
		if (refreshLayout != null) {
			refreshLayout.setColorSchemeResources(R.color.sq_refresh_layout);
			refreshLayout.setOnRefreshListener(this);
		}

		Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		if (toolbar != null) {
			// The toolbar menu is only needed in two-pane mode, where the fragment is a dialog
			// without the activity's action bar.
			if (Mivetix.getInstance().hasTwoPanes()) {
				toolbar.inflateMenu(R.menu.sq_mailbox);
				toolbar.setOnMenuItemClickListener(this);
				toolbar.setVisibility(View.VISIBLE);
			} else {
				toolbar.setVisibility(View.GONE);
			}
		}
	}

	@NonNull
	private List<String> buildDocumentTypesList() {
		// TreeSet removes duplicates and sorts names naturally: "Invoice", "Advice", "Invoice"
		// becomes ["Advice", "Invoice"].
		final Set<String> documentTypes = new TreeSet<>();
		for (Document document : documents) {
			documentTypes.add(document.getName());
		}
		return new ArrayList<>(documentTypes);
	}

	@NonNull
	private MailboxFilters buildFilters() {
		// With no documents, the min and max dates keep their previous values.
		if (!documents.isEmpty()) {
			filters.setMinDate(documents.get(documents.size() - 1).getOperationDate());
			filters.setMaxDate(documents.get(0).getOperationDate());
		}
		filters.setDocumentTypes(buildDocumentTypesList());
		return filters;
	}

	private void displayFilters() {
		// buildFilters mutates and returns the shared filters instance itself.
		final MailboxFilterFragment fragment = MailboxFilterFragment.newInstance(buildFilters());
		// Request code 1 is what onActivityResult checks.
		fragment.setTargetFragment(this, 1);
		// updateFilters finds the dialog again by this tag.
		fragment.show(getChildFragmentManager(), "mailbox_filter");
	}

	private void downloadDocument(Document document) {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(true);
		}
		if (document != null) {
			// Create the file name
			final String fileName = getFileName(document);
			final String url = getDocumentUrl(document);
			PdfDownloader pdfDownloader = new PdfDownloader(getActivity(), url, "mailbox", fileName);
			// The listener holds the fragment weakly, so a pending download does not keep it
			// reachable.
			pdfDownloader.setListener(new PdfDownloaderListener(this));
			pdfDownloader.open();
		}
	}

	private void filterMailbox(@NonNull MailboxFilters filters) {
		filteredDocuments.clear();
		for (Document document : documents) {
			if (document.matches(filters)) {
				filteredDocuments.add(document);
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@NonNull
	private static String getDocumentUrl(@NonNull Document document) {
		// The URL is built from the configured account base and path plus the document id.
		return String.format("%s/%s/trade/Mailbox.action?download&documentId=%s",
				Urls.getInstance().accountBase, Urls.getInstance().accountPath, document.getId());
	}

	@NonNull
	static String getFileName(@NonNull Document document) {
		// Example: "Relevé n°1" is NFD-decomposed, non-ASCII marks and "°" are dropped ("Releve
		// n1"), the space becomes "_", giving "Releve_n1_", then contract "A7" adds "A7_", then
		// the operation date and ".pdf" follow.
		String fileName = document.getName();
		fileName = Normalizer.normalize(fileName, Normalizer.Form.NFD);
		fileName = fileName.replaceAll("[^\\p{ASCII}]", "");
		fileName = fileName.replaceAll("[^a-zA-Z0-9_\\-]", "_") + "_";
		// The contract segment is left out when the number is null or empty.
		if (document.getContractNo() != null && !document.getContractNo().isEmpty()) {
			fileName += document.getContractNo() + "_";
		}
		fileName += document.getOperationDate() + ".pdf";
		return fileName;
	}

	private Runnable getLoginRedirectionAction() {
		return new Runnable() {
			@Override
			public void run() {
				Mivetix.getInstance().displayMailbox();
			}
		};
	}

	private void updateFilters() {
		// The child fragment manager is only queried while the fragment is attached.
		if (isAdded()) {
			final Fragment filterFragment = getChildFragmentManager().findFragmentByTag("mailbox_filter");
			if (filterFragment instanceof MailboxFilterFragment) {
				// Only the document types are refreshed here; dates stay as they are.
				filters.setDocumentTypes(buildDocumentTypesList());
				((MailboxFilterFragment) filterFragment).updateFilters(filters);
			}
		}
	}

	private static final class PdfDownloaderListener implements okhttp3.Callback {
		private final WeakReference<MailboxFragment> fragmentReference;

		private PdfDownloaderListener(MailboxFragment fragment) {
			fragmentReference = new WeakReference<>(fragment);
		}

		@Override
		public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
			// A cleared reference means the fragment is gone and the result is ignored.
			final MailboxFragment fragment = fragmentReference.get();
			if (fragment != null) {
				if (fragment.refreshLayout != null) {
					fragment.refreshLayout.setRefreshing(false);
				}
				NetworkRequestHelper.getInstance().handleFailure(fragment.getContext(), e);
			}
		}

		@Override
		public void onResponse(@NonNull okhttp3.Call call, @NonNull okhttp3.Response response) {
			final MailboxFragment fragment = fragmentReference.get();
			if (fragment != null) {
				if (fragment.refreshLayout != null) {
					fragment.refreshLayout.setRefreshing(false);
				}
				if (!response.isSuccessful()) {
					// No response, call or callback is passed, only the redirect action that
					// reopens the mailbox.
					NetworkRequestHelper.getInstance()
							.handleCommonErrors(fragment.getContext(), null, null, null, fragment.getLoginRedirectionAction());
				}
			}
		}
	}
}
