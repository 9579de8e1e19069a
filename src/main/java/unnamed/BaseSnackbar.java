/*
 * Builds a snackbar view inside a target parent and animates it. showView attaches the view and
 * fades it in; hideView fades it out, or reports it hidden at once. Both paths report to the
 * SnackbarQueue singleton through callback, so the queue knows when a bar is shown, dismissed or
 * asked to dismiss.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.jalrenix.yggdrasil.R;

/**
 * A bar at the bottom of targetParent: contentView (the snackbar layout) holds contentLayout.
 * SnackbarQueue decides when it shows and hides; it fades in and out (SnackbarAnimatorListener).
 */
public abstract class BaseSnackbar {
    public final Context context;
    public final ViewGroup targetParent;
    public final ViewGroup contentView;
    public final SnackbarContentLayout contentLayout;
    public int duration;
    public final SnackbarCallback callback = new SnackbarCallback(this);
    public final int animationFadeInDuration = 250;
    public final int animationFadeOutDuration = 180;
    public final int contentFadeDuration = 180;
    public final TimeInterpolator contentInterpolator = new FastOutSlowInInterpolator();

    public BaseSnackbar(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentViewCallback) {
        this.context = context;
        this.targetParent = parent;
        this.contentLayout = content;
        // Looks up the theme's snackbarStyle. If the theme sets none, getResourceId yields -1 and
        // the design layout is inflated instead of the mtrl one.
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.snackbarStyle});
        int style = a.getResourceId(0, -1);
        a.recycle();
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(style != -1 ? R.layout.mtrl_layout_snackbar : R.layout.design_layout_snackbar, parent, false);
        contentView.addView(content);
    }

    public final void showView() {
        // Attaches only when the view has no parent, since adding a view that already has a parent
        // throws IllegalStateException.
        if (contentView.getParent() == null) {
            targetParent.addView(contentView);
        }
        // Starts from fully transparent so the fade-in always runs from 0 to 1, even on a view
        // left visible.
        contentView.setAlpha(0.0f);
        contentView.animate().alpha(1.0f).setDuration(animationFadeInDuration).setListener(new SnackbarAnimatorListener(this, 1)).start();
    }

    /**
     * A bar that is not on screen is taken as hidden at once.
     */
    public final void hideView(int event) {
        // A detached or non-visible bar cannot be seen fading, so it is reported hidden straight
        // away.
        if (contentView.isAttachedToWindow() && contentView.getVisibility() == View.VISIBLE) {
            contentView.animate().alpha(0.0f).setDuration(animationFadeOutDuration).setListener(new SnackbarAnimatorListener(this, 2)).start();
        } else {
            onViewHidden();
        }
    }

    public final void onViewShown() {
        SnackbarQueue.getInstance().onShown(callback);
    }

    public final void onViewHidden() {
        // Tells the queue first, then detaches the view if it still has a ViewGroup parent.
        SnackbarQueue.getInstance().onDismissed(callback);
        ViewParent parent = contentView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(contentView);
        }
    }

    public final void dispatchDismiss(int event) {
        SnackbarQueue.getInstance().dismiss(callback, event);
    }
}
