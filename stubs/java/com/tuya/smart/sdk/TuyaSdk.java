/** Stand-in for the Tuya SDK's internal entry TuyaSdk: the application and the SDK's event bus (name-dispatched, as the SDK part's subscribers expect). */
package com.tuya.smart.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaSdk {
    private static final EventBus EVENT_BUS = new EventBus();

    public static Application getApplication() {
        return TuyaHomeSdk.getApplication();
    }

    public static EventBus getEventBus() {
        return EVENT_BUS;
    }

    /**
     * Delivers a posted object to every registered subscriber method that is public, takes one
     * parameter the object can be assigned to, and is named onEvent (called on the posting thread)
     * or onEventMainThread (called on the main thread: at once when posted there, else queued).
     * The subscribers implement marker interfaces and carry no annotations, so dispatch is by name.
     */
    public static final class EventBus {
        private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        private static final class Subscription {
            final Object subscriber;
            final Method method;
            final boolean mainThread;

            Subscription(Object subscriber, Method method, boolean mainThread) {
                this.subscriber = subscriber;
                this.method = method;
                this.mainThread = mainThread;
            }
        }

        public synchronized void register(Object subscriber) {
            // Registering a subscriber again silently replaces its earlier subscriptions, unlike
            // greenrobot EventBus (the bus the SDK uses), which throws for a subscriber that is
            // already registered.
            unregister(subscriber);
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    String name = m.getName();
                    // Only these two names subscribe here, so greenrobot's onEventBackgroundThread
                    // and onEventAsync methods are never called by this stub.
                    boolean isEvent = name.equals("onEvent") || name.equals("onEventMainThread");
                    if (!isEvent || m.getParameterTypes().length != 1 || !Modifier.isPublic(m.getModifiers())
                            || m.isBridge() || m.isSynthetic()) {
                        continue;
                    }
                    m.setAccessible(true);
                    subscriptions.add(new Subscription(subscriber, m, name.equals("onEventMainThread")));
                }
            }
        }

        public synchronized void unregister(Object subscriber) {
            List<Subscription> gone = new ArrayList<>();
            for (Subscription s : subscriptions) {
                if (s.subscriber == subscriber) {
                    gone.add(s);
                }
            }
            subscriptions.removeAll(gone);
        }

        public void post(Object event) {
            if (event == null) {
                return;
            }
            boolean onMain = Looper.myLooper() == Looper.getMainLooper();
            for (final Subscription s : subscriptions) {
                if (!s.method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                if (s.mainThread && !onMain) {
                    final Object e = event;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (subscriptions.contains(s)) {
                                invoke(s, e);
                            }
                        }
                    });
                } else {
                    invoke(s, event);
                }
            }
        }

        private static void invoke(Subscription s, Object event) {
            try {
                s.method.invoke(s.subscriber, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                // A subscriber's exception reaches the poster here, unlike greenrobot EventBus,
                // which by default logs it and posts a SubscriberExceptionEvent instead.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IllegalStateException(cause);
            }
        }
    }
}
