package com.dralavia.wordwars_english.animation;

/**
 * Types of animation thet could be used during the game
 *
 */

public enum AnimationType {
    /**
     * ALPHA_ANIMATION, THROW_AWAY_ANIMATION, SCALE_ANIMATION and PROGRESS_BAR_ANIMATION are sent
     * by AnimationUtil.
     */
    ALPHA_ANIMATION,
    THROW_AWAY_ANIMATION,
    MOVE_DOWN_ANIMATION,
    MOVE_UP_ANIMATION,
    SHOW_CELL_ANIMATION,
    CARD_COME_IN_ANIMATION,
    CARD_GO_OUT_ANIMATION,
    CARD_GO_AND_BACK_AGAIN_ANIMATION,
    SCALE_ANIMATION,
    PROGRESS_BAR_ANIMATION
}
