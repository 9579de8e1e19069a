/*
 * Adds no behavior; it only passes the item view to the AppUtils constructor.
 */
package unnamed;

import android.view.View;

public final class PeerViewHolder extends AppUtils {

    public PeerViewHolder(View itemView) {
        super(itemView);
    }
}
