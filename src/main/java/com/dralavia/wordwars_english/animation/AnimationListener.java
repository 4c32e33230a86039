package com.dralavia.wordwars_english.animation;

/**
 * Typical listener for animation events.
 * Should be implemented by every object that wants to listen to animation events
 *
 */

public interface AnimationListener {

    /**
     * Called once per finished animation, with its type so one listener can tell its animations
     * apart.
     */
    public void animationEnd(AnimationType animationType);

}
