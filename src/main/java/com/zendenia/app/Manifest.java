package com.zendenia.app;

/**
 * Custom permission name for receiving C2D push messages.
 */
public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.zendenia.app.permission.C2D_MESSAGE";
    }
}
