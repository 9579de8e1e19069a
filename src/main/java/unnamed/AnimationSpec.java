/*
 * Abstract description of a slide animation. Subclasses give the distance to move a view, the edge
 * it exits by, and an animator built for a given offset.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

/**
 * How a view slides off one edge of its parent: the distance it travels, the edge it leaves by,
 * and the animator that moves it.
 */
public abstract class AnimationSpec {
    public abstract int getSize(View view, ViewGroup.MarginLayoutParams layoutParams);

    public abstract int getViewEdge();

    public abstract ViewPropertyAnimator getTranslationAnimator(View view, int offset);
}
