package com.zendenia.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
