package com.pridalio.game.engine;

import com.pridalio.game.engine.geom.MRect2D;
import com.pridalio.game.engine.geom.MRect3D;

/**
 * A signal and the world rectangle that a touch must fall in to raise it.
 */
public class TouchActiveZone {
    private final int signal;
    private final MRect3D rect;

    /**
     * Zones come from Scene.addTouchZoneCoords, which keeps the same MRect2D for drawing.
     */
    TouchActiveZone(int signal, MRect2D rect) {
        this.signal = signal;
        this.rect = new MRect3D(rect);
    }

    public int getSignal() {
        return signal;
    }

    boolean isInside(float x, float y) {
        return rect.isInside(x, y);
    }
}
