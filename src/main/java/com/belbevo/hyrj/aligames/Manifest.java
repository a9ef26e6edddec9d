/*
 * Holds custom permission name strings as constants, grouped under the nested permission class.
 */
package com.belbevo.hyrj.aligames;

public final class Manifest {
    public static final class permission {
        public static final String KW_SDK_BROADCAST = "com.belbevo.hyrj.aligames.permission.KW_SDK_BROADCAST";
        public static final String TT_PANGOLIN = "com.belbevo.hyrj.aligames.openadsdk.permission.TT_PANGOLIN";
    }
}
