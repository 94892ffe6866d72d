/*
 * Lazily created singleton holding the font used by the score screens. getInstance creates it on
 * the first call. init must run before getFont returns anything other than null: it binds the font
 * texture and builds the font from the raw font map at size 22. PacmanGame.onStart calls init
 * before opening any scene. The Context is stored in a field reachable from the static instance,
 * which is what the lint suppression covers.
 */
package com.pridalio.game.pacman;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.pridalio.game.engine.Texture;
import com.pridalio.game.engine.text.FontMap;
import com.pridalio.game.engine.text.MFont;
import com.pridalio.game.engine.utils.TextureUtils;

public class PacmanResources {

    @SuppressLint("StaticFieldLeak")
    private static PacmanResources instance;

    private Context context;
    private MFont font;
    private Texture fontTexture;

    private PacmanResources() {
        Log.d(PacmanGame.TAG, "Create");
    }

    public static PacmanResources getInstance() {
        if (instance == null)
            instance = new PacmanResources();

        return instance;
    }

    void init(Context context) {
        Log.d(PacmanGame.TAG, "Init");

        this.context = context;

        fontTexture = TextureUtils.createTexture(context, R.drawable.font_default);
        fontTexture.bind();

        font = new MFont(FontMap.parseText(context, R.raw.font), fontTexture, 22f);
    }

    public MFont getFont() {
        return font;
    }

}
