/*
 * Checks the launch step: after MainActivity's full lifecycle, its private preferences hold both
 * placement IDs equal to the string resources, and the next started activity is
 * StartGuideActivity.
 */
package zalnero.worldfungm.university;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchStoresPlacementIdsAndOpensStartScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Mode 0 is Context.MODE_PRIVATE, so this opens the same preferences file that
        // MainActivity writes.
        SharedPreferences prefs = activity.getSharedPreferences(MainActivity.ADS_PREFS, 0);
        assertEquals(activity.getString(R.string.banner_id), prefs.getString(MainActivity.PREF_BANNER, null));
        assertEquals(activity.getString(R.string.interstitial_id), prefs.getString(MainActivity.PREF_INTERSTITIAL, null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartGuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
