/*
 * Loads real game resources and a text model under Robolectric and checks the numbers the game
 * relies on. These are texture pixel sizes, font widths and glyph meshes, and the counts and face
 * indexes parsed from an OBJ model. The OBJ text is served through a context whose raw resources
 * all read as that text, so the parser runs without a file. Parse failures must surface as
 * GameError.
 */
package com.pridalio.game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.pridalio.game.engine.geom.Mesh;
import com.pridalio.game.engine.mesh.MStaticMesh;
import com.pridalio.game.engine.objfile.ObjFileParser;
import com.pridalio.game.engine.objfile.StaticMeshConstructor;
import com.pridalio.game.engine.text.FontMap;
import com.pridalio.game.engine.text.MFont;
import com.pridalio.game.engine.text.MRenderableString;
import com.pridalio.game.engine.utils.TextureUtils;
import com.pridalio.game.pacman.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.IntBuffer;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void assertSize(int resId, int width, int height) {
        Texture texture = TextureUtils.createTexture(context, resId);
        // Width and height are joined into one string so that a failure shows both.
        assertEquals(width + "x" + height, texture.getWidth() + "x" + texture.getHeight());
    }

    @Test
    public void texturesLoadAtTheSizesTheGameCuts() {
        assertSize(R.drawable.grid_texture, 1024, 1024);
        assertSize(R.drawable.grid_ghosts, 1024, 1024);
        assertSize(R.drawable.buttons_pad, 1024, 512);
        assertSize(R.drawable.font_default, 512, 256);
        assertSize(R.drawable.map_f1, 760, 840);
        for (int background : new int[]{R.drawable.start_background, R.drawable.game_over_background,
                R.drawable.win_background, R.drawable.win_game_background}) {
            assertSize(background, 540, 960);
        }
        for (int button : new int[]{R.drawable.btn_start, R.drawable.btn_exit, R.drawable.btn_try_again, R.drawable.btn_next}) {
            assertSize(button, 400, 120);
        }
    }

    @Test
    public void fontMeasuresAndLaysOutGlyphsAndSkipsMissingOnes() {
        MFont font = new MFont(FontMap.parseText(context, R.raw.font), TextureUtils.createTexture(context, R.drawable.font_default), 22f);
        // At size 22 one 'A' measures 28; 'Score 109' is nine characters at 28 each.
        assertEquals(28f, font.getStringWidth("A"), 0.01f);
        assertEquals(28f * 9, font.getStringWidth("Score 109"), 0.01f);
        // '#' has no glyph and adds no width.
        assertEquals(font.getStringWidth("A"), font.getStringWidth("A#"), 0f);

        Mesh mesh = new Mesh(60);
        // The string is laid out into 90 × 22 at the origin; the mesh ends with 12 points and
        // spans the full 90.
        font.createMesh(mesh, 0, 0, 90, 22, "A#B");
        assertEquals(12, mesh.getPoints().size());
        assertEquals(90f, mesh.calcWidth(), 0.01f);

        MRenderableString string = new MRenderableString(font, "Level 1");
        string.setLocation(10, 20);
        // 'Level 1' is seven characters, 7 × 28 = 196 wide, and as tall as the font size.
        assertEquals(28f * 7, string.getWidth(), 0.01f);
        assertEquals(22f, string.getHeight(), 0.01f);
    }

    /**
     * Four vertices, three texture points and one normal, then a face in each form the parser
     * takes: full triples, bare indexes, vertex/uv pairs and a four-corner face in vertex//normal
     * form, two of them ending in CRLF.
     */
    private static final String OBJ = "# a square\n"
            + "v 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\n"
            + "vt 0 0\nvt 1 0\nvt 1 1\n"
            + "vn 0 0 1\n"
            + "f 1/1/1 2/2/1 3/3/1\n"
            + "f 1 3 4\n"
            + "f 4/3 1/1 3/2\r\n"
            + "f 1//1 2//1 3//1 4//1\r\n";

    /** A context whose every raw resource reads as the given text. */
    private Context rawContext(String text) {
        Resources base = context.getResources();
        // Each getResources call builds a new Resources on the same assets that returns the text
        // for any id.
        return new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public InputStream openRawResource(int id) {
                        return new ByteArrayInputStream(text.getBytes());
                    }
                };
            }
        };
    }

    private static String ints(IntBuffer buffer) {
        // Reads from the buffer's current position up to its limit, so it expects a buffer at
        // position 0.
        int[] values = new int[buffer.limit()];
        buffer.get(values);
        return Arrays.toString(values);
    }

    @Test
    public void objModelsGiveTheirCountsAndFaces() {
        MStaticMesh mesh = new StaticMeshConstructor(rawContext(OBJ)).create(1);
        // Texture points hold 2 floats each, 3 × 2 = 6; the single normal holds 3.
        assertEquals(4, mesh.getVerticesCount());
        assertEquals(6, mesh.getUvmap().limit());
        assertEquals(3, mesh.getNormals().limit());
        // Indexes stay 1-based as written, and the quad 1 2 3 4 becomes triangles 1 2 3 and 1 3 4.
        // A face that leaves out texture points or normals gets -1 at each of its corners.
        assertEquals("[1, 2, 3, 1, 3, 4, 4, 1, 3, 1, 2, 3, 1, 3, 4]", ints(mesh.getFaceIndexes()));
        assertEquals("[1, 2, 3, -1, -1, -1, 3, 1, 2, -1, -1, -1, -1, -1, -1]", ints(mesh.getFaceUVMap()));
        assertEquals("[1, 1, 1, -1, -1, -1, -1, -1, -1, 1, 1, 1, 1, 1, 1]", ints(mesh.getFaceNormals()));
        // The fourth float is the x of vertex 2, which is 1.
        assertEquals(1f, mesh.getVertices().get(3), 0f);

        // For the id used here, both the constructor and the parser throw GameError, the
        // constructor's message beginning 'Unable to parse object file'.
        GameError error = assertThrows(GameError.class, () -> new StaticMeshConstructor(context).create(0x7f0f0fff));
        assertTrue(error.getMessage().startsWith("Unable to parse object file"));
        assertThrows(GameError.class, () -> ObjFileParser.parse(context, 0x7f0f0fff, null));
    }
}
