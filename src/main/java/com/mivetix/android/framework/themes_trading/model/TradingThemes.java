/*
 * Wraps a list of trading themes, read through its only getter.
 */
package com.mivetix.android.framework.themes_trading.model;

import java.util.List;

public class TradingThemes {

    private List<TradingTheme> investmentThemes;

    public List<TradingTheme> getInvestmentThemes() {
        return investmentThemes;
    }
}
