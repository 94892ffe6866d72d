/*
 * Base activity that hosts the game. onCreate hides the title and finishes when the device lacks
 * OpenGL ES 3.0. A subclass then calls initGameActivity with its SceneManager, which becomes the
 * renderer and touch handler of a full-screen GLSurfaceView. Pause and resume go first to the
 * surface view and then to the manager; destroy goes to the manager if one was set.
 */
package com.pridalio.game.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

@SuppressLint("Registered")
public class GameActivity extends Activity {
    private SceneManager game;
    private GLSurfaceView glSurfaceView;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Android requires this before any content view is set, so it runs here, ahead of
        // initGameActivity.
        if (!this.requestWindowFeature(Window.FEATURE_NO_TITLE)) {
            Log.w(EngineConst.TAG, "Unable to request FEATURE_NO_TITLE");
        }

        if (!supportES3()) {
            Toast.makeText(this, "OpenGl ES 3.0 doing not supported", Toast.LENGTH_LONG).show();
            // finish() does not stop onCreate, so the rest of it still runs; subclasses should
            // check isFinishing before going on.
            finish();
        }
    }


    /**
     * Has to be called by the subclass; until it is, the onPause and onResume hooks find null
     * fields.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void initGameActivity(SceneManager manager) {
        this.game = manager;

        glSurfaceView = new GLSurfaceView(this);
        glSurfaceView.setEGLContextClientVersion(3);
        glSurfaceView.setRenderer(manager);
        // Keeps the EGL context, and with it uploaded textures and shaders, across a pause where
        // the device allows it.
        glSurfaceView.setPreserveEGLContextOnPause(true);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(glSurfaceView);
        glSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return manager.onTouch(v, event);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The GL thread is paused before the manager is told.
        glSurfaceView.onPause();
        game.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        glSurfaceView.onResume();
        game.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (game != null) {
            game.onDestroy();
        }
    }

    private boolean supportES3() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // The high 16 bits hold the major version, so 0x30000 means 3.0 or later.
        return (configurationInfo.reqGlEsVersion >= 0x30000);
    }
}
