package unnamed;

import java.util.Vector;

public final class CardMeldRules {
    private static int scoreA;
    private static int scoreB;

    static {
        int[] cardCodes = {24, 37, 50, 12, 38, 51, 33, 35, 36};
        (new int[1])[0] = 37;
        String[] suitNames = {"bi", "chuon", "ro", "co"};
    }

    public static int[][] splitGroups(int[] cards, int[] requiredCards, int i) {
        Object positions;
        int totalCards;
        int[][] combination;
        if ((combination = pickCombination(cards, requiredCards, -1)) == null) {
            return null;
        }
        if (requiredCards != null) {
            totalCards = 0;
            int matched = 0;
            int hits;
            int pos;
            for (int k = 0; k < combination.length; k++) {
                totalCards += combination[k].length;
                for (pos = 0; pos < requiredCards.length; pos++) {
                    if (indexOf(combination[k], requiredCards[pos]) != -1) {
                        matched++;
                    }
                }
            }
            // matched counts required cards across every group, so each must appear at least once;
            // the zero test also rejects an empty requiredCards array.
            if ((matched < requiredCards.length) || (matched == 0)) {
                return null;
            }
            // The groups must account for at least as many cards as the hand holds, otherwise some
            // cards were left unplaced.
            if (totalCards < cards.length) {
                return null;
            }
            positions = new Vector();
            for (int k = 0; k < combination.length; k++) {
                // hits and positions are reset for each group, so the indices refer only to
                // combination[k].
                hits = 0;
                ((Vector) positions).removeAllElements();
                // A same-suit group may hold at most one required card.
                if (isSameSuit(combination[k])) {
                    for (pos = 0; pos < requiredCards.length; pos++) {
                        if (indexOf(combination[k], requiredCards[pos]) != -1) {
                            hits++;
                        }
                    }
                    if (hits > 1) {
                        return null;
                    }
                } else if (combination[k].length < 6) {
                    for (pos = 0; pos < requiredCards.length; pos++) {
                        if (indexOf(combination[k], requiredCards[pos]) != -1) {
                            hits++;
                        }
                    }
                    if (hits > 1) {
                        return null;
                    }
                } else if (combination[k].length == 6) {
                    for (pos = 0; pos < combination[k].length; pos++){
                        for (int m = 0; m < requiredCards.length; m++) {
                            if (combination[k][pos] == requiredCards[m]) {
                                ((Vector) positions).addElement(pos + "");
                                hits++;
                            }
                        }
                    }
                    if (hits == 3) {
                        return null;
                    } else if (hits > 1) {
                        // Positions were added in ascending index order, so first is always less
                        // than second.
                        int first = Integer.parseInt((String)((Vector) positions).elementAt(0));
                        int second = Integer.parseInt((String)((Vector) positions).elementAt(1));
                        if (((first < 3) && (second < 3)) || ((first >= 3) && (second >= 3))) {
                            return null;
                        }
                    }
                } else if (combination[k].length > 6) {
                    for (pos = 0; pos < combination[k].length; pos++) {
                        for (int m = 0; m < requiredCards.length; m++) {
                            if (combination[k][pos] == requiredCards[m]) {
                                ((Vector) positions).addElement(pos + "");
                                hits++;
                            }
                        }
                    }
                    // Three required cards need at least nine cards, one card in each block.
                    if (hits == 3) {
                        if (combination[k].length < 9) {
                            return null;
                        }
                        int first = Integer.parseInt((String)((Vector) positions).elementAt(0));
                        int second = Integer.parseInt((String)((Vector) positions).elementAt(1));
                        int third = Integer.parseInt((String)((Vector) positions).elementAt(2));
                        if (((first < 3) && (second < 3)) || ((first >= 3) && (first < 6) && (second < 6) && (second >= 3)) ||
                                ((first >= 6) && (second >= 6))) {
                            return null;
                        }
                        if (((first < 3) && (third < 3)) || ((first >= 3) && (first < 6) && (third < 6) && (third >= 3)) ||
                                ((first >= 6) && (third >= 6))) {
                            return null;
                        }
                        if (((second < 3) && (third < 3)) || ((third >= 3) && (third < 6) && (second < 6) && (second >= 3)) ||
                                ((third >= 6) && (second >= 6))) {
                            return null;
                        }
                    } else if (hits > 1) {
                        int first = Integer.parseInt((String)((Vector) positions).elementAt(0));
                        int second = Integer.parseInt((String)((Vector) positions).elementAt(1));
                        if ((first < 3) && (second < 3)) {
                            return null;
                        }
                        if (combination[k].length == 7) {
                            if ((first >= 4) && (second >= 4)) {
                                return null;
                            }
                        } else if (combination[k].length == 8) {
                            if ((first >= 5) && (second >= 5)) {
                                return null;
                            }
                        } else if ((combination[k].length == 9) && (first >= 6) && (second >= 6)) {
                            return null;
                        }
                    }
                }
            }
        }
        return combination;
    }

    private static int[][] mergeGroups(int[] cardsA, int[] cardsB, int[] extraCards, int value, int limit,
                                       int[] hand, int option) {

        // Straights are sought in cardsB with value removed. If there are any, cardsA is split
        // with value kept; otherwise cardsB stays one group and value is removed from cardsA
        // instead.
        int[][] straights = findStraights(removeValue(cardsB, value));
        int[][] merged = null;
        if (straights != null) {
            for (int k = 0; k < straights.length; k++) {
                merged = appendGroup(merged, straights[k]);
            }
            straights = chooseMeldSplit(cardsA, extraCards, limit, hand, 1, option);
            for (int k = 0; k < straights.length; k++) {
                merged = appendGroup(merged, straights[k]);
            }
        } else {
            merged = appendGroup(null, cardsB);
            straights = chooseMeldSplit(removeValue(cardsA, value), extraCards, limit, hand, 1, option);
            for (int k = 0; k < straights.length; k++) {
                merged = appendGroup(merged, straights[k]);
            }
        }
        return (merged);
    }


}
