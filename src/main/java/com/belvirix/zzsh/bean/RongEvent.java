/*
 * Groups four event types for real-time location sharing: a location update that carries
 * coordinates, and join, quit and self-join notices that carry a user id. Each type is built
 * through a static obtain factory that returns a fresh instance on every call, so posted events
 * never share state.
 */
package com.belvirix.zzsh.bean;

/**
 * 融云实时位置共享的事件(EventBus)
 */
public class RongEvent {

    public static class RealTimeLocationReceiveEvent {
        public String userId;
        public double latitude;
        public double longitude;

        /**
         * For example, obtain("u1", 31.2, 121.5) returns a new event holding those three values;
         * nothing is validated, so out-of-range coordinates pass through unchanged.
         */
        public static RealTimeLocationReceiveEvent obtain(String userId, double latitude, double longitude) {
            RealTimeLocationReceiveEvent event = new RealTimeLocationReceiveEvent();
            event.userId = userId;
            event.latitude = latitude;
            event.longitude = longitude;
            return event;
        }
    }

    public static class RealTimeLocationJoinEvent {
        public String userId;

        public static RealTimeLocationJoinEvent obtain(String userId) {
            RealTimeLocationJoinEvent event = new RealTimeLocationJoinEvent();
            event.userId = userId;
            return event;
        }
    }

    public static class RealTimeLocationQuitEvent {
        public String userId;

        public static RealTimeLocationQuitEvent obtain(String userId) {
            RealTimeLocationQuitEvent event = new RealTimeLocationQuitEvent();
            event.userId = userId;
            return event;
        }
    }

    public static class RealTimeLocationMySelfJoinEvent {
        public String userId;

        public static RealTimeLocationMySelfJoinEvent obtain(String userId) {
            RealTimeLocationMySelfJoinEvent event = new RealTimeLocationMySelfJoinEvent();
            event.userId = userId;
            return event;
        }
    }
}
