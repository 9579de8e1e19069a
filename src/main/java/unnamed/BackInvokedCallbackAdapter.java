package unnamed;

import android.window.OnBackInvokedCallback;

import kotlin.jvm.functions.Function0;

public final class BackInvokedCallbackAdapter implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    /**
     * target's type must match kind: a Function0 for kind 0, a Runnable for any other kind, or
     * onBackInvoked throws ClassCastException.
     */
    public BackInvokedCallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public final void onBackInvoked() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((Function0) obj).invoke();
                return;
            default:
                ((Runnable) obj).run();
                return;
        }
    }
}
