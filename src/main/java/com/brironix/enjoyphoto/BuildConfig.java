package com.brironix.enjoyphoto;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
