/*
 * Click listener that toggles its MaterialSwitch on each click.
 */
package unnamed;

import android.view.View;

import com.google.android.material.materialswitch.MaterialSwitch;

public final class SwitchToggleListener implements View.OnClickListener {

  public final int mode;
  public final MaterialSwitch toggleSwitch;

  public SwitchToggleListener(MaterialSwitch mSwitch, int mode) {
    this.mode = mode;
    this.toggleSwitch = mSwitch;
  }

  @Override
  public final void onClick(View view) {
    // Every mode value, including unlisted ones, leads to the same toggle call.
    switch (mode) {
      case 0:
        toggleSwitch.toggle();
        return;

      case 1:
        toggleSwitch.toggle();
        return;

      default:
        toggleSwitch.toggle();
        return;
    }
  }
}
