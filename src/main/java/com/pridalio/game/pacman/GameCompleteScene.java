/*
 * End-of-game screen reached after the final level is won: a background, the final score, and a
 * button whose touch zone ends the scene. onStart registers two sounds, loads the textures, sizes
 * an orthographic camera to the background, and places the button at 75% of the world height with
 * the score text below it. It then plays the finish music and logs a content-view event. onProcess
 * plays a spoken game-over line once, the first time timeTotal exceeds 10.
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
import com.pridalio.game.engine.text.MRenderableString;
import com.pridalio.game.engine.utils.TextureUtils;

public class GameCompleteScene extends Scene {

    private RectangleObject background;
    private RectangleObject btnNextLevel;
    private MRenderableString scoreCount;

    private boolean say_game_over;

    private final static int SIG_TO_START = 1;
    private final static int SOUND_GAME_OVER_WIN = 1;
    private final static int SOUND_SAY_GAME_OVER = 2;

    public GameCompleteScene(SceneManager manager) {
        super(manager, "GameCompleteScene");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Clearing first leaves only this screen's two clips registered, under ids 1 and 2.
        sound.clear();
        sound.register(R.raw.game_finished, SOUND_GAME_OVER_WIN);
        sound.register(R.raw.game_over_voice, SOUND_SAY_GAME_OVER);
        sound.load();
        sound.setVolume(1.0f);

        background = new RectangleObject(TextureUtils.createTexture(context, R.drawable.win_game_background));
        background.getTexture().bind();

        btnNextLevel = new RectangleObject(TextureUtils.createTexture(context, R.drawable.btn_next));
        btnNextLevel.getTexture().bind();

        scoreCount = new MRenderableString(PacmanResources.getInstance().getFont());
        scoreCount.setLocation(100f, 100f);

        getCamera().setType(Camera.Type.ORTO);
        // World width equals the background texture's width and height follows the aspect ratio,
        // so the background fills the width on every screen shape.
        getCamera().setWorldSize(background.getTexture().getWidth(), background.getTexture().getWidth() * getCamera().getAspectRatio());
        getCamera().setEye(0f, 0f, 100f);
        getCamera().setCenter(0f, 0f, 0f);
        getCamera().setUpVector(0f, 1f, 0f);
        getCamera().update();

        final MSize worldSize = getCamera().getWorldSize();

        background.setBounds(0, 0, background.getTexture().getWidth(), background.getTexture().getHeight());
        background.getTextureBounds().set(0, 0, 1f, 1f);

        // Centred button half the world width wide: x = w/2 − w/4. For example, w = 400 gives x =
        // 100 and a width of 200, with its top at 75% of the world height.
        btnNextLevel.setBounds(worldSize.width * 0.5f - worldSize.width * 0.5f * 0.5f, worldSize.height * 0.75f, worldSize.width * 0.5f, worldSize.width * 0.5f / btnNextLevel.getTexture().getHeightKoef());
        addTouchZoneCoords(SIG_TO_START, btnNextLevel.getBounds2D());

        scoreCount.setText("Score " + App.playerStatus.getGlobalScores());

        MRect2D rect = new MRect2D(btnNextLevel.getBounds2D());
        scoreCount.setBounds(rect.move(0, rect.h + 5.0f));
        rect.h /= 2f;
        // The second setBounds replaces the first, so the score text ends up with half the
        // button's height, offset from it by the amount passed to move.
        scoreCount.setBounds(rect.move(0, rect.h + 1.0f));

        // Reset on each start so the voice line plays once per visit and is not skipped on a later
        // visit.
        say_game_over = false;

        sound.play(SOUND_GAME_OVER_WIN);


        Answers.getInstance().logContentView(new ContentViewEvent().
                putContentId("GameComplete").
                putCustomAttribute("Score", App.playerStatus.getGlobalScores()).
                putCustomAttribute("Screen", getManager().getViewportSize().toShortString())
        );
    }

    @Override
    protected void onTouchZoneActivated(TouchActiveZone triggeredZone, MotionEvent event) {
        super.onTouchZoneActivated(triggeredZone, event);

        // This is the only touch zone registered here, so any button press finishes the screen.
        if (triggeredZone.getSignal() == SIG_TO_START) {
            setSceneFinished(true);
        }
    }

    @Override
    public void onProcess(float timeDelta, float timeTotal) {
        super.onProcess(timeDelta, timeTotal);

        // The flag is set before playing, so later frames past the 10 mark never trigger the clip
        // again.
        if (timeTotal > 10 && say_game_over == false) {
            say_game_over = true;
            sound.play(SOUND_SAY_GAME_OVER);
        }
    }

    @Override
    public void onRender() {
        super.onRender();

        background.onRender(this);
        scoreCount.onRender(this);
        btnNextLevel.onRender(this);
    }
}
