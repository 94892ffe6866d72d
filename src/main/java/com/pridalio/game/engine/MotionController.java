/*
 * Moves a point in a straight line from a start to a finish at constant speed, one process call
 * per tick, and reports IDLE, MOVE or FINISHED. move resets the path and the state, and process
 * does nothing unless the state is MOVE.
 */
package com.pridalio.game.engine;

import com.pridalio.game.engine.geom.MPoint3D;
import com.pridalio.game.engine.geom.MVector3D;

public class MotionController {
    public enum State {
        IDLE,
        MOVE,
        FINISHED
    }

    private final MPoint3D pointStart;
    private final MPoint3D pointFinish;
    private final MPoint3D pointCurrent;
    private final MVector3D motionVector;
    private float speed;
    private State state;
    private float lastDistance;

    public MotionController() {
        pointStart = new MPoint3D();
        pointFinish = new MPoint3D();
        pointCurrent = new MPoint3D();
        motionVector = new MVector3D();
        speed = 1.0f;
        state = State.IDLE;
    }

    public MPoint3D getPointCurrent() {
        return this.pointCurrent;
    }

    public MPoint3D getPointStart() {
        return this.pointStart;
    }

    public MPoint3D getPointFinish() {
        return this.pointFinish;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void move(MPoint3D start, MPoint3D finish, float speed) {
        move(start.x, start.y, start.z, finish.x, finish.y, finish.z, speed);
    }

    public void move(float x0, float y0, float z0,
                     float x1, float y1, float z1, float speed) {

        this.speed = speed;
        this.motionVector.set(x1 - x0, y1 - y0, z1 - z0);
        // Only the direction is kept; each step's length comes from speed times deltaTime.
        this.motionVector.normalize();
        this.pointStart.set(x0, y0, z0);
        this.pointFinish.set(x1, y1, z1);
        this.pointCurrent.set(this.pointStart);
        // Seeds the distance that the first process call compares against.
        this.lastDistance = this.pointCurrent.distanceTo(this.pointFinish);

        this.state = State.MOVE;
    }

    public void process(float deltaTime) {

        if (this.state != State.MOVE) return;

        float x = this.speed * deltaTime * this.motionVector.x;
        float y = this.speed * deltaTime * this.motionVector.y;
        float z = this.speed * deltaTime * this.motionVector.z;

        // once the distance starts growing, the target has been passed
        float distance = this.pointCurrent.distanceTo(this.pointFinish);
        if (distance > this.lastDistance) {
            this.pointCurrent.set(pointFinish);
            this.state = State.FINISHED;
        } else {
            this.pointCurrent.move(x, y, z);
            this.lastDistance = distance;
        }

    }

    public State getState() {
        return this.state;
    }
}
