/*
 * Turns drawable resources into OpenGL textures. loadBitmap decodes a resource, and bind uploads a
 * bitmap as a new texture on unit 0 and returns its id. unbind deletes a texture by its id. bind
 * and unbind must run on a thread with a current GL context, and bind consumes the bitmap it is
 * given.
 */
package com.pridalio.game.engine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.util.Log;

import com.pridalio.game.engine.MGLUtils;
import com.pridalio.game.engine.Texture;

public class TextureUtils {

    /**
     * Loads texture from resource id
     *
     * @param context - application context
     * @param textureResourceId - resource id
     */
    static public Texture createTexture(Context context, int textureResourceId)
    {
        return new Texture(loadBitmap(context, textureResourceId));
    }

    public static Bitmap loadBitmap(Context context, int textureResourceId) {
        Log.d("BOB-ENGINE", "load bitmap resourceId=" + textureResourceId);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Turns off density scaling so the bitmap keeps the pixel size of the resource.
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), textureResourceId, options);
    }

    /**
     * Binds bitmap to opengl and returns texture id
     * @param bitmap bitmap object
     * @return texture id
     */
    public static int bind(Bitmap bitmap){
        // An id of -1 marks failure, and it is also returned when glGenTextures yields no name.
        if (bitmap == null) return -1;
        Log.d("BOB-ENGINE", "bind bitmap "+bitmap.getWidth()+"x"+bitmap.getHeight());

        final int[] textureHandle = new int[1];
        GLES10.glGenTextures(1, textureHandle, 0);

        if (textureHandle[0] <= 0){
            MGLUtils.checkGlError("bind");
            return -1;
        }

        GLES10.glActiveTexture(GLES10.GL_TEXTURE0);
        GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, textureHandle[0]);
        // Linear filtering is used and no mipmaps are generated, so only level 0 is uploaded.
        GLES20.glTexParameteri(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR);
        GLES20.glTexParameteri(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);

        android.opengl.GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, bitmap, 0);

        // Unbinding keeps later texture calls from changing this texture.
        GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, 0);

        Log.d("BOB-ENGINE", "bind ID " + textureHandle[0]);

        // The bitmap is recycled here, so callers must not use it after bind.
        bitmap.recycle();

        return textureHandle[0];
    }

    /**
     * Unbinds bitmap texture from opengl
     * @param textureId texture id
     */
    public static void unbind(final int textureId){
        final int[] ids = new int[1];
        ids[0] = textureId;
        Log.d("BOB-ENGINE", "Unbind texture id=" + textureId);
        // This frees the texture's GPU storage, and the id must not be used afterward.
        GLES10.glDeleteTextures(1, ids, 0);
    }

}
