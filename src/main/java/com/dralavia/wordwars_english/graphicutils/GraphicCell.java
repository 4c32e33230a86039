/*
 * Animated grid tile built on a scene2d Image: it holds light and dark drawables, a character, a
 * cell state and two indices. It animates by adding actions that the stage runs. The moving
 * animations record the current position as their target, jump to a given start point and tween
 * back, so callers place the cell at its final spot before calling them. An optional
 * AnimationListener fires through a run action at the end of a sequence.
 */
package com.dralavia.wordwars_english.graphicutils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dralavia.wordwars_english.animation.ActionPool;
import com.dralavia.wordwars_english.animation.AnimationListener;
import com.dralavia.wordwars_english.animation.AnimationType;

public class GraphicCell extends Image {

    public static final float SHOW_CELL_DURATION = 0.3f;
    public static final float MOVE_AWAY_DURATION = 0.5f;
    public static final float MOVE_UP_DURATION = 0.5f;
    public static final float MOVE_DOWN_DURATION = 0.5f;
    public static final float DISTURB_CELL_DURATION = 0.4f;
    
    /**
     * Protected so subclasses can set them directly, as the time-mode constructor does when it
     * bypasses this class's full constructor.
     */
    protected int i;
    protected int j;
    private boolean isDisabled = false;

    private Drawable mLightImage;
    private Drawable mDarkImage;
    private CellState mCellState;
    private int size;
    private char mChar;
    private float mDelayForShow = 0;

    /**
     * Rebuilt on every disturbCell call; the no-argument constructor, which every constructor
     * reaches, creates it, so it is never null after construction.
     */
    private Action mDisturbCellAction;

    public GraphicCell() {
        initDisturbAction();
    }

    public GraphicCell(Drawable drawable, Drawable drawableDark, int i, int j, float x, float y, int size, char mChar) {
        // Runs the no-argument constructor first, so the pulse action exists before anything else
        // is set up.
        this();
        mLightImage = drawable;
        mDarkImage = drawableDark;
        this.i = i;
        this.j = j;
        setX(x);
        setY(y);
        this.size = size;
        this.mChar = mChar;
        setLightImage(mLightImage);
        setDarkImage(mDarkImage);
        // Starts in the light look: the light drawable with a white, untinted color.
        lightenDrawable();

        setSize(size, size);
        setOrigin(size / 2, size / 2);
    }

    /**
     * Pulse: scale up to 1.09 over 0.08 s, then back to 1 over 0.08 s, 0.16 s in total.
     */
    private void initDisturbAction() {
        ScaleToAction scaleToActionUopen = ActionPool.getScaleToAction();
        scaleToActionUopen.setScale(1.09f);
        scaleToActionUopen.setDuration(0.08f);

        ScaleToAction scaleToActionClose = ActionPool.getScaleToAction();
        scaleToActionClose.setScale(1f);
        scaleToActionClose.setDuration(0.08f);


        mDisturbCellAction = Actions.sequence(scaleToActionUopen, scaleToActionClose);
    }
    
    public void disturbCell() {
        // Removes the pending pulse and builds a new one instead of re-adding the old one, so each
        // call starts a fresh pulse and repeated calls never run two at once.
        if (mDisturbCellAction != null) {
            removeAction(mDisturbCellAction);
            initDisturbAction();
            addAction(mDisturbCellAction);
            Gdx.app.debug("CELLS", "GraphicCell.disturbCell");
        }
    }

    public void moveAway(final AnimationListener listener, float to_x, float to_y, float delay) {
        // Scaling now pivots on the bottom-center point, so the shrink pulls the cell toward its
        // bottom edge.
        setOrigin(getWidth() / 2, 0);
        DelayAction d1 = ActionPool.getDelayAction();
        d1.setDuration(delay);

        MoveToAction throwAwayGraphicCell = ActionPool.getMoveToAction();
        throwAwayGraphicCell.setPosition(to_x, to_y);
        throwAwayGraphicCell.setDuration(MOVE_AWAY_DURATION);

        ScaleToAction throwAwayAnim = ActionPool.getScaleToAction();
        throwAwayAnim.setDuration(MOVE_AWAY_DURATION);
        throwAwayAnim.setScale(0.3f);

        AlphaAction throwAwayAlpha = ActionPool.getAlphaAction();
        throwAwayAlpha.setAlpha(0f);
        throwAwayAlpha.setDuration(DISTURB_CELL_DURATION);

        // The sequence waits for the delay and then moves the cell to (to_x, to_y) over 0.5 s; a
        // given listener runs once the sequence completes.
        SequenceAction s1 = ActionPool.getSequenceAction();
        s1.addAction(d1);
        s1.addAction(throwAwayGraphicCell);
        s1.addAction(d1);

        if (listener != null) {
            Action runAfter = notifyAnimEnd(listener, AnimationType.THROW_AWAY_ANIMATION);
            s1.addAction(runAfter);
        }
        addAction(s1);
        // Added beside the sequence, so the shrink to 0.3 scale starts at once rather than after
        // the delay.
        addAction(throwAwayAnim);
    }

