package unnamed;

/**
 * Marks a dispatcher whose tasks run at once on the calling thread's event loop.
 */
public interface DispatchedMarker {
}
