package unnamed;

/**
 * Thrown when a switch over the licence states meets a state it does not know.
 */
public final class UnexpectedStateException extends RuntimeException {
}
