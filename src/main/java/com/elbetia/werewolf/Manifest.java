/*
 * Exposes one permission-name string constant, TT_PANGOLIN, for lookup.
 */
package com.elbetia.werewolf;

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN = "com.elbetia.werewolf.openadsdk.permission.TT_PANGOLIN";
    }
}
