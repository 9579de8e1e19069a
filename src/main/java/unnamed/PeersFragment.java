/*
 * Drives the peers screen: a table of currently connected peers read from a JSON snapshot, a table
 * of configured peer URIs with enable checkboxes, multicast switches and a multicast password
 * field, and a dialog for adding or editing a peer URI with validation. onViewCreated initialises
 * AppConfig and binds the views and stored preference values. onResume registers multicastListener
 * in MainActivity's stateListeners and renders both tables; onPause removes it again. The table
 * and label fields and config are assigned only in onViewCreated, so the render methods fail
 * through AppUtils.throwUninitialized if they run before it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalrenix.yggdrasil.MainActivity;
import com.jalrenix.yggdrasil.R;

import java.net.URI;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PeersFragment extends Fragment {
    /**
     * Set to AppConfig.INSTANCE in onViewCreated; code here only null-checks it and reads peers
     * and prefs through static AppConfig members.
     */
    public AppConfig config;
    /**
     * Sorted snapshot of connected peers; it starts as an empty array in onViewCreated and is
     * replaced on every renderConnectedPeers call.
     */
    public JSONObject[] peers;
    /**
     * Added to MainActivity.stateListeners in onResume and removed in onPause; the same instance
     * must be used for both calls.
     */
    public final StateListenerAdapter multicastListener;
    /**
     * Lower-case URI schemes accepted by validatePeerUri; a LinkedHashSet keeps declaration order
     * for the error message.
     */
    public final LinkedHashSet<String> validSchemes;
    public TableLayout connectedTableLayout;
    public TextView connectedTableLabel;
    public TableLayout configuredTableLayout;
    public TextView configuredTableLabel;

    public PeersFragment() {
        multicastListener = new StateListenerAdapter(1, this);
        String[] schemes = new String[]{"tcp", "tls", "quic", "ws", "wss", "socks"};
        // mapCapacity sizes the set so all six schemes fit without rehashing.
        LinkedHashSet<String> set = new LinkedHashSet<>(kotlin.collections.MapsKt.mapCapacity(schemes.length));

        for (String s : schemes) {
            set.add(s);
        }
        validSchemes = set;
    }

    /**
     * Parses state.peersJson as a JSON array of peer objects, sorts it with PeerComparator(0),
     * stores it in peers, and rebuilds the connected table with one row per peer whose IP is
     * non-empty. If no row is added, the table is hidden and the label shows the no-connected
     * title; otherwise the table is shown with the connected title. Malformed JSON or a missing IP
     * or URI key raises a JSON exception, which is rethrown unchecked.
     */
    public final void renderConnectedPeers(ConnectionState state) {
        try {
            JSONArray peerArray = new JSONArray(state.peersJson);
            int count = peerArray.length();
            JSONObject[] sortedPeers = new JSONObject[count];

            for (int i = 0; i < count; i++) {
                JSONObject peer = peerArray.getJSONObject(i);
                sortedPeers[i] = peer;
            }

            // Sorting is skipped for zero or one peer, since order cannot change.
            if (sortedPeers.length > 1) {
                Arrays.sort(sortedPeers, new PeerComparator(0));
            }

            peers = sortedPeers;
            LayoutInflater inflater = LayoutInflater.from(this.requireContext());

            JSONObject[] peerList = peers;
            // peers was just assigned a non-null array, so this branch does not run here.
            if (peerList == null) {
                AppUtils.throwUninitialized("peers");
                throw null;
            } else {
                if (peerList.length == 0) {
                    TableLayout table = connectedTableLayout;
                    if (table == null) {
                        AppUtils.throwUninitialized("connectedTableLayout");
                        throw null;
                    } else {
                        // An empty list hides the table and shows the no-connected title.
                        table.setVisibility(View.GONE);
                        TextView label = connectedTableLabel;
                        if (label == null) {
                            AppUtils.throwUninitialized("connectedTableLabel");
                            throw null;
                        } else {
                            label.setText(this.getString(R.string.peers_no_connected_title));
                            return;
                        }
                    }
                } else {
                    TableLayout table = connectedTableLayout;
                    if (table == null) {
                        AppUtils.throwUninitialized("connectedTableLayout");
                        throw null;
                    } else {
                        // Old rows are cleared before rows are added again, so repeated renders do
                        // not stack duplicate rows.
                        table.removeAllViewsInLayout();
                        boolean result = false;
                        JSONObject[] objList = peers;
                        if (objList == null) {
                            AppUtils.throwUninitialized("peers");
                            throw null;
                        } else {
                            for (JSONObject obj : objList) {

                                View view = inflater.inflate(R.layout.peers_connected, null);
                                String ip = obj.getString("IP");
                                ip.getClass();
                                // Peers with an empty IP get no row; for example, three peers
                                // where one has an IP of "" produce two rows.
                                if (ip.length() > 0) {
                                    TextView addrLabel = view.findViewById(R.id.addressLabel);
                                    addrLabel.setText(ip);

                                    TextView uriLabel = view.findViewById(R.id.detailsLabel);
                                    String uri = obj.getString("URI");
                                    uriLabel.setText(uri);

                                    table = connectedTableLayout;
                                    if (table == null) {
                                        AppUtils.throwUninitialized("connectedTableLayout");
                                        throw null;
                                    }

                                    table.addView(view);
                                    // Records that at least one row was added, so a list where
                                    // every IP is empty ends up hidden, like an empty list.
                                    result = true;
                                }
                            }

                            table = connectedTableLayout;
                            if (result) {
                                if (table == null) {
                                    AppUtils.throwUninitialized("connectedTableLayout");
                                    throw null;
                                } else {
                                    table.setVisibility(View.VISIBLE);
                                    TextView label = connectedTableLabel;
                                    if (label == null) {
                                        AppUtils.throwUninitialized("connectedTableLabel");
                                        throw null;
                                    } else {
                                        label.setText(this.getString(R.string.peers_connected_title));
                                        return;
                                    }
                                }
                            } else if (table == null) {
                                AppUtils.throwUninitialized("connectedTableLayout");
                                throw null;
                            } else {
                                table.setVisibility(View.GONE);
                                TextView label = connectedTableLabel;
                                if (label == null) {
                                    AppUtils.throwUninitialized("connectedTableLabel");
                                    throw null;
                                } else {
                                    label.setText(this.getString(R.string.peers_no_connected_title));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns normally; the throw keyword only tells the compiler
            // this path ends, and it lets checked JSON exceptions escape undeclared.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Builds and shows the add or edit dialog. A null peerIndex means adding; otherwise the stored
     * peer at that index, if in range, is prefilled in its formatPeer form. The positive button's
     * initial state is set once after show, and PeerInputWatcher receives the layout and button
     * for later text changes.
     */
    public final void showAddPeerDialog(Integer peerIndex) {
        Context context = requireContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_addpeer, null);

        TextInputEditText input = dialogView.findViewById(R.id.addPeerInput);
        TextInputLayout inputLayout = dialogView.findViewById(R.id.addPeerInputLayout);
        boolean isEditing = peerIndex != null;
        if (isEditing) {
            if (config == null) {
                AppUtils.throwUninitialized("config");
                throw null;
            } else {
                List<String> peerList = AppConfig.getPeers();
                peerIndex.getClass();
                int index = peerIndex;
                // An out-of-range index leaves the field empty instead of failing, so the dialog
                // then behaves like an empty edit.
                String existingPeer = index >= 0 && index < peerList.size() ? peerList.get(index) : null;
                if (existingPeer != null) {
                    if (config == null) {
                        AppUtils.throwUninitialized("config");
                        throw null;
                    } else {
                        String displayText = StringUtils.formatPeer(existingPeer);
                        input.setText(displayText);
                    }
                }
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(requireContext(), R.style.YggdrasilDialogs));
        builder.setTitle(getString(isEditing ? R.string.peers_edit_peer : R.string.peers_add_peer));
        builder.setView(dialogView);

        String buttonText = getString(isEditing ? R.string.save : R.string.peers_add);
        // The positive button's action lives in AddEditRuleClickListener, which receives the input
        // field, the mode and the index.
        AddEditRuleClickListener listener = new AddEditRuleClickListener(input, isEditing, this, peerIndex);
        buttonText.getClass();
        builder.setPositiveButton(buttonText, listener);

        DialogDismissListener dismissListener = new DialogDismissListener(6);
        String cancelText = this.getString(R.string.cancel);
        builder.setNegativeButton(cancelText, dismissListener);

        AlertDialog dialog = builder.create();
        dialog.show();

        // getButton is called after show, because the dialog's buttons exist only once it has been
        // shown.
        Button saveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        input.getClass();

        String initialText = StringsKt.trim(String.valueOf(input.getText())).toString();

        String validationError = validatePeerUri(initialText);

        // When adding, the field is empty and validatePeerUri returns null for empty text, so only
        // the isEditing test keeps the button disabled at first. When editing, a prefilled peer
        // that fails validation also starts disabled.
        saveButton.setEnabled(isEditing && (validationError == null));

        input.addTextChangedListener(new PeerInputWatcher(this, inputLayout, saveButton));
    }

    /**
     * Rebuilds the configured table from AppConfig.getPeers(). An empty list hides the table and
     * shows the no-configured title. Otherwise, each stored peer gets a row with its formatPeer
     * text, an enable checkbox, and a click listener; the checkbox and click listeners are both
     * bound to the peer's position in the list.
     */
    public final void renderConfiguredPeers() {
        if (config == null) {
            AppUtils.throwUninitialized("config");
            throw null;
        } else {
            List<String> peerList = AppConfig.getPeers();
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            int peerCount = peerList.size();
            TableLayout table;

            if (peerCount == 0) {
                table = configuredTableLayout;
                if (table == null) {
                    AppUtils.throwUninitialized("configuredTableLayout");
                    throw null;
                } else {
                    table.setVisibility(View.GONE);
                    TextView label = configuredTableLabel;
                    if (label == null) {
                        AppUtils.throwUninitialized("configuredTableLabel");
                        throw null;
                    } else {
                        String text = getString(R.string.peers_no_configured_title);
                        label.setText(text);
                        return;
                    }
                }
            } else {
                table = configuredTableLayout;
                if (table == null) {
                    AppUtils.throwUninitialized("configuredTableLayout");
                    throw null;
                } else {
                    table.setVisibility(View.VISIBLE);
                    TextView label = configuredTableLabel;
                    if (label == null) {
                        AppUtils.throwUninitialized("configuredTableLabel");
                        throw null;
                    } else {
                        String title = getString(R.string.peers_configured_title);
                        label.setText(title);

                        table = configuredTableLayout;
                        if (table == null) {
                            AppUtils.throwUninitialized("configuredTableLayout");
                            throw null;
                        } else {
                            table.removeAllViewsInLayout();
                            int index = 0;

                            for (String peer : peerList) {

                                View view = inflater.inflate(R.layout.peers_configured, null);

                                TextView addressField = view.findViewById(R.id.addressValue);
                                if (config == null) {
                                    AppUtils.throwUninitialized("config");
                                    throw null;
                                } else {
                                    peer.getClass();
                                    String cleanAddress = StringUtils.formatPeer(peer);
                                    addressField.setText(cleanAddress);

                                    CheckBox checkbox = view.findViewById(R.id.peerEnabledCheckbox);
                                    checkbox.setOnCheckedChangeListener(null);

                                    if (config == null) {
                                        AppUtils.throwUninitialized("config");
                                        throw null;
                                    } else {
                                        // Disabled peers are stored with a leading "!"
                                        boolean isEnabled = !peer.startsWith("!");
                                        checkbox.setChecked(isEnabled);

                                        // The listener is attached after setChecked, so showing
                                        // the stored state does not trigger it; index matches the
                                        // peer's position in the list from getPeers.
                                        checkbox.setOnCheckedChangeListener(new PeerToggleListener(this, index, 1));
                                        view.setOnClickListener(new PeerOptionsClickListener(this, index, peer));

                                        table = configuredTableLayout;
                                        if (table == null) {
                                            AppUtils.throwUninitialized("configuredTableLayout");
                                            throw null;
                                        } else {
                                            table.addView(view);
                                            // index advances only after a row is added, so the
                                            // third peer gets index 2.
                                            index++;
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    public final String validatePeerUri(String uri) {
        if (uri.length() == 0) {
            return null;
        } else {
            URI parsedUri;
            try {
                parsedUri = new URI(uri);
            } catch (Exception e) {
                String errorMsg = getString(R.string.peer_invalid_uri);
                return errorMsg;
            }

            String rawScheme = parsedUri.getScheme();
            String scheme = null;
            if (rawScheme != null) {
                // Locale.ROOT keeps lower-casing independent of the device language, so "QUIC"
                // always becomes "quic".
                scheme = rawScheme.toLowerCase(Locale.ROOT);
                scheme.getClass();
            }

            LinkedHashSet<String> allowedSchemes = this.validSchemes;
            if (scheme == null || !allowedSchemes.contains(scheme)) {
                // Joined in set order, the list reads "tcp, tls, quic, ws, wss, socks".
                String schemes = String.join(", ", allowedSchemes);
                String errorMsg = this.getString(R.string.peer_invalid_scheme, schemes);
                errorMsg.getClass();
                return errorMsg;
            }

            scheme.getClass();
            // A socks URI is accepted with any scheme-specific part, without host or port checks.
            if (scheme.equals("socks")) {
                return null;
            } else {
                String host = parsedUri.getHost();
                String errorMsg;
                if (host == null || host.length() == 0) {
                    errorMsg = getString(R.string.peer_missing_host);
                    errorMsg.getClass();
                    return errorMsg;
                }

                int port = parsedUri.getPort();
                if (port == -1) {
                    errorMsg = getString(R.string.peer_missing_port);
                    errorMsg.getClass();
                    return errorMsg;
                }

                return null;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.getClass();
        // With attachToRoot false, the container only supplies layout parameters; the fragment
        // machinery attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_peers, container, false);
        view.getClass();
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        FragmentActivity activity = this.requireActivity();
        activity.getClass();
        MainActivity mainActivity = (MainActivity) activity;
        StateListenerAdapter listener = multicastListener;
        listener.getClass();
        // Removing the same instance added in onResume keeps it registered only while the fragment
        // is resumed.
        mainActivity.stateListeners.remove(listener);
    }

    @Override
    public final void onResume() {
        super.onResume();

        MainActivity activity = (MainActivity) requireActivity();
        StateListenerAdapter listener = multicastListener;
        listener.getClass();
        activity.stateListeners.add(listener);

        // Renders from the activity's current connectionState immediately, so the table does not
        // wait for the next state change; configured peers are rendered from storage at the same
        // time.
        renderConnectedPeers(activity.connectionState);
        renderConfiguredPeers();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        super.onViewCreated(view, savedInstanceState);
        AppConfig appConfig = AppConfig.INSTANCE;
        Context context = requireContext();
        context.getClass();
        // init runs before AppConfig.prefs is read below; if prefs were still null, the reads
        // would fail through throwUninitialized.
        appConfig.init(context);
        config = appConfig;

        // Gives peers a non-null empty value before any render runs.
        peers = new JSONObject[0];
        connectedTableLayout = view.findViewById(R.id.connectedPeersTableLayout);
        View connectedLabel = view.findViewById(R.id.connectedPeersLabel);
        connectedLabel.getClass();
        connectedTableLabel = (TextView) connectedLabel;

        configuredTableLayout = view.findViewById(R.id.configuredPeersTableLayout);
        View configuredLabel = view.findViewById(R.id.configuredPeersLabel);
        configuredLabel.getClass();
        configuredTableLabel = (TextView) configuredLabel;

        TextView discoveryLink = view.findViewById(R.id.peers_discovery_link);
        discoveryLink.setMovementMethod(LinkMovementMethod.getInstance());
        // The link opens the public peers screen, which no navigation item shows.
        discoveryLink.setOnClickListener(v -> ((MainActivity) requireActivity()).showFragment(R.id.nav_public_peers));

        MaterialSwitch listenSwitch = view.findViewById(R.id.enableMulticastListen);
        // Both switches share the MulticastSwitchListener class, and each is built with a
        // different second argument, 0 for listen and 1 for beacon.
        listenSwitch.setOnCheckedChangeListener(new MulticastSwitchListener(this, 0));

        MaterialSwitch beaconSwitch = view.findViewById(R.id.enableMulticastBeacon);
        beaconSwitch.setOnCheckedChangeListener(new MulticastSwitchListener(this, 1));

        if (config == null) {
            AppUtils.throwUninitialized("config");
            throw null;
        } else {
            SharedPreferences prefs = AppConfig.prefs;
            if (prefs == null) {
                AppUtils.throwUninitialized("prefs");
                throw null;
            } else {
                // Both multicast switches default to on when nothing is stored yet.
                boolean listenEnabled = prefs.getBoolean("multicast_listen", true);
                listenSwitch.setChecked(listenEnabled);

                if (config == null) {
                    AppUtils.throwUninitialized("config");
                    throw null;
                } else {
                    prefs = AppConfig.prefs;

                    if (prefs == null) {
                        AppUtils.throwUninitialized("prefs");
                        throw null;
                    } else {
                        boolean beaconEnabled = prefs.getBoolean("multicast_beacon", true);
                        beaconSwitch.setChecked(beaconEnabled);

                        View beaconPanel = view.findViewById(R.id.enableMulticastBeaconPanel);
                        // Each panel's click listener is bound to its own switch: the beacon panel
                        // with argument 1 and the listen panel with argument 2.
                        beaconPanel.setOnClickListener(new SwitchToggleListener(beaconSwitch, 1));

                        View listenPanel = view.findViewById(R.id.enableMulticastListenPanel);
                        listenPanel.setOnClickListener(new SwitchToggleListener(listenSwitch, 2));

                        EditText passwordField = view.findViewById(R.id.passwordEdit);
                        if (config == null) {
                            AppUtils.throwUninitialized("config");
                            throw null;
                        } else {
                            prefs = AppConfig.prefs;
                            if (prefs == null) {
                                AppUtils.throwUninitialized("prefs");
                                throw null;
                            } else {
                                String savedPassword = prefs.getString("multicast_password", "");
                                // Falls back to empty text if the stored value is null, so setText
                                // never receives null.
                                if (savedPassword == null) {
                                    savedPassword = "";
                                }

                                passwordField.setText(savedPassword);
                                // The watcher is added after setText, so loading the stored
                                // password does not trigger it.
                                passwordField.addTextChangedListener(new EntryTextWatcher(this, 1));

                                View addPeerButton = view.findViewById(R.id.addPeerRow);
                                addPeerButton.setOnClickListener(new SnackbarActionListener(this, 7));
                            }
                        }
                    }
                }
            }
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so the cast performs no runtime check and the original throwable propagates
        // unchanged, even when it is a checked exception.
        throw (T) thrown;
    }
}
