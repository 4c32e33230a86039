/*
 * Builds ready-made scene2d action trees for game widgets, mostly from actions obtained through
 * ActionPool and nested into sequence, parallel and repeat containers. A caller attaches the
 * returned Action to an actor. Each tween starts from the actor's current value at the moment it
 * begins, so the visible effect depends on the actor's state at that time. Where completion
 * matters, the tree ends with a run step that calls the given AnimationListener with an
 * AnimationType, and a listener tells finished animations apart by that type value.
 */
package com.dralavia.wordwars_english.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

/**
 * Collection of pre-defined Animations for the game. Makes listener desicion about
 * when somes animations are ends and which animation has been finished
 *
 */

public class AnimationUtil {



    /**
     * Complex action for "TapToPlay" Button. Repeats ScaleTo actions forever
     * for a pulsing visual effect
     */
    public static Action tapToPlayAction() {
        ColorAction colorActionTo = ActionPool.getColorAction();
        colorActionTo.setDuration(1);
        colorActionTo.setColor(Color.WHITE);
        colorActionTo.setEndColor(Color.BLUE);

        ColorAction colorActionFrom = ActionPool.getColorAction();
        colorActionFrom.setDuration(1);
        colorActionFrom.setEndColor(Color.WHITE);

        // With 0.5 s down to 95% and 0.5 s back to 100%, one pulse lasts 1 s.
        ScaleToAction scaleActionTo = ActionPool.getScaleToAction();
        scaleActionTo.setDuration(0.5F);
        scaleActionTo.setScale(0.95F);

        ScaleToAction scaleActionFrom = ActionPool.getScaleToAction();
        scaleActionFrom.setDuration(0.5F);
        scaleActionFrom.setScale(1);

        SequenceAction sequenceAction = ActionPool.getSequenceAction();
        sequenceAction.addAction(scaleActionTo);
        sequenceAction.addAction(scaleActionFrom);

        RepeatAction repeatAction = ActionPool.getRepeatAction();
        // A count of -1 is RepeatAction.FOREVER, so the pulse keeps running until the action is
        // removed from the actor.
        repeatAction.setCount(-1);
        repeatAction.setAction(sequenceAction);
        return repeatAction;

    }

    /**
     * Returns simple animation for Score and Words labels
     */
    public static Action scoresAnimation() {
        // Both the fade and the scale use this duration, so they finish together at 1.3 s.
        final float duration = 1.3f;

        AlphaAction alphaAction = ActionPool.getAlphaAction();
        alphaAction.setAlpha(1);
        alphaAction.setDuration(duration);

        ScaleToAction scaleToAction = ActionPool.getScaleToAction();
        scaleToAction.setDuration(duration);
        // swingOut overshoots past the target scale and then settles back to 1, which gives the
        // labels a bounce. To see the effect, the actor must start below scale 1.
        scaleToAction.setInterpolation(Interpolation.swingOut);
        scaleToAction.setScale(1);

        ParallelAction parallelAction = ActionPool.getParallelAction();
        parallelAction.addAction(scaleToAction);
        parallelAction.addAction(alphaAction);

        return parallelAction;
    }

    /**
     * Return animation for the whole word bonus.
     * Duration is fixed at 2 sec
     * @param moveToX
     * @param moveToY
     */

    public static Action bonusScoresAnimation(float moveToX, float moveToY) {
        // Two seconds covers the whole move. The fade-in below takes half of it, duration / 2f = 1
        // s.
        final float duration = 2;

        MoveToAction moveToAction = ActionPool.getMoveToAction();
        moveToAction.setDuration(duration);
        moveToAction.setPosition(moveToX, moveToY);

        ScaleToAction scaleToAction = ActionPool.getScaleToAction();
        scaleToAction.setDuration(duration);
        scaleToAction.setScale(1.5f);

        AlphaAction alphaActionTo = ActionPool.getAlphaAction();
        alphaActionTo.setAlpha(1);
        alphaActionTo.setDuration(duration / 2f);

        AlphaAction alphaActionFrom = ActionPool.getAlphaAction();
        alphaActionFrom.setDuration(duration / 2f);
        alphaActionFrom.setAlpha(0);

        SequenceAction sequenceAction = ActionPool.getSequenceAction();
        sequenceAction.addAction(alphaActionTo);


        // The parallel ends when its longest child ends. The move runs for 2 s, and the sequence
        // holding the 1 s fade-in finishes halfway through the move.
        ParallelAction parallelAction = ActionPool.getParallelAction();
        parallelAction.addAction(moveToAction);
        parallelAction.addAction(sequenceAction);
        return parallelAction;
    }

    /**
     * Returns Action for the Progress Bar chenge scale
     */

