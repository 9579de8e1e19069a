/*
 * Computes a value from a supplied Function0 on first request and caches it. It uses
 * double-checked locking on a volatile field, with the instance itself as the lock. Once the value
 * is set, getValue returns it without locking. toString and isInitialized only inspect the field
 * and never run the initializer.
 */
package unnamed;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

public final class LazyValue implements Lazy, Serializable {
    public Function0 initializer;
    public volatile Object _value;
    public final Object lock;

    public LazyValue(Function0 task) {
        this.initializer = task;
        this._value = UNINITIALIZED_VALUE.INSTANCE;
        this.lock = this;
    }

    public final Object getValue() {
        Object obj = this._value;
        UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (obj != uninitialized) {
            return obj;
        }
        Object obj2;
        synchronized (this.lock) {
            obj2 = this._value;
            // The value is checked again under the lock so a thread that waited on another's
            // initialization returns that result. If invoke throws, the field stays uninitialized
            // and a later call tries again.
            if (obj2 == uninitialized) {
                Function0 task = this.initializer;
                task.getClass();
                obj2 = task.invoke();
                this._value = obj2;
                this.initializer = null;
            }
        }
        return obj2;
    }

    @Override
    public final String toString() {
        return this._value != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    @Override
    public final boolean isInitialized() {
        return this._value != UNINITIALIZED_VALUE.INSTANCE;
    }
}
