/*
 * Checks the map rules the game rests on: how map characters turn into cell types, which cells the
 * path finder can route through, and how food is eaten and counted. The last test starts a real
 * game through Host to get a battle and a ghost, then feeds a GhostAI eat counts on either side of
 * its threshold.
 */
package com.pridalio.game.pacman.game;

import static com.pridalio.game.pacman.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.pridalio.game.engine.GridTexture;
import com.pridalio.game.engine.Texture;
import com.pridalio.game.engine.geom.MIntPoint2D;
import com.pridalio.game.engine.geom.MRect3D;
import com.pridalio.game.pacman.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MapRulesTest {

    /** Cells of 10 x 10: a wall block in the middle, a closed cell, a walled-in food cell. */
    private static BattleFieldMap map() {
        // y counts rows from the top. Walls sit at 1,1, 2,1, 3,2 and at x 0 to 3 of row 3. 3,1 is
        // closed, 4,2 is a teleport, and 4,3 can only be reached through that teleport.
        return new BattleFieldMap(new MRect3D(0, 0, 50, 40), new MapStructure(new String[]{
                "00000",
                "01120",
                "00013",
                "11110"}));
    }

    private static String path(ArrayList<BattleFieldMapCell> cells) {
        return cells == null ? null : cells.toString();
    }

    @Test
    public void cellTypesComeFromTheMapAndNothingLiesOffIt() {
        MapStructure map = new MapStructure(new String[]{"0123x"});
        assertSame(MapCellType.FOOD, map.getCellType(0, 0));
        assertSame(MapCellType.WALL, map.getCellType(1, 0));
        assertSame(MapCellType.CLOSED, map.getCellType(2, 0));
        assertSame(MapCellType.TELEPORT, map.getCellType(3, 0));
        // The character x reads as a wall, like 1.
        assertSame(MapCellType.WALL, map.getCellType(4, 0));
        assertNull(map.getCellType(-1, 0));
        assertNull(map.getCellType(5, 0));
        assertNull(map.getCellType(0, 1));
        assertNull(map().getCell(5, 0));
        assertTrue(MapCellType.CLOSED.canPackmanGo());
        assertFalse(MapCellType.TELEPORT.canPackmanGo());
    }

    @Test
    public void pathFinderGivesTheShortestPathOrNone() {
        PathFinder finder = new PathFinder(map());
        // Five cells, counting start and goal, around the wall block at 1,1 and 2,1.
        assertEquals("[[0,1], [0,0], [1,0], [2,0], [3,0]]", path(finder.findPath(0, 1, 3, 0)));
        assertEquals("[[0,2], [1,2], [2,2]]", path(finder.findPath(0, 2, 2, 2)));
        // A path may pass into the closed cell 3,1 and end there.
        assertEquals("[[2,0], [3,0], [3,1]]", path(finder.findPath(2, 0, 3, 1)));
        assertEquals("[[1,0]]", path(finder.findPath(1, 0, 1, 0)));
        // 4,3 can be reached only through the teleport 4,2, and the finder neither ends on it nor
        // passes through it. Ends that lie off the map give null as well.
        assertNull(finder.findPath(0, 0, 4, 3));
        assertNull(finder.findPath(0, 0, 4, 2));
        assertNull(finder.findPath(0, 0, 9, 9));
        assertNull(finder.findPath(-1, 0, 0, 0));
        assertEquals("[[4,0], [4,1]]", path(finder.findPath(4, 0, 4, 1)));
    }

    @Test
    public void foodIsEatenOnceAndCounted() {
        BattleFieldMap map = map();
        Texture texture = new Texture(Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888));
        CellFoods foods = new CellFoods(map, new GridTexture(texture, 128f, 128f));
        // The count is twelve, though the map has eleven 0 cells: the teleport cell 4,2 also holds
        // food, as the next line shows.
        assertEquals(12, foods.getFoodRemains());
        assertTrue(foods.eat(new MIntPoint2D(4, 2)));
        // Eating the same cell a second time returns false and is not counted. The wall cells hold
        // no food to eat.
        assertFalse(foods.eat(new MIntPoint2D(4, 2)));
        assertFalse(foods.eat(new MIntPoint2D(1, 1)));
        assertFalse(foods.eat(new MIntPoint2D(2, 1)));
        assertEquals(1, foods.getEatCount());
        assertEquals(11, foods.getFoodRemains());
    }

    @Test
    public void aGhostWakesOnlyOnceMoreThanItsThresholdIsEaten() {
        Host host = new Host();
        host.tapObject("startBtn");
        host.frames(0.1f);
        Battle battle = field(host.scene(), "battleField");
        Ghost ghost = ((ArrayList<Ghost>) field(battle, "ghosts")).get(1);
        // The last argument is the eat count the ghost waits for: 20 leaves it stopped, and 21
        // wakes it.
        GhostAI ai = new GhostAI(battle, ghost, 20);
        ai.onEatCount(20);
        assertEquals(MapActor.MotionState.STOP, decide(ai, ghost));
        ai.onEatCount(21);
        assertEquals(MapActor.MotionState.WALK, decide(ai, ghost));
    }

    /** Lets the AI decide every three seconds for a minute, until its ghost walks. */
    private static MapActor.MotionState decide(GhostAI ai, Ghost ghost) {
        // Ticks at 3, 6, and so on up to 57 seconds with a zero delta. That is at most nineteen
        // decisions, and the loop stops early once the ghost is no longer STOP.
        for (int time = 3; time < 60 && ghost.state == MapActor.MotionState.STOP; time += 3) {
            ai.process(0, time);
        }
        return ghost.state;
    }
}
