package com.mivetix.android.framework.search;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.mivetix.android.framework.search";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mivetixTablet";
  public static final int VERSION_CODE = 321;
  public static final String VERSION_NAME = "3.2.1";
  // Fields from product flavor: mivetixTablet
  public static final String FLAVOR_whiteLabel = "mivetix";
  public static final String FLAVOR_type = "tablet";
}
