/*
 * Plays pooled particle bursts copied from one pattern effect that is loaded with a letter texture
 * atlas. startEffect obtains an effect from the pool, points each emitter's sprite at an atlas
 * region, adjusts its scale, speed and duration, and adds it to the active list. draw must run
 * every frame to advance and render the active effects and to return finished ones to the pool.
 * dispose releases the atlas, the active effects and the pattern, so no other method should run
 * after it.
 */
package com.dralavia.wordwars_english.graphicutils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.dralavia.wordwars_english.GeneralUtils;

public class Effect implements Disposable {

    private ParticleEffect mPatternEffect;
    private ParticleEffectPool mEffectPool;
    private Array<ParticleEffectPool.PooledEffect> mEffects;
    /**
     * Created at field initialization because the constructor needs it to resolve the images named
     * in the effect file.
     */
    private TextureAtlas mAtlas = new TextureAtlas(Gdx.files.internal("images/light/light_letters.atlas"));
    private TextureRegion mLetterTextureRegion;

    public Effect(String effectPath) {
        mPatternEffect = new ParticleEffect();
        mPatternEffect.scaleEffect(GeneralUtils.getRelativeValue(1.0f));
        mPatternEffect.load(Gdx.files.internal(effectPath), mAtlas);

        // The pool starts with room for 1 effect and keeps at most 50 freed effects for reuse.
        mEffectPool = new ParticleEffectPool(mPatternEffect, 1, 50);
        mEffects = new Array<ParticleEffectPool.PooledEffect>();
    }

    public void startEffect(float x, float y) {
        ParticleEffectPool.PooledEffect effect = mEffectPool.obtain();
        effect.setPosition(x, y);
        float high = GeneralUtils.getRelativeValue(20);
        float velo = GeneralUtils.getRelativeValue(40);
        float grav = GeneralUtils.getRelativeValue(10000);
        TextureRegion region = mAtlas.findRegion("a");
        for (ParticleEmitter emitter : effect.getEmitters()) {
            emitter.getSprites().first().setRegion(region);
            emitter.getXScale().setHigh(high);
            emitter.getVelocity().setHigh(velo);
            // A random whole number from 500 to 2500 inclusive, so bursts started together end at
            // different times.
            emitter.getDuration().setLow(MathUtils.random(500, 2500));
            emitter.getGravity().setHigh(10f);
        }


        mEffects.add(effect);
    }

    public void draw(SpriteBatch batch) {
        // Removing at index i shifts the next effect into slot i, so i steps back to draw it too.
        for (int i = 0; i < mEffects.size; i++) {
            ParticleEffectPool.PooledEffect effect = mEffects.get(i);
            // Advances by the real frame delta, so effect speed follows elapsed time rather than
            // frame rate.
            effect.draw(batch, Gdx.graphics.getDeltaTime());
            if (effect.isComplete()) {
                mEffectPool.free(effect);
                mEffects.removeIndex(i);
                i--;
            }
        }
    }

    @Override
    public void dispose() {
        mAtlas.dispose();
        for (ParticleEffectPool.PooledEffect effect : mEffects) {
            effect.dispose();
        }
        mPatternEffect.dispose();
    }

}
