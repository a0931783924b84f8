/*
 * Shows a month calendar in which a chef marks days and a meal choice, loading the current state
 * from the server and posting changes back. onCreateView wires the shared toolbar and the views,
 * then calls loadAvailability, which posts with LoadCallback. LoadCallback and SaveCallback move
 * each result onto the UI thread through a runnable. LoadSuccessRunnable parses the reply with
 * Gson, sets the time zone and mCalendar, builds the CalendarAdapter and only then attaches the
 * month buttons. SaveClickListener sends the adapter's selected dates, and SaveSuccessRunnable
 * merges them into unavailableDates. All of these share the fragment's fields, and calendarAdapter
 * and mCalendar are set only by a successful load.
 */
package com.telrirex.gorb.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telrirex.gorb.R;
import com.telrirex.gorb.activity.LandingActivity;
import com.telrirex.gorb.adapters.CalendarAdapter;
import com.telrirex.gorb.callbacks.RefreshCallback;
import com.telrirex.gorb.connectivity.ConnectivityChecker;
import com.telrirex.gorb.entities.ChefAvailability;
import com.telrirex.gorb.entities.chefavailability.ChefAvailabilityBody;
import com.telrirex.gorb.entities.chefavailability.ChefAvailabilityResponse;
import com.telrirex.gorb.entities.chefavailability.StoreChefAvailabilityRequest;
import com.telrirex.gorb.entities.chefavailability.StoreChefAvailabilityRequestBody;
import com.telrirex.gorb.network.HttpRequestTask;
import com.telrirex.gorb.network.ResponseCallback;
import com.telrirex.gorb.prefs.SessionPreferences;
import com.telrirex.gorb.utils.AppUtils;
import com.telrirex.gorb.utils.JsonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Nested listeners, callbacks and runnables each hold this same fragment and reach its
 * package-private fields directly.
 */
public final class ChefAvailabilityFragment extends Fragment {

    LinearLayout selectionView;

    TextView saveButton;

    ImageView cartIcon;

    TextView cartCountView;

    Toolbar toolbar;

    RelativeLayout noAvailabilityView;

    RelativeLayout contentView;

    View progressLayout;

    private ProgressBar progressBar;

    private TextView errorMessageView;

    private TextView retryTextView;

    ImageView prevMonthButton;

    ImageView nextMonthButton;

    GridView calendarGrid;

    TextView monthView;

    TextView titleView;

    // Member variables.
    CalendarAdapter calendarAdapter;
    /**
     * Month currently shown. The month buttons change it in place, and it is the same object
     * handed to the adapter at load.
     */
    Calendar mCalendar;
    /**
     * Year of the server's current date, recorded at load. It is the year half of the floor that
     * stops backward navigation.
     */
    int currentYear;
    /**
     * Zero-based month of the server's current date, recorded at load. The previous-month button
     * stops one month before it.
     */
    int currentMonth;
    Activity activity;
    ConnectivityChecker connectivityChecker;
    SessionPreferences userPrefs;
    HashMap<String, String> userData;

