/*
 * Keeps the peer list and the per-address results in fields that outlive the views. refresh
 * reloads the list from the raw resource, and render rebuilds one row per peer from those fields.
 * Ping results arrive at onPingResult, which updates the maps and then, if the screen is still
 * attached, the matching row. chosen tracks the ticked boxes, and submit merges them into
 * AppConfig's peers.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalrenix.yggdrasil.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Public peers screen: the peers listed in res/raw/public_peers.txt, each with a ping button
 * that measures its round trip; the chosen peers are added to the configured peers (submit).
 */
public final class PublicPeersFragment extends Fragment implements Submittable, Refreshable {
    /**
     * Rebuilt in file order on every refresh. Duplicate lines stay as separate entries but share
     * every per-address result below.
     */
    public final List<PeerInfo> peers = new ArrayList<>();
    /** Addresses with a ping in flight; only touched on the main thread. */
    public final Set<String> pendingPings = new HashSet<>();
    /**
     * Maps an address to whether its last ping answered. An absent address has never been pinged
     * and shows a blank label.
     */
    public final Map<String, Boolean> reachability = new HashMap<>();
    public final Map<String, Long> rtts = new HashMap<>();
    /**
     * Addresses whose boxes are ticked. The set survives re-renders and is emptied by submit.
     */
    public final Set<String> chosen = new LinkedHashSet<>();
    public LinearLayout listLayout;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_public_peers, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // AppConfig has to be initialised before submit reads or writes the stored peers.
        AppConfig.INSTANCE.init(requireContext());
        listLayout = view.findViewById(R.id.publicPeersList);
        // On a TV MainActivity hides the submit and refresh menu items, so the screen shows them
        // as buttons.
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION) {
            view.findViewById(R.id.publicPeersButtons).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.publicPeersRefresh).setOnClickListener(new ClickActionListener(this, 0));
        view.findViewById(R.id.publicPeersSubmit).setOnClickListener(new ClickActionListener(this, 1));
    }

    /**
     * Rows are built here, after the view state is restored, so each box shows the chosen set. A
     * screen shown again keeps the results of earlier pings.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refresh(true);
    }

    public final void onPrimaryAction(boolean keepResults) {
        refresh(keepResults);
    }

    public final void onSecondaryAction() {
        submit();
    }

    /**
     * Reloads the list from its source; unless keepResults, the earlier ping results are cleared.
     */
    public final void refresh(boolean keepResults) {
        // The list is cleared first, so reloading never duplicates rows.
        peers.clear();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                getResources().openRawResource(R.raw.public_peers), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped after trimming, so "  # note"
                // is skipped too.
                if (line.length() > 0 && !line.startsWith("#")) {
                    peers.add(new PeerInfo(line));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // A refresh with false forgets every result, so no row shows a round trip until it is
        // pinged again.
        if (!keepResults) {
            reachability.clear();
            rtts.clear();
        }
        render();
    }

    /**
     * Adds the chosen peers that are not configured yet to the configured peers.
     */
    public final void submit() {
        // Starts from the stored list, so existing entries and their order are kept.
        List<String> configured = AppConfig.getPeers();
        int added = 0;
        for (PeerInfo peer : peers) {
            // A peer already stored, enabled or disabled with the leading "!", is not added again.
            // Looping over peers rather than chosen adds them in file order. For example, chosen
            // {a, b} with stored ["!a"] adds only b.
            if (chosen.contains(peer.address) && !configured.contains(peer.address) && !configured.contains("!" + peer.address)) {
                configured.add(peer.address);
                added++;
            }
        }
        AppConfig.setPeers(configured);
        // Clearing the set and then rendering unticks every box.
        chosen.clear();
        render();
        // The toast counts only the peers actually added.
        Toast.makeText(requireContext(), getString(R.string.public_peers_added, added), Toast.LENGTH_SHORT).show();
    }

    public final void render() {
        // With no view yet there is nothing to draw, and the fields still hold the data for the
        // next render.
        if (listLayout == null) {
            return;
        }
        listLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        for (PeerInfo peer : peers) {
            View row = inflater.inflate(R.layout.public_peer, listLayout, false);
            String address = peer.address;
            CheckBox checkBox = row.findViewById(R.id.publicPeerCheckbox);
            checkBox.setText(address);
            // The tick is set before the listener is attached, so restoring it does not fire the
            // listener.
            checkBox.setChecked(chosen.contains(address));
            // The lambda captures this row's address, so each box updates only its own entry.
            checkBox.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    chosen.add(address);
                } else {
                    chosen.remove(address);
                }
            });
            ImageButton pingButton = row.findViewById(R.id.publicPeerPing);
            ProgressBar progressBar = row.findViewById(R.id.publicPeerProgress);
            // A ping still in flight shows on this row, and onPingResult finds it by its tag.
            row.setTag(address);
            showRtt(row, address);
            // Only a stored TRUE lights the button, so a peer never pinged shows it unlit.
            updatePingViews(AppUtils.equalsNullable(reachability.get(address), Boolean.TRUE), pendingPings.contains(address), pingButton, progressBar);
            pingButton.setOnClickListener(new PeerPingClickListener(peer, this, pingButton, progressBar));
            listLayout.addView(row);
        }
    }

    /**
     * Called on the main thread by PeerPingTask with the round trip in milliseconds, -1 when the
     * peer could not be reached. The result shows on the row now shown for the address.
     */
    public final void onPingResult(PeerInfo peer, long rtt) {
        String address = peer.address;
        // The maps are updated before the isAdded check, so a result that lands while the screen
        // is away still shows when onResume renders again.
        pendingPings.remove(address);
        // Any rtt of 0 or more counts as an answer, and -1 marks a failure.
        reachability.put(address, rtt >= 0);
        if (rtt >= 0) {
            rtts.put(address, rtt);
        } else {
            rtts.remove(address);
        }
        // A screen left while the ping ran has no views to update.
        if (!isAdded()) {
            return;
        }
        // The tag set in render finds the row shown now, not the one that started the ping.
        View row = listLayout.findViewWithTag(address);
        updatePingViews(rtt >= 0, false, (ImageButton) row.findViewById(R.id.publicPeerPing), (ProgressBar) row.findViewById(R.id.publicPeerProgress));
        showRtt(row, address);
    }

    public final void showRtt(View row, String address) {
        TextView rttLabel = row.findViewById(R.id.publicPeerRtt);
        Boolean reachable = reachability.get(address);
        // Three outcomes: a peer never pinged gets an empty label, an answered ping gets the
        // formatted time, and a failed ping gets the unreachable text.
        rttLabel.setText(reachable == null ? "" : reachable ? getString(R.string.public_peers_rtt, rtts.get(address)) : getString(R.string.public_peers_unreachable));
    }

    /**
     * While pinging the progress bar stands in for the button; otherwise the button shows, lit
     * (activated) when the peer answered.
     */
    public static void updatePingViews(boolean reachable, boolean pinging, ImageButton pingButton, ProgressBar progressBar) {
        pingButton.setActivated(reachable);
        pingButton.setVisibility(pinging ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(pinging ? View.VISIBLE : View.GONE);
    }
}
