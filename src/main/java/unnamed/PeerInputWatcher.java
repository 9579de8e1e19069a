/*
 * Checks the peer input again after every edit through PeersFragment.validatePeerUri.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.text.StringsKt;

/**
 * Validates the add/edit peer input as it is typed: the error shows on the input layout, and Save
 * is enabled only for a non-empty valid URI.
 */
public final class PeerInputWatcher implements TextWatcher {
    public final PeersFragment fragment;
    public final TextInputLayout inputLayout;
    public final Button saveButton;

    public PeerInputWatcher(PeersFragment peersFragment, TextInputLayout textInputLayout, Button button) {
        this.fragment = peersFragment;
        this.inputLayout = textInputLayout;
        this.saveButton = button;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = StringsKt.trim(String.valueOf(editable)).toString();
        String error = fragment.validatePeerUri(text);
        inputLayout.setError(error);
        // Empty text keeps Save disabled even when the validator returns no error: "" with a null
        // error still leaves it off.
        saveButton.setEnabled(error == null && text.length() > 0);
    }

    /**
     * Only the text after the change matters, so the other two callbacks do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
