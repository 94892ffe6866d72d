/*
 * Immutable pair of ProgramSource values, one named solid and one textured, each returned
 * unchanged by its getter so that both sources can be passed around together as one value.
 */
package com.pridalio.game.engine.shaders;

public class AllShadersSources {

    private final ProgramSource solidProgram;
    private final ProgramSource texturedProgram;

    public AllShadersSources(
            ProgramSource solidProgram,
            ProgramSource texturedProgram) {
        this.solidProgram = solidProgram;
        this.texturedProgram = texturedProgram;
    }

    public ProgramSource getSolidProgram() {
        return solidProgram;
    }

    public ProgramSource getTexturedProgram() {
        return texturedProgram;
    }
}
