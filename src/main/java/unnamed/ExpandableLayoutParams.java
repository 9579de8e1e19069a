/*
 * LinearLayout layout params that add three per-child fields: a scroll effect, an index and an
 * interpolator. Every constructor only forwards to the matching superclass constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;

public final class ExpandableLayoutParams extends LinearLayout.LayoutParams {
    /**
     * No constructor sets this field or the two below, so they start as null, 0 and null.
     */
    public AppBarLayout.ChildScrollEffect animator;
    public int index;
    public Interpolator interpolator;

    public ExpandableLayoutParams(int width, int height) {
        super(width, height);
    }

    public ExpandableLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ExpandableLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public ExpandableLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public ExpandableLayoutParams(LinearLayout.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
