package unnamed;

import java.util.Vector;

public final class CardMeldRules {
    private static int scoreA;
    private static int scoreB;

    /**
     * Decides from positions inside cards. Returns false when other is null. A run shorter than 6,
     * or a group passing isSameSuit, returns true as soon as it holds value and shares any card
     * with other. For runs of 6 or more, the labeled block below sets result: any nonzero result
     * returns true and 0 falls through to false.
     */
    private static boolean canBeatHand(int[] cards, int[] other, int value)
    {
        if (other == null)
            return false;
        int common = firstCommon(cards, other);
        int pos = indexOf(cards, value);
        if (isRun(cards))
        {
            if (cards.length < 6)
            {
                if (common != -1 && pos != -1)
                {
                    System.out.println("sanh < 6");
                    return true;
                }
            }
            else
            {
                int result;
                // Every break out of this block sets result first. A path that reaches the end of
                // the block without breaking gets the default 0 at the bottom.
                decide:
                {
                    if (isRun(cards))
                    {
                        int pos4 = indexOf(cards, value);
                        // Lengths 6 and 9 are tested three cards at a time. cardsArray[i] takes
                        // positions 3i to 3i+2 from the front, and cardsArray2[i] takes the same
                        // count from the back in reverse order. For 9 cards the windows are 0-2
                        // and 3-5 from the front, then 8-6 and 5-3 from the back, so positions 3-5
                        // are checked twice. For 6 cards both sides cover the same two triples.
                        if (cards.length == 6 || cards.length == 9)
                        {
                            System.out.println("length ne ban " + cards.length);
                            int[][] cardsArray = new int[2][3];
                            int[][] cardsArray2 = new int[2][3];
                            int pos2 = -1;
                            int pos3 = -1;
                            for (int i = 0; i < 2; i++)
                            {
                                cardsArray[i][0] = cards[0 + i * 3];
                                cardsArray[i][1] = cards[1 + i * 3];
                                cardsArray[i][2] = cards[2 + i * 3];
                                cardsArray2[i][0] = cards[cards.length - 1 - i * 3];
                                cardsArray2[i][1] = cards[cards.length - 2 - i * 3];
                                cardsArray2[i][2] = cards[cards.length - 3 - i * 3];
                                if (other.length == 2)
                                {
                                    pos2 = indexOf(cardsArray[i], other[0]);
                                    pos3 = indexOf(cardsArray[i], other[1]);
                                }
                                int num8 = indexOf(cardsArray[i], value);
                                int pos5 = firstCommon(cardsArray[i], other);
                                // Result 1 when one window holds value plus any card of other, or
                                // holds both cards of a two-card other.
                                if ((num8 != -1 && pos5 != -1) || (pos2 != -1 && pos3 != -1))
                                {
                                    System.out.println("sai roi");
                                    result = 1;
                                    break decide;
                                }
                                pos2 = -1;
                                pos3 = -1;
                                if (other.length == 2)
                                {
                                    pos2 = indexOf(cardsArray2[i], other[0]);
                                    pos3 = indexOf(cardsArray2[i], other[1]);
                                }
                                int pos6 = indexOf(cardsArray2[i], value);
                                int num10 = firstCommon(cardsArray2[i], other);
                                if ((pos6 != -1 && num10 != -1) || (pos2 != -1 && pos3 != -1))
                                {
                                    System.out.println("sai roi");
                                    result = 1;
                                    break decide;
                                }
                            }
                        }
                        else if (other.length == 2)
                        {
                            // Ten or more cards against a two-card other. index, num12 and pos4
                            // are the positions in cards of other[0], other[1] and value. Each
                            // branch fixes where one card of other sits. It sets 0 only for the
                            // listed placements of the second card and value around the cuts after
                            // positions 2, 3, 5 and 6; anything else gives 1. A position of -1
                            // means the card is absent, and it passes every "<= 2" test. The
                            // guards on index and num12 together cover every position, so this
                            // chain always breaks with a result.
                            if (cards.length > 9)
                            {
                                System.out.println("lon hon 9");
                                int index = indexOf(cards, other[0]);
                                int num12 = indexOf(cards, other[1]);
                                if (index <= 2)
                                {
                                    if (num12 <= 5 && pos4 > 5)
                                        result = 0;
                                    else if (num12 == 6 && (pos4 > 6 || (pos4 < 6 && pos4 > 2)))
                                        result = 0;
                                    else if (num12 > 6 && pos4 <= 6 && pos4 > 2)
                                        result = 0;
                                    else
                                        result = 1;
                                    break decide;
                                }
                                if (num12 <= 2)
                                {
                                    if (index <= 5 && pos4 > 5)
                                        result = 0;
                                    else if (index == 6 && (pos4 > 6 || (pos4 < 6 && pos4 > 2)))
                                        result = 0;
                                    else if (index > 6 && pos4 <= 6 && pos4 > 2)
                                        result = 0;
                                    else
                                        result = 1;
                                    break decide;
                                }
                                if (index == 3)
                                {
                                    if (num12 <= 2 && pos4 > 5)
                                        result = 0;
                                    else if (num12 == 6 && (pos4 <= 2 || pos4 > 6))
                                        result = 0;
                                    else if (num12 > 6 && (pos4 <= 2 || (pos4 > 3 && pos4 <= 6)))
                                        result = 0;
                                    else
                                        result = 1;
                                    break decide;
                                }
                                if (num12 == 3)
                                {
                                    if (index <= 2 && pos4 > 5)
                                        result = 0;
                                    else if (index == 6 && (pos4 <= 2 || pos4 > 6))
                                        result = 0;
                                    else if (index > 6 && (pos4 <= 2 || (pos4 > 3 && pos4 <= 6)))
                                        result = 0;
                                    else
                                        result = 1;
                                    break decide;
                                }
                                if (index > 2 && index <= 5)
                                {
                                    if (num12 > 5 && pos4 <= 2)
                                        result = 0;
                                    else if (num12 <= 2 && pos4 > 5)
                                        result = 0;
                                    else if (num12 == 6 && (pos4 <= 2 || pos4 > 6))
                                        result = 0;
                                    else
                                        result = 1;
                                    break decide;
                                }
                                if (num12 > 2 && num12 <= 5)
                                {
                                    if (index > 5 && pos4 <= 2)
                                        result = 0;
                                    else if (index <= 2 && pos4 > 5)
                                        result = 0;
                                    else if (index == 6 && (pos4 <= 2 || pos4 > 6))
                                        result = 0;
                                    else if (index > 6 && pos4 <= 6 && pos4 > 5)
                                        result = 0;
                                    else
                                        result = 1;
                                    break decide;
                                }
                                if (index == 6)
                                {
                                    if (num12 < 4 && pos4 > 6)
                                        result = 0;
                                    else if (num12 > 6 && pos4 < 4)
                                        result = 0;
                                    else
                                        result = 1;
                                    break decide;
                                }
                                if (num12 == 6)
                                {
                                    if (index < 4 && pos4 > 6)
                                        result = 0;
                                    else if (index > 6 && pos4 < 4)
                                        result = 0;
                                    else
                                        result = 1;
                                    break decide;
                                }
                                if (index > 6)
                                {
                                    if (num12 <= 2 && pos4 > 2 && pos4 <= 6)
                                        result = 0;
                                    else if (num12 == 3 && (pos4 <= 2 || (pos4 > 3 && pos4 <= 6)))
                                        result = 0;
                                    else if (num12 > 3 && pos4 <= 3)
                                        result = 0;
                                    else
                                        result = 1;
                                    break decide;
                                }
                                if (num12 > 6)
                                {
                                    if (index <= 2 && pos4 > 2 && pos4 <= 6)
                                        result = 0;
                                    else if (index == 3 && (pos4 <= 2 || (pos4 > 3 && pos4 <= 6)))
                                        result = 0;
                                    else if (index > 3 && pos4 <= 3)
                                        result = 0;
                                    else
                                        result = 1;
                                    break decide;
                                }
                            }
                            else if (cards.length < 9)
                            {
                                System.out.println("nho hon 9");
                                result = 1;
                                break decide;
                            }
                        }
                        else
                        {
                            // Reached when other does not hold exactly two cards. It reads
                            // other[0], so other needs at least one element here.
                            int num13 = indexOf(cards, other[0]);
                            if (cards.length >= 6)
                            {
                                if (cards.length == 6)
                                {
                                    if ((pos4 != -1 && num13 != -1) && ((pos4 > 2 && num13 <= 2) || (pos4 <= 2 && num13 > 2)))
                                    {
                                        System.out.println("cho phep an 1");
                                        result = 0;
                                        break decide;
                                    }
                                }
                                else if (cards.length > 6 && cards.length < 9)
                                {
                                    // Seven or eight cards against one card: 0 when value and
                                    // other[0] sit on opposite sides of a cut after position 2, 3
                                    // or 4, otherwise 1. Example: with 7 cards, value at 1 and
                                    // other[0] at 5, the cut after 2 separates them, so the result
                                    // is 0.
                                    if (other.length == 1)
                                    {
                                        if ((pos4 != -1 && num13 != -1) && ((pos4 > 2 && num13 <= 2)
                                            || (pos4 <= 2 && num13 > 2) || (pos4 > 3 && num13 <= 3)
                                            || (pos4 <= 3 && num13 > 3) || (pos4 > 4 && num13 <= 4)
                                            || (pos4 <= 4 && num13 > 4)))
                                        {
                                            System.out.println("cho phep an 2");
                                            result = 0;
                                            break decide;
                                        }
                                        result = 1;
                                        break decide;
                                    }
                                }
                                else if (cards.length >= 9 && other.length == 1)
                                {
                                    if ((pos4 != -1 && num13 != -1) && ((pos4 > 7 && num13 <= 7)
                                        || (pos4 <= 7 && num13 > 7) || (pos4 > 6 && num13 <= 6)
                                        || (pos4 <= 6 && num13 > 6) || (pos4 > 5 && num13 <= 5)
                                        || (pos4 <= 5 && num13 > 5) || (pos4 > 2 && num13 <= 2)
                                        || (pos4 <= 2 && num13 > 2) || (pos4 > 3 && num13 <= 3)
                                        || (pos4 <= 3 && num13 > 3) || (pos4 > 4 && num13 <= 4)
                                        || (pos4 <= 4 && num13 > 4)))
                                    {
                                        System.out.println("cho phep an 3");
                                        result = 0;
                                        break decide;
                                    }
                                    result = 1;
                                    break decide;
                                }
                            }
                        }
                    }
                    System.out.println("false roi");
                    result = 0;
                }
                // Together these two checks cover every length from 6 up, so any nonzero result
                // returns true.
                if ((cards.length == 6 || cards.length >= 9) && result != 0)
                {
                    System.out.println("khong the an bai1");
                    return true;
                }

                if ((cards.length > 6 && cards.length < 9) && result != 0)
                {
                    System.out.println("khong the an bai2");
                    return true;
                }
            }
        }
        else if (isSameSuit(cards) && (common != -1 && pos != -1))
        {
            System.out.println("trip");
            return true;
        }
        return false;
    }

