/*
 * Shows the level-cleared screen: a background, a score that counts up, and a next button whose
 * touch zone finishes the scene. onStart reloads sounds and textures, sizes an orthographic camera
 * to the background, lays out the button and score text, and starts a three-state machine in
 * "default". onProcess drives that machine. Once timeTotal passes 1 it switches to "calc", which
 * scales the displayed score by the state's progress and plays the counting sound once. After
 * "calc" ends, the machine moves to "score", which keeps the full score on screen.
 */
package com.pridalio.game.pacman;

import android.view.MotionEvent;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.pridalio.game.engine.Camera;
import com.pridalio.game.engine.RectangleObject;
import com.pridalio.game.engine.Scene;
import com.pridalio.game.engine.SceneManager;
import com.pridalio.game.engine.TouchActiveZone;
import com.pridalio.game.engine.geom.MRect2D;
import com.pridalio.game.engine.geom.MSize;
import com.pridalio.game.engine.statemachine.StateMachine;
import com.pridalio.game.engine.text.MRenderableString;
import com.pridalio.game.engine.utils.TextureUtils;

public class FinishLevelScene extends Scene {

    private RectangleObject btnNextLevel;
    private RectangleObject winObject;
    private MRenderableString scoreCount;

    private StateMachine stateMachine;

    private final static int SIG_NEXT_LEVEL = 1;
    private final static int SOUND_CALC = 1;
    private final static int SOUND_GAME_WIN = 2;

    private boolean sound_played;

    FinishLevelScene(SceneManager manager) {
        super(manager, "FinishLevelScene");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sound set is cleared first so clips registered by the previously active scene do not
        // linger under the same ids.
        sound.clear();
        sound.setVolume(1.0f);
        sound.register(R.raw.score, SOUND_CALC);
        sound.register(R.raw.game_over_win, SOUND_GAME_WIN);
        sound.load();

        winObject = new RectangleObject(TextureUtils.createTexture(context, R.drawable.win_background));
        winObject.getTexture().bind();

        btnNextLevel = new RectangleObject(TextureUtils.createTexture(context, R.drawable.btn_next));
        btnNextLevel.getTexture().bind();

        stateMachine = new StateMachine();
        stateMachine.add("default", Float.MAX_VALUE, "default");
        stateMachine.add("calc", 1f, "score");
        stateMachine.add("score", Float.MAX_VALUE, "score");

        getCamera().setType(Camera.Type.ORTO);
        // The world is as wide as the background texture and its height is that width times the
        // aspect ratio, so the background spans the full width on any screen shape.
        getCamera().setWorldSize(winObject.getTexture().getWidth(), winObject.getTexture().getWidth() * getCamera().getAspectRatio());
        getCamera().setEye(0f, 0f, 100f);
        getCamera().setCenter(0f, 0f, 0f);
        getCamera().setUpVector(0f, 1f, 0f);
        getCamera().update();

        final MSize worldSize = getCamera().getWorldSize();

        scoreCount = new MRenderableString(PacmanResources.getInstance().getFont());
        scoreCount.setLocation(100f, 100f);

        winObject.setBounds(0, 0, winObject.getTexture().getWidth(), winObject.getTexture().getHeight());
        winObject.getTextureBounds().set(0, 0, 1f, 1f);

        // The button is half the world width and centred. With a world width of 480, x = 240 − 120
        // = 120 and the width is 240. Its top sits at 72% of the world height, and its height is
        // the width divided by the texture's height factor.
        btnNextLevel.setBounds(worldSize.width * 0.5f - worldSize.width * 0.5f * 0.5f, worldSize.height * 0.72f, worldSize.width * 0.5f, worldSize.width * 0.5f / btnNextLevel.getTexture().getHeightKoef());
        addTouchZoneCoords(SIG_NEXT_LEVEL, btnNextLevel.getBounds2D());

        scoreCount.setText("Score " + App.playerStatus.getGlobalScores());

        MRect2D rect = new MRect2D(btnNextLevel.getBounds2D());
        scoreCount.setBounds(rect.move(0, rect.h + 5.0f));
        rect.h /= 2f;
        // Only the bounds from this second call stay in effect: the button's width and half its
        // height, shifted by the offset given to move.
        scoreCount.setBounds(rect.move(0, rect.h + 1.0f));

        // "default" lasts Float.MAX_VALUE and leads back to itself, so it is left only through the
        // explicit go in onProcess.
        stateMachine.go("default");

        // Cleared on every start so each visit plays the counting sound again.
        sound_played = false;
        sound.play(SOUND_GAME_WIN);

        Answers.getInstance().logContentView(new ContentViewEvent().
                putContentId("FinishLevel").
                putCustomAttribute("Score", App.playerStatus.getGlobalScores()).
                putCustomAttribute("Screen", getManager().getViewportSize().toShortString())
        );
    }

    @Override
    protected void onTouchZoneActivated(TouchActiveZone triggeredZone, MotionEvent event) {
        super.onTouchZoneActivated(triggeredZone, event);

        if (triggeredZone.getSignal() == SIG_NEXT_LEVEL)
            setSceneFinished(true);
    }

    @Override
    public void onRender() {
        super.onRender();

        winObject.onRender(this);
        scoreCount.onRender(this);
        btnNextLevel.onRender(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onProcess(float timeDelta, float timeTotal) {
        super.onProcess(timeDelta, timeTotal);
        stateMachine.process(timeDelta, timeTotal);

        if (stateMachine.doing("default") && timeTotal > 1f)
            stateMachine.go("calc", timeTotal);

        if (stateMachine.doing("calc")) {
            // getPercents is the progress through "calc". With a global score of 1500 at 0.4, the
            // display reads "Score 600"; the int cast drops any fraction.
            float v = stateMachine.getCurrentState().getPercents();

            int val = (int) (App.playerStatus.getGlobalScores() * v);
            scoreCount.setText("Score " + val);

            // The flag keeps the counting sound from restarting on every frame of "calc".
            if (sound_played == false) {
                sound.play(SOUND_CALC);
                sound_played = true;
            }
        }

        // Once counting is over, the exact score is set, so the last truncated value from "calc"
        // is not left on screen.
        if (stateMachine.doing("score"))
            scoreCount.setText("Score " + App.playerStatus.getGlobalScores());
    }
}
