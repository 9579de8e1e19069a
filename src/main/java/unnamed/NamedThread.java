package unnamed;

/**
 * A thread that runs a Task (AppUtils.startNamedThread names and starts it).
 */
public final class NamedThread extends Thread {
    public final Task task;

    public NamedThread(Task task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.invoke();
    }
}
