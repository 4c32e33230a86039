/*
 * Possible contents of a cell: a letter, a brick, or nothing.
 */
package com.dralavia.wordwars_english.graphicutils;

public enum CellState {
    LETTER, BRICK, EMPTY
}
