/*
 * Plays whole game scenarios through Host on screens shaped like a phone and like an iPad, tapping
 * scene objects and world points and stepping frames. Private state is read by field name through
 * Host.field. Played sounds are checked on Robolectric's SoundPool shadow, and refused moves are
 * checked in the PacmanGame log. Each test taps Start straight into the Play scene and covers one
 * job: moving by buttons, losing lives, clearing a level, or finishing the last level. In the
 * button tests the player starts at 2,8.
 */
package com.pridalio.game.pacman.game;

import static com.pridalio.game.pacman.Host.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.pridalio.game.engine.Scene;
import com.pridalio.game.engine.SoundManager;
import com.pridalio.game.engine.geom.MRect2D;
import com.pridalio.game.engine.geom.MRect3D;
import com.pridalio.game.engine.geom.MSize;
import com.pridalio.game.engine.text.MRenderableString;
import com.pridalio.game.pacman.App;
import com.pridalio.game.pacman.GameLevel;
import com.pridalio.game.pacman.Host;
import com.pridalio.game.pacman.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {

    /** Launches at the given screen size and taps Start: the ad closes at once into play. */
    private static Host play(int width, int height) {
        Host host = new Host(width, height, true);
        host.tapObject("startBtn");
        host.frames(0.1f);
        // Fails here if the tap has not reached play within one 0.1-second frame.
        assertEquals("Play", host.scene().getName());
        return host;
    }

    private static Battle battle(Host host) {
        return field(host.scene(), "battleField");
    }

    private static boolean played(Scene scene, int resId) {
        // Takes the scene's SoundManager from its field sound; the battle keeps its own in the
        // field sounds.
        return played((SoundManager) field(scene, "sound"), resId);
    }

    private static boolean played(SoundManager sound, int resId) {
        // Asks Robolectric's SoundPool shadow whether this resource was played at any point so
        // far.
        return shadowOf((SoundPool) field(sound, "pool")).wasResourcePlayed(resId);
    }

    private static boolean refused(String from, String to) {
        // Matches any PacmanGame log line so far with exactly this text. An older line naming the
        // same cells therefore counts too.
        return ShadowLog.getLogsForTag("PacmanGame").stream()
                .anyMatch(log -> log.msg.equals("Unable to move from " + from + " to " + to));
    }

    /**
     * Taps a point of the buttons area under the field, given as fractions of a square pad of the
     * area's height at its left (pad 0) or right (pad 1) end, or of the whole area (pad -1).
     */
    private static void tapButton(Host host, int pad, float fx, float fy) {
        MRect3D field = battle(host).getBattleFieldRectangle();
        MSize world = host.scene().getCamera().getWorldSize();
        // For example, a world of 1000 x 1600 with the field at left 40, bottom 300 and top 900
        // gives w 920 and h 400. Pad 1 then starts at 40 + 920 - 400 = 560 and spans 400, and fy
        // 0.5 taps y = 300 + 2 + 200 = 502.
        float w = world.width - field.getLeft() * 2;
        float h = world.height - field.getBottom() - field.getTop();
        float left = field.getLeft() + (pad == 1 ? w - h : 0);
        float size = pad == -1 ? w : h;
        // The 2 keeps a tap with fy 0 just past the field's bottom edge.
        host.tapWorld(left + fx * size, field.getBottom() + 2 + fy * h);
    }


    private static void assertAt(MapActor actor, int x, int y) {
        assertEquals(x + "," + y, actor.currentCoords.x + "," + actor.currentCoords.y);
    }

    @Test
    public void phoneButtonsWalkUntilAWallEatForScoreAndTeleport() {
        Host host = play(1080, 1920);
        assertTrue(field(host.scene(), "buttons") instanceof PhoneButtons);
        Battle battle = battle(host);
        PlayerAvatar player = battle.getPlayer();
        // The score is 17 before any tap, and each later cell walked onto adds 17, as the checks
        // below show.
        assertEquals(17, App.playerStatus.getGlobalScores());

        // On the whole area, the right sixth asks for right, the lower quarter of the middle asks
        // for down, and the left sixth asks for left. The first two run into walls.
        tapButton(host, -1, 5 / 6f, 0.5f);
        assertTrue(refused("2,8", "3,8"));
        tapButton(host, -1, 0.5f, 0.75f);
        assertTrue(refused("2,8", "2,9"));
        tapButton(host, -1, 1 / 6f, 0.5f);
        // Walking left from 2,8 eats 1,8 and 0,8, which takes the score from 17 to 51.
        host.frames(1.5f);
        assertAt(player, 0, 8);
        assertEquals(17 * 3, App.playerStatus.getGlobalScores());
        assertTrue(played((SoundManager) field(battle, "sounds"), R.raw.eat2));

        tapButton(host, -1, 0.5f, 0.25f);
        assertTrue(refused("0,8", "0,7"));
        // 0,8 is a teleport end: the left move lands on 18,8 within the tap, and the next frame
        // eats the food there, making 68.
        tapButton(host, -1, 1 / 6f, 0.5f);
        assertAt(player, 18, 8);
        host.frames(0.1f);
        assertEquals(17 * 4, App.playerStatus.getGlobalScores());
        assertEquals("Score 68", ((MRenderableString) field(battle, "scoreString")).getText());
    }

    @Test
    public void ipadButtonsGiveEachZoneItsDirection() {
        Host host = play(1200, 1920);
        assertTrue(field(host.scene(), "buttons") instanceof IPadButtons);
        PlayerAvatar player = battle(host).getPlayer();

        // Each pad gives directions by the part tapped. On the left pad, 0.75,0.75 is down,
        // 0.25,0.5 is left and 0.75,0.25 is up. On the right pad, 0.75,0.5 is right, 0.25,0.75 is
        // down and 0.25,0.25 is up.
        tapButton(host, 0, 0.75f, 0.75f);
        assertTrue(refused("2,8", "2,9"));
        tapButton(host, 1, 0.75f, 0.5f);
        assertTrue(refused("2,8", "3,8"));
        tapButton(host, 0, 0.25f, 0.5f);
        host.frames(1.5f);
        assertAt(player, 0, 8);
        tapButton(host, 0, 0.75f, 0.25f);
        assertTrue(refused("0,8", "0,7"));
        tapButton(host, 1, 0.25f, 0.75f);
        assertTrue(refused("0,8", "0,9"));
        // The earlier up tap already logged 0,8 to 0,7, so the log is cleared to tie the next
        // match to this tap.
        ShadowLog.clear();
        tapButton(host, 1, 0.25f, 0.25f);
        assertTrue(refused("0,8", "0,7"));
    }

    @Test
    public void aGhostsCatchCostsALifeTheLastEndsTheGameAndTryAgainStartsOver() {
        Host host = play(1080, 1920);
        Battle battle = battle(host);
        PlayerAvatar player = battle.getPlayer();
        Ghost ghost = ((ArrayList<Ghost>) field(battle, "ghosts")).get(0);
        // Putting the ghost on the player's cell makes a catch on the next frame.
        ghost.setCellXY(player.currentCoords.x, player.currentCoords.y);
        host.frames(0.1f);
        assertTrue(player.isDying());
        assertFalse(ghost.isVisible());
        assertTrue(played((SoundManager) field(battle, "sounds"), R.raw.die));

        // Dying lasts past 4.9 seconds but is over by 5.2. It costs one life and sends the ghost
        // back to 9,8.
        host.frames(4.8f);
        assertTrue(player.isDying());
        host.frames(0.3f);
        assertEquals(4, App.playerStatus.getLivesRemains());
        assertTrue(player.isAlive());
        assertTrue(ghost.isVisible());
        assertAt(ghost, 9, 8);

        // With one life left, the next catch ends the game within the same 5.2 seconds.
        App.playerStatus.setLivesRemains(1);
        ghost.setCellXY(player.currentCoords.x, player.currentCoords.y);
        host.frames(5.2f);
        // The last frame before game over shows the dead face: cell 7, 1 of 128 px cells, inside
        // their 2 px padding, in the 1024 px picture.
        MRect2D shown = field(player, "uvRect");
        assertEquals(898 / 1024f, shown.getX(), 1e-6f);
        assertEquals(130 / 1024f, shown.getY(), 1e-6f);
        assertEquals("GameOverScene", host.scene().getName());
        assertTrue(played(host.scene(), R.raw.game_over_lose));
        // Only the 17 scored before any move counts, because the player never moved in this test.
        assertEquals("Score 17", ((MRenderableString) field(host.scene(), "scoreCount")).getText());

        host.tapObject("btnTryAgain");
        host.frames(0.1f);
        assertEquals("StartScene", host.scene().getName());
        // Try again brings level and scores back to zero and lives back to five.
        assertEquals("PlayerStatus{globalScores=0, mapScores=0, level=0} 5", App.playerStatus + " " + App.playerStatus.getLivesRemains());
    }

    @Test
    public void aClearedLevelCountsTheScoreAndNextLeadsToAFasterLevel() {
        Host host = play(1080, 1920);
        ((CellFoods) field(battle(host), "foods")).removeAll();
        // Emptying the food finishes the level on the next frame.
        host.frames(0.1f);
        Scene finish = host.scene();
        assertEquals("FinishLevelScene", finish.getName());
        assertTrue(played(finish, R.raw.game_over_win));
        MRenderableString score = field(finish, "scoreCount");
        // The score sound starts between about 0.9 and 1.4 seconds into the scene. By then the
        // shown score has counted up only to a single digit, and it reaches 17 a second later.
        host.frames(0.8f);
        assertFalse(played(finish, R.raw.score));
        host.frames(0.5f);
        assertTrue(played(finish, R.raw.score));
        assertTrue(score.getText().matches("Score [0-9]"));
        host.frames(1f);
        assertEquals("Score 17", score.getText());

        host.tapObject("btnNextLevel");
        host.frames(0.1f);
        assertEquals("Play", host.scene().getName());
        assertEquals(1, App.playerStatus.getLevel());
        // Level index 1 is shown as Level 2, and each of the four ghost base speeds is higher than
        // at level 0.
        assertEquals("Level 2", ((MRenderableString) field(battle(host), "levelString")).getText());
        for (int i = 0; i < 4; i++) {
            assertTrue(GameLevel.get(1).getGhostsBaseSpeed()[i] > GameLevel.get(0).getGhostsBaseSpeed()[i]);
        }
    }

    @Test
    public void theLastLevelLeadsToGameCompleteAndBackToStart() {
        Host host = new Host();
        // Set before Start, so play opens at level index 9. Clearing that level leads to
        // GameCompleteScene instead of the finish scene.
        App.playerStatus.setLevel(9);
        host.tapObject("startBtn");
        host.frames(0.1f);
        ((CellFoods) field(battle(host), "foods")).removeAll();
        host.frames(0.1f);
        Scene complete = host.scene();
        assertEquals("GameCompleteScene", complete.getName());
        assertTrue(played(complete, R.raw.game_finished));
        host.frames(9.5f);
        // The game over voice has not played within 9.5 seconds of the scene opening, but it has
        // within 10.
        assertFalse(played(complete, R.raw.game_over_voice));
        host.frames(0.5f);
        assertTrue(played(complete, R.raw.game_over_voice));

        // On this scene, the same btnNextLevel object leads back to StartScene with the level and
        // scores reset.
        host.tapObject("btnNextLevel");
        host.frames(0.1f);
        assertEquals("StartScene", host.scene().getName());
        assertEquals(0, App.playerStatus.getLevel());
        assertEquals(0, App.playerStatus.getGlobalScores());
    }
}
