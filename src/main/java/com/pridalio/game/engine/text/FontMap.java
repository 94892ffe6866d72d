package com.pridalio.game.engine.text;

import android.content.Context;

import com.pridalio.game.engine.geom.MPoint2D;
import com.pridalio.game.engine.geom.MRect2D;
import com.pridalio.game.engine.utils.FileUtils;

import java.util.HashMap;

public class FontMap {

    private final HashMap<String, FontCharUVMap> uvCharsMap;

    /**
     * Default constructor
     */
    private FontMap(){
        uvCharsMap = new HashMap<String, FontCharUVMap>();
    }

    /**
     * Create UV map object from text file
     * @param context - application context
     * @param characterSetId - resource id
     * @return FontMap object
     */
    public static FontMap parseText(Context context, int characterSetId){
        String text = FileUtils.readTextFromRaw(context, characterSetId);
        if (text == null) return null;

        return parseText(text);
    }

    /**
     * Each line holds a one-character key, one separator, then six comma-separated numbers
     * x,y,ox,oy,w,h. The line's last character is dropped and every ']' is removed. A later line
     * with the same key replaces the earlier one. A blank or short line throws.
     */
    private static FontMap parseText(String text){
        FontMap map = new FontMap();
        String[] arr = text.split("\n");
        for(String s : arr){
            String k = s.substring(0, 1);
            s = s.substring(2, s.length()-1);
            s = s.replace("]", "");
            String[] coords = s.split(",");
            float x = Float.parseFloat(coords[0]);
            float y = Float.parseFloat(coords[1]);
            float ox = Float.parseFloat(coords[2]);
            float oy = Float.parseFloat(coords[3]);
            float w = Float.parseFloat(coords[4]);
            float h = Float.parseFloat(coords[5]);

            if (k.equals("S")){
                System.out.println("h="+h);
            }
            FontCharUVMap uv = new FontCharUVMap(
                    // -1, +2 - texture overdraw hack
                    new MRect2D(ox-1.0f,oy-1.0f, w+2.0f, h+2.0f),
                    new MPoint2D(x, y));
            map.uvCharsMap.put(k, uv);
        }
        return map;
    }

    /**
     * Get UV map for char
     * @param ch - char (or string key)
     * @return FontCharUVMap - character uv map
     */
    FontCharUVMap getMap(String ch){
        return uvCharsMap.get(ch);
    }

    /**
     * Scales all uv rectangulars to specified scale
     * @param scaleW - width scale
     * @param scaleH - height scale
     */
    void scaleTo(float scaleW, float scaleH){
        // Scales in place, so a second call compounds with the first.
        for(FontCharUVMap u : uvCharsMap.values()) {
            u.getRect().scale(scaleW, scaleH);
        }
    }
}
