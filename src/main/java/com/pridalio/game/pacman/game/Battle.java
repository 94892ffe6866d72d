/*
 * Runs one round of the maze game. The constructor loads and binds three grid textures, registers
 * seven sound effects, starts looping music, sizes the playing field from the screen size, and
 * builds the map, player, food grid, up to four ghosts with their AI, and the score, level and
 * lives labels. Each frame, process moves the player, lets it eat food on its cell, moves the
 * ghosts and checks them against the player, passes the eaten count to the AIs, then handles a
 * death (lose a life, then reset or end) and the win once no food remains. Score and lives are
 * kept in the shared App.playerStatus rather than here. onStop releases music, sounds and
 * textures, while onPause and onResume stop and recreate the music.
 */
package com.pridalio.game.pacman.game;

import android.content.Context;
import android.media.MediaPlayer;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LevelEndEvent;
import com.crashlytics.android.answers.LevelStartEvent;
import com.pridalio.game.engine.GridTexture;
import com.pridalio.game.engine.ILiveObject;
import com.pridalio.game.engine.IRenderableComponent;
import com.pridalio.game.engine.RectangleObject;
import com.pridalio.game.engine.Scene;
import com.pridalio.game.engine.SoundManager;
import com.pridalio.game.engine.geom.MRect3D;
import com.pridalio.game.engine.geom.MSize;
import com.pridalio.game.engine.text.MRenderableString;
import com.pridalio.game.engine.utils.TextureUtils;
import com.pridalio.game.pacman.App;
import com.pridalio.game.pacman.GameLevel;
import com.pridalio.game.pacman.PacmanResources;
import com.pridalio.game.pacman.PlayScene;
import com.pridalio.game.pacman.R;

import java.util.ArrayList;

public class Battle implements IRenderableComponent, ILiveObject {
    /**
     * Each sound resource is registered under its own id in the constructor, and play is later
     * called with the same id.
     */
    private static final int SOUND_EAT1 = 1;
    private static final int SOUND_EAT2 = 2;
    private static final int SOUND_EAT3 = 3;
    private static final int SOUND_GHOST1 = 4;
    private static final int SOUND_GHOST2 = 5;
    private static final int SOUND_GHOST3 = 6;
    private static final int SOUND_PLAYER_DIE = 7;
    /**
     * Added to both the map score and the global score for every item eaten.
     */
    private static final int SCORE_PER_FOOD = 17;
    private static final boolean DEBUG_AI = false;
    private final PlayScene playScene;
    private final MRect3D battleFieldRectangle;
    private final RectangleObject fieldBackground;
    private final BattleFieldMap battleFieldMap;
    private final CellFoods foods;
    private final PlayerAvatar player;
    private final ArrayList<Ghost> ghosts;
    private final ArrayList<GhostAI> ghostsAI;
    private final RectangleObject liveIcon;
    private MRenderableString scoreString;
    private MRenderableString levelString;

    private MediaPlayer mMusic;
    private SoundManager sounds;

    private GridTexture pacmanTexture;
    private GridTexture fieldTexture;
    private GridTexture ghostsTexture;

    /**
     * Set once the game is lost or won; after that, process returns at once and nothing moves.
     */
    private boolean finished;

    private MapStructure map;

    private PhoneButtons buttons;

