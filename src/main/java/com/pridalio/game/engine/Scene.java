/*
 * Holds one screen's state for the scene manager: a camera sized from the viewport on each start,
 * a sound pool, bound textures and touch zones. A start resets the finished flag, the result and
 * the zones, so zones are added after the scene becomes current. A stop unbinds and drops every
 * registered texture. Touches arrive already in world units, and each zone containing the point
 * calls onTouchZoneActivated, which subclasses override. onRender outlines the zones in red when
 * asked, and the manager polls isSceneFinished after each frame.
 */
package com.pridalio.game.engine;

import android.content.Context;
import android.view.MotionEvent;

import com.pridalio.game.engine.geom.MColor;
import com.pridalio.game.engine.geom.MRect2D;
import com.pridalio.game.engine.utils.TextureUtils;

import java.util.ArrayList;

/**
 * One screen of a game: its own camera, sounds, textures and touch zones in world coordinates.
 * The SceneManager calls the hooks; a finished scene is handed to SceneManager.onSceneFinished.
 */
public class Scene {
    private final SceneManager manager;
    private final String name;
    private final Camera camera;
    /**
     * Filled by registerTexture and emptied by onStop, which unbinds each entry first.
     */
    private final ArrayList<Texture> textures = new ArrayList<>();
    private final ArrayList<TouchActiveZone> touchZones = new ArrayList<>();
    /**
     * The same rectangles as touchZones, kept side by side so onRender can pass them to the solid
     * shader as one list.
     */
    private final ArrayList<MRect2D> touchZonesRects = new ArrayList<>();
    private boolean renderTouchZones;
    private boolean sceneFinished;
    /**
     * Reset to 0 by onStart; read once the scene reports finished.
     */
    private int sceneResult;

    protected final Context context;
    protected final SoundManager sound;
    protected final MColor backgroundColor;

    public Scene(SceneManager manager, String name) {
        this.manager = manager;
        this.name = name;
        this.context = manager.getContext();
        this.sound = new SoundManager(manager);
        this.camera = new Camera();
        this.backgroundColor = new MColor(0f, 0f, 0f, 1f);
    }

    public String getName() {
        return name;
    }

    public SceneManager getManager() {
        return manager;
    }

    public Context getContext() {
        return context;
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Creates and binds a texture that is unbound when the scene stops.
     */
    protected Texture registerTexture(int resId) {
        Texture texture = TextureUtils.createTexture(context, resId);
        // Binding here needs a live GL context; keeping the texture in the list lets onStop unbind
        // it when the scene leaves.
        texture.bind();
        textures.add(texture);
        return texture;
    }

    /**
     * The rectangle is in world coordinates; a touch inside it raises the signal.
     */
    public void addTouchZoneCoords(int signal, MRect2D rect) {
        touchZones.add(new TouchActiveZone(signal, rect));
        // Zones are never removed one at a time; onStart clears both lists together, which keeps
        // them the same length.
        touchZonesRects.add(rect);
    }

    protected void setRenderTouchZones(boolean renderTouchZones) {
        this.renderTouchZones = renderTouchZones;
    }

    public boolean isSceneFinished() {
        return sceneFinished;
    }

    public void setSceneFinished(boolean sceneFinished) {
        this.sceneFinished = sceneFinished;
    }

    public int getSceneResult() {
        return sceneResult;
    }

    public void setSceneResult(int sceneResult) {
        this.sceneResult = sceneResult;
    }

    /**
     * Hands a touch at world coordinates to every zone it falls in.
     */
    void onTouch(float x, float y, MotionEvent event) {
        // Overlapping zones that contain the point all fire, in the order they were added; with no
        // zones nothing happens.
        for (TouchActiveZone zone : touchZones) {
            if (zone.isInside(x, y)) {
                onTouchZoneActivated(zone, event);
            }
        }
    }

    public void onStart() {
        sceneFinished = false;
        sceneResult = 0;
        // A scene started twice loses the zones added before, so they must be added again after
        // each start.
        touchZones.clear();
        touchZonesRects.clear();
        // The viewport size is read on each start, so the camera gets whatever size the manager
        // holds at that moment.
        camera.setViewPortSize(manager.getViewportSize().width, manager.getViewportSize().height);
    }

    public void onStop() {
        for (Texture texture : textures) {
            texture.unbind();
        }
        // Unbound textures are forgotten, so a scene started again must register its textures
        // anew.
        textures.clear();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onProcess(float deltaTime, float time) {
    }

    public void onRender() {
        if (renderTouchZones) {
            manager.getSolidShader().drawRectangles(camera, touchZonesRects, MColor.RED, 2f);
        }
    }

    protected void onTouchZoneActivated(TouchActiveZone touchZone, MotionEvent event) {
    }
}
