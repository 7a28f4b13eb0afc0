/*
 * Opens the result screen with the day, kcal and duration extras that a finished workout sends.
 * Checks the values shown, the rating dialog, the share chooser and the way back home.
 */
package com.torreren.workout.buttabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.codemybrainsout.ratingdialog.RatingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ResultTest extends HostCase {

    @Test
    public void showsTheWorkoutAndSharesOrGoesHome() {
        Intent intent = new Intent(app, ActivityResult.class).putExtra(Constants.SEND_DAY, 2)
                .putExtra(Constants.SEND_KCAL, 12).putExtra(Constants.SEND_DURATION, 125000);
        ActivityResult result = start(ActivityResult.class, intent);
        // 125000 ms is 2 min 5 s.
        assertEquals("02:05", text(result, R.id.tv_duration));
        // The int kcal extra is shown as a decimal.
        assertEquals("12.0", text(result, R.id.tv_kcal));
        assertEquals("Rock Hard Abs!", text(result, R.id.tv_complete_day));
        // The rating dialog opens as the screen starts.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);

        click(result, R.id.btn_share);
        Intent share = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the share intent, whose text holds the app's package name.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
        click(result, R.id.btn_save);
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // Going home also closes the result screen.
        assertTrue(result.isFinishing());
    }
}
