package com.app.tqmj;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
