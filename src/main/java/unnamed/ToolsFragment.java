/*
 * Tools screen that shows the device name and a public key, copies the key and wires each row to
 * an action. onViewCreated must run first: it initialises the shared AppConfig, looks up the
 * preferences and views, attaches the listeners and fills the fields. While the fragment is
 * resumed, its state listener sits in the activity's listener list; onResume adds it and onPause
 * removes it. The key label shows the connection's key until a key is stored here, and from then
 * on it shows the second half of the stored key.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.jalrenix.yggdrasil.MainActivity;
import com.jalrenix.yggdrasil.R;

public final class ToolsFragment extends Fragment {
    /**
     * Holds AppConfig.INSTANCE after onViewCreated. refreshFields only checks that it is set; the
     * values themselves come from the static AppConfig.prefs.
     */
    public AppConfig config;
    public TextInputEditText deviceNameEntry;
    /**
     * Once true, onResume stops overwriting the label with the connection's key, so a newly stored
     * key stays visible.
     */
    public boolean hasEditedKey;
    public MaterialSwitch keepAwakeSwitch;
    public SharedPreferences preferences;
    public TextView publicKeyLabel;
    /**
     * Created once with the fragment, so onPause removes the same instance that onResume added.
     */
    public final StateListenerAdapter networkStateListener = new StateListenerAdapter(2, this);

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        layoutInflater.getClass();
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_tools, viewGroup, false);
        inflate.getClass();
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        super.onPause();
        MainActivity mainActivity = (MainActivity) requireActivity();
        StateListenerAdapter stateListenerAdapter = this.networkStateListener;
        stateListenerAdapter.getClass();
        // Removing the listener here means the activity no longer calls it while the fragment is
        // paused.
        mainActivity.stateListeners.remove(stateListenerAdapter);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        MainActivity mainActivity = (MainActivity) requireActivity();
        StateListenerAdapter stateListenerAdapter = this.networkStateListener;
        stateListenerAdapter.getClass();
        mainActivity.stateListeners.add(stateListenerAdapter);
        ConnectionState connectionState = mainActivity.connectionState;
        // An empty connection key leaves whatever refreshFields last put in the label.
        if (!this.hasEditedKey && connectionState.publicKey.length() > 0) {
            TextView textView = this.publicKeyLabel;
            if (textView == null) {
                AppUtils.throwUninitialized("publicKeyLabel");
                throw null;
            }
            textView.setText(connectionState.publicKey);
        }
        SwitchCompat switchCompat = this.keepAwakeSwitch;
        if (switchCompat == null) {
            AppUtils.throwUninitialized("keepAwakeSwitch");
            throw null;
        }
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            // The switch follows the keep_awake preference on every resume and is off when the
            // preference is unset. setChecked fires the change listener set in onViewCreated
            // whenever the state actually changes.
            switchCompat.setChecked(sharedPreferences.getBoolean("keep_awake", false));
        } else {
            AppUtils.throwUninitialized("preferences");
            throw null;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        super.onViewCreated(view, bundle);
        AppConfig appConfig = AppConfig.INSTANCE;
        Context requireContext = requireContext();
        requireContext.getClass();
        // AppConfig.INSTANCE is shared, and it is initialised here before refreshFields reads
        // AppConfig.prefs.
        appConfig.init(requireContext);
        this.config = appConfig;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        defaultSharedPreferences.getClass();
        this.preferences = defaultSharedPreferences;
        View deviceNameView = view.findViewById(R.id.deviceNameEntry);
        deviceNameView.getClass();
        this.deviceNameEntry = (TextInputEditText) deviceNameView;
        View publicKeyView = view.findViewById(R.id.publicKeyLabel);
        publicKeyView.getClass();
        this.publicKeyLabel = (TextView) publicKeyView;
        View keepAwakeView = view.findViewById(R.id.keepAwakeSwitch);
        keepAwakeView.getClass();
        this.keepAwakeSwitch = (MaterialSwitch) keepAwakeView;
        TextInputEditText textInputEditText = this.deviceNameEntry;
        if (textInputEditText == null) {
            AppUtils.throwUninitialized("deviceNameEntry");
            throw null;
        }
        // Name edits go to EntryTextWatcher with id 3; the setText call in refreshFields also
        // triggers this watcher.
        textInputEditText.addTextChangedListener(new EntryTextWatcher(this, 3));
        // Each row gets a ToolsClickListener whose id picks the action: the rows here use 1 to 6,
        // the key label uses 7 and the keep-awake panel uses 0.
        view.findViewById(R.id.resetConfigurationRow).setOnClickListener(new ToolsClickListener(this, 1));
        view.findViewById(R.id.openCkrRow).setOnClickListener(new ToolsClickListener(this, 2));
        view.findViewById(R.id.openSplitTunnelRow).setOnClickListener(new ToolsClickListener(this, 3));
        view.findViewById(R.id.openLicenseRow).setOnClickListener(new ToolsClickListener(this, 4));
        view.findViewById(R.id.resetKeysRow).setOnClickListener(new ToolsClickListener(this, 5));
        view.findViewById(R.id.setKeysRow).setOnClickListener(new ToolsClickListener(this, 6));
        TextView clickLabel = this.publicKeyLabel;
        if (clickLabel == null) {
            AppUtils.throwUninitialized("publicKeyLabel");
            throw null;
        }
        clickLabel.setOnClickListener(new ToolsClickListener(this, 7));
        TextView longClickLabel = this.publicKeyLabel;
        if (longClickLabel == null) {
            AppUtils.throwUninitialized("publicKeyLabel");
            throw null;
        }
        longClickLabel.setOnLongClickListener(new PublicKeyLongClickListener(this, 1));
        CompoundButton compoundButton = this.keepAwakeSwitch;
        if (compoundButton == null) {
            AppUtils.throwUninitialized("keepAwakeSwitch");
            throw null;
        }
        compoundButton.setOnCheckedChangeListener(new CheckedChangeListener(2, this));
        view.findViewById(R.id.keepAwakePanel).setOnClickListener(new ToolsClickListener(this, 0));
        // Fields are filled last, once the views exist and the listeners are attached.
        refreshFields();
    }

    public final void copyPublicKey() {
        // The clipboard service must exist; getClass throws a NullPointerException if it does not.
        Object systemService = requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        systemService.getClass();
        ClipboardManager clipboardManager = (ClipboardManager) systemService;
        TextView textView = this.publicKeyLabel;
        if (textView == null) {
            AppUtils.throwUninitialized("publicKeyLabel");
            throw null;
        }
        // The label text is copied exactly as shown, so an empty label copies an empty string.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("public key", textView.getText()));
        Toast.makeText(requireContext(), R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores a private key as given (reset keys, set keys). The label then shows its second half
     * rather than the running node's key.
     */
    public final void storePrivateKey(String privateKey) {
        // prefs must already be set by AppConfig.init. commit saves synchronously, so
        // refreshFields below reads the new key.
        AppConfig.prefs.edit().putString("private_key", privateKey).commit();
        this.hasEditedKey = true;
        refreshFields();
    }

    public final void refreshFields() {
        TextInputEditText textInputEditText = this.deviceNameEntry;
        if (textInputEditText == null) {
            AppUtils.throwUninitialized("deviceNameEntry");
            throw null;
        }
        AppConfig appConfig = this.config;
        if (appConfig == null) {
            AppUtils.throwUninitialized("config");
            throw null;
        }
        SharedPreferences prefs = AppConfig.prefs;
        if (prefs == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        String str = "";
        // A stored null is treated as empty, so the entry shows nothing instead of failing.
        String deviceName = prefs.getString("node_info_name", "");
        if (deviceName == null) {
            deviceName = "";
        }
        textInputEditText.setText(deviceName);
        TextView textView = this.publicKeyLabel;
        if (textView == null) {
            AppUtils.throwUninitialized("publicKeyLabel");
            throw null;
        }
        AppConfig keyConfig = this.config;
        if (keyConfig == null) {
            AppUtils.throwUninitialized("config");
            throw null;
        }
        SharedPreferences keyPrefs = AppConfig.prefs;
        if (keyPrefs == null) {
            AppUtils.throwUninitialized("prefs");
            throw null;
        }
        // A missing or null key also falls back to the empty string.
        String privateKey = keyPrefs.getString("private_key", "");
        if (privateKey != null) {
            str = privateKey;
        }
        // The public key is the second half of a full-length private key.
        textView.setText(str.length() >= 128 ? str.substring(64) : "");
    }
}
