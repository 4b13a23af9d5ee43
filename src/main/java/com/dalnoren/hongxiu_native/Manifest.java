/*
 * Holds the string names of the app's own permissions, grouped under a nested permission class.
 */
package com.dalnoren.hongxiu_native;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dalnoren.hongxiu_native.permission.JPUSH_MESSAGE";
        public static final String RECEIVE_MSG = "com.dalnoren.hongxiu_native.permission.RECEIVE_MSG";
    }
}