    /**
     * True when every neighbouring pair of raw card numbers differs by exactly 1, in either
     * direction; equal neighbours fail. Empty or one-card arrays return true. Example: {14, 15,
     * 16} and {16, 15, 14} pass, while {14, 16} fails.
     */
    private static boolean isRun(int[] cards)
    {
        int length = cards.length;
        for (int j = 0; j < length - 1; j++)
        {
            int num1 = absolute(cards[j] - cards[j + 1]);
            if (num1 > 1 || num1 == 0)
                return false;
        }
        return true;
    }

    /**
     * Compares the num % 13 part from splitCard across all cards, and returns false for fewer than
     * three cards. Example: 1, 14 and 27 all give 1, so the result is true.
     */
    private static boolean isSameSuit(int[] cards)
    {
        int cardLen = 0;
        if ((cardLen = cards.length) < 3)
            return false;

        for (int i = 0; i < cardLen - 1; i++)
        {
            int[] cdA, cdB;
            cdA = splitCard(cards[i]);
            cdB = splitCard(cards[i + 1]);

            if (cdA[1] != cdB[1])
                return false;

        }
        return true;
    }

    /**
     * When either argument is null, the other array itself is returned. Otherwise the result lists
     * the values of cards1 first, then the values of cards2 not already seen, each once.
     */
    public static int[] unionOf(int[] cards1, int[] cards2)
    {
        // if cards2 is null return cards1
        if (cards2 == null)
            return cards1;
        // if cards1 is null return cards2
        if (cards1 == null)
            return cards2;

        // get union of 2 group
        if (cards2 != null && cards1 != null)
        {
            // Values are held as decimal strings, so contains compares text. String.valueOf gives
            // one spelling per int, so equal numbers always match.
            Vector mg = new Vector();
            for (int i = 0; i < cards1.length; i++)
            {
                if (!mg.contains(String.valueOf(cards1[i])))
                    mg.addElement(String.valueOf(cards1[i]));
            }
            for (int i = 0; i < cards2.length; i++)
            {
                if (!mg.contains(String.valueOf(cards2[i])))
                    mg.addElement(String.valueOf(cards2[i]));
            }
            return toIntArray(mg);
        }
        return null;
    }

