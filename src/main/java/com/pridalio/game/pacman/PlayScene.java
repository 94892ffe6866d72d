/*
 * Runs one round of play: onStart sets up an orthographic camera, builds a Battle for the player's
 * current level on map01, and picks a button layout for the space left around the field. Touch
 * signals from the buttons become step calls on the Battle. Render, process, pause, resume and
 * stop are passed on to it. The round ends through onPlayerDead or onPlayerWin, which store LOSE
 * or WIN as the scene result and mark the scene finished.
 */
package com.pridalio.game.pacman;

import android.util.Log;
import android.view.MotionEvent;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.pridalio.game.engine.Camera;
import com.pridalio.game.engine.IRenderableComponent;
import com.pridalio.game.engine.Scene;
import com.pridalio.game.engine.SceneManager;
import com.pridalio.game.engine.Texture;
import com.pridalio.game.engine.TouchActiveZone;
import com.pridalio.game.engine.geom.MRect2D;
import com.pridalio.game.pacman.game.Battle;
import com.pridalio.game.pacman.game.IPadButtons;
import com.pridalio.game.pacman.game.MapStructure;
import com.pridalio.game.pacman.game.PhoneButtons;

public class PlayScene extends Scene {

	private Battle battleField;
    private static final String NAME = "Play";

    /**
     * Scene result codes stored by onPlayerWin and onPlayerDead.
     */
    static final int WIN = 1;
	static final int LOSE = 0;
    private Texture buttonsTexture;
    private IRenderableComponent buttons;

    PlayScene(SceneManager manager) {
		super(manager, NAME);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d("PacmanGame", "onStart");

		getCamera().setType(Camera.Type.ORTO);
		// The world is 1000 units wide and its height follows the aspect ratio, so a ratio of 1.5
		// gives a 1000 by 1500 world; the Battle and the buttons rectangle are both sized from
		// this world size.
		getCamera().setWorldSize(1000, 1000 * getCamera().getAspectRatio());
		getCamera().setEye(0, 0, 100);
		getCamera().setCenter(0, 0, 0);
		getCamera().setUpVector(0, 1, 0);
		getCamera().update();

        // Reads the level from the shared App.playerStatus, so each start uses whatever level that
        // object holds at that moment.
        GameLevel level = GameLevel.get(App.playerStatus.getLevel());

        battleField = new Battle(level, this, getCamera().getWorldSize(), MapStructure.map01());

        // Area left free around the battle field, used for the control buttons
        MRect2D buttonsRect = new MRect2D(battleField.getBattleFieldRectangle().getLeft(),
                battleField.getBattleFieldRectangle().getBottom(),
                getCamera().getWorldSize().width -
                        battleField.getBattleFieldRectangle().getLeft() * 2,
                getCamera().getWorldSize().height - battleField.getBattleFieldRectangle().getBottom() - battleField.getBattleFieldRectangle().getTop());

        String select;
        // A ratio under 2.5 picks the phone layout and 2.5 or more picks the iPad layout; both use
        // the same buttons_pad texture, and the choice is also sent in the analytics event below.
        if (buttonsRect.getRatio() < 2.5f) {
            buttons = new PhoneButtons(this, buttonsRect, registerTexture(R.drawable.buttons_pad));
            select = "phone";
        } else {
            buttons = new IPadButtons(this, buttonsRect, registerTexture(R.drawable.buttons_pad));
            select = "ipad";
        }


        Log.d("PacmanGame", "touchZonesRect.getRatio()="+buttonsRect.getRatio());

        setRenderTouchZones(false);

        backgroundColor.set("#000000");

        Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentId("PlayScene")
                        .putCustomAttribute("PlaySceneButtonsStyle", select)
                        .putCustomAttribute("Screen", getManager().getViewportSize().toShortString())
        );
    }

    @Override
    protected void onTouchZoneActivated(TouchActiveZone touchZone, MotionEvent event) {
        super.onTouchZoneActivated(touchZone, event);
        // Signals other than the four directions fall through to the empty default and are
        // ignored.
        switch (touchZone.getSignal()) {
            case PacmanConsts.SIG_LEFT: {
                battleField.stepLeft();
                break;
            }
            case PacmanConsts.SIG_RIGHT: {
                battleField.stepRight();
                break;
            }
            case PacmanConsts.SIG_UP: {
                battleField.stepUp();
                break;
            }
            case PacmanConsts.SIG_DOWN: {
                battleField.stepDown();
                break;
            }
            default:
        }
    }

    @Override
	public void onRender() {
		super.onRender();
		// The field is drawn before the buttons, so the buttons appear over anything they overlap.
		battleField.onRender(this);
        buttons.onRender(this);
	}

	@Override
	public void onProcess(float deltaTime, float time) {
		super.onProcess(deltaTime, time);
		battleField.process(deltaTime, time);
	}

	@Override
	public void onStop() {
		Log.d("PacmanGame", "onStop");
		super.onStop();
		battleField.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("PacmanGame", "onDestroy");
	}
	
	/**
	 * Both end callbacks set the result before flagging the scene finished.
	 */
	public void onPlayerDead() {
		Log.d("PacmanGame", "PLAYER DEAD");
		setSceneResult(LOSE);
		setSceneFinished(true);
	}
	public void onPlayerWin() {
		Log.d("PacmanGame", "PLAYER WIN");
		setSceneResult(WIN);
		setSceneFinished(true);
	}

    @Override
    public void onPause() {
        super.onPause();
        battleField.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        battleField.onResume();
    }
}
