package uniffi.yggdrasil_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Drives the JNA bindings against the native stand-in built into target/native. */
public class YggdrasilMobileBindingsTest {

    @Test
    public void keysConfigAndErrorsCrossTheBoundary() throws Exception {
        // Loads IntegrityCheckingUniffiLib: contract version and every checksum must match.
        Yggdrasil_mobileKt.uniffiEnsureInitialized();
        YggdrasilConfig config = Yggdrasil_mobileKt.generateConfig();
        String key = config.getPrivateKey();
        assertEquals(128, key.length());
        assertEquals(key.substring(64), Yggdrasil_mobileKt.derivePublicKey(key));
        assertFalse(Yggdrasil_mobileKt.verifyLicense("token", key.substring(64)).getValid());
        TunnelRoutingConfig routing = new TunnelRoutingConfig(true, "", Collections.emptyList(),
                List.of(new CkrRemoteSubnet(key.substring(64), List.of("10.1.0.0/16", "fd00::/8"))));
        assertEquals(List.of("10.1.0.0/16", "fd00::/8"), Yggdrasil_mobileKt.expandCkrCidrs(routing));

        YggdrasilMobile mobile = new YggdrasilMobile(connected -> { });
        config.setPrivateKey("00");
        try {
            mobile.start(config);
            fail("a bad key must be refused");
        } catch (YggdrasilException.Config expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("key"));
        }
        mobile.destroy();
        try {
            mobile.getAddressString();
            fail("a destroyed object must refuse calls");
        } catch (IllegalStateException expected) {
            assertEquals("YggdrasilMobile object has already been destroyed", expected.getMessage());
        }
    }

    @Test
    public void peerOnLoopbackComesUpInStateAndListener() throws Exception {
        BlockingQueue<Boolean> events = new LinkedBlockingQueue<>();
        try (ServerSocket peer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            YggdrasilConfig config = Yggdrasil_mobileKt.generateConfig();
            config.setPeers(List.of("tcp://127.0.0.1:" + peer.getLocalPort()));
            YggdrasilMobile mobile = new YggdrasilMobile(events::add);
            mobile.start(config);
            assertEquals(Boolean.TRUE, events.poll(10, TimeUnit.SECONDS));

            YggdrasilState state = mobile.waitForStateUpdate_VKZWuLQ(1000L);
            assertEquals(mobile.getAddressString(), state.getAddress());
            assertTrue(state.getAddress().startsWith("2"));
            assertEquals(Yggdrasil_mobileKt.derivePublicKey(config.getPrivateKey()), state.getPublicKey());
            assertTrue(state.getPeersJson(), state.getPeersJson().contains("\"Up\":true"));
            mobile.updateNetworkInterfaces(List.of(new AndroidNetworkInterface("wlan0", 3, List.of("fe80::1"), null)));

            mobile.stop();
            assertEquals(Boolean.FALSE, events.poll(10, TimeUnit.SECONDS));
            mobile.destroy();
        }
    }
}
