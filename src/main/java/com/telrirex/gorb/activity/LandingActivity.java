package com.telrirex.gorb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.fragment.ChefAvailabilityFragment;
import com.telrirex.gorb.fragment.MyKitchenFragment;
import com.telrirex.gorb.fragment.MyOrdersFragment;
import com.telrirex.gorb.fragment.NotificationsFragment;
import com.telrirex.gorb.fragment.PaymentPagerAdapter;
import com.telrirex.gorb.fragment.ReferralFragment;
import com.telrirex.gorb.fragment.SettlementFragment;
import com.telrirex.gorb.fragment.UserProfileFragment;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The main screen: the toolbar, the navigation drawer, today's menu pager and the screens the
 * drawer opens. Tab numbers: 1 orders, 2 notifications, 3 kitchen, 4 settlements, 5 profile,
 * 6 chef notifications, 7 referrals, 8 availability, 100 today's menu.
 */
public class LandingActivity extends AppCompatActivity {

    static final int TODAY_MENU_TAB = 100;

    private static final int LOCATION_REQUEST = 400;

    // Read by the hosted fragments, which live in another package.
    public static Toolbar toolbar;
    public static Toolbar menuContainer;
    public static ActionBarDrawerToggle drawerToggle;
    public static DrawerLayout drawerLayout;
    public static LinearLayout drawerContainer;
    public static View navigationView;
    public static View defaultHeader;
    public static View todayHeader;
    public static View todaysMenuLayout;

    View todayIndicator;
    View popularIndicator;
    View starIndicator;
    ViewPager viewPager;
    FragmentManager fragmentManager;
    PagerAdapter pagerAdapter;
    View mainLayout;
    TextView titleText;
    View bottomBar;
    View kitchenLayout;
    View ordersLayout;
    View settlementsLayout;
    View availabilityLayout;
    int currentTab;
    SessionPreferences userSession;
    View cookView;
    View eatView;
    TextView taglineText;

    private Animation cookToEatAnimation;
    private Animation eatToCookAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        userSession = new SessionPreferences(this);

