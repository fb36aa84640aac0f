/*
 * Holds the app's cloud-to-device message permission name as a constant.
 */
package com.daldabex.PCSOresults;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.daldabex.PCSOresults.permission.C2D_MESSAGE";
    }
}
