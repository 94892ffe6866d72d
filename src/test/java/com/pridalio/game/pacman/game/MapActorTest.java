/*
 * Drives a MapActor over a five-by-three map of 10 x 10 cells and checks its cell and motion state
 * after each move. run moves a per-test clock forward in frames of 0.05 seconds, so the timed
 * checks rest on the pace of one cell a second. On the map, row 0 has teleport cells at both ends,
 * row 1 has walls at x 1 and 3, and row 2 is all open.
 */
package com.pridalio.game.pacman.game;

import static org.junit.Assert.assertEquals;

import com.pridalio.game.engine.geom.MRect3D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MapActorTest {
    /**
     * The clock carries over from one run call to the next, so each run goes on from where the
     * last one stopped.
     */
    private float time;

    /** Cells of 10 x 10, so an actor of the default speed walks one cell a second. */
    private static MapActor actor(int x, int y) {
        MapActor actor = new MapActor(new BattleFieldMap(new MRect3D(0, 0, 50, 30), new MapStructure(new String[]{
                "30003",
                "01010",
                "00000"})));
        actor.teleportable = true;
        actor.canAutomaticallyContinueMovement = true;
        actor.setCellXY(x, y);
        return actor;
    }

    private void run(MapActor actor, float seconds) {
        for (float end = time + seconds; time < end; time += 0.05f) {
            actor.process(0.05f, time);
        }
    }

    private static String at(MapActor actor) {
        return actor.currentCoords.x + "," + actor.currentCoords.y + " " + actor.state;
    }

    @Test
    public void aMoveContinuesUntilAWallAndAMoveIntoAWallIsRefused() {
        MapActor actor = actor(1, 2);
        // Cell 1,1 is a wall, so the move fails at once, logs the message below, and the actor
        // stays stopped.
        actor.move(0, -1);
        assertEquals("1,2 STOP", at(actor));
        assertEquals("Unable to move from 1,2 to 1,1", ShadowLog.getLogsForTag("PacmanGame").get(0).msg);

        actor.move(1, 0);
        run(actor, 1.5f);
        assertEquals("2,2 WALK", at(actor));
        // No new order is given, so the walk goes on to 4,2 and stops there because the row ends.
        run(actor, 3);
        assertEquals("4,2 STOP", at(actor));
    }

    @Test
    public void aTurnOrderedDuringAStepIsTakenOnArrival() {
        MapActor actor = actor(1, 2);
        actor.move(1, 0);
        run(actor, 0.5f);
        // The turn is ordered halfway to 2,2 and taken there, because 2,1 and 2,0 are open; the
        // actor stops at the top edge.
        actor.move(0, -1);
        run(actor, 1);
        assertEquals("2,2 WALK", at(actor));
        run(actor, 3);
        assertEquals("2,0 STOP", at(actor));

        actor = actor(0, 2);
        actor.move(1, 0);
        run(actor, 0.5f);
        // This turn comes due at 1,2, which is under a wall. The actor keeps walking right and
        // does not turn at 2,2 either, so the refused turn is dropped.
        actor.move(0, -1);
        run(actor, 5);
        assertEquals("4,2 STOP", at(actor));
    }

    @Test
    public void onlyATeleportCellLeadsOffTheRowToItsOtherEnd() {
        MapActor actor = actor(0, 2);
        // 0,2 is a plain open cell, so leaving the map from it is refused.
        actor.move(-1, 0);
        assertEquals("0,2 STOP", at(actor));

        actor = actor(0, 0);
        // From the teleport cell 0,0, a step left lands on 4,0 within the same call, and a step
        // right from there comes back. A step up off the row is refused.
        actor.move(-1, 0);
        assertEquals("4,0 STOP", at(actor));
        actor.move(1, 0);
        assertEquals("0,0 STOP", at(actor));
        actor.move(0, -1);
        assertEquals("0,0 STOP", at(actor));
    }
}