        toolbar = (Toolbar) findViewById(R.id.landing_toolbar);
        menuContainer = toolbar;
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerContainer = (LinearLayout) findViewById(R.id.drawer_container);
        navigationView = drawerContainer;
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        defaultHeader = findViewById(R.id.default_header);
        todayHeader = findViewById(R.id.today_header);
        mainLayout = findViewById(R.id.main_layout);
        todaysMenuLayout = mainLayout;
        todayIndicator = findViewById(R.id.today_indicator);
        popularIndicator = findViewById(R.id.popular_indicator);
        starIndicator = findViewById(R.id.star_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        titleText = (TextView) findViewById(R.id.landing_title);
        bottomBar = findViewById(R.id.bottom_bar);
        kitchenLayout = findViewById(R.id.kitchen_layout);
        ordersLayout = findViewById(R.id.orders_layout);
        settlementsLayout = findViewById(R.id.settlements_layout);
        availabilityLayout = findViewById(R.id.availability_layout);
        cookView = findViewById(R.id.cook_view);
        eatView = findViewById(R.id.eat_view);
        taglineText = (TextView) findViewById(R.id.tagline_text);

        viewPager.addOnPageChangeListener(new TabIndicatorPageListener(this));
        cookToEatAnimation = new AlphaAnimation(1.0f, 0.0f);
        cookToEatAnimation.setDuration(300L);
        cookToEatAnimation.setAnimationListener(new CookToEatAnimationListener(this));
        eatToCookAnimation = new AlphaAnimation(0.0f, 1.0f);
        eatToCookAnimation.setDuration(300L);
        eatToCookAnimation.setAnimationListener(new EatToCookAnimationListener(this));
        taglineText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cookView.getVisibility() == View.VISIBLE) {
                    cookView.startAnimation(cookToEatAnimation);
                } else {
                    cookView.startAnimation(eatToCookAnimation);
                }
            }
        });

        View.OnClickListener navigationListener = new NavigationClickListener(this);
        int[] navigationIds = {R.id.today_menu_tab, R.id.popular_chef_tab, R.id.star_chef_tab, R.id.change_location_layout,
                R.id.user_login_section, R.id.guest_login_section, R.id.setting_icon, R.id.today_menu, R.id.my_orders,
                R.id.notifications, R.id.referral_code, R.id.to_cook_my_kichen, R.id.to_settlements,
                R.id.chef_availability_layout, R.id.chef_notifications, R.id.become_home_chef};
        for (int id : navigationIds) {
            findViewById(id).setOnClickListener(navigationListener);
        }

        showDrawerHeader();
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new PaymentPagerAdapter(fragmentManager, menuContainer);
        loadTabs(this);
        handleExtras(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleExtras(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showDrawerHeader();
        showDeliveryPlace();
        Analytics.trackScreen("Landing");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOCATION_REQUEST) {
            loadTabs(this);
        }
    }

    /**
     * "trackOrder" opens My Orders; "referrals" the referrals screen (Settings); "locationChange"
     * reloads today's menu for the new location.
     */
    private void handleExtras(Intent intent) {
        if (intent.getBooleanExtra("trackOrder", false)) {
            setCurrentTab(1);
        } else if (intent.getBooleanExtra("referrals", false)) {
            setCurrentTab(7);
        } else if (intent.getBooleanExtra("locationChange", false)) {
            loadTabs(this);
        }
    }

    /**
     * Guests see the login entry, users their profile entry; the chef entries show for chefs only.
     */
    private void showDrawerHeader() {
        boolean loggedIn = userSession.isLoggedIn();
        findViewById(R.id.user_login_section).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        findViewById(R.id.guest_login_section).setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        if (loggedIn) {
            ((TextView) findViewById(R.id.drawer_user_name)).setText(userSession.getUserDetails().get("name"));
        }
        findViewById(R.id.chef_section).setVisibility(userSession.isChefIn() ? View.VISIBLE : View.GONE);
    }

    /**
     * The change-location header names the place picked on the map, once there is one.
     */
    private void showDeliveryPlace() {
        String place = userSession.getSelectedZone();
        ((TextView) findViewById(R.id.delivery_place)).setText(place.isEmpty()
                ? getString(R.string.change_location) : getString(R.string.deliver_to, place));
    }

    static void updateTabIndicator(LandingActivity activity, int position) {
        int[] tabs = {R.id.today_menu_tab, R.id.popular_chef_tab, R.id.star_chef_tab};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).setSelected(i == position);
        }
    }

    /**
     * Back to today's menu: the pager shows, the drawer screens' fragment goes.
     */
    static void resetLayout(LandingActivity activity) {
        Fragment shown = activity.fragmentManager.findFragmentById(R.id.content_frame);
        if (shown != null) {
            activity.fragmentManager.beginTransaction().remove(shown).commitAllowingStateLoss();
        }
        defaultHeader.setVisibility(View.GONE);
        todayHeader.setVisibility(View.VISIBLE);
        activity.mainLayout.setVisibility(View.VISIBLE);
        activity.titleText.setVisibility(View.GONE);
        toolbar.findViewById(R.id.img_refresh_icon).setVisibility(View.GONE);
        activity.currentTab = TODAY_MENU_TAB;
    }

    /**
     * Shows today's menu pager from its first page.
     */
    static void loadTabs(LandingActivity activity) {
        resetLayout(activity);
        activity.viewPager.setAdapter(activity.pagerAdapter);
        activity.viewPager.setCurrentItem(0);
        updateTabIndicator(activity, 0);
    }

    /**
     * Shows the drawer screen numbered tab in place of today's menu and closes the drawer.
     */
    void setCurrentTab(int tab) {
        currentTab = tab;
        Fragment fragment = newTabFragment(tab);
        if (fragment != null) {
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commitAllowingStateLoss();
        }
        mainLayout.setVisibility(View.GONE);
        defaultHeader.setVisibility(View.VISIBLE);
        todayHeader.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        // My Orders' refresh button; nothing else shows it
        toolbar.findViewById(R.id.img_refresh_icon).setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        setSupportActionBar(toolbar);
        drawerLayout.closeDrawer(navigationView);
    }

    private Fragment newTabFragment(int tab) {
        switch (tab) {
            case 1:
                return new MyOrdersFragment();
            case 2:
                return new NotificationsFragment();
            case 3:
                return new MyKitchenFragment();
            case 4:
                return new SettlementFragment();
            case 5:
                return new UserProfileFragment();
            case 6:
                Fragment chefNotifications = new NotificationsFragment();
                Bundle args = new Bundle();
                args.putString("forChef", "YES");
                chefNotifications.setArguments(args);
                return chefNotifications;
            case 7:
                return new ReferralFragment();
            case 8:
                return new ChefAvailabilityFragment();
            default:
                return null;
        }
    }

    /**
     * Keeps the three tab indicators in step with the pager, so swipes and tab clicks both end in the
     * same indicator state.
     */
    static final class TabIndicatorPageListener implements ViewPager.OnPageChangeListener {
        final LandingActivity activity;

        TabIndicatorPageListener(final LandingActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onPageScrollStateChanged(final int state) {
        }

        @Override
        public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        }

        @Override
        public final void onPageSelected(final int position) {
            switch (position) {
                default: {
                    break;
                }
                // Page 0 shows the today indicator and hides the other two.
                case 0: {
                    this.activity.todayIndicator.setVisibility(View.VISIBLE);
                    this.activity.popularIndicator.setVisibility(View.GONE);
                    this.activity.starIndicator.setVisibility(View.GONE);
                    LandingActivity.updateTabIndicator(this.activity, 0);
                    break;
                }
                case 1: {
                    this.activity.todayIndicator.setVisibility(View.GONE);
                    this.activity.popularIndicator.setVisibility(View.VISIBLE);
                    this.activity.starIndicator.setVisibility(View.GONE);
                    LandingActivity.updateTabIndicator(this.activity, 1);
                    break;
                }
                case 2: {
                    this.activity.todayIndicator.setVisibility(View.GONE);
                    this.activity.popularIndicator.setVisibility(View.GONE);
                    this.activity.starIndicator.setVisibility(View.VISIBLE);
                    LandingActivity.updateTabIndicator(this.activity, 2);
                    break;
                }
            }
        }
    }

    /**
     * Handles the pager tabs and every navigation drawer entry. Drawer entries compare currentTab with
     * their own number: 1 orders, 2 notifications, 3 kitchen, 4 settlements, 5 profile, 6 chef
     * notifications, 7 referrals, 8 availability, and 100 for today's menu.
     */
    static final class NavigationClickListener implements View.OnClickListener {
        final LandingActivity activity;

        NavigationClickListener(LandingActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(final View view) {
            switch (view.getId()) {
                default: {
                    break;
                }
                // The three pager tabs only move the pager; the indicators change in the pager's page
                // listener.
                case R.id.today_menu_tab: {
                    this.activity.viewPager.setCurrentItem(0);
                    break;
                }
                case R.id.popular_chef_tab: {
                    this.activity.viewPager.setCurrentItem(1);
                    break;
                }
                case R.id.star_chef_tab: {
                    this.activity.viewPager.setCurrentItem(2);
                    break;
                }
                case R.id.change_location_layout: {
                    // LOCATION_REQUEST tells the result handler that this result came from the
                    // location screen.
                    this.activity.startActivityForResult(new Intent(this.activity.getApplicationContext(), WebViewLocationActivity.class), LOCATION_REQUEST);
                    break;
                }
                case R.id.user_login_section: {
                    AnalyticsTracker.sendEvent("Navigation Drawer", "Accessed Navigation Drawer", "Accessed Profile");
                    final Map<String, String> eventAttributes = new HashMap<String, String>();
                    eventAttributes.put("Source", "Profile");
                    Analytics.trackEvent("Accessed Navigation Drawer", eventAttributes);
                    // Tab 5 is the profile.
                    if (this.activity.currentTab != 5) {
                        this.activity.setCurrentTab(5);
                    } else {
                        new Handler().postDelayed(new ProfileDrawerCloser(this), 50L);
                    }
                    break;
                }
                case R.id.guest_login_section: {
                    this.activity.startActivity(new Intent(this.activity, Login.class));
                    break;
                }
                case R.id.setting_icon: {
                    AnalyticsTracker.sendEvent("Navigation Drawer", "Accessed Navigation Drawer", "Accessed Settings");
                    final Map<String, String> eventAttributes = new HashMap<String, String>();
                    eventAttributes.put("Source", "Accessed Settings");
                    Analytics.trackEvent("Accessed Navigation Drawer", eventAttributes);
                    this.activity.startActivity(new Intent(this.activity, Setting.class));
                    break;
                }
                // Unlike the other entries, this one always rebuilds the layout and always closes the
                // drawer, whether or not the tab is current.
                case R.id.today_menu: {
                    AppUtils.setStatusBarColor(this.activity, this.activity.getResources().getColor(R.color.status_bar_red_color));
                    LandingActivity.defaultHeader.setVisibility(View.GONE);
                    LandingActivity.todayHeader.setVisibility(View.VISIBLE);
                    LandingActivity.menuContainer.findViewById(R.id.settlement_toggle).setVisibility(View.GONE);
                    // resetLayout runs before the visibility settings below, so those settings are the
                    // ones left standing.
                    LandingActivity.resetLayout(this.activity);
                    this.activity.mainLayout.setVisibility(View.VISIBLE);
                    this.activity.titleText.setVisibility(View.GONE);
                    this.activity.bottomBar.setVisibility(View.VISIBLE);
                    this.activity.kitchenLayout.setVisibility(View.VISIBLE);
                    this.activity.ordersLayout.setVisibility(View.VISIBLE);
                    this.activity.settlementsLayout.setVisibility(View.GONE);
                    this.activity.availabilityLayout.setVisibility(View.GONE);
                    AnalyticsTracker.sendEvent("Navigation Drawer", "Accessed Navigation Drawer", "Today's Menu");
                    final Map<String, String> eventAttributes = new HashMap<String, String>();
                    eventAttributes.put("Source", "Today's Menu");
                    Analytics.trackEvent("Accessed Navigation Drawer", eventAttributes);
                    this.activity.titleText.setText(this.activity.getResources().getString(R.string.today_menu));
                    LandingActivity.menuContainer.setVisibility(View.VISIBLE);
                    LandingActivity.menuContainer.setBackgroundColor(this.activity.getResources().getColor(R.color.red_color));
                    // On any tab other than today's menu a new adapter is built and the tabs are loaded
                    // again. When already on today's menu, the existing pages are kept and the pager just
                    // returns to page 0.
                    if (this.activity.currentTab != TODAY_MENU_TAB) {
                        this.activity.fragmentManager = this.activity.getSupportFragmentManager();
                        this.activity.pagerAdapter = new PaymentPagerAdapter(this.activity.fragmentManager, LandingActivity.menuContainer);
                        this.activity.viewPager.setAdapter(this.activity.pagerAdapter);
                        // A limit of 3 keeps the neighbouring pages alive, so switching tabs does not
                        // rebuild their fragments.
                        this.activity.viewPager.setOffscreenPageLimit(3);
                        LandingActivity.loadTabs(this.activity);
                    } else {
                        this.activity.viewPager.setCurrentItem(0);
                    }
                    // Closes the drawer 50 ms later, after the layout changes above have been made.
                    new Handler().postDelayed(new TodayMenuDrawerCloser(this), 50L);
                    break;
                }
                case R.id.my_orders: {
                    AppUtils.setStatusBarColor(this.activity, this.activity.getResources().getColor(R.color.status_bar_red_color));
                    AnalyticsTracker.sendEvent("Navigation Drawer", "Accessed Navigation Drawer", "My Orders");
                    final Map<String, String> eventAttributes = new HashMap<String, String>();
                    eventAttributes.put("Source", "My Orders");
                    Analytics.trackEvent("Accessed Navigation Drawer", eventAttributes);
                    if (this.activity.currentTab != 1) {
                        this.activity.bottomBar.setVisibility(View.VISIBLE);
                        this.activity.kitchenLayout.setVisibility(View.GONE);
                        this.activity.ordersLayout.setVisibility(View.GONE);
                        // Orders uses the availability layout inside the bottom bar.
                        this.activity.availabilityLayout.setVisibility(View.VISIBLE);
                        this.activity.settlementsLayout.setVisibility(View.GONE);
                        this.activity.mainLayout.setVisibility(View.GONE);
                        this.activity.titleText.setVisibility(View.VISIBLE);
                        LandingActivity.menuContainer.setVisibility(View.VISIBLE);
                        LandingActivity.menuContainer.setBackgroundColor(this.activity.getResources().getColor(R.color.red_color));
                        this.activity.setCurrentTab(1);
                    } else {
                        new Handler().postDelayed(new OrdersDrawerCloser(this), 50L);
                    }
                    break;
                }
                case R.id.notifications: {
                    AnalyticsTracker.sendEvent("Navigation Drawer", "Accessed Navigation Drawer", "Notifications");
                    final Map<String, String> eventAttributes = new HashMap<String, String>();
                    eventAttributes.put("Source", "Notifications");
                    Analytics.trackEvent("Accessed Navigation Drawer", eventAttributes);
                    if (this.activity.currentTab != 2) {
                        // The bottom bar is hidden for notifications, unlike orders and settlements.
                        this.activity.bottomBar.setVisibility(View.GONE);
                        this.activity.mainLayout.setVisibility(View.GONE);
                        this.activity.titleText.setVisibility(View.VISIBLE);
                        LandingActivity.menuContainer.setVisibility(View.VISIBLE);
                        LandingActivity.menuContainer.setBackgroundColor(this.activity.getResources().getColor(R.color.red_color));
                        this.activity.setCurrentTab(2);
                    } else {
                        new Handler().postDelayed(new NotificationsDrawerCloser(this), 50L);
                    }
                    break;
                }
                case R.id.referral_code: {
                    // Referrals need a signed-in user. Guests are sent to Login, and no analytics
                    // event is sent for them.
                    if (this.activity.userSession.isLoggedIn()) {
                        AnalyticsTracker.sendEvent("Navigation Drawer", "Accessed Navigation Drawer", "Referrals");
                        final Map<String, String> eventAttributes = new HashMap<String, String>();
                        eventAttributes.put("Source", "Referrals");
                        Analytics.trackEvent("Accessed Navigation Drawer", eventAttributes);
                        Analytics.trackEvent("Accessed Referrals");
                        if (this.activity.currentTab != 7) {
                            this.activity.bottomBar.setVisibility(View.GONE);
                            this.activity.mainLayout.setVisibility(View.GONE);
                            this.activity.titleText.setVisibility(View.VISIBLE);
                            LandingActivity.menuContainer.setVisibility(View.VISIBLE);
                            LandingActivity.menuContainer.setBackgroundColor(this.activity.getResources().getColor(R.color.red_color));
                            this.activity.setCurrentTab(7);
                        } else {
                            new Handler().postDelayed(new ReferralsDrawerCloser(this), 50L);
                        }
                    } else {
                        this.activity.startActivity(new Intent(this.activity, Login.class));
                    }
                    break;
                }
                case R.id.to_cook_my_kichen: {
                    AnalyticsTracker.sendEvent("Navigation Drawer", "Accessed Navigation Drawer", "My Kitchen");
                    final Map<String, String> eventAttributes = new HashMap<String, String>();
                    eventAttributes.put("Source", "My Kitchen");
                    Analytics.trackEvent("Accessed Navigation Drawer", eventAttributes);
                    Analytics.trackEvent("Accessed MyKitchen");
                    // Kitchen hides kitchenLayout, ordersLayout and availabilityLayout, but leaves
                    // bottomBar and settlementsLayout unchanged.
                    if (this.activity.currentTab != 3) {
                        LandingActivity.menuContainer.setVisibility(View.VISIBLE);
                        this.activity.mainLayout.setVisibility(View.GONE);
                        this.activity.titleText.setVisibility(View.VISIBLE);
                        this.activity.kitchenLayout.setVisibility(View.GONE);
                        this.activity.ordersLayout.setVisibility(View.GONE);
                        this.activity.availabilityLayout.setVisibility(View.GONE);
                        LandingActivity.menuContainer.setBackgroundColor(this.activity.getResources().getColor(R.color.red_color));
                        this.activity.setCurrentTab(3);
                    } else {
                        new Handler().postDelayed(new KitchenDrawerCloser(this), 50L);
                    }
                    break;
                }
                case R.id.to_settlements: {
                    AnalyticsTracker.sendEvent("Navigation Drawer", "Accessed Navigation Drawer", "My Settlement");
                    final Map<String, String> eventAttributes = new HashMap<String, String>();
                    eventAttributes.put("Source", "Settlements");
                    Analytics.trackEvent("Accessed Navigation Drawer", eventAttributes);
                    Analytics.trackEvent("Accessed My Settlements");
                    if (this.activity.currentTab != 4) {
                        LandingActivity.menuContainer.setVisibility(View.VISIBLE);
                        this.activity.mainLayout.setVisibility(View.GONE);
                        this.activity.titleText.setVisibility(View.VISIBLE);
                        LandingActivity.menuContainer.setBackgroundColor(this.activity.getResources().getColor(R.color.red_color));
                        this.activity.bottomBar.setVisibility(View.VISIBLE);
                        this.activity.kitchenLayout.setVisibility(View.GONE);
                        this.activity.ordersLayout.setVisibility(View.GONE);
                        this.activity.availabilityLayout.setVisibility(View.GONE);
                        this.activity.settlementsLayout.setVisibility(View.VISIBLE);
                        this.activity.setCurrentTab(4);
                    } else {
                        new Handler().postDelayed(new SettlementsDrawerCloser(this), 50L);
                    }
                    break;
                }
                case R.id.chef_availability_layout: {
                    AnalyticsTracker.sendEvent("Navigation Drawer", "Accessed Navigation Drawer", "My Availability");
                    final Map<String, String> eventAttributes = new HashMap<String, String>();
                    eventAttributes.put("Source", "My Availability");
                    Analytics.trackEvent("Accessed Navigation Drawer", eventAttributes);
                    Analytics.trackEvent("Accessed My Availability");
                    // Availability sets the same visibilities as settlements, including showing
                    // settlementsLayout, and differs only in tab number 8.
                    if (this.activity.currentTab != 8) {
                        LandingActivity.menuContainer.setVisibility(View.VISIBLE);
                        this.activity.mainLayout.setVisibility(View.GONE);
                        this.activity.titleText.setVisibility(View.VISIBLE);
                        LandingActivity.menuContainer.setBackgroundColor(this.activity.getResources().getColor(R.color.red_color));
                        this.activity.bottomBar.setVisibility(View.VISIBLE);
                        this.activity.kitchenLayout.setVisibility(View.GONE);
                        this.activity.ordersLayout.setVisibility(View.GONE);
                        this.activity.availabilityLayout.setVisibility(View.GONE);
                        this.activity.settlementsLayout.setVisibility(View.VISIBLE);
                        this.activity.setCurrentTab(8);
                    } else {
                        new Handler().postDelayed(new AvailabilityDrawerCloser(this), 50L);
                    }
                    break;
                }
                case R.id.chef_notifications: {
                    // Unlike the other drawer entries, this one sends no analytics event.
                    if (this.activity.currentTab != 6) {
                        this.activity.bottomBar.setVisibility(View.GONE);
                        this.activity.mainLayout.setVisibility(View.GONE);
                        this.activity.titleText.setVisibility(View.VISIBLE);
                        LandingActivity.menuContainer.setVisibility(View.VISIBLE);
                        LandingActivity.menuContainer.setBackgroundColor(this.activity.getResources().getColor(R.color.red_color));
                        this.activity.setCurrentTab(6);
                    } else {
                        new Handler().postDelayed(new ChefNotificationsDrawerCloser(this), 50L);
                    }
                    break;
                }
                // Only switches the layouts. It neither changes the tab nor closes the drawer.
                case R.id.become_home_chef: {
                    LandingActivity.menuContainer.setVisibility(View.VISIBLE);
                    this.activity.mainLayout.setVisibility(View.GONE);
                    this.activity.titleText.setVisibility(View.VISIBLE);
                    LandingActivity.menuContainer.setBackgroundColor(this.activity.getResources().getColor(R.color.red_color));
                    break;
                }
            }
        }
    }

    static final class ProfileDrawerCloser implements Runnable {
        final NavigationClickListener owner;

        ProfileDrawerCloser(final NavigationClickListener owner) {
            this.owner = owner;
        }

        /**
         * Closes the drawer after a delay when Profile is tapped and the profile tab is already
         * current.
         */
        @Override
        public final void run() {
            LandingActivity.drawerLayout.closeDrawer(LandingActivity.navigationView);
        }
    }

    static final class TodayMenuDrawerCloser implements Runnable {
        final NavigationClickListener owner;

        TodayMenuDrawerCloser(final NavigationClickListener owner) {
            this.owner = owner;
        }

        /**
         * Closes the drawer after a delay when Today's Menu is chosen, on both paths of that case.
         */
        @Override
        public final void run() {
            LandingActivity.drawerLayout.closeDrawer(LandingActivity.navigationView);
        }
    }

    static final class OrdersDrawerCloser implements Runnable {
        final NavigationClickListener owner;

        OrdersDrawerCloser(final NavigationClickListener owner) {
            this.owner = owner;
        }

        /**
         * Closes the drawer after a delay when My Orders is tapped and tab 1 is already current.
         */
        @Override
        public final void run() {
            LandingActivity.drawerLayout.closeDrawer(LandingActivity.navigationView);
        }
    }

    static final class ReferralsDrawerCloser implements Runnable {
        final NavigationClickListener owner;

        ReferralsDrawerCloser(final NavigationClickListener owner) {
            this.owner = owner;
        }

        /**
         * Closes the drawer after a delay when Referrals is tapped and tab 7 is already current.
         */
        @Override
        public final void run() {
            LandingActivity.drawerLayout.closeDrawer(LandingActivity.navigationView);
        }
    }

    static final class NotificationsDrawerCloser implements Runnable {
        final NavigationClickListener owner;

        NotificationsDrawerCloser(final NavigationClickListener owner) {
            this.owner = owner;
        }

        /**
         * Closes the drawer after a delay when Notifications is tapped and tab 2 is already current.
         */
        @Override
        public final void run() {
            LandingActivity.drawerLayout.closeDrawer(LandingActivity.navigationView);
        }
    }

    static final class ChefNotificationsDrawerCloser implements Runnable {
        final NavigationClickListener owner;

        ChefNotificationsDrawerCloser(final NavigationClickListener owner) {
            this.owner = owner;
        }

        /**
         * Closes the drawer after a delay when chef notifications are tapped and tab 6 is already
         * current.
         */
        @Override
        public final void run() {
            LandingActivity.drawerLayout.closeDrawer(LandingActivity.navigationView);
        }
    }

    static final class KitchenDrawerCloser implements Runnable {
        final NavigationClickListener owner;

        KitchenDrawerCloser(final NavigationClickListener owner) {
            this.owner = owner;
        }

        /**
         * Closes the drawer after a delay when My Kitchen is tapped and tab 3 is already current.
         */
        @Override
        public final void run() {
            LandingActivity.drawerLayout.closeDrawer(LandingActivity.navigationView);
        }
    }

    static final class SettlementsDrawerCloser implements Runnable {
        final NavigationClickListener owner;

        SettlementsDrawerCloser(final NavigationClickListener owner) {
            this.owner = owner;
        }

        /**
         * Closes the drawer after a delay when Settlements is tapped and tab 4 is already current.
         */
        @Override
        public final void run() {
            LandingActivity.drawerLayout.closeDrawer(LandingActivity.navigationView);
        }
    }

    static final class AvailabilityDrawerCloser implements Runnable {
        final NavigationClickListener owner;

        AvailabilityDrawerCloser(final NavigationClickListener owner) {
            this.owner = owner;
        }

        /**
         * Closes the drawer after a delay when availability is tapped and tab 8 is already current.
         */
        @Override
        public final void run() {
            LandingActivity.drawerLayout.closeDrawer(LandingActivity.navigationView);
        }
    }

    /**
     * Handles the end of the cook-to-eat animation: eatView fades in over 300 ms while cookView is
     * animating, and the tagline changes once that animation ends.
     */
    static final class CookToEatAnimationListener implements Animation.AnimationListener {
        final LandingActivity activity;

        CookToEatAnimationListener(LandingActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            this.activity.cookView.setVisibility(View.GONE);
            this.activity.taglineText.setText(this.activity.getString(R.string.to_eat));
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationStart(Animation animation) {
            this.activity.eatView.setVisibility(View.VISIBLE);
            // The alpha is set to 0 first so the fade always starts from fully transparent, even if an
            // earlier run left the view partly visible.
            this.activity.eatView.setAlpha(0.0f);
            this.activity.eatView.animate().translationY(0.0f).alpha(1.0f).translationY(0.0f).setDuration(300L).start();
        }
    }

    /**
     * Handles the reverse, eat-to-cook animation: eatView fades out over 300 ms, then cookView is
     * shown and the tagline changes back.
     */
    static final class EatToCookAnimationListener implements Animation.AnimationListener {
        final LandingActivity activity;

        EatToCookAnimationListener(LandingActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            this.activity.eatView.setVisibility(View.GONE);
            this.activity.cookView.setVisibility(View.VISIBLE);
            this.activity.taglineText.setText(this.activity.getString(R.string.to_cook));
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationStart(Animation animation) {
            // eatView is made visible at alpha 1 before fading out, so the fade runs in full even if
            // the view was hidden before.
            this.activity.eatView.setVisibility(View.VISIBLE);
            this.activity.eatView.setAlpha(1.0f);
            this.activity.eatView.animate().translationY(0.0f).alpha(0.0f).translationY(0.0f).setDuration(300L).start();
        }
    }
}
