/*
 * No-op listener: it ignores start and stop and accepts every move, so dragged objects follow the
 * finger unchecked.
 */
package com.pridalio.game.engine.drag;

class DragControllerAdapter implements IDragControllerListener {
    @Override
    public void onDragStart(DragController controller) {
    }

    @Override
    public void onDragStop(DragController controller) {
    }

    @Override
    public boolean onDragMove(DragController controller, float x, float y) {
        return true;
    }
}
