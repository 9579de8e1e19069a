/*
 * Measures one peer's reachability on a worker thread and delivers the result on the main thread.
 * invoke does the blocking connect, then posts this task as a Runnable to the main looper, and run
 * hands the peer and rtt to PublicPeersFragment.onPingResult.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

import kotlin.jvm.functions.Function0;

/**
 * Pings one public peer on its "rtt-" thread: the round trip is the time a TCP connection to the
 * peer's host and port takes (-1 when it fails), posted back to the main thread for the row.
 */
public final class PeerPingTask implements Function0, Runnable {
    public final PeerInfo peer;
    public final PublicPeersFragment fragment;
    /**
     * Milliseconds of the last connect, or -1 until one succeeds.
     */
    public long rtt = -1;

    /**
     * The row's views are not kept: the result goes to the row shown for the address when it ends.
     */
    public PeerPingTask(PeerInfo peerInfo, PublicPeersFragment publicPeersFragment, ImageButton imageButton, ProgressBar progressBar) {
        this.peer = peerInfo;
        this.fragment = publicPeersFragment;
    }

    @Override
    public final Object invoke() {
        try (Socket socket = new Socket()) {
            URI uri = new URI(peer.address);
            long start = System.nanoTime();
            // The connect waits at most 5000 ms. A URI without a port gives port -1, which
            // InetSocketAddress rejects, so that peer is reported as -1.
            socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), 5000);
            // Nanoseconds become whole milliseconds, truncated: 42,700,000 ns gives 42.
            rtt = (System.nanoTime() - start) / 1000000;
        } catch (Exception e) {
            rtt = -1;
        }
        // The result is posted whether or not the connect worked, so a failure is reported too.
        new Handler(Looper.getMainLooper()).post(this);
        return null;
    }

    @Override
    public final void run() {
        fragment.onPingResult(peer, rtt);
    }
}
