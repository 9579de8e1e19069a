/*
 * Abstract node registered on a Job; subclasses supply isJobCancelled and onCancelled.
 * completeSuspend removes the node from the job. When the job's state is this node, a CAS swaps it
 * for AppState.EMPTY_MARKER. When the state is a handle carrying a ListNode, the node is marked
 * removed by pointing its own link at its successor's ChildHandle. The job field must be set
 * before completeSuspend or toString runs, or they throw through throwUninitialized.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.DebugStringsKt;

public abstract class DeferredJob extends NodeBase implements InterruptibleJob, ParentHandle {

  public Job job;

  @Override
  public final void completeSuspend() {
    boolean state;
    Job j = job;

    if (j == null) {
      AppUtils.throwUninitialized("job");
      throw null;
    }

    do {
      AtomicReferenceFieldUpdater stateUpdater = Job.stateUpdater;

      Object state2 = stateUpdater.get(j);
      if (!(state2 instanceof DeferredJob)) {
        if (state2 instanceof ParentHandle && ((ParentHandle) state2).getParentHandle() != null) {
          // Points this node's state at the next node's handle, then notifies that node.
          while (true) {
            AtomicReferenceFieldUpdater b = NodeBase.stateUpdater;
            Object next = b.get(this);
            // A ChildHandle successor means the node is already marked removed, and a self-link
            // also ends the attempt.
            if (next instanceof ChildHandle) {
              return;
            }
            if (next == this) {
              return;
            }

            NodeBase refNodeBase = (NodeBase) next;
            AtomicReferenceFieldUpdater handleUpdater = NodeBase.handleUpdater;

            // The successor's ChildHandle is created once and cached in its handle field, so later
            // removals reuse it.
            ChildHandle handle = (ChildHandle) handleUpdater.get(refNodeBase);
            if (handle == null) {
              handle = new ChildHandle(refNodeBase);
              handleUpdater.set(refNodeBase, handle);
            }

            do {
              boolean casResult = b.compareAndSet(this, next, handle);
              if (casResult) {
                refNodeBase.notifyCompletion();
                return;
              }
            } while (b.get(this) == next);
          }
        }
        return;
      }
      // A different single node owns the state, so there is nothing to remove.
      if (state2 != this) {
        return;
      }

      // A failed CAS means the state moved, so the loop reads it again.
      boolean casResult2 = stateUpdater.compareAndSet(j, state2, AppState.EMPTY_MARKER);

      state = casResult2;
    } while (!state);
  }

  public abstract boolean isJobCancelled();

  @Override
  public final boolean isInterruptible() {
    return true;
  }

  public abstract void onCancelled(Throwable cause);

  @Override
  public final ListNode getParentHandle() {
    return null;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    String simpleName = getClass().getSimpleName();

    sb.append(simpleName);
    sb.append('@');
    sb.append(DebugStringsKt.getHexAddress(this));
    sb.append("[job@");

    Job j = job;

    if (j == null) {
      AppUtils.throwUninitialized("job");
      throw null;
    }

    String identityString = DebugStringsKt.getHexAddress(j);

    sb.append(identityString);
    sb.append(']');

    return sb.toString();
  }
}
