package com.pridalio.game.engine.text;

import com.pridalio.game.engine.geom.MPoint2D;
import com.pridalio.game.engine.geom.MRect2D;

/**
 * One glyph entry: its UV rect in the font texture and the x,y point parsed with it.
 * FontMap.scaleTo scales the rect in place.
 */
public class FontCharUVMap {
    private final MRect2D rect;
    private final MPoint2D center;

    /**
     * Default constructor for UV map character
     */
    FontCharUVMap(MRect2D rect, MPoint2D center){
        this.rect = rect;
        this.center = center;
    }

    /**
     * Get UV rect
     * @return MRect2D - rectangular object
     */
    public MRect2D getRect(){
        return rect;
    }

    /**
     * Get center of UV rect
     * @return MPoint2D - point in 2D space
     */
    public MPoint2D getCenter(){
        return center;
    }
}
