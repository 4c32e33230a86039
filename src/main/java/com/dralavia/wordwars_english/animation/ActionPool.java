/*
 * Keeps one static libGDX Pool per scene2d action type and hands out instances through one getter
 * per type, so animation code can reuse action objects instead of allocating new ones. Every pool
 * is private, and obtain is the only pool operation this class calls. The pools are shared static
 * state, and libGDX Pool has no synchronization, so callers should obtain actions from a single
 * thread, normally the render thread.
 */
package com.dralavia.wordwars_english.animation;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Pool;

/**
 * Simple implementation of Action Pool. Contains simples Action types usually used in games
 * Used to reduce Garbage Collection
 *
 */

public class ActionPool {
    /**
     * newObject runs only when the pool has no free instance. Otherwise obtain hands back a
     * previously freed object, which Pool resets when it is freed.
     */
    private static Pool<MoveToAction> sMoveToActionPool = new Pool<MoveToAction>() {
        @Override
        protected MoveToAction newObject() {
            return new MoveToAction();
        }
    };

    private static Pool<MoveByAction> sMoveByActionPool = new Pool<MoveByAction>() {
        @Override
        protected MoveByAction newObject() {
            return new MoveByAction();
        }
    };

    private static Pool<ColorAction> sColorActionPool = new Pool<ColorAction>() {
        @Override
        protected ColorAction newObject() {
            return new ColorAction();
        }
    };

    private static Pool<ScaleToAction> sScaleToActionPool = new Pool<ScaleToAction>() {
        @Override
        protected ScaleToAction newObject() {
            return new ScaleToAction();
        }
    };

    private static Pool<ScaleByAction> sScaleByActionPool = new Pool<ScaleByAction>() {
        @Override
        protected ScaleByAction newObject() {
            return new ScaleByAction();
        }
    };

    /**
     * Sequence, parallel and repeat actions are containers. The child actions added to them come
     * from their own pools below.
     */
    private static Pool<SequenceAction> sSequenceActionPool = new Pool<SequenceAction>() {
        @Override
        protected SequenceAction newObject() {
            return new SequenceAction();
        }
    };

    private static Pool<ParallelAction> sParallelActionPool = new Pool<ParallelAction>() {
        @Override
        protected ParallelAction newObject() {
            return new ParallelAction();
        }
    };

    private static Pool<DelayAction> sDelayActionPool = new Pool<DelayAction>() {
        @Override
        protected DelayAction newObject() {
            return new DelayAction();
        }
    };

    private static Pool<RotateToAction> sRotateToActionPool = new Pool<RotateToAction>() {
        @Override
        protected RotateToAction newObject() {
            return new RotateToAction();
        }
    };

    private static Pool<RotateByAction> sRotateByActionPool = new Pool<RotateByAction>() {
        @Override
        protected RotateByAction newObject() {
            return new RotateByAction();
        }
    };

    /**
     * Used with setCount(-1) for endless repetition, as in AnimationUtil.tapToPlayAction.
     */
    private static Pool<RepeatAction> sRepeatActionPool = new Pool<RepeatAction>() {
        @Override
        protected RepeatAction newObject() {
            return new RepeatAction();
        }
    };

    private static Pool<AlphaAction> sAlphaActionPool = new Pool<AlphaAction>() {
        @Override
        protected AlphaAction newObject() {
            return new AlphaAction();
        }
    };

    /**
     * The RunnableAction instances from this pool carry the listener callbacks placed at the end
     * of sequences.
     */
    private static Pool<RunnableAction> sRunnableActionPool = new Pool<RunnableAction>() {
        @Override
        protected RunnableAction newObject() {
            return new RunnableAction();
        }
    };

    /**
     * Each getter returns the result of obtain on the matching pool. The returned action may be a
     * reused object, so the caller must set every parameter it relies on, such as duration, target
     * or interpolation, before attaching it to an actor.
     */
    public static MoveToAction getMoveToAction() {
        return sMoveToActionPool.obtain();
    }

    public static MoveByAction getMoveByAction() {
        return sMoveByActionPool.obtain();
    }

    public static ScaleToAction getScaleToAction() {
        return sScaleToActionPool.obtain();
    }

    public static ScaleByAction getScaleByAction() {
        return sScaleByActionPool.obtain();
    }

    public static ColorAction getColorAction() {
        return sColorActionPool.obtain();
    }

    /**
     * A reused SequenceAction from the pool has been reset, so its child list starts empty before
     * new actions are added.
     */
    public static SequenceAction getSequenceAction() {
        return sSequenceActionPool.obtain();
    }

    public static ParallelAction getParallelAction() {
        return sParallelActionPool.obtain();
    }
    public static DelayAction getDelayAction() {
        return sDelayActionPool.obtain();
    }

    public static RotateToAction getRotateToAction() {
        return sRotateToActionPool.obtain();
    }

    public static RotateByAction getRotateByAction() {
        return sRotateByActionPool.obtain();
    }

    /**
     * The count must be set on the returned action. RepeatAction treats -1 (RepeatAction.FOREVER)
     * as endless.
     */
    public static RepeatAction getRepeatAction() {
        return sRepeatActionPool.obtain();
    }

    public static AlphaAction getAlphaAction() {
        return sAlphaActionPool.obtain();
    }

    /**
     * A Runnable must be attached with setRunnable before use.
     */
    public static RunnableAction getRunnableAction() {
        return sRunnableActionPool.obtain();
    }

}
