/*
 * Realm-persisted record tying one quote to its ratings, sector, market name, market
 * capitalisation, P/E growth and two trends, keyed by a string. The trends are kept as String
 * fields holding the Trend constant's name. The matching getters and setters convert between Trend
 * and String, and null maps to null in both directions.
 */
package com.mivetix.android.framework.quotes.model;

import com.mivetix.android.framework.model.quote.Quote;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TrendRadarEntry extends RealmObject {

	@PrimaryKey
	private String key;
	private Quote quote;
	/**
	 * Boxed Double so that null can stand for a missing rating instead of zero.
	 */
	private Double overallRating;
	private Double overallRatingDifference;
	private String sectorName;
	private Double peGrowth;
	private Double marketCapitalization;
	/**
	 * Holds Trend.name() or null; in this class it is written only through setPerformanceTrend.
	 */
	private String performanceTrend;
	private String technicalTrend;
	private String marketName;

	public String getKey() {

		return key;
	}

	public Double getMarketCapitalization() {

		return marketCapitalization;
	}

	public String getMarketName() {

		return marketName;
	}

	public Double getOverallRating() {

		return overallRating;
	}

	public Double getOverallRatingDifference() {

		return overallRatingDifference;
	}

	public Double getPeGrowth() {

		return peGrowth;
	}

	/**
	 * Trend.valueOf needs an exact constant name, so a stored value such as positive in lower case
	 * throws IllegalArgumentException here.
	 */
	public Trend getPerformanceTrend() {

		return performanceTrend != null ? Trend.valueOf( performanceTrend ) : null;
	}

	public Quote getQuote() {

		return quote;
	}

	public String getSectorName() {

		return sectorName;
	}

	/**
	 * Same conversion as getPerformanceTrend, with the same exact-name requirement.
	 */
	public Trend getTechnicalTrend() {

		return technicalTrend != null ? Trend.valueOf( technicalTrend ) : null;
	}

	public void setKey( String key ) {

		this.key = key;
	}

	public void setMarketCapitalization( Double marketCapitalization ) {

		this.marketCapitalization = marketCapitalization;
	}

	public void setMarketName( String marketName ) {

		this.marketName = marketName;
	}

	public void setOverallRating( Double overallRating ) {

		this.overallRating = overallRating;
	}

	public void setOverallRatingDifference( Double overallRatingDifference ) {

		this.overallRatingDifference = overallRatingDifference;
	}

	public void setPeGrowth( Double peGrowth ) {

		this.peGrowth = peGrowth;
	}

	/**
	 * Stores the constant name, so POSITIVE is saved as the string POSITIVE and read back by
	 * getPerformanceTrend; null clears the field.
	 */
	public void setPerformanceTrend( Trend performanceTrend ) {

		if ( performanceTrend != null ) {
			this.performanceTrend = performanceTrend.name();
		} else {
			this.performanceTrend = null;
		}
	}

	public void setQuote( Quote quote ) {

		this.quote = quote;
	}

	public void setSectorName( String sectorName ) {

		this.sectorName = sectorName;
	}

	/**
	 * Mirrors setPerformanceTrend for the technical trend.
	 */
	public void setTechnicalTrend( Trend technicalTrend ) {

		if ( technicalTrend != null ) {
			this.technicalTrend = technicalTrend.name();
		} else {
			this.technicalTrend = null;
		}
	}
}
