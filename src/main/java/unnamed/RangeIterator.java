package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class RangeIterator implements Iterator {
    // Returns the current value, then advances by the step or marks the end of the range.
    @Override // java.util.Iterator
    public Object next() {
        // Only StepIterator subclasses work here; any other subclass fails this cast.
        StepIterator iterator = (StepIterator) this;
        int value = iterator.nextValue;
        // The last value is returned once. Clearing hasMore makes the following call throw.
        if (value == iterator.last) {
            if (!iterator.hasMore) {
                throw new NoSuchElementException();
            }
            iterator.hasMore = false;
        } else {
            iterator.nextValue = iterator.step + value;
        }
        return value;
    }

    @Override // java.util.Iterator
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
