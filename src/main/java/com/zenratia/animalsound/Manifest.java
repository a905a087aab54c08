/*
 * Holds the app's C2D_MESSAGE permission name as a code constant.
 */
package com.zenratia.animalsound;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zenratia.animalsound.permission.C2D_MESSAGE";
    }
}
