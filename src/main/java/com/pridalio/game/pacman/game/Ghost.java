/*
 * Ghost is a map actor drawn as two sprites in the same cell: a body that cycles through animation
 * columns on the texture row given by its type, and an eye sprite on row 7 whose column follows
 * the way it faces. Movement, stepping and arrival come from MapActor. This class overrides the
 * walkability rule so that only walls block a ghost, and it sets the ghost's speed from the cell
 * size. reset returns the ghost to its start cell.
 */
package com.pridalio.game.pacman.game;

import com.pridalio.game.engine.GridTexture;
import com.pridalio.game.engine.RectangleObject;
import com.pridalio.game.engine.Scene;
import com.pridalio.game.engine.geom.MIntPoint2D;

public class Ghost extends MapActor {

    private final RectangleObject model;
    private final GridTexture texture;
    private final RectangleObject eyeModel;
    private int type;
    private final int startX;
    private final int startY;
    private int lookDirection = 0;

    Ghost(BattleFieldMap map, int type, int startX, int startY, GridTexture texture) {
        super(map);
        this.startX = startX;
        this.startY = startY;
        this.type = type;
        this.texture = texture;
        // Frames run 0→7 and back to 0 (15 entries), so the body sways back and forth without
        // jumping from the last frame to the first when the cycle wraps.
        defaultAnimation.clear();
        defaultAnimation.add(0, 0);
        defaultAnimation.add(1, 0);
        defaultAnimation.add(2, 0);
        defaultAnimation.add(3, 0);
        defaultAnimation.add(4, 0);
        defaultAnimation.add(5, 0);
        defaultAnimation.add(6, 0);
        defaultAnimation.add(7, 0);
        defaultAnimation.add(6, 0);
        defaultAnimation.add(5, 0);
        defaultAnimation.add(4, 0);
        defaultAnimation.add(3, 0);
        defaultAnimation.add(2, 0);
        defaultAnimation.add(1, 0);
        defaultAnimation.add(0, 0);
        stateMachine.getCurrentState().setDuration(2f);
        model = new RectangleObject(this.texture.getTexture());
        model.setBounds(0,0,map.getCellSize().width, map.getCellSize().height);
        eyeModel = new RectangleObject(this.texture.getTexture());
        eyeModel.setBounds(0,0,map.getCellSize().width, map.getCellSize().height);
        setCellXY(startX,startY);
        // The speed scales with the cell size, because MapActor multiplies it by a full cell
        // offset. For example, with a 40-pixel cell the speed is 40 × 0.03 = 1.2, so one step
        // takes about 0.83 time units.
        setSpeed(map.getCellSize().width * 0.1f * 0.3f);
    }

    void setBaseSpeed(float factor) {
        // The random factor falls in [0.8, 1.2). With a 40-pixel cell and factor 1, the base is 40
        // × 0.03 × 0.75 = 0.9, so the speed lands between 0.72 and 1.08.
        float randomFactor = (float) ((0.8f) + (Math.random() * 0.4f));
        speed = (map.getCellSize().width * 0.1f * 0.3f) * factor * 0.75f * randomFactor;
    }

    void setLookDirection(int lookDirection) {
        this.lookDirection = lookDirection;
    }

    @Override
    public void onRender(Scene scene) {
        int frameNumber = stateMachine.getCurrentState().getFrameNumber(defaultAnimation.size()-1);
        MIntPoint2D frame = defaultAnimation.get(frameNumber);
        // The texture column comes from the animation frame and the row from type, so each type
        // draws from its own row.
        model.setTextureBounds(texture,frame.x,type);
        model.setLocation(actualPosition.x,actualPosition.y);
        model.onRender(scene);

        // Eye columns: 0 is used while faceDirection is still null (no move yet), and 1–4 stand
        // for top, right, bottom and left. When stopped, the externally set lookDirection replaces
        // them, so a standing ghost can glance around.
        int lookDirectionResultant = 0;
        if (faceDirection == FaceDirection.TOP) lookDirectionResultant = 1;
        if (faceDirection == FaceDirection.RIGHT) lookDirectionResultant = 2;
        if (faceDirection == FaceDirection.BOTTOM) lookDirectionResultant = 3;
        if (faceDirection == FaceDirection.LEFT) lookDirectionResultant = 4;
        if (state == MotionState.STOP) lookDirectionResultant = lookDirection;

        eyeModel.setTextureBounds(texture,lookDirectionResultant,7);
        eyeModel.setLocation(actualPosition.x, actualPosition.y);
        eyeModel.onRender(scene);

    }

    @Override
    public void process(float dt, float currentTime) {
        super.process(dt,currentTime);
        stateMachine.process(dt,currentTime);
    }

    @Override
    void onMotionStepFinished() {
        super.onMotionStepFinished();
    }

    @Override
    boolean isCellAbleToWalk(BattleFieldMapCell cell) {
        // This is looser than the base rule: closed cells are walkable for a ghost, and only walls
        // stop it.
        return !cell.getType().isWall();
    }

    void reset() {
        setCellXY(startX, startY);
        // setCellXY already stops the ghost when the start cell exists. This line also stops it
        // when the start lies off the map and the position is left unchanged.
        state = MotionState.STOP;
    }


}
