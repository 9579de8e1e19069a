/*
 * Two static wrappers around platform service and VPN builder calls; neither checks the platform
 * version itself.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;
import android.net.VpnService;

/**
 * Calls the VPN service makes only on newer platform versions.
 */
public final class VpnBuilderCompat {
    /** Android 14: the foreground service names its type, the one a VPN app is exempted under. */
    public static void startForegroundCompat(Service service, Notification notification) {
        // 1000 is the id the foreground notification is posted under.
        service.startForeground(1000, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED);
    }

    /** Android 10: the interface is reported as unmetered. */
    public static void configureForQ(VpnService.Builder builder) {
        builder.setMetered(false);
    }
}
