/*
 * Holds this app's C2D_MESSAGE permission name as a constant.
 */
package com.taldenor.qy.google;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.taldenor.qy.google.permission.C2D_MESSAGE";
    }
}
