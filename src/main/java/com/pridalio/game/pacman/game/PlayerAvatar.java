/*
 * Draws and animates the player's avatar as a map actor whose behaviour is driven by a named state
 * machine: eating returns to the default state after 0.25, dying passes to dead after 5.00, and
 * dead returns to default after 100. Each frame, process moves the avatar only while it is alive
 * but always advances the state machine. onRender picks a sprite cell from the grid texture for
 * the current state and facing, writes it into one reused UV rectangle, then positions and rotates
 * a single-quad mesh and draws it.
 */
package com.pridalio.game.pacman.game;

import com.pridalio.game.engine.GridTexture;
import com.pridalio.game.engine.GridTextureAnimation;
import com.pridalio.game.engine.Scene;
import com.pridalio.game.engine.geom.MIntPoint2D;
import com.pridalio.game.engine.geom.MRect2D;
import com.pridalio.game.engine.geom.Mesh;
import com.pridalio.game.engine.shaders.TexturedShader;

class PlayerAvatar extends MapActor {

    // ID состояний
    private final static String
            STATE_EAT = "Eat",
            STATE_DIE = "Die",
            STATE_DEAD = "Dead";

    private Mesh mesh;
    /**
     * One rectangle is reused for every frame: each gridTexture.calc call overwrites it before it
     * is added to the mesh's UV map.
     */
    private final MRect2D uvRect;
    private boolean
            readyToEat,
            dead;
    private final GridTextureAnimation
            eatAnimation, dieAnimation, deadAnimation;

    private final GridTexture gridTexture;

    /**
     * Создаёт аватар игрока на игровом поле
     *
     * @param map        игровая карта
     * @param texture информация о текстуре, в которой содержатся ассеты, относящиеся к аватару
     */

    PlayerAvatar(BattleFieldMap map, GridTexture texture) {
        super(map);

        gridTexture = texture;

        uvRect = new MRect2D();
        gridTexture.calc(uvRect, 1, 1);

        mesh = Mesh.createForRectangles(1);

        MRect2D rect = new MRect2D(0, 0, map.getCellSize().width, map.getCellSize().height);
        // Shifts the quad so its centre sits at the mesh origin, which makes the rotation in
        // onRender turn it about the cell centre.
        rect.move(-(map.getCellSize().width / 2.0f), -(map.getCellSize().width / 2.0f));

        mesh.getPoints().add(rect);
        mesh.getUVMap().add(uvRect);

        faceDirection = FaceDirection.RIGHT;
        setReadyToEat(true);

        stateMachine.add(STATE_EAT, 0.25f, STATE_DEFAULT);
        stateMachine.add(STATE_DIE, 5.00f, STATE_DEAD);
        stateMachine.add(STATE_DEAD, 100f, STATE_DEFAULT);

        eatAnimation = new GridTextureAnimation();
        // Seventeen frames that run from (1,1) down to (1,0) and back in mirror order, so the loop
        // ends on the frame it starts from.
        eatAnimation.add(1, 1);
        eatAnimation.add(0, 1);
        eatAnimation.add(7, 0);
        eatAnimation.add(6, 0);
        eatAnimation.add(5, 0);
        eatAnimation.add(4, 0);
        eatAnimation.add(3, 0);
        eatAnimation.add(2, 0);
        eatAnimation.add(1, 0);
        eatAnimation.add(2, 0);
        eatAnimation.add(3, 0);
        eatAnimation.add(4, 0);
        eatAnimation.add(5, 0);
        eatAnimation.add(6, 0);
        eatAnimation.add(7, 0);
        eatAnimation.add(0, 1);
        eatAnimation.add(1, 1);

        dieAnimation = new GridTextureAnimation();
        // Sixteen frames read along rows 6 and 7 of the grid.
        dieAnimation.add(0, 6);
        dieAnimation.add(1, 6);
        dieAnimation.add(2, 6);
        dieAnimation.add(3, 6);
        dieAnimation.add(4, 6);
        dieAnimation.add(5, 6);
        dieAnimation.add(6, 6);
        dieAnimation.add(7, 6);
        dieAnimation.add(0, 7);
        dieAnimation.add(1, 7);
        dieAnimation.add(2, 7);
        dieAnimation.add(3, 7);
        dieAnimation.add(4, 7);
        dieAnimation.add(5, 7);
        dieAnimation.add(6, 7);
        dieAnimation.add(7, 7);


        deadAnimation = new GridTextureAnimation();
        deadAnimation.add(7, 1);

        teleportable = true;
        canAutomaticallyContinueMovement = true;
        dead = false;
    }

