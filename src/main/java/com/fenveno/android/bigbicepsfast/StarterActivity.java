/*
 * Offers three buttons that open MainActivity, Exercises or Instructions. When the one shared
 * interstitial ad has finished loading, it is shown before whichever screen was tapped. Because
 * the ad closes later, each button records its destination in afterAd before showing the ad, and
 * onAdClosed opens that destination and requests a fresh ad. When no ad is loaded, the button
 * opens its screen at once. Back closes every activity in the task.
 */
package com.fenveno.android.bigbicepsfast;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class StarterActivity extends AppCompatActivity {


    private InterstitialAd mInterstitialAd;
    // The screen of the button that showed the ad; onAdClosed opens it.
    private Class<?> afterAd = MainActivity.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starter);

        // The Mobile Ads SDK is initialized with the app ID before the first ad request below.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");


        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                Intent start = new Intent(StarterActivity.this, afterAd);
                startActivity(start);
                 // An interstitial can be shown only once per load, so a new one is requested
                 // here; until it loads, button taps skip the ad.
                 mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        Button startTraining = findViewById(R.id.starttraining);
        startTraining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()) {
                    // afterAd has to be set before show(), since onAdClosed reads it to pick the
                    // screen.
                    afterAd = MainActivity.class;
                    mInterstitialAd.show();
                } else {
                    Intent start = new Intent(StarterActivity.this, MainActivity.class);
                    startActivity(start);
                }
            }
        });
        Button starterExercises = findViewById(R.id.exercises);
        starterExercises.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()){
                    afterAd = Exercises.class;
                    mInterstitialAd.show();
                } else {
                    Intent exercises = new Intent(StarterActivity.this, Exercises.class);
                    startActivity(exercises);
                }
            }
        });




        Button starterInstructions = findViewById(R.id.Instructions);
        starterInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAd.isLoaded()){
                    afterAd = Instructions.class;
                    mInterstitialAd.show();
                } else {
                    Intent instructions = new Intent(StarterActivity.this, Instructions.class);
                    startActivity(instructions);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also finishes every activity below this one in the same task, so Back
        // here closes the whole stack rather than revealing an earlier screen.
        finishAffinity();
    }
}
