/*
 * Stand-in for the device's VPN interface. Robolectric's VpnService.Builder cannot run on the JVM
 * (it parses addresses with InetAddress.parseNumericAddress, which OpenJDK lacks, and has no
 * interface to establish), so this shadow keeps what the service sets (addresses, routes, DNS
 * servers, disallowed apps, MTU, session), checks them as the device does, and hands back from
 * establish a real descriptor: one end of a socket pair, whose other end stays here as the device.
 */
package com.jalrenix.yggdrasil.stubs;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.google.common.net.InetAddresses;
import com.sun.jna.Native;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Each add or set call checks its argument, records it in the public lists and fields and returns
 * the real builder for chaining; establish then publishes this builder in established, so a test
 * can read back what the service configured and use deviceFd as the device's end.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {
    /** The builder whose interface was established last. */
    public static volatile ShadowVpnServiceBuilder established;
    /** Kept open for good: their descriptors now belong to the node, which closes them. */
    private static final List<RandomAccessFile> HANDED_ON = new ArrayList<>();

    @RealObject private VpnService.Builder builder;
    public final List<String> addresses = new ArrayList<>();
    public final List<String> routes = new ArrayList<>();
    public final List<String> dnsServers = new ArrayList<>();
    public final List<String> disallowedApps = new ArrayList<>();
    public int mtu;
    public String session;
    /** The device's end of the socket pair. */
    public int deviceFd = -1;

    static final class Libc {
        static { Native.register("c"); }
        static native int socketpair(int domain, int type, int protocol, int[] fds);
        static native int dup2(int from, int to);
        static native int close(int fd);
        static native int recv(int fd, byte[] buf, long len, int flags);
    }

    private static InetAddress check(String address, int prefixLength) {
        InetAddress inet = InetAddresses.forString(address);
        if (inet.isLoopbackAddress()) throw new IllegalArgumentException("Bad address");
        if (prefixLength < 0 || prefixLength > (inet instanceof Inet4Address ? 32 : 128)) {
            throw new IllegalArgumentException("Bad prefixLength");
        }
        return inet;
    }

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        InetAddress inet = check(address, prefixLength);
        if (inet.isAnyLocalAddress()) throw new IllegalArgumentException("Bad address");
        addresses.add(InetAddresses.toAddrString(inet) + "/" + prefixLength);
        return builder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        byte[] bytes = check(address, prefixLength).getAddress();
        for (int bit = prefixLength; bit < bytes.length * 8; bit++) {
            if ((bytes[bit / 8] >> (7 - bit % 8) & 1) != 0) throw new IllegalArgumentException("Bad address");
        }
        routes.add(InetAddresses.toAddrString(InetAddresses.forString(address)) + "/" + prefixLength);
        return builder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        InetAddress inet = InetAddresses.forString(address);
        if (inet.isLoopbackAddress() || inet.isAnyLocalAddress()) throw new IllegalArgumentException("Bad address");
        dnsServers.add(InetAddresses.toAddrString(inet));
        return builder;
    }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) throws PackageManager.NameNotFoundException {
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
        disallowedApps.add(packageName);
        return builder;
    }

    @Implementation
    protected VpnService.Builder setMtu(int mtu) {
        if (mtu <= 0) throw new IllegalArgumentException("Bad mtu");
        this.mtu = mtu;
        return builder;
    }

    @Implementation
    protected VpnService.Builder setSession(String session) {
        this.session = session;
        return builder;
    }

    /** A socket pair; the interface's end is put on a descriptor that a FileDescriptor holds. */
    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        // Unlike Android, whose establish returns null when the service is not prepared or has
        // been revoked, this stub never checks either and always returns an interface or throws
        // IOException.
        int[] pair = new int[2];
        if (Libc.socketpair(1 /* AF_UNIX */, 5 /* SOCK_SEQPACKET */, 0, pair) != 0) throw new IOException("socketpair");
        File file = File.createTempFile("tun", null);
        RandomAccessFile holder = new RandomAccessFile(file, "rw");
        int fd = -1;
        try (DirectoryStream<Path> open = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path p : open) {
                try {
                    if (Files.readSymbolicLink(p).toString().equals(file.getPath())) fd = Integer.parseInt(p.getFileName().toString());
                } catch (IOException gone) {
                    // a descriptor closed while listing
                }
            }
        }
        file.delete();
        if (fd < 0 || Libc.dup2(pair[0], fd) != fd) throw new IOException("no descriptor for the interface");
        Libc.close(pair[0]);
        synchronized (HANDED_ON) {
            HANDED_ON.add(holder);
        }
        deviceFd = pair[1];
        established = this;
        return new Interface(holder.getFD(), fd);
    }

    /** True once the interface's end is closed: the device then reads end of file. */
    public boolean interfaceClosed() {
        byte[] buf = new byte[65536];
        int n;
        while ((n = Libc.recv(deviceFd, buf, buf.length, 0x40 /* MSG_DONTWAIT */)) > 0) {
            // packets the node wrote to the interface
        }
        return n == 0;
    }

    static final class Interface extends ParcelFileDescriptor {
        private final FileDescriptor descriptor;
        private int fd;

        Interface(FileDescriptor descriptor, int fd) {
            super((ParcelFileDescriptor) null);
            this.descriptor = descriptor;
            this.fd = fd;
        }

        @Override
        public FileDescriptor getFileDescriptor() {
            return descriptor;
        }

        @Override
        public int getFd() {
            return fd;
        }

        @Override
        public int detachFd() {
            int detached = fd;
            fd = -1;
            return detached;
        }

        @Override
        public void close() {
            if (fd >= 0) Libc.close(fd);
            fd = -1;
        }
    }
}
