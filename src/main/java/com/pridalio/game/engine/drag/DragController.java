/*
 * Moves a rectangle object by touch. A press inside the object's bounds, tested in world
 * coordinates through the camera, arms a drag and records the press point and the object's
 * location. Each later move offsets that saved location by the camera-translated finger delta, and
 * a release disarms the drag. An optional listener hears start and stop and can reject each move.
 */
package com.pridalio.game.engine.drag;

import android.view.MotionEvent;

import com.pridalio.game.engine.Camera;
import com.pridalio.game.engine.RectangleObject;
import com.pridalio.game.engine.geom.MVector2D;

public class DragController {
    public static final DragControllerAdapter DEFAULT_ADAPTER = new DragControllerAdapter();
    private final Camera camera;
    private final RectangleObject object;
    /**
     * Raw screen coordinates of the press; move deltas are measured from here, not from the
     * previous event.
     */
    private final MVector2D pressStart;
    private final MVector2D objectStart;
    private boolean dragActive;
    private IDragControllerListener listener;

    public DragController(Camera cam, RectangleObject obj, IDragControllerListener listener) {
        this.camera = cam;
        this.object = obj;
        this.listener = listener;
        this.pressStart = new MVector2D();
        this.objectStart = new MVector2D();
    }

    public void onTouch(MotionEvent motionEvent) {
        // getAction() is compared whole, so only these three actions act; others, such as
        // ACTION_CANCEL, change nothing.
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if(this.object.getBounds().isInside(this.camera.translateScreenToWorldX(motionEvent.getX()), this.camera.translateScreenToWorldY(motionEvent.getY()))) {
                this.pressStart.set(motionEvent.getX(), motionEvent.getY());
                this.objectStart.set(this.object.getLocation());
                this.dragActive = true;
            } else {
                this.dragActive = false;
            }

            // onDragStart fires on every press, whether or not it hit the object.
            if(this.listener != null) {
                this.listener.onDragStart(this);
            }
        }

        if(motionEvent.getAction() == MotionEvent.ACTION_MOVE && this.dragActive) {
            float dx = motionEvent.getX() - this.pressStart.x;
            float dy = motionEvent.getY() - this.pressStart.y;

            float x = this.objectStart.x + this.camera.translateScreenToWorldX(dx);
            float y = this.objectStart.y + this.camera.translateScreenToWorldY(dy);

            if(this.listener != null) {
                // A false return rejects this step only; the next move is computed from the press
                // again, so the object can jump to catch up.
                if(this.listener.onDragMove(this, x, y)) {
                    this.object.setLocation(x, y);
                }
            } else {
                this.object.setLocation(x, y);
            }
        }

        if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.dragActive = false;
            if(this.listener != null) {
                this.listener.onDragStop(this);
            }
        }
    }
}
