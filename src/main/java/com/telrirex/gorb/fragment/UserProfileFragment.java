/*
 * Shows the signed-in user's profile inside the landing screen. onCreateView hides the host
 * toolbar and installs its own. It fills the name, description and picture from session
 * preferences, then fetchUserProfile requests the profile from the server. apiCallback moves to
 * the UI thread, parses the JSON with Gson into userProfile, and either shows the error panel or
 * calls showProfile, which saves the profile to the session and builds the tabs, tab icons and
 * collapsing title. The session's chef flag chooses the tab set and hides the edit button.
 * onResume redraws the header from the session, including a Base64 picture string.
 */
package com.telrirex.gorb.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.telrirex.gorb.R;
import com.telrirex.gorb.activity.EditProfileActivity;
import com.telrirex.gorb.activity.LandingActivity;
import com.telrirex.gorb.analytics.AnalyticsTracker;
import com.telrirex.gorb.app.AppController;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.HCUserProfile;
import com.telrirex.gorb.entities.HCUserProfileBody;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.Analytics;
import com.telrirex.gorb.utils.AppUtils;

import java.util.HashMap;

public final class UserProfileFragment extends Fragment implements View.OnClickListener {
    /**
     * Both option sets are built in onCreateView. Each caches in memory and on disk and shows a
     * default drawable while loading, on failure and for an empty URI.
     */
    public DisplayImageOptions foodImageOptions;
    public DisplayImageOptions profileImageOptions;
    LinearLayout headerLayout;
    CollapsingToolbarLayout collapsingToolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    Toolbar landingToolbar;
    View rootView;
    Activity activity;
    ImageView userImage;
    TextView nameText;
    TextView locationText;
    TextView descText;
    ImageButton editButton;
    SessionPreferences session;
    /**
     * accessToken and cookie are copied from the session by fetchUserProfile, but only when a user
     * id is stored.
     */
    String accessToken;
    String cookie;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    LinearLayout drawerContainer;
    InputMethodManager inputManager;
    Toolbar toolbar;
    View progressLayout;
    private ProgressBar progressBar;
    private TextView errorText;
    private TextView retryText;
    /**
     * Text for the fully collapsed toolbar title. It is set from the session in onCreateView and
     * onResume, and from the server body in showProfile.
     */
    String userName;
    /**
     * Taken when the fragment is constructed; onCreateView fetches it again if it is still null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * Holds the last parsed server response. It is also handed to the child tabs as a Serializable
     * argument.
     */
    HCUserProfile userProfile = null;
    /**
     * The index order matches the pager order for chef flag 0: dishes, favourite chefs, addresses,
     * stored cards, referral. setupTabIcons shifts or picks from this array for the other flags.
     */
    private int[] tabIcons = {
            R.drawable.user_dishes_selector,
            R.drawable.user_fav_chefs_selector,
            R.drawable.user_address_selector,
            R.drawable.user_stored_cards_selector,
            R.drawable.user_referral_tab_selector
    };
    /**
     * Assigned in onCreateView before the first fetch. fetchUserProfile and onResume both need it
     * set.
     */
    private ConnectivityChecker networkChecker;
    /**
     * Results may come off the UI thread, so each path posts to the activity's UI thread. activity
     * is assigned in onCreateView, and while it is null the result is dropped.
     */
    ResponseCallback apiCallback = new ResponseCallback() {
        @Override
        public void onResponse(final String response, final String HTTPCODE) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null response, or one that comes after the fragment has left its
                        // activity, is ignored, so the loading spinner stays up. Any code
                        // other than "200" shows the message parsed from the body as an error.
                        if (response != null && isAdded()) {
                            // Date fields in the JSON are read with this month/day/year, 24-hour
                            // pattern.
                            Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();
                            userProfile = gson.fromJson(response, HCUserProfile.class);
                            if (!HTTPCODE.equalsIgnoreCase("200"))
                                showLoadingOrError(true, userProfile.getMessage());
                            else showProfile();
                        }
                    }
                });
            }
        }

        // A transport failure shows the retry panel with the message and also shows it as a long
        // toast.
        @Override
        public void onError(final String message) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingOrError(true, message);
                        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    };
    /**
     * Handed to the full-screen offline dialog that fetchUserProfile and onResume show.
     */
    RefreshCallback retryCallback = new RefreshCallback() {
        @Override
        public void refresh() {

        }
    };

    /**
     * Does nothing when the session holds no userId. When online, it shows the spinner and starts
     * a GET for this user's details, and the reply arrives in apiCallback. When offline, it shows
     * the full-screen dialog instead. The retry text also calls this method.
     */
    final void fetchUserProfile() {
        HashMap<String, String> user = session.getUserDetails();
        String userId = user.get("userId");
        if (userId != null) {
            accessToken = user.get("accessToken");
            cookie = user.get("cookie");
            if (networkChecker.isConnected()) {
                showLoadingOrError(false, null);
                // getActivity() must be non-null here; the callers are onCreateView and the retry
                // tap, both while the view exists.
                Context context = getActivity().getApplicationContext();
                SessionPreferences requestSession = new SessionPreferences(context);
                String url = "https://api.example/web/api/getUserDetails?u_id=" + requestSession.getUserDetails().get("userId");
                // The task gets the callback plus the access token and user id read again from the
                // session; the URL is the only execute argument.
                new HttpRequestTask(context, null, apiCallback, "GET", requestSession.getUserDetails().get("accessToken"), requestSession.getUserDetails().get("userId")).execute(new String[]{url});
            } else {
                AppUtils.createFullScreenDialog(activity, retryCallback).show();
            }
        }
    }

    /**
     * Gives each tab an inflated custom view whose icon comes from tabIcons. It must run after
     * tabLayout.setupWithViewPager, because getTabAt returns null before that and the custom view
     * is then skipped. Flag 0 puts icon i on tab i. Flag 1 puts icons 1 to 4 on tabs 0 to 3, so
     * the address icon (index 2) lands on tab 1. Flag 2 puts only the address icon on tab 0.
     */
    final void setupTabIcons(int isChef) {
        if (isChef == 0) {
            for (int i = 0; i <= 4; i++) {
                RelativeLayout tabView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.user_profile_tab_layout_icon_view, tabLayout, false);
                if (tabView != null) {
                    ImageView tabImage = (ImageView) tabView.findViewById(R.id.user_profile_tab_icon_img);
                    tabImage.setImageResource(tabIcons[i]);
                    // The last tab hides its divider line so nothing trails after the final icon.
                    if (i == 4) {
                        View tabLine = tabView.findViewById(R.id.user_profile_tab_view);
                        if (tabLine != null)
                            tabLine.setVisibility(View.GONE);
                    }
                    if (tabLayout.getTabAt(i) != null)
                        tabLayout.getTabAt(i).setCustomView(tabView);
                }

            }
        } else if (isChef == 1) {
            for (int i = 1; i <= 4; i++) {
                RelativeLayout tabView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.user_profile_tab_layout_icon_view, tabLayout, false);
                if (tabView != null) {
                    ImageView tabImage = (ImageView) tabView.findViewById(R.id.user_profile_tab_icon_img);
                    tabImage.setImageResource(tabIcons[i]);
                    if (i == 4) {
                        View tabLine = tabView.findViewById(R.id.user_profile_tab_view);
                        if (tabLine != null)
                            tabLine.setVisibility(View.GONE);
                    }
                    if (tabLayout.getTabAt(i - 1) != null)
                        tabLayout.getTabAt(i - 1).setCustomView(tabView);
                }

            }
        } else if (isChef == 2) {
            RelativeLayout tabView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.user_profile_tab_layout_icon_view, tabLayout, false);
            if (tabView != null) {
                ImageView tabImage = (ImageView) tabView.findViewById(R.id.user_profile_tab_icon_img);
                tabImage.setImageResource(tabIcons[2]);
                View tabLine = tabView.findViewById(R.id.user_profile_tab_view);
                if (tabLine != null)
                    tabLine.setVisibility(View.GONE);
                if (tabLayout.getTabAt(0) != null)
                    tabLayout.getTabAt(0).setCustomView(tabView);
            }
        }
        // Moving to page 1 and back leaves the first page selected. With a one-page pager,
        // ViewPager clamps the first call to page 0.
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Builds the pages under the child fragment manager, so they belong to this fragment. The
     * address, favourite-chef and (for flag 0) dishes pages receive userProfile under
     * "USER_PROFILE". The page order must match the icon placement in setupTabIcons for the same
     * flag. A flag other than 0, 1 or 2 leaves the adapter empty.
     */
    private void setupViewPager(ViewPager viewPager, int isChef) {
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());

        UserAddressesFragment fragmentAddress = new UserAddressesFragment();
        Bundle addressArgs = new Bundle();
        addressArgs.putSerializable("USER_PROFILE", userProfile);
        fragmentAddress.setArguments(addressArgs);

        FavoriteChefsFragment fragmentFav = new FavoriteChefsFragment();
        Bundle favArgs = new Bundle();
        favArgs.putSerializable("USER_PROFILE", userProfile);
        fragmentFav.setArguments(favArgs);


        if (isChef == 0) {

            UserDishesFragment fragmentDish = new UserDishesFragment();
            Bundle dishArgs = new Bundle();
            dishArgs.putSerializable("USER_PROFILE", userProfile);
            fragmentDish.setArguments(dishArgs);

            StoredCardsFragment fragmentStored = new StoredCardsFragment();


            ReferralCouponsFragment fragmentReferral = new ReferralCouponsFragment();

            // The titles passed here are not displayed, because tabs get icon views from
            // setupTabIcons.
            adapter.addFragment(fragmentDish, "One");
            adapter.addFragment(fragmentFav, "Two");
            adapter.addFragment(fragmentAddress, "Three");
            adapter.addFragment(fragmentStored, "Four");
            adapter.addFragment(fragmentReferral, "Five");
        } else if (isChef == 1) {
            StoredCardsFragment fragmentStored = new StoredCardsFragment();
            ReferralCouponsFragment fragmentReferral = new ReferralCouponsFragment();

            adapter.addFragment(fragmentFav, "One");
            adapter.addFragment(fragmentAddress, "Two");
            adapter.addFragment(fragmentStored, "Three");
            adapter.addFragment(fragmentReferral, "Four");
        } else if (isChef == 2) {
            adapter.addFragment(fragmentAddress, "One");
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * Shows the picture with the given options. When a bitmap loads, it is encoded to Base64 and
     * stored in the session, which lets onResume show it without a network request. A null bitmap
     * stores nothing.
     */
    final void loadImage(final ImageView imageView, String url, final DisplayImageOptions options) {
        imageLoader.displayImage(url, imageView, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        if (bitmap != null) {
                            String bitmapStr = AppUtils.encodeBitmapToBase64(bitmap);
                            session.setProfilePicBitmap(bitmapStr);
                        }
                    }
                });
    }

    /**
     * Hides the header, pager and tabs and shows the progress area on a red toolbar. With error
     * true, it swaps the spinner for the retry and error texts; an empty message leaves the
     * previous error text in place. With error false, only the spinner shows.
     */
    private void showLoadingOrError(boolean error, String errorMessage) {
        toolbar.setBackgroundResource(R.color.red_color);
        headerLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        if (error) {
            progressBar.setVisibility(View.GONE);
            retryText.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.VISIBLE);
            if (!AppUtils.isEmpty(errorMessage))
                errorText.setText(errorMessage);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            retryText.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
        }
    }

    /**
     * When a profile was parsed, it restores the gradient toolbar, shows the content, saves name,
     * picture and description to the session, and updates the header. The tab pager is then built
     * in every case. Chefs get flag 0 with five tabs, others flag 1 with four, and flag 2 is never
     * chosen here.
     */
    private void showProfile() {
        if (userProfile != null) {
            toolbar.setBackgroundResource(R.drawable.black_tans_gradient);
            headerLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);

            HCUserProfileBody body = userProfile.getBody();
            session.saveUserProfile(body.getUser_name(), body.getUser_profile_pic(), body.getUser_desc());
            nameText.setText(body.getUser_name());
            userName = body.getUser_name();
            descText.setText(body.getUser_desc());
            // The prefix test accepts both http and https addresses. Any other value keeps the
            // picture already shown.
            if (!AppUtils.isEmpty(body.getUser_profile_pic()) && body.getUser_profile_pic().startsWith("http"))
                loadImage(userImage, body.getUser_profile_pic(), profileImageOptions);

        }

        if (session.isChefIn()) {
            setupViewPager(viewPager, 0);
            // The tabs must be created from the adapter before setupTabIcons can attach custom
            // views to them.
            tabLayout.setupWithViewPager(viewPager);
            setupTabIcons(0);
        } else {
            setupViewPager(viewPager, 1);
            tabLayout.setupWithViewPager(viewPager);
            setupTabIcons(1);
        }
        collapsingToolbar.setTitleEnabled(true);
        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.htab_appbar);
        // The scroll range is read once, on the first callback. verticalOffset runs from 0 down to
        // minus the range, so with a range of 300 an offset of -300 sums to 0 and means fully
        // collapsed. Only then is the title set, to userName or "Profile" when the name is null or
        // empty. The first offset after that clears the title once.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isCollapsed = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    if ((userName != null) && (!"".equals(userName)))
                        collapsingToolbar.setTitle(userName);
                    else collapsingToolbar.setTitle("Profile");
                    isCollapsed = true;
                } else if (isCollapsed) {
                    collapsingToolbar.setTitle("");
                    isCollapsed = false;
                }
            }
        });
        // Palette generation runs asynchronously. The listener sets fixed scrim colours and does
        // not read the generated palette.
        Palette.from(BitmapFactory.decodeResource(getResources(), R.drawable.user_default_normal)).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                collapsingToolbar.setContentScrimColor(ContextCompat.getColor(getActivity(), R.color.black_alpha_77));
                collapsingToolbar.setStatusBarScrimColor(ContextCompat.getColor(getActivity(), R.color.black_alpha_aa));
            }
        });


        // Selecting a tab moves the pager to the same position; the per-position cases take no
        // further action.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());

                switch (tab.getPosition()) {
                    case 0:
                        break;
                    case 1:

                        break;

                    case 2:
                        break;

                    case 3:
                        break;
                    case 4:
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Only the edit button reacts: it bounces and opens EditProfileActivity. When that screen
     * closes, onResume reloads the edited values from the session.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.image_profile_edit_button:
                Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
                editButton.startAnimation(myAnim);
                Intent myIntent = new Intent(getActivity(), EditProfileActivity.class);
                getActivity().startActivity(myIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Order matters. Views and networkChecker must be set before fetchUserProfile runs at the end,
     * since its error path touches the progress views. The cached session values then fill the
     * header while the request is pending.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.test_user_profile_meterial_design, container, false);
        activity = getActivity();
        AppUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.status_bar_tans_color));
        Context context = activity.getApplicationContext();
        AnalyticsTracker.sendEvent("Navigation Drawer", "Accessed Navigation Drawer", "User Profile");
        // These static LandingActivity fields must already be set by the host activity, or the
        // dereferences below fail.
        landingToolbar = LandingActivity.toolbar;
        drawerToggle = LandingActivity.drawerToggle;
        drawerLayout = LandingActivity.drawerLayout;
        drawerContainer = LandingActivity.drawerContainer;
        inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The host toolbar is hidden because this layout brings its own toolbar, which becomes the
        // support action bar.
        landingToolbar.setVisibility(View.GONE);
        toolbar = (Toolbar) rootView.findViewById(R.id.htab_toolbar);
        if (getActivity() != null && isAdded() && toolbar != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("User Profile");
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            toolbar.setNavigationIcon(R.drawable.menu_icon);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon acts only while the drawer indicator is enabled. It opens or
                // closes the shared drawer and hides the soft keyboard either way.
                if (drawerToggle.isDrawerIndicatorEnabled()) {
                    if (drawerLayout.isDrawerOpen(drawerContainer)) {
                        drawerLayout.closeDrawer(drawerContainer);
                        if (inputManager != null)
                            inputManager.hideSoftInputFromWindow(rootView.getRootView().getWindowToken(), 0);
                    } else {
                        drawerLayout.openDrawer(drawerContainer);
                        if (inputManager != null)
                            inputManager.hideSoftInputFromWindow(rootView.getRootView().getWindowToken(), 0);
                    }
                }
            }
        });
        collapsingToolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.htab_collapse_toolbar);
        headerLayout = (LinearLayout) rootView.findViewById(R.id.htab_header);
        progressLayout = rootView.findViewById(R.id.include_progress_layout);
        progressBar = (ProgressBar) progressLayout.findViewById(R.id.progress_bar);
        errorText = (TextView) progressLayout.findViewById(R.id.error_message_textview);
        retryText = (TextView) progressLayout.findViewById(R.id.tap_to_retry);
        viewPager = (ViewPager) rootView.findViewById(R.id.htab_viewpager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.htab_tabs);
        activity = getActivity();
        session = new SessionPreferences(activity);
        userImage = (ImageView) rootView.findViewById(R.id.user_image);
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.frameLayout);
        Point point = AppUtils.getScreenSize(getActivity());
        if (point != null) {
            // header height is a fixed share of the screen height
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new StaggeredGridLayoutManager.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((((double) point.y) / 2.3))));
            frameLayout.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(new StaggeredGridLayoutManager.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ((((double) point.y) / 2.3) - 60)));
            userImage.setLayoutParams(relLayoutParams);

        }
        nameText = (TextView) rootView.findViewById(R.id.txt_user_name);
        locationText = (TextView) rootView.findViewById(R.id.txt_user_location);
        descText = (TextView) rootView.findViewById(R.id.txt_user_disc);
        editButton = (ImageButton) rootView.findViewById(R.id.image_profile_edit_button);
        editButton.setOnClickListener(this);
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        foodImageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.default_food_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.default_food_image)
                .showImageOnLoading(R.drawable.default_food_image)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        profileImageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.user_default_normal)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.user_default_normal)
                .showImageOnLoading(R.drawable.user_default_normal)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // This must precede the fetchUserProfile call below, which reads it right away.
        networkChecker = ConnectivityChecker.getInstance(getActivity().getApplicationContext());
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchUserProfile();
            }
        });

        fetchUserProfile();

        // Chefs do not get the edit button; onResume repeats this check.
        if (session.isChefIn())
            editButton.setVisibility(View.GONE);
        else
            editButton.setVisibility(View.VISIBLE);
        // These session values show at once and are overwritten by showProfile when the server
        // reply arrives.
        HashMap<String, String> profile = session.getUserDetails();
        Log.d("debug", "user id " + profile.get("userId"));
        String name_text = profile.get("name");
        String profile_pic = profile.get("profilepic");
        String user_desc = profile.get("userdisc");
        nameText.setText(name_text);
        userName = name_text;
        descText.setText(user_desc);

        // Unlike showProfile, this path loads any non-empty stored value without checking for an
        // http prefix.
        if (!AppUtils.isEmpty(profile_pic)) {
            loadImage(userImage, profile_pic, profileImageOptions);
        }
        return rootView;
    }

    /**
     * Clears the bounce animation so it is not left attached to the button when the fragment
     * pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (editButton != null)
            editButton.setAnimation(null);
    }

    /**
     * Rereads name and description from the session so edits made on the edit screen show on
     * return. A stored Base64 picture is decoded and replaces the current image. The screen view
     * is then tracked, and being offline shows the full-screen dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, String> profile = session.getUserDetails();
        String name_text = profile.get("name");
        String user_desc = profile.get("userdisc");
        nameText.setText(name_text);
        userName = name_text;
        descText.setText(user_desc);
        String profileBitmapStr = profile.get("profilepicbitmap");
        if (!AppUtils.isEmpty(profileBitmapStr)) {
            Bitmap profilePicBitmap = AppUtils.decodeBase64ToBitmap(profileBitmapStr);
            userImage.setImageBitmap(profilePicBitmap);
        }
        if (session.isChefIn())
            editButton.setVisibility(View.GONE);
        else
            editButton.setVisibility(View.VISIBLE);
        Analytics.trackScreen("User Profile");
        if (!networkChecker.isConnected()) {
            AppUtils.createFullScreenDialog(activity, retryCallback).show();
        }
    }
}
