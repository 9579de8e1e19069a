/*
 * When the animation it is attached to ends, starts the host delegate's openAnimator, so that
 * animation is always followed by the fade back in.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the end icon has faded out, fades it back in.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final DropdownMenuEndIconDelegate host;
    public final int id;

    public AnimationEndListener(DropdownMenuEndIconDelegate host, int id) {
        this.host = host;
        this.id = id;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        host.openAnimator.start();
    }
}
