/*
 * Hosts the main screen: a toolbar, a bottom navigation bar and one container whose fragment is
 * swapped by showFragment. Fragments are built lazily per navigation ID and cached, and
 * showFragment records currentNavId, which updateMenuVisibility and onOptionsItemSelected later
 * read to decide which toolbar actions apply and to which fragment. On a fresh launch it opens the
 * license or main screen and, if the app is not exempt from battery optimizations, queues an
 * indefinite prompt with an action button on the shared snackbar queue. onResume and onPause pair
 * up to register and unregister the state receiver and to raise and lower the application's
 * resumed count.
 */
package com.jalrenix.yggdrasil;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.AppUtils;
import unnamed.BackPressCallback;
import unnamed.ConnectionState;
import unnamed.CustomSnackbar;
import unnamed.DismissClickListener;
import unnamed.DnsFragment;
import unnamed.CkrFragment;
import unnamed.InfoFragment;
import unnamed.LicenseFragment;
import unnamed.NavItemListener;
import unnamed.PeersFragment;
import unnamed.PublicPeersFragment;
import unnamed.Refreshable;
import unnamed.SnackbarActionListener;
import unnamed.SnackbarCallback;
import unnamed.SnackbarQueue;
import unnamed.SnackbarRecord;
import unnamed.SplitTunnelFragment;
import unnamed.StateReceiver;
import unnamed.StatusFragment;
import unnamed.Submittable;
import unnamed.ThrowHelper;
import unnamed.ToolsFragment;

public final class MainActivity extends AppCompatActivity {

    public MaterialToolbar toolbar;
    public BottomNavigationView bottomNav;

