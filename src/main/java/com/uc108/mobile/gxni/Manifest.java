/*
 * Holds the game center's custom download-manager permission names as string constants, grouped in
 * a nested permission class.
 */
package com.uc108.mobile.gxni;

public final class Manifest {
	public static final class permission {
        public static final String ACCESS_DOWNLOAD_MANAGER =
            "com.uc108.mobile.gamecenter.permission.ACCESS_DOWNLOAD_MANAGER";

        public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED =
            "com.uc108.mobile.gamecenter.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";

        public static final String SEND_DOWNLOAD_COMPLETED_INTENTS =
            "com.uc108.mobile.gamecenter.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
    }
}
