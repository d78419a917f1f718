/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib.location, 2.x API), written for this app.
 */
package io.rong.imlib.location;

public class RealTimeLocationConstant {

    public enum RealTimeLocationStatus {
        /** No sharing in this conversation. */
        RC_REAL_TIME_LOCATION_STATUS_IDLE,
        /** Others share, the current user has not joined. */
        RC_REAL_TIME_LOCATION_STATUS_INCOMING,
        /** The current user shares alone. */
        RC_REAL_TIME_LOCATION_STATUS_OUTGOING,
        /** The current user shares together with others. */
        RC_REAL_TIME_LOCATION_STATUS_CONNECTED
    }

    public enum RealTimeLocationErrorCode {
        RC_REAL_TIME_LOCATION_NOT_INIT(-1),
        RC_REAL_TIME_LOCATION_SUCCESS(0),
        RC_REAL_TIME_LOCATION_CONVERSATION_NOT_SUPPORT(2),
        RC_REAL_TIME_LOCATION_IS_ON_GOING(3),
        RC_REAL_TIME_LOCATION_JOIN_FAILURE(5),
        RC_REAL_TIME_LOCATION_START_FAILURE(6);

        private final int value;

        RealTimeLocationErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
