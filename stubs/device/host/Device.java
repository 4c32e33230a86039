// Stand-in for the device's GPU and GL thread (Robolectric has neither): starts AndroidLauncher under
// Robolectric and plays the GL thread against a GL that does nothing: surface created, size known, then
// one frame per step. Touches and keys reach the game view as Android events, and the main looper is
// idled after each frame so posted work (toasts, dialogs, results) runs.
package host;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.dralavia.wordwars_english.AndroidLauncher;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

public class Device {
    /** Frames are this far apart, so animations run at their real speed. */
    public static final long FRAME_MILLIS = 33;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    public final View gameView;
    private final AndroidGraphics mGraphics;
    private final GL10 mGl10;

    public Device() {
        // a new process: the app's singletons start empty
        clearStatic("com.dralavia.wordwars_english.PreferencesManager", "sPreferencesManager");
        clearStatic("com.dralavia.wordwars_english.ScreenManager", "mInstance");
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        mGraphics = (AndroidGraphics) activity.getGraphics();
        gameView = mGraphics.getView();
        mGl10 = (GL10) noOpGl(GL10.class);
        mGraphics.onSurfaceCreated(mGl10, null);
        mGraphics.setGL20((GL20) noOpGl(GL20.class));
        mGraphics.onSurfaceChanged(mGl10, gameView.getWidth(), gameView.getHeight());
        step();
    }

    private static void clearStatic(String className, String fieldName) {
        try {
            java.lang.reflect.Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One frame: input, posted runnables and render; then the main looper's work. */
    public void step() {
        try {
            Thread.sleep(FRAME_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mGraphics.onDrawFrame(mGl10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void steps(int count) {
        for (int i = 0; i < count; i++) {
            step();
        }
    }

    /** Steps until the condition holds, at most for the given seconds; tells whether it held. */
    public boolean stepUntil(java.util.function.BooleanSupplier condition, double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            step();
        }
        return true;
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        gameView.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap at a point of the screen, y counted from the top, with a frame for each half. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        step();
        touch(MotionEvent.ACTION_UP, x, y);
        step();
    }

    /** Presses at the first point, drags through the others and releases at the last. */
    public void trace(float[][] points) {
        touch(MotionEvent.ACTION_DOWN, points[0][0], points[0][1]);
        step();
        for (int k = 1; k < points.length; k++) {
            touch(MotionEvent.ACTION_MOVE, points[k][0], points[k][1]);
            step();
        }
        touch(MotionEvent.ACTION_UP, points[points.length - 1][0], points[points.length - 1][1]);
        step();
    }

    public void key(int keyCode) {
        gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        step();
    }

    /**
     * A GL that draws nothing: it reports OpenGL ES 2.0, compiled shaders and linked programs with
     * no active uniforms or attributes, a positive size for integer queries, empty logs, no error
     * and a fresh id for every other int result.
     */
    private static Object noOpGl(Class<?> type) {
        final AtomicInteger ids = new AtomicInteger(1);
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                String name = method.getName();
                Class<?> result = method.getReturnType();
                // glGetIntegerv writes 4096 whatever is asked, unlike a real GL, whose values
                // depend on the name.
                if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                    int pname = (Integer) args[1];
                    boolean counted = pname == GL20.GL_ACTIVE_UNIFORMS || pname == GL20.GL_ACTIVE_ATTRIBUTES;
                    ((IntBuffer) args[2]).put(0, counted ? 0 : 1);
                } else if (name.equals("glGetIntegerv")) {
                    ((IntBuffer) args[1]).put(0, 4096);
                } else if (name.startsWith("glGen") && args != null && args.length == 2 && args[1] instanceof IntBuffer) {
                    IntBuffer buffer = (IntBuffer) args[1];
                    for (int k = 0; k < (Integer) args[0]; k++) {
                        buffer.put(buffer.position() + k, ids.getAndIncrement());
                    }
                }
                // Every glGetString name, extensions and vendor included, gets the same string,
                // where a real GL answers each name differently.
                if (result == String.class) {
                    return name.equals("glGetString") ? "OpenGL ES 2.0" : "";
                }
                if (result == int.class) {
                    if (name.equals("glGetError")) {
                        return 0;
                    }
                    if (name.equals("glCheckFramebufferStatus")) {
                        return GL20.GL_FRAMEBUFFER_COMPLETE;
                    }
                    return ids.getAndIncrement();
                }
                // glIsEnabled, glIsShader and the other boolean queries always answer false, where
                // a real GL answers true for enabled state and live objects.
                if (result == boolean.class) {
                    return false;
                }
                return null;
            }
        };
        return Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[]{type}, handler);
    }
}
