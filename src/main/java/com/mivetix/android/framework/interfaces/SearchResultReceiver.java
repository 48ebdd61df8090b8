/*
 * Implementers report whether they accept a given quote found by search.
 */
package com.mivetix.android.framework.interfaces;

import androidx.annotation.NonNull;

import com.mivetix.android.framework.model.quote.Quote;

public interface SearchResultReceiver
{
	boolean accepts(@NonNull Quote result);
}
