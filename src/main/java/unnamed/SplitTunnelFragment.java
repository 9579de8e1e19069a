/*
 * Lists installed apps with one checkbox each and keeps the excluded package set in the default
 * shared preferences. onViewCreated opens the preferences and a single-thread executor. onResume
 * rebuilds every row from the package manager and the stored set. Each checkbox change goes
 * through setExcluded, which reads the whole set, changes it and writes it back. The executor must
 * exist before onResume queues icon loads, and onDestroyView shuts it down.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.jalrenix.yggdrasil.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Split tunnel screen: the installed apps other than this one, each with its icon (loaded off the
 * main thread by AppIconLoader) and a checkbox that adds or removes its package in the
 * excluded_apps set that YggdrasilVpnService disallows on the VPN interface.
 */
public final class SplitTunnelFragment extends Fragment {
    public SharedPreferences preferences;
    public ExecutorService iconExecutor;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_split_tunnel, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // With one thread, icons load one at a time in the order their rows were added.
        this.iconExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Rows are built here, after the view state is restored, so each box shows the stored choice.
     */
    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        PackageManager pm = requireContext().getPackageManager();
        String self = requireContext().getPackageName();
        List<ApplicationInfo> apps = new ArrayList<>();
        // Flag 0 asks for no extra metadata. This app's own package is skipped, so it never gets a
        // row.
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (!info.packageName.equals(self)) {
                apps.add(info);
            }
        }
        // Sorted by label, then package.
        Collections.sort(apps, (a, b) -> {
            // Labels are compared ignoring case, and two apps with the same label fall back to
            // package name order. Example: "maps" sorts before "Notes", and two apps labelled
            // "Camera" are ordered by package.
            int c = String.valueOf(a.loadLabel(pm)).compareToIgnoreCase(String.valueOf(b.loadLabel(pm)));
            return c != 0 ? c : a.packageName.compareTo(b.packageName);
        });
        Set<String> excluded = getExcludedApps();
        LinearLayout list = requireView().findViewById(R.id.splitTunnelAppList);
        // Clears the rows from an earlier resume, so coming back to the screen does not duplicate
        // the list.
        list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        for (ApplicationInfo info : apps) {
            View row = inflater.inflate(R.layout.split_tunnel_app, list, false);
            ((TextView) row.findViewById(R.id.appLabel)).setText(info.loadLabel(pm));
            ((TextView) row.findViewById(R.id.appPackage)).setText(info.packageName);
            CheckBox checkBox = row.findViewById(R.id.appExcluded);
            // The box is checked before the listener is attached, so showing the stored state
            // writes nothing back.
            checkBox.setChecked(excluded.contains(info.packageName));
            checkBox.setOnCheckedChangeListener(new ExcludeAppListener(this, info.packageName));
            ImageView icon = row.findViewById(R.id.appIcon);
            // The tag records which package this icon view was made for.
            icon.setTag(info.packageName);
            list.addView(row);
            // Started once the row is attached, so the loader's View.post reaches it.
            this.iconExecutor.execute(new AppIconLoader(requireContext().getApplicationContext(), info.packageName, icon)::invoke);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Icons already queued still load; their views are simply no longer shown.
        this.iconExecutor.shutdown();
    }

    public final Set<String> getExcludedApps() {
        // getStringSet's result must not be modified, so it is copied into a new HashSet. When
        // nothing is stored yet, the set starts empty.
        return new HashSet<>(this.preferences.getStringSet("excluded_apps", Collections.emptySet()));
    }

    /**
     * Adding a package already present, or removing one that is absent, leaves the set unchanged
     * but still writes it.
     */
    public final void setExcluded(String packageName, boolean exclude) {
        Set<String> excluded = getExcludedApps();
        if (exclude) {
            excluded.add(packageName);
        } else {
            excluded.remove(packageName);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next getExcludedApps already sees the change.
        this.preferences.edit().putStringSet("excluded_apps", excluded).apply();
    }
}
