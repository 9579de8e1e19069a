/*
 * Listens to a snackbar's show or hide animation and forwards its end to the owning snackbar:
 * phases 0 and 2 call onViewHidden, and every other phase calls onViewShown. Phase 1 also fades
 * the message and, if visible, the action view in when the animation starts, and phase 2 fades
 * them out. The three-argument constructor ignores its middle argument and behaves like the
 * two-argument one.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Selects the start and end behaviour: 0 hides without a content fade, 1 shows with a fade-in,
     * and 2 hides with a fade-out.
     */
    public final int phase;
    public final BaseSnackbar owner;

    public SnackbarAnimatorListener(BaseSnackbar snackbar, int phase) {
        this.phase = phase;
        this.owner = snackbar;
    }

    public SnackbarAnimatorListener(BaseSnackbar snackbar, int ignored, int phase) {
        this.phase = phase;
        this.owner = snackbar;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (phase) {
            case 0, 2:
                owner.onViewHidden();
                break;
            default:
                owner.onViewShown();
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (phase) {
            case 1:
                // Fade the content in, delayed so it finishes together with the slide-in
                SnackbarContentLayout contentLayout = owner.contentLayout;
                int duration = owner.animationFadeInDuration;
                int animDuration = owner.contentFadeDuration;

                // Alpha is reset to 0 first, so the fade always starts from invisible, even if an
                // earlier animation left the view opaque.
                contentLayout.getMessageView().setAlpha(0.0F);
                ViewPropertyAnimator animator = contentLayout.getMessageView()
                        .animate()
                        .alpha(1.0F)
                        .setDuration(animDuration)
                        .setInterpolator(owner.contentInterpolator);

                // For example, animationFadeInDuration 250 and contentFadeDuration 180 give a 70
                // ms delay, so the fade runs from 70 to 250 ms.
                animator.setStartDelay(duration - animDuration)
                        .start();

                // An action view that is not VISIBLE is left alone, so a snackbar without an
                // action only fades its message.
                if (contentLayout.getActionView().getVisibility() == View.VISIBLE) {
                    contentLayout.getActionView().setAlpha(0.0F);
                    contentLayout.getActionView().animate()
                            .alpha(1.0F)
                            .setDuration(animDuration)
                            .setInterpolator(owner.contentInterpolator)
                            .setStartDelay(duration - animDuration)
                            .start();
                }
                break;
            case 2:
                contentLayout = owner.contentLayout;
                int duration2 = owner.animationFadeOutDuration;

                // The fade-out starts immediately from full opacity and lasts
                // animationFadeOutDuration, with no delay.
                contentLayout.getMessageView().setAlpha(1.0F);
                animator = contentLayout.getMessageView()
                        .animate()
                        .alpha(0.0F)
                        .setDuration(duration2)
                        .setInterpolator(owner.contentInterpolator);

                animator.setStartDelay(0L)
                        .start();

                if (contentLayout.getActionView().getVisibility() == View.VISIBLE) {
                    contentLayout.getActionView().setAlpha(1.0F);
                    contentLayout.getActionView().animate()
                            .alpha(0.0F)
                            .setDuration(duration2)
                            .setInterpolator(owner.contentInterpolator)
                            .setStartDelay(0L)
                            .start();
                }
                break;
            default:
                // Phase 0 and phases outside 1 and 2 do nothing extra at start beyond the
                // adapter's default.
                super.onAnimationStart(animation);
        }
    }
}