    /**
     * Built on the first save that passes the checks, then reused and only dismissed, not
     * recreated, on later saves.
     */
    Dialog progressDialog = null;
    ResponseCallback saveCallback = new SaveCallback(this);
    ChefAvailabilityBody chefAvailabilityBody = null;
    private RefreshCallback retryCallback = new RetryDialogListener(this);
    private ResponseCallback loadCallback = new LoadCallback(this);
    String currentDate = null;
    String dateText = null;
    /**
     * Zone name from the last load response, read by parseDate.
     */
    String timeZone = null;
    private View rootView;
    /**
     * Starts empty, is replaced by the server's list on each successful load, and is changed in
     * place after each successful save.
     */
    ArrayList<ChefAvailability> unavailableDates = new ArrayList<ChefAvailability>();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_my_availability_view, container, false);
        activity = getActivity();
        AppUtils.setStatusBarColor(activity,this.getResources().getColor(R.color.status_bar_red_color));
        // The toolbar belongs to LandingActivity, so the fragment only changes its title, colour
        // and widget visibility, and onResume shows it again.
        toolbar = LandingActivity.toolbar;
        connectivityChecker = ConnectivityChecker.getInstance(activity);
        userPrefs = new SessionPreferences(getContext());
        cartIcon = (ImageView) toolbar.findViewById(R.id.img_cart);
        cartCountView = (TextView) toolbar.findViewById(R.id.txt_cart_count);
        LinearLayout mapFilterContainer = (LinearLayout) toolbar.findViewById(R.id.map_search_filter_container);
        titleView = (TextView) toolbar.findViewById(R.id.txt_tool_title);
        titleView.setText(getActivity().getResources().getString(R.string.my_availability));
        if (activity != null)
            toolbar.setBackgroundColor(activity.getResources().getColor(R.color.red_color));
        selectionView = (LinearLayout)rootView.findViewById(R.id.lunch_dinner_selection_view);
        saveButton = (TextView)rootView.findViewById(R.id.btn_save_availability);
        noAvailabilityView = (RelativeLayout)rootView.findViewById(R.id.no_availability);
        contentView = (RelativeLayout)rootView.findViewById(R.id.content_view);
        progressLayout = rootView.findViewById(R.id.include_progress_layout);
        progressBar = (ProgressBar)progressLayout.findViewById(R.id.progress_bar);
        errorMessageView = (TextView)progressLayout.findViewById(R.id.error_message_textview);
        retryTextView = (TextView)progressLayout.findViewById(R.id.tap_to_retry);
        // These toolbar widgets serve other screens and are hidden on this one.
        mapFilterContainer.setVisibility(View.GONE);
        cartCountView.setVisibility(View.GONE);
        cartIcon.setVisibility(View.GONE);
        prevMonthButton = (ImageView)rootView.findViewById(R.id.ib_prev);
        nextMonthButton = (ImageView)rootView.findViewById(R.id.Ib_next);
        calendarGrid = (GridView)rootView.findViewById(R.id.gv_calendar);
        monthView = (TextView)rootView.findViewById(R.id.tv_month);
        // Listeners are attached before the first load so a failed load can be retried from the
        // progress layout.
        retryTextView.setOnClickListener(new RetryClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        // Starts the network load at once. The calendar stays hidden until LoadSuccessRunnable
        // shows the content view.
        loadAvailability();
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Makes the shared toolbar visible again after returning to this screen.
        if (toolbar != null)
            toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Parse the given date text and return a calendar instance.
     */
    final Calendar parseDate(String dateTextToParse) {
        // If the text cannot be parsed, the exception is only printed and the calendar keeps the
        // current instant from getInstance.
        Calendar calendar = Calendar.getInstance();
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        // The zone comes from the last load response; without one the calendar uses UTC.
        TimeZone zone = TimeZone.getTimeZone(AppUtils.isEmpty(timeZone) ? "UTC" : timeZone);
        sdf.setTimeZone(zone);
        try {
            calendar.setTime(sdf.parse(dateTextToParse));
        }
        catch (ParseException parseException)
        {
            parseException.printStackTrace();
        }
        // Setting the same zone on the calendar makes YEAR and MONTH read in that zone. A day
        // parsed as midnight there then stays on that day instead of shifting to the device's
        // zone.
        calendar.setTimeZone(zone);
        return calendar;
    }


    /**
     * Toggle visibilities of views according to the state.
     * @param error flag to show whether error or not.
     * @param message error message.
     */
    final void showState(boolean error, String message) {
        // Every call hides the data views and shows the progress layout. Only the spinner-or-retry
        // half changes with the flag.
        noAvailabilityView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        if (error) {
            progressBar.setVisibility(View.GONE);
            retryTextView.setVisibility(View.VISIBLE);
            // With an empty message the error text view keeps whatever text and visibility it had
            // from an earlier call.
            if (!AppUtils.isEmpty(message)) {
                errorMessageView.setText(message);
                errorMessageView.setVisibility(View.VISIBLE);
            }
        } else {
            retryTextView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            errorMessageView.setVisibility(View.GONE);
        }
    }

    final void loadAvailability() {
        // Without a connection nothing is sent. The full-screen dialog gets retryCallback, whose
        // refresh calls this method again.
        if (connectivityChecker != null && connectivityChecker.isConnected())
        {
            userData = userPrefs.getUserDetails();
            if (userData != null) {
                String uid = userData.get("userId");
                // A missing user record or user id makes the call a silent no-op with no state
                // change.
                if (uid != null) {
                    // Shows the spinner without the retry link while the request is out.
                    showState(false, null);
                    String token = userData.get("accessToken");
                    String cookie = userData.get("cookie");
                    getActivity();
                    // Posts with a null payload. The reply reaches LoadCallback, which decides
                    // whether the fragment is still attached.
                    new HttpRequestTask(getContext(), null, loadCallback, "POST", token, cookie).execute("https://service.example/hc_user/hc_get_chef_availability");
                }
            }
        } else {
            final Dialog dialog = AppUtils.createFullScreenDialog(getActivity(), retryCallback);
            dialog.show();
        }
    }

    public final void refreshCalendar() {
        // Called after a month button moves mCalendar. It rebuilds the adapter's grid, redraws it
        // and rewrites the month title.
        calendarAdapter.updateCalendarGrid();
        calendarAdapter.notifyDataSetChanged();
        monthView.setText(DateFormat.format("MMMM yyyy", mCalendar));
    }

    /**
     * Backs the tap-to-retry link shown by showState(true, ...), and simply reloads.
     */
    private final class RetryClickListener implements View.OnClickListener {

        private final ChefAvailabilityFragment fragment;

        RetryClickListener(ChefAvailabilityFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onClick(View v) {
            fragment.loadAvailability();
        }
    }

    /**
     * Listener class for retry dialog. Called RefreshCallback refresh.
     * */
    private final class RetryDialogListener implements RefreshCallback {

        private final ChefAvailabilityFragment fragment;

        RetryDialogListener(ChefAvailabilityFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void refresh() {

            fragment.loadAvailability();
        }
    }

    private final class SaveClickListener implements View.OnClickListener {

        final ChefAvailabilityFragment fragment;

        SaveClickListener(ChefAvailabilityFragment caf) {
            fragment = caf;
        }

        @Override
        public void onClick(View v) {
            StoreChefAvailabilityRequest availabilityRequest = null;
            // A request is built only when the adapter holds at least one selected date. Otherwise
            // the "No Post Data" toast is shown.
            if (fragment.calendarAdapter.selectedDates != null && fragment.calendarAdapter.selectedDates.size() > 0) {
                availabilityRequest = new StoreChefAvailabilityRequest();
                StoreChefAvailabilityRequestBody storeChefAvailabilityRequestBody = new StoreChefAvailabilityRequestBody();
                storeChefAvailabilityRequestBody.setUpdated_dates(fragment.calendarAdapter.selectedDates);
                // One meal selection is applied to every date in the request.
                storeChefAvailabilityRequestBody.setAvailable_for(fragment.calendarAdapter.getMealSelection());
                availabilityRequest.setBody(storeChefAvailabilityRequestBody);
            }
            if (availabilityRequest != null)
            {
                if (fragment.connectivityChecker != null && fragment.connectivityChecker.isConnected())
                {
                    fragment.userData = fragment.userPrefs.getUserDetails();
                    if (fragment.userData != null) {
                        String uid = fragment.userData.get("userId");
                        // Without a stored user id nothing is sent and no dialog appears.
                        if (uid != null) {
                            if (fragment.progressDialog == null) {
                                fragment.progressDialog = AppUtils.createProgressDialog(fragment.getActivity(), "Updating Your Availability");
                            }
                            if (fragment.progressDialog != null) {
                                fragment.progressDialog.show();
                            }
                            String token = fragment.userData.get("accessToken");
                            String cookie = fragment.userData.get("cookie");
                            fragment.getActivity();
                            // The request is serialised with JsonUtils.toJson2 and posted. The
                            // reply goes to SaveCallback.
                            String requestPayload = JsonUtils.toJson2(availabilityRequest);
                            new HttpRequestTask(fragment.getContext(), requestPayload, fragment.saveCallback, "POST", token, cookie).execute("https://service.example/hc_user/hc_update_chef_availability");
                        }
                    }
                } else {
                    Toast.makeText(fragment.getActivity(), "Please Check the internet connection and retry!!", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(fragment.getActivity(), "Oops!! No Post Data Request", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Implementation of the ResponseCallback interface for API call.
     */
    private final class LoadCallback implements ResponseCallback {

        private final ChefAvailabilityFragment fragment;

        LoadCallback(ChefAvailabilityFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onError(String message) {

            // A reply that arrives after the fragment is detached or before activity is set is
            // dropped. Otherwise the view work runs on the UI thread.
            if (fragment.activity != null && fragment.isAdded()) {
                fragment.activity.runOnUiThread(new LoadFailureRunnable(this, message));
            }
        }

        @Override
        public void onResponse(final String body, final String code) {
            if (fragment.activity != null && fragment.isAdded()) {
                fragment.activity.runOnUiThread(new LoadSuccessRunnable(this, body, code));
            }
        }
    }
    private final class SaveCallback implements ResponseCallback {
        private final ChefAvailabilityFragment fragment;
        SaveCallback(ChefAvailabilityFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onError(String message) {
            // Same attachment check as LoadCallback. The save dialog is dismissed only inside the
            // runnables.
            if (fragment.activity != null && fragment.isAdded()) {
                fragment.activity.runOnUiThread(new SaveFailureRunnable(this, message));
            }
        }
        @Override
        public void onResponse(final String body, final String code) {
            if (fragment.activity != null && fragment.isAdded()) {
                fragment.activity.runOnUiThread(new SaveSuccessRunnable(this, body, code));
            }
        }
    }
    private final class PrevMonthClickListener implements View.OnClickListener {

        final ChefAvailabilityFragment fragment;

        PrevMonthClickListener(ChefAvailabilityFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onClick(View v) {
            // Stops at the floor month, one month before the loaded month in the same year. For
            // example, with a loaded month index of 5, going back to index 4 works and a further
            // tap returns here.
            if ((currentYear == fragment.mCalendar.get(Calendar.YEAR)) && (currentMonth - 1 == fragment.mCalendar.get(Calendar.MONTH)))
                return;
            // From the first month of the year it wraps to the last month of the previous year and
            // sets the day to 1. Otherwise only the month field moves back.
            if (fragment.mCalendar.get(Calendar.MONTH) == fragment.mCalendar.getActualMinimum(Calendar.MONTH) ) {
                fragment.mCalendar.set((fragment.mCalendar.get(Calendar.YEAR) - 1), fragment.mCalendar.getActualMaximum(Calendar.MONTH), 1);
            } else {
                fragment.mCalendar.set(Calendar.MONTH, fragment.mCalendar.get(Calendar.MONTH) - 1);
            }
            // Landing on the floor disables the button and dims it to half opacity until a
            // next-month tap restores it.
            if ((currentYear == fragment.mCalendar.get(Calendar.YEAR)) && (currentMonth - 1 == fragment.mCalendar.get(Calendar.MONTH))) {
                Log.d("debug", "It is in previous  month");
                prevMonthButton.setEnabled(false);
                prevMonthButton.setClickable(false);
                prevMonthButton.setAlpha((float) 0.5);
            }
            fragment.refreshCalendar();
        }
    }

    private final class NextMonthClickListener implements View.OnClickListener {

        final ChefAvailabilityFragment fragment;

        NextMonthClickListener(ChefAvailabilityFragment f) {
            fragment = f;
        }
        @Override
        public void onClick(View v) {
            // Any forward move leaves room to go back, so the previous button is re-enabled first.
            prevMonthButton.setEnabled(true);
            prevMonthButton.setClickable(true);
            prevMonthButton.setAlpha((float) 1);
            // From the last month of the year it wraps to the first month of the next year, day 1.
            if (fragment.mCalendar.get(Calendar.MONTH) == fragment.mCalendar.getActualMaximum(Calendar.MONTH) ) {
                fragment.mCalendar.set((fragment.mCalendar.get(Calendar.YEAR) + 1), fragment.mCalendar.getActualMinimum(Calendar.MONTH), 1);
            } else {
                fragment.mCalendar.set(Calendar.MONTH, fragment.mCalendar.get(Calendar.MONTH) + 1);
            }
            fragment.refreshCalendar();
        }
    }

    private final class LoadSuccessRunnable implements Runnable {

        final LoadCallback callback;

        final String responseBody;

        final String responseCode;

        LoadSuccessRunnable(LoadCallback lc, String body, String code) {
            callback = lc;
            responseBody = body;
            responseCode = code;
        }
        @Override
        public void run() {
            // A null body does not reset the screen. It only shows the loading state again with no
            // retry link.
            if (responseBody != null) {
                // Date fields in the reply are read with the MM/dd/yyyy HH:mm:ss pattern.
                Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();
                ChefAvailabilityResponse chefAvailabilityResponse = gson.fromJson(responseBody, ChefAvailabilityResponse.class);
                // A non-200 code shows the server message both as a toast and in the error state,
                // which offers retry.
                if (!responseCode.equalsIgnoreCase("200")) {
                    Toast.makeText(callback.fragment.activity.getApplicationContext(), chefAvailabilityResponse.getMessage(), Toast.LENGTH_LONG).show();
                    callback.fragment.showState(true, chefAvailabilityResponse.getMessage());
                } else {
                    callback.fragment.chefAvailabilityBody = chefAvailabilityResponse.getBody();
                    // A 200 reply without a body leaves the progress layout as it was.
                    if (callback.fragment.activity != null && callback.fragment.chefAvailabilityBody != null) {
                        callback.fragment.unavailableDates = callback.fragment.chefAvailabilityBody.getChef_unavailability_dates();
                        callback.fragment.noAvailabilityView.setVisibility(View.GONE);
                        callback.fragment.contentView.setVisibility(View.VISIBLE);
                        callback.fragment.progressLayout.setVisibility(View.GONE);
                        Log.d("debug", "Chef Unavalable dates::" + callback.fragment.unavailableDates.size());

                        callback.fragment.currentDate = callback.fragment.chefAvailabilityBody.getCurrent_date();
                        callback.fragment.timeZone = callback.fragment.chefAvailabilityBody.getTime_zone();
                        // Uses the server's current date when present, read in the server's zone.
                        // Otherwise it uses the device's current time.
                        if (!AppUtils.isEmpty(callback.fragment.currentDate)) {
                            callback.fragment.mCalendar = callback.fragment.parseDate(callback.fragment.currentDate);
                        } else {
                            callback.fragment.mCalendar = Calendar.getInstance(Locale.ENGLISH);
                        }
                         // The adapter also receives the meal selection view and the save button,
                         // so it can control them while dates are picked.
                         callback.fragment.calendarAdapter = new CalendarAdapter(callback.fragment.getActivity(), callback.fragment.mCalendar, callback.fragment.unavailableDates, callback.fragment.chefAvailabilityBody, callback.fragment.selectionView, callback.fragment.saveButton);
                        callback.fragment.monthView.setText(DateFormat.format("MMMM yyyy", callback.fragment.mCalendar));
                        // Records the month floor used by PrevMonthClickListener. It is taken
                        // before any navigation, so it matches the loaded month.
                        callback.fragment.currentMonth = callback.fragment.mCalendar.get(Calendar.MONTH);
                        callback.fragment.currentYear = callback.fragment.mCalendar.get(Calendar.YEAR);
                        // Month buttons are only wired once mCalendar and the adapter exist.
                        // Before a successful load they do nothing.
                        callback.fragment.prevMonthButton.setOnClickListener(new PrevMonthClickListener(callback.fragment));
                        callback.fragment.nextMonthButton.setOnClickListener(new NextMonthClickListener(callback.fragment));
                        callback.fragment.calendarGrid.setAdapter(callback.fragment.calendarAdapter);
                    }
                }
            } else {
                callback.fragment.showState(false, null);
            }
        }
    }

    private final class LoadFailureRunnable implements Runnable {

        final LoadCallback callback;

        final String message;

        LoadFailureRunnable(LoadCallback lc, String s) {
            callback = lc;
            message = s;
        }
        @Override
        public void run() {
            // Any transport failure switches to the error state with retry, showing the message
            // when it is not empty.
            callback.fragment.showState(true, message);
        }
    }
    private final class SaveFailureRunnable implements Runnable {
        final SaveCallback callback;
        final String message;
        SaveFailureRunnable(SaveCallback sc, String s) {
            callback = sc;
            message = s;
        }
        @Override
        public void run() {
            // The dialog is only dismissed, so the same instance can be shown on the next save.
            if (callback.fragment.progressDialog != null) {
                callback.fragment.progressDialog.dismiss();
            }
            Toast.makeText(callback.fragment.activity, message, Toast.LENGTH_LONG).show();
        }
    }
    private final class SaveSuccessRunnable implements Runnable {
        final SaveCallback callback;
        final String responseBody;
        final String responseCode;
        SaveSuccessRunnable(SaveCallback sc, String responseBody, String responseCode) {
            this.callback = sc;
            this.responseBody = responseBody;
            this.responseCode = responseCode;
        }
        @Override
        public void run() {
            if (responseBody != null)
            {
                Gson gson = new GsonBuilder().setDateFormat("MM/dd/yyyy HH:mm:ss").create();
                // The reply is read as StoreChefAvailabilityRequest only to get its message.
                StoreChefAvailabilityRequest storeChefAvailabilityRequest = gson.fromJson(responseBody, StoreChefAvailabilityRequest.class);
                if (!responseCode.equalsIgnoreCase("200")) {
                    if (callback.fragment.progressDialog != null) {
                        callback.fragment.progressDialog.dismiss();
                    }
                    Toast.makeText(callback.fragment.activity.getApplicationContext(), storeChefAvailabilityRequest.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    // Turns each selected date into a ChefAvailability that carries the current
                    // meal selection, matching what was sent.
                    ArrayList<ChefAvailability> selectedDatesList = new ArrayList<ChefAvailability>();
                    for (int i = 0; i < callback.fragment.calendarAdapter.selectedDates.size(); i++) {
                        ChefAvailability chefAvailability = new ChefAvailability(callback.fragment.calendarAdapter.selectedDates.get(i), callback.fragment.calendarAdapter.getMealSelection());
                        selectedDatesList.add(chefAvailability);
                    }
                    Log.d("debug", "selected dates size" + selectedDatesList.size());
                    // For each saved date, the first entry with the same date text (compared
                    // ignoring case) is removed and the new entry is appended. For example, a list
                    // of A and B with A and C saved becomes B, A, C. Each saved date then appears
                    // once with its new meal setting.
                    for (int j = 0; j < selectedDatesList.size(); j++) {
                        String callDate = selectedDatesList.get(j).getDate();
                        for (int k = 0; k < callback.fragment.unavailableDates.size(); k++) {
                            String orginalChefUnAvailableDate = callback.fragment.unavailableDates.get(k).getDate();
                            if (callDate.equalsIgnoreCase(orginalChefUnAvailableDate)) {
                                callback.fragment.unavailableDates.remove(k);
                                break;
                            }
                        }
                        callback.fragment.unavailableDates.add(selectedDatesList.get(j));
                    }
                    Log.d("debug", "mUnAvalableDatesList size" + callback.fragment.unavailableDates.size());
                    // The selection is cleared before the grid is redrawn, so the saved dates show
                    // as stored rather than selected.
                    callback.fragment.calendarAdapter.selectedDates.clear();
                    callback.fragment.calendarAdapter.notifyDataSetChanged();
                    if (callback.fragment.progressDialog != null) {
                        callback.fragment.progressDialog.dismiss();
                    }
                    Toast.makeText(callback.fragment.getActivity(), storeChefAvailabilityRequest.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                if (callback.fragment.progressDialog != null) {
                    callback.fragment.progressDialog.dismiss();
                }
                Toast.makeText(callback.fragment.activity, "Invalid Response", Toast.LENGTH_LONG).show();
            }
        }
    }
}
