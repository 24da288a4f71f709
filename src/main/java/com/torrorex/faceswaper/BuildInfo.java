/*
 * Holds fixed build constants: the application id, a release build type, an empty flavor, and the
 * version code and name.
 */
package com.torrorex.faceswaper;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.torrorex.faceswaper";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1030;
    public static final String VERSION_NAME = "1.03";
}
