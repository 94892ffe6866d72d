package com.pridalio.game.engine.text;

import android.opengl.GLES20;

import com.pridalio.game.engine.Scene;
import com.pridalio.game.engine.Texture;
import com.pridalio.game.engine.geom.MColor;
import com.pridalio.game.engine.geom.MRect2D;
import com.pridalio.game.engine.geom.MRect3D;
import com.pridalio.game.engine.geom.Mesh;

/**
 * Draws text as one textured quad per glyph. Glyph widths in pixels are rect widths times the
 * texture width.
 */
public class MFont {

    private static final int MAX_CHARS_PER_LINE = 200;
    private static final int DOTS_PER_CHAR = 6;
    private Texture texture;
    private float size;
    private MRect3D rect3d;
    private Mesh mesh;
    private FontMap charsMap;
    private boolean debug;

    /**
     * Default constructor
     * @param charsMap - uv map object
     * @param texture - font texture
     * @param size - font size
     */
    public MFont(FontMap charsMap, Texture texture, float size){
        this.rect3d = new MRect3D();
        this.charsMap = charsMap;
        this.texture = texture;
        this.size = size;
        // Mutates the given FontMap, so a second MFont built on the same map scales it again.
        this.charsMap.scaleTo(texture.getWidth(), texture.getHeight());
        // Room for MAX_CHARS_PER_LINE glyphs of six points each: 200 * 6 = 1200.
        this.mesh = new Mesh(MAX_CHARS_PER_LINE * DOTS_PER_CHAR);
        this.debug = false;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Draw single line text without any text box parameters.
     * @param scene - scene object
     * @param x - x offset
     * @param y - y offset
     * @param text - text
     */
    public void drawString(Scene scene, float x, float y, String text)
    {
        // Height is taken from the glyph "A", which must be in the map, or this throws
        // NullPointerException.
        drawString(scene, x, y, getStringWidth(text), charsMap.getMap("A").getRect().h*texture.getHeight(), text);
    }

    /**
     * Draw string for given dimensions
     * @param scene - scene
     * @param x - box left corner x-position
     * @param y - box left corner y-position
     * @param w - box width
     * @param h - box height
     * @param text - text to draw
     */
    public void drawString(Scene scene, float x, float y, float w, float h, String text){
        createMesh(mesh, x, y, w, h, text);
        
        scene.getManager().getTexturedShader().renderMesh(scene.getCamera(), mesh, texture);

        if (debug) scene.getManager().getSolidShader().renderMesh(scene.getCamera(), mesh, MColor.RED, GLES20.GL_LINES);
    }

    /**
     * Get text width in pixels for given text
     * @param text - input string
     * @return float width in pixels
     */
    public float getStringWidth(String text) {
        // Characters missing from the map add no width.
        float calcWidth = 0;
        for(int ti = 0; ti < text.length(); ti++){
            String c = text.substring(ti, ti+1);
            FontCharUVMap uvMap = charsMap.getMap(c);
            if (uvMap != null){
                float charWidth = uvMap.getRect().w;
                calcWidth += charWidth*texture.getWidth();
            }
        }
        return calcWidth;
    }

    /**
     * Create mesh for text line. Width of line calculated automaticaly.
     * @param mesh - mesh object
     * @param x - x offset
     * @param y - y offset
     * @param text - line text
     */
    public void createMesh(Mesh mesh, float x, float y, String text) {
        // Uses the font size as height, whereas the single-line drawString uses the height of "A".
        createMesh(mesh, x, y, getStringWidth(text), size, text);
    }

    /**
     * Create mesh for text box
     * @param mesh - mesh object
     * @param x - x offset
     * @param y - y offset
     * @param w - width
     * @param h - height
     * @param text - mesh text
     */
    public void createMesh(Mesh mesh, float x, float y, float w, float h, String text) {
        mesh.clear();

        float lastOffset = 0;
        // Every character, spaces and missing glyphs included, gets an equal cell. Example: w 100
        // for 4 characters gives 25 each. Empty text divides by zero, but the loop then never runs
        // and the mesh stays empty.
        float charWidth = w/text.length();

        for(int ti = 0; ti < text.length(); ti++){
            String c = text.substring(ti, ti+1);

            // A space always advances without a quad, even if the map has a " " entry.
            if (c.equals(" ")) {
                lastOffset += charWidth;
                continue;
            }

            FontCharUVMap uvMap = charsMap.getMap(c);
            // characters missing from the font leave an empty cell
            if (uvMap == null) {
                lastOffset += charWidth;
                continue;
            }
            MRect2D rect = uvMap.getRect();

            // The quad fills its cell at the full box height.
            rect3d.set(x+lastOffset, y, charWidth, h);
            mesh.getPoints().add(rect3d);
            mesh.getUVMap().add(rect);

            lastOffset += charWidth;
        }

        mesh.getLocation().set(x, y, 0);
    }

    /**
     * Get texture object
     * @return Texture - object
     */
    public Texture getTexture() {
        return texture;
    }


    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
