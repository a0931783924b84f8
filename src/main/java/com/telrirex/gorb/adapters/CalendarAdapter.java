package com.telrirex.gorb.adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.entities.ChefAvailability;
import com.telrirex.gorb.entities.chefavailability.ChefAvailabilityBody;
import com.telrirex.gorb.utils.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Month grid of yyyy-MM-dd strings, with selection and the availability window measured in days
 * from the calendar passed in.
 */
public final class CalendarAdapter extends BaseAdapter {

  // ArrayList for calendar
  static List<String> dates;

  // dates selected by the user
  public ArrayList<String> selectedDates;

  // to keep current Month
  private Calendar currentMonth;

  // unavailability codes: both meals, lunch, dinner
  private final String bothMealsCode = "LD", lunchCode = "L", dinnerCode = "D";

  private AlertDialog dialog;

  // copy of the calendar passed in, before it is moved to the first of the month
  private Calendar today;

  // today formatted as yyyy-MM-dd
  public String todayString;

  Context context;

  // cell date as Calendar instance
  public Calendar firstCellDate;
  LinearLayout mealContainer;

  // Meal checkbox views
  private CheckBox lunchCheckBox, dinnerCheckBox;

  DateFormat dateFormat;

  // first weekday of the month, number of cells and weeks in the grid
  int firstDayOfWeek, totalCells, maxWeeks;

  // days in the previous month
  int daysInPrevMonth;

  // last day of the previous month before the first grid cell
  int leadingBlankDays;

  TextView confirmButton;

  // previous month, used to find the first grid cell
  public Calendar displayedMonth;

  String currentDateString;

  // maximum days that can be selected by default,
  // overridden by the availability body
  int maxSelectableDays = 60;

  // dates within this many days from today cannot be selected
  int maxUnselectableDays = 2;

  private ArrayList<String> rowDates;
  private ArrayList<ChefAvailability> availabilities;
  private ChefAvailabilityBody availabilityBody;

  public CalendarAdapter(Context context, Calendar monthCal, ArrayList<ChefAvailability> availabilities,
                         ChefAvailabilityBody availability, LinearLayout mealContainer, TextView confirmButton) {
    this.context = context;
    this.availabilities = availabilities;

    this.mealContainer = mealContainer;
    this.confirmButton = confirmButton;
    this.availabilityBody = availability;


    String noOfSelectableDays = this.availabilityBody.getNo_of_selectable_days();

    if (!AppUtils.isEmpty(noOfSelectableDays)) {
      // Throws NumberFormatException if the body carries a non-numeric count.
      maxSelectableDays = Integer.parseInt(noOfSelectableDays);
    }

    String noOfUnselectableDays = this.availabilityBody.getNo_of_unselectable_days();

    if (!AppUtils.isEmpty(noOfUnselectableDays)) {
      maxUnselectableDays = Integer.parseInt(noOfUnselectableDays);
    }

    this.selectedDates = new ArrayList<>();

    // all dates of the grid
    dates = new ArrayList<>();

    // The caller's calendar itself is moved to day 1, so the caller sees that change; today is
    // cloned first to keep the original day.
    this.currentMonth = monthCal;

    today = (Calendar) monthCal.clone();

    currentMonth.set(Calendar.DATE, 1);

    rowDates = new ArrayList<>();
    dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    dateFormat.setTimeZone(monthCal.getTimeZone());

    todayString = dateFormat.format(today.getTime());

    this.lunchCheckBox =  (CheckBox) mealContainer.findViewById(R.id.lunch_availability_checkbox);
    this.dinnerCheckBox = (CheckBox) mealContainer.findViewById(R.id.dinner_availability_checkbox);

    updateCalendarGrid();
  }

  private void colorUnavailable(int position, TextView currentDate, TextView lunchLabel, TextView dinnerLabel) {
    int size = availabilities.size();

    // colour the meal labels of a date the chef is unavailable on
    for (int i = 0; i < size; i++) {
      ChefAvailability availability = availabilities.get(i);
      String unavailableDate = availability.getDate();

      // Guards a position outside the grid; checked inside the loop, so an empty availability list
      // skips it entirely.
      if (dates.size() <= position) {
        continue;
      }

      if (dates.get(position).equalsIgnoreCase(unavailableDate)) {
        currentDate.setAlpha(1.0f);

        if (bothMealsCode.equalsIgnoreCase(availability.getUnavailable_for())) {
          lunchLabel.setTextColor(Color.RED);
          dinnerLabel.setTextColor(Color.RED);
        } else if (lunchCode.equalsIgnoreCase(availability.getUnavailable_for())) {
          lunchLabel.setTextColor(Color.RED);
        } else if (dinnerCode.equalsIgnoreCase(availability.getUnavailable_for())) {
          dinnerLabel.setTextColor(Color.RED);
        } else {
          lunchLabel.setTextColor(Color.parseColor("#037A05"));
          dinnerLabel.setTextColor(Color.parseColor("#037A05"));
        }

        break;
      }
    }
  }

