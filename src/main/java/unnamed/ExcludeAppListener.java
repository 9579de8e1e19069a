/*
 * Checkbox listener that forwards the row's package name and new checked state to
 * SplitTunnelFragment.setExcluded.
 */
package unnamed;

import android.widget.CompoundButton;

/**
 * A split tunnel row's checkbox: checked excludes the row's package from the VPN.
 */
public final class ExcludeAppListener implements CompoundButton.OnCheckedChangeListener {
    public final SplitTunnelFragment fragment;
    public final String packageName;

    public ExcludeAppListener(SplitTunnelFragment fragment, String packageName) {
        this.fragment = fragment;
        this.packageName = packageName;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Fires on every change, including setChecked calls from code; unchecking passes false.
        this.fragment.setExcluded(this.packageName, z);
    }
}
