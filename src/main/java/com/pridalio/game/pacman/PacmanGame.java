/*
 * Scene manager that links the game's screens into one loop. The constructor builds one instance
 * of each scene and registers all six. onStart compiles the solid-colour and textured shader
 * programs, resets the player status, loads the shared font and opens the start scene.
 * onSceneFinished routes by which scene ended: start and finish-level lead to the ad scene, and
 * the ad leads to play. Play leads to game-complete, finish-level or game-over depending on its
 * result. Game-over and game-complete reset the player and return to start.
 */
package com.pridalio.game.pacman;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;
import com.pridalio.game.engine.Scene;
import com.pridalio.game.engine.SceneManager;
import com.pridalio.game.engine.shaders.AllShadersSources;
import com.pridalio.game.engine.shaders.ProgramSource;

public class PacmanGame extends SceneManager {

    private PlayScene playScene;

    public static final String TAG = "PacmanGame";

    private StartScene startScene;
    
    private FinishLevelScene finishLevelScene;
    
    private GameOverScene gameOverScene;
    
    private GameCompleteScene gameCompleteScene;

    private AdvScene advScene;

    private InterstitialAd mInterstitialAd;

    PacmanGame(Activity activity, InterstitialAd interstitialAd) {
        super(activity);

        mInterstitialAd = interstitialAd;

        playScene = new PlayScene(this);
        startScene = new StartScene(this);
        finishLevelScene = new FinishLevelScene(this);
        gameOverScene = new GameOverScene(this);
        gameCompleteScene = new GameCompleteScene(this);
        // The ad scene gets the activity's interstitial, and its constructor immediately starts
        // loading the first ad.
        advScene = new AdvScene(this, mInterstitialAd);

        registerScene(playScene);
        registerScene(startScene);
        registerScene(finishLevelScene);
        registerScene(gameOverScene);
        registerScene(gameCompleteScene);
        registerScene(advScene);
    }

    @Override
    public void onStart() {
        super.onStart();

        initShaders(new AllShadersSources(
                new ProgramSource(context, R.raw.solidcolor_vertex_shader, R.raw.solidcolor_fragment_shader),
                new ProgramSource(context, R.raw.textured_vertex_shader, R.raw.textured_fragment_shader)
        ));

        App.playerStatus.reset();
        // The font must be ready before any scene's onStart builds its score text with getFont, so
        // this runs before the start scene is set.
        PacmanResources.getInstance().init(this.getContext());

        setCurrentScene(startScene);
    }

    @Override
    public void onSceneFinished(Scene scene, float timeTotal, float timeDelta) {
        super.onSceneFinished(scene, timeTotal, timeDelta);

        if (scene == startScene)
            setCurrentScene(advScene);
        else
            if (scene == advScene)
                setCurrentScene(playScene);
            else
                if (scene == playScene) {

                    // 1: level cleared
                    if (playScene.getSceneResult() == PlayScene.WIN) {
                        // A win on the final level goes straight to the completion screen without
                        // calling nextLevel.
                        if (App.playerStatus.isGameComplete())
                            setCurrentScene(gameCompleteScene);
                        else {
                            // The level is advanced before the finish-level screen starts, so the
                            // next play scene begins on the new level.
                            App.playerStatus.nextLevel();
                            setCurrentScene(finishLevelScene);
                        }
                    }

                    // 0: level lost
                    if (playScene.getSceneResult() == PlayScene.LOSE)
                        setCurrentScene(gameOverScene);
                }
                else
                    if (scene == finishLevelScene)
                        setCurrentScene(advScene);
                else
                    if (scene == gameOverScene) {
                        // Resetting here means the start scene, and the play that follows, begin
                        // from a fresh player status.
                        App.playerStatus.reset();
                        setCurrentScene(startScene);
                    }
                    else
                        if (scene == gameCompleteScene) {
                        App.playerStatus.reset();
                        setCurrentScene(startScene);
                        }
    }
}
