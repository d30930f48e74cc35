/*
 * Acts as a launch step with no layout. It copies the banner and interstitial placement IDs from
 * string resources into private preferences, starts StartGuideActivity and finishes itself, so it
 * does not stay on the back stack.
 */
package zalnero.worldfungm.university;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    // The preferences that StartGuideActivity reads the placement IDs from, and their keys.
    public static final String ADS_PREFS = "ads_prefs";
    public static final String PREF_BANNER = "banner_id";
    public static final String PREF_INTERSTITIAL = "interstitial_id";

    // Counts the Info button's clicks; StartGuideActivity tries an interstitial on even, nonzero counts.
    public static int INTERSTITIAL_COUNTER = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Store the placement IDs, then open the start screen.
        getSharedPreferences(ADS_PREFS, Context.MODE_PRIVATE).edit()
                .putString(PREF_BANNER, getString(R.string.banner_id))
                .putString(PREF_INTERSTITIAL, getString(R.string.interstitial_id))
                .apply();

        startActivity(new Intent(this, StartGuideActivity.class));
        finish();
    }
}
