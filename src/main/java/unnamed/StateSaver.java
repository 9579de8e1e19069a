/*
 * Saved-state provider whose action depends on kind, with target cast to the matching type. Kind 0
 * saves a ComponentActivity's activity-result registry into a new bundle. Kind 1 marks a
 * FragmentActivity's fragments created, sends ON_STOP to its fragment lifecycle and returns an
 * empty bundle. Any other value returns a FragmentManager's saved state. A target of the wrong
 * type throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;

public final class StateSaver implements SavedStateRegistry.SavedStateProvider {
  public final int kind;
  public final Object target;

  public StateSaver(Object obj, int i) {
    super();
    this.kind = i;
    this.target = obj;
  }

  @Override
  public final Bundle saveState() {
    switch (kind) {

      case 0:
        ComponentActivity componentActivity = (ComponentActivity) this.target;
        Bundle state0 = new Bundle();
        componentActivity.getActivityResultRegistry().onSaveInstanceState(state0);
        return state0;

      case 1:
        FragmentActivity fragmentActivity = (FragmentActivity) this.target;
        LibraryAccess.call(fragmentActivity, "markFragmentsCreated");
        ((LifecycleRegistry) LibraryAccess.get(fragmentActivity, "mFragmentLifecycleRegistry")).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        Bundle state1 = new Bundle();
        return state1;

      default:
        FragmentManager fragmentManager = (FragmentManager) this.target;
        Bundle bundle = (Bundle) LibraryAccess.call(fragmentManager, "saveAllStateInternal");
        return bundle;
    }
  }
}
