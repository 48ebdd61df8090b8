/*
 * Three colour states for a variation, plus case-insensitive parsing from text.
 */
package com.mivetix.android.model.enum_model;

import androidx.annotation.Nullable;
import android.util.Log;

public enum VariationColorEnum {
	gray,
	green,
	red;

	static final String TAG = "VariationColorEnum";

	/**
	 * Return the variation color corresponding to the given string
	 */
	@Nullable 
	public static VariationColorEnum fromString(@Nullable String type){
		// Fallback for unmatched input. equalsIgnoreCase returns false for null, so null also
		// yields gray, and the method never returns null.
		VariationColorEnum vce = gray;
		for (VariationColorEnum vceIter : VariationColorEnum.values()) {
			if (vceIter.name().equalsIgnoreCase(type)){
				return vceIter;
			}
		}
		Log.d(TAG, "Unrecognized type : '"+type+"'");
		return vce;
	}
}
