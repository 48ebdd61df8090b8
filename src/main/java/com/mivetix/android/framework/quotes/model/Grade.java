/*
 * Enum of three grade levels, each carrying the drawable resource id of the icon shown for that
 * grade.
 */
package com.mivetix.android.framework.quotes.model;

import androidx.annotation.DrawableRes;

import com.mivetix.android.framework.quotes.R;

public enum Grade {
	HIGH( R.drawable.sq_ic_grade_high ),
	LOW( R.drawable.sq_ic_grade_low ),
	NEUTRAL( R.drawable.sq_ic_grade_neutral );

	@DrawableRes
	public final int iconResource;

	Grade( @DrawableRes int iconResource ) {

		this.iconResource = iconResource;
	}
}
