/*
 * Shows a bottom-sheet dialog that lists the user's active trading packages and pending package
 * orders, read from a serialized TradingPackages argument. onCreateDialog inflates the view itself
 * and fills it through updateView, which draws two tables with displayTable and a row builder for
 * each element type. Tapping an order row asks for confirmation, sends a delete request, and on
 * success shows the server's message, whose OK button calls refresh. refresh queries both lists
 * again, onResponse writes them into the shared tradingPackages object and redraws, and the dialog
 * dismisses itself once that object is empty.
 */
package com.mivetix.android.framework.account.fragment

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.account.R
import com.mivetix.android.framework.account.model.AccountData
import com.mivetix.android.framework.account.model.BasicResponse
import com.mivetix.android.framework.account.model.ITradingPackage
import com.mivetix.android.framework.account.model.QueryName
import com.mivetix.android.framework.account.model.TradingPackage
import com.mivetix.android.framework.account.model.TradingPackageOrder
import com.mivetix.android.framework.account.model.TradingPackages
import com.mivetix.android.framework.account.network.AccountServices
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.network.Services

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TradingPackageFragment : DialogFragment(), View.OnClickListener, Callback<AccountData> {

	/**
	 * Read lazily from the arguments on first use, so arguments must be set by then. The same
	 * object is later mutated by onResponse, so every redraw sees the refreshed lists.
	 */
	private val tradingPackages by lazy {
		arguments!!.getSerializable("model:trading_packages") as TradingPackages
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val view = LayoutInflater.from(context).inflate(R.layout.sq_fragment_trading_package, null)
		// The view is inflated here rather than in onCreateView, so onViewCreated is called by
		// hand to populate it before it becomes the dialog's content.
		onViewCreated(view, savedInstanceState)
		val dialog = object : BottomSheetDialog(activity!!, theme) {
			override fun onCreate(savedInstanceState: Bundle?) {
				super.onCreate(savedInstanceState)
				// On two-pane layouts the sheet wraps its content's width and fills the height
				// instead of using the default sheet layout.
				if (Mivetix.getInstance().hasTwoPanes() && window != null) {
					window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
				}
			}
		}
		dialog.setContentView(view)
		return dialog
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		updateView(view)
	}

	/**
	 * If the refresh query fails, the error is reported and the dialog is closed.
	 */
	override fun onFailure(call: Call<AccountData>, t: Throwable) {
		NetworkRequestHelper.getInstance().handleFailure(context, t)
		dismiss()
	}

	override fun onResponse(call: Call<AccountData>, response: Response<AccountData>) {
		if (!response.isSuccessful) {
			// Unsuccessful responses go to the shared error handler, which receives the call and
			// this callback.
			NetworkRequestHelper.getInstance().handleCommonErrors<AccountData>(context, response, call, this, null)
		} else {
			response.body()?.let {
				// Each list is replaced only when the response carries it, so a null field keeps
				// the previous list.
				it.activeTradingPackages?.let {
					tradingPackages.activePackages = it
				}
				it.tradingPackagePendingOrders?.let {
					tradingPackages.pendingOrders = it
				}
				// Redraws using the dialog's decor view. If the dialog or its window is gone, the
				// view is null and updateView dismisses.
				updateView(dialog?.window?.decorView)
			}
		}
	}

	fun refresh() {
		val queryResource = Services.account(AccountServices::class.java)
			.queryResource(false, QueryName.activeTradingPackages, QueryName.tradingPackagePendingOrders)
		queryResource.enqueue(this)
	}

	private fun updateView(view: View?) {
		val tradingPackages = tradingPackages
		// An empty package set or a missing view closes the dialog instead of drawing empty
		// tables.
		if (tradingPackages.isEmpty() || view == null) {
			dismiss()
		} else {
			// For active packages the same id is both the visibility target and the table, so the
			// table itself is hidden or shown. Pending orders have a separate wrapper layout
			// around their table.
			displayTable(view, tradingPackages.hasTradingPackages(), R.id.trading_packages_container,
				R.id.trading_packages_container, tradingPackages.activePackages, TradingPackageFragment::buildPackageDetailRow)
			displayTable(view, tradingPackages.hasPendingOrders(), R.id.trading_packages_orders_layout,
				R.id.trading_packages_orders, tradingPackages.pendingOrders, TradingPackageFragment::buildPackageOrderRow)
		}
	}

	/**
	 * rowCreationMethod is an unbound member reference, so it takes the fragment as its first
	 * argument. Both tables share this show, hide and rebuild logic.
	 */
	private fun <T : ITradingPackage> displayTable(
		view: View?,
		display: Boolean,
		layoutId: Int,
		containerId: Int,
		elements: List<T>?,
		rowCreationMethod: (TradingPackageFragment, LayoutInflater, ViewGroup?, T) -> View?) {

		val layout = view?.findViewById<LinearLayout>(layoutId)
		if (display) {
			layout?.visibility = View.VISIBLE

			// Rows are rebuilt from scratch on every update. The removal assumes the table already
			// holds at least its header row.
			val container = view?.findViewById<TableLayout>(containerId)
			// Keep the first (header) row
			container?.removeViews(1, container.childCount - 1)

			val layoutInflater = LayoutInflater.from(context)
			elements?.let {
				for (element in elements) {
					// Invalid elements are skipped. A builder can also return null to skip a row,
					// for example a package whose type is neither FREE_CASH nor FREE_TRADE.
					if (element.isValid()) {
						val row = rowCreationMethod(this, layoutInflater, container, element)
						if (row != null && container != null) {
							container.addView(row)
						}
					}
				}
			}
		} else {
			layout?.visibility = View.GONE
		}
	}

	private fun buildPackageDetailRow(layoutInflater: LayoutInflater, parent: ViewGroup?, tradingPackage: TradingPackage): View? {
		val view = layoutInflater.inflate(R.layout.sq_trading_packages_item, parent, false)

		val type = view.findViewById<TextView>(R.id.trading_package_type)
		val quantity = view.findViewById<TextView>(R.id.trading_package_quantity)
		val expiration = view.findViewById<TextView>(R.id.trading_package_expiration)

		expiration?.setText(tradingPackage.expiration)

		when (tradingPackage.type) {
			TradingPackage.Type.FREE_CASH -> {
				type?.setText(R.string.sq_trading_package_credit)
				// A cash credit shows its amount and currency, so quantity "50" with currency
				// "EUR" becomes "50 EUR". A flat trade shows the quantity alone.
				quantity?.text = "${tradingPackage.quantity} ${tradingPackage.currency}"
			}
			TradingPackage.Type.FREE_TRADE -> {
				type?.setText(R.string.sq_trading_package_flat_trade)
				quantity?.text = tradingPackage.quantity
			}
			else -> return null
		}

		return view
	}

	private fun buildPackageOrderRow(layoutInflater: LayoutInflater, parent: ViewGroup?, order: TradingPackageOrder): View? {
		val view = layoutInflater.inflate(R.layout.sq_trading_packages_orders_item, parent, false)

		val quantity = view.findViewById<TextView>(R.id.trading_package_quantity)
		val maturity = view.findViewById<TextView>(R.id.trading_package_maturity)
		val unitPrice = view.findViewById<TextView>(R.id.trading_package_unit_price)
		val totalPrice = view.findViewById<TextView>(R.id.trading_package_total_price)

		quantity?.text = "${order.quantity}"
		maturity?.text = "${order.maturity}"
		// Missing prices show "-". The unit price shows its value field, while the total uses
		// toString.
		unitPrice?.text = "${order.unitPrice?.value ?: "-"}"
		totalPrice?.text = order.totalPrice?.toString() ?: "-"

		// The order is stored as the row's tag so that onClick can recover it. Only order rows get
		// this click listener.
		view.tag = order
		view.setOnClickListener(this)

		return view
	}

	override fun onClick(view: View?) {
		// Cast to a nullable type, so views without a tag are ignored.
		val order = view?.tag as TradingPackageOrder?
		if (order != null) {
			AlertDialog.Builder(activity!!)
					.setCancelable(false)
					.setTitle(R.string.sq_delete_order)
					.setMessage(getString(R.string.sq_delete_order_confirm, order.getDescription()))
					.setPositiveButton(R.string.sq_yes) { _, _ ->
						Services.account(AccountServices::class.java).deleteTradingPackage(order.id)
							.enqueue(object : Callback<BasicResponse> {
								// A failed delete only reports the error; the dialog and its
								// tables stay as they are.
								override fun onFailure(call: Call<BasicResponse>, t: Throwable) {
									NetworkRequestHelper.getInstance().handleFailure(context, t)
								}

								override fun onResponse(call: Call<BasicResponse>, response: Response<BasicResponse>) {
									if (!response.isSuccessful) {
										NetworkRequestHelper.getInstance().handleCommonErrors<BasicResponse>(context, response, call, this, null)
									} else {
										response.body()?.let {
											// Pressing OK calls refresh, which reloads both lists
											// and redraws the tables.
											AlertDialog.Builder(activity!!)
													.setCancelable(false)
													.setMessage(it.message)
													.setPositiveButton(R.string.sq_ok) { _, _ ->
														refresh()
													}
													.show()
										}
									}
								}
							})
					}
					.setNegativeButton(R.string.sq_cancel, null)
					.show()
		}
	}

	/**
	 * Builds the multi-line confirmation text from the same fields as the order row, using "-" for
	 * missing prices.
	 */
	private fun TradingPackageOrder.getDescription(): String {
		return getString(R.string.sq_quantity) + ": " + quantity +
				"\n" + getString(R.string.sq_maturity) + ": " + maturity +
				"\n" + getString(R.string.sq_unit_price) + ": " + (unitPrice?.value ?: "-") +
				"\n" + getString(R.string.sq_total) + ": " + (totalPrice ?: "-")
	}
}
