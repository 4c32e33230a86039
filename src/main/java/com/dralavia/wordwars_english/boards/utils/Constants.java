/*
 * Static letter tables. LETTERS pairs each lowercase letter 'a' to 'z' with two numbers passed to
 * PriceCountPair. VOWELS and CONSONANTS group letters into sets, and mNames maps each letter to a
 * one-character string. All of them are filled when the class loads, with static blocks and field
 * initializers running in source order. They are public and mutable, so a caller that changes one
 * changes it for every reader.
 */
package com.dralavia.wordwars_english.boards.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Constants {

  /**
   * Keys are lowercase only, so a lookup with an uppercase or non-letter character returns null
   * from the HashMap.
   */
  public static final Map<Character, PriceCountPair> LETTERS = new HashMap<Character, PriceCountPair>();

  static {
    LETTERS.put('a', new PriceCountPair(1, 10));
    LETTERS.put('b', new PriceCountPair(3, 3));
    LETTERS.put('c', new PriceCountPair(3, 3));
    LETTERS.put('d', new PriceCountPair(2, 4));
    LETTERS.put('e', new PriceCountPair(1, 10));
    LETTERS.put('f', new PriceCountPair(4, 2));
    LETTERS.put('g', new PriceCountPair(2, 3));
    LETTERS.put('h', new PriceCountPair(4, 3));
    LETTERS.put('i', new PriceCountPair(1, 8));
    LETTERS.put('j', new PriceCountPair(8, 1));
    LETTERS.put('k', new PriceCountPair(5, 2));
    LETTERS.put('l', new PriceCountPair(1, 5));
    LETTERS.put('m', new PriceCountPair(3, 4));
    LETTERS.put('n', new PriceCountPair(1, 4));
    LETTERS.put('o', new PriceCountPair(1, 8));
    LETTERS.put('p', new PriceCountPair(3, 3));
    LETTERS.put('q', new PriceCountPair(10, 1));
    LETTERS.put('r', new PriceCountPair(1, 5));
    LETTERS.put('s', new PriceCountPair(1, 8));
    LETTERS.put('t', new PriceCountPair(1, 5));
    LETTERS.put('u', new PriceCountPair(1, 4));
    LETTERS.put('v', new PriceCountPair(4, 1));
    LETTERS.put('w', new PriceCountPair(4, 2));
    LETTERS.put('x', new PriceCountPair(8, 1));
    LETTERS.put('y', new PriceCountPair(4, 2));
    LETTERS.put('z', new PriceCountPair(10, 1));
  }

  public static final Set<Character> VOWELS = new HashSet<Character>(
      Arrays.asList('a', 'e', 'i', 'o', 'u', 'y'));

  public static final Set<Character> CONSONANTS = new HashSet<Character>(
      Arrays.asList('t', 's', 'n', 'd', 'h', 'l', 'm', 'p', 'b', 'c', 'f', 'g', 'w', 'v', 'q', 'x', 'z', 'j', 'j'));

  /**
   * A TreeMap keeps its keys in ascending char order, and getFirsLetterName relies on that to
   * return the smallest key.
   */
  public static final Map<Character, String> mNames = new TreeMap<Character, String>();

  static {
    mNames.put('a', "a");
    mNames.put('b', "b");
    mNames.put('c', "c");
    mNames.put('d', "d");
    mNames.put('e', "e");
    mNames.put('f', "f");
    mNames.put('g', "g");
    mNames.put('h', "h");
    mNames.put('i', "i");
    mNames.put('j', "j");
    mNames.put('k', "k");
    mNames.put('l', "l");
    mNames.put('m', "m");
    mNames.put('n', "n");
    mNames.put('o', "o");
    mNames.put('p', "p");
    mNames.put('q', "q");
    mNames.put('r', "r");
    mNames.put('s', "s");
    mNames.put('t', "t");
    mNames.put('u', "u");
    mNames.put('v', "v");
    mNames.put('w', "w");
    mNames.put('x', "x");
    mNames.put('y', "y");
    mNames.put('z', "z");
  }

  /**
   * Returns null for any character without an entry, for example 'A' or '1'.
   */
  public static String getNameForLetter(char c) {
    return mNames.get(c);
  }

  /**
   * Takes the first key in TreeMap order, which is 'a' with the entries above. If the map has been
   * emptied, it returns the char with code 0 instead of throwing.
   */
  public static char getFirsLetterName() {
    Iterator<Character> iterator = mNames.keySet().iterator();
    return iterator.hasNext() ? iterator.next() : 0;
  }
}
