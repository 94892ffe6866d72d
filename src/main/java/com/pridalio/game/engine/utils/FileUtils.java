/*
 * Reads a raw Android resource in full as bytes or text, and logs then returns null if reading
 * fails.
 */
package com.pridalio.game.engine.utils;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;

public class FileUtils {

    public static String readTextFromRaw(Context context, int id){
        byte[] b = readBytesFromRaw(context, id);
        if (b == null) return null;
        // The bytes are decoded with the platform default charset.
        return new String(b);
    }

    public static byte[] readBytesFromRaw(Context context, int id){
        try (InputStream io = context.getResources().openRawResource(id)) {
            // The buffer is sized by available(); if the stream ends early, the rest stays zero.
            byte[] buffer = new byte[io.available()];
            int nRead;
            int readed = 0;
            while(readed < buffer.length){
                nRead = io.read(buffer, readed, buffer.length-readed);
                if (nRead < 0) break;
                readed += nRead;
            }

            return buffer;
            
        }catch (Exception e){
            // Any exception ends here, including a resource id that cannot be opened.
            Log.w("BOB-ENGINE", e.getMessage(), e);
        }
        return null;
    }
    
}
