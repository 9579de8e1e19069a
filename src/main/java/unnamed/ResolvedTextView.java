/*
 * When a text appearance is applied, also applies that appearance's line height, unless the theme
 * sets textAppearanceLineHeightEnabled to false. resolveDimension tries the candidate attributes
 * in order and follows theme attribute references. setTextAppearance applies the first
 * non-negative size it finds.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.resources.MaterialAttributes;

import com.jalrenix.yggdrasil.R;

public final class ResolvedTextView extends AppCompatTextView {
    /**
     * Returns the first non-negative pixel size among the given indices, or -1 if there is none. An
     * attribute reference is looked up through the current theme instead of read directly.
     */
    public static int resolveDimension(Context context, TypedArray typedArray, int... iArr) {
        int i;
        int i2 = -1;
        for (int i3 : iArr) {
            if (i2 >= 0) {
                break;
            }
            TypedValue typedValue = new TypedValue();
            // A value that refers to a theme attribute is resolved through the current theme in a
            // one-entry styled array, which is recycled at once.
            if (!typedArray.getValue(i3, typedValue) || typedValue.type != TypedValue.TYPE_ATTRIBUTE) {
                i = typedArray.getDimensionPixelSize(i3, -1);
            } else {
                TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                i = obtainStyledAttributes.getDimensionPixelSize(0, -1);
                obtainStyledAttributes.recycle();
            }
            i2 = i;
        }
        return i2;
    }

    @Override // android.widget.TextView
    public final void setTextAppearance(Context context, int i) {
        super.setTextAppearance(context, i);
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(i, R.styleable.MaterialTextAppearance);
            // android:lineHeight is tried before lineHeight, so it wins when both are set. With
            // neither, -1 comes back and the line height is left unchanged.
            int resolveDimension = resolveDimension(getContext(), obtainStyledAttributes, R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);
            obtainStyledAttributes.recycle();
            if (resolveDimension >= 0) {
                setLineHeight(resolveDimension);
            }
        }
    }

    public ResolvedTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
