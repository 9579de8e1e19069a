/*
 * Watches network changes for the application and pushes the IPv6 link-local addresses of the
 * changed interface to YggdrasilVpnService. onAvailable starts a DispatchRunnable thread only when
 * the "enabled" preference is set, and onLost only logs. onLinkPropertiesChanged builds an
 * "interfaces" string array and delivers it with an UPDATE_INTERFACES intent. When no usable
 * interface or address is found, no intent is sent.
 */
package unnamed;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.jalrenix.yggdrasil.GlobalApplication;
import com.jalrenix.yggdrasil.YggdrasilVpnService;

import java.net.Inet6Address;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final GlobalApplication app;

    public NetworkChangeCallback(GlobalApplication globalApplication) {
        this.app = globalApplication;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        network.getClass();
        super.onAvailable(network);
        Log.d("Network", "onAvailable");
        // The preference defaults to false, so nothing is dispatched until it has been stored as
        // true.
        if (PreferenceManager.getDefaultSharedPreferences(this.app).getBoolean("enabled", false)) {
            new Thread(new DispatchRunnable(this, 10)).start();
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        network.getClass();
        linkProperties.getClass();
        Log.d("Network", "onLinkPropertiesChanged: " + linkProperties.getInterfaceName());
        String interfaceName = linkProperties.getInterfaceName();
        // The list stays empty, so no intent is sent, when the link has no interface name, the
        // name cannot be resolved, or the interface has no link-local IPv6 address.
        List singletonListOf = java.util.Collections.emptyList();
        if (interfaceName != null) {
            NetworkInterface byName = null;
            // A lookup failure is swallowed and treated the same as an unknown interface.
            try {
                byName = NetworkInterface.getByName(interfaceName);
            } catch (Exception unused) {
            }
            if (byName != null) {
                ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(linkProperties.getLinkAddresses(), 10));
                Iterator it = linkProperties.getLinkAddresses().iterator();
                while (it.hasNext()) {
                    arrayList.add(((LinkAddress) it.next()).getAddress());
                }
                ArrayList arrayList2 = new ArrayList();
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    // Only IPv6 addresses pass; IPv4 link addresses are dropped here.
                    if (next instanceof Inet6Address) {
                        arrayList2.add(next);
                    }
                }
                ArrayList arrayList3 = new ArrayList();
                Iterator it3 = arrayList2.iterator();
                while (it3.hasNext()) {
                    Object next2 = it3.next();
                    // Only link-local (fe80::/10) addresses are kept; global and unique-local IPv6
                    // addresses are ignored.
                    if (((Inet6Address) next2).isLinkLocalAddress()) {
                        arrayList3.add(next2);
                    }
                }
                ArrayList arrayList4 = new ArrayList();
                Iterator it4 = arrayList3.iterator();
                while (it4.hasNext()) {
                    String hostAddress = ((Inet6Address) it4.next()).getHostAddress();
                    if (hostAddress != null) {
                        arrayList4.add(hostAddress);
                    }
                }
                if (!arrayList4.isEmpty()) {
                    // A single entry holds the name, the interface index and all link-local
                    // addresses joined by "|".
                    singletonListOf = AppUtils.singletonListOf(new kotlin.Triple(interfaceName, Integer.valueOf(byName.getIndex()), String.join("|", arrayList4)));
                }
            }
        }
        if (!singletonListOf.isEmpty()) {
            ArrayList arrayList5 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(singletonListOf, 10));
            Iterator it5 = singletonListOf.iterator();
            while (it5.hasNext()) {
                kotlin.Triple triple = (kotlin.Triple) it5.next();
                // Each entry is serialised as name,index,addresses. For example, wlan0 with index
                // 3 and address texts fe80::1 and fe80::2 gives "wlan0,3,fe80::1|fe80::2".
                arrayList5.add(((String) triple.getFirst()) + "," + ((Number) triple.getSecond()).intValue() + "," + ((String) triple.getThird()));
            }
            String[] strArr = (String[]) arrayList5.toArray(new String[0]);
            Intent intent = new Intent(this.app, YggdrasilVpnService.class);
            intent.setAction("com.jalrenix.yggdrasil.YggdrasilVpnService.UPDATE_INTERFACES");
            intent.putExtra("interfaces", strArr);
            // startService can throw IllegalStateException when the system refuses a background
            // service start. On API 26 and above the intent is retried through
            // AppHelpers.startForeground; below that the update is dropped.
            try {
                this.app.startService(intent);
            } catch (IllegalStateException unused2) {
                if (Build.VERSION.SDK_INT >= 26) {
                    AppHelpers.startForeground(this.app, intent);
                }
            }
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        network.getClass();
        super.onLost(network);
        Log.d("Network", "onLost");
    }
}