    /**
     * The level supplies the ghost count and their base speeds. The map supplies the grid size and
     * the player's start cell.
     */
    public Battle(final GameLevel level, PlayScene playScene, MSize gameFieldSize, MapStructure map) {
        final Context context = playScene.getContext();

        this.playScene = playScene;
        this.map = map;

        pacmanTexture = new GridTexture(TextureUtils.createTexture(context, R.drawable.grid_texture), 128f, 128f);
        pacmanTexture.setPadding(2, 2, 2, 2);
        fieldTexture = new GridTexture(TextureUtils.createTexture(context, R.drawable.map_f1), 40f, 40f);
        fieldTexture.setPadding(2, 2, 2, 2);
        ghostsTexture = new GridTexture(TextureUtils.createTexture(context, R.drawable.grid_ghosts), 128f, 128f);
        ghostsTexture.setPadding(2, 2, 2, 2);

        // All three textures stay bound for the life of the battle; onStop unbinds the same three.
        pacmanTexture.getTexture().bind();
        fieldTexture.getTexture().bind();
        ghostsTexture.getTexture().bind();

        sounds = new SoundManager(playScene.getManager());
        sounds.register(R.raw.eat1, SOUND_EAT1);
        sounds.register(R.raw.eat2, SOUND_EAT2);
        sounds.register(R.raw.eat3, SOUND_EAT3);
        sounds.register(R.raw.ghost1, SOUND_GHOST1);
        sounds.register(R.raw.ghost2, SOUND_GHOST2);
        sounds.register(R.raw.ghost3, SOUND_GHOST3);
        sounds.register(R.raw.die, SOUND_PLAYER_DIE);

        startMusic();

        // calculate left/top corner of field operating area
        MSize space = new MSize(gameFieldSize.width * 0.1f, gameFieldSize.height * 0.1f);
        // Keeps the vertical margin at least 30 so the labels drawn 25 above the field stay on
        // screen; a field 200 high gives 20, which is raised to 30.
        if (space.height < 30) {
            space.height = 30;
        }

        {
            float aspectX = 0.7f;
            float visibleWidth;
            float visibleHeight;
            // A screen narrower than 0.7 wide-to-high uses the full width and a height of width /
            // 0.7. For example, 720x1280 gives 0.5625, so the visible height is about 1028.6. With
            // margins 72 and 128, the field becomes x=72, y=128, w=576, h≈772.6. Wider screens use
            // the full height minus 200.
            if (gameFieldSize.width / gameFieldSize.height < aspectX) {
                visibleWidth = gameFieldSize.width;
                visibleHeight = gameFieldSize.width / aspectX;
            } else {
                visibleWidth = gameFieldSize.width;
                visibleHeight = gameFieldSize.height - 200;
            }

            // and finally, field operating area
            battleFieldRectangle = new MRect3D(
                    space.width,
                    space.height,
                    visibleWidth - (space.width * 2),
                    visibleHeight - (space.height * 2)
            );
        }

        // The field rectangle is split evenly into the map's cells, so every later position is in
        // cell units.
        battleFieldMap = new BattleFieldMap(battleFieldRectangle, map);

        // create player character
        player = new PlayerAvatar(battleFieldMap, pacmanTexture);
        // The start point is truncated to whole cell coordinates.
        player.setCellXY((int) map.getStartPoint().x, (int) map.getStartPoint().y);

        // create labyrinth rendering operations
        fieldBackground = new RectangleObject(fieldTexture.getTexture());
        fieldBackground.setBounds(battleFieldRectangle);

        // create foods generator
        foods = new CellFoods(battleFieldMap, pacmanTexture);

        // create ghosts
        ghosts = new ArrayList<>(4);
        ghostsAI = new ArrayList<>(4);
        // Each ghost gets a fixed start cell and index, plus an AI whose third argument differs
        // per ghost: 0, 20, 40, 60. getGhostsBaseSpeed() needs at least as many entries as ghosts
        // created.
        if (level.getGhostsCount() >= 1) {
            ghosts.add(new Ghost(battleFieldMap, 0, 9, 8, ghostsTexture));
            ghostsAI.add(new GhostAI(this, ghosts.get(0), 0));
            ghosts.get(0).setBaseSpeed(level.getGhostsBaseSpeed()[0]);
        }
        if (level.getGhostsCount() >= 2) {
            ghosts.add(new Ghost(battleFieldMap, 1, 8, 9, ghostsTexture));
            ghostsAI.add(new GhostAI(this, ghosts.get(1), 20));
            ghosts.get(1).setBaseSpeed(level.getGhostsBaseSpeed()[1]);
        }
        if (level.getGhostsCount() >= 3) {
            ghosts.add(new Ghost(battleFieldMap, 2, 9, 9, ghostsTexture));
            ghostsAI.add(new GhostAI(this, ghosts.get(2), 40));
            ghosts.get(2).setBaseSpeed(level.getGhostsBaseSpeed()[2]);
        }
        if (level.getGhostsCount() >= 4) {
            ghosts.add(new Ghost(battleFieldMap, 3, 10, 9, ghostsTexture));
            ghostsAI.add(new GhostAI(this, ghosts.get(3), 60));
            ghosts.get(3).setBaseSpeed(level.getGhostsBaseSpeed()[3]);
        }

        // create scores/lives indicators
        scoreString = new MRenderableString(PacmanResources.getInstance().getFont(), "Score");
        // Both labels sit 25 above the field top. The score is left-aligned, and the level is
        // right-aligned by subtracting its own width.
        scoreString.setLocation(battleFieldRectangle.getLeft(), battleFieldRectangle.getTop() - 25);
        // The level number is shown one higher, so level 0 reads "Level 1".
        levelString = new MRenderableString(PacmanResources.getInstance().getFont(), "Level " + (level.getNumber() + 1));
        levelString.setLocation(battleFieldRectangle.getRight() - levelString.getWidth(), battleFieldRectangle.getTop() - 25);
        liveIcon = new RectangleObject(pacmanTexture.getTexture());
        // The life icon is the tile at (0, 5) of the player texture, drawn at 25x25.
        liveIcon.getTextureBounds().set(pacmanTexture.createRect(0, 5));
        liveIcon.getBounds().set(0, 0, 25, 25);


        finished = false;

        // log events
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentId("Battle")
                .putContentType("Start")
                .putCustomAttribute("Level", App.playerStatus.getLevel())
                .putCustomAttribute("Score", App.playerStatus.getGlobalScores())
                .putCustomAttribute("Lives", App.playerStatus.getLivesRemains())
        );

