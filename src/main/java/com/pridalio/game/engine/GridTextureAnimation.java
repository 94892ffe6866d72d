/*
 * Ordered list of frames, each a grid column and row, looked up by frame index.
 */
package com.pridalio.game.engine;

import com.pridalio.game.engine.geom.MIntPoint2D;

import java.util.ArrayList;

public class GridTextureAnimation {
    private ArrayList<MIntPoint2D> frames;

    public GridTextureAnimation() {
        this.frames = new ArrayList<>();
    }

    public void add(int x, int y) {
        this.frames.add(new MIntPoint2D(x, y));
    }

    public int size() {
        return frames.size();
    }

    public MIntPoint2D get(int index) {
        // An out-of-range index falls back to the first frame; on an empty list that lookup throws
        // IndexOutOfBoundsException.
        if (index < 0) {
            return frames.get(0);
        }
        if (index >= frames.size()) {
            return frames.get(0);
        }
        return frames.get(index);
    }

    public void clear() {
        frames.clear();
    }
}
