// Stand-in for the device's EGL context (Robolectric has no GPU): a context with no GL behind it.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long context) {
        mEGLContext = context;
    }

    @Override
    public GL getGL() {
        // Null here, unlike the device's, which returns its GL.
        return null;
    }
}
