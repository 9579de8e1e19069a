/*
 * Operations of the native Yggdrasil object as seen from the JVM; COMPANION is a fieldless
 * singleton.
 */
package uniffi.yggdrasil_mobile;

import java.util.List;

public interface YggdrasilMobileInterface {
    Companion COMPANION = Companion.INSTANCE;

    void forceRouterRefresh();

    long getMtu();

    /**
     * Only recvBuffer, sendBuffer, start, startTun, stop and stopTun declare YggdrasilException;
     * the other methods declare no checked exception.
     */
    byte[] recvBuffer() throws YggdrasilException;

    String getAddressString();

    String getPeersJson();

    long getRoutingEntries();

    String getPublicKeyString();

    String getSubnetString();

    String getTreeJson();

    void retryPeersNow();

    void sendBuffer(byte[] buffer) throws YggdrasilException;

    void start(YggdrasilConfig config) throws YggdrasilException;

    void startMulticast();

    void startTun(int fd) throws YggdrasilException;

    void stop() throws YggdrasilException;

    void stopTun() throws YggdrasilException;

    void updateNetworkInterfaces(List<AndroidNetworkInterface> interfaces);

    /**
     * versionMin is a long, matching the argument of the native wait_for_state_update function.
     */
    YggdrasilState waitForStateUpdate(long versionMin);

    static final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {}
    }
}