    /**
     * A null cards yields one row holding newCards unchanged. Otherwise every existing row and
     * newCards pass through dedupSorted, and newCards becomes the last row. So
     * AddToArrays(AddToArrays(null, x), y) gives {x, y} with both rows deduplicated.
     */
    private static int[][] AddToArrays(int[][] cards, int[] newCards)
    {
        if (cards == null)
        {
            int[][] crs = new int[1][];
            crs[0] = newCards;
            return crs;
        }
        int count = cards.length;
        int[][] tmpCards = new int[count + 1][];
        for (int i = 0; i < cards.length; i++)
        {
            int[] cs = dedupSorted(cards[i]);
            tmpCards[i] = cs;
        }
        newCards = dedupSorted(newCards);
        tmpCards[cards.length] = newCards;
        return tmpCards;
    }


    /**
     * Every element must be a String holding a decimal int; anything else throws
     * ClassCastException or NumberFormatException.
     */
    public static int[] toIntArray(Vector vector)
    {
        int[] result = new int[vector.size()];
        for (int j = 0; j < vector.size(); j++)
        {
            result[j] = Integer.parseInt((String) vector.elementAt(j));
        }
        return result;
    }


    /**
     * Appends card and removes repeats without sorting, so a card already present leaves the
     * length unchanged. Null cards gives a one-card array.
     */
    public static int[] withCard(int[] cards, int card)
    {
        int[] tmpCards;
        Vector mg = new Vector();
        if (cards == null)
        {
            tmpCards = new int[1];
            tmpCards[0] = card;
        }
        else
        {
            for (int j = 0; j < cards.length; j++)
            {
                mg.addElement(String.valueOf(cards[j]));
            }
            mg.addElement(String.valueOf(card));
            tmpCards = CardMeldRules.toIntArray(mg);
        }
        if (tmpCards != null)
            tmpCards = dedupSorted(tmpCards);
        return tmpCards;
    }