    void setReadyToEat(boolean readyToEat) {
        this.readyToEat = readyToEat;
    }

    boolean isReadyToEat() {
        return readyToEat;
    }

    @Override
    public void process(float dt, float currentTime) {

        // While dying or dead the actor no longer moves, but the state machine below still runs so
        // the die and dead states can time out.
        if (isAlive()) {
            super.process(dt, currentTime);
        }

        stateMachine.process(dt, currentTime);
    }

    @Override
    public void onRender(Scene scene) {

        TexturedShader shader = scene.getManager().getTexturedShader();

        // Adds half a cell to the actor position so the centred quad lands in the middle of its
        // cell.
        mesh.getLocation().set(
                actualPosition.x + map.getCellSize().width / 2.0f,
                actualPosition.y + map.getCellSize().width / 2.0f,
                0);

        // Facing left is not done by rotation but by switching to texture rows 4 below the normal
        // ones; up and down are rotations of 270 and 90 degrees.
        boolean flip = faceDirection == FaceDirection.LEFT;
        float angle = 0;

        if (faceDirection == FaceDirection.TOP) {
            angle = 270;
        }
        if (faceDirection == FaceDirection.BOTTOM) {
            angle = 90;
        }

        mesh.getRotation().set(0, 0, angle);

        if (stateMachine.doing(STATE_EAT)) {

            // The state maps its elapsed progress onto a frame index from 0 to the last index of
            // the animation, here 0..16.
            int frame = stateMachine.getCurrentState().getFrameNumber(eatAnimation.size() - 1);
            MIntPoint2D animationFrame = eatAnimation.get(frame);

            mesh.getUVMap().clear();

            if (flip) {
                // For example the frame (7,0) is drawn from (7,4) when facing left.
                gridTexture.calc(uvRect, animationFrame.x, animationFrame.y + 4);
                mesh.getUVMap().add(uvRect);
            } else {
                gridTexture.calc(uvRect, animationFrame.x, animationFrame.y);
                mesh.getUVMap().add(uvRect);
            }
        } else if (stateMachine.doing(STATE_DIE)) {

            int frame = stateMachine.getCurrentState().getFrameNumber(dieAnimation.size() - 1);
            MIntPoint2D animationFrame = dieAnimation.get(frame);

            gridTexture.calc(uvRect, animationFrame.x, animationFrame.y);
            mesh.getUVMap().add(uvRect);
        } else if (stateMachine.doing(STATE_DEAD)) {

            MIntPoint2D animationFrame = deadAnimation.get(0);

            gridTexture.calc(uvRect, animationFrame.x, animationFrame.y);
            mesh.getUVMap().add(uvRect);
        } else if (stateMachine.doing(STATE_DEFAULT)) {

            if (flip) {
                // The idle sprite is cell (1,1), or (1,5) when facing left, matching the first and
                // last eat frames.
                gridTexture.calc(uvRect, 1, 5);
            } else {
                gridTexture.calc(uvRect, 1, 1);
            }

            mesh.getUVMap().clear();
            mesh.getUVMap().add(uvRect);
        }

        // The matrix is recomputed after location and rotation are set so the draw uses this
        // frame's transform.
        mesh.calcMatrix();
        shader.renderMesh(scene.getCamera(), mesh, gridTexture.getTexture());
    }

    /***
     * Запускает анимашечку жрать
     */

    void eat() {
        stateMachine.go(STATE_EAT);
    }

    /***
     * Запускает анимашечку "в консоль"
     */

    void die() {
        // The dead flag is set here, while isAlive relies on the DIE and DEAD states instead.
        stateMachine.go(STATE_DIE);
        dead = true;
    }

    @Override
    void onMotionStepFinished() {
        // Called by the base class after each completed step, re-enabling eating for the next
        // cell.
        readyToEat = true;
    }

    /**
     * Проверяет, жив ли аватар
     *
     * @return {@code true} если аватар не умирает и не мёртв
     */

    boolean isAlive() {
        // True only in states other than DIE and DEAD, such as the default or eat states.
        return !isDead() && !isDying();
    }

    /**
     * Проверяет сдох ли аватар или нет
     *
     * @return {@code true} если да и круги по воде
     */

    boolean isDead() {
        return stateMachine.doing(STATE_DEAD);
    }

    /**
     * Проверяет не помер ли аватар только что
     *
     * @return {@code true} если помер ну прямо счаз только
     */

    boolean isDying() {
        return stateMachine.doing(STATE_DIE);
    }

}
