/*
 * Defines the kinds of tutorial step, and each kind supplies the hint sentence for its step. The
 * training screen shows this text in its description label, reading it through the current
 * training's word type. EMPTY_WORD carries the closing message, and LONG_WORD and
 * LONG_WORD_WITH_TARGET share the same text.
 */
package com.dralavia.wordwars_english.training;

public enum WordType {
    EMPTY_WORD {

        @Override
        public String getDescription() {
            return "The tutorial is over! Let's start the game!";
        }
    }, JUST_A_WORD {
        @Override
        public String getDescription() {

            return "Connect letters and make words";
        }
    }, LONG_WORD {
        @Override
        public String getDescription() {
            return "Make long words and earn bonus points.";
        }
    }, WORD_WITH_DL {
        @Override
        public String getDescription() {
            return "Make words with DL letters and earn double points for the letter marked with DL.";
        }
    }, WORD_WITH_DW {
        @Override
        public String getDescription() {
            return "Make words with DW letters and earn double points for the whole word.";
        }
    }, WORD_WITH_TARGET {
        @Override
        public String getDescription() {
            return "Connect letters and make words. Destroy all red letters in a given amount of time.";
        }
    }, WORD_WITHOUT_TARGET {
        @Override
        public String getDescription() {
            return "Sometimes, to reach your goal you can make words without red letters, but you will not get a score for them.";
        }
    }, LONG_WORD_WITH_TARGET {
        @Override
        public String getDescription() {
            return "Make long words and earn bonus points.";
        }
    },WORD_WITH_SEVERAL_TARGET {
        @Override
        public String getDescription() {
            return "You can destroy multiple red letters in a single move.";
        }
    },WORD_FOR_TIME_BONUS {
        @Override
        public String getDescription() {
            return "Play fast and earn more points.";
        }
    };

    /**
     * Every constant must override this method, because the enum declares it abstract and provides
     * no shared default text.
     */
    public abstract String getDescription();
}
