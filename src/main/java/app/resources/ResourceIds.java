/*
 * Gathers two kinds of constants: int arrays of attribute ids, and zero-based positions of single
 * attributes within those arrays. A position constant is read against one array, so it is valid
 * only if it is below that array's length, and it names the same attribute only within that array.
 * The same id can sit at different positions in different arrays: 2130969131 is at position 12 of
 * attrIdsLowerA, position 3 of attrIdsLowerK and position 0 of attrIdsT1. For that reason
 * positions are kept as separate constants rather than being derived from the id, and editing an
 * array's order means revisiting its positions.
 */
package app.resources;

/**
 * Styleable attribute id arrays and the indices of single attributes within them.
 */
public final class ResourceIds {
    /**
     * A zero-based position, so 3 names the fourth entry and the array it is read against needs at
     * least 4 entries. Like every int constant here with a literal value, it is a compile-time
     * constant that javac copies into each class that reads it. Changing the number therefore
     * takes effect only once those readers are recompiled, and reading it never triggers this
     * class's static initializer.
     */
    public static final int attrIndexA = 3;
    /**
     * Equal values do not mean equal attributes. 21 is also the value of attrIndexS, attrIndexE6
     * and attrIndexLowerE1, yet each is a position in its own array. Two constants with the same
     * number are interchangeable only when both are read against the same array; against different
     * arrays the same slot number can hold unrelated ids.
     */
    public static final int attrIndexA0 = 21;
    public static final int attrIndexA3 = 7;
    public static final int attrIndexA5 = 4;
    public static final int attrIndexA6 = 17;
    /**
     * The constants ending in 7 climb by exactly one, from attrIndexA7 = 25 to attrIndexZ7 = 50,
     * and the lowercase run ending in 8 picks up at attrIndexLowerA8 = 51. Reading position 50
     * needs an array of at least 51 entries, and position 51 needs at least 52.
     */
    public static final int attrIndexA7 = 25;
    /**
     * The constants named by one capital letter and no digit, attrIndexA through attrIndexX, run
     * from 3 to 26, each one above the previous. Nothing in the class names positions 0 to 2 in
     * that run, so if it is extended downward, the lowest value used must stay at least 0.
     */
    public static final int attrIndexB = 4;
    public static final int attrIndexB0 = 23;
    /**
     * Zero is the first entry, so a constant of 0 is in range for any array with at least one
     * entry. Against the empty arrays attrIdsLowerD and attrIdsLowerQ, every position is out of
     * range, 0 included.
     */
    public static final int attrIndexB1 = 0;
    public static final int attrIndexB2 = 0;
    public static final int attrIndexB3 = 8;
    public static final int attrIndexB5 = 5;
    /**
     * Values need not rise with the name. The run ending in 6 goes from attrIndexA6 = 17 up to
     * attrIndexJ6 = 26, then attrIndexL6 starts again at 0. Declaration order here says nothing
     * about the order of the entries a constant points at.
     */
    public static final int attrIndexB6 = 18;
    public static final int attrIndexB7 = 26;
    public static final int attrIndexC = 5;
    public static final int attrIndexC1 = 1;
    public static final int attrIndexC2 = 1;
    public static final int attrIndexC3 = 9;
    public static final int attrIndexC5 = 6;
    public static final int attrIndexC6 = 19;
    public static final int attrIndexC7 = 27;
    public static final int attrIndexD = 6;
    public static final int attrIndexD2 = 2;
    public static final int attrIndexD5 = 7;
    public static final int attrIndexD6 = 20;
    public static final int attrIndexD7 = 28;
    public static final int attrIndexE = 7;
    public static final int attrIndexE1 = 0;
    public static final int attrIndexE2 = 3;
    public static final int attrIndexE3 = 0;
    public static final int attrIndexE5 = 8;
    public static final int attrIndexE6 = 21;
    public static final int attrIndexE7 = 29;
    public static final int attrIndexF = 8;
    public static final int attrIndexF0 = 3;
    public static final int attrIndexF1 = 1;
    public static final int attrIndexF2 = 4;
    public static final int attrIndexF3 = 1;
    public static final int attrIndexF5 = 9;
    public static final int attrIndexF6 = 22;
    public static final int attrIndexF7 = 30;
    public static final int attrIndexG = 9;
    public static final int attrIndexG1 = 2;
    public static final int attrIndexG2 = 5;
    public static final int attrIndexG3 = 2;
    public static final int attrIndexG6 = 23;
    public static final int attrIndexG7 = 31;
    public static final int attrIndexH = 10;
    /**
     * Several constants share the value 0 across different suffix groups, attrIndexH0 and
     * attrIndexK0 among them. A 0 taken from one group must not be assumed to pick the same id as
     * a 0 from another unless both are read against the same array.
     */
    public static final int attrIndexH0 = 0;
    public static final int attrIndexH2 = 6;
    public static final int attrIndexH3 = 3;
    /**
     * The run ending in 4 restarts more than once: attrIndexH4 through attrIndexL4 are 0 to 4,
     * then attrIndexN4 is 0 again and attrIndexO4 onward climbs from 1. Each restart is a separate
     * sequence of positions, not a continuation.
     */
    public static final int attrIndexH4 = 0;
    public static final int attrIndexH6 = 24;
    public static final int attrIndexH7 = 32;
    public static final int attrIndexI = 11;
    public static final int attrIndexI3 = 4;
    public static final int attrIndexI4 = 1;
    public static final int attrIndexI5 = 2;
    public static final int attrIndexI6 = 25;
    public static final int attrIndexI7 = 33;
    public static final int attrIndexJ = 12;
    public static final int attrIndexJ2 = 0;
    public static final int attrIndexJ3 = 5;
    public static final int attrIndexJ4 = 2;
    public static final int attrIndexJ5 = 3;
    public static final int attrIndexJ6 = 26;
    public static final int attrIndexJ7 = 34;
    public static final int attrIndexK = 13;
    public static final int attrIndexK0 = 0;
    public static final int attrIndexK2 = 1;
    public static final int attrIndexK3 = 6;
    public static final int attrIndexK4 = 3;
    public static final int attrIndexK5 = 4;
    public static final int attrIndexK7 = 35;
    public static final int attrIndexL = 14;
    public static final int attrIndexL0 = 1;
    public static final int attrIndexL2 = 2;
    public static final int attrIndexL3 = 7;
    public static final int attrIndexL4 = 4;
    public static final int attrIndexL5 = 5;
    /**
     * Returns to 0 after attrIndexJ6 = 26, then climbs: attrIndexM6 is 1, attrIndexN6 is 2, and so
     * on.
     */
    public static final int attrIndexL6 = 0;
    public static final int attrIndexL7 = 36;
    public static final int attrIndexM = 15;
    /**
     * From M onward, each constant ending in 0 and the matching constant ending in 2 carry the
     * same value. attrIndexM0 and attrIndexM2 are both 3, N0 and N2 are both 4, and the pairing
     * holds through Z0 and Z2, both 16. The equality is only numeric; it does not tie the two
     * groups to one array.
     */
    public static final int attrIndexM0 = 3;
    public static final int attrIndexM2 = 3;
    /**
     * Consecutive names do not imply consecutive positions. attrIndexL3 is 7 and attrIndexM3 is
     * 11, so positions 8 to 10 have no constant in this run. An array read with 11 needs at least
     * 12 entries.
     */
    public static final int attrIndexM3 = 11;
    public static final int attrIndexM5 = 6;
    public static final int attrIndexM6 = 1;
    public static final int attrIndexM7 = 37;
    public static final int attrIndexN = 16;
    public static final int attrIndexN0 = 4;
    public static final int attrIndexN2 = 4;
    public static final int attrIndexN3 = 12;
    public static final int attrIndexN4 = 0;
    public static final int attrIndexN6 = 2;
    public static final int attrIndexN7 = 38;
    public static final int attrIndexO = 17;
    public static final int attrIndexO0 = 5;
    public static final int attrIndexO2 = 5;
    public static final int attrIndexO4 = 1;
    public static final int attrIndexO6 = 3;
    public static final int attrIndexO7 = 39;
    public static final int attrIndexP = 18;
    public static final int attrIndexP0 = 6;
    public static final int attrIndexP2 = 6;
    public static final int attrIndexP3 = 0;
    public static final int attrIndexP4 = 2;
    public static final int attrIndexP6 = 4;
    public static final int attrIndexP7 = 40;
    public static final int attrIndexQ = 19;
    public static final int attrIndexQ0 = 7;
    public static final int attrIndexQ2 = 7;
    public static final int attrIndexQ3 = 1;
    public static final int attrIndexQ4 = 3;
    /**
     * Another restart at 0 within the run ending in 5. attrIndexQ5 through attrIndexZ5 climb 0 to
     * 9, while earlier members such as attrIndexA5 = 4 and attrIndexM5 = 6 sit in a different part
     * of the sequence.
     */
    public static final int attrIndexQ5 = 0;
    public static final int attrIndexQ6 = 5;
    public static final int attrIndexQ7 = 41;
    public static final int attrIndexR = 20;
    public static final int attrIndexR0 = 8;
    public static final int attrIndexR2 = 8;
    public static final int attrIndexR3 = 2;
    public static final int attrIndexR4 = 4;
    public static final int attrIndexR5 = 1;
    public static final int attrIndexR6 = 6;
    public static final int attrIndexR7 = 42;
    public static final int attrIndexS = 21;
    public static final int attrIndexS0 = 9;
    public static final int attrIndexS2 = 9;
    public static final int attrIndexS3 = 3;
    public static final int attrIndexS4 = 5;
    public static final int attrIndexS5 = 2;
    public static final int attrIndexS6 = 7;
    public static final int attrIndexS7 = 43;
    public static final int attrIndexT = 22;
    public static final int attrIndexT0 = 10;
    public static final int attrIndexT2 = 10;
    public static final int attrIndexT3 = 4;
    public static final int attrIndexT4 = 6;
    public static final int attrIndexT5 = 3;
    public static final int attrIndexT6 = 8;
    public static final int attrIndexT7 = 44;
    public static final int attrIndexU = 23;
    public static final int attrIndexU0 = 11;
    public static final int attrIndexU2 = 11;
    public static final int attrIndexU3 = 6;
    public static final int attrIndexU4 = 7;
    public static final int attrIndexU5 = 4;
    public static final int attrIndexU6 = 9;
    public static final int attrIndexU7 = 45;
    public static final int attrIndexV = 24;
    public static final int attrIndexV0 = 12;
    public static final int attrIndexV2 = 12;
    public static final int attrIndexV3 = 7;
    public static final int attrIndexV4 = 8;
    public static final int attrIndexV5 = 5;
    public static final int attrIndexV6 = 10;
    public static final int attrIndexV7 = 46;
    public static final int attrIndexW = 25;
    public static final int attrIndexW0 = 13;
    /**
     * attrIndexW1 and attrIndexX1 are 0 and 1, which only reach the first two entries. They are in
     * range for any array with two or more ids, such as the two-entry attrIdsLowerF.
     */
    public static final int attrIndexW1 = 0;
    public static final int attrIndexW2 = 13;
    public static final int attrIndexW3 = 8;
    public static final int attrIndexW4 = 9;
    public static final int attrIndexW5 = 6;
    public static final int attrIndexW6 = 12;
    public static final int attrIndexW7 = 47;
    public static final int attrIndexX = 26;
    public static final int attrIndexX0 = 14;
    public static final int attrIndexX1 = 1;
    public static final int attrIndexX2 = 14;
    public static final int attrIndexX3 = 9;
    public static final int attrIndexX4 = 10;
    public static final int attrIndexX5 = 7;
    public static final int attrIndexX6 = 14;
    public static final int attrIndexX7 = 48;
    /**
     * Position 15 needs an array of at least 16 entries. attrIdsY, with 10 entries, is too short
     * for it, while attrIdsZ, with 17, is long enough.
     */
    public static final int attrIndexY0 = 15;
    public static final int attrIndexY2 = 15;
    public static final int attrIndexY3 = 10;
    public static final int attrIndexY4 = 11;
    public static final int attrIndexY5 = 8;
    public static final int attrIndexY7 = 49;
    public static final int attrIndexZ0 = 16;
    public static final int attrIndexZ2 = 16;
    public static final int attrIndexZ4 = 12;
    public static final int attrIndexZ5 = 9;
    public static final int attrIndexZ6 = 0;
    public static final int attrIndexZ7 = 50;
    /**
     * The lowercase run ending in 1 climbs by one from 17 here up to attrIndexLowerU1 = 37. The
     * next constant, attrIndexLowerV1, is 39, so no constant in this run names position 38.
     */
    public static final int attrIndexLowerA1 = 17;
    public static final int attrIndexLowerA2 = 0;
    public static final int attrIndexLowerA3 = 19;
    public static final int attrIndexLowerA5 = 13;
    public static final int attrIndexLowerA8 = 51;
    /**
     * The lowercase runs ending in 0 start again at 0 here and climb by one up to attrIndexLowerZ0
     * = 20. attrIndexLowerE0 is absent from that sequence, so attrIndexLowerD0 = 2 is followed by
     * attrIndexLowerF0 = 0, a value from a separate run.
     */
    public static final int attrIndexLowerB0 = 0;
    public static final int attrIndexLowerB1 = 18;
    public static final int attrIndexLowerB3 = 20;
    public static final int attrIndexLowerB5 = 14;
    public static final int attrIndexLowerB7 = 0;
    public static final int attrIndexLowerB8 = 52;
    public static final int attrIndexLowerC0 = 1;
    public static final int attrIndexLowerC1 = 19;
    public static final int attrIndexLowerC3 = 21;
    public static final int attrIndexLowerC4 = 0;
    public static final int attrIndexLowerC5 = 15;
    public static final int attrIndexLowerC7 = 1;
    public static final int attrIndexLowerC8 = 53;
    public static final int attrIndexLowerD0 = 2;
    public static final int attrIndexLowerD1 = 20;
    public static final int attrIndexLowerD4 = 1;
    public static final int attrIndexLowerD7 = 2;
    public static final int attrIndexLowerD8 = 54;
    public static final int attrIndexLowerE1 = 21;
    public static final int attrIndexLowerE3 = 0;
    public static final int attrIndexLowerE7 = 3;
    public static final int attrIndexLowerE8 = 55;
    public static final int attrIndexLowerF0 = 0;
    public static final int attrIndexLowerF1 = 22;
    public static final int attrIndexLowerF2 = 0;
    public static final int attrIndexLowerF3 = 1;
    public static final int attrIndexLowerF4 = 0;
    public static final int attrIndexLowerF7 = 4;
    public static final int attrIndexLowerF8 = 56;
    public static final int attrIndexLowerG0 = 1;
    public static final int attrIndexLowerG1 = 23;
    public static final int attrIndexLowerG2 = 1;
    public static final int attrIndexLowerG3 = 2;
    public static final int attrIndexLowerG4 = 1;
    public static final int attrIndexLowerG7 = 5;
    public static final int attrIndexLowerG8 = 57;
    public static final int attrIndexLowerH0 = 2;
    public static final int attrIndexLowerH1 = 24;
    public static final int attrIndexLowerH2 = 2;
    public static final int attrIndexLowerH3 = 3;
    public static final int attrIndexLowerH7 = 6;
    public static final int attrIndexLowerH8 = 58;
    public static final int attrIndexLowerI0 = 3;
    public static final int attrIndexLowerI1 = 25;
    public static final int attrIndexLowerI7 = 7;
    public static final int attrIndexLowerI8 = 59;
    public static final int attrIndexLowerJ0 = 4;
    public static final int attrIndexLowerJ1 = 26;
    public static final int attrIndexLowerJ3 = 1;
    public static final int attrIndexLowerJ4 = 0;
    public static final int attrIndexLowerJ6 = 0;
    public static final int attrIndexLowerJ7 = 8;
    public static final int attrIndexLowerJ8 = 60;
    public static final int attrIndexLowerK0 = 5;
    public static final int attrIndexLowerK1 = 27;
    public static final int attrIndexLowerK3 = 2;
    public static final int attrIndexLowerK4 = 1;
    public static final int attrIndexLowerK6 = 1;
    public static final int attrIndexLowerK7 = 9;
    public static final int attrIndexLowerK8 = 61;
    public static final int attrIndexLowerL0 = 6;
    public static final int attrIndexLowerL1 = 28;
    public static final int attrIndexLowerL3 = 3;
    public static final int attrIndexLowerL4 = 2;
    public static final int attrIndexLowerL5 = 0;
    public static final int attrIndexLowerL6 = 2;
    public static final int attrIndexLowerL7 = 10;
    /**
     * attrIndexLowerK8 is 61 and this is 64, so positions 62 and 63 carry no constant here.
     * Reading 64 needs at least 65 entries. The run then climbs by one up to attrIndexLowerU8 =
     * 73, the largest position in the class, which needs an array of at least 74 entries.
     */
    public static final int attrIndexLowerL8 = 64;
    public static final int attrIndexLowerM0 = 7;
    public static final int attrIndexLowerM1 = 29;
    public static final int attrIndexLowerM3 = 4;
    public static final int attrIndexLowerM6 = 3;
    public static final int attrIndexLowerM7 = 11;
    public static final int attrIndexLowerM8 = 65;
    /**
     * attrIndexLowerN, attrIndexLowerO and attrIndexLowerP are 0, 1 and 2, and attrIndexLowerX,
     * attrIndexLowerY and attrIndexLowerZ repeat the same three values. Both triples address the
     * first three entries of whatever array each is read against.
     */
    public static final int attrIndexLowerN = 0;
    public static final int attrIndexLowerN0 = 8;
    public static final int attrIndexLowerN1 = 30;
    public static final int attrIndexLowerN3 = 5;
    public static final int attrIndexLowerN4 = 0;
    public static final int attrIndexLowerN6 = 4;
    public static final int attrIndexLowerN7 = 12;
    public static final int attrIndexLowerN8 = 66;
    public static final int attrIndexLowerO = 1;
    public static final int attrIndexLowerO0 = 9;
    public static final int attrIndexLowerO1 = 31;
    public static final int attrIndexLowerO3 = 7;
    public static final int attrIndexLowerO4 = 1;
    public static final int attrIndexLowerO6 = 5;
    public static final int attrIndexLowerO7 = 13;
    public static final int attrIndexLowerO8 = 67;
    public static final int attrIndexLowerP = 2;
    public static final int attrIndexLowerP0 = 10;
    public static final int attrIndexLowerP1 = 32;
    public static final int attrIndexLowerP3 = 8;
    public static final int attrIndexLowerP4 = 2;
    public static final int attrIndexLowerP5 = 0;
    public static final int attrIndexLowerP6 = 6;
    public static final int attrIndexLowerP7 = 14;
    public static final int attrIndexLowerP8 = 68;
    public static final int attrIndexLowerQ0 = 11;
    public static final int attrIndexLowerQ1 = 33;
    public static final int attrIndexLowerQ3 = 9;
    public static final int attrIndexLowerQ6 = 7;
    public static final int attrIndexLowerQ7 = 15;
    public static final int attrIndexLowerQ8 = 69;
    public static final int attrIndexLowerR0 = 12;
    public static final int attrIndexLowerR1 = 34;
    public static final int attrIndexLowerR3 = 10;
    public static final int attrIndexLowerR6 = 8;
    public static final int attrIndexLowerR7 = 16;
    public static final int attrIndexLowerR8 = 70;
    public static final int attrIndexLowerS0 = 13;
    public static final int attrIndexLowerS1 = 35;
    /**
     * Two more zeros in different suffix groups. Each is valid against any non-empty array, and
     * neither implies anything about the other.
     */
    public static final int attrIndexLowerS4 = 0;
    public static final int attrIndexLowerS5 = 0;
    public static final int attrIndexLowerS6 = 9;
    public static final int attrIndexLowerS7 = 17;
    public static final int attrIndexLowerS8 = 71;
    public static final int attrIndexLowerT0 = 14;
    public static final int attrIndexLowerT1 = 36;
    public static final int attrIndexLowerT3 = 0;
    public static final int attrIndexLowerT4 = 1;
    public static final int attrIndexLowerT6 = 10;
    public static final int attrIndexLowerT7 = 18;
    public static final int attrIndexLowerT8 = 72;
    public static final int attrIndexLowerU0 = 15;
    public static final int attrIndexLowerU1 = 37;
    public static final int attrIndexLowerU3 = 1;
    public static final int attrIndexLowerU4 = 2;
    public static final int attrIndexLowerU6 = 11;
    public static final int attrIndexLowerU7 = 19;
    public static final int attrIndexLowerU8 = 73;
    public static final int attrIndexLowerV0 = 16;
    public static final int attrIndexLowerV1 = 39;
    public static final int attrIndexLowerV3 = 2;
    public static final int attrIndexLowerV4 = 3;
    public static final int attrIndexLowerV6 = 12;
    public static final int attrIndexLowerV7 = 20;
    public static final int attrIndexLowerW0 = 17;
    public static final int attrIndexLowerW1 = 40;
    public static final int attrIndexLowerW3 = 3;
    public static final int attrIndexLowerW4 = 4;
    public static final int attrIndexLowerW5 = 0;
    public static final int attrIndexLowerW6 = 13;
    public static final int attrIndexLowerW7 = 21;
    /**
     * After attrIndexLowerU8 = 73 the run ending in 8 restarts: attrIndexLowerW8, attrIndexLowerX8
     * and attrIndexLowerY8 are 0, 1 and 2.
     */
    public static final int attrIndexLowerW8 = 0;
    public static final int attrIndexLowerX = 0;
    public static final int attrIndexLowerX0 = 18;
    public static final int attrIndexLowerX1 = 41;
    public static final int attrIndexLowerX3 = 4;
    public static final int attrIndexLowerX5 = 1;
    public static final int attrIndexLowerX6 = 14;
    public static final int attrIndexLowerX7 = 22;
    public static final int attrIndexLowerX8 = 1;
    public static final int attrIndexLowerY = 1;
    public static final int attrIndexLowerY0 = 19;
    public static final int attrIndexLowerY3 = 5;
    public static final int attrIndexLowerY5 = 2;
    public static final int attrIndexLowerY6 = 15;
    public static final int attrIndexLowerY7 = 23;
    public static final int attrIndexLowerY8 = 2;
    public static final int attrIndexLowerZ = 2;
    public static final int attrIndexLowerZ0 = 20;
    public static final int attrIndexLowerZ3 = 6;
    public static final int attrIndexLowerZ5 = 3;
    public static final int attrIndexLowerZ6 = 16;
    public static final int attrIndexLowerZ7 = 24;
    /**
     * Unlike the int constants, the arrays are not compile-time constants. The first read of any
     * array field runs this class's static initializer, which builds every array in declaration
     * order and then reads the three R fields at the end. This array holds 29 ids in ascending
     * order, so valid positions are 0 to 28. Inserting an id shifts every later entry up by one,
     * and every position constant pointing past the insertion point must grow by one too. For
     * example, 2130969131 sits at position 12 here.
     */
    public static final int[] attrIdsLowerA = new int[]{2130968706, 2130968713, 2130968714, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130969053, 2130969083, 2130969084, 2130969131, 2130969273, 2130969283, 2130969289, 2130969290, 2130969294, 2130969316, 2130969344, 2130969487, 2130969646, 2130969728, 2130969735, 2130969736, 2130969967, 2130969971, 2130970121, 2130970135};
    /**
     * A one-entry array, so only position 0 is valid. The same id, 16842931, is also the first
     * entry of attrIdsQ1, attrIdsLowerV2 and attrIdsLowerE5, so a position of 0 picks it out of
     * each of them.
     */
    public static final int[] attrIdsLowerB = new int[]{16842931};
    /**
     * One entry, valid only at 0. The id 16843071 reappears at position 0 of attrIdsE0, position
     * 11 of attrIdsL1 and position 4 of attrIdsA8, which shows that its position depends on how
     * many ids precede it in each array.
     */
    public static final int[] attrIdsLowerC = new int[]{16843071};
    /**
     * Zero length, so no position constant is in range for it. A lookup built from it requests no
     * attributes at all.
     */
    public static final int[] attrIdsLowerD = new int[0];
    /**
     * Six entries, positions 0 to 5. The first two ids match positions 0 and 1 of attrIdsLowerA,
     * but the third, 2130968903, does not occur there, so the layouts diverge from position 2 on.
     * For example, 2130969273 is at position 3 here and at 13 in attrIdsLowerA.
     */
    public static final int[] attrIdsLowerE = new int[]{2130968706, 2130968713, 2130968903, 2130969273, 2130969971, 2130970135};
    /**
     * Two entries, so only positions 0 and 1 are valid.
     */
    public static final int[] attrIdsLowerF = new int[]{2130969163, 2130969325};
    /**
     * Eight ascending entries, positions 0 to 7.
     */
    public static final int[] attrIdsLowerG = new int[]{16842994, 2130968805, 2130968808, 2130969476, 2130969477, 2130969641, 2130969882, 2130969890};
    /**
     * Same six ids in the same order as attrIdsLowerC6, but a separate array object. A position
     * gives the same id in either array, while a change made to the entries of one leaves the
     * other as it was.
     */
    public static final int[] attrIdsLowerH = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * Two entries. 16843161 is at position 1 here, at position 0 of attrIdsLowerJ, and is the only
     * entry of attrIdsLowerD6, so it takes three different positions across these three arrays.
     */
    public static final int[] attrIdsLowerI = new int[]{16842960, 16843161};
    public static final int[] attrIdsLowerJ = new int[]{16843161, 16843849, 16843850, 16843851};
    /**
     * Nine entries, positions 0 to 8, with 2130969131 at position 3 because three smaller ids come
     * before it.
     */
    public static final int[] attrIdsLowerK = new int[]{16842964, 16843919, 16844096, 2130969131, 2130969164, 2130969461, 2130969462, 2130969463, 2130969937};
    public static final int[] attrIdsLowerL = new int[]{2130969928, 2130969929, 2130969933, 2130969934};
    public static final int[] attrIdsLowerM = new int[]{2130969455, 2130969456, 2130969457};
    /**
     * Also zero length, like attrIdsLowerD. Each is created by its own new int[0], so the two are
     * distinct objects and comparing them by reference gives false.
     */
    public static final int[] attrIdsLowerQ = new int[0];
    public static final int[] attrIdsLowerR = new int[]{16843033, 2130969912, 2130970118, 2130970119};
    public static final int[] attrIdsLowerS = new int[]{16843074, 2130970111, 2130970112, 2130970113};
    public static final int[] attrIdsLowerT = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * Twenty-two entries, positions 0 to 21. The four ids 2130969236, 2130969248, 2130970015 and
     * 2130970075 also end attrIdsK6, but here they sit at positions 16, 17, 20 and 21, while in
     * attrIdsK6 they fill positions 12 to 15.
     */
    public static final int[] attrIdsLowerU = new int[]{16842804, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130969111, 2130969112, 2130969113, 2130969114, 2130969116, 2130969117, 2130969118, 2130969119, 2130969135, 2130969196, 2130969236, 2130969248, 2130969374, 2130969467, 2130970015, 2130970075};
    /**
     * The longest layout here. Every position depends on all earlier entries: 2130968581 is at
     * position 2 only because 16842839 and 16842926 precede it. Removing or adding one early id
     * moves every later attribute by one.
     */
    public static final int[] attrIdsLowerV = new int[]{16842839, 16842926, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968618, 2130968662, 2130968663, 2130968664, 2130968665, 2130968696, 2130968778, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968810, 2130968811, 2130968845, 2130968856, 2130968916, 2130968917, 2130968918, 2130968920, 2130968921, 2130968922, 2130968924, 2130968950, 2130968952, 2130968974, 2130969008, 2130969080, 2130969081, 2130969082, 2130969089, 2130969096, 2130969124, 2130969125, 2130969128, 2130969129, 2130969130, 2130969289, 2130969308, 2130969472, 2130969473, 2130969474, 2130969475, 2130969478, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969696, 2130969697, 2130969698, 2130969727, 2130969729, 2130969764, 2130969767, 2130969768, 2130969769, 2130969797, 2130969798, 2130969799, 2130969800, 2130969904, 2130969905, 2130969978, 2130970038, 2130970040, 2130970041, 2130970042, 2130970044, 2130970045, 2130970046, 2130970047, 2130970058, 2130970059, 2130970138, 2130970139, 2130970141, 2130970142, 2130970183, 2130970209, 2130970210, 2130970211, 2130970212, 2130970213, 2130970214, 2130970215, 2130970216, 2130970217, 2130970218};
    /**
     * Twenty-seven ascending entries, positions 0 to 26, with a run of eleven consecutive ids from
     * 2130968738 to 2130968748 filling positions 7 to 17.
     */
    public static final int[] attrIdsLowerW = new int[]{2130968694, 2130968707, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130969291, 2130969292, 2130969373, 2130969563, 2130969568, 2130969656, 2130969659, 2130970181, 2130970182};
    /**
     * Ten entries, positions 0 to 9, so any constant above 9 is out of range here.
     */
    public static final int[] attrIdsY = new int[]{16843065, 2130969278, 2130969317, 2130969323, 2130969585, 2130969870, 2130969873, 2130970150, 2130970153, 2130970160};
    /**
     * Seventeen entries, positions 0 to 16. 2130968715 is at position 1 here, but it appears in
     * many other arrays at other positions, for instance 3 in attrIdsLowerE0, 0 in attrIdsLowerQ4
     * and 7 in attrIdsA8.
     */
    public static final int[] attrIdsZ = new int[]{2130968622, 2130968715, 2130969131, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969284, 2130969580, 2130969645, 2130969687, 2130969690, 2130969691, 2130969781};
    /**
     * Five entries, ending with 2130969836 and 2130969844 at positions 3 and 4. attrIdsLowerE4
     * holds exactly that pair at positions 0 and 1.
     */
    public static final int[] attrIdsLowerA0 = new int[]{16843072, 2130968982, 2130969337, 2130969836, 2130969844};
    /**
     * Twenty-four entries, positions 0 to 23. The pair 2130969836 and 2130969844 sits at positions
     * 21 and 22, not at the end, because 2130969868 follows it.
     */
    public static final int[] attrIdsLowerE0 = new int[]{16843039, 16843040, 16843840, 2130968715, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968761, 2130968762, 2130968763, 2130968764, 2130969255, 2130969510, 2130969511, 2130969512, 2130969687, 2130969690, 2130969691, 2130969695, 2130969836, 2130969844, 2130969868};
    /**
     * One entry, so only position 0 is valid.
     */
    public static final int[] attrIdsC0 = new int[]{2130968668};
    /**
     * Two entries, positions 0 and 1.
     */
    public static final int[] attrIdsD0 = new int[]{2130969763, 2130969867};
    /**
     * Thirteen entries, positions 0 to 12, starting with 16843071 and 16843072 at positions 0 and
     * 1.
     */
    public static final int[] attrIdsE0 = new int[]{16843071, 16843072, 2130968814, 2130968815, 2130968816, 2130968818, 2130968819, 2130968827, 2130968999, 2130969000, 2130969002, 2130969003, 2130969005};
    /**
     * Eleven consecutive ids, 2130968829 through 2130968839. Within this array alone, position
     * equals id minus 2130968829; for example, 2130968834 is at position 5. The relation breaks as
     * soon as any id in the range is removed.
     */
    public static final int[] attrIdsG0 = new int[]{2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839};
    /**
     * Four entries, positions 0 to 3.
     */
    public static final int[] attrIdsI0 = new int[]{16843016, 2130968842, 2130968843, 2130968844};
    /**
     * Forty-two entries, positions 0 to 41. This array is long enough for every constant up to 41
     * but not for the run ending in 7 beyond attrIndexR7 = 42.
     */
    public static final int[] attrIdsJ0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968848, 2130968849, 2130968853, 2130968854, 2130968857, 2130968858, 2130968859, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968872, 2130968873, 2130968874, 2130968876, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130968902, 2130969150, 2130969281, 2130969295, 2130969300, 2130969784, 2130969836, 2130969844, 2130969879, 2130970061, 2130970085};
    public static final int[] attrIdsLowerY1 = new int[]{2130968847, 2130968868, 2130968869, 2130968870, 2130969805, 2130969891, 2130969892};
    public static final int[] attrIdsLowerZ1 = new int[]{2130969318, 2130969320, 2130969322};
    public static final int[] attrIdsA1 = new int[]{2130968892, 2130968895};
    public static final int[] attrIdsD1 = new int[]{2130968893, 2130969541, 2130969806};
    /**
     * Twenty-four entries, positions 0 to 23, including eight consecutive ids from 2130969166 to
     * 2130969173 at positions 4 to 11.
     */
    public static final int[] attrIdsH1 = new int[]{2130968907, 2130968908, 2130968909, 2130969006, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969181, 2130969250, 2130969567, 2130969791, 2130969793, 2130969938, 2130970121, 2130970123, 2130970124, 2130970131, 2130970134, 2130970137};
    public static final int[] attrIdsI1 = new int[]{2130969385, 2130969386};
    public static final int[] attrIdsJ1 = new int[]{16843173, 16843551, 16844359, 2130968669, 2130969369};
    public static final int[] attrIdsK1 = new int[]{16843015, 2130968802, 2130968812, 2130968813};
    /**
     * Shares long runs with attrIdsO1, but the positions differ. After the first thirteen ids,
     * attrIdsO1 has 16843189 and 16843190 and this array does not, so 2130968675 is at position 27
     * here and at position 29 in attrIdsO1. A position worked out for one of these arrays cannot
     * be reused for the other.
     */
    public static final int[] attrIdsL1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968675, 2130968678, 2130968750, 2130968751, 2130968752, 2130968841, 2130968987, 2130968988, 2130969110, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969269, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969434, 2130969435, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969448, 2130969459, 2130969635, 2130969636, 2130969704, 2130969716, 2130969721, 2130969758, 2130969759, 2130969760, 2130970163, 2130970165, 2130970167, 2130970188};
    /**
     * Opens with the same id as attrIdsL1 but then carries 16842965 to 16842969, which attrIdsL1
     * lacks. Its later positions therefore do not line up with either attrIdsL1 or attrIdsO1.
     */
    public static final int[] attrIdsM1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968750, 2130968751, 2130968752, 2130968841, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968984, 2130968987, 2130968988, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969269, 2130969378, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969434, 2130969435, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969448, 2130969453, 2130969459};
    public static final int[] attrIdsN1 = new int[]{2130968990, 2130969720};
    /**
     * Besides the two extra ids near the start, this array leaves out 2130969405 and 2130969428,
     * which attrIdsL1 has. Each omission pulls every later entry down by one relative to the
     * corresponding entry there.
     */
    public static final int[] attrIdsO1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968675, 2130968678, 2130968750, 2130968751, 2130968752, 2130968841, 2130968983, 2130968987, 2130968988, 2130969077, 2130969110, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969269, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969429, 2130969430, 2130969431, 2130969432, 2130969434, 2130969435, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969448, 2130969459, 2130969635, 2130969636, 2130969704, 2130969716, 2130969721, 2130969760, 2130969926, 2130970165, 2130970167};
    public static final int[] attrIdsP1 = new int[]{2130969368, 2130969936};
    public static final int[] attrIdsQ1 = new int[]{16842931, 2130969382, 2130969383, 2130969384, 2130969433, 2130969446, 2130969447};
    public static final int[] attrIdsR1 = new int[]{2130968693, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969052, 2130969054, 2130969055, 2130969056, 2130969582};
    public static final int[] attrIdsS1 = new int[]{2130968691, 2130968692, 2130968749, 2130968915, 2130969115, 2130969254, 2130969903, 2130970092};
    /**
     * One entry, 2130969131, so position 0 reads it. The same id sits at position 12 of
     * attrIdsLowerA.
     */
    public static final int[] attrIdsT1 = new int[]{2130969131};
    public static final int[] attrIdsU1 = new int[]{2130968906, 2130969131, 2130969174, 2130969175, 2130969281, 2130969879, 2130969883};
    public static final int[] attrIdsV1 = new int[]{2130968753, 2130968754};
    public static final int[] attrIdsY1 = new int[]{16842766, 2130968715, 2130968716, 2130968777, 2130969131, 2130969150, 2130969189, 2130969190, 2130969281, 2130969293, 2130969565, 2130969734, 2130969784, 2130969836, 2130969844, 2130969879, 2130970177};
    /**
     * One entry, which is also position 0 of attrIdsV1.
     */
    public static final int[] attrIdsZ1 = new int[]{2130968753};
    public static final int[] attrIdsLowerB2 = new int[]{2130969355, 2130969468};
    /**
     * Eight consecutive ids, 2130969238 through 2130969245, at positions 0 to 7.
     */
    public static final int[] attrIdsLowerC2 = new int[]{2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245};
    public static final int[] attrIdsLowerD2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969233, 2130969247, 2130969248, 2130969249, 2130970172};
    public static final int[] attrIdsLowerE2 = new int[]{16843017, 16843264, 2130969252};
    /**
     * Three entries. 16842961 is at position 2 here, but at position 1 in attrIdsLowerJ2 because
     * that array lacks 16842960.
     */
    public static final int[] attrIdsLowerI2 = new int[]{16842755, 16842960, 16842961};
    /**
     * Two entries, the first and last ids of attrIdsLowerI2, so positions 0 and 1 only.
     */
    public static final int[] attrIdsLowerJ2 = new int[]{16842755, 16842961};
    public static final int[] attrIdsLowerK2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] attrIdsLowerL2 = new int[]{16843173, 16844052};
    public static final int[] attrIdsLowerM2 = new int[]{2130968673, 2130968765, 2130968796, 2130969007, 2130969034, 2130969309, 2130969310, 2130969312, 2130969313, 2130969685, 2130969786, 2130969787, 2130969788, 2130970190};
    public static final int[] attrIdsLowerN2 = new int[]{2130969510, 2130969511, 2130969512, 2130969687, 2130969690, 2130969691, 2130969693, 2130969695};
    public static final int[] attrIdsLowerO2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969038, 2130969253, 2130969635, 2130969637, 2130970163, 2130970165, 2130970167};
    /**
     * Twenty-one entries, positions 0 to 20. The first sixteen match attrIdsLowerR2, then this
     * array continues at 2130970192. In attrIdsLowerR2 that same id is at position 17, one later
     * than the 16 it has here, because 2130970191 comes first there.
     */
    public static final int[] attrIdsLowerP2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969038, 2130969253, 2130969635, 2130969637, 2130970165, 2130970167, 2130970192, 2130970193, 2130970194, 2130970195, 2130970196};
    public static final int[] attrIdsLowerQ2 = new int[]{2130969038, 2130969110, 2130969253, 2130969366, 2130969637, 2130969704, 2130969706, 2130969707, 2130969708, 2130969709, 2130969893, 2130970165};
    /**
     * Twenty-one entries, positions 0 to 20, ending in 2130970191 to 2130970195 at positions 16 to
     * 20. It holds 2130970191 where attrIdsLowerP2 does not, and lacks 2130970196, which
     * attrIdsLowerP2 ends with.
     */
    public static final int[] attrIdsLowerR2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969038, 2130969253, 2130969635, 2130969637, 2130970165, 2130970167, 2130970191, 2130970192, 2130970193, 2130970194, 2130970195};
    public static final int[] attrIdsLowerS2 = new int[]{2130969253, 2130969637, 2130969638, 2130969639, 2130969660, 2130969662, 2130969663, 2130970169, 2130970170, 2130970171, 2130970185, 2130970186, 2130970187};
    public static final int[] attrIdsLowerT2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968750, 2130968751, 2130968752, 2130968841, 2130968987, 2130968988, 2130969269, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969434, 2130969435, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969448, 2130969459, 2130969564, 2130969571, 2130969584, 2130969588};
    /**
     * Nine entries, positions 0 to 8.
     */
    public static final int[] attrIdsLowerU2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969084, 2130969094, 2130969578, 2130969877};
    public static final int[] attrIdsLowerV2 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] attrIdsLowerW2 = new int[]{2130969315, 2130969319, 2130970159};
    public static final int[] attrIdsLowerX2 = new int[]{16843436, 16843437};
    public static final int[] attrIdsLowerY2 = new int[]{2130968708, 2130968709, 2130968710, 2130968711, 2130968715};
    public static final int[] attrIdsLowerZ2 = new int[]{2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518};
    public static final int[] attrIdsA2 = new int[]{16843296, 16843916, 2130969123, 2130969886, 2130969887, 2130969888, 2130969889};
    /**
     * Twenty-two entries, positions 0 to 21, with 2130969131 at position 10.
     */
    public static final int[] attrIdsI2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968715, 2130968716, 2130969017, 2130969131, 2130969294, 2130969296, 2130969298, 2130969299, 2130969301, 2130969302, 2130969784, 2130969836, 2130969844, 2130969940, 2130969941, 2130970136};
    public static final int[] attrIdsLowerD3 = new int[]{16842766, 2130968846, 2130969805, 2130969892};
    public static final int[] attrIdsLowerI3 = new int[]{16843277, 2130968715, 2130969063, 2130969064, 2130969065, 2130969066, 2130969651, 2130969765, 2130970219, 2130970220, 2130970221};
    public static final int[] attrIdsLowerS3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969335, 2130969348, 2130969349, 2130969356, 2130969357, 2130969362};
    public static final int[] attrIdsD3 = new int[]{16843237, 2130968817, 2130968848, 2130968850, 2130968851, 2130968852, 2130968853, 2130969784, 2130969836, 2130969844, 2130969930, 2130969940, 2130969941};
    public static final int[] attrIdsO3 = new int[]{16843015, 2130968802, 2130968804, 2130968806, 2130968807, 2130968812, 2130968840, 2130968855, 2130969152, 2130969159, 2130970179};
    public static final int[] attrIdsZ3 = new int[]{2130969931, 2130969932};
    public static final int[] attrIdsLowerA4 = new int[]{2130969085, 2130969091, 2130969092, 2130969095, 2130969375};
    public static final int[] attrIdsLowerB4 = new int[]{2130968812, 2130970179};
    public static final int[] attrIdsLowerE4 = new int[]{2130969836, 2130969844};
    public static final int[] attrIdsLowerH4 = new int[]{2130970096, 2130970097, 2130970098, 2130970099, 2130970154, 2130970155, 2130970156};
    public static final int[] attrIdsLowerI4 = new int[]{16843958, 16844159, 2130969467};
    /**
     * Same length and tail as attrIdsLowerI4 but a different id at position 0, so constants 1 and
     * 2 give the same ids in both arrays while 0 does not.
     */
    public static final int[] attrIdsLowerM4 = new int[]{16842804, 16844159, 2130969467};
    public static final int[] attrIdsLowerQ4 = new int[]{2130968715, 2130968894, 2130969367};
    public static final int[] attrIdsLowerR4 = new int[]{2130969488, 2130969490, 2130969645, 2130969968, 2130970122};
    public static final int[] attrIdsLowerX4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Twenty-three entries, positions 0 to 22.
     */
    public static final int[] attrIdsLowerY4 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968594, 2130968614, 2130968616, 2130968672, 2130968991, 2130969301, 2130969302, 2130969658, 2130969871, 2130970144};
    public static final int[] attrIdsLowerZ4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969733, 2130969961};
    /**
     * Six consecutive ids, 2130969589 through 2130969594, at positions 0 to 5.
     */
    public static final int[] attrIdsA4 = new int[]{2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594};
    public static final int[] attrIdsB4 = new int[]{2130968675, 2130968678, 2130969110, 2130969634, 2130969636, 2130969704, 2130969758, 2130969759, 2130969760, 2130970165};
    public static final int[] attrIdsC4 = new int[]{2130969661, 2130969664};
    public static final int[] attrIdsD4 = new int[]{2130968682, 2130969035, 2130969378, 2130969595, 2130969635, 2130969880};
    public static final int[] attrIdsE4 = new int[]{2130969067, 2130969379};
    public static final int[] attrIdsF4 = new int[]{2130970012, 2130970013, 2130970014};
    public static final int[] attrIdsG4 = new int[]{16843093, 16843097, 16843173, 2130969509, 2130969836};
    public static final int[] attrIdsM4 = new int[]{2130968617, 2130968715, 2130969131, 2130969333, 2130969334, 2130969339, 2130969340, 2130969345, 2130969346, 2130969347, 2130969359, 2130969360, 2130969361, 2130969362, 2130969372, 2130969579};
    public static final int[] attrIdsLowerD5 = new int[]{2130969272, 2130969343, 2130969581, 2130969687, 2130969693, 2130969695, 2130969836, 2130969844};
    public static final int[] attrIdsLowerE5 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968780, 2130969091, 2130969092, 2130969121, 2130969131, 2130969272, 2130969334, 2130969336, 2130969338, 2130969339, 2130969340, 2130969342, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969358, 2130969360, 2130969362, 2130969363, 2130969579, 2130969836, 2130969844, 2130969962, 2130969963, 2130969964, 2130969965, 2130970145};
    public static final int[] attrIdsLowerF5 = new int[]{2130968891, 2130970010};
    public static final int[] attrIdsLowerG5 = new int[]{2130968695, 2130969106, 2130969107, 2130969108, 2130969466, 2130969560, 2130969570, 2130969640, 2130969649, 2130969666, 2130969785, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130970146, 2130970147, 2130970148};
    public static final int[] attrIdsLowerH5 = new int[]{16843126, 16843465, 2130969684};
    public static final int[] attrIdsLowerI5 = new int[]{2130969927};
    public static final int[] attrIdsLowerJ5 = new int[]{16842972, 16843551, 2130969421, 2130969635, 2130970188};
    public static final int[] attrIdsLowerK5 = new int[]{2130969541};
    public static final int[] attrIdsLowerM5 = new int[]{2130969586, 2130970180};
    public static final int[] attrIdsLowerN5 = new int[]{2130969686, 2130969694};
    public static final int[] attrIdsLowerO5 = new int[]{16842948, 16842987, 16842993, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969380, 2130969783, 2130969898, 2130969913};
    public static final int[] attrIdsLowerQ5 = new int[]{2130969327};
    public static final int[] attrIdsLowerR5 = new int[]{2130968760};
    public static final int[] attrIdsLowerT5 = new int[]{16842804, 16843087, 16843088, 2130968715, 2130969069, 2130969072, 2130969131, 2130969251, 2130969282, 2130969645, 2130969940, 2130969941, 2130970120};
    public static final int[] attrIdsLowerU5 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968676, 2130968677, 2130968697, 2130968705, 2130968715, 2130968896, 2130968981, 2130969071, 2130969256, 2130969272, 2130969282, 2130969303, 2130969377, 2130969761, 2130969762, 2130969794, 2130969795, 2130969796, 2130969966, 2130969975, 2130970178, 2130970189};
    public static final int[] attrIdsLowerV5 = new int[]{2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026};
    public static final int[] attrIdsG5 = new int[]{2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969836, 2130969844, 2130969940, 2130969941};
    public static final int[] attrIdsH5 = new int[]{16843039, 16843040, 16843840, 2130968715, 2130968755, 2130969010, 2130969836, 2130969844};
    public static final int[] attrIdsN5 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969270, 2130969271, 2130969370, 2130969371, 2130969587, 2130970093, 2130970094, 2130970095, 2130970100, 2130970101, 2130970102, 2130970106, 2130970107, 2130970108, 2130970109, 2130970110, 2130970114, 2130970115, 2130970116, 2130970150, 2130970151, 2130970152, 2130970157, 2130970158, 2130970159};
    public static final int[] attrIdsO5 = new int[]{2130969895, 2130969896, 2130969897};
    public static final int[] attrIdsP5 = new int[]{16843039, 2130968615, 2130968679, 2130968712, 2130968715, 2130968716, 2130969131, 2130969561, 2130969836, 2130969844};
    public static final int[] attrIdsLowerA6 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969728};
    public static final int[] attrIdsLowerB6 = new int[]{16842960, 2130968989};
    /**
     * Same contents, in the same order, as attrIdsLowerH, held in a separate array object.
     */
    public static final int[] attrIdsLowerC6 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * One entry, 16843161, the same id found at position 1 of attrIdsLowerI and position 0 of
     * attrIdsLowerJ.
     */
    public static final int[] attrIdsLowerD6 = new int[]{16843161};
    public static final int[] attrIdsLowerE6 = new int[]{2130969073};
    public static final int[] attrIdsLowerF6 = new int[]{16843044, 16843045, 16843074, 2130969881, 2130969906, 2130969976, 2130969977, 2130969979, 2130970103, 2130970104, 2130970105, 2130970149, 2130970161, 2130970162};
    /**
     * One entry, 2130970179, which is also the last entry of attrIdsO3 at position 10 and of
     * attrIdsLowerB4 at position 1.
     */
    public static final int[] attrIdsLowerG6 = new int[]{2130970179};
    public static final int[] attrIdsLowerH6 = new int[]{16842754, 16842994, 16843087};
    /**
     * Twenty-seven entries, positions 0 to 26. The first twenty-one are consecutive, 2130969980
     * through 2130970000, so within that stretch position equals id minus 2130969980.
     */
    public static final int[] attrIdsLowerI6 = new int[]{2130969980, 2130969981, 2130969982, 2130969983, 2130969984, 2130969985, 2130969986, 2130969987, 2130969988, 2130969989, 2130969990, 2130969991, 2130969992, 2130969993, 2130969994, 2130969995, 2130969996, 2130969997, 2130969998, 2130969999, 2130970000, 2130970002, 2130970004, 2130970005, 2130970007, 2130970008, 2130970009};
    /**
     * Sixteen entries, positions 0 to 15.
     */
    public static final int[] attrIdsK6 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969236, 2130969248, 2130970015, 2130970075};
    public static final int[] attrIdsY6 = new int[]{2130970070};
    public static final int[] attrIdsLowerA7 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969036, 2130969037, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969160, 2130969161, 2130969165, 2130969274, 2130969275, 2130969276, 2130969277, 2130969285, 2130969286, 2130969287, 2130969288, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969717, 2130969718, 2130969719, 2130969730, 2130969731, 2130969732, 2130969836, 2130969844, 2130969919, 2130969920, 2130969921, 2130969922, 2130969923, 2130969924, 2130969925, 2130969972, 2130969973, 2130969974};
    public static final int[] attrIdsLowerV8 = new int[]{16842804, 2130969148, 2130969149};
    public static final int[] attrIdsLowerZ8 = new int[]{16842927, 16843072, 2130968803, 2130968904, 2130968905, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130969487, 2130969489, 2130969562, 2130969579, 2130969643, 2130969644, 2130969728, 2130969967, 2130969969, 2130969970, 2130970121, 2130970125, 2130970126, 2130970127, 2130970128, 2130970129, 2130970130, 2130970132, 2130970133};
    public static final int[] attrIdsA8 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968715, 2130969878};
    public static final int[] attrIdsB8 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970163};
    public static final int[] attrIdsC8 = new int[]{16842960, 2130968703, 2130968985, 2130968986, 2130969126, 2130969379, 2130969632, 2130969704, 2130969914, 2130970164, 2130970166};
    public static final int[] attrIdsD8 = new int[]{2130968989, 2130969775, 2130969776, 2130969777, 2130969778};
    public static final int[] attrIdsE8 = new int[]{16842752, 16842970, 2130969689, 2130969692, 2130970091};
    public static final int[] attrIdsF8 = new int[]{16842964, 2130968715, 2130968716};
    public static final int[] attrIdsG8 = new int[]{16842948};
    /**
     * Three entries, positions 0 to 2. Like every array here, its field is final while its entries
     * are not, so the field always refers to this same array object.
     */
    public static final int[] attrIdsH8 = new int[]{16842960, 16842994, 16842995};
    /** The material checkbox's attributes (app.material.MaterialCheckBox), from the app's R. */
    public static final int[] MaterialCheckBox = com.alretra.lockscreen.R.styleable.MaterialCheckBox;
    /**
     * Follows R's styleable naming of array name, underscore, attribute name, so this is a
     * position within MaterialCheckBox. It takes its value from R rather than a literal, so it
     * matches the order R gives that array at build time.
     */
    public static final int MaterialCheckBox_buttonTint = com.alretra.lockscreen.R.styleable.MaterialCheckBox_buttonTint;
    /**
     * Same pattern as the line above. Read it only against MaterialCheckBox, not against any of
     * the attrIds arrays, where the same number can land on an unrelated id.
     */
    public static final int MaterialCheckBox_useMaterialThemeColors = com.alretra.lockscreen.R.styleable.MaterialCheckBox_useMaterialThemeColors;
}
