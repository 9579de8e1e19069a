/*
 * Adds nothing to SettleRunnable; the constructor passes the scheduler and id straight up.
 */
package unnamed;

/**
 * SheetSettleScheduler's runnable for a side sheet.
 */
public final class TaskRunnable extends SettleRunnable {
    public TaskRunnable(SheetSettleScheduler scheduler, int id) {
        super(scheduler, id);
    }
}
