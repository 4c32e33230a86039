/*
 * Helpers the Robolectric tests share to drive the app through a host Device. They start it to the
 * main menu, read private fields by reflection, search a stage's actor tree for labels and
 * buttons, and turn board cells into screen points for taps and traces. The finders return the
 * first match in depth-first order, or null.
 */
package com.dralavia.wordwars_english;

import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dralavia.wordwars_english.mainmenu.MainMenu;

import java.lang.reflect.Field;
import java.util.function.Predicate;

import host.Device;

import static org.junit.Assert.assertTrue;

/** Test helpers: the app started to its main menu, screens' fields, actors found and tapped, cells traced. */
public class Play {

    public static Device startToMainMenu() {
        Device device = new Device();
        // stepUntil with a limit of 15 must succeed or the test fails; two more steps follow.
        assertTrue(device.stepUntil(() -> screen() instanceof MainMenu, 15));
        device.steps(2);
        return device;
    }

    public static Object screen() {
        return ScreenManager.getInstance().getCurrentScreen();
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        // Walks up the class chain, so a field declared in a superclass such as BaseGameView is
        // found from a subclass; the nearest declaration wins. An unknown name throws
        // IllegalArgumentException carrying the name. The cast is unchecked, so a wrong type fails
        // only where the caller uses the value.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    public static Actor find(Group group, Predicate<Actor> predicate) {
        // Depth-first, testing each actor before its children, so a matching parent hides any
        // matching children.
        for (Actor actor : group.getChildren()) {
            if (predicate.test(actor)) {
                return actor;
            }
            if (actor instanceof Group) {
                Actor found = find((Group) actor, predicate);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Actor find(Stage stage, Predicate<Actor> predicate) {
        return find(stage.getRoot(), predicate);
    }

    public static Label label(Stage stage, String text) {
        // Exact text match; a label differing by case or spaces is not found, and null comes back.
        return (Label) find(stage, a -> a instanceof Label && ((Label) a).getText().toString().equals(text));
    }

    /** The button whose picture comes from the given asset. */
    public static Button button(Stage stage, String asset) {
        return (Button) find(stage, a -> a instanceof Button && asset.equals(picture((Button) a)));
    }

    private static String picture(Button button) {
        // An ImageButton's own image, when set, wins over the button's background.
        Drawable drawable = button instanceof ImageButton && ((ImageButton) button).getStyle().imageUp != null
                ? ((ImageButton) button).getStyle().imageUp : button.getStyle().up;
        if (drawable instanceof TextureRegionDrawable) {
            TextureData data = ((TextureRegionDrawable) drawable).getRegion().getTexture().getTextureData();
            // Only a texture loaded from a file gives a path. Any other picture gives null, so
            // such a button cannot be found by asset.
            if (data instanceof FileTextureData) {
                return ((FileTextureData) data).getFileHandle().path();
            }
        }
        return null;
    }

    public static int scores(BaseGameView view) {
        return view.mScores;
    }

    public static char[][] board(BaseGameView view) {
        return view.mBoard.getBoardChar();
    }

    /** Taps the middle of an actor that is on a stage. */
    public static void tap(Device device, Actor actor) {
        // The centre goes from local to stage coordinates, then to screen coordinates, whose y
        // grows downward, before the device taps.
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(point);
        device.tap(point.x, point.y);
    }

    /** Screen point (y from the top) of the middle of a board cell. */
    public static float[] cell(BaseGameView view, int i, int j) {
        // Cell (i, j) is row i, column j, and each step moves one cell plus the margin. With start
        // 10, cell size 100 and margin 4, cell (1, 2) is at x = 10 + 2 * 104 + 50 = 268 and y = 10
        // + 104 + 50 = 164.
        return new float[]{view.mStart_X + j * (view.mCellSize + view.mMarginBetweenCells) + view.mCellSize / 2f,
                view.mStart_Y + i * (view.mCellSize + view.mMarginBetweenCells) + view.mCellSize / 2f};
    }

    /** Traces the cells given as i, j pairs. */
    public static void trace(Device device, BaseGameView view, int... cells) {
        // With an odd count of numbers, the last one is dropped.
        float[][] points = new float[cells.length / 2][];
        for (int k = 0; k < points.length; k++) {
            points[k] = cell(view, cells[2 * k], cells[2 * k + 1]);
        }
        device.trace(points);
    }

    public static String letters(char[][] board) {
        StringBuilder sb = new StringBuilder();
        for (char[] row : board) {
            // Rows are joined with no separator, so two boards compare as single strings.
            sb.append(row);
        }
        return sb.toString();
    }
}
