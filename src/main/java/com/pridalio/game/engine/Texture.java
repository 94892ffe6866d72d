package com.pridalio.game.engine;

import android.graphics.Bitmap;

import com.pridalio.game.engine.utils.TextureUtils;

/**
 * A bitmap that becomes a GL texture on bind. Binding recycles the bitmap, so its size is kept
 * from construction and a texture is bound once.
 */
public class Texture {
    private final Bitmap bitmap;
    private final int width;
    private final int height;
    private int id;
    private boolean bind;

    public Texture(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    public void bind() {
        // A second bind does nothing, so the bitmap goes to GL once.
        if (bind) return;
        id = TextureUtils.bind(bitmap);
        bind = true;
    }

    public void unbind() {
        // Unbinding something not bound does nothing.
        if (!bind) return;
        TextureUtils.unbind(id);
        bind = false;
    }

    public boolean isBind() {
        return bind;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * 0 before the first bind; the last id stays after unbind.
     */
    public int getID() {
        return id;
    }

    /**
     * Width over height: a 400 x 100 picture gives 4.
     */
    public float getHeightKoef() {
        return (float) width / (float) height;
    }
}
