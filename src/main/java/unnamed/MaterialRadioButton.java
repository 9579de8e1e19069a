/*
 * Radio button that can tint its button with colours taken from the theme.
 * setUseMaterialThemeColors installs or clears that tint; the colour list is built on first use
 * and then cached. onAttachedToWindow applies the tint again when the flag is on and no tint is
 * currently set.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.jalrenix.yggdrasil.R;

public final class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * Four state rows, matched in order: enabled and checked, enabled and unchecked, disabled and
     * checked, disabled and unchecked. A ColorStateList picks the first row the view's state
     * satisfies.
     */
    public static final int[][] STATE_LIST = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialTintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            // Each colour is a theme colour laid over the surface colour at the given alpha: the
            // full activated colour when checked, on-surface at 0.54 when enabled but unchecked,
            // and on-surface at 0.38 for both disabled rows.
            this.materialTintList = new ColorStateList(STATE_LIST, new int[]{MaterialColors.layer(colorSurface, colorControlActivated, 1.0f), MaterialColors.layer(colorSurface, colorOnSurface, 0.54f), MaterialColors.layer(colorSurface, colorOnSurface, 0.38f), MaterialColors.layer(colorSurface, colorOnSurface, 0.38f)});
        }
        // Because the list is cached, later theme changes are not picked up once it has been
        // built.
        return this.materialTintList;
    }

    @Override // android.widget.TextView, android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tint is filled in only when none exists, so a tint set some other way is not
        // overwritten.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean enabled) {
        this.useMaterialThemeColors = enabled;
        if (enabled) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }

    public MaterialRadioButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
