/*
 * Static helpers shared by the app's UI, service and coroutine code. They build the notification
 * channels and the service and license notifications, decide the license or trial state, count
 * peers from a JSON list, tint and layer drawables, animate app bar elevation, and resume, wrap
 * and report failures of continuations. Most methods stand alone. getLicenseState needs
 * AppConfig.init before it reads prefs. Both notification builders call createNotificationChannels
 * first, so the channel exists when they post. throwUninitialized relies on trimStackTrace, and
 * getLongProperty relies on compareInts.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.PathInterpolator;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.elevation.ElevationOverlayProvider;
import com.google.android.material.motion.MotionUtils;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.jalrenix.yggdrasil.MainActivity;
import com.jalrenix.yggdrasil.R;
import com.jalrenix.yggdrasil.YggdrasilVpnService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.ExceptionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.ThreadContextKt;

import org.json.JSONArray;
import org.json.JSONObject;

import uniffi.yggdrasil_mobile.LicenseStatus;
import uniffi.yggdrasil_mobile.Yggdrasil_mobileKt;

public abstract class AppUtils {
    public static StateHolder currentHolder;
    public static final Symbol undefinedToken = new Symbol("UNDEFINED");
    public static final Symbol reusableClaimedToken = new Symbol("REUSABLE_CLAIMED");
    public static final StateHolder emptyState = new StateHolder(null, null, null);
    public static final int[] stateListAnimatorAttrs = {android.R.attr.stateListAnimator};

    public AppUtils(View view) {
        new PathInterpolator(0.1f, 0.1f, 0.0f, 1.0f);
        Context context = view.getContext();
        MotionUtils.resolveThemeDuration(context, R.attr.motionDurationMedium2, 300);
        MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort3, 150);
        MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort2, 100);
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise
     * obj.equals decides.
     */
    public static boolean equalsNullable(Object obj, Object obj2) {
        return obj == null ? obj2 == null : obj.equals(obj2);
    }

    /**
     * Returns -1, 0 or 1 by comparing rather than subtracting, so extreme values cannot overflow;
     * getLongProperty uses it to test a character against '0' (48).
     */
    public static int compareInts(int i, int i2) {
        return i < i2 ? -1 : i == i2 ? 0 : 1;
    }

    /**
     * Layers drawable2 centered over drawable at i by i2 pixels, and returns the other drawable
     * unlayered when either one is null. A -1 size falls back to drawable2's intrinsic size, then
     * to drawable's. A size larger than the base in either dimension is shrunk to fit inside it
     * while keeping the requested aspect ratio. For a 100x50 base, a 200x200 request has ratio
     * 1.0, below the base's 2.0, so it becomes 50x50. A 300x100 request has ratio 3.0, so it
     * becomes 100x33.
     */
    public static Drawable layerDrawableSized(Drawable drawable, Drawable drawable2, int i, int i2) {
        if (drawable == null) {
            return drawable2;
        }
        if (drawable2 == null) {
            return drawable;
        }
        if (i == -1) {
            i = drawable2.getIntrinsicWidth();
            if (i == -1) {
                i = drawable.getIntrinsicWidth();
            }
        }
        if (i2 == -1) {
            i2 = drawable2.getIntrinsicHeight();
            if (i2 == -1) {
                i2 = drawable.getIntrinsicHeight();
            }
        }
        if (i > drawable.getIntrinsicWidth() || i2 > drawable.getIntrinsicHeight()) {
            float f = (float) i / i2;
            if (f >= (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight()) {
                i = drawable.getIntrinsicWidth();
                i2 = (int) (i / f);
            } else {
                i2 = drawable.getIntrinsicHeight();
                i = (int) (i2 * f);
            }
        }
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable, drawable2});
        layerDrawable.setLayerSize(1, i, i2);
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }

    /**
     * Counts peers in a JSON array string that have a non-empty IP, leaving out inbound peers
     * whose URI host is local. Text that is not a JSON array gives 0. Other JSON failures, such as
     * an element that is not an object, propagate unchanged through sneakyThrow.
     */
    public static final int countNonLocalPeers(String str) {
        try {
            str.getClass();
            JSONArray peers;
            try {
                peers = new JSONArray(str);
            } catch (Exception unused) {
                return 0;
            }
            int length = peers.length();
            int count = 0;
            for (int i = 0; i < length; i++) {
                JSONObject peer = peers.getJSONObject(i);
                String ip = peer.optString("IP");
                ip.getClass();
                if (ip.length() != 0) {
                    if (peer.optBoolean("Inbound", false)) {
                        String uri = peer.optString("URI");
                        uri.getClass();
                        int hostStart = StringsKt.indexOf(uri, "://", 0, false);
                        if (hostStart >= 0) {
                            hostStart += 3;
                        } else {
                            hostStart = 0;
                        }
                        Character firstChar = (hostStart < 0 || hostStart >= uri.length()) ? null : Character.valueOf(uri.charAt(hostStart));
                        String host = null;
                        if (firstChar != null && firstChar.charValue() == '[') {
                            int bracketStart = hostStart + 1;
                            int bracketEnd = StringsKt.indexOf(uri, ']', bracketStart, false);
                            if (bracketEnd >= 0) {
                                host = uri.substring(bracketStart, bracketEnd);
                            }
                        } else {
                            int hostEnd = StringsKt.indexOf(uri, ':', hostStart, false);
                            if (hostEnd < 0) {
                                hostEnd = uri.length();
                            }
                            host = uri.substring(hostStart, hostEnd);
                        }
                        // inbound peers connecting from the local machine are not counted
                        if (host != null) {
                            if (host.equals("127.0.0.1") || host.equals("::1") || host.startsWith("127.") || host.equalsIgnoreCase("localhost")) {
                                continue;
                            }
                        }
                    }
                    count++;
                }
            }
            return count;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Index 1 gives a cut corner; 0 and every other value give a rounded one.
     */
    public static CornerTreatment createCornerTreatment(int i) {
        if (i != 0) {
            return i != 1 ? new RoundedCornerTreatment() : new CutCornerTreatment();
        }
        return new RoundedCornerTreatment();
    }

    /**
     * Builds a continuation that runs continuationInterceptorFactory with continuation as its
     * first argument and continuation2 as its completion. A BaseContinuationImpl makes its own
     * through create. Any other function is wrapped in DirectContinuation when the completion's
     * context is EmptyCoroutineContext, and in DispatchedContinuation carrying that context
     * otherwise.
     */
    public static Continuation wrapCoroutine(Continuation continuation, Continuation continuation2, Function2 continuationInterceptorFactory) {
        continuationInterceptorFactory.getClass();
        if (continuationInterceptorFactory instanceof BaseContinuationImpl) {
            return ((BaseContinuationImpl) continuationInterceptorFactory).create(continuation, continuation2);
        }
        CoroutineContext context = continuation2.getContext();
        if (context == EmptyCoroutineContext.INSTANCE) {
            return new DirectContinuation(continuation2, continuation, continuationInterceptorFactory);
        }
        return new DispatchedContinuation(continuation2, context, continuationInterceptorFactory, continuation);
    }

    /**
     * The notification opens MainActivity in a fresh task with open_license set to true, and
     * auto-cancel removes it once tapped. Request code 1 keeps its PendingIntent apart from the
     * service notification's code 0. With the same code and target, both would match one
     * PendingIntent, and FLAG_UPDATE_CURRENT would overwrite its extras.
     */
    public static final Notification buildLicenseNotification(YggdrasilVpnService yggdrasilVpnService) {
        createNotificationChannels(yggdrasilVpnService);
        Intent intent = new Intent(yggdrasilVpnService, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("open_license", true);
        int i = PendingIntent.FLAG_UPDATE_CURRENT;
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            i = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent activity = PendingIntent.getActivity(yggdrasilVpnService, 1, intent, i);
        activity.getClass();
        Notification build = new NotificationCompat.Builder(yggdrasilVpnService, "Yggdrasil License").setShowWhen(false).setContentTitle(yggdrasilVpnService.getText(R.string.license_notification_title)).setContentText(yggdrasilVpnService.getText(R.string.license_notification_text)).setSmallIcon(R.drawable.ic_tile_icon).setContentIntent(activity).setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_DEFAULT).build();
        build.getClass();
        return build;
    }

    /**
     * Registers the service channel and the license channel, with names and descriptions from
     * string resources. Channels exist only from API 26, so older versions do nothing. Creating a
     * channel whose id already exists only updates its name and description, so repeated calls
     * from the builders are harmless.
     */
    public static final void createNotificationChannels(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Object systemService = context.getSystemService(Context.NOTIFICATION_SERVICE);
            systemService.getClass();
            NotificationManager notificationManager = (NotificationManager) systemService;
            String string = context.getString(R.string.channel_name);
            string.getClass();
            String string2 = context.getString(R.string.channel_description);
            string2.getClass();
            NotificationChannel channel = AppHelpers.createServiceChannel(string);
            channel.setDescription(string2);
            notificationManager.createNotificationChannel(channel);
            NotificationChannel channel2 = AppHelpers.createLicenseChannel(context.getString(R.string.license_channel_name));
            channel2.setDescription(context.getString(R.string.license_channel_description));
            notificationManager.createNotificationChannel(channel2);
        }
    }

    public static final Notification buildServiceNotification(ContextWrapper contextWrapper, TileState tileState) {
        createNotificationChannels(contextWrapper);
        Intent intent = new Intent(contextWrapper, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int i = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            i = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent activity = PendingIntent.getActivity(contextWrapper, 0, intent, i);
        activity.getClass();
        // Title by ordinal: 1 gives tile_disabled, 2 tile_enabled and 3 tile_connected; 0 and any
        // other ordinal also give tile_disabled.
        CharSequence text = tileState.ordinal() != 1 ? tileState.ordinal() != 2 ? tileState.ordinal() != 3 ? contextWrapper.getText(R.string.tile_disabled) : contextWrapper.getText(R.string.tile_connected) : contextWrapper.getText(R.string.tile_enabled) : contextWrapper.getText(R.string.tile_disabled);
        text.getClass();
        Notification build = new NotificationCompat.Builder(contextWrapper, "Yggdrasil Service").setShowWhen(false).setContentTitle(text).setSmallIcon(R.drawable.ic_tile_icon).setContentIntent(activity).setPriority(NotificationCompat.PRIORITY_MIN).build();
        build.getClass();
        return build;
    }

    /**
     * Returns drawable unchanged when it or colorStateList is null. Calling wrap and then mutate
     * stops the tint from reaching other drawables that share the same constant state. A null mode
     * keeps the current tint mode.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode mode) {
        if (drawable == null || colorStateList == null) {
            return drawable;
        }
        Drawable mutate = DrawableCompat.wrap(drawable).mutate();
        mutate.setTintList(colorStateList);
        if (mode != null) {
            mutate.setTintMode(mode);
        }
        return mutate;
    }

    /**
     * Returns a state set containing state_checked, and returns the same array when it is already
     * present. Otherwise a copy gets it in the first 0 slot, so {pressed, 0} becomes {pressed,
     * checked}. With no 0 slot, a copy one element longer gets it at the end, so {pressed} becomes
     * {pressed, checked}.
     */
    public static int[] addCheckedState(int[] iArr) {
        int length = iArr.length;
        for (int i = 0; i < length; i++) {
            int i2 = iArr[i];
            int i3 = android.R.attr.state_checked;
            if (i2 == i3) {
                return iArr;
            }
            if (i2 == 0) {
                int[] copyOf = Arrays.copyOf(iArr, length);
                copyOf[i] = i3;
                return copyOf;
            }
        }
        int[] copyOf2 = Arrays.copyOf(iArr, length + 1);
        copyOf2[length] = android.R.attr.state_checked;
        return copyOf2;
    }

    /**
     * A ColorDrawable becomes a one-color list, and a ColorStateListDrawable (a class from API 29)
     * returns its own list. Anything else, null included, gives null.
     */
    public static ColorStateList extractColorStateList(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (drawable instanceof ColorStateListDrawable)) {
            return ((ColorStateListDrawable) drawable).getColorStateList();
        }
        return null;
    }

    /**
     * Passes th to every handler in ServiceProviders.providers, then always to the current
     * thread's uncaught-exception handler. A handler that throws does not stop the loop. Its
     * failure is reported at once: as th itself if the handler rethrew th, or otherwise as a
     * RuntimeException with th suppressed. A DiagnosticCoroutineContextException for the context
     * is attached to th before the final report, and th is reported even if attaching fails.
     */
    public static final void handleCoroutineException(CoroutineContext coroutineContext, Throwable th) {
        for (CoroutineExceptionHandler handler : (List<CoroutineExceptionHandler>) ServiceProviders.providers) {
            try {
                handler.handleException(coroutineContext, th);
            } catch (Throwable th2) {
                Throwable runtimeException;
                if (th == th2) {
                    runtimeException = th;
                } else {
                    runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", th2);
                    ExceptionsKt.addSuppressed(runtimeException, th);
                }
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, runtimeException);
            }
        }
        try {
            ExceptionsKt.addSuppressed(th, new DiagnosticCoroutineContextException(coroutineContext));
        } catch (Throwable unused) {
        }
        Thread currentThread2 = Thread.currentThread();
        currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, th);
    }

    /**
     * A ContinuationImpl yields its intercepted form, or itself when intercepted gives null; other
     * continuations come back as they are.
     */
    public static Continuation interceptedOrSelf(Continuation continuation) {
        continuation.getClass();
        ContinuationImpl continuationImpl = continuation instanceof ContinuationImpl ? (ContinuationImpl) continuation : null;
        if (continuationImpl != null) {
            Continuation intercepted = continuationImpl.intercepted();
            return intercepted != null ? intercepted : continuationImpl;
        }
        return continuation;
    }

    public static List singletonListOf(Object obj) {
        List singletonList = Collections.singletonList(obj);
        singletonList.getClass();
        return singletonList;
    }

    /**
     * A continuation that is not a DispatchedTask is resumed directly. A DispatchedTask whose
     * dispatcher is not a DispatchedMarker gets the result stored as its state and is passed to
     * dispatch with resumeMode 1. With a DispatchedMarker, the task runs on this thread's event
     * loop, which is created and stored in the thread-local on first use.
     */
    public static final void dispatchResume(Object obj, Continuation continuation) {
        if (continuation instanceof DispatchedTask) {
            DispatchedTask dispatchedTask = (DispatchedTask) continuation;
            CoroutineDispatcher coroutineDispatcher = dispatchedTask.dispatcher;
            Continuation continuation2 = dispatchedTask.delegate;
            Throwable cause = null;
            if (obj instanceof CompletedExceptionally) {
                cause = ((CompletedExceptionally) obj).cause;
            }
            // A failed result is rewrapped, so the stored state carries its cause in a
            // CompletedExceptionally.
            Object exceptionWrapper = cause == null ? obj : new CompletedExceptionally(cause, false);
            continuation2.getContext();
            if (coroutineDispatcher instanceof DispatchedMarker) {
                ThreadLocal threadLocal = EventLoopHolder.eventLoop;
                EventLoop eventLoop = (EventLoop) threadLocal.get();
                if (eventLoop == null) {
                    eventLoop = new ThreadEventLoop(Thread.currentThread());
                    threadLocal.set(eventLoop);
                }
                long j = eventLoop.useCount;
                // useCount rises by 2^32 on entry, and decrementUseCount runs on each exit below.
                // A value of at least 2^32 therefore means an outer dispatchResume on this thread
                // is still inside this block. In that case the task is queued instead of run, so
                // nested resumes do not deepen the stack.
                if (j >= 4294967296L) {
                    dispatchedTask.state = exceptionWrapper;
                    dispatchedTask.resumeMode = 1;
                    EventLoopQueue eventLoopQueue = eventLoop.queue;
                    if (eventLoopQueue == null) {
                        eventLoopQueue = new EventLoopQueue();
                        eventLoop.queue = eventLoopQueue;
                    }
                    eventLoopQueue.addLast(dispatchedTask);
                    return;
                }
                eventLoop.useCount = j + 4294967296L;
                try {
                    Job job = continuation2.getContext().get(Job.Key);
                    // A Job that is no longer active makes the continuation resume with the job's
                    // CancellationException instead of obj.
                    if (job == null || job.isActive()) {
                        Object obj2 = dispatchedTask.value;
                        CoroutineContext context = continuation2.getContext();
                        // The coroutine's thread-context elements are installed for the resume and
                        // restored in finally, even if resumeWith throws.
                        Object updateThreadContext = ThreadContextKt.updateThreadContext(context, obj2);
                        if (updateThreadContext != ThreadContextKt.NO_THREAD_ELEMENTS && continuation2 instanceof kotlin.coroutines.jvm.internal.CoroutineStackFrame && context.get(CoroutineName.Key) != null) {
                            kotlin.coroutines.jvm.internal.CoroutineStackFrame coroutineStackFrameImpl = (kotlin.coroutines.jvm.internal.CoroutineStackFrame) continuation2;
                            do {
                                coroutineStackFrameImpl = coroutineStackFrameImpl.getCallerFrame();
                            } while (coroutineStackFrameImpl != null);
                        }
                        try {
                            continuation2.resumeWith(obj);
                        } finally {
                            ThreadContextKt.restoreThreadContext(context, updateThreadContext);
                        }
                    } else {
                        CancellationException cancellationException = job.getCancellationException();
                        dispatchedTask.resumeWith(new CompletedExceptionally(cancellationException, false));
                    }
                    while (eventLoop.processUnconfined()) {
                    }
                } catch (Throwable th) {
                    // A failure in the resume or in the drain goes to the task's handleException.
                    // decrementUseCount runs even if that handler throws, so the count never stays
                    // raised.
                    try {
                        dispatchedTask.handleException(th);
                    } catch (Throwable th2) {
                        eventLoop.decrementUseCount();
                        throw th2;
                    }
                }
                eventLoop.decrementUseCount();
                return;
            }
            dispatchedTask.state = exceptionWrapper;
            dispatchedTask.resumeMode = 1;
            coroutineDispatcher.dispatch(continuation2.getContext(), dispatchedTask);
            return;
        }
        continuation.resumeWith(obj);
    }

    /**
     * Drops every frame up to and including the last one whose class is str, so the trace starts
     * at the caller. Frames [AppUtils, AppUtils, Caller, Main] become [Caller, Main]. If nothing
     * matches, i stays -1 and the whole trace is kept.
     */
    public static void trimStackTrace(RuntimeException runtimeException, String str) {
        StackTraceElement[] stackTrace = runtimeException.getStackTrace();
        int length = stackTrace.length;
        int i = -1;
        for (int i2 = 0; i2 < length; i2++) {
            if (str.equals(stackTrace[i2].getClassName())) {
                i = i2;
            }
        }
        runtimeException.setStackTrace(Arrays.copyOfRange(stackTrace, i + 1, length));
    }

    /**
     * A StateListAnimator uses the first entry that matches, in the order added. Enabled plus
     * liftable plus a third state given as a raw id animate to elevation 0. Enabled alone animates
     * to f. Both take the resource duration, while any other state, such as disabled, jumps to 0
     * at once.
     */
    public static void setElevationAnimator(AppBarLayout appBarLayout, float f) {
        int integer = appBarLayout.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
        StateListAnimator stateListAnimator = new StateListAnimator();
        stateListAnimator.addState(new int[]{android.R.attr.state_enabled, R.attr.state_liftable, -2130904223}, ObjectAnimator.ofFloat(appBarLayout, "elevation", 0.0f).setDuration(integer));
        stateListAnimator.addState(new int[]{android.R.attr.state_enabled}, ObjectAnimator.ofFloat(appBarLayout, "elevation", f).setDuration(integer));
        stateListAnimator.addState(new int[0], ObjectAnimator.ofFloat(appBarLayout, "elevation", 0.0f).setDuration(0L));
        appBarLayout.setStateListAnimator(stateListAnimator);
    }

    /**
     * Sums the elevations of all View ancestors into shapeState.translationX, so parents at 4 and
     * 2 give 6. The shape is invalidated only when the total changes. Nothing happens unless an
     * ElevationOverlayProvider exists with the theme elevation overlay enabled.
     */
    public static void updateElevation(View view, ElevationHolder elevationHolder) {
        ElevationOverlayProvider elevationSettings = elevationHolder.shapeState.stateHelper;
        if (elevationSettings == null || !elevationSettings.isThemeElevationOverlayEnabled()) {
            return;
        }
        float f = 0.0f;
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            f += ((View) parent).getElevation();
        }
        ElevationHolderState shapeState = elevationHolder.shapeState;
        if (shapeState.translationX != f) {
            shapeState.translationX = f;
            elevationHolder.invalidateShape();
        }
    }

    /**
     * A non-empty license_token that verifies against the public key derived from the stored
     * private_key gives LicenseExpiring with the license's end time. An empty or invalid token
     * falls through to the trial check, which starts at first install time. If that time cannot be
     * read, the full 20-day trial is returned.
     */
    public static AppState getLicenseState(Context context) {
        AppConfig.INSTANCE.init(context);
        SharedPreferences sharedPreferences = AppConfig.prefs;
        if (sharedPreferences == null) {
            throwUninitialized("prefs");
            throw null;
        }
        String string = sharedPreferences.getString("license_token", "");
        if (string == null) {
            string = "";
        }
        if (string.length() > 0) {
            SharedPreferences sharedPreferences2 = AppConfig.prefs;
            if (sharedPreferences2 == null) {
                throwUninitialized("prefs");
                throw null;
            }
            String string2 = sharedPreferences2.getString("private_key", "");
            LicenseStatus verifyLicense = Yggdrasil_mobileKt.verifyLicense(string, Yggdrasil_mobileKt.derivePublicKey(string2 != null ? string2 : ""));
            if (verifyLicense.getValid()) {
                return new LicenseExpiring(verifyLicense.getEndUnix());
            }
        }
        long j = 0;
        try {
            j = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception unused) {
        }
        if (j <= 0) {
            return new TrialState(20);
        }
        // time_watermark keeps the latest wall-clock time ever seen, and the larger of it and now
        // is used, so setting the clock back cannot lengthen the trial.
        SharedPreferences sharedPreferences3 = context.getSharedPreferences("license", 0);
        long currentTimeMillis = System.currentTimeMillis();
        long j2 = sharedPreferences3.getLong("time_watermark", 0L);
        if (currentTimeMillis > j2) {
            sharedPreferences3.edit().putLong("time_watermark", currentTimeMillis).apply();
        }
        long max = Math.max(currentTimeMillis, j2);
        // 1728000000 ms is 20 days at 8.64E7 ms per day. Days left are rounded up: 3.5 days after
        // install, 16.5 remain and 17 is returned. From install plus 20 days on, the result is
        // ExpiredLicense.
        long j3 = j + 1728000000;
        if (max < j3) {
            int ceil = (int) Math.ceil((j3 - max) / 8.64E7d);
            if (ceil < 1) {
                ceil = 1;
            }
            return new TrialState(ceil);
        }
        return ExpiredLicense.INSTANCE;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static final <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * An absent property, or one hidden by a SecurityException, gives defaultValue. Text that is
     * not a decimal long throws IllegalStateException, and so does a value outside
     * minValue..maxValue.
     */
    public static final long getLongProperty(String name, long defaultValue, long minValue, long maxValue) {
        String value = null;
        try {
            value = System.getProperty(name);
        } catch (SecurityException unused) {
        }
        if (value == null) {
            return defaultValue;
        }
        int length = value.length();
        Long parsed;
        done:
        {
            invalid:
            {
                if (length != 0) {
                    int index = 0;
                    char first = value.charAt(0);
                    int compareInts = compareInts(first, 48);
                    long limit = -9223372036854775807L;
                    boolean negative;
                    // A first character below '0' must be '+' or '-' with more characters after
                    // it, so "+", "-" and " 5" are rejected. Any other first character goes to the
                    // digit loop, which rejects non-digits.
                    if (compareInts < 0) {
                        negative = true;
                        if (length == 1) {
                            break invalid;
                        }
                        if (first != '+') {
                            if (first != '-') {
                                break invalid;
                            }
                            limit = Long.MIN_VALUE;
                            index = 1;
                        } else {
                            negative = false;
                            index = 1;
                        }
                    } else {
                        negative = false;
                    }
                    // digits are accumulated as a negative number so that Long.MIN_VALUE fits
                    long result = 0;
                    long multiplyLimit = -256204778801521550L;
                    while (true) {
                        if (index >= length) {
                            parsed = Long.valueOf(negative ? result : -result);
                            break done;
                        }
                        int digit = Character.digit((int) value.charAt(index), 10);
                        if (digit < 0) {
                            break;
                        }
                        // Before each multiply, a result past the initial bound tightens the bound
                        // once to limit / 10. A result still below that would overflow when
                        // multiplied by 10, so parsing stops.
                        if (result < multiplyLimit) {
                            if (multiplyLimit != -256204778801521550L) {
                                break;
                            }
                            multiplyLimit = limit / 10;
                            if (result < multiplyLimit) {
                                break;
                            }
                        }
                        long shifted = result * 10;
                        long digitValue = digit;
                        // After 18 digits of 9223372036854775808, result is -922337203685477580
                        // and shifted is -9223372036854775800. With digit 8 and a leading '-', the
                        // limit Long.MIN_VALUE allows it and the result is Long.MIN_VALUE. Without
                        // the sign, the limit -9223372036854775807 rejects it.
                        if (shifted < limit + digitValue) {
                            break;
                        }
                        result = shifted - digitValue;
                        index++;
                    }
                }
            }
            parsed = null;
        }
        if (parsed == null) {
            throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + value + '\'').toString());
        } else if (minValue <= parsed.longValue() && parsed.longValue() <= maxValue) {
            return parsed.longValue();
        } else {
            throw new IllegalStateException(("System property '" + name + "' should be in range " + minValue + ".." + maxValue + ", but is '" + parsed + '\'').toString());
        }
    }

    /**
     * Starts a NamedThread for task, naming it str unless bit 8 of i is set. The name is set
     * before start, so the thread runs under it from the beginning.
     */
    public static NamedThread startNamedThread(String str, Function0 task, int i) {
        if ((i & 8) != 0) {
            str = null;
        }
        NamedThread namedThread = new NamedThread(task);
        if (str != null) {
            namedThread.setName(str);
        }
        namedThread.start();
        return namedThread;
    }

    /**
     * Always throws, with AppUtils frames trimmed so the trace points at the code that read the
     * uninitialized property.
     */
    public static void throwUninitialized(String str) {
        kotlin.UninitializedPropertyAccessException uninitializedPropertyException = new kotlin.UninitializedPropertyAccessException("lateinit property " + str + " has not been initialized");
        trimStackTrace(uninitializedPropertyException, AppUtils.class.getName());
        throw uninitializedPropertyException;
    }
}
