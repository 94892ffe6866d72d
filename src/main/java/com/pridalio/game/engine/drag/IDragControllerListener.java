/*
 * Callbacks for DragController; onDragMove returns false to reject a proposed location.
 */
package com.pridalio.game.engine.drag;

public interface IDragControllerListener {
    void onDragStart(DragController controller);
    void onDragStop(DragController controller);
    boolean onDragMove(DragController controller, float x, float y);
}
