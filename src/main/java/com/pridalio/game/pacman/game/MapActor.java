/*
 * MapActor moves an actor across the map grid one cell at a time and slides it smoothly between
 * cell positions. move checks a relative step, records the target cell and pixel position, sets
 * the facing and switches to WALK. process then advances the pixel position each frame until the
 * distance to the target starts to grow. At that point it snaps to the target, updates the cell
 * coordinates, notifies the listener, and may carry on straight or take a queued turn. A move
 * requested mid-step is only stored, and teleport cells wrap the actor horizontally. Subclasses
 * supply the walkability rule, the rendering and the animation frames.
 */
package com.pridalio.game.pacman.game;

import android.util.Log;

import com.pridalio.game.engine.GridTextureAnimation;
import com.pridalio.game.engine.ILiveObject;
import com.pridalio.game.engine.IRenderableComponent;
import com.pridalio.game.engine.Scene;
import com.pridalio.game.engine.geom.MIntPoint2D;
import com.pridalio.game.engine.geom.MPoint2D;
import com.pridalio.game.engine.statemachine.StateMachine;

class MapActor implements ILiveObject, IRenderableComponent {
    static final String STATE_DEFAULT = "default";

    BattleFieldMap map;
    /**
     * currentCoords is the grid cell, while actualPosition is the pixel top-left of the cell being
     * drawn.
     */
    MIntPoint2D currentCoords;
    StateMachine stateMachine;
    FaceDirection faceDirection;
    GridTextureAnimation defaultAnimation;
    /**
     * moveVectorDX is the last step in cells, used to continue straight. deferredMoveOrder is a
     * queued step, where (0,0) means none.
     */
    MIntPoint2D moveVectorDX;
    MotionState state;
    boolean teleportable;
    boolean canAutomaticallyContinueMovement;
    MPoint2D actualPosition;
    MIntPoint2D targetWalkCoords;
    MPoint2D targetPosition;
    MPoint2D moveVector;
    /**
     * lastDistanceToTarget is the distance from the previous frame. When it grows, the actor has
     * passed the target.
     */
    float lastDistanceToTarget;
    MIntPoint2D deferredMoveOrder;
    float speed;
    boolean visible;
    private IMapActorListener listener;
    float currentTime;

    MapActor(BattleFieldMap map) {
        this.map = map;
        stateMachine = new StateMachine();
        stateMachine.add(STATE_DEFAULT, 1000f, STATE_DEFAULT);
        stateMachine.go(STATE_DEFAULT);
        actualPosition = new MPoint2D(0, 0);
        state = MotionState.STOP;
        // This is the default speed. Subclasses such as Ghost overwrite it.
        speed = map.getCellSize().width * 0.1f;
        currentCoords = new MIntPoint2D();
        moveVector = new MPoint2D();
        actualPosition = new MPoint2D();
        targetWalkCoords = new MIntPoint2D();
        targetPosition = new MPoint2D();
        deferredMoveOrder = new MIntPoint2D();
        moveVectorDX = new MIntPoint2D();
        defaultAnimation = new GridTextureAnimation();
        teleportable = false;
        canAutomaticallyContinueMovement = false;
        visible = true;
    }

    boolean isVisible() {
        return visible;
    }

    void setVisible(boolean visible) {
        this.visible = visible;
    }

    public IMapActorListener getListener() {
        return listener;
    }

    void setListener(IMapActorListener listener) {
        this.listener = listener;
    }

    float getSpeed() {
        return speed;
    }

    void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Coordinates off the map are silently ignored. Otherwise the actor snaps to the cell's
     * top-left and stops, but a queued deferred step is kept.
     */
    void setCellXY(int x, int y) {
        BattleFieldMapCell cell = map.getCell(x, y);
        if (cell != null) {
            currentCoords.set(x, y);
            actualPosition.set(cell.getCellRectangle().getX(), cell.getCellRectangle().getY());
            state = MotionState.STOP;
        }
    }

    MIntPoint2D getCurrentCoords() {
        return currentCoords;
    }

    private boolean canMove(int dx, int dy) {
        int targetX = currentCoords.x + dx;
        int targetY = currentCoords.y + dy;
        BattleFieldMapCell cell = map.getCell(targetX, targetY);
        // A missing cell means the target is off the map, so the step is refused.
        if (cell == null) return false;
        if (!isCellAbleToWalk(cell)) return false;
        return true;
    }

    boolean isCellAbleToWalk(BattleFieldMapCell cell) {
        // Base rule: walls and closed cells block movement.
        return !(cell.getType().isWall() || cell.getType().isClosed());
    }

    void onMotionStepFinished() {
        if (listener!=null) {
            listener.onMotionStepFinished(this, actualPosition.x, actualPosition.y);
        }
    }

