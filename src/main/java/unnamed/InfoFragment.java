/*
 * Fragment that fills three text views. Versions are set once in onViewCreated; node details come
 * from GlobalApplication.connectionState each time the fragment resumes. The state is read once
 * per resume, so the details stay fixed while the screen is visible unless showState is called
 * again.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrenix.yggdrasil.GlobalApplication;
import com.jalrenix.yggdrasil.R;

import uniffi.yggdrasil_mobile.Yggdrasil_mobileKt;

/**
 * Info screen: the app's version, the node library's version and, while the node runs, the
 * address, subnet, public key, routing entries and tree from the published connection state.
 */
public final class InfoFragment extends Fragment {
    /**
     * The three views are set in onViewCreated; showState needs nodeDetailsText, so it must not
     * run before the view exists.
     */
    public TextView appVersionText;
    public TextView nodeVersionText;
    public TextView nodeDetailsText;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_info, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.appVersionText = view.findViewById(R.id.infoAppVersion);
        this.nodeVersionText = view.findViewById(R.id.infoNodeVersion);
        this.nodeDetailsText = view.findViewById(R.id.infoNodeDetails);
        String versionName;
        try {
            // Flags 0 asks for basic package info about this app's own package.
            versionName = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version line shows an empty value instead of failing the
            // screen.
            versionName = "";
        }
        this.appVersionText.setText(getString(R.string.info_app_version, versionName));
        // Read from the node library each time the view is created.
        this.nodeVersionText.setText(getString(R.string.info_node_version, Yggdrasil_mobileKt.getVersion()));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // The cast requires the application class to be GlobalApplication.
        showState(((GlobalApplication) requireActivity().getApplication()).connectionState);
    }

    public final void showState(ConnectionState state) {
        // When not connected, only this message is shown and no other field is read.
        if (!state.connected) {
            this.nodeDetailsText.setText(R.string.info_not_running);
            return;
        }
        // One line per field, joined with newlines; routingEntries is passed in as a long format
        // argument.
        this.nodeDetailsText.setText(getString(R.string.info_address, state.ipAddress) + "\n"
                + getString(R.string.info_subnet, state.subnet) + "\n"
                + getString(R.string.info_public_key, state.publicKey) + "\n"
                + getString(R.string.info_routing_entries, state.routingEntries) + "\n"
                + getString(R.string.info_tree, state.treeJson));
    }
}
