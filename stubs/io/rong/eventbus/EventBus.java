/*
 * Stand-in for the event bus bundled with the RongCloud kit (io.rong.eventbus, EventBus 2 naming),
 * written for this app. A registered object receives, by its public one-argument methods named
 * onEvent (on the posting thread), onEventMainThread (on the main thread), onEventBackgroundThread
 * (off the main thread) and onEventAsync (on a new worker), every posted event whose class is the
 * argument's type or a subtype of it.
 */
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls each subscriber's public one-argument onEvent, onEventMainThread, onEventBackgroundThread
 * and onEventAsync methods for every posted event that the method's argument type accepts. Unlike
 * EventBus 2, a subscriber that throws is only logged, with no SubscriberExceptionEvent posted,
 * and an event that no one takes is dropped without a NoSubscriberEvent.
 */
public class EventBus {

    private static final String TAG = "EventBus";

    private static volatile EventBus sDefault;

    private enum Mode { POSTING, MAIN, BACKGROUND, ASYNC }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final Mode mode;

        Subscription(Object subscriber, Method method, Mode mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.mode = mode;
        }
    }

    private final Map<Object, List<Subscription>> mSubscriptions = new IdentityHashMap<Object, List<Subscription>>();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    private static Mode modeOf(String name) {
        if (name.equals("onEvent")) {
            return Mode.POSTING;
        } else if (name.equals("onEventMainThread")) {
            return Mode.MAIN;
        } else if (name.equals("onEventBackgroundThread")) {
            return Mode.BACKGROUND;
        } else if (name.equals("onEventAsync")) {
            return Mode.ASYNC;
        }
        return null;
    }

    /**
     * EventBus 2 throws when a class has no onEvent methods or is registered twice. This stub
     * accepts both, and a second call replaces the subscriber's methods.
     */
    public synchronized void register(Object subscriber) {
        List<Subscription> list = new ArrayList<Subscription>();
        for (Method method : subscriber.getClass().getMethods()) {
            Mode mode = modeOf(method.getName());
            if (mode == null || method.getParameterTypes().length != 1 || method.isBridge() || method.isSynthetic()
                    || Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            list.add(new Subscription(subscriber, method, mode));
        }
        mSubscriptions.put(subscriber, list);
    }

    public synchronized void unregister(Object subscriber) {
        mSubscriptions.remove(subscriber);
    }

    public void post(Object event) {
        List<Subscription> targets = new ArrayList<Subscription>();
        synchronized (this) {
            for (List<Subscription> list : mSubscriptions.values()) {
                for (Subscription subscription : list) {
                    if (subscription.method.getParameterTypes()[0].isInstance(event)) {
                        targets.add(subscription);
                    }
                }
            }
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Subscription subscription : targets) {
            final Object value = event;
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    invoke(subscription, value);
                }
            };
            switch (subscription.mode) {
                case MAIN:
                    if (onMain) {
                        call.run();
                    } else {
                        new Handler(Looper.getMainLooper()).post(call);
                    }
                    break;
                case BACKGROUND:
                    if (onMain) {
                        mExecutor.execute(call);
                    } else {
                        call.run();
                    }
                    break;
                case ASYNC:
                    mExecutor.execute(call);
                    break;
                default:
                    call.run();
                    break;
            }
        }
    }

    private void invoke(Subscription subscription, Object event) {
        synchronized (this) {
            // unregistered after the post began
            if (!mSubscriptions.containsKey(subscription.subscriber)) {
                return;
            }
        }
        try {
            subscription.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Could not dispatch event " + event.getClass() + " to " + subscription.method, e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Could not dispatch event " + event.getClass() + " to " + subscription.method, e);
        }
    }
}