  // highlight the cell if its date is selected
  private void highlightSelected(View view, int position, TextView currentDate) {
    int size = selectedDates.size();

    for (int i = 0; i < size; i++) {
      String selectedDate = selectedDates.get(i);

      if (dates.size() > position) {
        // Takes the day part, for example "2024-03-05" gives "05", then "5" after the zeros are
        // stripped.
        String date = dates.get(position).split("-")[2];

        date = date.replaceFirst("^0*", "");

        // logic to remove days from previous and next months
        if ((Integer.parseInt(date) > 1) && (position < firstDayOfWeek)) {
          continue;
        } else if ((Integer.parseInt(date) < 7) && (position > 28)) {
          continue;
        } else if (dates.get(position).equalsIgnoreCase(selectedDate)) {
          view.setBackgroundColor(Color.WHITE);
          view.setBackgroundResource(R.drawable.selected_calender_item);
          currentDate.setAlpha(1.0f);
          currentDate.setTextColor(Color.WHITE);
        }
      }
    }
  }

  // to get number of days between two given dates, -99 if they cannot be parsed
  static int daysBetween(String d1, String d2) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    int numOfDays = -99;

    try {
      Date date1 = simpleDateFormat.parse(d1);
      Date date2 = simpleDateFormat.parse(d2);
      long diff = date2.getTime() - date1.getTime();
      // Integer division truncates toward zero, so a gap of 23 hours across a clock change counts
      // as 0 days.
      long days = diff / (24 * 60 * 60 * 1000);

      // Prints to standard output on every call, and it is called once per bound cell.
      System.out.print(days + " days, ");
      numOfDays = (int) days;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return numOfDays;
  }

  public void updateCalendarGrid() {
    this.rowDates.clear();
    dates.clear();

    displayedMonth = (Calendar) this.currentMonth.clone();

    // With Sunday as day 1, a month starting on Wednesday gives 4, so three leading cells come
    // from the previous month.
    firstDayOfWeek = currentMonth.get(Calendar.DAY_OF_WEEK);

    // find number of weeks for the current Month to be displayed..
    maxWeeks = currentMonth.getActualMaximum(Calendar.WEEK_OF_MONTH);
    // Whole weeks only, for example 5 weeks gives 35 cells.
    totalCells = (maxWeeks * 7);

    // move to the previous month
    if (currentMonth.get(Calendar.MONTH) == currentMonth.getActualMinimum(Calendar.MONTH)) {
      // January steps back to December of the previous year, since moving the month below its
      // minimum would not wrap the year here.
      displayedMonth.set(currentMonth.get(Calendar.YEAR) - 1, currentMonth.getActualMaximum(Calendar.MONTH), 1);
    } else {
      displayedMonth.set(Calendar.MONTH, currentMonth.get(Calendar.MONTH) - 1);
    }

    // get the first number in the previous Month that is displayed in the
    // first calendar cell
    daysInPrevMonth = displayedMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
    // For example a 30-day previous month and firstDayOfWeek 4 give 27, so the grid starts on the
    // 28th.
    leadingBlankDays = (daysInPrevMonth - (firstDayOfWeek - 1));

    // First date displayed on the calendar as cell date instance
    firstCellDate = (Calendar) displayedMonth.clone();
    firstCellDate.set(Calendar.DAY_OF_MONTH, leadingBlankDays + 1);

    for (int i = 0; i < totalCells; i++) {
      currentDateString = dateFormat.format(firstCellDate.getTime());

      // Advanced after formatting, so the first cell holds leadingBlankDays + 1 and firstCellDate
      // ends one day past the last cell.
      firstCellDate.add(Calendar.DAY_OF_MONTH, 1);

      dates.add(currentDateString);
    }
  }

