/*
 * Handles the confirm button of a dialog that edits the peers rule list. The input text is
 * trimmed, then either replaces the rule at ruleIndex or is appended to the list. The whole list
 * is written back through AppConfig.setPeers, after which the dialog is dismissed and the fragment
 * redraws its peer list.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class AddEditRuleClickListener implements DialogInterface.OnClickListener {
  public final TextInputEditText input;
  public final boolean isEdit;
  public final PeersFragment fragment;

  public final Integer ruleIndex;

  public AddEditRuleClickListener(
      TextInputEditText input, boolean isEdit, PeersFragment peersFragment, Integer ruleIndex) {
    this.input = input;
    this.isEdit = isEdit;
    this.fragment = peersFragment;
    this.ruleIndex = ruleIndex;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    CharSequence trimmed = StringsKt.trim(String.valueOf(input.getText()));
    PeersFragment peersFragment = fragment;

    // Both branches require the fragment's config to be initialized and throw through
    // throwUninitialized otherwise.
    if (isEdit) {
      AppConfig config = peersFragment.config;
      if (config == null) {
        AppUtils.throwUninitialized("config");
        throw null;
      }

      // Because the Integer is unboxed here, edit mode needs a non-null ruleIndex.
      int ruleIndex = this.ruleIndex;
      String ruleStr = trimmed.toString();

      List rules = AppConfig.getPeers();
      // The rules are copied into a new list and written back whole through setPeers.
      ArrayList newRules = new ArrayList(rules);

      // An index outside the list saves nothing, yet the dialog still closes and the list is
      // redrawn.
      if (ruleIndex >= 0 && ruleIndex < newRules.size()) {
        String ruleToReplace = (String) newRules.get(ruleIndex);

        // An edited rule keeps the "!" prefix of the rule it replaces.
        String prefix;
        if (ruleToReplace.startsWith("!")) {
          prefix = "!";
        } else {
          prefix = "";
        }

        // Example: rules ["!a", "b"] with input " c " give "!c" for ruleIndex 0 and "c" for
        // ruleIndex 1.
        String replaceStr = prefix.concat(ruleStr);

        newRules.set(ruleIndex, replaceStr);

        AppConfig.setPeers(newRules);
      }
    } else {
      // Add mode
      AppConfig config4 = peersFragment.config;
      if (config4 == null) {
        AppUtils.throwUninitialized("config");
        throw null;
      }

      String newRuleStr = trimmed.toString();
      List currentRules = AppConfig.getPeers();
      ArrayList newList = new ArrayList(currentRules);
      newList.add(newRuleStr);

      AppConfig.setPeers(newList);
    }

    dialog.dismiss();
    peersFragment.renderConfiguredPeers();
  }
}
