package com.bralefen.utils;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
