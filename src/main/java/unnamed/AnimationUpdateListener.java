/*
 * Links a value animator to the host delegate's end icon, copying each frame's animated value into
 * the icon's alpha.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Fades the dropdown's end icon with the animated value.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DropdownMenuEndIconDelegate host;
    public final int id;

    public AnimationUpdateListener(DropdownMenuEndIconDelegate host, int id) {
        this.host = host;
        this.id = id;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator, such as one from ValueAnimator.ofFloat; any
        // other value type throws ClassCastException.
        host.endIconView.setAlpha((Float) animation.getAnimatedValue());
    }
}