  public void showMessageDialog(String title, String message) {
    // Only one dialog is kept open at a time.
    if (dialog != null) {
      dialog.dismiss();
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(context);

    builder.setMessage(message);
    builder.setTitle(title);

    // ok message
    builder.setNegativeButton(R.string.ok, new CalendarDialogDismissListener(this));
    dialog = builder.create();
    dialog.show();
  }

  public String getMealSelection() {
    String mealProvided = "NA";

    boolean isLunchChecked = lunchCheckBox.isChecked(), isDinnerChecked = dinnerCheckBox.isChecked();

    // Returns the meals left unchecked in the same codes as availability: both unchecked gives
    // "LD", and "NA" when both are checked.
    if ((!isLunchChecked) && (!isDinnerChecked)) {
      // both unchecked
      mealProvided = bothMealsCode;
    } else if (!isLunchChecked) {
      // lunch unchecked, dinner checked
      mealProvided = lunchCode;
    } else  if (!isDinnerChecked) {
      mealProvided = dinnerCode;
    }

    return mealProvided;
  }

  @Override
  public final int getCount() {
    return dates.size();
  }

  @Override
  public final Object getItem(int i) {
    return dates.get(i);
  }

  @Override
  public final long getItemId(int i) {
    return 0;
  }

  @SuppressLint("InflateParams")
  @Override
  public final View getView(final int position, View view, ViewGroup parent) {
    final TextView currentDate;

    if (view == null) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(
          Context.LAYOUT_INFLATER_SERVICE);

      view = inflater.inflate(R.layout.chef_availability_calender_item, null);
    }

    currentDate = (TextView) view.findViewById(R.id.date);

    TextView lunchLabel = ((TextView) view.findViewById(R.id.lunch_lable));
    TextView dinnerLabel = ((TextView) view.findViewById(R.id.dinner_lable));

    // Day of month with leading zeros stripped, reused as the cell label.
    String date = dates.get(position).split("-")[2]; // day

    date = date.replaceFirst("^0*", ""); // removes leading zeroes

    // to make sure that the calendar layout displays only a single Month at a time
    if ((Integer.parseInt(date) > 1) && (position < firstDayOfWeek)) {
      view.setVisibility(View.GONE);
    } else if ((Integer.parseInt(date) < 7) && (position > 28)) {
      view.setVisibility(View.GONE);
    } else {
      view.setVisibility(View.VISIBLE);

      currentDate.setTextColor(Color.BLACK);

      lunchLabel.setTextColor(Color.parseColor("#037A05"));
      dinnerLabel.setTextColor(Color.parseColor("#037A05"));
    }

    // highlight today's date
    if ((!AppUtils.isEmpty(dates.get(position)))
        && (!AppUtils.isEmpty(todayString))
        && dates.get(position).equals(todayString)) {
      // Set before the resource so a cell without the today drawable still gets a white
      // background.
      view.setBackgroundColor(Color.WHITE);

      view.setBackgroundResource(R.drawable.current_date_itembg);
    } else {
      view.setBackgroundColor(Color.WHITE);
    }

    // past dates
    int diff = daysBetween(todayString, dates.get(position));

    if (diff < 0) {
      view.setEnabled(false);
      view.setClickable(false);
      view.setAlpha(0.5f);
    } else if (diff > maxSelectableDays) {
      // dates beyond the selectable window
      view.setEnabled(true);
      view.setClickable(true);
      view.setAlpha(0.5f);

      lunchLabel.setTextColor(Color.parseColor("#000000"));
      dinnerLabel.setTextColor(Color.parseColor("#000000"));

    } else {
      // min date <= date <= max date
      view.setEnabled(true);
      view.setClickable(true);
      view.setAlpha(1.0f);

      lunchLabel.setTextColor(Color.parseColor("#037A05"));
      dinnerLabel.setTextColor(Color.parseColor("#037A05"));
    }

    currentDate.setText(date);

    String dayString = dates.get(position);
    int dayLength = dayString.length();

    // These lengths are computed but nothing below reads them.
    String monthStr = "" + (currentMonth.get(Calendar.MONTH) + 1);
    int monthLength = monthStr.length();

    // to highlight selected dates
    highlightSelected(view, position, currentDate);

    // mark meals the chef is unavailable for
    colorUnavailable(position, currentDate, lunchLabel, dinnerLabel);

    view.setOnClickListener(new CalendarDateClickListener(this, position));

    // meal options and the confirm button are only enabled while dates are selected
    if ((selectedDates != null) && (selectedDates.size() > 0)) {
      this.mealContainer.setVisibility(View.VISIBLE);

      confirmButton.setEnabled(true);
      confirmButton.setClickable(true);
      confirmButton.setAlpha(1.0f);
    } else {
      // nothing is selected, no clickable buttons...
      this.mealContainer.setVisibility(View.GONE);

      confirmButton.setEnabled(false);
      confirmButton.setClickable(false);
      confirmButton.setAlpha(0.5f);

      // Clearing the checkboxes whenever nothing is selected means getMealSelection then returns
      // "LD".
      lunchCheckBox.setChecked(false);
      dinnerCheckBox.setChecked(false);
    }

    return view;
  }
}