    /**
     * Builds a new array with AnotherCard placed before the first element greater than it,
     * dropping repeats of sortedCards along the way. The result is ascending only when sortedCards
     * is ascending. A null input gives a one-card array.
     */
    private static int[] insertSorted(int[] sortedCards, int AnotherCard)
    {
        int[] tmpCards;
        if (sortedCards != null)
        {
            Vector mg = new Vector();
            boolean inserted = false;
            for (int j = 0; j < sortedCards.length; j++)
            {
                if (!mg.contains(String.valueOf(sortedCards[j])))
                {
                    if (sortedCards[j] > AnotherCard && !inserted)
                    {
                        mg.addElement(String.valueOf(AnotherCard));
                        inserted = true;
                    }
                    mg.addElement(String.valueOf(sortedCards[j]));
                }
            }
            if (!inserted)
                mg.addElement(String.valueOf(AnotherCard));
            tmpCards = CardMeldRules.toIntArray(mg);
        }
        else
        {
            tmpCards = new int[1];
            tmpCards[0] = AnotherCard;
        }
        // Needed when AnotherCard is already present. The loop skips only repeats of sortedCards
        // values, so inserting 5 into {2, 5, 9} first yields {2, 5, 5, 9}, and this pass reduces
        // it to {2, 5, 9}.
        if (tmpCards != null)
            tmpCards = dedupSorted(tmpCards);
        return tmpCards;
    }

