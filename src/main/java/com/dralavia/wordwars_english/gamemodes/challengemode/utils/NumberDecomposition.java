package com.dralavia.wordwars_english.gamemodes.challengemode.utils;

import com.badlogic.gdx.utils.Array;

/**
 * Class that realise decomposition of N-integer to sum of some others.
 * For example its possible to decompose 5 like 4+1, 2+2+1,1+1+1+1+1.
 * But decompositions like 1+2+2 and 2+1+2 count as a one decomposition (only ordered)
 * 
 */
public class NumberDecomposition {
	
	/**
	 * 
	 * @param totalComplexity
	 *                        sum of all elements in decomposition
	 *                        should be greater than zero
	 * @return 
	 * 			array of DifficultyPairs 
	 */
	public static Array<DifficultyPair> getDecomposition (int totalComplexity) {
		
		// Zero or negative totals are rejected before any search starts.
		if (totalComplexity <= 0) throw new IllegalArgumentException("bad parameter");
		
		Array<DifficultyPair> result = new Array<DifficultyPair>();
		DifficultyPair difficultyPair = new DifficultyPair();

		// Picks the largest difficulty that fits, e.g. a total of 3 starts at index 1 (difficulty
		// 2), so the search never tries 4.
		int lastDigitIndex = 0;
		
		for (int i = DifficultyPair.COMPLEXITIES.length - 1; i >= 0; i--) {
			if (DifficultyPair.COMPLEXITIES[i] <= totalComplexity) {
				lastDigitIndex = i;
				break;
			}
		}
		
		decompositionLogic(result, difficultyPair, totalComplexity, lastDigitIndex);
		
		return result;
	}

	/**
	 * Depth-first search using non-increasing parts only, so each multiset appears once. For 5 it
	 * yields 4+1, 2+2+1, 2+1+1+1, 1+1+1+1+1.
	 */
	private static void decompositionLogic(Array<DifficultyPair> result,
			DifficultyPair currentDecay, int currentSum, int lastDigitIndex) {
		
		if (currentSum == 0) {
			// copy necessary, currentDecay keeps changing
			result.add(new DifficultyPair(currentDecay));
		} else {
			// decrease lastDigitIndex while element[lastDigitIndex] > currentSum
			while (currentSum < DifficultyPair.COMPLEXITIES[lastDigitIndex])
				lastDigitIndex--;
			
			// for every difficulty level it call decompositionLogic recursively
			for (int i = lastDigitIndex; i >= 0; --i) {
				// Increment before recursing and decrement after, so the shared pair is restored
				// for the next branch.
				currentDecay.incrementNumber(i + 1);
				// Passing i, not lastDigitIndex, keeps later parts no larger than this one and
				// rules out reordered duplicates.
				decompositionLogic(result, currentDecay, currentSum - DifficultyPair.COMPLEXITIES[i], i);
				currentDecay.decrementNumber(i + 1);
			}
		}
	}
}
