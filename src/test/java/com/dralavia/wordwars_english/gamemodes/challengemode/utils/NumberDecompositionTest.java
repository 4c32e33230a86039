package com.dralavia.wordwars_english.gamemodes.challengemode.utils;

import com.badlogic.gdx.utils.Array;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NumberDecompositionTest {

    @Test
    public void decomposesIntoOrderedSumsOfOneTwoAndFour() {
        Array<DifficultyPair> program = NumberDecomposition.getDecomposition(5);
        StringBuilder counts = new StringBuilder();
        for (DifficultyPair pair : program) {
            // Each pair writes 5 as first + 2·second + 4·third.
            assertEquals(5, pair.getFirstCount() + 2 * pair.getSecondCount() + 4 * pair.getThirdCount());
            counts.append(pair.getFirstCount()).append(pair.getSecondCount()).append(pair.getThirdCount()).append(' ');
        }
        // Digits are the first, second and third counts, e.g. "120" is 1 + 2·2 and "310" is 3 +
        // 2·1.
        assertEquals("101 120 310 500 ", counts.toString());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesANonPositiveDifficulty() {
        // Zero difficulty is rejected with IllegalArgumentException.
        NumberDecomposition.getDecomposition(0);
    }
}
