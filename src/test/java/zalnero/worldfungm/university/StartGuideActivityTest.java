/*
 * Drives StartGuideActivity through Robolectric to check its banner, the Info button's
 * interstitial gate and the rating dialog. Most tests launch through MainActivity so the
 * preferences hold real placement IDs. Restarting with an empty Intent after editing the
 * preferences covers the cases without an ID. comeBack stands for a return from GuidesList by
 * pausing and resuming the controller.
 */
package zalnero.worldfungm.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.facebook.ads.AdView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartGuideActivityTest {

    private ActivityController<StartGuideActivity> controller;
    private StartGuideActivity activity;

    @Before
    public void resetCounter() {
        // The counter is static, so without this reset clicks from one test would carry into the
        // next and change which click tries an interstitial.
        MainActivity.INTERSTITIAL_COUNTER = 0;
    }

    // Starts the app as a user does: MainActivity stores the IDs and opens the start screen.
    private void startApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starts the screen from the exact Intent that MainActivity launched.
        start(shadowOf(main).getNextStartedActivity());
    }

    private void start(Intent intent) {
        controller = Robolectric.buildActivity(StartGuideActivity.class, intent).setup();
        activity = controller.get();
    }

    private String clickInfo() {
        activity.findViewById(R.id.guide_info).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when the click started nothing, as happens while an interstitial is
        // loading.
        return next == null ? null : next.getComponent().getClassName();
    }

    // Back from the list: the start screen pauses and resumes.
    private Dialog comeBack() {
        // Clearing old dialogs means a null result shows that nothing appeared on resume.
        ShadowDialog.reset();
        controller.pause().resume();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void bannerIsAddedOnlyWithAStoredId() {
        startApp();
        LinearLayout container = activity.findViewById(R.id.adView);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);

        // commit writes synchronously, so the restart below already sees no banner ID.
        activity.getSharedPreferences(MainActivity.ADS_PREFS, 0).edit().clear().commit();
        start(new Intent());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.adView)).getChildCount());
    }

    @Test
    public void infoOpensListDirectlyAtZeroOddOrWithoutInterstitial() {
        startApp();
        assertEquals(GuidesList.class.getName(), clickInfo());
        assertEquals(GuidesList.class.getName(), clickInfo());
        // Counts 0 and 1 both open the list directly, and after two clicks the counter reads 2.
        assertEquals(2, MainActivity.INTERSTITIAL_COUNTER);
        // No interstitial was tried, so returning shows no rating dialog.
        assertNull(comeBack());

        // The counter is still 2 here, but with no interstitial ID the third click opens the list
        // directly.
        activity.getSharedPreferences(MainActivity.ADS_PREFS, 0).edit().remove(MainActivity.PREF_INTERSTITIAL).commit();
        start(new Intent());
        assertEquals(GuidesList.class.getName(), clickInfo());
    }

    @Test
    public void failedInterstitialOpensListThenRatingDialogOnce() {
        startApp();
        // At count 2 the click tries an interstitial, so no activity starts yet and a spinner
        // shows instead.
        MainActivity.INTERSTITIAL_COUNTER = 2;
        assertNull(clickInfo());
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof ProgressDialog && spinner.isShowing());

        // With no ad network here, the SDK reports the load's error on the main looper later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once the load fails, the list opens and the spinner is dismissed.
        assertEquals(GuidesList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(spinner.isShowing());

        Dialog rating = comeBack();
        assertTrue(rating.isShowing());
        // A second return shows no rating dialog, so it appears only once.
        assertNull(comeBack());
    }

    /**
     * Opens the rating dialog, sets its RatingBar (the first child of the dialog's view) and
     * clicks one button, then idles the main looper so posted toasts and intents run.
     */
    private AlertDialog answer(float stars, int button) {
        activity.showDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0)).setRating(stars);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void ratingThanksBelowThreeOpensStoreFromThreeAndCancels() {
        startApp();
        // Two stars only shows a thank-you toast and starts nothing.
        answer(2, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Thank you.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Three stars opens the store page for this package through a market URI.
        answer(3, AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=zalnero.worldfungm.university", store.getDataString());

        // The negative button closes the dialog and starts nothing, even at five stars.
        assertFalse(answer(5, AlertDialog.BUTTON_NEGATIVE).isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
