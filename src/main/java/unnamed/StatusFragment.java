/*
 * Drives the main status screen. onViewCreated binds the views and listeners and must run before
 * anything else touches them. onResume registers the state listener, renders the activity's
 * current connection state and fills the license banner, and onPause unregisters the listener.
 * updateStatus maps a ConnectionState onto the label, the power button and halo backgrounds and
 * the info rows, while copyToClipboard puts text on the clipboard and shows a confirming toast.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalrenix.yggdrasil.MainActivity;
import com.jalrenix.yggdrasil.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * Shows link state, address, subnet, peer count and the license banner. statusListener is in the
 * activity's stateListeners only between onResume and onPause.
 */
public final class StatusFragment extends Fragment {

    public TextView statusLabel;
    public ImageView powerButton;
    public View powerHalo;

    public TextView ipAddressValue;
    public TextView subnetValue;
    public TextView peersValue;

    // Last reported enabled state.
    public boolean enabled;

    public TextView licenseBanner;
    /**
     * Banner text colour from the layout, captured in onViewCreated before any recolouring so that
     * onResume can restore it after a warning.
     */
    public int defaultBannerColor;

    /**
     * One instance is kept, so the listener removed in onPause is the same object that was added
     * in onResume.
     */
    public final StateListenerAdapter statusListener = new StateListenerAdapter(0, this);

    public final void updateStatus(ConnectionState model) {
        // This count, not the link flag, decides whether the connected visuals are used.
        int realPeers = AppUtils.countNonLocalPeers(model.peersJson);
        boolean linkUp = model.connected;
        boolean hasPeers = realPeers > 0;
        enabled = linkUp;

        // Link down shows disabled; link up shows enabled with at least one counted peer, or no
        // connectivity with none.
        statusLabel.setText(linkUp ? getString(hasPeers ? R.string.main_enabled : R.string.main_no_connectivity) : getString(R.string.main_disabled));

        int buttonRes;
        int haloRes;
        // Peers are checked before linkUp, which gives three looks: connected, enabled without
        // peers, and disabled.
        if (hasPeers) {
            buttonRes = R.drawable.power_button_connected;
            haloRes = R.drawable.power_halo_connected;
        } else if (linkUp) {
            buttonRes = R.drawable.power_button_enabled;
            haloRes = R.drawable.power_halo_enabled;
        } else {
            buttonRes = R.drawable.power_button_disabled;
            haloRes = R.drawable.power_halo_disabled;
        }
        powerButton.setBackgroundResource(buttonRes);
        powerHalo.setBackgroundResource(haloRes);

        // While off, hide the info rows.
        int infoVisibility = linkUp ? View.VISIBLE : View.GONE;
        ipAddressValue.setVisibility(infoVisibility);
        subnetValue.setVisibility(infoVisibility);
        peersValue.setVisibility(infoVisibility);
        // The texts update only while the link is up, so hidden rows keep their last text.
        if (linkUp) {
            ipAddressValue.setText(model.ipAddress.length() == 0 ? "N/A" : model.ipAddress);
            subnetValue.setText(model.subnet.length() == 0 ? "N/A" : model.subnet);
            // For example, 0 peers gives the no-peers text, 1 gives the singular text, and 5 gives
            // the plural text formatted with 5.
            peersValue.setText(
                    realPeers == 0 ? getString(R.string.main_no_peers)
                    : realPeers == 1 ? getString(R.string.main_one_peer)
                    : getString(R.string.main_many_peers, realPeers)
            );
        }
    }

    public final void copyToClipboard(String label, CharSequence text) {
        ((ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(label, text));
        Toast.makeText(requireContext(), R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MainActivity requireActivity = (MainActivity) requireActivity();
        requireActivity.stateListeners.remove(statusListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MainActivity requireActivity = (MainActivity) requireActivity();
        requireActivity.stateListeners.add(statusListener);
        // Pulling connectionState right after registering picks up any change missed while paused.
        updateStatus(requireActivity.connectionState);

        Context ctx = requireContext();
        AppState licenseState = AppUtils.getLicenseState(ctx);
        if (licenseState instanceof LicenseExpiring) {
            // expiresAt is in seconds; 8.64E07 ms per day.
            long expiresAt = ((LicenseExpiring) licenseState).expiresAt;
            // Example: an expiry 2.5 days ahead gives ceil(2.5) = 3, and one 1.5 days past gives
            // ceil(-1.5) = -1.
            int daysUntilExpiry = (int) Math.ceil((expiresAt * 1000.0 - System.currentTimeMillis()) / 8.64E07);
            // Three days or fewer, past expiry included, shows a day count in orange; otherwise
            // the banner shows the expiry date in the locale's medium format with the default
            // colour.
            if (daysUntilExpiry <= 3) {
                // Negative counts are shown as 0.
                licenseBanner.setText(getString(R.string.license_expiring_soon, daysUntilExpiry < 0 ? 0 : daysUntilExpiry));
                licenseBanner.setTextColor(ctx.getColor(android.R.color.holo_orange_dark));
            } else {
                licenseBanner.setText(getString(R.string.license_status_licensed, DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(expiresAt * 1000L))));
                licenseBanner.setTextColor(defaultBannerColor);
            }
        } else if (licenseState instanceof TrialState) {
            int daysLeft = ((TrialState) licenseState).daysLeft;
            licenseBanner.setText(getString(R.string.license_status_trial, daysLeft));
            // Trials with 3 or fewer days left are shown in orange as well.
            licenseBanner.setTextColor(daysLeft <= 3 ? ctx.getColor(android.R.color.holo_orange_dark) : defaultBannerColor);
        } else if (licenseState.equals(ExpiredLicense.INSTANCE)) {
            licenseBanner.setText(getString(R.string.license_banner_expired));
            licenseBanner.setTextColor(ctx.getColor(android.R.color.holo_red_dark));
        } else {
            // Any other AppState value throws, so a new license state needs its own branch here.
            throw new UnexpectedStateException();
        }
        licenseBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        powerHalo = view.findViewById(R.id.powerHalo);
        powerButton = view.findViewById(R.id.powerButton);
        statusLabel = view.findViewById(R.id.statusLabel);
        ipAddressValue = view.findViewById(R.id.ipAddressValue);
        subnetValue = view.findViewById(R.id.subnetValue);
        peersValue = view.findViewById(R.id.peersValue);
        licenseBanner = view.findViewById(R.id.licenseBanner);
        defaultBannerColor = licenseBanner.getCurrentTextColor();
        // Click codes 0 to 3 and long-click codes 0 and 1 tell each listener instance which view
        // it serves; what each code does is decided in those listener classes.
        licenseBanner.setOnClickListener(new StatusClickListener(this, 0));
        powerButton.setOnClickListener(new StatusClickListener(this, 1));
        ipAddressValue.setOnClickListener(new StatusClickListener(this, 2));
        ipAddressValue.setOnLongClickListener(new LongClickListener(this, 0));
        subnetValue.setOnClickListener(new StatusClickListener(this, 3));
        subnetValue.setOnLongClickListener(new LongClickListener(this, 1));
    }
}
