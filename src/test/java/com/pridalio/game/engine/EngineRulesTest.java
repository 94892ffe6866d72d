/*
 * Checks engine rules under Robolectric with exact numbers. It covers state-machine timing and
 * listeners, per-state frames and percents, camera mapping, perspective depth order and mesh
 * rotation, and padded grid cells. It also covers motion overshoot, dragging with a veto, touch
 * zones through the scene manager, lazy sound loading and binding a texture only once. Each test
 * builds its objects fresh, and the asserts fix the behaviour that the game depends on.
 */
package com.pridalio.game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.opengl.Matrix;
import android.view.MotionEvent;

import com.pridalio.game.engine.drag.DragController;
import com.pridalio.game.engine.drag.IDragControllerListener;
import com.pridalio.game.engine.geom.MPoint3D;
import com.pridalio.game.engine.geom.MRect2D;
import com.pridalio.game.engine.geom.Mesh;
import com.pridalio.game.engine.statemachine.IStateMachineListener;
import com.pridalio.game.engine.statemachine.StateMachine;
import com.pridalio.game.pacman.Host;
import com.pridalio.game.pacman.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {

    private static MotionEvent touch(int action, float x, float y) {
        // Down time and event time are both 0 with meta state 0; only the action and the position
        // matter to the code under test.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void stateMachineMovesOnWhenAStateFinishesAndTellsListenersInOrder() {
        StateMachine machine = new StateMachine();
        machine.add("walk", 1f, "rest");
        machine.add("rest", 2f, "lost");
        ArrayList<String> events = new ArrayList<>();
        machine.addListener(new IStateMachineListener() {
            public void onStart(String name, float time) {
                events.add("start " + name + " " + time);
            }

            public void onFinished(String name, float time) {
                events.add("finish " + name + " " + time);
            }
        });
        // Walk lasts 1 second from time 0, then gives way to rest.
        machine.go("walk", 0f);
        machine.process(0.5f, 0.5f);
        // A state name matches in any case: 'WALK' finds walk.
        assertTrue(machine.doing("WALK"));
        // At total time 1.25, walk is past its 1 second, so it finishes and rest starts at that
        // same time, as the events string shows.
        machine.process(0.75f, 1.25f);
        assertTrue(machine.doing("rest"));
        assertEquals("[start walk 0.0, finish walk 1.25, start rest 1.25]", events.toString());

        // An unknown name leaves the current state in place.
        machine.go("nowhere");
        assertTrue(machine.doing("rest"));
        // Rest began at 1.25 and lasts 2, so it has run out by 4.25, yet its next state lost was
        // never added and the machine still reports rest.
        machine.process(3f, 4.25f);
        assertTrue(machine.doing("rest"));
    }

    @Test
    public void objectStateGivesFramesAndPercentsOfItsDuration() {
        StateMachine machine = new StateMachine();
        machine.add("blink", 1f, "blink");
        // Blink lasts 1 second from time 10 and names itself as its next state.
        machine.go("blink", 10f);
        assertEquals(0f, machine.getCurrentState().getPercents(), 0f);
        machine.getCurrentState().process(0f, 10.6f);
        // At 10.6 the state is 60% through: 0.6 × 4 frames = 2.4, taken down to frame 2; asking
        // for zero frames gives 0.
        assertEquals(2, machine.getCurrentState().getFrameNumber(4));
        assertEquals(0, machine.getCurrentState().getFrameNumber(0));
        assertEquals(0.6f, machine.getCurrentState().getPercents(), 0.001f);
        machine.getCurrentState().process(0f, 11.5f);
        // At 11.5 the elapsed 1.5 exceeds the 1-second duration, and percents stop at 1.
        assertEquals(1f, machine.getCurrentState().getPercents(), 0f);
        machine.getCurrentState().setDuration(0f);
        // With duration 0, the frame number equals the frame count, 4.
        assertEquals(4, machine.getCurrentState().getFrameNumber(4));
    }

    @Test
    public void cameraTranslatesBetweenScreenAndWorld() {
        Camera camera = new Camera();
        camera.setViewPortSize(500, 800);
        camera.setWorldSize(1000, 1600);
        // The viewport is 500 × 800 and the world is twice that on each axis, so the ratio is 800
        // / 500 = 1.6, screen 100 maps to world 200 and 150 to 300, and back again.
        assertEquals(1.6f, camera.getAspectRatio(), 0.0001f);
        assertEquals(200f, camera.translateScreenToWorldX(100), 0.001f);
        assertEquals(300f, camera.translateScreenToWorldY(150), 0.001f);
        assertEquals(100f, camera.translateWorldToScreenX(200), 0.001f);
        assertEquals(150f, camera.translateWorldToScreenY(300), 0.001f);
    }

    private static float[] transform(float[] matrix, float x, float y, float z) {
        // Applies a 4 × 4 matrix to the point (x, y, z, 1); callers divide by result[3]
        // themselves.
        float[] result = new float[4];
        Matrix.multiplyMV(result, 0, matrix, 0, new float[]{x, y, z, 1}, 0);
        return result;
    }

    @Test
    public void perspectiveKeepsDepthsApartAndMeshesTurnEitherWay() {
        Camera camera = new Camera();
        camera.setEye(0, 0, 10);
        camera.setUpVector(0, 1, 0);
        camera.update();
        float[] near = transform(camera.getMatrix(), 0, 0, 5);
        float[] far = transform(camera.getMatrix(), 0, 0, -5);
        // From an eye at z = 10, the point at z = 5 is nearer than the one at z = -5, so its depth
        // after dividing by w comes out smaller.
        assertTrue(near[2] / near[3] < far[2] / far[3]);

        Mesh mesh = new Mesh(6);
        mesh.getRotation().set(0, 0, -90);
        mesh.calcMatrix();
        // A -90° turn about z takes the unit x vector to y = -1, the clockwise way.
        assertEquals(-1f, transform(mesh.getMatrix(), 1, 0, 0)[1], 0.0001f);
    }

    @Test
    public void paddedGridCellsScaleEachSideByItsOwnAxis() {
        // The texture is 200 × 100 and the cells are 20 × 20 pixels, so a bare cell spans 0.1 by
        // 0.2 in texture units.
        GridTexture grid = new GridTexture(new Texture(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)), 20f, 20f);
        grid.setPadding(1, 2, 3, 4);
        MRect2D cell = grid.createRect(0, 0);
        // The values fit padding read as top 1, right 2, bottom 3, left 4 pixels, each divided by
        // the size along its own axis: x = 4/200 = 0.02, y = 1/100 = 0.01, w = 0.1 − 6/200 = 0.07,
        // h = 0.2 − 4/100 = 0.16.
        assertEquals(0.02f, cell.getX(), 0.0001f);
        assertEquals(0.01f, cell.getY(), 0.0001f);
        assertEquals(0.07f, cell.getW(), 0.0001f);
        assertEquals(0.16f, cell.getH(), 0.0001f);
    }

    @Test
    public void motionArrivesExactlyAtItsTargetAfterPassingIt() {
        MotionController motion = new MotionController();
        motion.move(new MPoint3D(0, 0, 0), new MPoint3D(10, 0, 0), 3f);
        // At 3 units a second the point reaches 3, 6, 9 and 12, passing the target at 10 while
        // still in MOVE.
        for (int i = 0; i < 4; i++) {
            motion.process(1f);
            assertEquals(MotionController.State.MOVE, motion.getState());
        }
        assertEquals(12f, motion.getPointCurrent().x, 0.001f);
        // The step after the overshoot sets FINISHED and snaps x to exactly 10; later steps leave
        // it there.
        motion.process(1f);
        assertEquals(MotionController.State.FINISHED, motion.getState());
        assertEquals(10f, motion.getPointCurrent().x, 0f);
        motion.process(1f);
        assertEquals(10f, motion.getPointCurrent().x, 0f);
    }

    @Test
    public void dragMovesAHitObjectUnlessTheListenerVetoes() {
        Camera camera = new Camera();
        RectangleObject object = new RectangleObject(new Texture(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        object.setLocation(0, 0, 5);
        boolean[] allow = {true};
        DragController drag = new DragController(camera, object, new IDragControllerListener() {
            public void onDragStart(DragController controller) {
            }

            public void onDragStop(DragController controller) {
            }

            public boolean onDragMove(DragController controller, float x, float y) {
                return allow[0];
            }
        });
        // This down misses the object, so the move that follows changes nothing.
        drag.onTouch(touch(MotionEvent.ACTION_DOWN, 20, 20));
        drag.onTouch(touch(MotionEvent.ACTION_MOVE, 30, 40));
        assertEquals("0.0,0.0", object.getLocation().x + "," + object.getLocation().y);

        // This down hits, and a move of 3 by 2 screen pixels shifts the object by 30 by 20 world
        // units.
        drag.onTouch(touch(MotionEvent.ACTION_DOWN, 5, 2));
        drag.onTouch(touch(MotionEvent.ACTION_MOVE, 8, 4));
        assertEquals("30.0,20.0", object.getLocation().x + "," + object.getLocation().y);
        // Once onDragMove returns false, moves leave the location as it was.
        allow[0] = false;
        drag.onTouch(touch(MotionEvent.ACTION_MOVE, 9, 9));
        assertEquals("30.0,20.0", object.getLocation().x + "," + object.getLocation().y);
        drag.onTouch(touch(MotionEvent.ACTION_UP, 9, 9));
        // Dragging changes x and y only; z stays at 5.
        assertEquals(5f, object.getLocation().z, 0f);

        // move adds to the location and the bounds follow: 30 + 1, 20 + 2, 5 + 3.
        object.move(1, 2, 3);
        assertEquals("31.0,22.0,8.0", object.getBounds().getX() + "," + object.getBounds().getY() + "," + object.getBounds().getZ());
    }

    @Test
    public void aTouchRaisesTheZonesItFallsStrictlyInside() {
        SceneManager manager = new SceneManager(Robolectric.buildActivity(Activity.class).create().get());
        // Sizes the viewport and marks the manager started before any scene is set.
        manager.onSurfaceChanged(null, 500, 500);
        ArrayList<Integer> signals = new ArrayList<>();
        Scene scene = new Scene(manager, "Zones") {
            @Override
            protected void onTouchZoneActivated(TouchActiveZone zone, MotionEvent event) {
                signals.add(zone.getSignal());
            }
        };
        // Zones are added after setCurrentScene because the scene's onStart clears them.
        manager.setCurrentScene(scene);
        scene.addTouchZoneCoords(1, new MRect2D(100, 100, 200, 200));
        scene.addTouchZoneCoords(2, new MRect2D(200, 200, 200, 200));
        // The down at 125,125 lands in both overlapping zones, raising 1 then 2 in the order they
        // were added. The up at 75,75 is ignored, the down at 50,50 raises nothing, and the one at
        // 100,125 raises only zone 1.
        manager.onTouch(null, touch(MotionEvent.ACTION_DOWN, 125, 125));
        manager.onTouch(null, touch(MotionEvent.ACTION_UP, 75, 75));
        manager.onTouch(null, touch(MotionEvent.ACTION_DOWN, 50, 50));
        manager.onTouch(null, touch(MotionEvent.ACTION_DOWN, 100, 125));
        assertEquals("[1, 2, 1]", signals.toString());

        // Setting the same scene again stops and restarts it, which clears its zones, so the next
        // down raises nothing.
        manager.setCurrentScene(scene);
        manager.onTouch(null, touch(MotionEvent.ACTION_DOWN, 75, 75));
        assertEquals("[1, 2, 1]", signals.toString());
    }

    @Test
    public void soundsPlayWithoutALoadAndATextureIsBoundOnce() {
        SceneManager manager = new SceneManager(Robolectric.buildActivity(Activity.class).create().get());
        SoundManager sound = new SoundManager(manager);
        sound.register(R.raw.eat1, 1);
        // No load call comes first: play loads the sound from its registration.
        sound.play(1);
        // Host.field reads the private pool so that its shadow can report the played resource.
        assertTrue(shadowOf((SoundPool) Host.field(sound, "pool")).wasResourcePlayed(R.raw.eat1));

        Texture texture = new Texture(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        texture.bind();
        // The second bind returns at the flag, so the log holds a single 'bind bitmap 40x20' line.
        texture.bind();
        assertTrue(texture.isBind());
        assertEquals(1, ShadowLog.getLogsForTag(EngineConst.TAG).stream().filter(log -> log.msg.equals("bind bitmap 40x20")).count());
        // 40 / 20 = 2.
        assertEquals(2f, texture.getHeightKoef(), 0f);
        texture.unbind();
        assertFalse(texture.isBind());
    }
}
