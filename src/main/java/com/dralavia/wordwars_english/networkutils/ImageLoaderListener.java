/*
 * Receives a downloaded image as a new Texture, on the render thread.
 */
package com.dralavia.wordwars_english.networkutils;

import com.badlogic.gdx.graphics.Texture;

public interface ImageLoaderListener {
	public void imageLoaded(Texture texture);
}
