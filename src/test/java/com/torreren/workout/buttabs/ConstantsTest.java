/*
 * Pins the unit, date, percent and timer conversions of Constants with worked values.
 */
package com.torreren.workout.buttabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;

import java.util.Arrays;

/** The conversions and counts that the screens share. */
public class ConstantsTest extends HostCase {

    @Test
    public void weightAndHeightConversions() {
        // 70 kg gives 154.35 lb, 150 lb converts back to about 68.03 kg, and a round trip returns
        // 70.
        assertEquals(154.35f, Constants.kgToPound(70), 0.001f);
        assertEquals(68.03f, Constants.poundToKg(150), 0.01f);
        assertEquals(70f, Constants.poundToKg(Constants.kgToPound(70)), 0.001f);
        assertEquals(1.753f, Constants.feetAndInchToMeter(5, 9), 0.001f);
        assertEquals(1.75f, Constants.cmToMeter(175), 0);
        assertEquals(175, Constants.meterToCm(1.75f));

        EditText feet = new EditText(app), inch = new EditText(app);
        // 1.75 m written into the two fields comes out as 5 ft and 9 in, as text.
        Constants.meterToInchAndFeet(1.75f, feet, inch);
        assertEquals("5", feet.getText().toString());
        assertEquals("9", inch.getText().toString());
    }

    @Test
    public void datesPercentAndTicks() {
        // Both end dates are included, even across a month boundary; a start after the end gives
        // an empty list.
        assertEquals(Arrays.asList("30/01/2024", "31/01/2024", "01/02/2024"), Constants.getDates("30/01/2024", "01/02/2024"));
        assertTrue(Constants.getDates("02/02/2024", "01/02/2024").isEmpty());
        // The percent is truncated: 1 of 3 gives 33.
        assertEquals(33, Constants.getPercent(1, 3));
        assertEquals(100, Constants.getPercent(30, 30));
        assertEquals("02:05", Constants.onTicks(125000));
        // 3660000 ms is 61 minutes, but only the minutes modulo 60 and the seconds are shown.
        assertEquals("01:00", Constants.onTicks(3660000));
        assertEquals("07", Constants.placeZeroIfNeede(7));
    }
}