    /**
     * Places AnotherCard before the first card whose num % 13 is greater than its own, so cards
     * with an equal num % 13 stay ahead of it. Repeats are kept. Example: {1, 15} plus 27 gives
     * {1, 27, 15}, since 27 % 13 = 1 and 15 % 13 = 2.
     */
    public static int[] insertByRank(int[] cards, int AnotherCard)
    {
        int[] linhTinh;
        linhTinh = splitCard(AnotherCard);
        int[] result = null;
        int anVT;
        int[] suitdj;
        if (cards != null)
        {

            int times = 0;
            anVT = cards.length + 1;
            result = new int[anVT];

            for (int il = 0; il < anVT - 1; il++)
            {
                suitdj = splitCard(cards[il]);
                if (suitdj[1] > linhTinh[1])
                {
                    result[il] = AnotherCard;
                    for (int cc = il + 1; cc < anVT; cc++)
                    {
                        result[cc] = cards[cc - 1];
                    }
                    times++;
                    break;
                }
                else // neu gia tri khong lon hon
                {
                    result[il] = cards[il];
                }
            }
            if (times == 0)
                result[cards.length] = AnotherCard;

        }
        else
        {
            result = new int[1];
            result[0] = AnotherCard;

        }
        return result;
    }

    /**
     * Position of the first match, or -1 when the card is absent or cards is null.
     */
    private static int indexOf(int[] cards, int anotherCard)
    {
        if (cards != null)
        {
            for (int j = 0; j < cards.length; j++)
            {
                if (anotherCard == cards[j])
                    return j;
            }
        }
        return -1;
    }

    /**
     * Returns the shared value itself, not a position, searching in cards1 order. Returns -1 when
     * nothing is shared or cards2 is null.
     */
    private static int firstCommon(int[] cards1, int[] cards2)
    {
        if (cards2 != null)
        {
            for (int i = 0; i < cards1.length; i++)
                for (int j = 0; j < cards2.length; j++)
                    if (cards2[j] == cards1[i])
                        return cards2[j];
        }
        return -1;
    }

    /**
     * True when either findTriples or findStraights gives a non-null result.
     */
    private static boolean isMeld(int[] cardsInHand)
    {
        if (findTriples(cardsInHand) == null && findStraights(cardsInHand) == null)
        {
            return false;
        }
        return true;
    }

    /**
     * Returns the cards other than value, rebuilt through insertSorted, so the result is ascending
     * with no repeats whatever the input order. Example: {9, 3, 9, 5} without 5 gives {3, 9}.
     * Returns null when cards is null, empty, or holds only value.
     */
    private static int[] removeValue(int[] cards, int value)
    {
        int[] desCards = null;
        if (cards != null)
        {
            for (int j = 0; j < cards.length; j++)
            {
                if (cards[j] != value)
                {
                    desCards = insertSorted(desCards, cards[j]);
                }
            }
        }
        return desCards;
    }

    /**
     * Returns the groups whose summed pointTotal is larger, and groupsA when the totals are equal.
     */
    private static int[][] lowerScoreGroups(int[][] groupsA, int[][] groupsB)
    {
        int pointA = 0;
        int pointB = 0;
        for (int i = 0; i < groupsA.length; i++)
        {
            pointA += pointTotal(groupsA[i]);
        }
        for (int i = 0; i < groupsB.length; i++)
        {
            pointB += pointTotal(groupsB[i]);
        }
        return pointA >= pointB ? groupsA : groupsB;
    }

