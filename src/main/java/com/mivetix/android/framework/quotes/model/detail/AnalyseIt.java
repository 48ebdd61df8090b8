/*
 * Plain, unpersisted holder of an analysis result: a name, an overall rating, a report URL and
 * five grades. No setter or constructor assigns the fields, so each getter returns null until
 * something outside these methods fills them.
 */
package com.mivetix.android.framework.quotes.model.detail;

import com.mivetix.android.framework.quotes.model.Grade;

public class AnalyseIt {

	/**
	 * Upper end of the rating scale; nothing in this class checks overallRating against it.
	 */
	public static final int MAX_RATING = 5;

	private Grade fundamentalGrade;
	private Grade technicalGrade;
	private Grade performanceGrade;
	private String name;
	private Double overallRating;
	private String reportUrl;
	private Grade analystRecommendationGrade;
	private Grade riskGrade;

	public Grade getAnalystRecommendationGrade() {

		return analystRecommendationGrade;
	}

	public Grade getFundamentalGrade() {

		return fundamentalGrade;
	}

	public String getName() {

		return name;
	}

	public Double getOverallRating() {

		return overallRating;
	}

	public Grade getPerformanceGrade() {

		return performanceGrade;
	}

	public String getReportUrl() {

		return reportUrl;
	}

	public Grade getRiskGrade() {

		return riskGrade;
	}

	public Grade getTechnicalGrade() {

		return technicalGrade;
	}
}
