/*
 * Challenge-mode cell that can be marked with a separate drawable and can wobble in a repeating
 * rotation. startBlinking attaches the repeating action; stopBlinking removes it, builds a fresh
 * one for the next start and straightens the cell. Marking swaps the drawable shown and changes
 * the darkened tint, and unMark shows the light image again.
 */
package com.dralavia.wordwars_english.graphicutils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.dralavia.wordwars_english.animation.ActionPool;

public class GraphicCellForChallenge extends GraphicCell {
    
    private Action mBlinkingAction;
    private Drawable mMarkedDrawable;
    private boolean mIsMarked = false;

    /**
     * Skips the full parent constructor, so the indices, char and light image stay unset, and no
     * blinking action is built, leaving startBlinking and stopBlinking with nothing to do.
     */
    public GraphicCellForChallenge(Drawable drawable, float x, float y, int size) {
        setPosition(x, y);
        setDrawable(drawable);
        setSize(size, size);
        setOrigin(getWidth() / 2, getHeight() / 2);
        
    }
    
    public GraphicCellForChallenge(Drawable drawable, Drawable drawableDark, int i, int j, float x, float y, int size, char mChar) {
        super(drawable, drawableDark, i, j, x, y, size, mChar);
        
        // Placeholder until setMarked supplies the real marked drawable.
        mMarkedDrawable = new SpriteDrawable();
        
        initBlinkingAction();
    }

    public void stopBlinking() {
        // The rotation is reset because removal can stop the wobble partway through a cycle, for
        // example at +10 degrees.
        if(mBlinkingAction != null) {
            this.removeAction(mBlinkingAction);
            
            initBlinkingAction();
            
            setRotation(0);
        }
    }

    public void startBlinking() {
        if(mBlinkingAction != null) {
            // Starts level, so each cycle, whose turns sum to zero, brings the cell back to 0
            // degrees.
            setRotation(0);
            this.addAction(mBlinkingAction);
        }
    }

    /**
     * One cycle: wait 0.5 s, turn +10 degrees in 0.15 s, -20 in 0.15 s, then +10 in 0.3 s with a
     * bouncing finish; the net turn is 0, each cycle takes 1.1 s, and it repeats until removed.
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

    public void setMarked(Drawable markedDrawable) {
        mIsMarked = true;
        
        mMarkedDrawable = markedDrawable;
        setDrawable(mMarkedDrawable);
    }
    
    public void unMark() {
        mIsMarked = false;

        setDrawable(getLightImage());
    }
    
    @Override
    public void darkenDrawable() {
        // Marked cells take plain yellow instead of the usual darkened tint, so darkening keeps
        // them visibly different.
        if(isMarked()) {
            setColor(Color.YELLOW);
        } else {
            setColor(new Color(0.996f, 0.843f, 0.153f, 1));
        }
    }

    public boolean isMarked() {
        return mIsMarked;
    }
}
