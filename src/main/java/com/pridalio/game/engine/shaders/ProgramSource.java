/*
 * Immutable holder for the GLSL text of one vertex shader and one fragment shader, which
 * SolidShader and TexturedShader pass to ShaderUtils.createShader in init. The second constructor
 * reads both texts from raw resources through FileUtils and then delegates to the first.
 */
package com.pridalio.game.engine.shaders;

import android.content.Context;

import com.pridalio.game.engine.utils.FileUtils;

public class ProgramSource {

    private final String vertexShader;
    private final String fragmentShader;

    public ProgramSource(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public ProgramSource(
            Context context,
            int vertexShaderTextResource,
            int fragmentShaderTextResource) {

        this(
                FileUtils.readTextFromRaw(context, vertexShaderTextResource),
                FileUtils.readTextFromRaw(context, fragmentShaderTextResource)
        );
    }

    public String getVertexShader() {
        return vertexShader;
    }

    public String getFragmentShader() {
        return fragmentShader;
    }
}
