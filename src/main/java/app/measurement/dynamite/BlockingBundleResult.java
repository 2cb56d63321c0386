/*
 * Passes a Bundle from a callback thread to a caller that waits for it. onBundle stores the value
 * and wakes the waiter, while awaitBundle blocks on the same monitor for up to the given time.
 * getString and getLong wait first, then read the "r" entry and cast it.
 */
package app.measurement.dynamite;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class BlockingBundleResult extends BundleListenerStub {
    /**
     * Holds the delivered Bundle and also serves as the lock for wait and notify, so every access
     * to ready happens while holding it.
     */
    public final AtomicReference result = new AtomicReference();

    public boolean ready;

    // Reads the value stored under "r" and casts it to the expected type.
    public static final Object extractValue(Bundle value, Class cls) {
        Object item;
        if (value != null && (item = value.get("r")) != null) {
            try {
                return cls.cast(item);
            } catch (ClassCastException e) {
                Log.w("AM", String.format("Unexpected object type. Expected, Received: %s, %s", cls.getCanonicalName(), item.getClass().getCanonicalName()), e);
                // The mismatch is logged and then rethrown, so the caller still gets the
                // ClassCastException.
                throw e;
            }
        }
        return null;
    }

    public final String getString(long delay) {
        return (String) extractValue(awaitBundle(delay), String.class);
    }

    @Override
    public final void onBundle(Bundle value) {
        synchronized (result) {
            try {
                result.set(value);
                ready = true;
            } finally {
                // notify sits in finally, so a waiting thread is woken even if storing the value
                // throws.
                result.notify();
            }
        }
    }

    // Waits up to the given time for a bundle; returns null when interrupted.
    public final Bundle awaitBundle(long delay) {
        synchronized (this.result) {
            // ready prevents a missed wakeup when onBundle ran first. With no loop, a timeout
            // returns whatever is stored, which is null if nothing arrived. A delay of 0 makes
            // wait block until notified.
            if (!ready) {
                try {
                    this.result.wait(delay);
                } catch (InterruptedException e) {
                    return null;
                }
            }
            return (Bundle) this.result.get();
        }
    }

    public final Long getLong(long delay) {
        return (Long) extractValue(awaitBundle(delay), Long.class);
    }
}
