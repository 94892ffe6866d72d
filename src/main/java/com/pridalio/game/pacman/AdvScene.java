/*
 * Shows an interstitial ad as a scene placed between other scenes. The constructor attaches a
 * listener that marks the scene finished when the ad is closed, then starts the first load.
 * onStart shows the ad on the UI thread if it has loaded, or finishes the scene at once if it has
 * not, and logs a content-view event in both cases. onStop requests the next ad unless one is
 * already loading, so an ad can be ready for the next visit.
 */
package com.pridalio.game.pacman;

import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pridalio.game.engine.Scene;
import com.pridalio.game.engine.SceneManager;

class AdvScene extends Scene {

    private InterstitialAd mInterstitialAd;

    AdvScene(SceneManager manager, InterstitialAd interstitialAd) {
        super(manager, "AdvScene");

        mInterstitialAd = interstitialAd;
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(PacmanGame.TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(PacmanGame.TAG, "onAdFailedToLoad errorCode=" + errorCode);
            }

            @Override
            public void onAdOpened() {
                Log.d(PacmanGame.TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(PacmanGame.TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.d(PacmanGame.TAG, "onAdClosed");
                // Closing a shown ad is what ends this scene and lets the scene manager move on to
                // the next one.
                setSceneFinished(true);
            }
        });
        // The first request goes out at construction, so an ad may already be loaded by the time
        // the scene first starts.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public void onStart() {
        super.onStart();
        // The loaded check, show and finish all run inside runOnUiThread, so the scene may be
        // marked finished some time after onStart has returned.
        getManager().getActivity().runOnUiThread(new Runnable() {
            public void run() {
                final boolean loaded = mInterstitialAd.isLoaded();
                if (loaded) {
                    mInterstitialAd.show();
                } else {
                    Log.d(PacmanGame.TAG, "The interstitial wasn't loaded yet.");
                    // With no ad ready, the scene ends immediately so play is never held up
                    // waiting for a load.
                    setSceneFinished(true);
                }
                Answers.getInstance().logContentView(new ContentViewEvent().
                        putContentId("AdvScene").
                        putCustomAttribute("isLoaded", loaded ? "yes" : "no").
                        putCustomAttribute("Screen", getManager().getViewportSize().toShortString())
                );

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        getManager().getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // This skips a second concurrent request when the previous load has not completed
                // yet.
                if (mInterstitialAd.isLoading() == false)
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }
}
