/*
 * RGBA color with float channels on a 0..1 scale, built from numbers or from a hex string. The
 * shared constants are mutable instances, so changing their fields changes them for every user.
 */
package com.pridalio.game.engine.geom;

public class MColor {
    public static final MColor WHITE = new MColor(1f, 1f, 1f, 1f);
    public static final MColor BLACK = new MColor(0f, 0f, 0f, 1f);
    public static final MColor RED = new MColor(1f, 0f, 0f, 1f);
    public static final MColor GREEN = new MColor(0f, 1f, 0f, 1f);
    public static final MColor BLUE = new MColor(0f, 0f, 1f, 1f);

    /**
     * Public channels; the setters and set do no clamping, so values outside 0..1 are stored as
     * given.
     */
    public float R, G, B, A;

    public MColor(float r, float g, float b, float a) {
        set(r, g, b, a);
    }

    public MColor(String colorString) {
        // Starts as opaque black so alpha is 1, because set(String) never touches A.
        this(0f, 0f, 0f, 1f);
        set(colorString);
    }

    /**
     * Opaque, on the same 0..1 scale as the constants above.
     */
    public MColor(float r, float g, float b) {
        this(r, g, b, 1f);
    }

    public float getR() {
        return R;
    }

    public float getG() {
        return G;
    }

    public float getB() {
        return B;
    }

    public float getA() {
        return A;
    }

    public void setR(float r) {
        R = r;
    }

    public void setG(float g) {
        G = g;
    }

    public void setB(float b) {
        B = b;
    }

    public void setA(float a) {
        A = a;
    }

    public void set(float r, float g, float b) {
        R = r;
        G = g;
        B = b;
    }

    public void set(float r, float g, float b, float a) {
        R = r;
        G = g;
        B = b;
        A = a;
    }

    /**
     * Strips an optional "0x" and then an optional "#", then reads the first six hex digits as RR
     * GG BB; "#FF8000" gives R=1, G=128/255≈0.50, B=0. Fewer than six characters throw
     * StringIndexOutOfBoundsException, non-hex digits throw NumberFormatException, and extra
     * characters are ignored.
     */
    public void set(String colorString) {
        String hex = colorString;
        if (hex.startsWith("0x")) {
            hex = hex.substring(2);
        }
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }

        R = Integer.parseInt(hex.substring(0, 2), 16) / 255f;
        G = Integer.parseInt(hex.substring(2, 4), 16) / 255f;
        B = Integer.parseInt(hex.substring(4, 6), 16) / 255f;
    }
}
