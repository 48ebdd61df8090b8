package com.mivetix.android;

/**
 * Permission name constants, grouped in a nested class named like the platform's own permission
 * class.
 */
public final class Manifest {
	public static final class permission {
		/**
		 * The permission to receive push notifications.
		 */
		public static final String C2D_MESSAGE = "com.mivetix.android.permission.C2D_MESSAGE";
	}
}
