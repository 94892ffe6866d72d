/*
 * Game-over screen: a background, the score, and a try-again button whose touch zone finishes the
 * scene. onStart registers the losing jingle, loads textures through registerTexture, sizes an
 * orthographic camera to the background, and lays out the button at 72% of the world height with
 * the score text below it. It then starts a state machine in "music", plays the jingle, and logs a
 * content-view event. onProcess only advances that machine; nothing in this class reads its state,
 * so rendering and touch handling do not depend on it.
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

public class GameOverScene extends Scene {

    private RectangleObject btnTryAgain;
    private RectangleObject winObject;
    private MRenderableString scoreCount;

    private StateMachine stateMachine;

    private final static int SIG_TRY_AGAIN = 1;

    GameOverScene(SceneManager manager) {
        super(manager, "GameOverScene");
    }

    @Override
    public void onStart() {
        super.onStart();
        sound.clear();
        // The jingle is registered under id 1, the same id played at the end of onStart.
        sound.register(R.raw.game_over_lose, 1);
        sound.load();

        winObject = new RectangleObject(registerTexture(R.drawable.game_over_background));
        winObject.getTexture().bind();

        btnTryAgain = new RectangleObject(registerTexture(R.drawable.btn_try_again));
        btnTryAgain.getTexture().bind();

        getCamera().setType(Camera.Type.ORTO);
        // World width comes from the background texture and height from the aspect ratio, so the
        // background spans the full width.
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

        // The button is centred at half the world width. For a width of 480 that gives x = 120 and
        // a width of 240, with its top at 72% of the world height.
        btnTryAgain.setBounds(worldSize.width * 0.5f - worldSize.width * 0.5f * 0.5f, worldSize.height * 0.72f, worldSize.width * 0.5f, worldSize.width * 0.5f / btnTryAgain.getTexture().getHeightKoef());
        addTouchZoneCoords(SIG_TRY_AGAIN, btnTryAgain.getBounds2D());

        scoreCount.setText("Score " + App.playerStatus.getGlobalScores());

        MRect2D rect = new MRect2D(btnTryAgain.getBounds2D());
        scoreCount.setBounds(rect.move(0, rect.h + 2.0f));
        rect.h /= 2f;
        // This second call sets the final bounds: half the button's height, moved down by that
        // half height with no extra gap.
        scoreCount.setBounds(rect.move(0, rect.h));

        stateMachine = new StateMachine();
        stateMachine.add("default", Float.MAX_VALUE, "default");
        // "music" lasts 5 and leads to "game_over", which lasts 3 and leads to "default".
        // "default" then holds for Float.MAX_VALUE, leading to itself.
        stateMachine.add("music", 5f, "game_over");
        stateMachine.add("game_over", 3f, "default");

        stateMachine.go("music");
        sound.play(1);

        Answers.getInstance().logContentView(new ContentViewEvent().
                putContentId("GameOver").
                putCustomAttribute("Score", App.playerStatus.getGlobalScores()).
                putCustomAttribute("Screen", getManager().getViewportSize().toShortString())
        );
    }

    @Override
    public void onRender() {
        super.onRender();

        winObject.onRender(this);
        scoreCount.onRender(this);
        btnTryAgain.onRender(this);
    }

    @Override
    protected void onTouchZoneActivated(TouchActiveZone triggeredZone, MotionEvent event) {
        super.onTouchZoneActivated(triggeredZone, event);

        if (triggeredZone.getSignal() == SIG_TRY_AGAIN)
            setSceneFinished(true);
    }

    @Override
    public void onProcess(float timeDelta, float timeTotal) {
        super.onProcess(timeDelta, timeTotal);
        stateMachine.process(timeDelta, timeTotal);
    }
}
