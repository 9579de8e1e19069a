/*
 * Reads and writes the app's settings in the default SharedPreferences, storing peers and routing
 * rules as JSON strings. init must run before any static accessor, since it sets the shared prefs
 * field they all use. Every write uses commit, so it completes synchronously before the call
 * returns.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import uniffi.yggdrasil_mobile.Yggdrasil_mobileKt;
import java.util.List;

/**
 * The app's settings over the default shared preferences: the configured peers (a disabled peer
 * is stored with a leading "!") and the crypto-key routing switch and rules.
 */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();
    /**
     * Shared by all callers; null until init runs.
     */
    public static SharedPreferences prefs;

    public final void init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A first start has no key yet: the node library makes one, kept until keys are reset.
        if (!prefs.contains("private_key")) {
            prefs.edit().putString("private_key", Yggdrasil_mobileKt.generateConfig().getPrivateKey()).commit();
        }
    }

    public static List<String> getPeers() {
        List<String> peers = new ArrayList<>();
        try {
            // A missing key reads as "[]", so no stored peers gives an empty list. Stored text
            // that does not parse as a JSON array becomes an IllegalStateException.
            JSONArray array = new JSONArray(prefs.getString("peers", "[]"));
            for (int i = 0; i < array.length(); i++) {
                peers.add(array.getString(i));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return peers;
    }

    public static void setPeers(List<String> peers) {
        prefs.edit().putString("peers", new JSONArray(peers).toString()).commit();
    }

    public static boolean isRoutingEnabled() {
        return prefs.getBoolean("ckr_enabled", false);
    }

    public static void setRoutingEnabled(boolean enabled) {
        prefs.edit().putBoolean("ckr_enabled", enabled).commit();
    }

    public static List<RouteConfig> getRouteConfigs() {
        List<RouteConfig> routes = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString("ckr_routes", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // Each rule object must hold all four keys; a missing key throws JSONException,
                // which is rethrown unchecked.
                routes.add(new RouteConfig(o.getBoolean("enabled"), o.getString("public_key"),
                        strings(o.getJSONArray("cidrs")), strings(o.getJSONArray("ip_addresses"))));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return routes;
    }

    public static void setRouteConfigs(List<RouteConfig> routes) {
        JSONArray array = new JSONArray();
        try {
            for (RouteConfig r : routes) {
                // Uses the same four keys that getRouteConfigs reads, so a saved list reads back
                // with the same values in the same order.
                array.put(new JSONObject().put("enabled", r.enabled).put("public_key", r.publicKey)
                        .put("cidrs", new JSONArray(r.cidrs)).put("ip_addresses", new JSONArray(r.ipAddresses)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString("ckr_routes", array.toString()).commit();
    }

    /**
     * Copies a JSON array into a list of strings, keeping their order.
     */
    private static List<String> strings(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }
}