    @Override
    public void process(float dt, float currentTime) {
        this.currentTime = currentTime;
        if (state == MotionState.WALK) {
            // moveVector is the full pixel offset of one cell, not a unit vector, so each frame
            // covers speed × dt of a cell. For example, a 40-pixel cell with speed 4 and dt 0.016
            // moves 2.56 px, and a step takes 0.25 time units. With zero speed the distance never
            // grows, so the step never ends.
            float startPointDX = speed * dt * moveVector.x;
            float startPointDY = speed * dt * moveVector.y;
            actualPosition.move(startPointDX, startPointDY);

            float ld = actualPosition.distanceTo(targetPosition);

            if (ld > lastDistanceToTarget) {
                actualPosition.set(targetPosition);
                currentCoords.set(targetWalkCoords);
                state = MotionState.STOP;
                // The listener runs while the state is STOP, so a move it issues starts at once.
                // An auto-continue move afterwards is then only queued as deferred.
                onMotionStepFinished();
                // Continuing needs the previous direction to be free; a deferred turn is only
                // taken while going straight is possible, and one into a wall gives way to going
                // straight.
                if (canAutomaticallyContinueMovement && canMove(moveVectorDX.x, moveVectorDX.y)) {
                    if (deferredMoveOrder.isZero() || !canMove(deferredMoveOrder.x, deferredMoveOrder.y)) {
                        move(moveVectorDX.x, moveVectorDX.y);
                    } else {
                        move(deferredMoveOrder.x, deferredMoveOrder.y);
                    }
                }
            } else {
                lastDistanceToTarget = ld;
            }
        }
        // The animation state machine advances every frame, whether or not the actor is moving.
        stateMachine.process(dt, currentTime);
    }

    void moveXY(int x, int y) {
        // The difference is not limited to one cell. canMove checks only the destination, and the
        // step then spans the whole offset.
        move(x - currentCoords.x, y - currentCoords.y);
    }

    void move(int dx, int dy) {
        int targetX = currentCoords.x + dx;
        int targetY = currentCoords.y + dy;
        if (state == MotionState.WALK) {
            // A request made mid-step overwrites any earlier one. It is used only by the
            // auto-continue branch after arrival.
            deferredMoveOrder.set(dx, dy);
            return;
        }

        // The teleport check comes before canMove, because a wrap target lies off the map and
        // canMove would refuse it.
        if (teleportable) {
            if (checkTeleport(dx, dy)) {
                return;
            }
        }

        if (!canMove(dx, dy)) {
            Log.w("PacmanGame", "Unable to move from " + currentCoords.x + "," + currentCoords.y + " to " + targetX + "," + targetY);
            return;
        }
        // If dx and dy are both nonzero, the vertical facing wins because it is assigned last.
        if (dx > 0) faceDirection = FaceDirection.RIGHT;
        if (dx < 0) faceDirection = FaceDirection.LEFT;
        if (dy > 0) faceDirection = FaceDirection.BOTTOM;
        if (dy < 0) faceDirection = FaceDirection.TOP;

        BattleFieldMapCell fromCell = map.getCell(currentCoords.x, currentCoords.y);
        BattleFieldMapCell toCell = map.getCell(targetX, targetY);
        // The queue is cleared because a new step starts from here.
        deferredMoveOrder.set(0, 0);
        targetWalkCoords.set(targetX, targetY);
        targetPosition.set(toCell.getCellRectangle().getX(), toCell.getCellRectangle().getY());
        moveVector.set(toCell.getCellRectangle().getX() - fromCell.getCellRectangle().getX(),
                toCell.getCellRectangle().getY() - fromCell.getCellRectangle().getY());
        // This seeds the overshoot test with the full starting distance.
        lastDistanceToTarget = actualPosition.distanceTo(toCell.getCellRectangle().getX(), toCell.getCellRectangle().getY());
        state = MotionState.WALK;
        moveVectorDX.set(dx, dy);
    }

    private boolean checkTeleport(int dx, int dy) {
        BattleFieldMapCell currentCell = map.getCell(currentCoords.x, currentCoords.y);
        // Only horizontal wrapping exists, and dy is ignored. On a 19-column map, stepping left
        // from column 0 lands on column 18. A target inside the map returns false, so the normal
        // move proceeds.
        if (currentCell != null && currentCell.getType().isTeleport()) {
            int targetX = currentCoords.x + dx;
            int targetY = currentCoords.y;
            if (targetX < 0) {
                setCellXY(map.getCellsCountX() - 1, currentCoords.y);
                // A wrap reports itself to the listener as a finished step at the new position.
                onMotionStepFinished();
                return true;
            }
            if (targetX >= map.getCellsCountX()) {
                setCellXY(0, currentCoords.y);
                onMotionStepFinished();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRender(Scene scene) {

    }

    enum MotionState {
        STOP, WALK
    }

    enum FaceDirection {
        TOP, RIGHT, BOTTOM, LEFT
    }

}
