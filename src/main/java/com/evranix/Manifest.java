/*
 * Exposes the C2D_MESSAGE permission name as a constant for code references.
 */
package com.evranix;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.app.friendzchat.permission.C2D_MESSAGE";
    }
}
