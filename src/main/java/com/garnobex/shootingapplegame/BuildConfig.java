package com.garnobex.shootingapplegame;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