    /**
     * Chooses which group or groups to keep when cardsA and cardsB compete. Returns null when
     * neither side has at least three cards forming a meld. Returns a single row when only one
     * side does, and otherwise one or two rows as decided below.
     */
    private static int[][] chooseMeldSplit(int[] cardsA, int[] cardsB, int cardID, int[] sameSuitCards, int last2Card, int last2CardID)
    {
        int[][] certainGroups = null;
        int lenA = cardsA.length;
        int lenB = cardsB.length;
        int midVal = indexOf(sameSuitCards, cardID);
        if ((lenA < 3 && lenB < 3) || (!isMeld(cardsA) && !isMeld(cardsB)))
            return null;

        if (lenA < 3 || !isMeld(cardsA))
            return AddToArrays(null, cardsB);

        if (lenB < 3 || !isMeld(cardsB))
            return AddToArrays(null, cardsA);

        // ca hai phom
        int pointA = pointTotal(cardsA);
        int pointB = pointTotal(cardsB);
        boolean sameSuitA;
        boolean sameSuitB;
        sameSuitA = canEatWithCards(cardsA, sameSuitCards);
        sameSuitB = canEatWithCards(cardsB, sameSuitCards);
        int midValA = indexOf(cardsA, last2CardID);
        int midValB = indexOf(cardsB, last2CardID);

        if (lenA == lenB)
        {
            System.out.println("hai phom bang nhau");
            // Two three-card groups: canEatWithCards against sameSuitCards decides first, then
            // pointTotal and last2CardID.
            if (lenA == 3)
            {
                if (sameSuitCards != null)
                {
                    if (sameSuitA && sameSuitB)
                    { // trip an duoc ca 2 day
                        if (pointA > pointB)
                            return AddToArrays(null, cardsA);
                        else
                            return AddToArrays(null, cardsB);
                    }
                    if (canEatWithCards(cardsA, sameSuitCards)) // trung 2 bo bai
                    {
                        System.out.println("return here bang nhau " + cardsA[2] + " " + sameSuitCards[0] + " " + sameSuitCards[1]);
                        return AddToArrays(null, cardsA);
                    }
                    if (canEatWithCards(cardsB, sameSuitCards))  // trung 2 bo bai
                    {
                        System.out.println("return here1 bang nhau");
                        return AddToArrays(null, cardsB);
                    }

                }
                // When only one group holds last2CardID, that group is chosen. When both or
                // neither hold it and last2Card is 0, the higher pointTotal wins, with ties to
                // cardsA. When last2Card is not 0, both-hold goes to cardsA, and neither-hold goes
                // to the higher pointTotal with ties to cardsB. A last2CardID of -1 counts as
                // neither.
                if (last2Card == 0)
                {
                    if (pointA >= pointB)
                    {
                        if (last2CardID != -1)
                        {
                            if (midValA != -1)
                                certainGroups = AddToArrays(null, cardsA);
                            else if (midValB != -1)
                                certainGroups = AddToArrays(null, cardsB);
                            else
                                certainGroups = AddToArrays(null, cardsA);
                        }
                        else
                            certainGroups = AddToArrays(null, cardsA);
                    }
                    else /* pointA < pointB */
                    {
                        if (last2CardID != -1)
                        {
                            if (midValB != -1)
                                certainGroups = AddToArrays(null, cardsB);
                            else if (midValA != -1)
                                certainGroups = AddToArrays(null, cardsA);
                            else
                                certainGroups = AddToArrays(null, cardsB);
                        }
                        else
                            certainGroups = AddToArrays(null, cardsB);
                    }
                }
                else /* last2Card != 0 */
                {
                    if (pointA > pointB)
                    {
                        if (last2CardID != -1)
                        {

                            if (midValA != -1)
                                certainGroups = AddToArrays(null, cardsA);
                            else if (midValB != -1)
                                certainGroups = AddToArrays(null, cardsB);
                            else
                                certainGroups = AddToArrays(null, cardsA);
                        }
                        else
                            certainGroups = AddToArrays(null, cardsA);
                    }
                    else  // pointA <= pointB
                    {
                        if (last2CardID != -1)
                        {
                            if (midValA != -1)
                                certainGroups = AddToArrays(null, cardsA);
                            else if (midValB != -1)
                                certainGroups = AddToArrays(null, cardsB);
                            else
                                certainGroups = AddToArrays(null, cardsB);
                        }
                        else
                            certainGroups = AddToArrays(null, cardsB);
                    }
                }
            }
            else
            {
                // Both groups are longer than three and equal in length. sanhA comes from cardsB
                // without cardID, and tripA from cardsA without cardID. Each return pairs one
                // reduced group as the first row with the other full group as the second.
                int[][] sanhA = findStraights(removeValue(cardsB, cardID));
                int[][] tripA = findTriples(removeValue(cardsA, cardID));
                if (sameSuitCards != null)
                {
                    if (sameSuitB) // truong hop trung 2 bo
                    {
                        if (midVal != -1)
                        {
                            if (sanhA != null)
                            {
                                if (firstCommon(sanhA[0], sameSuitCards) != -1)
                                    return AddToArrays(AddToArrays(null, sanhA[0]), cardsA);
                                if (firstCommon(tripA[0], sameSuitCards) != -1)
                                    return AddToArrays(AddToArrays(null, tripA[0]), cardsB);
                                if (indexOf(sanhA[0], last2CardID) != -1)
                                    return AddToArrays(AddToArrays(null, sanhA[0]), cardsA);
                                if (indexOf(tripA[0], last2CardID) != -1)
                                    return AddToArrays(AddToArrays(null, tripA[0]), cardsB);
                                return AddToArrays(AddToArrays(null, sanhA[0]), cardsA);
                            }
                            return AddToArrays(AddToArrays(null, tripA[0]), cardsB);
                        }
                        return AddToArrays(AddToArrays(null, tripA[0]), cardsB);
                    }
                    return AddToArrays(AddToArrays(null, tripA[0]), cardsB);
                }
                return AddToArrays(AddToArrays(null, tripA[0]), cardsB);
            }

        }
        else  // truong hop khong bang nhau
        {
            if (lenA < lenB)
            {
                System.out.println("trip < sanh");
                if (lenA == 3)
                {
                    // cardsB without cardID, ascending and without repeats via removeValue. If it
                    // still passes isRun, it is kept alongside the full cardsA.
                    int[] bCards = removeValue(cardsB, cardID);
                    if (sameSuitB)
                    {
                        if (isRun(bCards)) // neu day van con la day thi khong tach
                            return AddToArrays(AddToArrays(null, bCards), cardsA);
                        else
                        {
                            certainGroups = AddToArrays(null, cardsB);
                            System.out.println("return sanh");
                        }
                    }
                    else if (sameSuitA)
                    {
                        certainGroups = AddToArrays(null, cardsA);  // an duoc luon tri roi thi khong tach
                        System.out.println("return trip");
                    }
                    else
                    {
                        if (!isRun(bCards))
                        {
                            int[][] st = findStraights(bCards);
                            if (st != null)
                            {
                                if (sameSuitB && !canEatWithCards(st[0], sameSuitCards))
                                {
                                    certainGroups = AddToArrays(null, cardsB);
                                }
                                else
                                    certainGroups = AddToArrays(AddToArrays(null, st[0]), cardsA);
                            }
                            else
                            {
                                // With no straight left in bCards, the full group with the larger
                                // pointTotal is kept, and ties go to cardsB.
                                certainGroups = AddToArrays(null, pointTotal(cardsA) > pointTotal(cardsB) ? cardsA : cardsB);
                                System.out.println("bug1 here >>>>>>>>>>>>");
                            }
                        }
                        else // neu con la day thi khong tach
                        {
                            System.out.println("DUNG ROI");
                            certainGroups = AddToArrays(AddToArrays(null, cardsA), bCards);
                        }
                    }
                }
                else  // th sanh dai hon trip
                {
                    // Both unequal-length branches end the same way: cardsB kept whole as the
                    // first row, and cardsA without cardID as the second.
                    certainGroups = AddToArrays(AddToArrays(null, cardsB), removeValue(cardsA, cardID));
                }
            }
            else if (lenA > lenB)
            {
                // th cardsA lon hon cardsB
                certainGroups = AddToArrays(AddToArrays(null, cardsB), removeValue(cardsA, cardID));
            }
        }
        return certainGroups;
    }

