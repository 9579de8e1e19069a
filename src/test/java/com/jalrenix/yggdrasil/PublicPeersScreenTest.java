/*
 * Tests the public peers screen through the real activity. Setup opens a loopback listener on
 * 17001, stores 17003 as the only configured peer, and opens the screen through the peers screen's
 * link. Tests click each row's ping button, the refresh and submit menu items and the checkboxes,
 * then check the row views and the fragment's pendingPings and reachability fields. Pings finish
 * off the main thread, so awaitPings alternates short sleeps with draining the main looper until
 * nothing is pending. The assertions show that row 0 is 17001 and row 1 is 17002.
 */
package com.jalrenix.yggdrasil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfig;
import unnamed.PublicPeersFragment;

/**
 * The public peers screen, opened from the peers screen's link. The shipped list names
 * 127.0.0.1:17001 to 17003; a listener on 17001 stands in for a reachable peer, 17002 is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicPeersScreenTest {
    private MainActivity activity;
    private PublicPeersFragment fragment;
    private ServerSocket listener;

    @Before
    public void open() throws Exception {
        // The listener never calls accept unless a test does, but connections still complete into
        // its backlog of 50, so a ping to 17001 succeeds while 17002, with no listener, is
        // refused. Binding fails, and so does setup, if the port is already taken.
        listener = new ServerSocket(17001, 50, InetAddress.getByName("127.0.0.1"));
        // AppConfig is initialised and seeded before the activity is built, so the screens read
        // this one-entry list.
        AppConfig.INSTANCE.init(RuntimeEnvironment.getApplication());
        AppConfig.setPeers(Arrays.asList("tcp://127.0.0.1:17003"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openFromPeers();
        // The fragment is looked up by its nav id only after openFromPeers has shown it, and tests
        // then read its pending and reachability state directly.
        fragment = (PublicPeersFragment) activity.fragments.get(R.id.nav_public_peers);
    }

    /**
     * Selects the peers tab and clicks its discovery link, idling after each step so the next
     * lookup finds the views of the newly shown screen; it is reused to reopen the screen after
     * leaving it.
     */
    private void openFromPeers() {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_peers);
        PeersScreenTest.idle();
        activity.findViewById(R.id.peers_discovery_link).performClick();
        PeersScreenTest.idle();
    }

    @After
    public void close() throws Exception {
        // Releases port 17001 so the next test's setup can bind it again.
        listener.close();
    }

    /**
     * Rows are looked up again on every call because Refresh replaces them, and a view held from
     * before would be stale.
     */
    private View row(int i) {
        return ((android.view.ViewGroup) activity.findViewById(R.id.publicPeersList)).getChildAt(i);
    }

    private String rtt(int i) {
        return ((TextView) row(i).findViewById(R.id.publicPeerRtt)).getText().toString();
    }

    /**
     * Polls at most 500 times with 10 ms sleeps, about five seconds, idling the main looper each
     * round so posted ping results reach the rows; the final assert fails the test if any ping is
     * still pending.
     */
    private void awaitPings() throws InterruptedException {
        for (int i = 0; i < 500 && !fragment.pendingPings.isEmpty(); i++) {
            Thread.sleep(10);
            PeersScreenTest.idle();
        }
        assertTrue(fragment.pendingPings.isEmpty());
    }

    @Test
    public void pingShowsReachabilityAndTime() throws Exception {
        // There is one row per entry in the shipped list, whether or not it is configured.
        assertEquals(3, ((android.view.ViewGroup) activity.findViewById(R.id.publicPeersList)).getChildCount());
        row(0).findViewById(R.id.publicPeerPing).performClick();
        row(1).findViewById(R.id.publicPeerPing).performClick();
        // While a ping is pending, the row shows its progress view in place of the ping button.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.publicPeerProgress).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.publicPeerPing).getVisibility());
        awaitPings();
        // A reachable peer shows digits and " ms", for example "3 ms", and its ping button is
        // activated.
        assertTrue(rtt(0), rtt(0).matches("\\d+ ms"));
        assertTrue(row(0).findViewById(R.id.publicPeerPing).isActivated());
        assertEquals(View.GONE, row(0).findViewById(R.id.publicPeerProgress).getVisibility());
        // The refused port shows the unreachable string and leaves the button unactivated.
        assertEquals(activity.getString(R.string.public_peers_unreachable), rtt(1));
        assertFalse(row(1).findViewById(R.id.publicPeerPing).isActivated());

        // Refresh clears the round-trip text and the activation on every row and empties the
        // fragment's reachability map.
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertEquals("", rtt(0));
        assertFalse(row(0).findViewById(R.id.publicPeerPing).isActivated());
        assertTrue(fragment.reachability.isEmpty());

        // A ping still running at Refresh shows as pinging on the new row, then its result there.
        row(0).findViewById(R.id.publicPeerPing).performClick();
        // Refreshing while row 0's ping is still pending must not lose it: the rebuilt row shows
        // progress at once and then receives the result.
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.publicPeerProgress).getVisibility());
        awaitPings();
        assertTrue(rtt(0), rtt(0).matches("\\d+ ms"));
        assertEquals(View.GONE, row(0).findViewById(R.id.publicPeerProgress).getVisibility());
    }

    @Test
    public void repeatClickPingsOnce() throws Exception {
        // The view is captured once so both clicks hit the same button.
        View ping = row(0).findViewById(R.id.publicPeerPing);
        ping.performClick();
        ping.performClick();
        // The first ping's connection must arrive within five seconds.
        listener.setSoTimeout(5000);
        listener.accept().close();
        // A second accept within 300 ms would mean a second ping ran; a SocketTimeoutException is
        // the passing path.
        listener.setSoTimeout(300);
        try {
            listener.accept().close();
            throw new AssertionError("a second ping ran while the first was pending");
        } catch (SocketTimeoutException expected) {
        }
        // Once the first ping has finished, a new click pings again and its connection is accepted
        // below.
        awaitPings();
        listener.setSoTimeout(5000);
        ping.performClick();
        listener.accept().close();
        awaitPings();
    }

    @Test
    public void submitAddsChosenPeers() {
        ((CheckBox) row(2).findViewById(R.id.publicPeerCheckbox)).performClick();
        // Left and opened again, the rows show the chosen peers and choose no others.
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_main);
        // Leaving for the main tab and reopening rebuilds the rows, and the row 2 click, never
        // submitted, leaves row 0 unchecked.
        openFromPeers();
        assertFalse(((CheckBox) row(0).findViewById(R.id.publicPeerCheckbox)).isChecked());
        ((CheckBox) row(0).findViewById(R.id.publicPeerCheckbox)).performClick();
        // Submit appends the checked peer after the configured one: 17003 stays first and 17001
        // follows.
        shadowOf(activity).clickMenuItem(R.id.action_submit);
        assertEquals(Arrays.asList("tcp://127.0.0.1:17003", "tcp://127.0.0.1:17001"), AppConfig.getPeers());
        // After submit, the row 0 checkbox is unchecked again.
        assertFalse(((CheckBox) row(0).findViewById(R.id.publicPeerCheckbox)).isChecked());

        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_peers);
        PeersScreenTest.idle();
        // The peers screen's configured table then holds two children.
        assertEquals(2, ((TableLayout) activity.findViewById(R.id.configuredPeersTableLayout)).getChildCount());
    }
}
