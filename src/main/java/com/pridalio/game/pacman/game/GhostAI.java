/*
 * GhostAI steers one ghost by choosing, at intervals, either to chase the player or to patrol to a
 * random reachable cell. It then feeds the resulting cell path to the ghost one step at a time.
 * The constructor registers it as the ghost's listener, and each onMotionStepFinished callback
 * pops the reached cell and orders the next one. A null pathToGo means "idle", and a new decision
 * is made only while idle. Separately, it re-rolls the ghost's idle eye direction and draws the
 * current path as a debug polyline.
 */
package com.pridalio.game.pacman.game;

import com.pridalio.game.engine.ILiveObject;
import com.pridalio.game.engine.IRenderableComponent;
import com.pridalio.game.engine.Scene;
import com.pridalio.game.engine.geom.MColor;
import com.pridalio.game.engine.geom.MPoints3DList;

import java.util.ArrayList;

class GhostAI implements ILiveObject, IRenderableComponent, IMapActorListener {

    /**
     * After a path ends, the next decision waits an extra random 0–3 time units on top of
     * decisionTimeout.
     */
    private static final float DELAY_BETWEEN_ENDS_OF_DECISION = 3f;
    private final Battle battleField;
    private Ghost ghost;
    private PathFinder pathFinder;
    private ArrayList<BattleFieldMapCell> pathToGo;
    private MColor debugColor;
    private boolean enabled;
    private float lastDecisionTime;
    private float decisionTimeout;
    private float changeToPlayerOrPatrol;
    private float lastLookDirectionCalc = 0f;
    private float lookDirectionChangeTimeout = 1f;

    /**
     * The debug polyline buffer is built from the cell centres of the last path that was found.
     */
    private final MPoints3DList points = new MPoints3DList(1000);
    private float currentTime;

    private int eatActiveThreshold;

    GhostAI(Battle battleField, Ghost ghost, int eatActiveThreshold) {
        BattleFieldMap map = battleField.getMap();
        this.eatActiveThreshold = eatActiveThreshold;
        this.battleField = battleField;
        this.ghost = ghost;
        pathFinder = new PathFinder(map);
        debugColor = MColor.WHITE;
        this.ghost.setListener(this);
        this.enabled = true;
        this.lastDecisionTime = 0f;
        this.decisionTimeout = 2;
        // The path is chosen by comparing a random number with this value: above 0.33 means chase
        // and otherwise patrol, so roughly two in three decisions chase.
        this.changeToPlayerOrPatrol = .33f;
    }

    public void onEatCount(int count) {
        // The comparison is strict. With a threshold of 10, a count of 10 leaves the AI disabled
        // and 11 enables it. A later lower count disables it again.
        setEnabled(count > eatActiveThreshold);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDebugColor(MColor color) {
        this.debugColor = color;
    }

    @Override
    public void process(float dt, float currentTime) {
        this.currentTime = currentTime;

        // look
        if (currentTime - this.lastLookDirectionCalc > lookDirectionChangeTimeout) {
            // round(random × 8) gives 0–8, with 0 and 8 half as likely as the others. Ghost uses
            // this value as its eye column only while standing.
            ghost.setLookDirection((int) Math.round(Math.random() * 8));
            lastLookDirectionCalc = currentTime;
            // The next re-roll comes after a random 0–3 time units.
            lookDirectionChangeTimeout = (float) (Math.random() * 3);
        }

        // move
        if (enabled && (currentTime - lastDecisionTime) > decisionTimeout && pathToGo == null) {
            if ((float) Math.random() > changeToPlayerOrPatrol) {
                pathToGo = pathFinder.findPath(ghost.currentCoords.x, ghost.currentCoords.y, battleField.getPlayer().currentCoords.x, battleField.getPlayer().currentCoords.y);
                battleField.onGhostGotoPlayer(ghost);
            } else {
                BattleFieldMapCell randomCell = pathFinder.findRandomAccessableCell();
                pathToGo = pathFinder.findPath(ghost.currentCoords.x, ghost.currentCoords.y, randomCell.getOffsetX(), randomCell.getOffsetY());
                battleField.onGhostPatrolSomewhere(ghost);
            }
            // The timer restarts even when no usable path was found, so a failed search waits
            // another full decisionTimeout before retrying.
            lastDecisionTime = currentTime;

            // The polyline is replaced only when a path exists. Otherwise the previous one keeps
            // being drawn.
            if (pathToGo != null) {
                points.clear();
                for (BattleFieldMapCell cell : pathToGo) {
                    points.add(cell.getCellRectangle().centerX(), cell.getCellRectangle().centerY(), 0f);
                }
            }

            // The head of the path is treated as the ghost's own cell and dropped, and the ghost
            // walks to the next cell. A path with one cell or none has nothing to walk, so the AI
            // goes back to idle.
            if (pathToGo != null && pathToGo.size() > 1) {
                pathToGo.remove(0);
                ghost.moveXY(pathToGo.get(0).getOffsetX(), pathToGo.get(0).getOffsetY());
            } else {
                pathToGo = null;
            }
        }

    }

    @Override
    public void onMotionStepFinished(MapActor source, float x, float y) {
        // The reached cell sits at the head of the list and is removed before the next order,
        // which keeps index 0 equal to the current target.
        pathToGo.remove(0);
        if (pathToGo.isEmpty()) {
            pathToGo = null;
            // Setting the timestamp into the future delays the next decision. With a timeout of 2,
            // it comes 2 to 5 time units after arrival.
            lastDecisionTime = (float) (currentTime + Math.random() * DELAY_BETWEEN_ENDS_OF_DECISION);
        } else {
            ghost.moveXY(pathToGo.get(0).getOffsetX(), pathToGo.get(0).getOffsetY());
        }
    }

    @Override
    public void onRender(Scene scene) {
        // The polyline is drawn in white unless setDebugColor changed the colour.
        scene.getManager().getSolidShader().drawPolyLine(scene.getCamera(), points, debugColor, 1f);
    }

    void reset() {
        // Only the path is cleared. The decision timer keeps its value, so the next decision still
        // waits for it.
        pathToGo = null;
    }

}
