package com.pridalio.game.pacman;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pridalio.game.engine.Camera;
import com.pridalio.game.engine.RectangleObject;
import com.pridalio.game.engine.Scene;
import com.pridalio.game.engine.SceneManager;
import com.pridalio.game.engine.geom.MRect3D;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

/**
 * The program's host: Robolectric is the device. It reports GL ES 3.0 (or not), knows every media
 * source, launches MainActivity and plays the GL thread's part on the main thread. Its main reads
 * typed commands: tap X Y, wait S, pause, resume, quit; it ends at quit, at the end of input or once
 * the activity finishes.
 */
public class Host {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final SceneManager game;
    private long frame;

    public Host(int width, int height, boolean glEs3) {
        // The game's log lines go to stdout during a run.
        ShadowLog.stream = System.out;
        ConfigurationInfo info = new ConfigurationInfo();
        // ConfigurationInfo keeps the major GL ES version in the upper 16 bits: 0x30000 is 3.0,
        // 0x20000 is 2.0.
        info.reqGlEsVersion = glEs3 ? 0x30000 : 0x20000;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        // An hour: no track comes round again within a run, where each loop of Robolectric's
        // player would double the messages it keeps on the main looper.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));

        controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        activity = controller.get();
        // Without GL ES 3 the activity finishes at once and has no game; frames and taps need one.
        game = activity.isFinishing() ? null : field(activity, "game");
        if (game != null) {
            // The GL thread's calls are made by hand; the first size change starts the game.
            game.onSurfaceCreated(null, null);
            game.onSurfaceChanged(null, width, height);
        }
        // Runs work posted on the main looper during launch, such as ad callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public Host() {
        this(1080, 1920, true);
    }

    /** Frames at 60 a second, with the clock and the main looper going on between them. */
    public void frames(float seconds) {
        // The frame count carries over between calls, so rounding never drifts: 0.1 s is 6 frames.
        for (long end = frame + Math.round(seconds * 60); frame < end; frame++) {
            // Integer steps of 16, 17, 17, 16 ms add up to exactly 1000 ms per 60 frames; the
            // clock moves before each frame is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((frame + 1) * 1000 / 60 - frame * 1000 / 60));
            game.onDrawFrame(null);
        }
    }

    /** A touch down and up at screen pixels on the game's view, then one frame. */
    public void tap(float x, float y) {
        // The game's view is the first child of the content view.
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // One frame lets the scene react to the touch.
        frames(1 / 60f);
    }

    /** A tap at world coordinates of the current scene. */
    public void tapWorld(float x, float y) {
        Camera camera = scene().getCamera();
        tap(camera.translateWorldToScreenX(x), camera.translateWorldToScreenY(y));
    }

    /** A tap at the centre of a picture of the current scene, named by its field. */
    public void tapObject(String name) {
        // The field must hold a RectangleObject; its bounds are in world units.
        MRect3D bounds = ((RectangleObject) field(scene(), name)).getBounds();
        tapWorld(bounds.getCenterX(), bounds.getCenterY());
    }

    public Scene scene() {
        return field(game, "currentScene");
    }

    public void quit() {
        // Lifecycle order: pause, stop, destroy.
        controller.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object object, String name) {
        return (T) ReflectionHelpers.getField(object, name);
    }

    public static void main(String[] args) {
        // JUnit builds Run itself, so the size arrives by system property; without exactly two
        // arguments it is 1080 × 1920.
        System.setProperty("host.size", args.length == 2 ? args[0] + " " + args[1] : "1080 1920");
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // The exit code is 0 only if the run passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            String[] size = System.getProperty("host.size").split(" ");
            Host host = new Host(Integer.parseInt(size[0]), Integer.parseInt(size[1]), true);
            BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
            // A finishing activity (Exit) ends the run as quit does.
            for (String line; !host.activity.isFinishing() && (line = input.readLine()) != null && !line.trim().equals("quit"); ) {
                // A tap or wait with missing or non-numeric values throws and ends the run as a
                // failure.
                String[] command = line.trim().split("\\s+");
                switch (command[0]) {
                    case "tap": host.tap(Float.parseFloat(command[1]), Float.parseFloat(command[2])); break;
                    case "wait": host.frames(Float.parseFloat(command[1])); break;
                    case "pause": host.controller.pause(); break;
                    case "resume": host.controller.resume(); break;
                    default: System.out.println("Unknown command: " + line);
                }
                // A status line follows every command, unknown ones included.
                System.out.println(App.playerStatus + " lives=" + App.playerStatus.getLivesRemains());
            }
            host.quit();
        }
    }
}
