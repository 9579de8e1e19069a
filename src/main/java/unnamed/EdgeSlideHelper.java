/*
 * Gives slide parameters for a view tied to one edge: the distance to move it, an edge constant to
 * report, and an animator that translates it by an offset. Edge 0 moves along Y, edge 1 moves
 * toward negative X, and any other value moves toward positive X.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class EdgeSlideHelper extends AnimationSpec {

    public final int edge;

    public EdgeSlideHelper(int edge) {
        super();
        this.edge = edge;
    }

    @Override
    public final int getSize(View view, ViewGroup.MarginLayoutParams layoutParams) {
        // The distance includes the margin on the matching side; for example, edge 0 with a
        // measured height of 48 and a bottomMargin of 8 gives 56.
        return switch (edge) {
            case 0 -> view.getMeasuredHeight() + layoutParams.bottomMargin;
            case 1 -> view.getMeasuredWidth() + layoutParams.leftMargin;
            default -> view.getMeasuredWidth() + layoutParams.rightMargin;
        };
    }

    @Override
    public final int getViewEdge() {
        // Maps this class's edge numbering to another one: 0 becomes 1, 1 becomes 2, and anything
        // else becomes 0.
        return switch (edge) {
            case 0 -> 1;
            case 1 -> 2;
            default -> 0;
        };
    }

    @Override
    public final ViewPropertyAnimator getTranslationAnimator(View view, int offset) {
        return switch (edge) {
            case 0 -> view.animate().translationY(offset);
            // The offset is negated for edge 1, so a positive offset moves the view left.
            case 1 -> view.animate().translationX(-offset);
            default -> view.animate().translationX(offset);
        };
    }
}
