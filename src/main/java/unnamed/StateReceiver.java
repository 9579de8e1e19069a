/*
 * On each broadcast, reads the latest state from the application object, stores it on the activity
 * and passes it to every StateListenerAdapter in stateListeners.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrenix.yggdrasil.GlobalApplication;
import com.jalrenix.yggdrasil.MainActivity;

import java.util.ArrayList;

/**
 * Receives the service's STATE_MESSAGE: takes the state the service published in
 * GlobalApplication.connectionState and hands it to every resumed screen.
 */
public final class StateReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public StateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent itself is not read, so each broadcast delivers whatever state is current when
        // it is handled.
        ConnectionState state = ((GlobalApplication) activity.getApplication()).connectionState;
        // Stored before any listener runs, so anything reading activity.connectionState during an
        // update sees the new state.
        activity.connectionState = state;
        // A copy, as a listener may leave the list while it is notified.
        for (Object item : new ArrayList<Object>(activity.stateListeners)) {
            ((StateListenerAdapter) item).update(state);
        }
    }
}
