package com.pridalio.game.engine;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.pridalio.game.engine.geom.MSize;
import com.pridalio.game.engine.shaders.AllShadersSources;
import com.pridalio.game.engine.shaders.SolidShader;
import com.pridalio.game.engine.shaders.TexturedShader;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the game's GL view: runs the current scene each frame, switches scenes and hands
 * touches to the current scene's zones. Times given to the scenes are in seconds, the total one
 * counted from the current scene's start.
 */
public class SceneManager implements GLSurfaceView.Renderer {
    private final Activity activity;
    private final ArrayList<Scene> scenes = new ArrayList<>();
    private final MSize viewportSize = new MSize();
    private Scene currentScene;
    private boolean started;
    private long sceneStartTime;
    private long lastFrameTime;
    private SolidShader solidShader;
    private TexturedShader texturedShader;

    protected final Context context;

    public SceneManager(Activity activity) {
        this.activity = activity;
        this.context = activity;
        // A placeholder current scene, so the first setCurrentScene has a scene to stop.
        this.currentScene = new EmptyScene(this);
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public MSize getViewportSize() {
        return viewportSize;
    }

    public SolidShader getSolidShader() {
        return solidShader;
    }

    public TexturedShader getTexturedShader() {
        return texturedShader;
    }

    public void registerScene(Scene scene) {
        scenes.add(scene);
    }

    /**
     * The old scene stops and the new one starts. Scenes lay out from the viewport size, so the
     * game sets its first scene in onStart, once that size is known.
     */
    public void setCurrentScene(Scene scene) {
        // The old scene stops first, so its textures are unbound before the new scene binds its
        // own.
        currentScene.onStop();
        currentScene = scene;
        Log.d(EngineConst.TAG, "Start scene " + scene.getName());
        // Taken before onStart, so the time handed to frames counts from the switch.
        sceneStartTime = SystemClock.uptimeMillis();
        scene.onStart();
    }

    protected void initShaders(AllShadersSources sources) {
        solidShader = new SolidShader(sources.getSolidProgram());
        solidShader.init();
        texturedShader = new TexturedShader(sources.getTexturedProgram());
        texturedShader.init();
    }

    /**
     * The game's hook, called once the GL surface exists and its size is known.
     */
    public void onStart() {
    }

    public void onSceneFinished(Scene scene, float timeTotal, float timeDelta) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Sprites and glyphs are drawn over what lies below through their alpha.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        viewportSize.set(width, height);
        // The game's onStart runs once, on the first size; later changes only update the viewport
        // and the stored size.
        if (!started) {
            started = true;
            onStart();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = SystemClock.uptimeMillis();
        // The first frame gets a delta of 0. Frames at 1000 ms and 1016 ms give 0.016 s.
        float deltaTime = lastFrameTime == 0 ? 0f : (now - lastFrameTime) / 1000f;
        // A scene started at 2000 ms, drawn at 3500 ms, gets 1.5 s.
        float time = (now - sceneStartTime) / 1000f;
        lastFrameTime = now;

        // Read once, so if a hook switches scenes, the finish check still looks at the scene that
        // was processed.
        Scene scene = currentScene;
        GLES20.glClearColor(scene.backgroundColor.R, scene.backgroundColor.G, scene.backgroundColor.B, scene.backgroundColor.A);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        scene.onProcess(deltaTime, time);
        scene.onRender();
        // The flag stays set until cleared or the next onStart, so onSceneFinished is called every
        // frame until the game reacts.
        if (scene.isSceneFinished()) {
            onSceneFinished(scene, time, deltaTime);
        }
    }

    /**
     * A touch down in screen pixels goes to the zones of the current scene in its world units.
     */
    public boolean onTouch(View view, MotionEvent event) {
        // Only presses reach the zones; moves and releases are dropped, though true is returned
        // for every event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Camera camera = currentScene.getCamera();
            currentScene.onTouch(camera.translateScreenToWorldX(event.getX()), camera.translateScreenToWorldY(event.getY()), event);
        }
        return true;
    }

    public void onPause() {
        currentScene.onPause();
    }

    public void onResume() {
        currentScene.onResume();
    }

    public void onDestroy() {
        // The scenes start in the game's onStart; before it ran, none of them has anything to free.
        if (!started) {
            return;
        }
        // Only scenes given to registerScene get onDestroy.
        for (Scene scene : scenes) {
            scene.onDestroy();
        }
    }
}
