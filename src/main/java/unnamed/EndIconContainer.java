/*
 * Holder that pairs a TextInputLayout with its end icon view; EndIconDelegate reads both when it
 * is built.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The end of a text field: its TextInputLayout and the end icon view that a delegate drives.
 */
public class EndIconContainer {
    public final TextInputLayout textInputLayout;
    public final View endIconView;

    public EndIconContainer(TextInputLayout textInputLayout, View endIconView) {
        this.textInputLayout = textInputLayout;
        this.endIconView = endIconView;
    }

    /**
     * The context comes from the layout, not from the icon view.
     */
    public Context getContext() {
        return textInputLayout.getContext();
    }
}
