package com.telrirex.gorb.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.telrirex.gorb.R;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.fragment.PaymentPagerAdapter;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the pager tabs and every navigation drawer entry. Drawer entries compare currentTab with
 * their own number: 1 orders, 2 notifications, 3 kitchen, 4 settlements, 5 profile, 6 chef
 * notifications, 7 referrals, 8 availability, and 100 for today's menu.
 */
final class LandingActivity$7 implements View.OnClickListener {
    final LandingActivity activity;

    LandingActivity$7(LandingActivity activity) {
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
                final Intent intent = new Intent(this.activity.getApplicationContext(), WebViewLocationActivity.class);
                // Request code 400 tells the result handler that this result came from the
                // location screen, so any change to the number must be made in both places.
                this.activity.startActivityForResult(intent, 400);
                break;
            }
            case R.id.user_login_section: {
                AnalyticsTracker.sendEvent("Navigation Drawer", "Accessed Navigation Drawer", "Accessed Profile");
                final Map<String, String> stringStringMap = new HashMap<String, String>();
                stringStringMap.put("Source", "Profile");
                Analytics.trackEvent("Accessed Navigation Drawer", stringStringMap);
                // Tab 5 is the profile.
                if (this.activity.currentTab != 5) {
                    this.activity.setCurrentTab(5);
                } else {
                    new Handler().postDelayed(new LandingActivity$7$1(this), 50L);
                }
                break;
            }
            case R.id.guest_login_section: {
                this.activity.startActivity(new Intent(this.activity, Login.class));
                break;
            }
            case R.id.setting_icon: {
                AnalyticsTracker.sendEvent("Navigation Drawer", "Accessed Navigation Drawer", "Accessed Settings");
                final Map<String, String> stringStringMap2 = new HashMap<String, String>();
                stringStringMap2.put("Source", "Accessed Settings");
                Analytics.trackEvent("Accessed Navigation Drawer", stringStringMap2);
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
                final Map<String, String> stringStringMap3 = new HashMap<String, String>();
                stringStringMap3.put("Source", "Today's Menu");
                Analytics.trackEvent("Accessed Navigation Drawer", stringStringMap3);
                this.activity.titleText.setText(this.activity.getResources().getString(R.string.today_menu));
                LandingActivity.menuContainer.setVisibility(View.VISIBLE);
                LandingActivity.menuContainer.setBackgroundColor(this.activity.getResources().getColor(R.color.red_color));
                // On any tab other than 100 a new adapter is built and the tabs are loaded again.
                // When already on tab 100, the existing pages are kept and the pager just returns
                // to page 0.
                if (this.activity.currentTab != 100) {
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
                new Handler().postDelayed(new LandingActivity$7$2(this), 50L);
                break;
            }
            case R.id.my_orders: {
                AppUtils.setStatusBarColor(this.activity, this.activity.getResources().getColor(R.color.status_bar_red_color));
                AnalyticsTracker.sendEvent("Navigation Drawer", "Accessed Navigation Drawer", "My Orders");
                final Map<String, String> stringStringMap4 = new HashMap<String, String>();
                stringStringMap4.put("Source", "My Orders");
                Analytics.trackEvent("Accessed Navigation Drawer", stringStringMap4);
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
                    new Handler().postDelayed(new LandingActivity$7$3(this), 50L);
                }
                break;
            }
            case R.id.notifications: {
                AnalyticsTracker.sendEvent("Navigation Drawer", "Accessed Navigation Drawer", "Notifications");
                final Map<String, String> stringStringMap5 = new HashMap<String, String>();
                stringStringMap5.put("Source", "Notifications");
                Analytics.trackEvent("Accessed Navigation Drawer", stringStringMap5);
                if (this.activity.currentTab != 2) {
                    // The bottom bar is hidden for notifications, unlike orders and settlements.
                    this.activity.bottomBar.setVisibility(View.GONE);
                    this.activity.mainLayout.setVisibility(View.GONE);
                    this.activity.titleText.setVisibility(View.VISIBLE);
                    LandingActivity.menuContainer.setVisibility(View.VISIBLE);
                    LandingActivity.menuContainer.setBackgroundColor(this.activity.getResources().getColor(R.color.red_color));
                    this.activity.setCurrentTab(2);
                } else {
                    new Handler().postDelayed(new LandingActivity$7$5(this), 50L);
                }
                break;
            }
            case R.id.referral_code: {
                // Referrals need a signed-in user. Guests are sent to Login, and no analytics
                // event is sent for them.
                if (this.activity.userSession.isLoggedIn()) {
                    AnalyticsTracker.sendEvent("Navigation Drawer", "Accessed Navigation Drawer", "Referrals");
                    final Map<String, String> stringStringMap6 = new HashMap<String, String>();
                    stringStringMap6.put("Source", "Referrals");
                    Analytics.trackEvent("Accessed Navigation Drawer", stringStringMap6);
                    Analytics.trackEvent("Accessed Referrals");
                    if (this.activity.currentTab != 7) {
                        this.activity.bottomBar.setVisibility(View.GONE);
                        this.activity.mainLayout.setVisibility(View.GONE);
                        this.activity.titleText.setVisibility(View.VISIBLE);
                        LandingActivity.menuContainer.setVisibility(View.VISIBLE);
                        LandingActivity.menuContainer.setBackgroundColor(this.activity.getResources().getColor(R.color.red_color));
                        this.activity.setCurrentTab(7);
                    } else {
                        new Handler().postDelayed(new LandingActivity$7$4(this), 50L);
                    }
                } else {
                    this.activity.startActivity(new Intent(this.activity, Login.class));
                }
                break;
            }
            case R.id.to_cook_my_kichen: {
                AnalyticsTracker.sendEvent("Navigation Drawer", "Accessed Navigation Drawer", "My Kitchen");
                final Map<String, String> stringStringMap7 = new HashMap<String, String>();
                stringStringMap7.put("Source", "My Kitchen");
                Analytics.trackEvent("Accessed Navigation Drawer", stringStringMap7);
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
                    new Handler().postDelayed(new LandingActivity$7$7(this), 50L);
                }
                break;
            }
            case R.id.to_settlements: {
                AnalyticsTracker.sendEvent("Navigation Drawer", "Accessed Navigation Drawer", "My Settlement");
                final Map<String, String> stringStringMap8 = new HashMap<String, String>();
                stringStringMap8.put("Source", "Settlements");
                Analytics.trackEvent("Accessed Navigation Drawer", stringStringMap8);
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
                    new Handler().postDelayed(new LandingActivity$7$8(this), 50L);
                }
                break;
            }
            case R.id.chef_availability_layout: {
                AnalyticsTracker.sendEvent("Navigation Drawer", "Accessed Navigation Drawer", "My Availability");
                final Map<String, String> stringStringMap9 = new HashMap<String, String>();
                stringStringMap9.put("Source", "My Availability");
                Analytics.trackEvent("Accessed Navigation Drawer", stringStringMap9);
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
                    new Handler().postDelayed(new LandingActivity$7$9(this), 50L);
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
                    new Handler().postDelayed(new LandingActivity$7$6(this), 50L);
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
