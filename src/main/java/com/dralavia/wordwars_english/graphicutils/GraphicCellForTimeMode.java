/*
 * Time-mode cell that adds a repeating wobble to the base cell. Both constructors build the
 * blinking action, so startBlinking and stopBlinking always have one to attach or rebuild.
 * Stopping straightens the cell and prepares a fresh action for the next start.
 */
package com.dralavia.wordwars_english.graphicutils;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dralavia.wordwars_english.animation.ActionPool;

public class GraphicCellForTimeMode extends GraphicCell {
    private Action mBlinkingAction;

    public GraphicCellForTimeMode(Drawable drawable, Drawable drawableDark, int i, int j, float x, float y, int size, char mChar) {
        super(drawable, drawableDark, i, j, x, y, size, mChar);
        
        initBlinkingAction();
    }

    public void stopBlinking() {
        if(mBlinkingAction != null) {
            // Removal can leave the cell tilted mid-cycle, hence the rebuild and the reset to 0
            // degrees.
            this.removeAction(mBlinkingAction);
            
            initBlinkingAction();
            
            setRotation(0);
        }
    }

    public void startBlinking() {
        if(mBlinkingAction != null) {
            setRotation(0);
            this.addAction(mBlinkingAction);
        }
    }
    
    /**
     * Cycle of 1.1 s: a 0.5 s pause, then turns of +10, -20 and +10 degrees, the last over 0.3 s
     * with a bounce; it ends level and repeats until removed.
     */
    private void initBlinkingAction() {
        float degreesToRotate = 10f;
        float time = 0.15f;
        RotateByAction rotateBy1 = ActionPool.getRotateByAction();
        rotateBy1.setAmount(degreesToRotate);
        rotateBy1.setDuration(time);
        
        RotateByAction rotateBy2 = ActionPool.getRotateByAction();
        rotateBy2.setAmount(-degreesToRotate * 2);
        rotateBy2.setDuration(time);
        
        RotateByAction rotateBy3 = ActionPool.getRotateByAction();
        rotateBy3.setAmount(degreesToRotate);
        rotateBy3.setDuration(time * 2);
        rotateBy3.setInterpolation(Interpolation.bounceOut);
        
        DelayAction delay = ActionPool.getDelayAction();
        delay.setDuration(0.5f);
        
        SequenceAction sequenceAction = ActionPool.getSequenceAction();
        sequenceAction.addAction(delay);
        sequenceAction.addAction(rotateBy1);
        sequenceAction.addAction(rotateBy2);
        sequenceAction.addAction(rotateBy3);
        
        RepeatAction repeatAction = ActionPool.getRepeatAction();
        repeatAction.setCount(RepeatAction.FOREVER);
        repeatAction.setAction(sequenceAction);
        
        mBlinkingAction = repeatAction;
    }
    
    /**
     * Bypasses the full parent constructor: the light and dark images and the char stay unset,
     * while position, indices, drawable and size are applied here.
     */
    public GraphicCellForTimeMode(Drawable drawable, float x, float y, int i, int j, int size) {
        initBlinkingAction();
        setPosition(x, y);
        this.i = i;
        this.j = j;
        setDrawable(drawable);
        setSize(size, size);
        // A centered origin makes the wobble pivot around the middle of the cell.
        setOrigin(getWidth() / 2, getHeight() / 2);
    }
}
