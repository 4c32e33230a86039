/*
 * Holds user-facing texts, labels and a few identifiers as compile-time string constants. Most
 * members are public, while the two name-label constants are package-private and visible only
 * inside this package. Several strings end in a space or a colon, so a value can be concatenated
 * straight after them.
 */
package com.dralavia.wordwars_english;

/**
 * StringResources for English localisation
 *
 */
public class StringResources {
    public static final String TITLE_FOR_ADD_WORD_TABLE = "Select words you want to add to the vocabulary";

    /**
     * The embedded \n sequences split the text into separate display lines. Adjacent literals are
     * joined with +, so each piece has to carry its own trailing space or newline.
     */
    public static final String TIME_MODE_BOARD_DESCRIPTION = "Соединяйте буквы и составляйте слова.\n" +
            "За 2 минуты наберите как можно больше очков.\n " +
            "Составляйте длинные слова и получайте бонусные очки.\n" +
            "Используйте бонусные клетки DL (двойная буква) и DW (двойное слово), чтобы набрать еще больше очков.";

    /**
     * The two joined literals run together with no space between them, so the space has to stay at
     * the end of the first literal.
     */
    public static final String TIME_MODE_CARD_DESCRIPTION = "Зайдя в систему через Вашу учетную запись Google, " +
            "на игровой карточке справа вы будете видеть ближайшего к вам соперника по таблице лидеров.";

    public static final String CHALLENGE_MODE_BOARD_DESCRIPTION = "Соединяйте буквы и составляйте слова. \n" +
            "Вам необходимо за отведенное время очистить доску от выделенных букв. " +
            "В данном режиме очки начисляются только за слова в которых содержаться выделенные буквы.";

    /**
     * Here the separating space sits at the start of the second literal instead, and the joined
     * text comes out the same.
     */
    public static final String CHALLENGE_MODE_CARD_DESCRIPTION = "Зайдя в систему через Вашу учетную запись Google," +
            " на игровой карточке справа вы будете видеть ближайшего к вам соперника по таблице лидеров.";

    public static final String HOUSING_TITLE = "Try our other games";
    public static final String HOUSING_IMAGE_LOADING = "Wait a second";

    public static final String NO_WORD_WAS_SELECTED = "Select at least one word";

    /**
     * This is the package name written with underscores instead of dots, so it keeps a fixed
     * relation to PACKAGE_NAME below.
     */
    public static final String IMAGE_TABLE_NAME = "com_dralavia_wordwars_english";

    /**
     * The trailing space lets a number follow directly: "TIME LEFT " + 90 gives "TIME LEFT 90".
     */
    public static final String TIMER_STRING = "TIME LEFT ";
    public static final String SCORES_STRING = "YOUR SCORE IS: ";
    public static final String BEST_SCORE_STRING = "Best: ";

    /**
     * Contains the 33 lowercase Cyrillic letters followed by the same 33 in uppercase, 66
     * characters in all. The order matters to any code that indexes into it.
     */
    public static final String SYMBOLS = "абвгдеёжзийклмнопрстуфхцчшщъыьэюяАБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ";

    public static final String SCORES_LABEL = "Score";
    public static final String WORDS_LABEL = "Words";
    public static final String BONUS_LABEL = "Bonus";
    public static final String LEVEL_LABEL = "Level";

    public static final String PACKAGE_NAME = "com.dralavia.wordwars_english";


    public static final String WORDS_WERE_SENT = "The selected words were successfully sent for checking";
    /**
     * Both status prefixes end in ": " so that a name or score can be appended without extra
     * formatting.
     */
    public static final String OWNER_STATUS = "Me: ";
    public static final String RIVAL_STATUS = "Rival: ";
    public static final String STATISTIC_BUTTON_TEXT = "Statistic";
    public static final String MISSING_WORD_BUTTON_TEXT = "Missing words";
    public static final String RATE_DIALOG_TEXT = "If you enjoy using this game, \n please Take a moment to rate it \n on Google Play Store.";
    public static final String WORDS_WERE_NOT_SENT = "Unfortunately, your response was not executed";
    public static final String LINK_TO_SEND_WORD_PHP = "http://studio-host.example/php/send_wordwars_eng.php";
    public static final String NO_WORD_TO_SELECT = "No word to select";
    public static final String NO_INTERNET_CONNECTION = "No internet connection.";
    public static final String LINK_TO_MORE_GAMES = "http://www.studio-host.example/php/more_games_DB.php";

    /**
     * Package-private, unlike the rest of the constants. It is the text for the name label when no
     * user name is available.
     */
    static final String NAME_LABEL_DEFAULT_VALUE = "Please sign in";
    /**
     * A greeting prefix whose trailing space lets a name follow it, as in "Hi, " + name.
     */
    static final String NAME_LABEL_VALUE = "Hi, ";

    public static final String HOW_TO_PLAY_TEXT = "How to play";

    public static final String HOW_TO_PLAY_JUST_A_WORD = "Connect letters and make words";
    public static final String HOW_TO_PLAY_WORD_WITH_TARGET = "Connect letters and make words. " +
            "Destroy all red letters in a given amount of time.";
    /**
     * Holds exactly the same text as HOW_TO_PLAY_LONG_WORD below, so editing one does not change
     * the other.
     */
    public static final String HOW_TO_PLAY_LONG_WORD_WITH_TARGET = "Make long words and earn bonus points.";
    public static final String HOW_TO_PLAY_DW =  "Make words with DW letters and earn double points for the whole word.";
    public static final String HOW_TO_PLAY_DL = "Make words with DL letters and earn double points for the letter marked with DL.";
    public static final String HOW_TO_PLAY_LONG_WORD = "Make long words and earn bonus points.";
    public static final String HOW_TO_PLAY_WORD_WITHOUT_TARGET = "Sometimes, to reach your goal you can make words without red letters, but you will not get a score for them.";
    public static final String HOW_TO_PLAY_WORD_TIME_BONUS = "Play fast and earn more points.";
    public static final String HOW_TO_PLAY_WORD_WITH_SEVERAL_TARGETS = "You can destroy multiple red letters in a single move.";
    /**
     * The closing tutorial message, kept under the EMPTY_WORD key.
     */
    public static final String HOW_TO_PLAY_EMPTY_WORD = "The tutorial is over! Let's start the game!";

    /**
     * The five constants from here are the row captions of the score breakdown, ending with the
     * total.
     */
    public static final String SCORES_FOR_LONG_WORD = "Long words bonus";
    public static final String SCORES_FOR_TIME = "Fast play score";
    public static final String SCORES_FOR_WORDS = "Words score";
    public static final String WORDS_COUNT = "Words count";
    public static final String TOTAL_SCORES = "Total";

    public static final String NO_INTERNET_CARD_TEXT = "No internet connection";
    public static final String LOADING_CARD_TEXT = "Loading...";
    public static final String LOGIN_CARD_TEXT = "Login to see your rival";
}
