/*
 * A job handle that finishes a suspension and reports whether it can be interrupted.
 */
package unnamed;

/**
 * A handle that can be disposed of.
 */
public interface InterruptibleJob {
    void completeSuspend();

    boolean isInterruptible();
}
