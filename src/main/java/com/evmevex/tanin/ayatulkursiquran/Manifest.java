/*
 * Holds one permission name string as a constant in a nested permission class.
 */
package com.evmevex.tanin.ayatulkursiquran;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "com.evmevex.tanin.ayatulkursiquran.permission.C2D_MESSAGE";

        public permission() {
        }
    }
}
