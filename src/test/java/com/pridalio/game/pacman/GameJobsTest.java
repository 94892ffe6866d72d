/*
 * Runs the whole game through Host and checks its jobs end to end. These are services and shaders
 * starting at launch, the refusal without GL ES 3.0, the start screen's buttons, the interstitial
 * ad between start and play, and music stopping on pause and restarting on resume. Scenes are read
 * by name and private fields through Host.field. Results are checked through Robolectric's log,
 * toast and media-player shadows.
 */
package com.pridalio.game.pacman;

import static com.pridalio.game.pacman.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.google.android.gms.ads.InterstitialAd;
import com.pridalio.game.engine.GameActivity;
import com.pridalio.game.engine.LoopMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    private static boolean logged(String tag, String message) {
        // True if any message under the tag equals the text exactly.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }


    @Test
    public void launchStartsServicesShadersFontAndStartScene() {
        Host host = new Host();
        // Launch logs the crash-reporting and ads services starting, then an ad loading.
        assertTrue(logged("Fabric", "Started Crashlytics for com.pridalio.game.pacman"));
        assertTrue(logged("Ads", "Mobile Ads started for com.pridalio.game.pacman"));
        assertTrue(logged(PacmanGame.TAG, "onAdLoaded"));
        assertNotNull(host.game.getSolidShader());
        assertNotNull(host.game.getTexturedShader());
        assertTrue(PacmanResources.getInstance().getFont().getStringWidth("Score") > 0);
        assertEquals("StartScene", host.scene().getName());
        // Pausing, stopping and destroying the activity must log onDestroy.
        host.quit();
        assertTrue(logged(PacmanGame.TAG, "onDestroy"));
    }

    @Test
    public void withoutGlEs3TheActivityToastsAndFinishes() {
        // A device reporting GL ES 2.0 gets a toast, and the activity finishes at once.
        Host host = new Host(1080, 1920, false);
        assertEquals("OpenGl ES 3.0 doing not supported", ShadowToast.getTextOfLatestToast());
        assertTrue(host.activity.isFinishing());
        host.quit();
        // A bare GameActivity that is created and destroyed at once must not throw.
        Robolectric.buildActivity(GameActivity.class).create().destroy();
    }

    @Test
    public void startLeadsThroughTheAdToPlayExitFinishesAMissDoesNothing() {
        Host host = new Host();
        // Taps on empty parts of the start screen leave both the scene and the activity as they
        // were.
        host.tapWorld(50, 656);
        host.tapWorld(270, 600);
        host.frames(0.1f);
        assertEquals("StartScene", host.scene().getName());
        assertFalse(host.activity.isFinishing());

        // Exit finishes the activity, yet its scene still takes the start tap that follows.
        host.tapObject("exitBtn");
        assertTrue(host.activity.isFinishing());

        // Start goes first to the ad scene and, after some frames, to Play.
        host.tapObject("startBtn");
        assertTrue(logged(com.pridalio.game.engine.EngineConst.TAG, "Start scene AdvScene"));
        host.frames(0.1f);
        assertEquals("Play", host.scene().getName());
    }

    @Test
    public void adShowsWhenLoadedEndsAtOnceWhenNotAndIsRequestedAgain() {
        Host host = new Host();
        InterstitialAd ad = field(host.activity, "mInterstitialAd");
        host.tapObject("startBtn");
        // The ad loaded at launch is shown and closed on start, and afterwards a new one is
        // loaded.
        assertTrue(logged(PacmanGame.TAG, "onAdClosed"));
        host.frames(0.1f);
        assertEquals("Play", host.scene().getName());
        assertTrue(ad.isLoaded());

        // Showing the ad spends it, so the ad scene set again logs that none is loaded and moves
        // straight on to Play.
        ad.show();
        host.game.setCurrentScene(field(host.game, "advScene"));
        assertTrue(logged(PacmanGame.TAG, "The interstitial wasn't loaded yet."));
        host.frames(0.1f);
        assertEquals("Play", host.scene().getName());
    }

    @Test
    public void pauseStopsMusicAndResumeStartsItAgain() {
        Host host = new Host();
        host.frames(0.1f);
        MediaPlayer current = startMusic(host);
        // The start screen's looping player keeps a current and a next player; pausing releases
        // the next one, leaving it in END.
        MediaPlayer next = field(field(host.scene(), "mPlayer"), "mNextPlayer");
        assertTrue(current.isPlaying());
        host.controller.pause();
        assertFalse(current.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(next).getState());
        host.controller.resume();
        host.frames(0.1f);
        // After resume and a frame, the looping player's current player is playing again.
        assertTrue(startMusic(host).isPlaying());

        host.tapObject("startBtn");
        host.frames(0.1f);
        // In Play the music belongs to the battle field and pauses and resumes along with the
        // activity.
        MediaPlayer music = field(field(host.scene(), "battleField"), "mMusic");
        assertTrue(music.isPlaying());
        host.controller.pause();
        assertFalse(music.isPlaying());
        host.controller.resume();
        assertTrue(((MediaPlayer) field(field(host.scene(), "battleField"), "mMusic")).isPlaying());
    }

    private static MediaPlayer startMusic(Host host) {
        LoopMediaPlayer player = field(host.scene(), "mPlayer");
        return field(player, "mCurrentPlayer");
    }
}
