/*
 * Builds, once at class load, a fixed list of coroutine exception handlers that holds one
 * AndroidExceptionPreHandler.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public abstract class ServiceProviders {
    public static final List providers;

    static {
        Iterator iterator;
        // Failures while instantiating providers are reported like ServiceLoader does.
        try {
            // Any failure while creating the handler is rethrown as a ServiceConfigurationError.
            iterator = Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        // The iterator is drained into a list so that providers can be read any number of times.
        providers = kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.asSequence(iterator));
    }
}
