package com.velnefen.websites;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
