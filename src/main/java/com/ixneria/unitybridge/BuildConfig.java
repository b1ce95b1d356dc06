package com.ixneria.unitybridge;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
