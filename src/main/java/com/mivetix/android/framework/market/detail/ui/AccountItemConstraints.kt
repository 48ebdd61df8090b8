/*
 * Extension functions that let a ConstraintLayout block apply each account-item constraint set
 * directly on its ConstrainScope. Each one builds the matching class and invokes it on this at
 * once, so nothing is kept between layouts. The classes come in two forms: some are function types
 * built by delegation and others declare an operator invoke. The same invoke(this) call works for
 * both. The parameter order follows no single rule and sometimes differs from the constructor's.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionListItem
import com.mivetix.android.framework.common.ui.Spacings

/*
 * Constraint blocks of the account items on the quote detail screen, each applying one of the
 * Account*Constraints classes of this package.
 */

internal fun ConstrainScope.assetQuantityConstraints(spacings: Spacings, totalRef: ConstrainedLayoutReference) =
    AccountAssetItemQuantityConstraints(spacings, totalRef).invoke(this)

/**
 * The third reference is the symbol's end anchor: the symbol stretches from quantityRef's end to
 * that element's start.
 */
internal fun ConstrainScope.assetSymbolConstraints(
    quantityRef: ConstrainedLayoutReference,
    spacings: Spacings,
    unitCostRef: ConstrainedLayoutReference,
) = AccountAssetItemSymbolConstraints(quantityRef, spacings, unitCostRef).invoke(this)

/**
 * The unit cost ends at the variation's start and takes the quantity's baseline, so it sits in the
 * quantity's row.
 */
internal fun ConstrainScope.assetUnitCostConstraints(
    variationRef: ConstrainedLayoutReference,
    spacings: Spacings,
    quantityRef: ConstrainedLayoutReference,
) = AccountAssetItemUnitCostConstraints(variationRef, spacings, quantityRef).invoke(this)

/**
 * The total's top links to the quantity's bottom while the quantity's bottom links to the total's
 * top, so these two always need each other's references.
 */
internal fun ConstrainScope.assetTotalConstraints(
    quantityRef: ConstrainedLayoutReference,
    spacings: Spacings,
    variationRef: ConstrainedLayoutReference,
) = AccountAssetItemTotalConstraints(quantityRef, spacings, variationRef).invoke(this)

/**
 * The only asset function that takes no reference; the unit cost and the total both end at the
 * variation's start.
 */
internal fun ConstrainScope.assetVariationConstraints(spacings: Spacings) =
    AccountAssetItemVariationConstraints(spacings).invoke(this)

/**
 * The section anchors the order item: the quantity, validity, limit and status are all placed from
 * sectionRef.
 */
internal fun ConstrainScope.orderSectionConstraints(spacings: Spacings) =
    AccountOrderItemSectionConstraints(spacings).invoke(this)

/**
 * barrier is a vertical anchor built by the caller, not an element reference. The quantity's width
 * fills from the section's end to the barrier.
 */
internal fun ConstrainScope.orderQuantityConstraints(
    sectionRef: ConstrainedLayoutReference,
    barrier: ConstraintLayoutBaseScope.VerticalAnchor,
    spacings: Spacings,
) = AccountOrderItemQuantityConstraints(sectionRef, barrier, spacings).invoke(this)

internal fun ConstrainScope.orderValidityConstraints(spacings: Spacings, sectionRef: ConstrainedLayoutReference) =
    AccountOrderItemValidityConstraints(spacings, sectionRef).invoke(this)

/**
 * Named limitRef here and priceRef in the class; the delete button takes that element's baseline
 * and sets no vertical links of its own.
 */
internal fun ConstrainScope.orderDeleteConstraints(spacings: Spacings, limitRef: ConstrainedLayoutReference) =
    AccountOrderItemDeleteButtonConstraints(spacings, limitRef).invoke(this)

/**
 * The limit and the delete button refer to each other: the delete button takes the limit's
 * baseline, and the limit starts at the delete button's end.
 */
internal fun ConstrainScope.orderLimitConstraints(
    deleteRef: ConstrainedLayoutReference,
    sectionRef: ConstrainedLayoutReference,
    spacings: Spacings,
    quantityRef: ConstrainedLayoutReference,
) = AccountOrderItemLimitConstraints(deleteRef, sectionRef, spacings, quantityRef).invoke(this)

internal fun ConstrainScope.orderStatusConstraints(sectionRef: ConstrainedLayoutReference, spacings: Spacings) =
    AccountOrderItemStatusConstraints(sectionRef, spacings).invoke(this)

internal fun ConstrainScope.transactionActionConstraints(spacings: Spacings) =
    AccountTransactionItemActionConstraints(spacings).invoke(this)

/**
 * The arguments arrive as actionRef then spacings, but the constructor takes spacings first.
 */
internal fun ConstrainScope.transactionQuantityConstraints(actionRef: ConstrainedLayoutReference, spacings: Spacings) =
    AccountTransactionItemQuantityConstraints(spacings, actionRef).invoke(this)

internal fun ConstrainScope.transactionTimesConstraints(quantityRef: ConstrainedLayoutReference, spacings: Spacings) =
    AccountTransactionItemTimesConstraints(quantityRef, spacings).invoke(this)

/**
 * The name fills the space from the times' end to the unit price's start, on the quantity's
 * baseline.
 */
internal fun ConstrainScope.transactionShortNameConstraints(
    timesRef: ConstrainedLayoutReference,
    spacings: Spacings,
    quantityRef: ConstrainedLayoutReference,
    unitPriceRef: ConstrainedLayoutReference,
) = AccountTransactionItemShortNameConstraints(timesRef, spacings, quantityRef, unitPriceRef).invoke(this)

internal fun ConstrainScope.transactionUnitPriceConstraints(quantityRef: ConstrainedLayoutReference, spacings: Spacings) =
    AccountTransactionItemUnitPriceConstraints(quantityRef, spacings).invoke(this)

/**
 * The only function given item data: the date's links change with transaction.netAmount, so two
 * items can lay out differently.
 */
internal fun ConstrainScope.transactionDateConstraints(
    spacings: Spacings,
    transaction: TransactionListItem.Transaction,
    quantityRef: ConstrainedLayoutReference,
    netAmountRef: ConstrainedLayoutReference,
) = AccountTransactionItemDateConstraints(spacings, transaction, quantityRef, netAmountRef).invoke(this)

internal fun ConstrainScope.transactionNetConstraints(quantityRef: ConstrainedLayoutReference, spacings: Spacings) =
    AccountTransactionItemNetAmountConstraints(quantityRef, spacings).invoke(this)