    public static Action progressAnimation(float duration, final AnimationListener listener) {
        // setScale(0, 1) tweens only the x scale to 0 and keeps y at 1, so the bar shrinks
        // horizontally toward its origin.
        ScaleToAction scaleToAction = ActionPool.getScaleToAction();
        scaleToAction.setScale(0, 1);
        scaleToAction.setDuration(duration);

        ColorAction colorAction = ActionPool.getColorAction();
        colorAction.setDuration(duration);
        colorAction.setEndColor(Color.RED);

        // The callback runs after the parallel step, that is, once both the scale and the colour
        // have completed. For example, with a duration of 120 the bar empties and turns red over
        // 120 s, and then PROGRESS_BAR_ANIMATION is reported.
        RunnableAction runnableAction = ActionPool.getRunnableAction();
        runnableAction.setRunnable(new Runnable() {
            @Override
            public void run() {
                // A null listener is allowed here: the bar still animates, and no callback is
                // made.
                if (listener !=null ) {
                    listener.animationEnd(AnimationType.PROGRESS_BAR_ANIMATION);
                }
            }
        });


        // Colour and scale share the same duration, so they end on the same frame.
        ParallelAction parallelAction = ActionPool.getParallelAction();
        parallelAction.addAction(colorAction);
        parallelAction.addAction(scaleToAction);

        SequenceAction sequenceAction = ActionPool.getSequenceAction();
        sequenceAction.addAction(parallelAction);
        sequenceAction.addAction(runnableAction);

        return sequenceAction;

    }


    /**
     * Reurns ScaleTo action with 0.5 duration
     * @param scaleTo
     * @param listener
     */
    public static Action setFullScale(float scaleTo, final AnimationListener listener) {
        ScaleToAction scaleToAction = ActionPool.getScaleToAction();
        scaleToAction.setDuration(0.5f);
        scaleToAction.setX(0);
        // Only the x scale moves, to scaleTo, while the y scale stays at 1. For example, scaleTo =
        // 0.5 halves the width in 0.5 s.
        scaleToAction.setScale(scaleTo, 1);

        // Built with new, not taken from ActionPool, unlike the other steps in this method.
        RunnableAction runnableAction = new RunnableAction();
        runnableAction.setRunnable(new Runnable() {
            @Override
            public void run() {
                // There is no null check here, so callers must pass a non-null listener, or a
                // NullPointerException is thrown when the scale finishes.
                listener.animationEnd(AnimationType.SCALE_ANIMATION);
            }
        });


        SequenceAction sequenceAction = ActionPool.getSequenceAction();
        sequenceAction.addAction(scaleToAction);
        sequenceAction.addAction(runnableAction);

        return sequenceAction;

    }



    public static Action colorAction(Color from, Color to, int duration) {
        ColorAction colorAction = ActionPool.getColorAction();
        // The tween goes from the actor's colour at the moment the action starts toward `to`. The
        // int duration limits timing to whole seconds.
        colorAction.setEndColor(to);
        colorAction.setDuration(duration);

        return colorAction;
    }

    /**
     * Returns Alpha action for the elements which needs to disappear
     * @param listener
     */

    public static Action disappearCell(final AnimationListener listener) {
        // Fades the cell to fully transparent in 0.5 s.
        AlphaAction alphaAction = ActionPool.getAlphaAction();
        alphaAction.setDuration(0.5f);
        alphaAction.setAlpha(0);

        // Actions.sequence and Actions.run draw from libGDX's own pools, while the alpha step
        // comes from ActionPool. The listener is reported only after the fade completes.
        return Actions.sequence(alphaAction, Actions.run(new Runnable() {
            @Override
            public void run() {
                if ( listener != null ) {
                    listener.animationEnd(AnimationType.ALPHA_ANIMATION);
                }
            }
        }));
    }

    public static Action gameOverStageAnimation(final AnimationListener listener) {
        ColorAction colorAction = ActionPool.getColorAction();
        colorAction.setDuration(1f);
        colorAction.setEndColor(new Color(Color.DARK_GRAY));


        // The shrink to 90% and the fade to transparent run in parallel for 1 s each.
        ScaleToAction scaleToAction = ActionPool.getScaleToAction();
        scaleToAction.setScale(0.9f);
        scaleToAction.setDuration(1f);

        AlphaAction alphaAction = ActionPool.getAlphaAction();
        alphaAction.setAlpha(0);
        alphaAction.setDuration(1f);

        // The completion callback reports THROW_AWAY_ANIMATION, so listeners must handle game-over
        // completion under that type.
        return Actions.sequence(Actions.parallel(alphaAction, scaleToAction), Actions.run(new Runnable() {
            @Override
            public void run() {
                if ( listener != null ) {
                    listener.animationEnd(AnimationType.THROW_AWAY_ANIMATION);
                }
            }
        }));
    }

}
