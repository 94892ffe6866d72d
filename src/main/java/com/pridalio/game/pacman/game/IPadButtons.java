/*
 * IPadButtons lays out two square pad images at the left and right ends of a screen region, each
 * showing one half of a shared texture. It also registers six touch zones with the play scene,
 * three on each pad. The zones start as pixel rectangles in texture space. They are scaled into
 * each pad's screen square and registered under the movement signals: left, up and down on the
 * left pad, and up, down and right on the right pad. Rendering only draws the two squares, and the
 * scene handles the touches.
 */
package com.pridalio.game.pacman.game;

import android.util.Log;

import com.pridalio.game.engine.IRenderableComponent;
import com.pridalio.game.engine.RectangleObject;
import com.pridalio.game.engine.Scene;
import com.pridalio.game.engine.Texture;
import com.pridalio.game.engine.geom.MRect2D;
import com.pridalio.game.pacman.PacmanConsts;
import com.pridalio.game.pacman.PlayScene;

import java.util.ArrayList;

public class IPadButtons implements IRenderableComponent {

    private RectangleObject modelLeft;
    private RectangleObject modelRight;
    ArrayList<MRect2D> imageTouchRects;

    public IPadButtons(PlayScene scene, MRect2D roi, Texture texture) {
        // The side is the shorter edge of the region, so both pads are square. For example, a
        // 1000×200 region gives 200-pixel pads.
        float bs = Math.min(roi.getW(), roi.getH());
        initLayout(scene, roi, texture, bs);
    }

    private void initLayout(PlayScene scene, MRect2D roi, Texture texture, float buttonSize) {
        MRect2D rLeft = new MRect2D();
        rLeft.set(roi.x,
                roi.y,
                buttonSize,
                buttonSize);
        modelLeft = new RectangleObject(texture);
        modelLeft.setBounds(rLeft);
        // The texture bounds are normalised: the left pad shows u 0–0.5 and the right pad u 0.5–1.
        modelLeft.getTextureBounds().set(0f, 0f, 0.5f, 1f);
        MRect2D rRight = new MRect2D();
        rRight.set(roi.getRight() - buttonSize,
                roi.y,
                buttonSize,
                buttonSize);
        modelRight = new RectangleObject(texture);
        modelRight.setBounds(rRight);
        modelRight.getTextureBounds().set(0.5f, 0f, 0.5f, 1f);
        imageTouchRects = new ArrayList<>();
        //----left
        imageTouchRects.add(new MRect2D(8, 8, 243, 496));//left
        imageTouchRects.add(new MRect2D(261, 8, 242, 242));//top
        imageTouchRects.add(new MRect2D(261, 265, 242, 242));//bottom
        //----right
        imageTouchRects.add(new MRect2D(521, 8, 242, 242));
        imageTouchRects.add(new MRect2D(518, 265, 242, 242));
        imageTouchRects.add(new MRect2D(769, 8, 243, 496));

        float w = texture.getWidth();
        float h = texture.getHeight();
        //-left-normalize
        for (int i = 0; i < 3; i++) {
            MRect2D r = imageTouchRects.get(i);
            // Dividing by half the texture width and by its height turns each rectangle into
            // fractions of one pad, which are then scaled to the pad square and moved to its
            // corner. For a 1024×512 texture and a 200-pixel pad, the rectangle (8,8,243,496)
            // becomes about (3.1, 3.1, 94.9, 193.8) relative to the left pad.
            r.multiply(1f / w * 2, 1f / h);
            r.multiply(rLeft.w, rLeft.h);
            r.move(rLeft.x, rLeft.y);
        }
        //-right-normalize
        for (int i = 3; i < 6; i++) {
            MRect2D r = imageTouchRects.get(i);
            r.multiply(1f / w * 2, 1f / h);
            r.multiply(rRight.w, rRight.h);
            r.move(rRight.x, rRight.y);
            // Right-half rectangles start beyond one full pad width after scaling, so they are
            // shifted back by a pad width. For example, x = 521 becomes 521 × 2/1024 × 200 ≈
            // 203.5, which ends up at rRight.x + 3.5.
            r.move(-rRight.w, 0);
        }
        // key codes: 1 - left, 2 - right, 3 - up, 4 - down
        scene.addTouchZoneCoords(PacmanConsts.SIG_LEFT, imageTouchRects.get(0));
        scene.addTouchZoneCoords(PacmanConsts.SIG_UP, imageTouchRects.get(1));
        scene.addTouchZoneCoords(PacmanConsts.SIG_DOWN, imageTouchRects.get(2));
        scene.addTouchZoneCoords(PacmanConsts.SIG_UP, imageTouchRects.get(3));
        scene.addTouchZoneCoords(PacmanConsts.SIG_DOWN, imageTouchRects.get(4));
        scene.addTouchZoneCoords(PacmanConsts.SIG_RIGHT, imageTouchRects.get(5));

        // Each final screen rectangle is logged so the touch layout can be checked.
        for (MRect2D r : imageTouchRects) {
            Log.d("PacmanGame", r.toString());
        }
    }


    @Override
    public void onRender(Scene scene) {
        modelLeft.onRender(scene);
        modelRight.onRender(scene);
    }

}
