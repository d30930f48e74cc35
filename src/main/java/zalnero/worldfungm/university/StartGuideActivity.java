/*
 * Shows the start screen that leads to the guides list, with an optional banner ad and an
 * interstitial ad on some button taps. Ad placement IDs come from the shared preferences named by
 * MainActivity, and each ad is skipped when its ID is absent. Each tap reads and then increments
 * the shared MainActivity.INTERSTITIAL_COUNTER to decide whether to try an interstitial before
 * opening GuidesList. The fromDetails flag carries one case across the lifecycle: an interstitial
 * load error sets it, and the next onResume shows a star-rating dialog that can send the user to
 * the store page.
 */
package zalnero.worldfungm.university;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class StartGuideActivity extends AppCompatActivity {

    private AdView adView;
    private LinearLayout bannerContainer;
    private InterstitialAd interstitialAd;
    /**
     * Set to true only when an interstitial fails to load; onResume reads it to show the rating
     * dialog once and then clears it.
     */
    private boolean fromDetails = false;
    private Button guideInfoBtn;

    /**
     * Both IDs are null when the preference was never stored, which turns off the matching ad.
     */
    private String interID;
    private String bannerID;

    /**
     * Keeps the latest star value from the rating bar; it starts at 0, so pressing OK without
     * touching the stars counts as a low rating.
     */
    private float ratingValue;

    @Override
    @SuppressLint("MissingPermission")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_guide_activity);



        // Setting SharedPreferences
        final SharedPreferences sharedPreferences = getSharedPreferences(MainActivity.ADS_PREFS, Context.MODE_PRIVATE);

        // The IDs are read once per onCreate, so a change to the stored IDs takes effect only when
        // the activity is created again.
        interID = sharedPreferences.getString(MainActivity.PREF_INTERSTITIAL, null);
        bannerID = sharedPreferences.getString(MainActivity.PREF_BANNER, null);

        Log.d("ADS_FB", "onCreate: "+interID+" " +bannerID);

        if(bannerID != null) {
            // Create a banner's ad view with the stored placement ID.
            // Use BANNER_HEIGHT_250 for rectangle
            adView = new AdView(StartGuideActivity.this, bannerID, AdSize.BANNER_HEIGHT_90);

            // Find the Ad Container
            bannerContainer = findViewById(R.id.adView);

            // Add the ad view to your activity layout
            bannerContainer.addView(adView);

            // Request an ad
            adView.loadAd();
        }

        guideInfoBtn = findViewById(R.id.guide_info);


        // One spinner dialog is built here and shared by every tap; the ad listener dismisses it
        // on both load and error.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle("");
        dialog.setMessage("Loading. Please wait...");
        dialog.setIndeterminate(true);


            // Attached an OnClickListener to the Info button
        guideInfoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                // The ad path runs only when an interstitial ID exists and the counter is even and
                // non-zero, checked before it is incremented below. With the counter at 0 or 1 the
                // list opens directly, at 2 an ad is tried, and at 3 the list opens directly
                // again.
                if(interID == null || MainActivity.INTERSTITIAL_COUNTER % 2 != 0 || MainActivity.INTERSTITIAL_COUNTER == 0) {
                    // Start of Guides List Activity.
                    Intent intent = new Intent(getBaseContext(), GuidesList.class);
                    fromDetails = false;
                    startActivity(intent);
                } else {
                    // load From fb Network Interstitial ID
                    if(interstitialAd != null) {
                        // Frees the ad object from an earlier tap before a new one replaces it.
                        interstitialAd.destroy();
                    }
                    interstitialAd = new InterstitialAd(getBaseContext(),interID);

                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            dialog.dismiss();
                            // Intent to check Rating and Start of Guides List Activity.
                            Intent intent = new Intent(getBaseContext(), GuidesList.class);
                            // Opening the list after a failed load also marks that the rating
                            // dialog is due when this screen resumes.
                            fromDetails = true;
                            startActivity(intent);

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // The ad is shown only after it has loaded; the list opens later, from
                            // onInterstitialDismissed.
                            dialog.dismiss();
                            // Show the ad
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Start of Guides List Activity.
                            Intent intent = new Intent(getBaseContext(), GuidesList.class);
                            // After a seen ad the flag stays false, so coming back does not show
                            // the rating dialog.
                            fromDetails = false;
                            startActivity(intent);

                        }

                    };
                    // load Ad

                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

                    dialog.show();


                }
                // Interstitial Counter increment
                MainActivity.INTERSTITIAL_COUNTER++;
            }
        });


    }


    @Override
    protected void onPause() {
        super.onPause();
        if (!fromDetails) {
            fromDetails = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Release the ads' resources with the activity.
        if(adView != null) {
            adView.destroy();
        }
        if(interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Clearing the flag right after showing keeps the dialog from opening again on later
        // resumes.
        if(fromDetails) {
            // Show a Dialog.
            showDialog();

            fromDetails = false;
        }

    }

    public void showDialog() {

            AlertDialog.Builder ratingDialog = new AlertDialog.Builder(this);
            LinearLayout layout = new LinearLayout(this);


            final RatingBar ratingView = new RatingBar(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            ratingView.setLayoutParams(params);

            // Five whole stars with step 1, so the listener only reports values 0 to 5.
            ratingView.setNumStars(5);
            ratingView.setStepSize(1);


            layout.addView(ratingView);

            ratingDialog.setIcon(android.R.drawable.btn_star_big_on);
            ratingDialog.setTitle("Add Rating: ");

            ratingDialog.setView(layout);

            ratingView.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // The value is kept in a field because the OK handler reads it later, when the
                    // button is pressed.
                    ratingValue = rating;
                    System.out.println("Rated val:" + rating);
                }
            });


            ratingDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int i) {

                    // Ratings below 3 only get a thank-you message.
                    if (ratingValue < 3) {
                        Toast.makeText(getBaseContext(), "Thank you.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Open playstore to Rate this app
                        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            // Tries the store app's market scheme first; if no installed activity
                            // handles it, the catch opens the same package page as a web URL.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                    dialog.dismiss();
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            ratingDialog.create();
            ratingDialog.show();


    }

    }
