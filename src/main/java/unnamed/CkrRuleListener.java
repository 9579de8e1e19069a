/*
 * A single class serves as click, checked-change and dialog-button handler for CkrFragment. It
 * forwards each event to the fragment method that matches its id, passing its index.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

/**
 * The CKR screen's handlers, told apart by id: 0 the routing switch, 1 add rule, 2 a rule's
 * enabled checkbox, 3 edit a rule, 4 remove a rule, 5 the rule dialog's Save. index is the rule's
 * position, -1 for none.
 */
public final class CkrRuleListener implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DialogInterface.OnClickListener {
    public final int id;
    public final CkrFragment fragment;
    public final int index;
    public View dialogView;

    public CkrRuleListener(CkrFragment fragment, int id, int index) {
        this.id = id;
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Any id other than 0 is treated as a rule checkbox and updates the rule at index.
        switch (this.id) {
            case 0:
                AppConfig.setRoutingEnabled(z);
                return;
            default:
                this.fragment.setRuleEnabled(this.index, z);
        }
    }

    @Override
    public final void onClick(View view) {
        // Ids 1 and 3 open the dialog; every other id, in practice 4, removes the rule at index.
        switch (this.id) {
            case 1:
                this.fragment.showRuleDialog(-1);
                return;
            case 3:
                this.fragment.showRuleDialog(this.index);
                return;
            default:
                this.fragment.removeRule(this.index);
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is not consulted, since this listener is set only as the positive
        // button. dialogView must be set before the dialog is shown, because saveRule reads its
        // fields.
        this.fragment.saveRule(this.index, this.dialogView);
    }
}
