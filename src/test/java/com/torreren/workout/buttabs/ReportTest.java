/*
 * Tests the report screen: the totals and week strip built from history rows, the add-weight
 * dialog with its horizontal calendar and unit buttons, the weight-and-height dialog that sets the
 * BMI, and the BMI bands. Rows are seeded through db before the screen starts. Dates are
 * dd/MM/yyyy strings taken from the current day, so the expectations follow the day the tests run.
 * Dialogs are filled with type and confirmed with save, which drains the looper so the screen has
 * refreshed before each check.
 */
package com.torreren.workout.buttabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torreren.workout.buttabs.Views.CalendarViewHorizontal;
import com.torreren.workout.buttabs.Views.OutOfDateRangeException;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReportTest extends HostCase {

    /**
     * The dd/MM/yyyy form in which these tests seed and query rows by date.
     */
    private static final String TODAY = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    private static void type(AlertDialog dialog, int id, String value) {
        ((EditText) dialog.findViewById(id)).setText(value);
    }

    private static void save(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private AlertDialog openBmiDialog(ActivityReport report) {
        click(report, R.id.btn_edt_bmi);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void showsTotalsTheWeekAndLinksToHistory() {
        db.inserthistory(60000, "9:00 AM", 9, TODAY, Constants.PLAN1, 1);
        // Only the first row falls in the current week; the second, from an earlier year, still
        // counts in the totals.
        db.inserthistory(30000, "6:00 PM", 12, "01/01/2020", Constants.PLAN1, 2);
        ActivityReport report = start(ActivityReport.class);
        // Totals cover both rows: 2 workouts, 9 + 12 = 21 kcal, and 60000 + 30000 ms = 90 s, shown
        // as 01:30.
        assertEquals("2", text(report, R.id.tv_total_workout));
        assertEquals("21", text(report, R.id.tv_kcal));
        assertEquals("01:30", text(report, R.id.tv_total_duration));

        RecyclerView week = report.findViewById(R.id.rec_history);
        // One item for each day of the week.
        assertEquals(7, week.getAdapter().getItemCount());
        int checked = 0;
        for (int i = 0; i < week.getChildCount(); i++) {
            // Only laid-out rows are checked; exactly one must be marked, and it must show today's
            // day of the month.
            if (week.getChildAt(i).findViewById(R.id.img_today).getVisibility() == View.VISIBLE) {
                checked++;
                assertEquals(TODAY.substring(0, 2), text(week.getChildAt(i), R.id.tv_date));
            }
        }
        assertEquals(1, checked);

        click(report, R.id.tv_records);
        // The records link opens the history screen.
        assertEquals(ActivityHistory.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addWeightDialogStoresOneWeightPerPickedDay() {
        ActivityReport report = start(ActivityReport.class);
        click(report, R.id.img_add_weight);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        type(dialog, R.id.edt_hor_weight, "70");
        dialog.findViewById(R.id.btn_hor_pound).performClick();
        assertEquals("154.35", ((EditText) dialog.findViewById(R.id.edt_hor_weight)).getText().toString());
        save(dialog);
        // Saving in pounds still stores 70 kg, within rounding, in a single row for today.
        assertEquals(1, db.getweightAndDate(TODAY).size());
        assertEquals(70f, Constants.getWeight(app), 0.01f);

        // Replaces the leading day digits of today's date with 01, giving the first day of the
        // current month in the same form.
        String first = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime()).replaceFirst("^\\d\\d", "01");
        db.addDateWeight(64, first);
        click(report, R.id.img_add_weight);
        idle();
        // The dialog is not fetched again: the test expects the second click to show the same
        // dialog, so the earlier reference still reaches its views.
        ViewPager pager = dialog.findViewById(R.id.calendarViewPager);
        // The first day label on the calendar page in view; its parent is the grid cell that the
        // clicks below target.
        View firstDay = (View) currentPage(pager).findViewById(R.id.dayLabel).getParent();
        // Checks that the grid has been laid out before its cell is clicked.
        assertTrue("the picker's day cells have no width", firstDay.getWidth() > 0);
        ((GridView) firstDay.getParent()).performItemClick(firstDay, 0, 0);
        assertEquals("64.0", ((EditText) dialog.findViewById(R.id.edt_hor_weight)).getText().toString());
        Constants.setIsKg(app, false); // a pound user saves the stored weight as shown
        ((GridView) firstDay.getParent()).performItemClick(firstDay, 0, 0);
        save(dialog);
        assertEquals(64f, db.getweightAndDate(first).get(0).weight, 0.01f);
        type(dialog, R.id.edt_hor_weight, "66");
        // Switching to kg converts the typed 66, so the value is typed again after the switch in
        // order to save 66 kg.
        dialog.findViewById(R.id.btn_hor_kg).performClick();
        type(dialog, R.id.edt_hor_weight, "66");
        save(dialog);
        // Saving a day that already has a weight replaces it: still one row, now holding 66.
        assertEquals(1, db.getweightAndDate(first).size());
        assertEquals(66f, db.getweightAndDate(first).get(0).weight, 0);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        try {
            ((CalendarViewHorizontal) dialog.findViewById(R.id.cal_hori)).setDate(tomorrow);
            fail("a day after the maximum date was accepted");
        } catch (OutOfDateRangeException expected) {
        }

        type(dialog, R.id.edt_hor_weight, "600");
        save(dialog);
        // 600 is outside the accepted range, so saving shows the weight toast.
        assertEquals("Please enter a valid weight", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPoundUserSavesTodaysStoredWeightAsShown() {
        // Today's stored weight, shown in pounds and saved without edits, must stay 64 kg.
        db.addDateWeight(64, TODAY);
        Constants.setIsKg(app, false);
        ActivityReport report = start(ActivityReport.class);
        click(report, R.id.img_add_weight);
        save(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(64f, db.getweightAndDate(TODAY).get(0).weight, 0.01f);
    }

    @Test
    public void weightAndHeightDialogGivesTheBmiAndRejectsValuesOutOfRange() {
        ActivityReport report = start(ActivityReport.class);
        AlertDialog dialog = openBmiDialog(report);
        type(dialog, R.id.edt_kg, "70");
        type(dialog, R.id.edt_feet, "5");
        type(dialog, R.id.edt_in, "9");
        save(dialog);
        // 5 ft 9 in is stored as about 1.7525 m.
        assertEquals(1.7525f, Constants.getHeight(app), 0.0001f);
        // BMI is weight over height squared: 70 / 1.7525² ≈ 22.79, in the healthy band; the seek
        // bar takes its whole part, 22.
        assertEquals("22.79", text(report, R.id.tv_bmi));
        assertEquals("Healthy weight", text(report, R.id.tv_bmi_type));
        assertEquals(22, ((SeekBar) report.findViewById(R.id.seekBar_bmi)).getProgress());
        // The dialog also records today's weight.
        assertEquals(1, db.getweightAndDate(TODAY).size());

        dialog = openBmiDialog(report);
        // 151 kg is rejected, and the stored 70 stays.
        type(dialog, R.id.edt_kg, "151");
        save(dialog);
        assertEquals("Please enter a valid weight", ShadowToast.getTextOfLatestToast());
        assertEquals(70f, Constants.getWeight(app), 0);

        dialog = openBmiDialog(report);
        // 8 ft 1 in is outside the height range.
        type(dialog, R.id.edt_feet, "8");
        type(dialog, R.id.edt_in, "1");
        save(dialog);
        assertEquals("Please enter a valid height", ShadowToast.getTextOfLatestToast());

        dialog = openBmiDialog(report);
        dialog.findViewById(R.id.btn_cm).performClick();
        // The cm button converts the stored height, so 1.7525 m shows as 175.
        assertEquals("175", ((EditText) dialog.findViewById(R.id.edt_cm)).getText().toString());
        type(dialog, R.id.edt_cm, "246");
        // Cleared so that the height toast checked below comes from this 246 cm save and not the
        // earlier one.
        ShadowToast.reset();
        save(dialog);
        assertEquals("Please enter a valid height", ShadowToast.getTextOfLatestToast());
        // The rejected entry leaves the stored height unchanged.
        assertEquals(1.7525f, Constants.getHeight(app), 0.0001f);
    }

    @Test
    public void bmiRangesNameTheBodyType() {
        ActivityReport report = start(ActivityReport.class);
        // The pairs straddle each band edge, 18.5, 25 and 30, and each edge value itself falls in
        // the higher band.
        float[] bmis = {18.49f, 18.5f, 24.99f, 25f, 29.99f, 30f};
        String[] types = {"Underweight", "Healthy weight", "Healthy weight", "Overweight", "Overweight", "Obese"};
        for (int i = 0; i < bmis.length; i++) {
            Constants.setBmi(app, bmis[i]);
            // setBmiData is static; the test expects it to refresh the open report's BMI views
            // from the stored value.
            ActivityReport.setBmiData(app);
            assertEquals(types[i], text(report, R.id.tv_bmi_type));
        }
    }
}
