package com.pridalio.game.engine.text;

import android.opengl.GLES20;

import com.pridalio.game.engine.IRenderableComponent;
import com.pridalio.game.engine.Scene;
import com.pridalio.game.engine.geom.MColor;
import com.pridalio.game.engine.geom.MRect2D;
import com.pridalio.game.engine.geom.Mesh;

/**
 * Caches a mesh for its text and rebuilds it whenever text, location or bounds change, so onRender
 * only draws.
 */
public class MRenderableString implements IRenderableComponent {
    private final MFont font;
    private final MRect2D rect;
    private final Mesh mesh;
    private String text;

    /**
     * Renderable string component
     * @param font - font object
     */
    public MRenderableString(MFont font){
        // With null text nothing is built until setText.
        this(font, null);
    }

    /**
     * Default constructor
     * @param font - font object
     * @param text - string message
     */
    public MRenderableString(MFont font, String text){
        this.font = font;
        this.rect = new MRect2D();
        // Fixed 600-point mesh, separate from the font's own buffer.
        this.mesh = new Mesh(600);
        this.text = text;

        buildMesh();
    }

    private void buildMesh() {
        if (text == null) return;
        // A zero width or height means no box: width comes from glyph widths and height from the
        // font size.
        if ((rect.w == 0) || (rect.h == 0))
        {
            font.createMesh(mesh, rect.x, rect.y, text);
        }else {
            font.createMesh(mesh, rect.x, rect.y, rect.w, rect.h, text);
        }
    }

    /**
     * Set location to string
     * @param x - x offset
     * @param y - y offset
     */
    public void setLocation(float x, float y) {
        // Keeps the current width and height, so a string without bounds stays auto-sized.
        rect.set(x, y, rect.w, rect.h);
        buildMesh();
    }

    /**
     * Set text bounds
     * @param bounds - rect object
     */
    public void setBounds(MRect2D bounds) {
        rect.set(bounds.x, bounds.y, bounds.w, bounds.h);
        buildMesh();
    }

    /**
     * Set string boundable rect
     * @param x - x offset
     * @param y - y offset
     * @param w - width
     * @param h - height
     */
    public void setBounds(float x, float y, float w, float h){
        rect.set(x,y,w,h);
        buildMesh();
    }

    /**
     * Get font object
     * @return MFont - font object
     */
    public MFont getFont() {
        return font;
    }

    /**
     * Get text variable
     * @return String - text variable
     */
    public String getText() {
        return text;
    }

    /**
     * Set text variable
     * @param text - new text value
     */
    public void setText(String text) {
        // Unchanged text skips the rebuild. A null argument throws here.
        if (text.equals(this.text)) return;
        this.text = text;
        buildMesh();
    }


    @Override
    public void onRender(Scene scene) {
        // Both branches draw the textured mesh; debug adds a red line overlay on top.
        if (font.isDebug()){
            scene.getManager().getTexturedShader().renderMesh(scene.getCamera(), mesh, font.getTexture());
            scene.getManager().getSolidShader().renderMesh(scene.getCamera(), mesh, MColor.RED, GLES20.GL_LINES);
        }else {
            scene.getManager().getTexturedShader().renderMesh(scene.getCamera(), mesh, font.getTexture());
        }
    }

    /**
     * Returns width of rendered string based on font rules
     * @return float - string width
     */
    public float getWidth()
    {
        return mesh.calcWidth();
    }

    public float getHeight() {
        return mesh.calcHeight();
    }
}
