package com.beldalix.photobomb;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
