package com.beldedex.jinggege;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.beldedex.jinggege";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "1.23";
  public static final String cer2 = "fnNzRnk+aWreP7osKhXlz4zs+llP7goBDKFOMMtoEXx3YjJCKgpqmBU=";
  public static final boolean LOG_DEBUG = false;
  public static final String appKeyGradle = "1608";
  public static final String cer1 = "3OqgpZc5ZJwZhHdRTw==";
}
