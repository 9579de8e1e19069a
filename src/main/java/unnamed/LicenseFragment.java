/*
 * Shows the stored licence state and lets the user redeem a code. A Redeem click disables the
 * button and starts a background task with the typed code. The result comes back through
 * showRedeemResult, which enables the button again, reports success or failure and refreshes the
 * state label.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.jalrenix.yggdrasil.R;

import java.text.DateFormat;
import java.util.Date;

import uniffi.yggdrasil_mobile.LicenseStatus;

/**
 * Licence screen: the state from AppUtils.getLicenseState and a code entry whose Redeem runs
 * RedeemOrInfoTask off the main thread; FragmentRunnable 1 brings its result back.
 */
public final class LicenseFragment extends Fragment {
    public TextView stateLabel;
    public TextInputEditText codeEntry;
    public Button redeemButton;
    public TextView resultLabel;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_license, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.stateLabel = view.findViewById(R.id.licenseStateLabel);
        this.codeEntry = view.findViewById(R.id.licenseCodeEntry);
        this.redeemButton = view.findViewById(R.id.redeemButton);
        this.resultLabel = view.findViewById(R.id.redeemResultLabel);
        this.redeemButton.setOnClickListener(v -> {
            // The button stays disabled until showRedeemResult runs, so a second redeem cannot
            // start while one is in flight.
            this.redeemButton.setEnabled(false);
            this.resultLabel.setText(R.string.license_redeeming);
            AppUtils.startNamedThread(null, new RedeemOrInfoTask(this, String.valueOf(this.codeEntry.getText()), 1), 31);
        });
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // The state is read again on every resume, so a state changed elsewhere shows when the
        // screen returns.
        updateState();
    }

    public final void updateState() {
        AppState state = AppUtils.getLicenseState(requireContext());
        if (state instanceof TrialState) {
            this.stateLabel.setText(getString(R.string.license_status_trial, ((TrialState) state).daysLeft));
        } else if (state instanceof LicenseExpiring) {
            this.stateLabel.setText(getString(R.string.license_status_licensed, formatDate(((LicenseExpiring) state).expiresAt)));
        } else {
            // Any other state, null included, falls through to the expired text.
            this.stateLabel.setText(R.string.license_status_expired);
        }
    }

    /**
     * The redeem result: a verified LicenseStatus, or a FailureResult whose message is shown.
     */
    public final void showRedeemResult(Object result) {
        // The result can arrive after the screen was left, and getString and the views need an
        // attached fragment.
        if (!isAdded()) {
            return;
        }
        this.redeemButton.setEnabled(true);
        if (result instanceof FailureResult) {
            Throwable th = ((FailureResult) result).exception;
            // A failure with no message falls back to the exception's toString, which is then its
            // class name.
            this.resultLabel.setText(getString(R.string.license_redeem_failed, th.getMessage() != null ? th.getMessage() : th.toString()));
        } else {
            this.resultLabel.setText(getString(R.string.license_status_licensed, formatDate(((LicenseStatus) result).getEndUnix())));
        }
        // Redeeming may have stored a new licence, so the label is read again from AppUtils.
        updateState();
    }

    public static String formatDate(long unixSeconds) {
        // Seconds become milliseconds for Date, so 90 becomes 90000. The date is formatted in the
        // default locale and time zone.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(unixSeconds * 1000L));
    }
}
