package com.pridalio.game.engine;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Short sounds of one scene in a SoundPool, each registered under the scene's own sound id.
 */
public class SoundManager {
    private final Context context;
    private final SoundPool pool;
    private final HashMap<Integer, Integer> resources = new HashMap<>();
    private final HashMap<Integer, Integer> loaded = new HashMap<>();
    private float volume = 1f;

    public SoundManager(SceneManager manager) {
        this.context = manager.getContext();
        // At most four sounds play at once.
        this.pool = new SoundPool.Builder().setMaxStreams(4).build();
    }

    public void register(int resId, int soundId) {
        // Re-registering an id that is already loaded keeps the old sound until clear.
        resources.put(soundId, resId);
    }

    public void load() {
        for (Integer soundId : resources.keySet()) {
            load(soundId);
        }
    }

    /**
     * The id must be registered: an unknown id has no resource to load. Each sound is loaded into
     * the pool once.
     */
    private int load(int soundId) {
        Integer poolId = loaded.get(soundId);
        if (poolId == null) {
            poolId = pool.load(context, resources.get(soundId), 1);
            loaded.put(soundId, poolId);
        }
        return poolId;
    }

    /**
     * A sound not loaded yet is loaded first.
     */
    public void play(int soundId) {
        // Priority 1, no loop, normal rate.
        pool.play(load(soundId), volume, volume, 1, 0, 1f);
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * Unloads every sound and forgets the registrations.
     */
    public void clear() {
        for (Integer poolId : loaded.values()) {
            pool.unload(poolId);
        }
        loaded.clear();
        // After clear, sounds must be registered again before play.
        resources.clear();
    }
}
