/*
 * Holds a mutable filter for themes trading: category ids, a risk, a term and a
 * structured-products-only flag. The class can copy another filter, reset itself and report
 * whether it still matches the defaults. It is Parcelable, so writeToParcel and the private Parcel
 * constructor must use the same field order: the string list, the risk name, the term name, then 1
 * or 0 for the flag.
 */
package com.mivetix.android.framework.themes_trading.model

import android.os.Parcel
import android.os.Parcelable

class ThemesTradingFilter : Parcelable {

    /**
     * Delegating to this() runs the property initializers first, so categoriesId already exists
     * when readStringList fills it.
     */
    private constructor(source: Parcel) : this() {
        source.readStringList(categoriesId)
        // valueOf throws if the stored name matches no constant of the enum.
        risk = TradingRisk.valueOf(source.readString()!!)
        term = TradingTerm.valueOf(source.readString()!!)
        withStructuredProductsOnly = source.readInt() == 1
    }

    val categoriesId = arrayListOf<String>()
    var risk: TradingRisk = DEFAULT_RISK
    var term: TradingTerm = DEFAULT_TERM
    var withStructuredProductsOnly = DEFAULT_STRUCTURED_PRODUCT_ONLY

    /**
     * Copies the list contents rather than sharing the list, and a null argument leaves every
     * field unchanged.
     */
    fun from(filters: ThemesTradingFilter?) {
        if (filters != null) {
            this.categoriesId.clear()
            this.categoriesId.addAll(filters.categoriesId)
            this.risk = filters.risk
            this.term = filters.term
            this.withStructuredProductsOnly = filters.withStructuredProductsOnly
        }
    }

    /**
     * Example: an empty list, ALL risk, ALL term and a false flag give true.
     */
    fun isDefault(): Boolean {
        return categoriesId.isEmpty() &&
                risk == DEFAULT_RISK &&
                term == DEFAULT_TERM &&
                !withStructuredProductsOnly
    }

    fun reset() {
        categoriesId.clear()
        risk = DEFAULT_RISK
        term = DEFAULT_TERM
        withStructuredProductsOnly = DEFAULT_STRUCTURED_PRODUCT_ONLY
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(categoriesId)
        dest.writeString(risk.name)
        dest.writeString(term.name)
        dest.writeInt(if (withStructuredProductsOnly) 1 else 0)
    }

    constructor()

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ThemesTradingFilter> = object : Parcelable.Creator<ThemesTradingFilter> {
            override fun createFromParcel(source: Parcel): ThemesTradingFilter = ThemesTradingFilter(source)
            override fun newArray(size: Int): Array<ThemesTradingFilter?> = arrayOfNulls(size)
        }

        const val BUNDLE_KEY = "model:themes_trading_filters"
        @JvmStatic
        val DEFAULT_RISK: TradingRisk = TradingRisk.ALL
        @JvmStatic
        val DEFAULT_TERM: TradingTerm = TradingTerm.ALL
        const val DEFAULT_STRUCTURED_PRODUCT_ONLY = false
    }
}
