package com.telrirex.gorb.activity;

import android.content.Intent;
import android.os.Bundle;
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

        viewPager.addOnPageChangeListener(new LandingActivity$6(this));
        cookToEatAnimation = new AlphaAnimation(1.0f, 0.0f);
        cookToEatAnimation.setDuration(300L);
        cookToEatAnimation.setAnimationListener(new LandingActivity$8(this));
        eatToCookAnimation = new AlphaAnimation(0.0f, 1.0f);
        eatToCookAnimation.setDuration(300L);
        eatToCookAnimation.setAnimationListener(new LandingActivity$9(this));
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

        View.OnClickListener navigationListener = new LandingActivity$7(this);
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
}
