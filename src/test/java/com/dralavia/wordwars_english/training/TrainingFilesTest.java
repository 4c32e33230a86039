/*
 * Checks both tutorial programs against their own boards. A time-mode lesson's DL cell lies on its
 * word only for WORD_WITH_DL, and its DW cell only for WORD_WITH_DW, and each lesson word must be
 * accepted by removeWord. Each challenge tutorial word must then be removed from the challenge
 * board. The boards persist between steps, so each lesson is checked on the letters left after
 * earlier removals and refills; there must be 4 lessons and 5 words.
 */
package com.dralavia.wordwars_english.training;

import com.dralavia.wordwars_english.boards.ChallengesModeBoard;
import com.dralavia.wordwars_english.boards.TimeModeBoard;
import com.dralavia.wordwars_english.boards.utils.CoordinateInBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import host.Device;

import static com.dralavia.wordwars_english.boards.BoardRulesTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class TrainingFilesTest {

    @Test
    public void trainingLessonsLieOnTheirBoards() {
        new Device();
        TimeModeTrainingManager time = TimeModeTrainingManager.INSTANCE;
        time.startTrainingProgram();
        TimeModeBoard timeBoard = new TimeModeBoard();
        timeBoard.setLettersBoard(time.getBoard());
        int lessons = 0;
        while (!time.isTrainingFinished()) {
            CoordinateInBoard dl = time.getCurrentTraining().getDLCoordinate();
            CoordinateInBoard dw = time.getCurrentTraining().getDWCoordinate();
            WordType type = time.getCurrentTraining().getWordType();
            // contains is true exactly for the bonus the lesson type names, e.g. a WORD_WITH_DW
            // lesson's word must not cover its DL cell.
            assertEquals(type == WordType.WORD_WITH_DL, time.getCurrentTraining().contains(dl.getI(), dl.getJ()));
            assertEquals(type == WordType.WORD_WITH_DW, time.getCurrentTraining().contains(dw.getI(), dw.getJ()));
            assertNotNull(timeBoard.removeWord(list(time.getCurrentTraining().getWordCoordinates())));
            time.switchToNexTraining();
            lessons++;
        }
        assertEquals(4, lessons);

        ChallengeModeTrainingManager challenge = ChallengeModeTrainingManager.INSTANCE;
        challenge.startTraining();
        ChallengesModeBoard challengeBoard = new ChallengesModeBoard();
        challengeBoard.setLettersBoard(challenge.getBoard());
        List<String> words = new ArrayList<>();
        while (!challenge.isTrainingFinished()) {
            // Converts the word's Array path to an ArrayList and keeps the accepted word; a
            // refused path would throw here.
            words.add(challengeBoard.removeWord(list(challenge.getCurrentWord().getWord())).getWord());
            challenge.switchToNextWord();
        }
        assertEquals(5, words.size());
    }
}
