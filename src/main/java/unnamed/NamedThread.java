/*
 * Runs its Function0 once on its own thread and discards the function's return value.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A thread that runs a Function0 (AppUtils.startNamedThread names and starts it).
 */
public final class NamedThread extends Thread {
    public final Function0 task;

    public NamedThread(Function0 task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.invoke();
    }
}
