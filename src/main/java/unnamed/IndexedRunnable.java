/*
 * Deferred call of select on its BaseMenuItemView with the position fixed at construction.
 */
package unnamed;

public final class IndexedRunnable implements Runnable {
  public final BaseMenuItemView owner;
  public final int position;

  public IndexedRunnable(BaseMenuItemView owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public final void run() {
    owner.select(position);
  }
}