    /**
     * Fragment cache keyed by navigation item ID; an entry is added the first time an ID is shown
     * and reused on later visits, and nothing in this class removes entries.
     */
    public final LinkedHashMap<Integer, Fragment> fragments = new LinkedHashMap<>();
    /**
     * Read by updateMenuVisibility and onOptionsItemSelected to find the active screen and its
     * cached fragment.
     */
    public int currentNavId = R.id.nav_main;
    /**
     * Set to nav_main by onNewIntent when a license intent arrives.
     */
    public int defaultNavId = R.id.nav_main;
    /**
     * Both menu items stay null until onCreateOptionsMenu runs, which is why updateMenuVisibility
     * null-checks them.
     */
    public MenuItem submitItem;
    public MenuItem refreshItem;
    /**
     * Starting value only; onResume replaces it with the application's connectionState.
     */
    public ConnectionState connectionState = new ConnectionState(31, false);
    public final ArrayList stateListeners = new ArrayList<>();
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED; results go to a NavItemListener.
     */
    public final ActivityResultLauncher activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new NavItemListener(this));

    /**
     * Registered for local broadcasts in onResume and unregistered in onPause, so it only receives
     * while the activity is resumed.
     */
    public final StateReceiver stateReceiver = new StateReceiver(this);

    /**
     * Starts the VPN service with the START action, then persists enabled=true with commit(),
     * which writes synchronously so the flag is stored before this method returns.
     */
    public final void enableVpn() {
        Intent intent = new Intent(this, YggdrasilVpnService.class);
        intent.setAction("com.jalrenix.yggdrasil.YggdrasilVpnService.START");
        startService(intent);
        PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit().putBoolean("enabled", true).commit();
    }

    public final void showFragment(int navId) {
        Fragment fragment;
        // Set before anything else, so if the toolbar check below fails the current ID and the
        // fragment cache have already been updated.
        currentNavId = navId;
        if (fragments.get(navId) == null) {
            if (navId == R.id.nav_main) {
                fragment = new StatusFragment();
            } else if (navId == R.id.nav_peers) {
                fragment = new PeersFragment();
            } else if (navId == R.id.nav_dns) {
                fragment = new DnsFragment();
            } else if (navId == R.id.nav_ckr) {
                fragment = new CkrFragment();
            } else if (navId == R.id.nav_split_tunnel) {
                fragment = new SplitTunnelFragment();
            } else if (navId == R.id.nav_tools) {
                fragment = new ToolsFragment();
            } else if (navId == R.id.nav_info) {
                fragment = new InfoFragment();
            } else if (navId == R.id.nav_public_peers) {
                fragment = new PublicPeersFragment();
            } else {
                // Any ID not matched above, apart from the license ID, gets a StatusFragment that
                // is cached under that unknown ID.
                fragment = navId == R.id.nav_license ? new LicenseFragment() : new StatusFragment();
            }
            fragments.put(navId, fragment);
        } else {
            fragment = fragments.get(navId);
        }
        if (toolbar == null) {
            AppUtils.throwUninitialized("toolbar");
            throw null;
        }
        // The main screen and any unmatched ID use the app name; each other known screen gets its
        // own title string.
        toolbar.setTitle(navId == R.id.nav_main ? getString(R.string.app_name) :
                navId == R.id.nav_peers ? getString(R.string.nav_peers) :
                        navId == R.id.nav_dns ? getString(R.string.nav_dns) :
                                navId == R.id.nav_ckr ? getString(R.string.nav_ckr) :
                                        navId == R.id.nav_split_tunnel ? getString(R.string.nav_split_tunnel) :
                                                navId == R.id.nav_tools ? getString(R.string.nav_tools) :
                                                        navId == R.id.nav_info ? getString(R.string.nav_info) :
                                                                navId == R.id.nav_public_peers ? getString(R.string.nav_public_peers) :
                                                                        navId == R.id.nav_license ? getString(R.string.nav_license) :
                                                                                getString(R.string.app_name));
        // Replaces whatever is in nav_host; commit() only schedules the transaction, so the
        // fragment is not attached yet when this line returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host, fragment).commit();
        // Must run after currentNavId changes, since it decides visibility from that field.
        updateMenuVisibility();
    }

    /**
     * Worked case: on the public peers screen on a phone, the UI mode type is not television, so z
     * is true and both actions show; on any other screen, or on a TV, both are hidden.
     */
    public final void updateMenuVisibility() {
        boolean z;
        // Submit/refresh only on the public peers screen, and not on a TV
        if (currentNavId == R.id.nav_public_peers && (getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) != Configuration.UI_MODE_TYPE_TELEVISION) {
            z = true;
        } else {
            z = false;
        }
        // Still null before the options menu exists; onCreateOptionsMenu calls this method again
        // once the items are assigned.
        if (submitItem != null) {
            submitItem.setVisible(z);
        }
        if (refreshItem != null) {
            refreshItem.setVisible(z);
        }
    }

    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Toolbar and bottom bar are looked up before showFragment runs, because showFragment
        // fails when the toolbar field is unset.
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.bottomNav = findViewById(R.id.bottom_nav);
        // Runs only on first creation; on recreation from saved state this block is skipped, so
        // neither the initial screen choice nor the battery prompt repeats.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null && intent.getBooleanExtra("open_license", false)) {
                showFragment(R.id.nav_license);
            } else {
                showFragment(R.id.nav_main);
            }
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // The prompt is queued only while the app is not exempt from battery optimizations.
            if (!powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                View view = findViewById(android.R.id.content);
                String string = getString(R.string.add_to_power_exceptions);
                // Walk up to a CoordinatorLayout or the content frame, falling back to the nearest FrameLayout
                ViewGroup viewGroup = null;
                while (true) {
                    // The starting view is the content view itself, so when it is a FrameLayout
                    // the loop stops on the first pass.
                    if (view instanceof CoordinatorLayout) {
                        viewGroup = (ViewGroup) view;
                        break;
                    }
                    if (view instanceof FrameLayout) {
                        if (view.getId() == android.R.id.content) {
                            viewGroup = (ViewGroup) view;
                            break;
                        }
                        // A FrameLayout that is not the content frame is remembered as a fallback,
                        // but the climb continues in case a CoordinatorLayout or the content frame
                        // lies higher up.
                        viewGroup = (ViewGroup) view;
                    }
                    if (view != null) {
                        ViewParent parent = view.getParent();
                        // The walk ends when the parent is not a View, which happens at the top of
                        // the view hierarchy.
                        view = parent instanceof View ? (View) parent : null;
                    }
                    if (view == null) {
                        break;
                    }
                }
                if (viewGroup != null) {
                    Context context = viewGroup.getContext();
                    LayoutInflater from = LayoutInflater.from(context);
                    TypedArray obtainStyledAttributes = context.obtainStyledAttributes(CustomSnackbar.SNACKBAR_STYLE_ATTRS);
                    // When both styled attributes resolve, meaning neither is -1, the material
                    // snackbar layout is inflated; otherwise the design layout is used.
                    int resourceId = obtainStyledAttributes.getResourceId(0, -1);
                    int resourceId2 = obtainStyledAttributes.getResourceId(1, -1);
                    obtainStyledAttributes.recycle();
                    SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) from.inflate(resourceId != -1 && resourceId2 != -1 ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, viewGroup, false);
                    CustomSnackbar customSnackbar = new CustomSnackbar(context, viewGroup, snackbarContentLayout, snackbarContentLayout);
                    ((SnackbarContentLayout) customSnackbar.contentView.getChildAt(0)).getMessageView().setText(string);
                    // Indefinite: the timeout block below is skipped and timeout stays indefinite.
                    customSnackbar.duration = Snackbar.LENGTH_INDEFINITE;
                    String string2 = getString(R.string.allow);
                    SnackbarActionListener snackbarActionListener = new SnackbarActionListener(this, 5);
                    Button actionView = ((SnackbarContentLayout) customSnackbar.contentView.getChildAt(0)).getActionView();
                    // Empty action text hides the button and clears isTouchExploration; non-empty
                    // text shows the button and sets the flag, which the timeout calculation below
                    // reads.
                    if (TextUtils.isEmpty(string2)) {
                        actionView.setVisibility(View.GONE);
                        actionView.setOnClickListener(null);
                        customSnackbar.isTouchExploration = false;
                    } else {
                        customSnackbar.isTouchExploration = true;
                        actionView.setVisibility(View.VISIBLE);
                        actionView.setText(string2);
                        actionView.setOnClickListener(new DismissClickListener(1, customSnackbar, snackbarActionListener));
                    }
                    ((SnackbarContentLayout) customSnackbar.contentView.getChildAt(0)).getMessageView().setMaxLines(3);
                    SnackbarQueue snackbarQueue = SnackbarQueue.getInstance();
                    AccessibilityManager accessibilityManager = customSnackbar.accessibilityManager;
                    int timeout = Snackbar.LENGTH_INDEFINITE;
                    int duration = customSnackbar.duration;
                    if (duration != Snackbar.LENGTH_INDEFINITE) {
                        boolean z = customSnackbar.isTouchExploration;
                        // On API 29 and up the system picks the timeout, for content with icons
                        // and text, and controls when an action button exists. Below 29, an action
                        // shown with touch exploration on keeps timeout indefinite.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            timeout = accessibilityManager.getRecommendedTimeoutMillis(duration, (z ? AccessibilityManager.FLAG_CONTENT_CONTROLS : 0) | AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
                        } else if (!z || !accessibilityManager.isTouchExplorationEnabled()) {
                            timeout = duration;
                        }
                    }
                    SnackbarCallback callback = customSnackbar.callback;
                    // The queue is a shared singleton, so current and next are read and changed
                    // only while holding its lock.
                    synchronized (snackbarQueue.lock) {
                        if (snackbarQueue.isCurrent(callback)) {
                            // Already showing: just update its timeout
                            SnackbarRecord current = snackbarQueue.current;
                            current.duration = timeout;
                            // Clears the pending timeout messages tagged with this record before
                            // rescheduling, otherwise the old timeout would still fire.
                            snackbarQueue.handler.removeCallbacksAndMessages(current);
                            snackbarQueue.scheduleTimeout(snackbarQueue.current);
                        } else {
                            SnackbarRecord next = snackbarQueue.next;
                            // If this snackbar is already queued as next, only its timeout
                            // changes; otherwise a new record replaces whatever was queued next.
                            if (next != null && next.callback.get() == callback) {
                                snackbarQueue.next.duration = timeout;
                            } else {
                                snackbarQueue.next = new SnackbarRecord(timeout, callback);
                            }
                            SnackbarRecord current = snackbarQueue.current;
                            // With no current snackbar, or when cancelling it returns false, the
                            // slot is cleared and the next one is shown at once; when the cancel
                            // succeeds, showNext is not called here.
                            if (current == null || !snackbarQueue.cancelSnackbar(current, Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE)) {
                                snackbarQueue.current = null;
                                snackbarQueue.showNext();
                            }
                        }
                    }
                } else {
                    // The return means the bottom navigation listener and the back callback below
                    // are not set up on this path.
                    ThrowHelper.throwIllegalArgument("No suitable parent found from the given view. Please provide a valid view.");
                    return;
                }
            }
        }
        // Listener and back callback are attached on every creation, including recreation, unlike
        // the block above.
        BottomNavigationView navBar = this.bottomNav;
        if (navBar == null) {
            AppUtils.throwUninitialized("bottomNav");
            throw null;
        }
        navBar.setOnItemSelectedListener(new NavItemListener(this));
        // The callback is tied to this activity's lifecycle, so the dispatcher removes it when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Dereferences menu so a null argument fails here with a NullPointerException.
        menu.getClass();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        submitItem = menu.findItem(R.id.action_submit);
        refreshItem = menu.findItem(R.id.action_refresh);
        // The items now exist, so their visibility can be applied for the current screen.
        updateMenuVisibility();
        return true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        intent.getClass();
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see its extras instead of the launch
        // intent's.
        setIntent(intent);
        if (intent.getBooleanExtra("open_license", false)) {
            defaultNavId = R.id.nav_main;
            showFragment(R.id.nav_license);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getClass();
        // Submit and refresh return true even when the current fragment lacks the matching
        // interface, so the item is treated as handled; every other item goes to the superclass.
        if (item.getItemId() == R.id.action_submit) {
            Fragment fragment = fragments.get(currentNavId);
            if (fragment instanceof Submittable) {
                ((PublicPeersFragment) fragment).submit();
                return true;
            }
        } else if (item.getItemId() == R.id.action_refresh) {
            Fragment fragment2 = fragments.get(currentNavId);
            if (fragment2 instanceof Refreshable) {
                ((PublicPeersFragment) fragment2).refresh(false);
                return true;
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public final void onPause() {
        super.onPause();
        Application application = getApplication();
        application.getClass();
        GlobalApplication globalApplication = (GlobalApplication) application;
        // Decrements only above zero, so the count never goes negative even if pauses outnumber
        // resumes.
        int i = globalApplication.resumedCount;
        if (i > 0) {
            globalApplication.resumedCount = i - 1;
        }
        // Matches the registration in onResume; broadcasts sent while paused are not delivered to
        // this receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.stateReceiver);
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public final void onResume() {
        Application application = getApplication();
        application.getClass();
        // Picks up the application's connection state before the receiver starts delivering
        // updates.
        this.connectionState = ((GlobalApplication) application).connectionState;
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(this.stateReceiver, new IntentFilter("com.jalrenix.yggdrasil.YggdrasilVpnService.STATE_MESSAGE"));
        Application application2 = getApplication();
        application2.getClass();
        ((GlobalApplication) application2).resumedCount++;
    }
}
