/*
 * Declares the get/set pair for each persisted field of a quote, the widest of these models. Most
 * market values, including prices, sizes, dates and times, are held as strings, and a handful of
 * numeric fields use int, double or float. Every getter has a matching setter, declared after all
 * the getters in the same order.
 */
package io.realm;

public interface QuoteRealmProxyInterface {
    /**
     * Bid, ask and the other price fields come back as String, so any arithmetic or comparison
     * needs the caller to parse them first.
     */
    public String realmGet$bid();
    public String realmGet$ask();
    public String realmGet$lastDate();
    public String realmGet$lastTime();
    public String realmGet$lastChange();
    public String realmGet$bidSize();
    public String realmGet$last();
    public int realmGet$typeId();
    public String realmGet$volume();
    public String realmGet$estimatedPrice();
    public String realmGet$symbol();
    public String realmGet$variationColor();
    public String realmGet$exchange();
    public String realmGet$name();
    /**
     * exchangeId is a String here, while NewsRoomStockKey declares exchangeId as int, so matching
     * the two needs a conversion.
     */
    public String realmGet$exchangeId();
    public String realmGet$close();
    public String realmGet$readableLastTimeOrDate();
    public String realmGet$high();
    public int realmGet$description();
    /**
     * lastChangePercent is a double while readableLastChangePercent is a String, and each has its
     * own setter, so keeping them in step is up to the caller.
     */
    public double realmGet$lastChangePercent();
    public String realmGet$stopTrading();
    public String realmGet$readableLastChangePercent();
    public String realmGet$low();
    public String realmGet$currency();
    public String realmGet$open();
    public String realmGet$high52();
    public String realmGet$low52();
    public String realmGet$key();
    public String realmGet$askSize();
    /**
     * From estimates through sharable every field is an int rather than a boolean, and paidPrices,
     * orderbook and news here are ints, not the PaidPrice, OrderBook or news models.
     */
    public int realmGet$estimates();
    public int realmGet$paidPrices();
    public int realmGet$orderbook();
    public int realmGet$analyseIt();
    public int realmGet$news();
    public int realmGet$newsAlertable();
    public int realmGet$priceAlertable();
    public int realmGet$tradable();
    public int realmGet$sharable();
    /**
     * delayed is a String, unlike the int fields just above it.
     */
    public String realmGet$delayed();
    public double realmGet$colorDimensionValue();
    public double realmGet$sizeDimensionValue();
    /**
     * portfolioWeight is the only float in the quote, and realmSet$portfolioWeight takes a float
     * to match.
     */
    public float realmGet$portfolioWeight();
    public String realmGet$isin();
    /**
     * Setters follow, one per getter above, each taking the same type its getter returns.
     */
    public void realmSet$bid(String value);
    public void realmSet$ask(String value);
    public void realmSet$lastDate(String value);
    public void realmSet$lastTime(String value);
    public void realmSet$lastChange(String value);
    public void realmSet$bidSize(String value);
    public void realmSet$last(String value);
    public void realmSet$typeId(int value);
    public void realmSet$volume(String value);
    public void realmSet$estimatedPrice(String value);
    public void realmSet$symbol(String value);
    public void realmSet$variationColor(String value);
    public void realmSet$exchange(String value);
    public void realmSet$name(String value);
    public void realmSet$exchangeId(String value);
    public void realmSet$close(String value);
    public void realmSet$readableLastTimeOrDate(String value);
    public void realmSet$high(String value);
    public void realmSet$description(int value);
    public void realmSet$lastChangePercent(double value);
    public void realmSet$stopTrading(String value);
    public void realmSet$readableLastChangePercent(String value);
    public void realmSet$low(String value);
    public void realmSet$currency(String value);
    public void realmSet$open(String value);
    public void realmSet$high52(String value);
    public void realmSet$low52(String value);
    public void realmSet$key(String value);
    public void realmSet$askSize(String value);
    public void realmSet$estimates(int value);
    public void realmSet$paidPrices(int value);
    public void realmSet$orderbook(int value);
    public void realmSet$analyseIt(int value);
    public void realmSet$news(int value);
    public void realmSet$newsAlertable(int value);
    public void realmSet$priceAlertable(int value);
    public void realmSet$tradable(int value);
    public void realmSet$sharable(int value);
    public void realmSet$delayed(String value);
    public void realmSet$colorDimensionValue(double value);
    public void realmSet$sizeDimensionValue(double value);
    public void realmSet$portfolioWeight(float value);
    public void realmSet$isin(String value);
}
