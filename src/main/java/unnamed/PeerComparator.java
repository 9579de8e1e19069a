/*
 * Sorts peer JSON objects for display by their address text.
 */
package unnamed;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * Orders the connected peers of the state's peers JSON: id 0 by their "IP", then by "URI".
 */
public final class PeerComparator implements Comparator<JSONObject> {
    public final int id;

    public PeerComparator(int i) {
        this.id = i;
    }

    @Override
    public final int compare(JSONObject a, JSONObject b) {
        switch (this.id) {
            default:
                // optString gives "" for a missing key, so a peer without an IP sorts first, and
                // equal IPs are ordered by URI.
                int byIp = a.optString("IP").compareTo(b.optString("IP"));
                return byIp != 0 ? byIp : a.optString("URI").compareTo(b.optString("URI"));
        }
    }
}
