/*
 * Maps each named screen to a factory. Every constant overrides getScreen to construct a new
 * instance on each call, narrowing the return type to its own screen class.
 * ScreenManager.showScreen(Screens) calls getScreen and keeps the result until the next screen
 * replaces it, at which point it is paused and disposed.
 */
package com.dralavia.wordwars_english;

import com.badlogic.gdx.Screen;
import com.dralavia.wordwars_english.gamemodes.ModesChoiceScreen;
import com.dralavia.wordwars_english.gamemodes.challengemode.ChallengeMode;
import com.dralavia.wordwars_english.gamemodes.multiplayer.TurnBasedMenuScreen;
import com.dralavia.wordwars_english.gamemodes.timemode.TimeMode;
import com.dralavia.wordwars_english.mainmenu.MainMenu;

/**
 * An enumeration of all the screens in the game. This creates the wanted screen each time it's accessed.
 */
public enum Screens {
    MAIN_MENU {
        @Override
        protected MainMenu getScreen() {
            return new MainMenu();
        }
    },
    MODES_CHOICE_SCREEN {
        @Override
        protected ModesChoiceScreen getScreen() {
            return new ModesChoiceScreen(false);
        }
    },
    HOUSING_AD {
        @Override
        protected HousingScreen getScreen() {
            return new HousingScreen();
        }
    },
    MORE_GAMES {
        @Override
        protected MoreGames getScreen() {
            return new MoreGames();
        }
    },
    TURN_BASED_MENU_SCREEN {
        @Override
        protected TurnBasedMenuScreen getScreen() {
            return new TurnBasedMenuScreen();
        }
    },
    TIME_MODE {
        @Override
        protected TimeMode getScreen() {
            return new TimeMode();
        }
    },
    CHALLENGE_MODE {
        @Override
        protected ChallengeMode getScreen() {
            return new ChallengeMode();
        }
    };

    /**
     * Abstract, so every constant must supply its own factory. Protected limits callers to this
     * package and the enum itself.
     */
    protected abstract Screen getScreen();
}
