/*
 * Builds four on-screen direction buttons from one shared texture, lays them out inside the given
 * rectangle and registers each button's area with the play scene as a touch zone tied to a
 * direction signal. The rectangle is split into thirds across its width: the left and right thirds
 * are full-height buttons, and the middle third is halved into an upper and a lower button.
 * Rendering just draws the four buttons in list order.
 */
package com.pridalio.game.pacman.game;

import com.pridalio.game.engine.IRenderableComponent;
import com.pridalio.game.engine.RectangleObject;
import com.pridalio.game.engine.Scene;
import com.pridalio.game.engine.Texture;
import com.pridalio.game.engine.geom.MRect2D;
import com.pridalio.game.pacman.PacmanConsts;
import com.pridalio.game.pacman.PlayScene;

import java.util.ArrayList;

public class PhoneButtons implements IRenderableComponent {

    private RectangleObject
            btnLeft, btnRight, btnUp, btnDown;

    /**
     * Holds all four buttons so that shifting and drawing can walk them in one loop.
     */
    ArrayList<RectangleObject> imageTouchRects;

    public PhoneButtons(PlayScene scene, MRect2D rect, Texture texture) {

        float tileSize = Math.min(rect.getW(), rect.getH());

        initLayout(scene, rect, texture, tileSize);
    }

    private void initLayout(PlayScene scene, MRect2D rect, Texture texture, float tileSize) {

        btnLeft = new RectangleObject(texture);
        // The texture region is given in texture pixels and then scaled by the texture's width and
        // height.
        btnLeft.getTextureBounds().set(0, 0, 255, 512);
        btnLeft.getTextureBounds().scale(texture.getWidth(), texture.getHeight());
        btnLeft.setBounds(rect.getLeft(), 0, rect.getW() / 3, rect.getH());

        btnRight = new RectangleObject(texture);
        btnRight.getTextureBounds().set(769, 0, 255, 512);
        btnRight.getTextureBounds().scale(texture.getWidth(), texture.getHeight());
        // Right edge minus a third of the width; for a 300-wide rect starting at 0 this puts the
        // button at x = 200, width 100.
        btnRight.setBounds(rect.getRight() - rect.getW() / 3, 0, rect.getW() / 3, rect.getH());

        btnUp = new RectangleObject(texture);
        btnUp.getTextureBounds().set(262, 0, 243, 247);
        btnUp.getTextureBounds().scale(texture.getWidth(), texture.getHeight());
        btnUp.setBounds(rect.getLeft() + rect.getW() / 3, 0, rect.getW() / 3, rect.getH() / 2);

        btnDown = new RectangleObject(texture);
        btnDown.getTextureBounds().set(262, 264, 243, 247);
        btnDown.getTextureBounds().scale(texture.getWidth(), texture.getHeight());
        // With height 100 the up button covers y 0..50 and the down button y 50..100, both before
        // the shift below.
        btnDown.setBounds(rect.getLeft() + rect.getW() / 3, rect.getH() / 2, rect.getW() / 3, rect.getH() / 2);

        imageTouchRects = new ArrayList<>();

        imageTouchRects.add(btnLeft);
        imageTouchRects.add(btnRight);
        imageTouchRects.add(btnUp);
        imageTouchRects.add(btnDown);

        for (RectangleObject btn : imageTouchRects) {
            // Buttons are laid out from y = 0, so each is shifted down to the rect's top plus a
            // 2-unit gap; this runs before the touch zones are registered so the zones come from
            // the shifted positions.
            btn.move(0, rect.y + 2);
        }

        // 1 - влево, 2 - вправо, 3 - вверх, 4 - вниз
        scene.addTouchZoneCoords(PacmanConsts.SIG_LEFT, btnLeft.getBounds2D());
        scene.addTouchZoneCoords(PacmanConsts.SIG_RIGHT, btnRight.getBounds2D());
        scene.addTouchZoneCoords(PacmanConsts.SIG_UP, btnUp.getBounds2D());
        scene.addTouchZoneCoords(PacmanConsts.SIG_DOWN, btnDown.getBounds2D());
    }

    @Override
    public void onRender(Scene scene) {
        for (RectangleObject btn : imageTouchRects) {
            btn.onRender(scene);
        }
    }

}