        Answers.getInstance().logLevelStart(new LevelStartEvent()
                .putLevelName("Level "+App.playerStatus.getLevel())
                .putCustomAttribute("Score", App.playerStatus.getGlobalScores())
                .putCustomAttribute("Lives", App.playerStatus.getLivesRemains())
        );
    }

    /**
     * Any existing player is released before a new one is made, so only one music player is held.
     * The new one loops at 0.3 volume. Calling this again restarts the track from the beginning.
     */
    private void startMusic() {
        if (mMusic != null) {
            mMusic.release();
            mMusic = null;
        }
        mMusic = MediaPlayer.create(playScene.getContext(), R.raw.music1);
        mMusic.setLooping(true);
        if (!mMusic.isPlaying()) {
            mMusic.start();
        }
        mMusic.setVolume(0.3f, 0.3f);
    }


    public MRect3D getBattleFieldRectangle() {
        return battleFieldRectangle;
    }

    /**
     * Draw order sets layering: background first, then food, player, labels, ghosts and lives,
     * each drawn over what came before. A ghost hidden after catching the player is skipped.
     */
    @Override
    public void onRender(Scene scene) {
        // render walls and background
        fieldBackground.onRender(scene);
        // render foods
        foods.onRender(scene);

        // render player
        player.onRender(scene);

        // render strings
        scoreString.onRender(scene);
        levelString.onRender(scene);
        // render all visible ghosts
        for (Ghost g : ghosts) {
            if (g.isVisible()) {
                g.onRender(scene);
            }
        }

        // draw lives
        renderRemainingLives(scene);
    }

    /**
     * The row is centred over the field with icons 25 wide spaced by 27.5.
     */
    private void renderRemainingLives(Scene scene) {
        // draw lives
        liveIcon.getBounds().set(0, 0, 25, 25);

        // The total row width is 25 * 1.1 per life. With 3 lives, w = 82.5, so the row starts
        // 41.25 left of the field centre, with icons at offsets 0, 27.5 and 55.
        final float w = liveIcon.getBounds().w*1.1f*App.playerStatus.getLivesRemains();

        for (int i=0; i<App.playerStatus.getLivesRemains(); i++) {
            // One RectangleObject is reused, so its bounds are moved before each draw; this is why
            // the bounds are reset to 25x25 at the top.
            liveIcon.setBounds(battleFieldRectangle.getLeft() + (battleFieldRectangle.getW()/2 - w/2) + i*25*1.1f, battleFieldRectangle.getTop() - 25, liveIcon.getBounds().w, liveIcon.getBounds().h);
            liveIcon.onRender(scene);
        }
    }

    /**
     * Updates the per-map and global totals together. The label shows only the map score.
     */
    private void recalculateScores(int c) {
        App.playerStatus.setMapScores(App.playerStatus.getMapScores() + c);
        App.playerStatus.setGlobalScores(App.playerStatus.getGlobalScores() + c);
        scoreString.setText("Score " + App.playerStatus.getMapScores());
    }


    @Override
    public void process(float dt, float currentTime) {
        if (finished) {
            return;
        }

        // process player actions
        player.process(dt, currentTime);

        // Eating is tried only when the player raises the flag. The flag is cleared whether or not
        // food was found, so each raise is checked once.
        if (player.isReadyToEat()) {
            if (foods.eat(player.getCurrentCoords())) {
                player.eat();
                recalculateScores(SCORE_PER_FOOD);
                sounds.setVolume(0.5f);
                sounds.play(SOUND_EAT2);
            }
            player.setReadyToEat(false);
        }

        for (Ghost ghost : ghosts) {
            ghost.process(dt, currentTime);

            // A catch means the ghost and player share a cell while the player is alive. The
            // isAlive check stops a second ghost on the same cell from calling die again. The
            // catching ghost is hidden and the music stops until resetGame restarts it.
            if (ghost.getCurrentCoords().same(player.currentCoords) && player.isAlive()) {
                ghost.setVisible(false);
                player.die();

                mMusic.stop();
                sounds.play(SOUND_PLAYER_DIE);
            }
        }

        // The AIs get the current eaten count every frame before they run.
        for (GhostAI ghostAi : ghostsAI) {
            ghostAi.onEatCount(foods.getEatCount());
            ghostAi.process(dt, currentTime);
        }

        // if player is dead, decrease lives counter...
        if (player.isDead()) {
            // A life is removed when the player reports dead. At zero lives the game ends through
            // playScene.onPlayerDead; otherwise the round is reset.
            App.playerStatus.decLivesRemains();

            if (App.playerStatus.getLivesRemains() == 0) {
                playScene.onPlayerDead();
                finished = true;
                Answers.getInstance().logCustom(new CustomEvent("Player Dead And Game Over")
                        .putCustomAttribute("Level", App.playerStatus.getLevel())
                        .putCustomAttribute("GlobalScore", App.playerStatus.getGlobalScores())
                        .putCustomAttribute("MapScore", App.playerStatus.getMapScores())
                        .putCustomAttribute("FoodRemains", foods.getFoodRemains())
                        .putCustomAttribute("FoodEat", foods.getEatCount())
                        .putCustomAttribute("Lives", App.playerStatus.getLivesRemains())
                );

                Answers.getInstance().logLevelEnd(new LevelEndEvent()
                        .putLevelName("Level "+App.playerStatus.getLevel())
                        .putCustomAttribute("Result", "Lose")
                        .putCustomAttribute("Score", App.playerStatus.getGlobalScores())
                        .putCustomAttribute("Lives", App.playerStatus.getLivesRemains())
                );

            } else {
                Answers.getInstance().logCustom(new CustomEvent("Player Dead")
                        .putCustomAttribute("Level", App.playerStatus.getLevel())
                        .putCustomAttribute("GlobalScore", App.playerStatus.getGlobalScores())
                        .putCustomAttribute("MapScore", App.playerStatus.getMapScores())
                        .putCustomAttribute("FoodRemains", foods.getFoodRemains())
                        .putCustomAttribute("FoodEat", foods.getEatCount())
                        .putCustomAttribute("Lives", App.playerStatus.getLivesRemains())
                );

                // Food is not restored, so items eaten before the death stay eaten in the next
                // round.
                resetGame();
                finished = false;
            }
        }

        // check for win...
        if (foods.getFoodRemains() == 0) {
            playScene.onPlayerWin();
            finished = true;
            Answers.getInstance().logCustom(new CustomEvent("Player Win")
                    .putCustomAttribute("Level", App.playerStatus.getLevel())
                    .putCustomAttribute("GlobalScore", App.playerStatus.getGlobalScores())
                    .putCustomAttribute("MapScore", App.playerStatus.getMapScores())
                    .putCustomAttribute("FoodRemains", foods.getFoodRemains())
                    .putCustomAttribute("FoodEat", foods.getEatCount())
                    .putCustomAttribute("Lives", App.playerStatus.getLivesRemains())
            );
            Answers.getInstance().logLevelEnd(new LevelEndEvent()
                    .putLevelName("Level "+App.playerStatus.getLevel())
                    .putCustomAttribute("Result", "Win")
                    .putCustomAttribute("Score", App.playerStatus.getGlobalScores())
                    .putCustomAttribute("Lives", App.playerStatus.getLivesRemains())
            );
        }
    }

    /**
     * Shows and resets every ghost, re-enables and resets every AI, returns the player to the
     * start cell in STATE_DEFAULT, and restarts the music stopped at the catch.
     */
    private void resetGame() {
        // if user currently has more lives than start a new round...
        for (Ghost ghost : ghosts) {
            ghost.setVisible(true);
            ghost.reset();
        }

        for (GhostAI ghostAI : ghostsAI) {
            ghostAI.setEnabled(true);
            ghostAI.reset();
        }
        player.setCellXY((int) map.getStartPoint().x, (int) map.getStartPoint().y);
        player.stateMachine.go(MapActor.STATE_DEFAULT);

        startMusic();
    }


    public void stepLeft() {
        step(-1, 0);
    }

    public void stepRight() {
        step(+1, 0);
    }

    public void stepUp() {
        step(0, -1);
    }

    public void stepDown() {
        step(0, +1);
    }

    /**
     * Input is ignored while the player is dead. dx and dy are cell steps, with stepUp passing dy
     * = -1.
     */
    private void step(int dx, int dy) {
        if (player.isDead()) {
            return;
        }
        player.move(dx, dy);
    }

    public BattleFieldMap getMap() {
        return battleFieldMap;
    }

    PlayerAvatar getPlayer() {
        return player;
    }

    /**
     * Both AI callbacks just play a random ghost sound.
     */
    void onGhostPatrolSomewhere(Ghost g) {
        ghostSound();
    }

    void onGhostGotoPlayer(Ghost g) {
        ghostSound();
    }

    private void ghostSound() {
        // The range is split into near thirds: r = 0.5 falls in [0.33, 0.66) and plays
        // SOUND_GHOST2.
        float r = (float) Math.random();
        if (r < .33f) {
            sounds.play(SOUND_GHOST1);
        } else if (r < .66f) {
            sounds.play(SOUND_GHOST2);
        } else {
            sounds.play(SOUND_GHOST3);
        }
    }

    /**
     * Stops and releases audio and unbinds all three textures bound in the constructor.
     */
    public void onStop() {
        mMusic.stop();
        mMusic.release();
        sounds.clear();
        pacmanTexture.getTexture().unbind();
        fieldTexture.getTexture().unbind();
        ghostsTexture.getTexture().unbind();
    }

    public void onPause() {
        // Stopping is enough here, because onResume calls startMusic, which releases this player
        // and creates a new one.
        mMusic.stop();
    }

    public void onResume() {
        startMusic();
    }
}
