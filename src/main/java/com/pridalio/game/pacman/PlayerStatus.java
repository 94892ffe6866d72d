/*
 * Holds the player's progress between scenes: global and map scores, the level index and the
 * remaining lives, with reset returning all four to their starting values.
 */
package com.pridalio.game.pacman;

public class PlayerStatus {
	private int globalScores = 0;
	private int mapScores = 0;
	private int level = 0;
    /**
     * Lives start from App.START_PLAYER_LIVES both here and in reset.
     */
    private int livesRemains = App.START_PLAYER_LIVES;

    public int getLivesRemains() {
        return livesRemains;
    }

    public void setLivesRemains(int livesRemains) {
        this.livesRemains = livesRemains;
    }

    PlayerStatus() {
		
	}

	public int getGlobalScores() {
		return globalScores;
	}
	public void setGlobalScores(int globalScores) {
		this.globalScores = globalScores;
	}
	public int getMapScores() {
		return mapScores;
	}
	public void setMapScores(int mapScores) {
		this.mapScores = mapScores;
	}
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public String toString() {
		return "PlayerStatus{" +
				"globalScores=" + globalScores +
				", mapScores=" + mapScores +
				", level=" + level +
				'}';
	}

	void reset() {
		globalScores = 0;
		mapScores = 0;
		level = 0;
        livesRemains = App.START_PLAYER_LIVES;
	}

	public void decLivesRemains() {
        livesRemains--;
    }

    /**
     * Starting from level 0, nine nextLevel calls reach 9, the only value for which the game
     * counts as complete.
     */
    boolean isGameComplete() {
        return level==9;
    }

    void nextLevel() {
        level++;
    }
}
