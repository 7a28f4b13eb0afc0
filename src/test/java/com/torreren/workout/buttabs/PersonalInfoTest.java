/*
 * Drives the personal info screen through its rows and dialogs and checks what it stores through
 * Constants: gender, birth date, weight and height. It also checks that out-of-range entries give
 * a toast and store nothing. Each entry follows the same order: enter clicks the row and types
 * into the dialog that opens, then ok confirms it.
 */
package com.torreren.workout.buttabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PersonalInfoTest extends HostCase {

    /**
     * The dialog is fetched as the latest alert dialog, so it must be the one this row click
     * opened; the value is typed but not confirmed.
     */
    private static AlertDialog enter(ActivityPersonalInfo info, int row, int field, String value) {
        click(info, row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(field)).setText(value);
        return dialog;
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted before the caller reads stored values.
        idle();
    }

    @Test
    public void genderBirthDateWeightAndHeightAreStored() {
        ActivityPersonalInfo info = start(ActivityPersonalInfo.class);
        click(info, R.id.tvFemale);
        assertFalse(Constants.checkIsMale(app));

        click(info, R.id.layoutBirthDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 2 is March: the screen shows 15-3-1990 and the
        // stored birth month is 3.
        picker.updateDate(1990, 2, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("15-3-1990", text(info, R.id.tvBirthDate));
        assertEquals(3, Constants.getSelectedBirthMonth(app));

        ok(enter(info, R.id.layoutWeight, R.id.edt_weight, "70"));
        assertEquals(70f, Constants.getWeight(app), 0);
        // The first weight entered is also recorded as the heaviest so far.
        assertEquals(70f, Constants.getHeaviestWeight(app), 0);
        AlertDialog pounds = enter(info, R.id.layoutWeight, R.id.edt_weight, "70.0");
        pounds.findViewById(R.id.btn_pound).performClick();
        // The unit button converts the value in the field, so 70 kg shows as 154.35 lb.
        assertEquals("154.35", ((EditText) pounds.findViewById(R.id.edt_weight)).getText().toString());
        ok(pounds);
        // After the round trip through pounds the weight is still stored as 70 kg, within 0.01 for
        // rounding, while the unit preference becomes pounds.
        assertEquals(70f, Constants.getWeight(app), 0.01f);
        assertFalse(Constants.checkIsKg(app));

        ok(enter(info, R.id.layoutHeight, R.id.edtHeightWeight, "175"));
        // Centimetres are stored as metres, so 175 becomes 1.75.
        assertEquals(1.75f, Constants.getHeight(app), 0);
        assertEquals("175.0 cm ", text(info, R.id.tvHeight));
    }

    @Test
    public void weightAndHeightOutOfRangeAreRejected() {
        ActivityPersonalInfo info = start(ActivityPersonalInfo.class);
        // A lone dot is rejected with the same toast as a value that is too small.
        ok(enter(info, R.id.layoutWeight, R.id.edt_weight, "."));
        assertEquals("Please enter a valid weight", ShadowToast.getTextOfLatestToast());
        ok(enter(info, R.id.layoutWeight, R.id.edt_weight, "10"));
        assertEquals("Please enter a valid weight", ShadowToast.getTextOfLatestToast());
        ok(enter(info, R.id.layoutWeight, R.id.edt_weight, "150.5"));
        // 150.5 is rejected too: the weight stays at 0, the value it had before this test stored
        // anything.
        assertEquals(0f, Constants.getWeight(app), 0);

        ok(enter(info, R.id.layoutHeight, R.id.edtHeightWeight, "29"));
        assertEquals("Please enter a valid height", ShadowToast.getTextOfLatestToast());
        ok(enter(info, R.id.layoutHeight, R.id.edtHeightWeight, "246"));
        // Both ends of the height range are checked: 29 and 246 each leave the stored height at 0.
        assertEquals(0f, Constants.getHeight(app), 0);
        // The latest toast already reads "Please enter a valid height", so it is cleared first;
        // otherwise the dot entry would pass even if it showed no toast.
        ShadowToast.reset();
        ok(enter(info, R.id.layoutHeight, R.id.edtHeightWeight, "."));
        assertEquals("Please enter a valid height", ShadowToast.getTextOfLatestToast());
    }
}