    /**
     * Adds (num % 13) + 1 per card, so each card is worth 1 to 13. Example: {0, 14, 28} scores 1 +
     * 2 + 3 = 6.
     */
    private static int pointTotal(int[] meld)
    {
        int point = 0;
        for (int i = 0; i < meld.length; i++)
        {
            int[] cardInfo = splitCard(meld[i]);
            point += cardInfo[1] + 1;
        }
        return point;
    }

    /**
     * The outer loop walks the longer array, so the result is the first shared value in that
     * array's order; with equal lengths, the order of cardsA wins. Returns -1 when nothing is
     * shared.
     */
    private static int firstSharedValue(int[] cardsA, int[] cardsB)
    {
        int lenA = cardsA.length;
        int lenB = cardsB.length;
        if (lenA >= lenB)
            for (int j = 0; j < lenA; j++)
            {
                for (int k = 0; k < lenB; k++)
                {
                    if (cardsA[j] == cardsB[k])
                    {
                        return cardsA[j];
                    }
                }
            }

        if (lenB >= lenA)
        {
            for (int a = 0; a < lenB; a++)
            {
                for (int b = 0; b < lenA; b++)
                {
                    if (cardsB[a] == cardsA[b])
                    {
                        return cardsB[a];
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Removes repeats, keeping the first occurrence and the original order; it does not sort.
     * Example: {7, 2, 7, 4} gives {7, 2, 4}.
     */
    private static int[] dedupSorted(int[] cards)
    {
        int[] tmpCards;
        Vector mg = new Vector();
        for (int j = 0; j < cards.length; j++)
        {
            if (!mg.contains(String.valueOf(cards[j])))
                mg.addElement(String.valueOf(cards[j]));
        }
        tmpCards = CardMeldRules.toIntArray(mg);

        return tmpCards;
    }

    /**
     * Lists every value from preferredGroups first, in group order, then the free cards not
     * already present, each value once. Null preferredGroups returns freeCards deduplicated.
     * Example: groups {{3, 4, 5}} with free {9, 4} give {3, 4, 5, 9}.
     */
    public static int[] mergeGroups(int[] freeCards, int[][] preferredGroups)
    {
        int[] destCards;
        int[] idx = null;

        if (preferredGroups != null)
        {
            for (int j = 0; j < preferredGroups.length; j++)
            {
                idx = unionOf(idx, preferredGroups[j]);
            }
            Vector mg = new Vector();
            for (int j = 0; j < idx.length; j++)
            {
                mg.addElement(String.valueOf(idx[j]));
            }
            for (int a = 0; a < freeCards.length; a++)
            {
                if (!mg.contains(String.valueOf(freeCards[a])))
                    mg.addElement(String.valueOf(freeCards[a]));
            }
            destCards = CardMeldRules.toIntArray(mg);
        }
        else
            destCards = freeCards;
        return dedupSorted(destCards);
    }

    /**
     * Splits a card number into {num / 13, num % 13}. Example: 27 gives {2, 1}. A negative input
     * gives a negative remainder, since Java's % keeps the sign of the dividend.
     */
    private static int[] splitCard(int num)
    {
        int[] cardInfo = new int[2];
        cardInfo[0] = num / 13;
        cardInfo[1] = num % 13;
        return cardInfo;
    }

    private static int absolute(int a)
    {
        return a > 0 ? a : -a;
    }
}