    public void moveDown(final AnimationListener listener, float x_start, float y_start) {
        MoveToAction moveLetter = ActionPool.getMoveToAction();
        // The target is the current position, and the cell then jumps to the start point. Example:
        // a cell at (100, 200) with start (100, 400) appears at y 400 and glides down to y 200 in
        // 0.5 s, slowing sharply near the end.
        moveLetter.setPosition(getX(), getY());
        moveLetter.setDuration(MOVE_DOWN_DURATION);
        moveLetter.setInterpolation(Interpolation.exp5Out);
        setX(x_start);
        setY(y_start);
        SequenceAction s1 = ActionPool.getSequenceAction();
        s1.addAction(moveLetter);
        if (listener != null) {
            Action runAfter = notifyAnimEnd(listener, AnimationType.MOVE_DOWN_ANIMATION);
            s1.addAction(runAfter);
        }
        addAction(s1);
    }

    /**
     * Wraps the listener call in a run action so it fires in order when a sequence reaches it.
     */
    private Action notifyAnimEnd(final AnimationListener endListener, final AnimationType animationType) {
        return Actions.run(new Runnable() {

            @Override
            public void run() {
                endListener.animationEnd(animationType);

            }
        });
    }

    public void moveUp(float x_start, float y_start) {
        MoveToAction moveLetter = ActionPool.getMoveToAction();
        moveLetter.setPosition(getX(), getY());
        moveLetter.setDuration(MOVE_UP_DURATION);

        // Scale dips to 0.7 and returns to 1 over 0.25 s each; this pair and the move are added as
        // separate actions, so the dip runs alongside the 0.5 s move.
        ScaleToAction scaleToAnimHalf = ActionPool.getScaleToAction();
        scaleToAnimHalf.setScale(0.7f);
        scaleToAnimHalf.setDuration(MOVE_UP_DURATION / 2);

        ScaleToAction scaleToAnim = ActionPool.getScaleToAction();
        scaleToAnim.setScale(1f);
        scaleToAnim.setDuration(MOVE_UP_DURATION / 2);

        setX(x_start);
        setY(y_start);
        SequenceAction s1 = ActionPool.getSequenceAction();
        s1.addAction(scaleToAnimHalf);
        s1.addAction(scaleToAnim);
        addAction(s1);
        addAction(moveLetter);
    }

    public void showCellAfterUndo(float delay) {
        // Zero scale keeps the cell invisible during the delay; it then grows to full size over
        // 0.3 s.
        setScale(0f);
        DelayAction d1 = ActionPool.getDelayAction();
        d1.setDuration(delay);

        ScaleToAction scaleToActionAppear = ActionPool.getScaleToAction();
        scaleToActionAppear.setDuration(SHOW_CELL_DURATION);
        scaleToActionAppear.setScale(1f);

        SequenceAction s1 = ActionPool.getSequenceAction();
        s1.addAction(d1);
        s1.addAction(scaleToActionAppear);
        addAction(s1);
    }

    public Drawable getLightImage() {
        return mLightImage;
    }

    public void setLightImage(Drawable lightImage) {
        this.mLightImage = lightImage;
    }

    public void setDarkImage(Drawable darkImage) {
        this.mDarkImage = darkImage;
    }

    public Drawable getDarkImage() {
        return mDarkImage;
    }

    /**
     * Also restores the light drawable, undoing any drawable a subclass swapped in.
     */
    public void lightenDrawable() {
            setDrawable(mLightImage);
            setColor(new Color(1, 1, 1, 1));
    }

    /**
     * Only the tint changes and the current drawable stays; lightenDrawable resets the tint to
     * white.
     */
    public void darkenDrawable() {
            setColor(new Color(0.996f, 0.843f, 0.153f, 1));
    }

    public int getI() {
        return i;
    }

    public int getJ() {
        return j;
    }

    public void setI(int i) {
        this.i = i;
    }

    public void setJ(int j) {
        this.j = j;
    }

    public void setCellState(CellState cellState) {
        this.mCellState = cellState;
    }

    public CellState getCellState() {
        return mCellState;
    }

    public int getSize() {
        return size;
    }

    public void dispose() {

    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public void setDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public void setChar(char mChar) {
        this.mChar = mChar;
    }

    public char getChar() {
        return mChar;
    }

    public float getDelayForShow(){
        return mDelayForShow;
    }

    public void setDelayForShow(float delay){
        mDelayForShow = delay;
    }

}
