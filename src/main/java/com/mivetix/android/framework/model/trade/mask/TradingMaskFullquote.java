/*
 * Holds one quote snapshot as sent in JSON, mapping one- or two-letter keys onto symbol, ask and
 * bid with their sizes, change, last price and time, a message and volume. Every value stays a
 * string and defaults to empty, and nothing here parses or checks it.
 */
package com.mivetix.android.framework.model.trade.mask;

import com.google.gson.annotations.SerializedName;

public class TradingMaskFullquote {

	/**
	 * These short keys are the wire names Gson reads and writes. Renaming a Java field is
	 * harmless, but changing a SerializedName value breaks the JSON mapping. The key d, not m,
	 * fills message.
	 */
	@SerializedName("s") private String symbol = "";
	@SerializedName("a") private String ask = "";
	@SerializedName("as") private String askSize = "";
	@SerializedName("b") private String bid = "";
	@SerializedName("bs") private String bidSize = "";
	@SerializedName("c") private String change = "";
	@SerializedName("l") private String last = "";
	@SerializedName("lt") private String lastTime = "";
	@SerializedName("d") private String message = "";
	@SerializedName("v") private String volume = "";

	public String getAsk() {
		return ask;
	}

	public String getAskSize() {
		return askSize;
	}

	public String getBid() {
		return bid;
	}

	public String getBidSize() {
		return bidSize;
	}

	public String getChange() {
		return change;
	}

	public String getLast() {
		return last;
	}

	public String getLastTime() {
		return lastTime;
	}

	public String getMessage() {
		return message;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getVolume() {
		return volume;
	}

	public void setAsk(String ask) {
		this.ask = ask;
	}

	public void setAskSize(String askSize) {
		this.askSize = askSize;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public void setBidSize(String bidSize) {
		this.bidSize = bidSize;
	}

	public void setChange(String change) {
		this.change = change;
	}

	public void setLast(String last) {
		this.last = last;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}
}
