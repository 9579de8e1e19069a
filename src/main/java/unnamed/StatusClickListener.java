/*
 * Handles clicks on four status screen views, picking the work by the action number fixed at
 * construction, and always works through the StatusFragment it was built with. The toggle relies
 * on the fragment's enabled flag matching the VPN at click time. It either sends STOP to
 * YggdrasilVpnService, sends an expired licence to the licence screen, or asks for VPN consent and
 * then enables.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.jalrenix.yggdrasil.MainActivity;
import com.jalrenix.yggdrasil.R;
import com.jalrenix.yggdrasil.YggdrasilVpnService;

/**
 * One listener class for four views. action 0 opens the license screen, 1 toggles the VPN, 2
 * copies the IP, and any other value copies the subnet.
 */
public final class StatusClickListener implements View.OnClickListener {

  public final int action;

  public final StatusFragment fragment;

  public StatusClickListener(StatusFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    StatusFragment statusFragment = fragment;
    switch (action) {
      case 0:
        {
          MainActivity activity2 = (MainActivity) statusFragment.requireActivity();
          // Set before showFragment, so the new default is in place when the licence screen opens.
          activity2.defaultNavId = R.id.nav_main;
          activity2.showFragment(R.id.nav_license);
          return;
        }
      case 1:
        {
          MainActivity activity2 = (MainActivity) statusFragment.requireActivity();
          // A running VPN is stopped and the saved enabled flag cleared. Otherwise an expired
          // license sends the user to the license screen instead of starting the VPN.
          boolean enabled = statusFragment.enabled;

          if (enabled) {
            Intent intent = new Intent(activity2, YggdrasilVpnService.class);
            intent.setAction("com.jalrenix.yggdrasil.YggdrasilVpnService.STOP");

            // The stop request is an intent with the STOP action, delivered to the service through
            // startService.
            activity2.startService(intent);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity2.getBaseContext());
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean("enabled", false);
            // commit writes synchronously, so the flag is persisted before the click returns.
            edit.commit();

          } else if (AppUtils.getLicenseState(activity2) instanceof ExpiredLicense) {
            // Reached only when starting; stopping never checks the licence.
            activity2.defaultNavId = R.id.nav_main;
            activity2.showFragment(R.id.nav_license);
          } else {
            // prepare returns null once VPN permission is already granted. Otherwise the returned
            // intent must be launched for user consent before enabling.
            Intent resolveIntent = VpnService.prepare(activity2);
            // The intent is logged even when it is null, so a null in the log means permission was
            // already held.
            String str = "vpnIntent = {" + resolveIntent + "}";
            Log.i("MainActivity", str);

            if (resolveIntent != null) {
              // The consent result goes to activityLauncher's callback, not back here; this click
              // ends once the intent is launched.
              activity2.activityLauncher.launch(resolveIntent);
            } else {
              activity2.enableVpn();
            }
          }
          return;
        }
      case 2:
        {
          TextView ipAddressValue = statusFragment.ipAddressValue;
          // Throws if the view has not been bound yet.
          if (ipAddressValue == null) {
            AppUtils.throwUninitialized("ipAddressValue");
            // throw null ends the branch even if throwUninitialized returned, by raising
            // NullPointerException.
            throw null;
          }
          statusFragment.copyToClipboard("ip", ipAddressValue.getText());
          return;
        }
      default:
        {
          TextView subnetValue = statusFragment.subnetValue;
          if (subnetValue == null) {
            AppUtils.throwUninitialized("subnetValue");
            throw null;
          }
          statusFragment.copyToClipboard("subnet", subnetValue.getText());
          return;
        }
    }
  }
}
