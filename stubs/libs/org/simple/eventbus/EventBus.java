/*
 * Stand-in for AndroidEventBus (org.simple.eventbus), which no registry serves here. Written from
 * this app's callers: only the members they use.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Delivers an event to each registered object's {@link Subscriber} methods whose tag matches and
 * whose parameter accepts the event, on the main thread. Sticky events are kept until removed and
 * are delivered again to every sticky registration.
 */
public class EventBus {
    public static final String DEFAULT_TAG = "default_tag";
    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new ArrayList<Object>();
    private final List<Object[]> stickyEvents = new ArrayList<Object[]>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void registerSticky(Object subscriber) {
        register(subscriber);
        List<Object[]> events;
        synchronized (this) {
            events = new ArrayList<Object[]>(stickyEvents);
        }
        for (Object[] event : events) {
            deliver(subscriber, event[0], (String) event[1]);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event, String tag) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<Object>(subscribers);
        }
        for (Object subscriber : targets) {
            deliver(subscriber, event, tag);
        }
    }

    public void postSticky(Object event, String tag) {
        synchronized (this) {
            stickyEvents.add(new Object[]{event, tag});
        }
        post(event, tag);
    }

    public synchronized void removeStickyEvent(Class<?> eventClass, String tag) {
        for (Iterator<Object[]> it = stickyEvents.iterator(); it.hasNext(); ) {
            Object[] event = it.next();
            if (eventClass.isInstance(event[0]) && tag.equals(event[1])) {
                it.remove();
            }
        }
    }

    private void deliver(final Object subscriber, final Object event, String tag) {
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (final Method method : c.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation == null || !annotation.tag().equals(tag) || method.getParameterTypes().length != 1
                        || !method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                method.setAccessible(true);
                Runnable call = new Runnable() {
                    public void run() {
                        try {
                            method.invoke(subscriber, event);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        } catch (InvocationTargetException e) {
                            throw new RuntimeException(e.getCause());
                        }
                    }
                };
                // Every subscriber method runs on the main thread in this stub. AndroidEventBus's
                // Subscriber annotation also has a mode that can run a method on the posting
                // thread or asynchronously, and this stub has no such mode.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    call.run();
                } else {
                    mainHandler.post(call);
                }
            }
        }
    }
}
