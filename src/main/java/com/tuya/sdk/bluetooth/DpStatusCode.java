/*
 * Holds ten public integer constants, 256 through 265 in steps of one, each named DP_TYPE followed
 * by its own value.
 */
package com.tuya.sdk.bluetooth;

public class DpStatusCode {
    public static final int DP_TYPE_256 = 256;
    public static final int DP_TYPE_257 = 257;
    public static final int DP_TYPE_258 = 258;
    public static final int DP_TYPE_259 = 259;
    public static final int DP_TYPE_260 = 260;
    public static final int DP_TYPE_261 = 261;
    public static final int DP_TYPE_262 = 262;
    public static final int DP_TYPE_263 = 263;
    public static final int DP_TYPE_264 = 264;
    public static final int DP_TYPE_265 = 265;

}
