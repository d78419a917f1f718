/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib.location, 2.x API), written for this app.
 */
package io.rong.imlib.location;

public enum RealTimeLocationType {
    GPS,
    WGS84,
    GCJ02,
    BD09
}
