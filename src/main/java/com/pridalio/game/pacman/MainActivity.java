/*
 * Android entry activity. After the base setup it starts Crashlytics through Fabric and
 * initializes the Mobile Ads SDK. It then creates one interstitial ad with its unit id and passes
 * it, inside a new PacmanGame, to initGameActivity.
 */
package com.pridalio.game.pacman;

import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.pridalio.game.engine.GameActivity;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends GameActivity {

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());

        MobileAds.initialize(this);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        initGameActivity(new PacmanGame(this, mInterstitialAd));
    }
}
