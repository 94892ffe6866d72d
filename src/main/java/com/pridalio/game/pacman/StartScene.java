/*
 * Shows the title screen: a background image with start and exit buttons, plus looping music.
 * onStart loads the textures, sizes the camera to the background, lays out the buttons and
 * registers a touch zone over each. A touch on start finishes the scene with SIG_START as its
 * result, and a touch on exit closes the whole activity. The music player is created in onStart
 * and onResume, and stopped and released in onPause, onStop and onDestroy.
 */
package com.pridalio.game.pacman;

import android.view.MotionEvent;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.pridalio.game.engine.Camera;
import com.pridalio.game.engine.LoopMediaPlayer;
import com.pridalio.game.engine.RectangleObject;
import com.pridalio.game.engine.Scene;
import com.pridalio.game.engine.SceneManager;
import com.pridalio.game.engine.Texture;
import com.pridalio.game.engine.TouchActiveZone;
import com.pridalio.game.engine.geom.MSize;

public class StartScene extends Scene {

	private RectangleObject background;
	private Texture btnStart;
	private Texture btnExit;
	private RectangleObject startBtn;
	private RectangleObject exitBtn;
	private Texture backgroundTexture;
	private LoopMediaPlayer mPlayer;
	private static final int SIG_START = 1;
    private static final int SIG_EXIT = 2;

    StartScene(SceneManager manager) {
		super(manager, "StartScene");
	}

	@Override
	protected void onTouchZoneActivated(TouchActiveZone touchZone,
			MotionEvent event) {
		super.onTouchZoneActivated(touchZone, event);
		if (touchZone.getSignal() == SIG_START) {
			setSceneFinished(true);
			setSceneResult(SIG_START);
		}
        if (touchZone.getSignal() == SIG_EXIT) {
            getManager().getActivity().finish();
        }
	}
	
	@Override
	public void onStart() {
		super.onStart();
		btnStart = registerTexture(R.drawable.btn_start);
		btnExit = registerTexture(R.drawable.btn_exit);
		backgroundTexture = registerTexture(R.drawable.start_background);
		startBtn = new RectangleObject(btnStart);
        exitBtn = new RectangleObject(btnExit);

        getCamera().setType(Camera.Type.ORTO);
		// World width equals the background texture width, so the background drawn at its own
		// pixel size spans the view horizontally.
		getCamera().setWorldSize(backgroundTexture.getWidth(), backgroundTexture.getWidth()*getCamera().getAspectRatio());
		getCamera().setEye(0, 0, 100);
		getCamera().setCenter(0, 0, 0);
		getCamera().setUpVector(0, 1, 0);
		getCamera().update();
		MSize sceneRect = getCamera().getWorldSize();
		background = new RectangleObject(backgroundTexture);
		background.setBounds(0, 0, backgroundTexture.getWidth(), backgroundTexture.getHeight());
		// Buttons are 40% of world width and keep the start button's initial bounds ratio; for a
		// 1080-wide world each is 432 wide, with x = 540 - 216 = 324, and y sits at 65% of world
		// height.
		float btnWidth = sceneRect.width/2.5f;
		float btnHeight = btnWidth / startBtn.getBounds2D().getRatio();
		float btnX = sceneRect.width/2-(btnWidth/2); 
		float btnY = sceneRect.height/2+sceneRect.height*0.15f;
		startBtn.setBounds(btnX, btnY, btnWidth, btnHeight);
        // The exit button shares the start button's size and x, offset by one button height plus
        // 50 units.
        exitBtn.setBounds(btnX, btnY+btnHeight+50, btnWidth, btnHeight);
        addTouchZoneCoords(SIG_START, startBtn.getBounds2D());
        addTouchZoneCoords(SIG_EXIT, exitBtn.getBounds2D());
		setRenderTouchZones(false);
		startMusic();

        Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentId("StartScreen")
                        .putCustomAttribute("Screen", getManager().getViewportSize().toShortString())
        );

    }

	/**
	 * Replaces mPlayer with a new looping player on each call; onResume relies on this after
	 * onPause has released the old one.
	 */
	private void startMusic() {
		mPlayer = LoopMediaPlayer.create(getContext(), R.raw.start_music);
	}

	@Override
	public void onRender() {
		super.onRender();
		background.onRender(this);
		startBtn.onRender(this);
        exitBtn.onRender(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		mPlayer.stop();
		mPlayer.release();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mPlayer.stop();
		mPlayer.release();
	}

    @Override
    public void onPause() {
        super.onPause();
        mPlayer.stop();
        mPlayer.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        startMusic();
    }
}
