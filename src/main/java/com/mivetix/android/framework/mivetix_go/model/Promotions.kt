/*
 * Wraps a list of Promotion summaries in a single object.
 */
package com.mivetix.android.framework.mivetix_go.model

class Promotions(val promotions: List<Promotion>)
