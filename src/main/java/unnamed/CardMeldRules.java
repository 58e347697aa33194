package unnamed;

import java.util.Vector;

/**
 * Rules for splitting candidate triples and straights into melds when they share cards. The only
 * state is two static scores, shared by every call, which settle the last-resort choice in the
 * two-straight branch.
 */
public final class CardMeldRules {
    /**
     * Read only by the final tie-break of the two-straight branch. If scoreA is greater than
     * scoreB the straights are returned, otherwise the triples. These are static, so whatever
     * values they hold at call time decide that choice for every caller.
     */
    private static int scoreA;
    private static int scoreB;

    /**
     * Both fields are static, so every caller shares them.
     */
    private static int firstState;
    private static int secondState;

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

    private static int[][] splitBetweenMelds(int[] cardsA, int[] cardsB, int[] extraCards, int value, int limit,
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

    /**
     * Picks the melds for the hand: its triples, its straights or a mix of both.
     * Returns null when the hand has neither.
     */
    public static int[][] pickCombination(int[] hand, int[] test, int incoming) {
        // Both searches run once up front, and a null result means the hand has none of that kind.
        // Later code indexes these arrays without length checks and relies on the counts tested
        // before each block. An incoming of -1 means no incoming card, and test may be null.
        int[][] triples = findTriples(hand);
        int[][] straights = findStraights(hand);
        if (triples == null && straights == null) {
            System.out.println("NULL");
            return null;
        }
        if (triples == null && straights != null) {
            System.out.println("chi lay sanh");
            return straights;
        }
        if (triples != null && straights == null) {
            System.out.println("chi lay trip");
            return triples;
        }
        // From here both arrays are non-null, so their lengths can be read.
        int tripCount = triples.length;
        int straightCount = straights.length;
        int sum3 = 0;
        int sum4 = 0;
        // With three or more of each kind, indexes 0 to 2 exist in both arrays.
        if (tripCount > 2 && straightCount > 2) {
            System.out.println("3 sanh, 3 trip");
            // Without test cards, the choice rests on group sizes alone.
            if (test == null) {
                for (int i = 0; i < 3; i++) {
                    sum3 += triples[i].length;
                    sum4 += straights[i].length;
                }
                // Only the first three groups of each kind are summed. For example, triple lengths
                // 3, 4, 3 give 10 and straight lengths 3, 3, 5 give 11, so the straights win; on a
                // tie the triples are kept.
                return (sum4 > sum3) ? straights : triples;
            }
            // This branch is taken only when incoming is set and lies in some triple or straight.
            // The else branch covers an unset incoming or one held by no group.
            if (incoming != -1 && (containsCard(triples, incoming) || containsCard(straights, incoming))) {
                if (test.length == 1) {
                    // The single test card and incoming must both sit in the triples; the triple
                    // holding both of them decides.
                    if (allCardsMatched(triples, test) && containsCard(triples, incoming)) {
                        for (int i = 0; i < triples.length; i++) {
                            if (firstCommon(triples[i], test) != -1 && indexOf(triples[i], incoming) != -1) {
                                // A three-card triple holding both test and incoming is never
                                // split, so the straights are returned whole. Only four-card
                                // triples go on to be split.
                                if (triples[i].length != 4) {
                                    return straights;
                                }
                                // If the straights also cover test and hold incoming, they win
                                // over a split.
                                if (allCardsMatched(straights, test) && containsCard(straights, incoming)) {
                                    return straights;
                                }
                                // Straights are tried in order 0, 1, 2. The first that shares with
                                // test or holds incoming is kept, together with the first group
                                // findTriples builds from removeValue(triple, shared card). The
                                // result holds exactly two groups.
                                if (firstCommon(straights[0], test) != -1 || indexOf(straights[0], incoming) != -1) {
                                    int[][] rs = appendGroup(null, straights[0]);
                                    int cutSeq = firstCommon(straights[0], triples[i]);
                                    return appendGroup(rs,
                                            findTriples(removeValue(triples[i], cutSeq))[0]);
                                }
                                if (firstCommon(straights[1], test) != -1 || indexOf(straights[1], incoming) != -1) {
                                    int[][] rs = appendGroup(null, straights[1]);
                                    int cutSeq = firstCommon(straights[1], triples[i]);
                                    return appendGroup(rs,
                                            findTriples(removeValue(triples[i], cutSeq))[0]);
                                }
                                if (firstCommon(straights[2], test) != -1 || indexOf(straights[2], incoming) != -1) {
                                    int[][] rs = appendGroup(null, straights[2]);
                                    int cutSeq = firstCommon(straights[2], triples[i]);
                                    return appendGroup(rs,
                                            findTriples(removeValue(triples[i], cutSeq))[0]);
                                }
                            }
                        }
                        // Reached when no triple holds both test and incoming, or when no straight
                        // qualified for the split; the triples are kept.
                        return triples;
                    }
                    // Only the first four-card straight among indexes 0 to 2 is examined. If none
                    // has four cards, this branch falls through and ends up returning the
                    // straights.
                    if (straights[0].length == 4) {
                        if (canBeatHand(straights[0], test, incoming)) {
                            int[][] rs = null;
                            // Keeps the first triple that shares with test or holds incoming,
                            // paired with the first straight built from removeValue(straights[0],
                            // shared card). If no triple qualifies, rs stays null and null is
                            // returned.
                            for (int i = 0; i < triples.length; i++) {
                                if (firstCommon(triples[i], test) != -1 || indexOf(triples[i], incoming) != -1) {
                                    rs = appendGroup(null, triples[i]);
                                    int cutSeq = firstCommon(straights[0], triples[i]);
                                    rs = appendGroup(rs,
                                            findStraights(removeValue(straights[0], cutSeq))[0]);
                                    break;
                                }
                            }
                            return rs;
                        } else {
                            // A four-card straight that cannot beat is kept whole, along with the
                            // rest of the straights.
                            return straights;
                        }
                    }
                    if (straights[1].length == 4) {
                        if (canBeatHand(straights[1], test, incoming)) {
                            int[][] rs = null;
                            for (int i = 0; i < triples.length; i++) {
                                if (firstCommon(triples[i], test) != -1 || indexOf(triples[i], incoming) != -1) {
                                    rs = appendGroup(null, triples[i]);
                                    int cutSeq = firstCommon(straights[1], triples[i]);
                                    rs = appendGroup(rs,
                                            findStraights(removeValue(straights[1], cutSeq))[0]);
                                    break;
                                }
                            }
                            return rs;
                        } else {
                            return straights;
                        }
                    }
                    if (straights[2].length == 4) {
                        if (canBeatHand(straights[2], test, incoming)) {
                            int[][] rs = null;
                            for (int i = 0; i < triples.length; i++) {
                                if (firstCommon(triples[i], test) != -1 || indexOf(triples[i], incoming) != -1) {
                                    rs = appendGroup(null, triples[i]);
                                    int cutSeq = firstCommon(straights[2], triples[i]);
                                    rs = appendGroup(rs,
                                            findStraights(removeValue(straights[2], cutSeq))[0]);
                                    break;
                                }
                            }
                            return rs;
                        } else {
                            return straights;
                        }
                    }
                } else {
                    // Test sizes other than 1 and 2 are settled by noGroupAccepts alone.
                    if (test.length != 2) {
                        if (noGroupAccepts(triples, test, incoming)) {
                            return triples;
                        }
                        return straights;
                    }
                    if (allCardsMatched(triples, test)) {
                        for (int i = 0; i < triples.length; i++) {
                            if (indexOf(triples[i], test[0]) != -1 && indexOf(triples[i], test[1]) != -1) {
                                // A three-card triple, or a four-card one that also holds
                                // incoming, leaves the straights whole.
                                if (triples[i].length != 4) {
                                    return straights;
                                }
                                if (indexOf(triples[i], incoming) != -1) {
                                    return straights;
                                }
                                // When the straights don't cover both test cards, the first
                                // straight sharing a test card is paired with the triple rebuilt
                                // without their shared card. If no straight shares one, the loop
                                // moves on to the next triple.
                                if (!allCardsMatched(straights, test)) {
                                    if (firstCommon(straights[0], test) != -1) {
                                        int[][] rs = appendGroup(null, straights[0]);
                                        int cutSeq = firstCommon(straights[0], triples[i]);
                                        return appendGroup(rs,
                                                findTriples(removeValue(triples[i], cutSeq))[0]);
                                    }
                                    if (firstCommon(straights[1], test) != -1) {
                                        int[][] rs = appendGroup(null, straights[1]);
                                        int cutSeq = firstCommon(straights[1], triples[i]);
                                        return appendGroup(rs,
                                                findTriples(removeValue(triples[i], cutSeq))[0]);
                                    }
                                    if (firstCommon(straights[2], test) != -1) {
                                        int[][] rs = appendGroup(null, straights[2]);
                                        int cutSeq = firstCommon(straights[2], triples[i]);
                                        return appendGroup(rs,
                                                findTriples(removeValue(triples[i], cutSeq))[0]);
                                    }
                                } else {
                                    // When the straights cover both test cards, the straight
                                    // holding incoming is checked. If it can beat, another
                                    // straight sharing a test card is paired with the rebuilt
                                    // triple; if it cannot, the straights stay whole.
                                    if (indexOf(straights[0], incoming) != -1) {
                                        if (canBeatHand(straights[0], test, incoming)) {
                                            if (firstCommon(straights[1], test) != -1) {
                                                int[][] rs = appendGroup(null, straights[1]);
                                                int cutSeq = firstCommon(straights[1], triples[i]);
                                                return appendGroup(rs,
                                                        findTriples(removeValue(triples[i], cutSeq))[0]);
                                            }
                                            if (firstCommon(straights[2], test) != -1) {
                                                int[][] rs = appendGroup(null, straights[2]);
                                                int cutSeq = firstCommon(straights[2], triples[i]);
                                                return appendGroup(rs,
                                                        findTriples(removeValue(triples[i], cutSeq))[0]);
                                            }
                                        } else {
                                            return straights;
                                        }
                                    }
                                    if (indexOf(straights[1], incoming) != -1) {
                                        if (canBeatHand(straights[1], test, incoming)) {
                                            if (firstCommon(straights[0], test) != -1) {
                                                int[][] rs = appendGroup(null, straights[0]);
                                                int cutSeq = firstCommon(straights[0], triples[i]);
                                                return appendGroup(rs,
                                                        findTriples(removeValue(triples[i], cutSeq))[0]);
                                            }
                                            if (firstCommon(straights[2], test) != -1) {
                                                int[][] rs = appendGroup(null, straights[2]);
                                                int cutSeq = firstCommon(straights[2], triples[i]);
                                                return appendGroup(rs,
                                                        findTriples(removeValue(triples[i], cutSeq))[0]);
                                            }
                                        } else {
                                            return straights;
                                        }
                                    }
                                    if (indexOf(straights[2], incoming) != -1) {
                                        if (canBeatHand(straights[2], test, incoming)) {
                                            if (firstCommon(straights[0], test) != -1) {
                                                int[][] rs = appendGroup(null, straights[0]);
                                                int cutSeq = firstCommon(straights[0], triples[i]);
                                                return appendGroup(rs,
                                                        findTriples(removeValue(triples[i], cutSeq))[0]);
                                            }
                                            if (firstCommon(straights[1], test) != -1) {
                                                int[][] rs = appendGroup(null, straights[1]);
                                                int cutSeq = firstCommon(straights[1], triples[i]);
                                                return appendGroup(rs,
                                                        findTriples(removeValue(triples[i], cutSeq))[0]);
                                            }
                                        } else {
                                            return straights;
                                        }
                                    }
                                }
                            }
                        }
                        // Reached when no triple holds both test cards, or when none of the splits
                        // above returned.
                        if (noGroupAccepts(triples, test, incoming)) {
                            return triples;
                        } else {
                            // The first triple that canBeatHand decides: four cards keep the
                            // triples and three cards give the straights. If none can beat,
                            // control falls through and the straights are returned.
                            if (canBeatHand(triples[0], test, incoming)) {
                                if (triples[0].length == 4) {
                                    return triples;
                                } else {
                                    return straights;
                                }
                            } else if (canBeatHand(triples[1], test, incoming)) {
                                if (triples[1].length == 4) {
                                    return triples;
                                } else {
                                    return straights;
                                }
                            } else if (canBeatHand(triples[2], test, incoming)) {
                                if (triples[2].length == 4) {
                                    return triples;
                                } else {
                                    return straights;
                                }
                            }
                        }
                    } else {
                        // The triples don't cover both test cards and incoming is in play; the
                        // first four-card straight is examined.
                        if (straights[0].length == 4) {
                            if (canBeatHand(straights[0], test, incoming)) {
                                int[][] rs = null;
                                for (int i = 0; i < triples.length; i++) {
                                    if (firstCommon(triples[i], test) != -1) {
                                        rs = appendGroup(null, triples[i]);
                                        int cutSeq = firstCommon(straights[0], triples[i]);
                                        rs = appendGroup(rs,
                                                findStraights(removeValue(straights[0], cutSeq))[0]);
                                        break;
                                    }
                                }
                                return rs;
                            } else {
                                // Even when only another straight can beat, straights[0] is still
                                // the one split, paired with the first triple that shares a test
                                // card.
                                if (canBeatHand(straights[1], test, incoming)
                                        || canBeatHand(straights[2], test, incoming)) {
                                    int[][] rs = null;
                                    for (int i = 0; i < triples.length; i++) {
                                        if (firstCommon(triples[i], test) != -1) {
                                            rs = appendGroup(null, triples[i]);
                                            int cutSeq = firstCommon(straights[0], triples[i]);
                                            rs = appendGroup(rs,
                                                    findStraights(removeValue(straights[0], cutSeq))[0]);
                                            break;
                                        }
                                    }
                                    return rs;
                                } else {
                                    return straights;
                                }
                            }
                        }
                        if (straights[1].length == 4) {
                            if (canBeatHand(straights[1], test, incoming)) {
                                int[][] rs = null;
                                for (int i = 0; i < triples.length; i++) {
                                    if (firstCommon(triples[i], test) != -1) {
                                        rs = appendGroup(null, triples[i]);
                                        int cutSeq = firstCommon(straights[1], triples[i]);
                                        rs = appendGroup(rs,
                                                findStraights(removeValue(straights[1], cutSeq))[0]);
                                        break;
                                    }
                                }
                                return rs;
                            } else {
                                if (canBeatHand(straights[0], test, incoming)
                                        || canBeatHand(straights[2], test, incoming)) {
                                    int[][] rs = null;
                                    for (int i = 0; i < triples.length; i++) {
                                        if (firstCommon(triples[i], test) != -1) {
                                            rs = appendGroup(null, triples[i]);
                                            int cutSeq = firstCommon(straights[1], triples[i]);
                                            rs = appendGroup(rs,
                                                    findStraights(removeValue(straights[1], cutSeq))[0]);
                                            break;
                                        }
                                    }
                                    return rs;
                                } else {
                                    return straights;
                                }
                            }
                        }
                        if (straights[2].length == 4) {
                            if (canBeatHand(straights[1], test, incoming)) {
                                int[][] rs = null;
                                for (int i = 0; i < triples.length; i++) {
                                    if (firstCommon(triples[i], test) != -1) {
                                        rs = appendGroup(null, triples[i]);
                                        int cutSeq = firstCommon(straights[2], triples[i]);
                                        rs = appendGroup(rs,
                                                findStraights(removeValue(straights[2], cutSeq))[0]);
                                        break;
                                    }
                                }
                                return rs;
                            } else {
                                if (canBeatHand(straights[0], test, incoming)
                                        || canBeatHand(straights[1], test, incoming)) {
                                    int[][] rs = null;
                                    for (int i = 0; i < triples.length; i++) {
                                        if (firstCommon(triples[i], test) != -1) {
                                            rs = appendGroup(null, triples[i]);
                                            int cutSeq = firstCommon(straights[2], triples[i]);
                                            rs = appendGroup(rs,
                                                    findStraights(removeValue(straights[2], cutSeq))[0]);
                                            break;
                                        }
                                    }
                                    return rs;
                                } else {
                                    return straights;
                                }
                            }
                        }
                    }
                }
            } else {
                // From here incoming is unset or held by no group, so only test decides.
                if (test.length == 1) {
                    if (allCardsMatched(triples, test)) {
                        return triples;
                    } else {
                        return straights;
                    }
                }
                if (test.length == 2) {
                    if (allCardsMatched(triples, test)) {
                        for (int i = 0; i < triples.length; i++) {
                            if (indexOf(triples[i], test[0]) != -1 && indexOf(triples[i], test[1]) != -1) {
                                if (triples[i].length == 4) {
                                    if (!allCardsMatched(straights, test)) {
                                        if (firstCommon(straights[0], test) != -1) {
                                            int[][] rs = appendGroup(null, straights[0]);
                                            int cutSeq = firstCommon(straights[0], triples[i]);
                                            return appendGroup(rs,
                                                    findTriples(removeValue(triples[i], cutSeq))[0]);
                                        }
                                        if (firstCommon(straights[1], test) != -1) {
                                            int[][] rs = appendGroup(null, straights[1]);
                                            int cutSeq = firstCommon(straights[1], triples[i]);
                                            return appendGroup(rs,
                                                    findTriples(removeValue(triples[i], cutSeq))[0]);
                                        }
                                        // straights[2] is used without checking for a shared test
                                        // card, since straights 0 and 1 had none.
                                        int[][] rs = appendGroup(null, straights[2]);
                                        int cutSeq = firstCommon(straights[2], triples[i]);
                                        return appendGroup(rs,
                                                findTriples(removeValue(triples[i], cutSeq))[0]);
                                    }
                                    // Straights covering both test cards, or a three-card triple,
                                    // keep the straights whole.
                                    return straights;
                                }
                                return straights;
                            }
                        }
                        return triples;
                    } else {
                        if (straights[0].length == 4) {
                            if (canBeatHand(straights[0], test, incoming)) {
                                int[][] rs = null;
                                for (int i = 0; i < triples.length; i++) {
                                    if (firstCommon(triples[i], test) != -1) {
                                        rs = appendGroup(null, triples[i]);
                                        int cutSeq = firstCommon(straights[0], triples[i]);
                                        rs = appendGroup(rs,
                                                findStraights(removeValue(straights[0], cutSeq))[0]);
                                        break;
                                    }
                                }
                                return rs;
                            } else {
                                return straights;
                            }
                        }
                        if (straights[1].length == 4) {
                            if (canBeatHand(straights[1], test, incoming)) {
                                int[][] rs = null;
                                for (int i = 0; i < triples.length; i++) {
                                    if (firstCommon(triples[i], test) != -1) {
                                        rs = appendGroup(null, triples[i]);
                                        int cutSeq = firstCommon(straights[1], triples[i]);
                                        rs = appendGroup(rs,
                                                findStraights(removeValue(straights[1], cutSeq))[0]);
                                        break;
                                    }
                                }
                                return rs;
                            } else {
                                return straights;
                            }
                        }
                        if (straights[2].length == 4) {
                            if (canBeatHand(straights[2], test, incoming)) {
                                int[][] rs = null;
                                for (int i = 0; i < triples.length; i++) {
                                    if (firstCommon(triples[i], test) != -1) {
                                        rs = appendGroup(null, triples[i]);
                                        int cutSeq = firstCommon(straights[2], triples[i]);
                                        rs = appendGroup(rs,
                                                findStraights(removeValue(straights[2], cutSeq))[0]);
                                        break;
                                    }
                                }
                                return rs;
                            } else {
                                return straights;
                            }
                        }
                    }
                }
                // Other test sizes leave this block and end up returning the straights.
                if (test.length == 3) {
                    if (allCardsMatched(triples, test)) {
                        // Counts the triples canBeatHand rejects. The triples are kept only when
                        // that count is exactly 3, so with three triples every one of them must be
                        // rejected.
                        int acc = 0;
                        for (int i = 0; i < triples.length; i++) {
                            if (!canBeatHand(triples[i], test, incoming)) {
                                acc++;
                            }
                        }
                        if (acc == 3) {
                            return triples;
                        } else {
                            return straights;
                        }
                    } else {
                        return straights;
                    }
                }
            }
        }
        // There are exactly two straights here, so only straights[0] and straights[1] are indexed,
        // while triples[0] to triples[2] all exist.
        if (tripCount > 2 && straightCount == 2) {
            System.out.println("lenTrip = 3, lenStraight = 2");
            // Without test, incoming decides: unset or held by a triple keeps the triples, and
            // anything else gives the straights.
            if (test == null) {
                if (incoming == -1) {
                    return triples;
                } else {
                    if (containsCard(triples, incoming)) {
                        return triples;
                    } else {
                        return straights;
                    }
                }
            }
            // This block returns on every path, so everything after it runs only when incoming is
            // set and lies in at least one triple or straight.
            if (incoming == -1 || (incoming != -1 && !containsCard(triples, incoming)
                    && !containsCard(straights, incoming))) {
                if (test.length == 1) {
                    if (allCardsMatched(triples, test)) {
                        return triples;
                    } else {
                        return straights;
                    }
                } else if (test.length == 2) {
                    if (allCardsMatched(triples, test)) {
                        for (int i = 0; i < triples.length; i++) {
                            if (indexOf(triples[i], test[0]) != -1 && indexOf(triples[i], test[1]) != -1) {
                                if (triples[i].length == 4) {
                                    // The straight that shares a test card takes the shared card
                                    // from the four-card triple. straights[1] is used whenever
                                    // straights[0] shares none.
                                    if (firstCommon(straights[0], test) != -1) {
                                        int[][] rs = appendGroup(null, straights[0]);
                                        int cutSeq = firstCommon(straights[0], triples[i]);
                                        int[] bu = findTriples(removeValue(triples[i], cutSeq))[0];
                                        // If both straights share a test card, the rebuilt triple
                                        // bu and straights[1] compete on pointTotal, and ties go
                                        // to bu. For example, totals of 15 and 15 keep bu, while
                                        // 12 against 15 keeps straights[1].
                                        if (firstCommon(straights[1], test) != -1) {
                                            if (pointTotal(bu) >= pointTotal(straights[1])) {
                                                return appendGroup(rs, bu);
                                            } else {
                                                return appendGroup(rs, straights[1]);
                                            }
                                        } else {
                                            return appendGroup(rs, bu);
                                        }
                                    } else {
                                        int[][] rs = appendGroup(null, straights[1]);
                                        int cutSeq = firstCommon(straights[1], triples[i]);
                                        return appendGroup(rs,
                                                findTriples(removeValue(triples[i], cutSeq))[0]);
                                    }
                                } else {
                                    return straights;
                                }
                            }
                        }
                        return triples;
                    } else {
                        // When straights[0] is not four cards, straights[1] is used without a
                        // length check.
                        if (straights[0].length == 4) {
                            if (canBeatHand(straights[0], test, incoming)) {
                                int[][] rs = null;
                                for (int i = 0; i < triples.length; i++) {
                                    if (firstCommon(triples[i], test) != -1) {
                                        rs = appendGroup(null, triples[i]);
                                        int cutSeq = firstCommon(straights[0], triples[i]);
                                        rs = appendGroup(rs,
                                                findStraights(removeValue(straights[0], cutSeq))[0]);
                                        break;
                                    }
                                }
                                return rs;
                            } else {
                                // If straights[1] also touches a test card, the straights are
                                // kept; otherwise straights[0] is split anyway.
                                if (firstCommon(straights[1], test) != -1) {
                                    return straights;
                                }
                                int[][] rs = null;
                                for (int i = 0; i < triples.length; i++) {
                                    if (firstCommon(triples[i], test) != -1) {
                                        rs = appendGroup(null, triples[i]);
                                        int cutSeq = firstCommon(straights[0], triples[i]);
                                        rs = appendGroup(rs,
                                                findStraights(removeValue(straights[0], cutSeq))[0]);
                                        break;
                                    }
                                }
                                return rs;
                            }
                        } else {
                            if (canBeatHand(straights[1], test, incoming)) {
                                int[][] rs = null;
                                for (int i = 0; i < triples.length; i++) {
                                    if (firstCommon(triples[i], test) != -1) {
                                        rs = appendGroup(null, triples[i]);
                                        int cutSeq = firstCommon(straights[1], triples[i]);
                                        rs = appendGroup(rs,
                                                findStraights(removeValue(straights[1], cutSeq))[0]);
                                        break;
                                    }
                                }
                                return rs;
                            } else {
                                if (firstCommon(straights[0], test) != -1) {
                                    return straights;
                                }
                                int[][] rs = null;
                                for (int i = 0; i < triples.length; i++) {
                                    if (firstCommon(triples[i], test) != -1) {
                                        rs = appendGroup(null, triples[i]);
                                        int cutSeq = firstCommon(straights[1], triples[i]);
                                        rs = appendGroup(rs,
                                                findStraights(removeValue(straights[1], cutSeq))[0]);
                                        break;
                                    }
                                }
                                return rs;
                            }
                        }
                    }
                }
                // Test sizes other than 1 and 2 keep the triples.
                return triples;
            }
            if (test.length == 1) {
                // This is the same split as the two-test-card case, except that the triple must
                // hold both the test card and incoming.
                if (allCardsMatched(triples, test) && containsCard(triples, incoming)) {
                    for (int i = 0; i < triples.length; i++) {
                        if (firstCommon(triples[i], test) != -1 && indexOf(triples[i], incoming) != -1) {
                            if (triples[i].length == 4) {
                                int[][] rs = null;
                                int[] bu = null;
                                if (firstCommon(straights[0], test) != -1 || indexOf(straights[0], incoming) != -1) {
                                    rs = appendGroup(null, straights[0]);
                                    int cutSeq = firstCommon(straights[0], triples[i]);
                                    bu = findTriples(removeValue(triples[i], cutSeq))[0];
                                    if (firstCommon(straights[1], test) != -1 || indexOf(straights[0], incoming) != -1) {
                                        if (pointTotal(bu) >= pointTotal(straights[1])) {
                                            return appendGroup(rs, bu);
                                        } else {
                                            return appendGroup(rs, straights[1]);
                                        }
                                    } else {
                                        return appendGroup(rs, bu);
                                    }
                                } else {
                                    rs = appendGroup(null, straights[1]);
                                    int cutSeq = firstCommon(straights[1], triples[i]);
                                    return appendGroup(rs,
                                            findTriples(removeValue(triples[i], cutSeq))[0]);
                                }
                            } else {
                                return straights;
                            }
                        }
                    }
                    return triples;
                } else {
                    if (containsCard(triples, incoming) || containsCard(straights, incoming)) {
                        // A four-card straights[0] is examined first; otherwise straights[1] is
                        // used with no length check.
                        if (straights[0].length == 4) {
                            if (canBeatHand(straights[0], test, incoming)) {
                                int[][] rs = null;
                                for (int i = 0; i < triples.length; i++) {
                                    if (firstCommon(triples[i], test) != -1 || indexOf(triples[i], incoming) != -1) {
                                        rs = appendGroup(null, triples[i]);
                                        int cutSeq = firstCommon(straights[0], triples[i]);
                                        rs = appendGroup(rs,
                                                findStraights(removeValue(straights[0], cutSeq))[0]);
                                        break;
                                    }
                                }
                                return rs;
                            } else {
                                // The straight is split only when the other straight neither
                                // shares with test nor holds incoming; otherwise the straights
                                // stay whole.
                                if (firstCommon(straights[1], test) == -1 && indexOf(straights[1], incoming) == -1) {
                                    int[][] rs = null;
                                    for (int i = 0; i < triples.length; i++) {
                                        if (firstCommon(triples[i], test) != -1 || indexOf(triples[i], incoming) != -1) {
                                            rs = appendGroup(null, triples[i]);
                                            int cutSeq = firstCommon(straights[0], triples[i]);
                                            rs = appendGroup(rs,
                                                    findStraights(removeValue(straights[0], cutSeq))[0]);
                                            break;
                                        }
                                    }
                                    return rs;
                                } else {
                                    return straights;
                                }
                            }
                        } else {
                            if (canBeatHand(straights[1], test, incoming)) {
                                int[][] rs = null;
                                for (int i = 0; i < triples.length; i++) {
                                    if (firstCommon(triples[i], test) != -1 || indexOf(triples[i], incoming) != -1) {
                                        rs = appendGroup(null, triples[i]);
                                        int cutSeq = firstCommon(straights[1], triples[i]);
                                        rs = appendGroup(rs,
                                                findStraights(removeValue(straights[1], cutSeq))[0]);
                                        break;
                                    }
                                }
                                return rs;
                            } else {
                                if (firstCommon(straights[0], test) == -1 && indexOf(straights[0], incoming) == -1) {
                                    int[][] rs = null;
                                    for (int i = 0; i < triples.length; i++) {
                                        if (firstCommon(triples[i], test) != -1 || indexOf(triples[i], incoming) != -1) {
                                            rs = appendGroup(null, triples[i]);
                                            int cutSeq = firstCommon(straights[1], triples[i]);
                                            rs = appendGroup(rs,
                                                    findStraights(removeValue(straights[1], cutSeq))[0]);
                                            break;
                                        }
                                    }
                                    return rs;
                                } else {
                                    return straights;
                                }
                            }
                        }
                    } else {
                        return triples;
                    }
                }
            }
            // Only two test cards go on from here; other sizes keep the triples.
            if (test.length != 2) {
                return triples;
            }
            if (!containsCard(triples, incoming) && !containsCard(straights, incoming)) {
                if (allCardsMatched(triples, test)) {
                    for (int i = 0; i < triples.length; i++) {
                        if (indexOf(triples[i], test[0]) != -1 && indexOf(triples[i], test[1]) != -1) {
                            if (triples[i].length == 4) {
                                if (firstCommon(straights[0], test) != -1) {
                                    int[][] rs = appendGroup(null, straights[0]);
                                    int cutSeq = firstCommon(straights[0], triples[i]);
                                    int[] bu = findTriples(removeValue(triples[i], cutSeq))[0];
                                    if (firstCommon(straights[1], test) != -1) {
                                        if (pointTotal(bu) >= pointTotal(straights[1])) {
                                            return appendGroup(rs, bu);
                                        } else {
                                            return appendGroup(rs, straights[1]);
                                        }
                                    } else {
                                        return appendGroup(rs, bu);
                                    }
                                } else {
                                    int[][] rs = appendGroup(null, straights[1]);
                                    int cutSeq = firstCommon(straights[1], triples[i]);
                                    return appendGroup(rs,
                                            findTriples(removeValue(triples[i], cutSeq))[0]);
                                }
                            } else {
                                return straights;
                            }
                        }
                    }
                    return triples;
                } else {
                    if (straights[0].length == 4) {
                        if (canBeatHand(straights[0], test, incoming)) {
                            int[][] rs = null;
                            for (int i = 0; i < triples.length; i++) {
                                if (firstCommon(triples[i], test) != -1) {
                                    rs = appendGroup(null, triples[i]);
                                    int cutSeq = firstCommon(straights[0], triples[i]);
                                    rs = appendGroup(rs,
                                            findStraights(removeValue(straights[0], cutSeq))[0]);
                                    break;
                                }
                            }
                            return rs;
                        } else {
                            if (firstCommon(straights[1], test) != -1) {
                                return straights;
                            } else {
                                int[][] rs = null;
                                for (int i = 0; i < triples.length; i++) {
                                    if (firstCommon(triples[i], test) != -1) {
                                        rs = appendGroup(null, triples[i]);
                                        int cutSeq = firstCommon(straights[0], triples[i]);
                                        rs = appendGroup(rs,
                                                findStraights(removeValue(straights[0], cutSeq))[0]);
                                        break;
                                    }
                                }
                                return rs;
                            }
                        }
                    } else {
                        if (canBeatHand(straights[1], test, incoming)) {
                            int[][] rs = null;
                            for (int i = 0; i < triples.length; i++) {
                                if (firstCommon(triples[i], test) != -1) {
                                    rs = appendGroup(null, triples[i]);
                                    int cutSeq = firstCommon(straights[1], triples[i]);
                                    rs = appendGroup(rs,
                                            findStraights(removeValue(straights[1], cutSeq))[0]);
                                    break;
                                }
                            }
                            return rs;
                        } else {
                            if (firstCommon(straights[0], test) != -1) {
                                return straights;
                            } else {
                                int[][] rs = null;
                                for (int i = 0; i < triples.length; i++) {
                                    if (firstCommon(triples[i], test) != -1) {
                                        rs = appendGroup(null, triples[i]);
                                        int cutSeq = firstCommon(straights[1], triples[i]);
                                        rs = appendGroup(rs,
                                                findStraights(removeValue(straights[1], cutSeq))[0]);
                                        break;
                                    }
                                }
                                return rs;
                            }
                        }
                    }
                }
            }
            if (!allCardsMatched(triples, test)) {
                if (straights[0].length == 4) {
                    // If the four-card straights[0] cannot beat and straights[1] shares a test
                    // card without holding incoming, the straights are kept. Every other case
                    // splits straights[0] against the first triple that shares a test card.
                    if (!canBeatHand(straights[0], test, incoming)) {
                        if (firstCommon(straights[1], test) != -1) {
                            if (indexOf(straights[1], incoming) == -1) {
                                return straights;
                            }
                            int[][] rs = null;
                            for (int i = 0; i < triples.length; i++) {
                                if (firstCommon(triples[i], test) != -1) {
                                    rs = appendGroup(null, triples[i]);
                                    int cutSeq = firstCommon(straights[0], triples[i]);
                                    rs = appendGroup(rs,
                                            findStraights(removeValue(straights[0], cutSeq))[0]);
                                    break;
                                }
                            }
                            return rs;
                        } else {
                            int[][] rs = null;
                            for (int i = 0; i < triples.length; i++) {
                                if (firstCommon(triples[i], test) != -1) {
                                    rs = appendGroup(null, triples[i]);
                                    int cutSeq = firstCommon(straights[0], triples[i]);
                                    rs = appendGroup(rs,
                                            findStraights(removeValue(straights[0], cutSeq))[0]);
                                    break;
                                }
                            }
                            return rs;
                        }
                    }
                    // straights[0] can beat here. If incoming is not in it, it is split against a
                    // triple. If incoming is in it, straights[1] is kept and a straight is rebuilt
                    // from removeValue(straights[0], incoming).
                    if (indexOf(straights[0], incoming) == -1) {
                        int[][] rs = null;
                        for (int i = 0; i < triples.length; i++) {
                            if (firstCommon(triples[i], test) != -1) {
                                rs = appendGroup(null, triples[i]);
                                int cutSeq = firstCommon(straights[0], triples[i]);
                                rs = appendGroup(rs,
                                        findStraights(removeValue(straights[0], cutSeq))[0]);
                                break;
                            }
                        }
                        return rs;
                    }
                    int[][] rs = appendGroup(null, straights[1]);
                    return appendGroup(rs, findStraights(removeValue(straights[0], incoming))[0]);
                }
                // This mirrors the case above with straights[1] as the straight to split, reached
                // when straights[0] is not four cards.
                if (!canBeatHand(straights[1], test, incoming)) {
                    if (firstCommon(straights[0], test) != -1) {
                        if (indexOf(straights[0], incoming) == -1) {
                            return straights;
                        }
                        int[][] rs = null;
                        for (int i = 0; i < triples.length; i++) {
                            if (firstCommon(triples[i], test) != -1) {
                                rs = appendGroup(null, triples[i]);
                                int cutSeq = firstCommon(straights[1], triples[i]);
                                rs = appendGroup(rs,
                                        findStraights(removeValue(straights[1], cutSeq))[0]);
                                break;
                            }
                        }
                        return rs;
                    } else {
                        int[][] rs = null;
                        for (int i = 0; i < triples.length; i++) {
                            if (firstCommon(triples[i], test) != -1) {
                                rs = appendGroup(null, triples[i]);
                                int cutSeq = firstCommon(straights[1], triples[i]);
                                rs = appendGroup(rs,
                                        findStraights(removeValue(straights[1], cutSeq))[0]);
                                break;
                            }
                        }
                        return rs;
                    }
                }
                if (indexOf(straights[1], incoming) == -1) {
                    int[][] rs = null;
                    for (int i = 0; i < triples.length; i++) {
                        if (firstCommon(triples[i], test) != -1) {
                            rs = appendGroup(null, triples[i]);
                            int cutSeq = firstCommon(straights[1], triples[i]);
                            rs = appendGroup(rs,
                                    findStraights(removeValue(straights[1], cutSeq))[0]);
                            break;
                        }
                    }
                    return rs;
                }
                int[][] rs = appendGroup(null, straights[0]);
                return appendGroup(rs, findStraights(removeValue(straights[1], incoming))[0]);
            }
            // All test cards lie in the triples; the triple holding both of them decides.
            for (int i = 0; i < triples.length; i++) {
                if (indexOf(triples[i], test[0]) != -1 && indexOf(triples[i], test[1]) != -1) {
                    // A four-card triple can give a card to either straight. cutSeq1 and cutSeq2
                    // are the cards it shares with each straight.
                    if (triples[i].length == 4) {
                        int cutSeq1 = firstCommon(straights[0], triples[i]);
                        int cutSeq2 = firstCommon(straights[1], triples[i]);
                        // bu and bv are both rebuilt before any branch runs, so both remainders
                        // must yield at least one triple even when only one of them is used. A
                        // null from findTriples would throw here.
                        int[] bu = findTriples(removeValue(triples[i], cutSeq1))[0];
                        int[] bv = findTriples(removeValue(triples[i], cutSeq2))[0];
                        if (firstCommon(straights[0], test) != -1) {
                            if (firstCommon(straights[1], test) != -1) {
                                // If incoming sits in this triple, the triple is not split.
                                if (indexOf(triples[i], incoming) != -1) {
                                    return straights;
                                }
                                // When neither straight holds incoming, straights[0] is kept and
                                // the higher pointTotal of bu and straights[1] is added, with ties
                                // going to bu.
                                if (indexOf(straights[0], incoming) == -1 && indexOf(straights[1], incoming) == -1) {
                                    int[][] rs = appendGroup(null, straights[0]);
                                    if (pointTotal(bu) >= pointTotal(straights[1])) {
                                        return appendGroup(rs, bu);
                                    } else {
                                        return appendGroup(rs, straights[1]);
                                    }
                                }
                                // If incoming is in straights[0], straights[1] is kept with bv;
                                // otherwise straights[0] is kept with bu.
                                if (indexOf(straights[0], incoming) != -1) {
                                    int[][] rs = appendGroup(null, straights[1]);
                                    return appendGroup(rs, bv);
                                }
                                int[][] rs = appendGroup(null, straights[0]);
                                return appendGroup(rs, bu);
                            }
                            int[][] rs = appendGroup(null, straights[0]);
                            return appendGroup(rs, bu);
                        }
                        // straights[0] shares no test card, so straights[1] and bv are returned.
                        int[][] rs = appendGroup(null, straights[1]);
                        return appendGroup(rs, bv);
                    }
                    // A three-card triple stays whole. The straight holding incoming is rebuilt
                    // without it and paired with the other straight.
                    if (indexOf(straights[0], incoming) == -1 && indexOf(straights[1], incoming) == -1) {
                        return straights;
                    }
                    if (indexOf(straights[0], incoming) != -1) {
                        int[][] rs = appendGroup(null, straights[1]);
                        return appendGroup(rs, findStraights(removeValue(straights[0], incoming))[0]);
                    }
                    int[][] rs = appendGroup(null, straights[0]);
                    return appendGroup(rs, findStraights(removeValue(straights[1], incoming))[0]);
                }
            }
            if (noGroupAccepts(triples, test, incoming)) {
                return triples;
            }
            // The triples are tried in order 0, 1, 2, and the first that canBeatHand picks the
            // outcome; a four-card one keeps the triples. The three blocks differ only in which
            // triple leads and which two are its siblings.
            if (canBeatHand(triples[0], test, incoming)) {
                if (triples[0].length == 4) {
                    return triples;
                }
                // straights[0] is the straight to work with when the card it shares with the
                // leading triple is a test card; otherwise straights[1] is used, from the check
                // after this block.
                if (indexOf(test, firstCommon(straights[0], triples[0])) != -1) {
                    // A sibling triple that shares a test card gives the straights if it has three
                    // cards. With four cards it gives this straight plus that sibling rebuilt
                    // without their shared card.
                    if (firstCommon(triples[1], test) != -1) {
                        if (triples[1].length == 3) {
                            return straights;
                        }
                        int[][] rs = appendGroup(null, straights[0]);
                        int cutSeq = firstCommon(straights[0], triples[1]);
                        return appendGroup(rs, findTriples(removeValue(triples[1], cutSeq))[0]);
                    }
                    // Otherwise the last triple is split if it has four cards.
                    if (triples[2].length == 4) {
                        int[][] rs = appendGroup(null, straights[0]);
                        int cutSeq = firstCommon(straights[0], triples[2]);
                        return appendGroup(rs, findTriples(removeValue(triples[2], cutSeq))[0]);
                    }
                    // A three-card straight is not cut; the straights are returned instead.
                    if (straights[0].length == 3) {
                        return straights;
                    }
                    // If the other straight shares a test card but cannot beat, the straights
                    // stay. In every other case, the last triple is kept with a straight rebuilt
                    // from this one without their shared card.
                    if (firstCommon(straights[1], test) != -1) {
                        if (!canBeatHand(straights[1], test, incoming)) {
                            return straights;
                        }
                        int[][] rs = appendGroup(null, triples[2]);
                        int cutSeq = firstCommon(straights[0], triples[2]);
                        return appendGroup(rs, findStraights(removeValue(straights[0], cutSeq))[0]);
                    }
                    int[][] rs = appendGroup(null, triples[2]);
                    int cutSeq = firstCommon(straights[0], triples[2]);
                    return appendGroup(rs, findStraights(removeValue(straights[0], cutSeq))[0]);
                }
                // These are the same steps with straights[1] as the straight to work with.
                if (firstCommon(triples[1], test) != -1) {
                    if (triples[1].length == 3) {
                        return straights;
                    }
                    int[][] rs = appendGroup(null, straights[1]);
                    int cutSeq = firstCommon(straights[1], triples[1]);
                    return appendGroup(rs, findTriples(removeValue(triples[1], cutSeq))[0]);
                }
                if (triples[2].length == 4) {
                    int[][] rs = appendGroup(null, straights[1]);
                    int cutSeq = firstCommon(straights[1], triples[2]);
                    return appendGroup(rs, findTriples(removeValue(triples[2], cutSeq))[0]);
                }
                if (straights[1].length == 3) {
                    return straights;
                }
                if (firstCommon(straights[0], test) != -1) {
                    if (!canBeatHand(straights[0], test, incoming)) {
                        return straights;
                    }
                    int[][] rs = appendGroup(null, triples[2]);
                    int cutSeq = firstCommon(straights[1], triples[2]);
                    return appendGroup(rs, findStraights(removeValue(straights[1], cutSeq))[0]);
                }
                int[][] rs = appendGroup(null, triples[2]);
                int cutSeq = firstCommon(straights[1], triples[2]);
                return appendGroup(rs, findStraights(removeValue(straights[1], cutSeq))[0]);
            }
            if (canBeatHand(triples[1], test, incoming)) {
                if (triples[1].length == 4) {
                    return triples;
                }
                if (indexOf(test, firstCommon(straights[0], triples[1])) != -1) {
                    if (firstCommon(triples[0], test) != -1) {
                        if (triples[0].length == 3) {
                            return straights;
                        }
                        int[][] rs = appendGroup(null, straights[0]);
                        int cutSeq = firstCommon(straights[0], triples[0]);
                        return appendGroup(rs, findTriples(removeValue(triples[0], cutSeq))[0]);
                    }
                    if (triples[2].length == 4) {
                        int[][] rs = appendGroup(null, straights[0]);
                        int cutSeq = firstCommon(straights[0], triples[2]);
                        return appendGroup(rs, findTriples(removeValue(triples[2], cutSeq))[0]);
                    }
                    if (straights[0].length == 3) {
                        return straights;
                    }
                    if (firstCommon(straights[1], test) != -1) {
                        if (!canBeatHand(straights[1], test, incoming)) {
                            return straights;
                        }
                        int[][] rs = appendGroup(null, triples[2]);
                        int cutSeq = firstCommon(straights[0], triples[2]);
                        return appendGroup(rs, findStraights(removeValue(straights[0], cutSeq))[0]);
                    }
                    int[][] rs = appendGroup(null, triples[2]);
                    int cutSeq = firstCommon(straights[0], triples[2]);
                    return appendGroup(rs, findStraights(removeValue(straights[0], cutSeq))[0]);
                }
                if (firstCommon(triples[0], test) != -1) {
                    if (triples[0].length == 3) {
                        return straights;
                    }
                    int[][] rs = appendGroup(null, straights[1]);
                    int cutSeq = firstCommon(straights[1], triples[0]);
                    return appendGroup(rs, findTriples(removeValue(triples[0], cutSeq))[0]);
                }
                if (triples[2].length == 4) {
                    int[][] rs = appendGroup(null, straights[1]);
                    int cutSeq = firstCommon(straights[1], triples[2]);
                    return appendGroup(rs, findTriples(removeValue(triples[2], cutSeq))[0]);
                }
                if (straights[1].length == 3) {
                    return straights;
                }
                if (firstCommon(straights[0], test) != -1) {
                    if (!canBeatHand(straights[0], test, incoming)) {
                        return straights;
                    }
                    int[][] rs = appendGroup(null, triples[2]);
                    int cutSeq = firstCommon(straights[1], triples[2]);
                    return appendGroup(rs, findStraights(removeValue(straights[1], cutSeq))[0]);
                }
                int[][] rs = appendGroup(null, triples[2]);
                int cutSeq = firstCommon(straights[1], triples[2]);
                return appendGroup(rs, findStraights(removeValue(straights[1], cutSeq))[0]);
            }
            // If no triple can beat, control leaves this block and reaches the choice between
            // triples and planMelds below.
            if (canBeatHand(triples[2], test, incoming)) {
                if (triples[2].length == 4) {
                    return triples;
                }
                if (indexOf(test, firstCommon(straights[0], triples[2])) != -1) {
                    if (firstCommon(triples[0], test) != -1) {
                        if (triples[0].length == 3) {
                            return straights;
                        }
                        int[][] rs = appendGroup(null, straights[0]);
                        int cutSeq = firstCommon(straights[0], triples[0]);
                        return appendGroup(rs, findTriples(removeValue(triples[0], cutSeq))[0]);
                    }
                    if (triples[1].length == 4) {
                        int[][] rs = appendGroup(null, straights[0]);
                        int cutSeq = firstCommon(straights[0], triples[1]);
                        return appendGroup(rs, findTriples(removeValue(triples[1], cutSeq))[0]);
                    }
                    if (straights[0].length == 3) {
                        return straights;
                    }
                    if (firstCommon(straights[1], test) != -1) {
                        if (!canBeatHand(straights[1], test, incoming)) {
                            return straights;
                        }
                        int[][] rs = appendGroup(null, triples[1]);
                        int cutSeq = firstCommon(straights[0], triples[1]);
                        return appendGroup(rs, findStraights(removeValue(straights[0], cutSeq))[0]);
                    }
                    int[][] rs = appendGroup(null, triples[1]);
                    int cutSeq = firstCommon(straights[0], triples[1]);
                    return appendGroup(rs, findStraights(removeValue(straights[0], cutSeq))[0]);
                }
                if (firstCommon(triples[0], test) != -1) {
                    if (triples[0].length == 3) {
                        return straights;
                    }
                    int[][] rs = appendGroup(null, straights[1]);
                    int cutSeq = firstCommon(straights[1], triples[0]);
                    return appendGroup(rs, findTriples(removeValue(triples[0], cutSeq))[0]);
                }
                if (triples[1].length == 4) {
                    int[][] rs = appendGroup(null, straights[1]);
                    int cutSeq = firstCommon(straights[1], triples[1]);
                    return appendGroup(rs, findTriples(removeValue(triples[1], cutSeq))[0]);
                }
                if (straights[1].length == 3) {
                    return straights;
                }
                if (firstCommon(straights[0], test) != -1) {
                    if (!canBeatHand(straights[0], test, incoming)) {
                        return straights;
                    }
                    int[][] rs = appendGroup(null, triples[1]);
                    int cutSeq = firstCommon(straights[1], triples[1]);
                    return appendGroup(rs, findStraights(removeValue(straights[1], cutSeq))[0]);
                }
                int[][] rs = appendGroup(null, triples[1]);
                int cutSeq = firstCommon(straights[1], triples[1]);
                return appendGroup(rs, findStraights(removeValue(straights[1], cutSeq))[0]);
            }
        }
        // With three or more triples and a single straight, the triples stand when that straight
        // shares no test card.
        if (tripCount > 2 && straightCount < 2 && firstCommon(straights[0], test) == -1) {
            return triples;
        }
        if (tripCount < 2 && straightCount > 2) {
            return straights;
        }
        // Every path of the three-and-three block above that does not return ends here, because
        // straightCount is above 2, and gets the straights.
        if (straightCount > 2 || (tripCount == 0 && straightCount > 0)) {
            return straights;
        }
        // With three or more triples, this catches the two-straight paths that leave the block
        // above because no triple passed canBeatHand. The triples are kept only when straights[0]
        // shares no card with test; otherwise planMelds decides below.
        if (tripCount > 2 && straightCount > 0 && firstCommon(straights[0], test) == -1) {
            return triples;
        }
        // The remaining mixes go to a helper chosen by which kind is more numerous. More straights
        // pass all straights plus triples[0], more triples pass all triples plus straights[0], and
        // equal counts pass both arrays. For example, 2 straights and 1 triple go to
        // findBestMelds.
        int[][] result = null;
        if (straightCount > tripCount) {
            System.out.println("sanh nhieu hon trip " + straightCount + " " + tripCount);
            result = findBestMelds(straights, triples[0], test, incoming);
        } else if (straightCount < tripCount) {
            System.out.println("sanh it hon trip " + straightCount + " " + tripCount);
            result = planMelds(triples, straights[0], test, incoming);
        } else {
            System.out.println("bang nhau");
            result = chooseBestMeld(triples, straights, test, incoming);
        }
        // The scores are zeroed only on this path, and every earlier return leaves them as they
        // were.
        scoreA = 0;
        scoreB = 0;
        return result;
    }

    // Chooses how overlapping triples (groupsA) and straights (groupsB) are split into melds,
    // taking the common cards and the winning card (-1 when there is none) into account.
    private static int[][] chooseBestMeld(int[][] groupsA, int[][] groupsB, int[] common, int winCard) {
        // result stays null unless a branch assigns it. It is what the method returns for an
        // unsupported straight count and for two-straight overlap patterns that no branch matches.
        int[][] result = null;
        int groupCount;
        int[][] assigned;
        // groupCount is assigned inside the test. With one straight, only groupsA[0] is checked
        // for overlap, although every triple is kept on the no-overlap path.
        if ((groupCount = groupsB.length) == 1) {
            // Below, matchesA[0] is used as the card the triple and the straight share: it is
            // passed to removeValue and splitCard. It is -1 when they share none.
            int[] matchesA = countMatchesPerGroup(groupsA, groupsB[0]);
            System.out.println(new StringBuffer().append(" 1 sanh 1 trip ").append(matchesA[0]).toString());
            // Without a shared card the two groups are independent. The else keeps every triple
            // and appends the straight.
            if (matchesA[0] != -1) {
                int[] cand6;
                // First choice: take the shared card out of the triple. If the rest is still a
                // meld, the shortened triple and the full straight both survive and no card is
                // used twice.
                if (isMeld(cand6 = removeValue(groupsA[0], matchesA[0]))) {
                    System.out.println("hop le khi bo la bai trong trip");
                    if (common != null) {
                        // Exception, only when common cards exist. The triple stays whole and the
                        // straight gives up the card instead when all of these hold: the straight
                        // without the card is still a meld, canBeatHand holds for the full
                        // straight, and the shortened straight still holds a common card or the
                        // win card. This keeps those cards inside a meld.
                        if (isMeld(removeValue(groupsB[0], matchesA[0])) && canBeatHand(groupsB[0], common, matchesA[0])
                                && (firstCommon(removeValue(groupsB[0], matchesA[0]), common) != -1
                                || indexOf(removeValue(groupsB[0], matchesA[0]), winCard) != -1)) {
                            // Only the first run that findStraights returns for the shortened
                            // straight is kept.
                            return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(removeValue(groupsB[0], matchesA[0]))[0]);
                        }
                        return assigned = appendGroup(assigned = appendGroup(null, cand6), groupsB[0]);
                    }
                    return assigned = appendGroup(assigned = appendGroup(null, cand6), groupsB[0]);
                }
                int[] cand7;
                // Second choice: the triple cannot spare the card, so try taking it out of the
                // straight.
                if (isMeld(cand7 = removeValue(groupsB[0], matchesA[0]))) {
                    System.out.println(" bo la bai trong sanh van dam bao");
                    // Taking out an inner card can split a straight into two runs. For example, a
                    // seven-card straight losing its fourth card leaves three cards on each side.
                    // When findStraights returns two runs, both are kept beside the whole triple.
                    if (findStraights(cand7).length == 2) {
                        return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]), findStraights(cand7)[1]);
                    }
                    if (common == null) {
                        // With no common cards the win card decides. If it is in the full straight
                        // but outside the first remaining run, the triple is dropped and the
                        // straight is kept whole, so the win card stays melded.
                        if (winCard != -1 && indexOf(findStraights(cand7)[0], winCard) == -1 && indexOf(groupsB[0], winCard) != -1) {
                            return assigned = appendGroup(null, groupsB[0]);
                        }
                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                    }
                    // One common card from here on. Two common cards are handled further down, and
                    // three or more always take the plain triple-plus-run split at the end of this
                    // branch.
                    if (common.length == 1) {
                        // When winCard is -1 this block is skipped and the one-common-card rules
                        // without a win card, further down, apply.
                        if (winCard != -1) {
                            // Both the common card and the win card are in the straight. idx1,
                            // idx2 and idx3 are the [1] components from splitCard for the
                            // straight's first card, the common card and the win card. Every rule
                            // below compares distances from idx1.
                            if (firstCommon(groupsB[0], common) != -1 && indexOf(groupsB[0], winCard) != -1) {
                                int idx1 = splitCard(groupsB[0][0])[1];
                                int idx2 = splitCard(common[0])[1];
                                int idx3 = splitCard(winCard)[1];
                                // Straights of three to five cards: decided by which group holds
                                // the common card, then by points.
                                if (groupsB[0].length < 6) {
                                    if (firstCommon(groupsA[0], common) != -1) {
                                        if (firstCommon(groupsB[0], common) == -1) {
                                            return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                        }
                                        // Point rule used throughout this method: the straight is
                                        // kept alone only when its pointTotal is strictly greater
                                        // than the triple plus the remaining run. Equal totals
                                        // keep the two-meld split. For example, 30 against 18 + 12
                                        // keeps the split.
                                        if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                    }
                                    // Here the triple has no common card. If the shortened run
                                    // lost it as well, only the whole straight keeps the common
                                    // card in a meld.
                                    if (firstCommon(findStraights(cand7)[0], common) == -1) {
                                        return assigned = appendGroup(null, groupsB[0]);
                                    }
                                    if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                        return assigned = appendGroup(null, groupsB[0]);
                                    }
                                    return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                }
                                // Six-card straight. The test holds when exactly one of the win
                                // card and the common card is three or more places from idx1 and
                                // the other is within three places. For example, idx1 5, common
                                // card at 6 and win card at 9 give distances 1 and 4.
                                if (groupsB[0].length == 6) {
                                    int idx4 = splitCard(matchesA[0])[1];
                                    // If neither arrangement holds, the seven- and eight-card
                                    // checks below are false too, and control reaches the default
                                    // split after them.
                                    if (absolute(idx3 - idx1) >= 3 && absolute(idx2 - idx1) < 3
                                            || absolute(idx2 - idx1) >= 3 && absolute(idx3 - idx1) < 3) {
                                        // idx4 is the shared card's distance measure. When the
                                        // shared card is neither the common card nor the win card,
                                        // the straight is kept whole.
                                        if (idx4 != idx2 && idx4 != idx3) {
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                    }
                                }
                                // Seven-card straight. There are four patterns. Each pairs the win
                                // card or the common card with the shared card's distance from
                                // idx1, using 3 or 4 as the dividing distance.
                                if (groupsB[0].length == 7) {
                                    int idx4 = splitCard(matchesA[0])[1];
                                    // Win card at distance 3 or more, common card within 3, shared
                                    // card at 3 or more. If the shared card is not the win card,
                                    // the straight is kept whole when both are beyond 3 or both
                                    // are under 6; otherwise the split is used. For example,
                                    // distances 4 and 5 meet both halves.
                                    if (absolute(idx3 - idx1) >= 3 && absolute(idx2 - idx1) < 3 && absolute(idx4 - idx1) >= 3) {
                                        if (idx4 != idx3) {
                                            if (absolute(idx4 - idx1) > 3 && absolute(idx3 - idx1) > 3
                                                    || absolute(idx4 - idx1) < 6 && absolute(idx3 - idx1) < 6) {
                                                return assigned = appendGroup(null, groupsB[0]);
                                            }
                                            return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                        }
                                        // The shared card is the win card itself, so the point
                                        // rule decides.
                                        if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                    }
                                    // Mirror of the previous pattern with the roles of the common
                                    // card and the win card swapped.
                                    if (absolute(idx2 - idx1) >= 3 && absolute(idx3 - idx1) < 3 && absolute(idx4 - idx1) >= 3) {
                                        if (idx4 != idx2) {
                                            if (absolute(idx4 - idx1) > 3 && absolute(idx2 - idx1) > 3
                                                    || absolute(idx4 - idx1) < 6 && absolute(idx2 - idx1) < 6) {
                                                return assigned = appendGroup(null, groupsB[0]);
                                            }
                                            return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                        }
                                        if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                    }
                                    // Same idea with 4 as the dividing distance. Here the shared
                                    // card must also lie within 4.
                                    if (absolute(idx3 - idx1) >= 4 && absolute(idx2 - idx1) < 4 && absolute(idx4 - idx1) < 4) {
                                        if (idx4 != idx2) {
                                            if (absolute(idx4 - idx1) < 3 && absolute(idx2 - idx1) < 3
                                                    || absolute(idx4 - idx1) > 0 && absolute(idx2 - idx1) > 0) {
                                                return assigned = appendGroup(null, groupsB[0]);
                                            }
                                            return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                        }
                                        if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                    }
                                    if (absolute(idx2 - idx1) >= 4 && absolute(idx3 - idx1) < 4 && absolute(idx4 - idx1) < 4) {
                                        if (idx4 != idx3) {
                                            if (absolute(idx4 - idx1) < 3 && absolute(idx3 - idx1) < 3
                                                    || absolute(idx4 - idx1) > 0 && absolute(idx3 - idx1) > 0) {
                                                return assigned = appendGroup(null, groupsB[0]);
                                            }
                                            return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                        }
                                        if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                    }
                                }
                                // Eight-card straight. The first two patterns match exact
                                // distances. The straight is kept whole when, for example, the win
                                // card is at 3 and the shared card at 4, or the win card at 7 and
                                // the shared card at 6.
                                if (groupsB[0].length == 8) {
                                    int idx4 = splitCard(matchesA[0])[1];
                                    if (absolute(idx3 - idx1) >= 3 && absolute(idx2 - idx1) < 3 && absolute(idx4 - idx1) >= 3) {
                                        if (idx4 != idx3) {
                                            if (absolute(idx3 - idx1) == 3 && absolute(idx4 - idx1) == 4
                                                    || absolute(idx3 - idx1) == 7 && absolute(idx4 - idx1) == 6) {
                                                return assigned = appendGroup(null, groupsB[0]);
                                            }
                                            return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                        }
                                        if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                    }
                                    if (absolute(idx2 - idx1) >= 3 && absolute(idx3 - idx1) < 3 && absolute(idx4 - idx1) >= 3) {
                                        if (idx4 != idx2) {
                                            if (absolute(idx2 - idx1) == 3 && absolute(idx4 - idx1) == 4
                                                    || absolute(idx2 - idx1) == 7 && absolute(idx4 - idx1) == 6) {
                                                return assigned = appendGroup(null, groupsB[0]);
                                            }
                                            return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                        }
                                        if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                    }
                                    if (absolute(idx3 - idx1) >= 4 && absolute(idx2 - idx1) < 4) {
                                        if (idx4 != idx2 && idx4 != idx3) {
                                            if (absolute(idx4 - idx1) == 0 && absolute(idx4 - idx1) == 3 && absolute(idx4 - idx1) == 7) {
                                                return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                            }
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        if (idx4 != idx2 && idx4 != idx3) {
                                            return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                        }
                                        // The shared card is the common card or the win card, so
                                        // the point rule decides.
                                        if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                    }
                                    if (absolute(idx2 - idx1) >= 4 && absolute(idx3 - idx1) < 4) {
                                        if (idx4 != idx2 && idx4 != idx3) {
                                            if (absolute(idx4 - idx1) == 0 && absolute(idx4 - idx1) == 3 && absolute(idx4 - idx1) == 7) {
                                                return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                            }
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        if (idx4 != idx2 && idx4 != idx3) {
                                            return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                        }
                                        if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                    }
                                    // Patterns with 5 as the dividing distance, with the shared
                                    // card on the far side together with the common card or the
                                    // win card.
                                    if (absolute(idx2 - idx1) >= 5 && absolute(idx3 - idx1) < 5 && absolute(idx4 - idx1) >= 5) {
                                        if (idx4 != idx2) {
                                            if (absolute(idx2 - idx1) > 1 && absolute(idx4 - idx1) > 1
                                                    || absolute(idx2 - idx1) < 3 && absolute(idx4 - idx1) < 3) {
                                                return assigned = appendGroup(null, groupsB[0]);
                                            }
                                            return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                        }
                                        if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                    }
                                    if (absolute(idx3 - idx1) >= 5 && absolute(idx2 - idx1) < 5 && absolute(idx4 - idx1) >= 5) {
                                        if (idx4 != idx3) {
                                            if (absolute(idx3 - idx1) > 1 && absolute(idx4 - idx1) > 1
                                                    || absolute(idx3 - idx1) < 3 && absolute(idx4 - idx1) < 3) {
                                                return assigned = appendGroup(null, groupsB[0]);
                                            }
                                            return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                        }
                                        if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                    }
                                    // No eight-card pattern matched: triple plus the remaining
                                    // run.
                                    return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                }
                                // Straights longer than eight cards, and six- or seven-card
                                // straights matching no pattern, end here with the triple plus the
                                // remaining run.
                                return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                            }
                            // The common card is in the straight and the win card is in the
                            // triple. The straight is kept whole only if the shortened run would
                            // lose the common card.
                            if (firstCommon(groupsB[0], common) != -1 && indexOf(groupsA[0], winCard) != -1) {
                                if (firstCommon(findStraights(cand7)[0], common) == -1) {
                                    return assigned = appendGroup(null, groupsB[0]);
                                }
                                return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                            }
                            // The win card is in neither group. The straight is kept whole only
                            // when neither the shortened run nor the triple holds the common card.
                            if (indexOf(groupsB[0], winCard) == -1 && indexOf(groupsA[0], winCard) == -1) {
                                if (firstCommon(findStraights(cand7)[0], common) == -1 && firstCommon(groupsA[0], common) == -1) {
                                    return assigned = appendGroup(null, groupsB[0]);
                                }
                                return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                            }
                            return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                        }
                        // Reached only when winCard is -1 with exactly one common card. A triple
                        // holding the common card is kept unless the straight's points beat the
                        // split.
                        if (firstCommon(groupsA[0], common) != -1) {
                            if (firstCommon(groupsB[0], common) == -1) {
                                return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                            }
                            if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                return assigned = appendGroup(null, groupsB[0]);
                            }
                            return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                        }
                        if (firstCommon(findStraights(cand7)[0], common) == -1) {
                            return assigned = appendGroup(null, groupsB[0]);
                        }
                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                    }
                    // Two common cards. The distance rules repeat, with the second common card in
                    // the place the win card held. They apply only when both common cards are in
                    // the straight.
                    if (common.length == 2) {
                        if (indexOf(groupsB[0], common[0]) != -1 && indexOf(groupsB[0], common[1]) != -1) {
                            // In this block idx3 belongs to common[1], not to the win card.
                            int idx1 = splitCard(groupsB[0][0])[1];
                            int idx2 = splitCard(common[0])[1];
                            int idx3 = splitCard(common[1])[1];
                            if (groupsB[0].length == 6) {
                                int idx4 = splitCard(matchesA[0])[1];
                                if (absolute(idx3 - idx1) >= 3 && absolute(idx2 - idx1) < 3 || absolute(idx2 - idx1) >= 3 && absolute(idx3 - idx1) < 3) {
                                    if (idx4 != idx2 && idx4 != idx3) {
                                        return assigned = appendGroup(null, groupsB[0]);
                                    }
                                    if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                        return assigned = appendGroup(null, groupsB[0]);
                                    }
                                    return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                }
                            }
                            if (groupsB[0].length == 7) {
                                int idx4 = splitCard(matchesA[0])[1];
                                if (absolute(idx3 - idx1) >= 3 && absolute(idx2 - idx1) < 3 && absolute(idx4 - idx1) >= 3) {
                                    if (idx4 != idx3) {
                                        if (absolute(idx4 - idx1) > 3 && absolute(idx3 - idx1) > 3
                                                || absolute(idx4 - idx1) < 6 && absolute(idx3 - idx1) < 6) {
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                    }
                                    if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                        return assigned = appendGroup(null, groupsB[0]);
                                    }
                                    return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                }
                                if (absolute(idx2 - idx1) >= 3 && absolute(idx3 - idx1) < 3 && absolute(idx4 - idx1) >= 3) {
                                    if (idx4 != idx2) {
                                        if (absolute(idx4 - idx1) > 3 && absolute(idx2 - idx1) > 3
                                                || absolute(idx4 - idx1) < 6 && absolute(idx2 - idx1) < 6) {
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                    }
                                    if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                        return assigned = appendGroup(null, groupsB[0]);
                                    }
                                    return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                }
                                if (absolute(idx3 - idx1) >= 4 && absolute(idx2 - idx1) < 4 && absolute(idx4 - idx1) < 4) {
                                    if (idx4 != idx2) {
                                        if (absolute(idx4 - idx1) < 3 && absolute(idx2 - idx1) < 3
                                                || absolute(idx4 - idx1) > 0 && absolute(idx2 - idx1) > 0) {
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                    }
                                    if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                        return assigned = appendGroup(null, groupsB[0]);
                                    }
                                    return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                }
                                if (absolute(idx2 - idx1) >= 4 && absolute(idx3 - idx1) < 4 && absolute(idx4 - idx1) < 4) {
                                    if (idx4 != idx3) {
                                        if (absolute(idx4 - idx1) < 3 && absolute(idx3 - idx1) < 3
                                                || absolute(idx4 - idx1) > 0 && absolute(idx3 - idx1) > 0) {
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                    }
                                    if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                        return assigned = appendGroup(null, groupsB[0]);
                                    }
                                    return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                }
                            }
                            if (groupsB[0].length == 8) {
                                int idx4 = splitCard(matchesA[0])[1];
                                if (absolute(idx3 - idx1) >= 3 && absolute(idx2 - idx1) < 3 && absolute(idx4 - idx1) >= 3) {
                                    if (idx4 != idx3) {
                                        if (absolute(idx3 - idx1) == 3 && absolute(idx4 - idx1) == 4
                                                || absolute(idx3 - idx1) == 7 && absolute(idx4 - idx1) == 6) {
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                    }
                                    if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                        return assigned = appendGroup(null, groupsB[0]);
                                    }
                                    return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                }
                                if (absolute(idx2 - idx1) >= 3 && absolute(idx3 - idx1) < 3 && absolute(idx4 - idx1) >= 3) {
                                    if (idx4 != idx2) {
                                        if (absolute(idx2 - idx1) == 3 && absolute(idx4 - idx1) == 4
                                                || absolute(idx2 - idx1) == 7 && absolute(idx4 - idx1) == 6) {
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                    }
                                    if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                        return assigned = appendGroup(null, groupsB[0]);
                                    }
                                    return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                }
                                if (absolute(idx3 - idx1) >= 4 && absolute(idx2 - idx1) < 4) {
                                    if (idx4 != idx2 && idx4 != idx3) {
                                        if (absolute(idx4 - idx1) == 0 && absolute(idx4 - idx1) == 3 && absolute(idx4 - idx1) == 7) {
                                            return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                        }
                                        return assigned = appendGroup(null, groupsB[0]);
                                    }
                                    if (idx4 != idx2 && idx4 != idx3) {
                                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                    }
                                    if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                        return assigned = appendGroup(null, groupsB[0]);
                                    }
                                    return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                }
                                if (absolute(idx2 - idx1) >= 4 && absolute(idx3 - idx1) < 4) {
                                    if (idx4 != idx2 && idx4 != idx3) {
                                        if (absolute(idx4 - idx1) == 0 && absolute(idx4 - idx1) == 3 && absolute(idx4 - idx1) == 7) {
                                            return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                        }
                                        return assigned = appendGroup(null, groupsB[0]);
                                    }
                                    if (idx4 != idx2 && idx4 != idx3) {
                                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                    }
                                    if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                        return assigned = appendGroup(null, groupsB[0]);
                                    }
                                    return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                }
                                if (absolute(idx2 - idx1) >= 5 && absolute(idx3 - idx1) < 5 && absolute(idx4 - idx1) >= 5) {
                                    if (idx4 != idx2) {
                                        if (absolute(idx2 - idx1) > 1 && absolute(idx4 - idx1) > 1
                                                || absolute(idx2 - idx1) < 3 && absolute(idx4 - idx1) < 3) {
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                    }
                                    if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                        return assigned = appendGroup(null, groupsB[0]);
                                    }
                                    return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                }
                                if (absolute(idx3 - idx1) >= 5 && absolute(idx2 - idx1) < 5 && absolute(idx4 - idx1) >= 5) {
                                    if (idx4 != idx3) {
                                        if (absolute(idx3 - idx1) > 1 && absolute(idx4 - idx1) > 1
                                                || absolute(idx3 - idx1) < 3 && absolute(idx4 - idx1) < 3) {
                                            return assigned = appendGroup(null, groupsB[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                    }
                                    if (pointTotal(groupsB[0]) > pointTotal(groupsA[0]) + pointTotal(findStraights(cand7)[0])) {
                                        return assigned = appendGroup(null, groupsB[0]);
                                    }
                                    return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                                }
                                return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                            }
                            return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                        }
                        // At least one common card lies outside the straight: triple plus the
                        // remaining run.
                        return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                    }
                    // Three or more common cards always end here with the triple plus the
                    // remaining run.
                    return assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), findStraights(cand7)[0]);
                }
                // Neither group can give up the shared card and stay a meld, so one whole group
                // must be dropped. Priority order: canBeatHand against the common cards, then the
                // win card, then the higher pointTotal.
                int points = pointTotal(groupsA[0]);
                int pointsB = pointTotal(groupsB[0]);
                if (common != null) {
                    // canBeatHand receives the shared card as its third argument here. The
                    // two-straight branch passes the win card in that position.
                    boolean beatsA = canBeatHand(groupsA[0], common, matchesA[0]);
                    boolean beatsB = canBeatHand(groupsB[0], common, matchesA[0]);
                    if (beatsA && !beatsB) {
                        System.out.println("return trip ne trong getPhom");
                        return groupsA;
                    }
                    if (beatsB && !beatsA) {
                        System.out.println("return sanh ne trong getPhom");
                        return groupsB;
                    }
                    if (beatsA && beatsB) {
                        // When both pass, the triple needs strictly more points. Equal totals keep
                        // the straight.
                        if (points > pointsB) {
                            System.out.println("return trip ne trong getPho");
                            return groupsA;
                        }
                        System.out.println("return sanh ne trong getPho");
                        return groupsB;
                    }
                }
                // The straight is checked first, so a win card found in both groups keeps the
                // straight.
                if (winCard != -1) {
                    if (indexOf(groupsB[0], winCard) != -1) {
                        return groupsB;
                    }
                    if (indexOf(groupsA[0], winCard) != -1) {
                        return groupsA;
                    }
                }
                // Equal point totals keep the straight.
                result = pointTotal(groupsA[0]) > pointTotal(groupsB[0]) ? groupsA : groupsB;
            } else {
                System.out.println("hai sanh ko trung nhau");
                assigned = groupsA;
                // groupsA keeps all its triples and the non-overlapping straight is added at the
                // end.
                result = appendGroup(groupsA, groupsB[0]);
            }
        } else if (groupCount == 2) {
            System.out.println("len bang 2 ");
            // In this branch idx1 to idx4 are the firstCommon results for groupsA[0], groupsA[1],
            // groupsB[0] and groupsB[1]. They are not splitCard positions as in the one-straight
            // branch, and they stay -1 when common is null.
            int idx1 = -1;
            int idx2 = -1;
            int idx3 = -1;
            int idx4 = -1;
            // matchesA[i] is the card groupsA[i] shares with groupsB[0], and matchesB[i] the card
            // it shares with groupsB[1]. -1 means no shared card.
            int[] matchesA = countMatchesPerGroup(groupsA, groupsB[0]);
            int[] matchesB = countMatchesPerGroup(groupsA, groupsB[1]);
            if (common != null) {
                idx1 = firstCommon(groupsA[0], common);
                idx2 = firstCommon(groupsA[1], common);
                idx3 = firstCommon(groupsB[0], common);
                idx4 = firstCommon(groupsB[1], common);
            }
            // Every triple overlaps every straight. First try to free one straight of four or more
            // cards by dropping one shared card, together with a four-card triple that can drop
            // the other. If none of these returns, the same condition is met again further down,
            // where the fuller rules run.
            if (matchesA[0] != -1 && matchesA[1] != -1 && matchesB[0] != -1 && matchesB[1] != -1) {
                System.out.println("2 sanh trung 2 trip");
                // Only straights longer than three cards are tried, since one card is removed.
                if (groupsB[0].length > 3) {
                    int[] cand7;
                    if (isStraight(cand7 = removeValue(groupsB[0], matchesA[0]))) {
                        if (groupsA[0].length > 3) {
                            // Keeps the shortened groupsB[0], groupsA[0] without its card shared
                            // with groupsB[1], and groupsB[1] whole.
                            return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, cand7), removeValue(groupsA[0], matchesB[0])), groupsB[1]);
                        }
                        if (groupsA[1].length > 3) {
                            return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), removeValue(groupsA[1], matchesA[1])), cand7);
                        }
                    }
                    int[] cand8;
                    if (isStraight(cand8 = removeValue(groupsB[0], matchesA[1]))) {
                        if (groupsA[1].length > 3) {
                            return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, cand8), removeValue(groupsA[1], matchesB[1])), groupsB[1]);
                        }
                        if (groupsA[0].length > 3) {
                            return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, groupsA[1]), removeValue(groupsA[0], matchesA[0])), cand8);
                        }
                    }
                }
                if (groupsB[1].length > 3) {
                    int[] cand7;
                    if (isStraight(cand7 = removeValue(groupsB[1], matchesB[0]))) {
                        if (groupsA[0].length > 3) {
                            return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, cand7), removeValue(groupsA[0], matchesA[0])), groupsB[0]);
                        }
                        if (groupsA[1].length > 3) {
                            return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, groupsA[0]), removeValue(groupsA[1], matchesB[1])), cand7);
                        }
                    }
                    int[] cand8;
                    if (isStraight(cand8 = removeValue(groupsB[1], matchesB[1]))) {
                        if (groupsA[1].length > 3) {
                            return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, cand8), removeValue(groupsA[1], matchesA[1])), groupsB[0]);
                        }
                        if (groupsA[0].length > 3) {
                            return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, groupsA[1]), removeValue(groupsA[0], matchesA[1])), cand8);
                        }
                    }
                }
            }
            // Exactly three of the four overlaps exist. These four blocks always return. In this
            // one, groupsA[0] meets only groupsB[1] while groupsA[1] meets both straights.
            if (matchesA[0] == -1 && matchesA[1] != -1 && matchesB[0] != -1 && matchesB[1] != -1) {
                System.out.println("sanh 1 triung trip 2 ko trung trip 1 and sanh 2 trung 2 trip");
                int[][] cand7;
                // A four-card groupsA[1] drops its card shared with groupsB[0]. That, groupsA[0]
                // and groupsB[0] are returned, and groupsB[1] is left out.
                if (groupsA[1].length > 3) {
                    cand7 = appendGroup(assigned = appendGroup(assigned = appendGroup(null, removeValue(groupsA[1], matchesA[1])), groupsA[0]), groupsB[0]);
                } else {
                    int[][] cand8;
                    // Otherwise each overlapping pair goes through chooseMeldSplit with 1 as the
                    // fifth argument; the disjoint-pair cases below pass 0. The second pair's
                    // first group is added only when the first split's first group passes
                    // isStraight. Otherwise the untouched triple is added whole.
                    if (isStraight((cand8 = chooseMeldSplit(groupsA[1], groupsB[0], matchesA[1], common, 1, winCard))[0])) {
                        cand7 = appendGroup(cand8, chooseMeldSplit(groupsA[0], groupsB[1], matchesB[0], common, 1, winCard)[0]);
                    } else {
                        cand7 = appendGroup(cand8, groupsA[0]);
                    }
                }
                return cand7;
            }
            // Mirror case: groupsA[0] meets both straights and groupsA[1] meets only groupsB[1].
            if (matchesA[0] != -1 && matchesA[1] == -1 && matchesB[0] != -1 && matchesB[1] != -1) {
                System.out.println("sanh 1 trung trip 1 ko trung trip 2 and sanh 2 trung 2 trip");
                int[][] cand7;
                if (groupsA[0].length > 3) {
                    cand7 = appendGroup(assigned = appendGroup(assigned = appendGroup(null, removeValue(groupsA[0], matchesA[0])), groupsA[1]), groupsB[0]);
                } else {
                    int[][] cand8;
                    if (isStraight((cand8 = chooseMeldSplit(groupsA[0], groupsB[0], matchesA[0], common, 1, winCard))[0])) {
                        cand7 = appendGroup(cand8, chooseMeldSplit(groupsA[1], groupsB[1], matchesB[1], common, 1, winCard)[0]);
                    } else {
                        cand7 = appendGroup(cand8, groupsA[1]);
                    }
                }
                return cand7;
            }
            // groupsB[0] meets both triples and groupsB[1] meets only groupsA[1]. Same handling
            // with the straights' roles exchanged.
            if (matchesA[0] != -1 && matchesA[1] != -1 && matchesB[0] == -1 && matchesB[1] != -1) {
                System.out.println("sanh 2 trung trip 2 ko trung trip 1 and sanh 1 trung 2 trip");
                int[][] cand7;
                if (groupsA[1].length > 3) {
                    cand7 = appendGroup(assigned = appendGroup(assigned = appendGroup(null, removeValue(groupsA[1], matchesB[1])), groupsA[0]), groupsB[1]);
                } else {
                    int[][] cand8;
                    if (isStraight((cand8 = chooseMeldSplit(groupsA[1], groupsB[1], matchesB[1], common, 1, winCard))[0])) {
                        cand7 = appendGroup(cand8, chooseMeldSplit(groupsA[0], groupsB[0], matchesA[0], common, 1, winCard)[0]);
                    } else {
                        cand7 = appendGroup(cand8, groupsA[0]);
                    }
                }
                return cand7;
            }
            // groupsB[1] meets both triples and groupsB[0] meets only groupsA[1].
            if (matchesA[0] != -1 && matchesA[1] != -1 && matchesB[0] != -1 && matchesB[1] == -1) {
                System.out.println("sanh 2 trung trip 1 ko trung trip 2 and sanh 1 trung 2 trip");
                int[][] cand7;
                if (groupsA[0].length > 3) {
                    cand7 = appendGroup(assigned = appendGroup(assigned = appendGroup(null, removeValue(groupsA[0], matchesB[0])), groupsA[1]), groupsB[1]);
                } else {
                    int[][] cand8;
                    if (isStraight((cand8 = chooseMeldSplit(groupsA[0], groupsB[1], matchesB[0], common, 1, winCard))[0])) {
                        cand7 = appendGroup(cand8, chooseMeldSplit(groupsA[1], groupsB[0], matchesA[1], common, 1, winCard)[0]);
                    } else {
                        cand7 = appendGroup(cand8, groupsA[1]);
                    }
                }
                return cand7;
            }
            // Same all-overlap condition as above; reached when no single-card removal returned.
            // The else-if chain after this block covers the patterns with exactly two shared
            // cards.
            if (matchesA[0] != -1 && matchesA[1] != -1 && matchesB[0] != -1 && matchesB[1] != -1) {
                System.out.println("2 sanh trung het 2 trip");
                int len1 = groupsA[0].length;
                int len2 = groupsA[1].length;
                int count = 0;
                // Both triples have four cards, so each can give up one card. count is the number
                // of common cards in groupsB[0], and it is 0 when common is null.
                if (len1 == 4 && len2 == 4) {
                    if (common != null) {
                        for (int j = 0; j < common.length; j++) {
                            if (indexOf(groupsB[0], common[j]) != -1) {
                                count++;
                            }
                        }
                    }
                    // With exactly two common cards in groupsB[0], groupsB[1] is kept and each
                    // triple drops its card shared with groupsB[1]. With any other count the same
                    // is done around groupsB[0].
                    if (count == 2) {
                        return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, removeValue(groupsA[0], matchesB[0])), removeValue(groupsA[1], matchesB[1])), groupsB[1]);
                    }
                    return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, removeValue(groupsA[0], matchesA[0])), removeValue(groupsA[1], matchesA[1])), groupsB[0]);
                }
                // Neither triple holds a common card.
                if (idx1 == -1 && idx2 == -1) {
                    // Without common cards, a win card found only in the triples keeps the
                    // triples.
                    if (common == null && winCard != -1 && containsCard(groupsA, winCard) && !containsCard(groupsB, winCard)) {
                        return groupsA;
                    }
                    System.out.println("trip ko chua card win");
                    int len3 = groupsA[0].length;
                    int len4 = groupsA[1].length;
                    // Two triples shorter than four cannot spare a card, so the straights are
                    // kept.
                    if (len3 < 4 && len4 < 4) {
                        return groupsB;
                    }
                    if (len3 == 3 && len4 == 4) {
                        int[][] cand7;
                        // A null from findStraights is read as "no run". The other straight is
                        // tried next, and if neither works the straights are kept.
                        if ((cand7 = findStraights(removeValue(groupsB[0], matchesA[1]))) != null) {
                            assigned = cand7;
                            return assigned = appendGroup(assigned = appendGroup(cand7, groupsB[1]), removeValue(groupsA[1], matchesB[1]));
                        }
                        int[][] cand8;
                        if ((cand8 = findStraights(removeValue(groupsB[1], matchesB[1]))) != null) {
                            assigned = cand8;
                            return assigned = appendGroup(assigned = appendGroup(cand8, groupsB[0]), removeValue(groupsA[1], matchesB[0]));
                        }
                        return groupsB;
                    }
                    if (len3 == 4 && len4 == 3) {
                        int[][] cand7;
                        if ((cand7 = findStraights(removeValue(groupsB[0], matchesA[0]))) != null) {
                            assigned = cand7;
                            return assigned = appendGroup(assigned = appendGroup(cand7, groupsB[1]), removeValue(groupsA[0], matchesB[1]));
                        }
                        int[][] cand8;
                        if ((cand8 = findStraights(removeValue(groupsB[1], matchesB[1]))) != null) {
                            assigned = cand8;
                            return assigned = appendGroup(assigned = appendGroup(cand8, groupsB[0]), removeValue(groupsA[0], matchesB[0]));
                        }
                        return groupsB;
                    }
                }
                // Only the first triple holds a common card. common is non-null here, since idx1
                // can only be set from it.
                if (idx1 != -1 && idx2 == -1) {
                    System.out.println(new StringBuffer().append("trip1 chua card win, trip2 khong ")
                            .append(groupsA[0].length).append(" ").append(idx1).toString());
                    if (groupsA[0].length == 4) {
                        // The card groupsA[0] shares with groupsB[0] is not common, so the triple
                        // can give it up. The rest is split against groupsB[1], and groupsB[0] is
                        // kept whole.
                        if (indexOf(common, matchesA[0]) == -1) {
                            int[] cand7;
                            return assigned = appendGroup(assigned = chooseMeldSplit(cand7 = removeValue(groupsA[0], matchesA[0]), groupsB[1], matchesB[0], common, 0, winCard), groupsB[0]);
                        }
                        // Both shared cards are common. If the win card is in one straight, the
                        // other straight is kept together with the triple minus the card it shares
                        // with that other straight.
                        if (indexOf(common, matchesB[0]) != -1) {
                            if (indexOf(groupsB[0], winCard) != -1) {
                                return assigned = appendGroup(appendGroup(null, groupsB[1]), removeValue(groupsA[0], matchesB[0]));
                            }
                            if (indexOf(groupsB[1], winCard) != -1) {
                                return assigned = appendGroup(appendGroup(null, groupsB[0]), removeValue(groupsA[0], matchesA[0]));
                            }
                            // Without the win card in either straight, the higher-scoring straight
                            // is kept. The shortened triple then competes with the other straight,
                            // and it wins ties because the test is >=.
                            if (pointTotal(groupsB[0]) > pointTotal(groupsB[1])) {
                                int[][] cand7 = appendGroup(null, groupsB[0]);
                                int[] cand8;
                                int[][] cand9;
                                if (pointTotal(cand8 = removeValue(groupsA[0], matchesA[0])) >= pointTotal(groupsB[1])) {
                                    cand9 = appendGroup(cand7, cand8);
                                } else {
                                    cand9 = appendGroup(cand7, groupsB[1]);
                                }
                                return cand9;
                            }
                            int[][] cand7 = appendGroup(null, groupsB[1]);
                            int[] cand8;
                            int[][] cand9;
                            if (pointTotal(cand8 = removeValue(groupsA[0], matchesB[0])) >= pointTotal(groupsB[0])) {
                                cand9 = appendGroup(cand7, cand8);
                            } else {
                                cand9 = appendGroup(cand7, groupsB[0]);
                            }
                            return cand9;
                        }
                        int[] cand7;
                        // The triple still holds a common card after giving up the groupsB[0]
                        // card, so it is kept with groupsB[0].
                        if (firstCommon(cand7 = removeValue(groupsA[0], matchesA[0]), common) != -1) {
                            return assigned = appendGroup(assigned = appendGroup(null, cand7), groupsB[0]);
                        }
                        // When the shortened triple scores below groupsB[0], nothing here returns
                        // and control drops to the common-card table near the end.
                        if (pointTotal(cand7) >= pointTotal(groupsB[0])) {
                            // The triple gives up its groupsB[1] card. groupsB[1] is kept if it
                            // holds a common card; otherwise groupsA[1] and groupsB[1] compete on
                            // points, and groupsA[1] wins ties.
                            int[][] cand8 = appendGroup(null, removeValue(groupsA[0], matchesB[0]));
                            if (firstCommon(groupsB[1], common) != -1) {
                                return assigned = appendGroup(cand8, groupsB[1]);
                            }
                            if (pointTotal(groupsA[1]) >= pointTotal(groupsB[1])) {
                                return assigned = appendGroup(cand8, groupsA[1]);
                            }
                            return assigned = appendGroup(cand8, groupsB[1]);
                        }
                    } else {
                        // groupsA[0] has fewer or more than four cards. Handling is split by the
                        // number of common cards. Any count other than one or two is handled only
                        // when both straights have four cards.
                        if (common.length == 1) {
                            int[] cand7;
                            if (winCard != -1 && (winCard == -1 || containsCard(groupsA, winCard) || containsCard(groupsB, winCard))) {
                                // The win card is in the triple holding the common card. Each
                                // four-card group in turn gives up its card shared with
                                // groupsA[1]. The first combination whose shortened straight
                                // passes isStraight is returned; otherwise the straights are kept.
                                if (indexOf(groupsA[0], winCard) != -1) {
                                    if (groupsB[0].length == 4 && groupsB[1].length == 4) {
                                        int common1 = firstCommon(groupsB[0], groupsA[1]);
                                        int common2 = firstCommon(groupsB[1], groupsA[1]);
                                        int[] cand8 = removeValue(groupsB[0], common1);
                                        int[] cand9 = removeValue(groupsB[1], common2);
                                        if (isStraight(cand8) && isStraight(cand8)) {
                                            return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand8)[0]), findStraights(cand9)[0]), groupsA[1]);
                                        }
                                        return groupsB;
                                    }
                                    if (groupsB[0].length == 4 && groupsA[1].length == 4) {
                                        int common1 = firstCommon(groupsB[0], groupsA[1]);
                                        int common2 = firstCommon(groupsB[1], groupsA[1]);
                                        int[] cand8 = removeValue(groupsB[0], common1);
                                        int[] cand9 = removeValue(groupsA[1], common2);
                                        if (isStraight(cand8)) {
                                            return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand8)[0]), findTriples(cand9)[0]), groupsB[1]);
                                        }
                                    }
                                    if (groupsB[1].length == 4 && groupsA[1].length == 4) {
                                        int common1 = firstCommon(groupsB[0], groupsA[1]);
                                        int common2 = firstCommon(groupsB[1], groupsA[1]);
                                        int[] cand8 = removeValue(groupsA[0], common1);
                                        int[] cand9;
                                        if (isStraight(cand9 = removeValue(groupsB[1], common2))) {
                                            return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findTriples(cand8)[0]), findStraights(cand9)[0]), groupsB[0]);
                                        }
                                    }
                                    return groupsB;
                                }
                                // The win card is elsewhere. A straight of five or more cards
                                // drops both shared cards. If the rest still passes isStraight it
                                // is kept with both triples; otherwise only the triples are kept.
                                if (groupsB[0].length >= 5) {
                                    int common1 = firstCommon(groupsB[0], groupsA[0]);
                                    int common2 = firstCommon(groupsB[0], groupsA[1]);
                                    int[] cand8;
                                    if (isStraight(cand8 = removeValue(cand7 = removeValue(groupsB[0], common1), common2))) {
                                        return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand8)[0]), groupsA[0]), groupsA[1]);
                                    }
                                    return groupsA;
                                }
                                if (groupsB[1].length >= 5) {
                                    int common1 = firstCommon(groupsB[1], groupsA[0]);
                                    int common2 = firstCommon(groupsB[1], groupsA[1]);
                                    int[] cand8;
                                    if (isStraight(cand8 = removeValue(cand7 = removeValue(groupsB[1], common1), common2))) {
                                        return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand8)[0]), groupsA[0]), groupsA[1]);
                                    }
                                    return groupsA;
                                }
                                if (groupsB[0].length == 4 && groupsA[1].length == 4) {
                                    int common1 = firstCommon(groupsB[0], groupsA[0]);
                                    int common2 = firstCommon(groupsB[0], groupsA[1]);
                                    int[] cand8 = removeValue(groupsB[0], common1);
                                    int[] cand9 = removeValue(groupsA[1], common2);
                                    if (isStraight(cand8)) {
                                        return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand8)[0]), findTriples(cand9)[0]), groupsA[0]);
                                    }
                                }
                                if (groupsB[1].length == 4 && groupsA[1].length == 4) {
                                    int common1 = firstCommon(groupsB[1], groupsA[0]);
                                    int common2 = firstCommon(groupsB[1], groupsA[1]);
                                    int[] cand8 = removeValue(groupsB[1], common1);
                                    int[] cand9 = removeValue(groupsA[1], common2);
                                    if (isStraight(cand8)) {
                                        return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand8)[0]), findTriples(cand9)[0]), groupsA[0]);
                                    }
                                }
                                if (groupsB[1].length == 4 && groupsB[1].length == 4) {
                                    int common1 = firstCommon(groupsB[0], groupsA[0]);
                                    int common2 = firstCommon(groupsB[1], groupsA[0]);
                                    int[] cand8 = removeValue(groupsB[0], common1);
                                    int[] cand9 = removeValue(groupsB[1], common2);
                                    if (isStraight(cand8) && isStraight(cand8)) {
                                        return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand8)[0]), findStraights(cand9)[0]), groupsA[0]);
                                    }
                                }
                                // When allCardsMatched is false for the straights, the win card
                                // decides. In groupsA[1] it keeps the triples. In a straight of
                                // four or more cards, that straight minus its groupsA[0] card is
                                // kept with groupsA[0] if it still passes isStraight.
                                if (!allCardsMatched(groupsB, common)) {
                                    if (indexOf(groupsA[1], winCard) != -1) {
                                        return groupsA;
                                    }
                                    if (groupsB[0].length >= 4 && indexOf(groupsB[0], winCard) != -1) {
                                        int common1 = firstCommon(groupsB[0], groupsA[0]);
                                        int[] cand8;
                                        if (isStraight(cand8 = removeValue(groupsB[0], common1))) {
                                            return assigned = appendGroup(assigned = appendGroup(null, findStraights(cand8)[0]), groupsA[0]);
                                        }
                                    }
                                    if (groupsB[1].length >= 4 && indexOf(groupsB[1], winCard) != -1) {
                                        int common1 = firstCommon(groupsB[1], groupsA[0]);
                                        int[] cand8;
                                        if (isStraight(cand8 = removeValue(groupsB[1], common1))) {
                                            return assigned = appendGroup(assigned = appendGroup(null, findStraights(cand8)[0]), groupsA[0]);
                                        }
                                    }
                                    return groupsA;
                                }
                                if (groupsB[0].length == 4 && groupsB[1].length == 4) {
                                    int common1 = firstCommon(groupsB[0], groupsA[1]);
                                    int common2 = firstCommon(groupsB[1], groupsA[1]);
                                    int[] cand8 = removeValue(groupsB[0], common1);
                                    int[] cand9 = removeValue(groupsB[1], common2);
                                    if (isStraight(cand8) && isStraight(cand8)) {
                                        return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand8)[0]), findStraights(cand9)[0]), groupsA[1]);
                                    }
                                    return groupsA;
                                }
                                if (groupsB[0].length == 4 && groupsA[1].length == 4) {
                                    int common1 = firstCommon(groupsB[0], groupsA[1]);
                                    int common2 = firstCommon(groupsB[1], groupsA[1]);
                                    int[] cand8 = removeValue(groupsB[0], common1);
                                    int[] cand9 = removeValue(groupsA[1], common2);
                                    if (isStraight(cand8)) {
                                        return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand8)[0]), findTriples(cand9)[0]), groupsB[1]);
                                    }
                                }
                                if (groupsB[1].length == 4 && groupsA[1].length == 4) {
                                    int common1 = firstCommon(groupsB[0], groupsA[1]);
                                    int common2 = firstCommon(groupsB[1], groupsA[1]);
                                    int[] cand8 = removeValue(groupsA[0], common1);
                                    int[] cand9;
                                    if (isStraight(cand9 = removeValue(groupsB[1], common2))) {
                                        return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findTriples(cand8)[0]), findStraights(cand9)[0]), groupsB[0]);
                                    }
                                }
                                if (indexOf(groupsA[1], winCard) != -1) {
                                    return groupsA;
                                }
                                // When noGroupAccepts holds for the straights, they are kept as
                                // they are.
                                if (noGroupAccepts(groupsB, common, winCard)) {
                                    return groupsB;
                                }
                                if (groupsB[0].length >= 4 && indexOf(groupsB[0], winCard) != -1) {
                                    int common1 = firstCommon(groupsB[0], groupsA[0]);
                                    int[] cand8;
                                    if (isStraight(cand8 = removeValue(groupsB[0], common1))) {
                                        return assigned = appendGroup(assigned = appendGroup(null, findStraights(cand8)[0]), groupsA[0]);
                                    }
                                }
                                if (groupsB[1].length >= 4 && indexOf(groupsB[1], winCard) != -1) {
                                    int common1 = firstCommon(groupsB[1], groupsA[0]);
                                    int[] cand8;
                                    if (isStraight(cand8 = removeValue(groupsB[1], common1))) {
                                        return assigned = appendGroup(assigned = appendGroup(null, findStraights(cand8)[0]), groupsA[0]);
                                    }
                                }
                                return groupsA;
                            }
                            // winCard is -1 or lies in none of the groups.
                            if (!allCardsMatched(groupsB, common)) {
                                if (groupsB[0].length >= 5) {
                                    int common1 = firstCommon(groupsB[0], groupsA[0]);
                                    int common2 = firstCommon(groupsB[0], groupsA[1]);
                                    int[] cand8;
                                    if (isStraight(cand8 = removeValue(cand7 = removeValue(groupsB[0], common1), common2))) {
                                        // result may still be null here. appendGroup(null, ...) is
                                        // how every list in this method is started, so the next
                                        // append works either way.
                                        result = appendGroup(null, findStraights(cand8)[0]);
                                    }
                                }
                                if (groupsB[1].length >= 5) {
                                    int common1 = firstCommon(groupsB[1], groupsA[0]);
                                    int common2 = firstCommon(groupsB[1], groupsA[1]);
                                    int[] cand8;
                                    if (isStraight(cand8 = removeValue(cand7 = removeValue(groupsB[1], common1), common2))) {
                                        result = appendGroup(result, findStraights(cand8)[0]);
                                    }
                                }
                                return assigned = appendGroup(assigned = appendGroup(result, groupsA[0]), groupsA[1]);
                            }
                            if (groupsB[0].length >= 5) {
                                int common1 = firstCommon(groupsB[0], groupsA[0]);
                                int common2 = firstCommon(groupsB[0], groupsA[1]);
                                int[] cand8;
                                if (isStraight(cand8 = removeValue(cand7 = removeValue(groupsB[0], common1), common2))) {
                                    return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand8)[0]), groupsA[0]), groupsA[1]);
                                }
                                // If no shortened straight survives, lowerScoreGroups chooses
                                // between the two whole sets.
                                return lowerScoreGroups(groupsA, groupsB);
                            }
                            if (groupsB[1].length >= 5) {
                                int common1 = firstCommon(groupsB[1], groupsA[0]);
                                int common2 = firstCommon(groupsB[1], groupsA[1]);
                                int[] cand8;
                                if (isStraight(cand8 = removeValue(cand7 = removeValue(groupsB[1], common1), common2))) {
                                    return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand8)[0]), groupsA[0]), groupsA[1]);
                                }
                                return lowerScoreGroups(groupsA, groupsB);
                            }
                            return lowerScoreGroups(groupsA, groupsB);
                        }
                        // Two common cards.
                        if (common.length == 2) {
                            if (winCard != -1 && (winCard == -1 || containsCard(groupsA, winCard) || containsCard(groupsB, winCard))) {
                                if (allCardsMatched(groupsA, common)) {
                                    // allCardsMatched holds for the triples. A straight that
                                    // passes canBeatHand with the win card and has four or more
                                    // cards drops the win card; its first run is kept with the
                                    // other straight.
                                    if (canBeatHand(groupsB[0], common, winCard)) {
                                        if (groupsB[0].length >= 4) {
                                            if (groupsB[1].length >= 4) {
                                                if (indexOf(groupsA[1], winCard) != -1) {
                                                    int common1 = firstCommon(groupsB[0], groupsA[1]);
                                                    int common2 = firstCommon(groupsB[1], groupsA[1]);
                                                    int[] cand7 = removeValue(groupsB[0], common1);
                                                    int[] cand8 = removeValue(groupsB[1], common2);
                                                    if (isStraight(cand7) && isStraight(cand7)) {
                                                        return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand7)[0]), findStraights(cand8)[0]), groupsA[1]);
                                                    }
                                                    return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[0], winCard))[0]), groupsB[1]);
                                                }
                                                return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[0], winCard))[0]), groupsB[1]);
                                            }
                                            if (indexOf(groupsA[1], winCard) != -1) {
                                                if (groupsA[1].length == 4) {
                                                    int common1 = firstCommon(groupsB[0], groupsA[1]);
                                                    int common2 = firstCommon(groupsB[1], groupsA[1]);
                                                    int[] cand7 = removeValue(groupsB[0], common1);
                                                    int[] cand8 = removeValue(groupsA[1], common2);
                                                    return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand7)[0]), findTriples(cand8)[0]), groupsB[1]);
                                                }
                                                return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[0], winCard))[0]), groupsB[1]);
                                            }
                                            return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[0], winCard))[0]), groupsB[1]);
                                        }
                                        // A groupsB[0] of fewer than four cards returns nothing
                                        // here. After the message, the same test runs for
                                        // groupsB[1].
                                        System.out.println("Co loi xay ra trong phom 5");
                                    }
                                    if (canBeatHand(groupsB[1], common, winCard)) {
                                        if (groupsB[1].length >= 4) {
                                            if (groupsB[0].length >= 4) {
                                                if (indexOf(groupsA[1], winCard) != -1) {
                                                    int common1 = firstCommon(groupsB[0], groupsA[1]);
                                                    int common2 = firstCommon(groupsB[1], groupsA[1]);
                                                    int[] cand7 = removeValue(groupsB[0], common1);
                                                    int[] cand8 = removeValue(groupsB[1], common2);
                                                    if (isStraight(cand7) && isStraight(cand7)) {
                                                        return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand7)[0]), findStraights(cand8)[0]), groupsA[1]);
                                                    }
                                                    return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[1], winCard))[0]), groupsB[0]);
                                                }
                                                return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[1], winCard))[0]), groupsB[0]);
                                            }
                                            if (indexOf(groupsA[1], winCard) != -1) {
                                                if (groupsA[1].length == 4) {
                                                    int common1 = firstCommon(groupsB[0], groupsA[1]);
                                                    int common2 = firstCommon(groupsB[1], groupsA[1]);
                                                    int[] cand7 = removeValue(groupsA[1], common1);
                                                    int[] cand8 = removeValue(groupsB[1], common2);
                                                    return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findTriples(cand7)[0]), findStraights(cand8)[0]), groupsB[0]);
                                                }
                                                return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[1], winCard))[0]), groupsB[0]);
                                            }
                                            return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[1], winCard))[0]), groupsB[0]);
                                        }
                                        System.out.println("Co loi xay ra trong phom 6");
                                    }
                                    // A win card in the first triple keeps the straights.
                                    if (indexOf(groupsA[0], winCard) != -1) {
                                        return groupsB;
                                    }
                                    if (groupsB[0].length == 4 && groupsB[1].length == 4) {
                                        int common1 = firstCommon(groupsB[0], groupsA[1]);
                                        int common2 = firstCommon(groupsB[1], groupsA[1]);
                                        int[] cand7 = removeValue(groupsB[0], common1);
                                        int[] cand8 = removeValue(groupsB[1], common2);
                                        if (isStraight(cand7) && isStraight(cand7)) {
                                            return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand7)[0]), findStraights(cand8)[0]), groupsA[1]);
                                        }
                                        return groupsB;
                                    }
                                    if (groupsB[0].length == 4 && groupsA[1].length == 4) {
                                        int common1 = firstCommon(groupsB[0], groupsA[1]);
                                        int common2 = firstCommon(groupsB[1], groupsA[1]);
                                        int[] cand7 = removeValue(groupsB[0], common1);
                                        int[] cand8 = removeValue(groupsA[1], common2);
                                        if (isStraight(cand7)) {
                                            return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand7)[0]), findTriples(cand8)[0]), groupsB[1]);
                                        }
                                    }
                                    if (groupsB[1].length == 4 && groupsA[1].length == 4) {
                                        int common1 = firstCommon(groupsB[0], groupsA[1]);
                                        int common2 = firstCommon(groupsB[1], groupsA[1]);
                                        int[] cand7 = removeValue(groupsA[0], common1);
                                        int[] cand8;
                                        if (isStraight(cand8 = removeValue(groupsB[1], common2))) {
                                            return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findTriples(cand7)[0]), findStraights(cand8)[0]), groupsB[0]);
                                        }
                                    }
                                    return groupsB;
                                }
                                // allCardsMatched is false for the straights. The straight holding
                                // a common card drops both shared cards. If the rest is still a
                                // straight it is kept with both triples; when that straight held
                                // the win card, the win card is dropped too and only groupsA[0] is
                                // kept beside it.
                                if (!allCardsMatched(groupsB, common)) {
                                    if (firstCommon(groupsB[0], common) != -1) {
                                        int common1 = firstCommon(groupsB[0], groupsA[0]);
                                        int common2 = firstCommon(groupsB[0], groupsA[1]);
                                        int[] cand7;
                                        int[] cand8;
                                        if (isStraight(cand8 = removeValue(cand7 = removeValue(groupsB[0], common1), common2))) {
                                            if (indexOf(groupsB[0], winCard) == -1) {
                                                return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand8)[0]), groupsA[0]), groupsA[1]);
                                            }
                                            return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(cand7, winCard))[0]), groupsA[0]);
                                        }
                                        // Partial recovery: collect whatever runs survive, then
                                        // add groupsA[0]. These are the straight minus its
                                        // groupsA[0] card (and minus the win card when present),
                                        // the other straight minus its groupsA[0] card, and a
                                        // four-card groupsA[1] minus its shared card.
                                        if (isStraight(cand7)) {
                                            if (indexOf(groupsB[0], winCard) == -1) {
                                                result = appendGroup(null, findStraights(cand7)[0]);
                                            } else {
                                                result = appendGroup(null, findStraights(removeValue(cand7, winCard))[0]);
                                            }
                                        }
                                        int common3 = firstCommon(groupsB[1], groupsA[0]);
                                        int[] cand9;
                                        if (isStraight(cand9 = removeValue(groupsB[1], common3))) {
                                            result = appendGroup(result, findStraights(cand9)[0]);
                                        }
                                        if (groupsA[1].length == 4) {
                                            int common4 = firstCommon(groupsB[0], groupsA[1]);
                                            result = appendGroup(result, findTriples(removeValue(groupsA[1], common4))[0]);
                                        }
                                        return assigned = appendGroup(result, groupsA[0]);
                                    }
                                    // If neither straight holds a common card, nothing here
                                    // returns and control reaches the common-card table near the
                                    // end.
                                    if (firstCommon(groupsB[1], common) != -1) {
                                        int common1 = firstCommon(groupsB[1], groupsA[0]);
                                        int common2 = firstCommon(groupsB[1], groupsA[1]);
                                        int[] cand7;
                                        int[] cand8;
                                        if (isStraight(cand8 = removeValue(cand7 = removeValue(groupsB[1], common1), common2))) {
                                            if (indexOf(groupsB[1], winCard) == -1) {
                                                return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand8)[0]), groupsA[0]), groupsA[1]);
                                            }
                                            return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(cand7, winCard))[0]), groupsA[0]);
                                        }
                                        if (isStraight(cand7)) {
                                            if (indexOf(groupsB[1], winCard) == -1) {
                                                result = appendGroup(null, findStraights(cand7)[0]);
                                            } else {
                                                result = appendGroup(null, findStraights(removeValue(cand7, winCard))[0]);
                                            }
                                        }
                                        int common3 = firstCommon(groupsB[0], groupsA[0]);
                                        int[] cand9;
                                        if (isStraight(cand9 = removeValue(groupsB[0], common3))) {
                                            result = appendGroup(result, findStraights(cand9)[0]);
                                        }
                                        if (groupsA[1].length == 4) {
                                            int common4 = firstCommon(groupsB[1], groupsA[1]);
                                            result = appendGroup(result, findTriples(removeValue(groupsA[1], common4))[0]);
                                        }
                                        return assigned = appendGroup(result, groupsA[0]);
                                    }
                                } else {
                                    // allCardsMatched holds for the straights. cand7 is groupsB[0]
                                    // without its groupsA[0] card, and cand8 is groupsB[0] without
                                    // both shared cards.
                                    int common1 = firstCommon(groupsB[0], groupsA[0]);
                                    int common2 = firstCommon(groupsB[0], groupsA[1]);
                                    int[] cand7;
                                    int[] cand8 = removeValue(cand7 = removeValue(groupsB[0], common1), common2);
                                    // A win card in the first triple: keep the straights, taking
                                    // the win card out of whichever straight holds it.
                                    if (indexOf(groupsA[0], winCard) != -1) {
                                        if (noGroupAccepts(groupsB, common, winCard)) {
                                            return groupsB;
                                        }
                                        if (indexOf(groupsB[0], winCard) != -1) {
                                            return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[0], winCard))[0]), groupsB[1]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[1], winCard))[0]), groupsB[0]);
                                    }
                                    // cand8 is still a straight. It is kept with both triples when
                                    // it holds a common card but not the win card.
                                    if (isStraight(cand8)) {
                                        if (firstCommon(cand8, common) != -1) {
                                            if (indexOf(cand8, winCard) == -1) {
                                                return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand8)[0]), groupsA[0]), groupsA[1]);
                                            }
                                            if (firstCommon(groupsB[1], common) != -1) {
                                                return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[0], winCard))[0]), groupsB[1]);
                                            }
                                            return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(cand7, winCard))[0]), groupsA[0]);
                                        }
                                        // cand8 has no common card: keep the straights, first
                                        // taking the win card out of groupsB[0] when it is there.
                                        if (indexOf(groupsB[0], winCard) == -1) {
                                            return groupsB;
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[0], winCard))[0]), groupsB[1]);
                                    }
                                    // cand9 is groupsB[1] without its groupsA[0] card. It is
                                    // paired with cand7 in the search that follows.
                                    int common3 = firstCommon(groupsB[1], groupsA[0]);
                                    int[] cand9 = removeValue(groupsB[1], common3);
                                    if (isStraight(cand7)) {
                                        if (firstCommon(cand7, common) != -1) {
                                            if (indexOf(cand7, winCard) == -1) {
                                                int[][] cand10 = appendGroup(null, findStraights(cand7)[0]);
                                                if (isStraight(cand9)) {
                                                    cand10 = appendGroup(cand10, findStraights(cand9)[0]);
                                                }
                                                if (groupsA[1].length == 4) {
                                                    int common4 = firstCommon(groupsB[0], groupsA[1]);
                                                    cand10 = appendGroup(cand10, findTriples(removeValue(groupsA[1], common4))[0]);
                                                }
                                                return assigned = appendGroup(cand10, groupsA[0]);
                                            }
                                            return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[0], winCard))[0]), groupsB[1]);
                                        }
                                        if (isStraight(cand9) && firstCommon(cand9, common) != -1) {
                                            if (indexOf(cand9, winCard) == -1) {
                                                int[][] cand10 = appendGroup(null, findStraights(cand9)[0]);
                                                if (isStraight(cand7)) {
                                                    cand10 = appendGroup(cand10, findStraights(cand7)[0]);
                                                }
                                                if (groupsA[1].length == 4) {
                                                    int common4 = firstCommon(groupsB[1], groupsA[1]);
                                                    cand10 = appendGroup(cand10, findTriples(removeValue(groupsA[1], common4))[0]);
                                                }
                                                return assigned = appendGroup(cand10, groupsA[0]);
                                            }
                                            return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[1], winCard))[0]), groupsB[0]);
                                        }
                                    }
                                    if (isStraight(cand9) && firstCommon(cand9, common) != -1) {
                                        if (indexOf(cand9, winCard) == -1) {
                                            int[][] cand10 = appendGroup(null, findStraights(cand9)[0]);
                                            if (groupsA[1].length == 4) {
                                                int common4 = firstCommon(groupsB[1], groupsA[1]);
                                                cand10 = appendGroup(cand10, findTriples(removeValue(groupsA[1], common4))[0]);
                                            }
                                            return assigned = appendGroup(cand10, groupsA[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[1], winCard))[0]), groupsB[0]);
                                    }
                                    // Next, try the cards shared with groupsA[1]. cand11 is
                                    // groupsB[0] without that card and cand10 is groupsB[1]
                                    // without it.
                                    int common4 = firstCommon(groupsB[1], groupsA[1]);
                                    int[] cand10 = removeValue(groupsB[1], common4);
                                    int[] cand11;
                                    if (isStraight(cand11 = removeValue(groupsB[0], common2))) {
                                        if (indexOf(cand11, winCard) == -1) {
                                            if (isStraight(cand10)) {
                                                if (indexOf(cand10, winCard) == -1) {
                                                    return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand11)[0]), findStraights(cand10)[0]),
                                                            groupsA[1]);
                                                }
                                                return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[1], winCard))[0]), groupsB[0]);
                                            }
                                            if (groupsA[1].length == 4) {
                                                return assigned = appendGroup(appendGroup(assigned = appendGroup(null, findStraights(cand11)[0]), groupsB[1]),
                                                        findTriples(removeValue(groupsA[1], common4))[0]);
                                            }
                                            if (indexOf(groupsB[0], winCard) == -1) {
                                                return groupsB;
                                            }
                                            return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[0], winCard))[0]), groupsB[1]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[0], winCard))[0]), groupsB[1]);
                                    }
                                    if (isStraight(cand10)) {
                                        if (groupsA[1].length == 4) {
                                            if (indexOf(cand10, winCard) == -1) {
                                                return assigned = appendGroup(appendGroup(assigned = appendGroup(null, findStraights(cand10)[0]), groupsB[0]),
                                                        findTriples(removeValue(groupsA[1], common4))[0]);
                                            }
                                            return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[1], winCard))[0]), groupsB[0]);
                                        }
                                        if (indexOf(cand10, winCard) == -1) {
                                            return groupsB;
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[1], winCard))[0]), groupsB[0]);
                                    }
                                    // The same search again, led by groupsB[1].
                                    int common5 = firstCommon(groupsB[1], groupsA[0]);
                                    int common6 = firstCommon(groupsB[1], groupsA[1]);
                                    int[] cand12;
                                    int[] cand13;
                                    if (isStraight(cand13 = removeValue(cand12 = removeValue(groupsB[1], common5), common2))) {
                                        if (firstCommon(cand13, common) != -1) {
                                            if (indexOf(cand13, winCard) == -1) {
                                                return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand13)[0]), groupsA[0]), groupsA[1]);
                                            }
                                            if (firstCommon(groupsB[0], common) != -1) {
                                                return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[1], winCard))[0]), groupsB[0]);
                                            }
                                            return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(cand12, winCard))[0]), groupsA[0]);
                                        }
                                        if (indexOf(groupsB[1], winCard) == -1) {
                                            return groupsB;
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[1], winCard))[0]), groupsB[0]);
                                    }
                                    int common7 = firstCommon(groupsB[0], groupsA[0]);
                                    int[] cand14 = removeValue(groupsB[0], common7);
                                    if (isStraight(cand12)) {
                                        if (firstCommon(cand12, common) != -1) {
                                            if (indexOf(cand12, winCard) == -1) {
                                                int[][] cand15 = appendGroup(null, findStraights(cand12)[0]);
                                                if (isStraight(cand14)) {
                                                    cand15 = appendGroup(cand15, findStraights(cand14)[0]);
                                                }
                                                if (groupsA[1].length == 4) {
                                                    int common8 = firstCommon(groupsB[1], groupsA[1]);
                                                    cand15 = appendGroup(cand15, findTriples(removeValue(groupsA[1], common8))[0]);
                                                }
                                                return assigned = appendGroup(cand15, groupsA[0]);
                                            }
                                            return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[1], winCard))[0]), groupsB[0]);
                                        }
                                        if (isStraight(cand14) && firstCommon(cand14, common) != -1) {
                                            if (indexOf(cand14, winCard) == -1) {
                                                int[][] cand15 = appendGroup(null, findStraights(cand14)[0]);
                                                if (isStraight(cand12)) {
                                                    cand15 = appendGroup(cand15, findStraights(cand12)[0]);
                                                }
                                                if (groupsA[1].length == 4) {
                                                    cand15 = appendGroup(cand15, findTriples(removeValue(groupsA[1], common4))[0]);
                                                }
                                                return assigned = appendGroup(cand15, groupsA[0]);
                                            }
                                            return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[0], winCard))[0]), groupsB[1]);
                                        }
                                    }
                                    if (isStraight(cand14) && firstCommon(cand14, common) != -1) {
                                        if (indexOf(cand14, winCard) == -1) {
                                            int[][] cand15 = appendGroup(null, findStraights(cand14)[0]);
                                            if (isStraight(cand12)) {
                                                cand15 = appendGroup(cand15, findStraights(cand12)[0]);
                                            }
                                            if (groupsA[1].length == 4) {
                                                cand15 = appendGroup(cand15, findTriples(removeValue(groupsA[1], common4))[0]);
                                            }
                                            return assigned = appendGroup(cand15, groupsA[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[0], winCard))[0]), groupsB[1]);
                                    }
                                    int common8 = firstCommon(groupsB[0], groupsA[1]);
                                    int[] cand15 = removeValue(groupsB[0], common8);
                                    int[] cand16;
                                    if (isStraight(cand16 = removeValue(groupsB[1], common6))) {
                                        if (indexOf(cand16, winCard) == -1) {
                                            if (isStraight(cand15)) {
                                                if (indexOf(cand15, winCard) == -1) {
                                                    return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand16)[0]), findStraights(cand15)[0]),
                                                            groupsA[1]);
                                                }
                                                return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[0], winCard))[0]), groupsB[1]);
                                            }
                                            if (groupsA[1].length == 4) {
                                                return assigned = appendGroup(appendGroup(assigned = appendGroup(null, findStraights(cand16)[0]), groupsB[0]),
                                                        findTriples(removeValue(groupsA[1], common8))[0]);
                                            }
                                            if (indexOf(groupsB[1], winCard) == -1) {
                                                return groupsB;
                                            }
                                            return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[1], winCard))[0]), groupsB[0]);
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[1], winCard))[0]), groupsB[0]);
                                    }
                                    if (isStraight(cand15)) {
                                        if (groupsA[1].length == 4) {
                                            if (indexOf(cand15, winCard) == -1) {
                                                return assigned = appendGroup(appendGroup(assigned = appendGroup(null, findStraights(cand15)[0]), groupsB[1]),
                                                        findTriples(removeValue(groupsA[1], common6))[0]);
                                            }
                                            return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[0], winCard))[0]), groupsB[1]);
                                        }
                                        if (indexOf(cand15, winCard) == -1) {
                                            return groupsB;
                                        }
                                        return assigned = appendGroup(assigned = appendGroup(null, findStraights(removeValue(groupsB[0], winCard))[0]), groupsB[1]);
                                    }
                                    // When noGroupAccepts holds for the straights, they are kept
                                    // whole.
                                    if (noGroupAccepts(groupsB, common, winCard)) {
                                        return groupsB;
                                    }
                                    // Last resort: groupsA[0] plus the first shortened run that
                                    // still passes isStraight. If the win card is in neither
                                    // straight, nothing returns and control reaches the
                                    // common-card table.
                                    int[][] cand17 = appendGroup(null, groupsA[0]);
                                    if (isStraight(cand7)) {
                                        return assigned = appendGroup(cand17, findStraights(cand7)[0]);
                                    }
                                    if (isStraight(cand12)) {
                                        return assigned = appendGroup(cand17, findStraights(cand12)[0]);
                                    }
                                    if (indexOf(groupsB[1], winCard) != -1) {
                                        return assigned = appendGroup(assigned = appendGroup(cand17, findStraights(removeValue(groupsB[1], winCard))[0]), groupsB[0]);
                                    }
                                    if (indexOf(groupsB[0], winCard) != -1) {
                                        return assigned = appendGroup(assigned = appendGroup(cand17, findStraights(removeValue(groupsB[0], winCard))[0]), groupsB[1]);
                                    }
                                }
                            } else {
                                // Two common cards and no usable win card. The same ladder runs as
                                // above, without the win-card checks.
                                if (allCardsMatched(groupsA, common)) {
                                    if (groupsB[0].length == 4 && groupsB[1].length == 4) {
                                        int common1 = firstCommon(groupsB[0], groupsA[1]);
                                        int common2 = firstCommon(groupsB[1], groupsA[1]);
                                        int[] cand7 = removeValue(groupsB[0], common1);
                                        int[] cand8 = removeValue(groupsB[1], common2);
                                        if (isStraight(cand7) && isStraight(cand7)) {
                                            return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand7)[0]), findStraights(cand8)[0]), groupsA[1]);
                                        }
                                        return groupsB;
                                    }
                                    if (groupsB[0].length == 4 && groupsA[1].length == 4) {
                                        int common1 = firstCommon(groupsB[0], groupsA[1]);
                                        int common2 = firstCommon(groupsB[1], groupsA[1]);
                                        int[] cand7 = removeValue(groupsB[0], common1);
                                        int[] cand8 = removeValue(groupsA[1], common2);
                                        if (isStraight(cand7)) {
                                            return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand7)[0]), findTriples(cand8)[0]), groupsB[1]);
                                        }
                                    }
                                    if (groupsB[1].length == 4 && groupsA[1].length == 4) {
                                        int common1 = firstCommon(groupsB[0], groupsA[1]);
                                        int common2 = firstCommon(groupsB[1], groupsA[1]);
                                        int[] cand7 = removeValue(groupsA[0], common1);
                                        int[] cand8;
                                        if (isStraight(cand8 = removeValue(groupsB[1], common2))) {
                                            return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findTriples(cand7)[0]), findStraights(cand8)[0]), groupsB[0]);
                                        }
                                    }
                                    return groupsB;
                                }
                                // allCardsMatched holds for the straights. The first straight that
                                // still passes isStraight and holds a common card after losing its
                                // shared cards is kept with the triples.
                                if (allCardsMatched(groupsB, common)) {
                                    int common1 = firstCommon(groupsB[0], groupsA[0]);
                                    int common2 = firstCommon(groupsB[0], groupsA[1]);
                                    int[] cand7;
                                    int[] cand8;
                                    if (isStraight(cand8 = removeValue(cand7 = removeValue(groupsB[0], common1), common2))) {
                                        if (firstCommon(cand8, common) != -1) {
                                            return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand8)[0]), groupsA[0]), groupsA[1]);
                                        }
                                        return groupsB;
                                    }
                                    int common3 = firstCommon(groupsB[1], groupsA[0]);
                                    int[] cand9 = removeValue(groupsB[1], common3);
                                    if (isStraight(cand7)) {
                                        if (firstCommon(cand7, common) != -1) {
                                            int[][] cand10 = appendGroup(null, findStraights(cand7)[0]);
                                            if (isStraight(cand9)) {
                                                cand10 = appendGroup(cand10, findStraights(cand9)[0]);
                                            }
                                            if (groupsA[1].length == 4) {
                                                int common4 = firstCommon(groupsB[0], groupsA[1]);
                                                cand10 = appendGroup(cand10, findTriples(removeValue(groupsA[1], common4))[0]);
                                            }
                                            return assigned = appendGroup(cand10, groupsA[0]);
                                        }
                                        if (isStraight(cand9) && firstCommon(cand9, common) != -1) {
                                            int[][] cand10 = appendGroup(null, findStraights(cand9)[0]);
                                            if (isStraight(cand7)) {
                                                cand10 = appendGroup(cand10, findStraights(cand7)[0]);
                                            }
                                            if (groupsA[1].length == 4) {
                                                int common4 = firstCommon(groupsB[1], groupsA[1]);
                                                cand10 = appendGroup(cand10, findTriples(removeValue(groupsA[1], common4))[0]);
                                            }
                                            return assigned = appendGroup(cand10, groupsA[0]);
                                        }
                                    }
                                    if (isStraight(cand9) && firstCommon(cand9, common) != -1) {
                                        int[][] cand10 = appendGroup(null, findStraights(cand9)[0]);
                                        if (groupsA[1].length == 4) {
                                            int common4 = firstCommon(groupsB[1], groupsA[1]);
                                            cand10 = appendGroup(cand10, findTriples(removeValue(groupsA[1], common4))[0]);
                                        }
                                        return assigned = appendGroup(cand10, groupsA[0]);
                                    }
                                    int common4 = firstCommon(groupsB[1], groupsA[1]);
                                    int[] cand10 = removeValue(groupsB[1], common4);
                                    int[] cand11;
                                    if (isStraight(cand11 = removeValue(groupsB[0], common2))) {
                                        if (isStraight(cand10)) {
                                            return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand11)[0]), findStraights(cand10)[0]), groupsA[1]);
                                        }
                                        if (groupsA[1].length == 4) {
                                            return assigned = appendGroup(appendGroup(assigned = appendGroup(null, findStraights(cand11)[0]), groupsB[1]),
                                                    findTriples(removeValue(groupsA[1], common4))[0]);
                                        }
                                        return groupsB;
                                    }
                                    if (isStraight(cand10)) {
                                        if (groupsA[1].length == 4) {
                                            return assigned = appendGroup(appendGroup(assigned = appendGroup(null, findStraights(cand10)[0]), groupsB[0]),
                                                    findTriples(removeValue(groupsA[1], common4))[0]);
                                        }
                                        return groupsB;
                                    }
                                    int common5 = firstCommon(groupsB[1], groupsA[0]);
                                    int common6 = firstCommon(groupsB[1], groupsA[1]);
                                    int[] cand12;
                                    int[] cand13;
                                    if (isStraight(cand13 = removeValue(cand12 = removeValue(groupsB[1], common5), common6))) {
                                        if (firstCommon(cand13, common) != -1) {
                                            return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand13)[0]), groupsA[0]), groupsA[1]);
                                        }
                                        return groupsB;
                                    }
                                    int common7 = firstCommon(groupsB[0], groupsA[0]);
                                    int[] cand14 = removeValue(groupsB[0], common7);
                                    if (isStraight(cand12)) {
                                        if (firstCommon(cand12, common) != -1) {
                                            int[][] cand15 = appendGroup(null, findStraights(cand12)[0]);
                                            if (isStraight(cand14)) {
                                                cand15 = appendGroup(cand15, findStraights(cand14)[0]);
                                            }
                                            if (groupsA[1].length == 4) {
                                                int common8 = firstCommon(groupsB[1], groupsA[1]);
                                                cand15 = appendGroup(cand15, findTriples(removeValue(groupsA[1], common8))[0]);
                                            }
                                            return assigned = appendGroup(cand15, groupsA[0]);
                                        }
                                        if (isStraight(cand14) && firstCommon(cand14, common) != -1) {
                                            int[][] cand15 = appendGroup(null, findStraights(cand14)[0]);
                                            if (isStraight(cand12)) {
                                                cand15 = appendGroup(cand15, findStraights(cand12)[0]);
                                            }
                                            if (groupsA[1].length == 4) {
                                                int common8 = firstCommon(groupsB[0], groupsA[1]);
                                                cand15 = appendGroup(cand15, findTriples(removeValue(groupsA[1], common8))[0]);
                                            }
                                            return assigned = appendGroup(cand15, groupsA[0]);
                                        }
                                    }
                                    if (isStraight(cand14) && firstCommon(cand14, common) != -1) {
                                        int[][] cand15 = appendGroup(null, findStraights(cand14)[0]);
                                        if (groupsA[1].length == 4) {
                                            int common8 = firstCommon(groupsB[0], groupsA[1]);
                                            cand15 = appendGroup(cand15, findTriples(removeValue(groupsA[1], common8))[0]);
                                        }
                                        return assigned = appendGroup(cand15, groupsA[0]);
                                    }
                                    int common8 = firstCommon(groupsB[1], groupsA[1]);
                                    int[] cand15 = removeValue(groupsB[1], common8);
                                    int[] cand16 = removeValue(groupsB[0], common2);
                                    if (isStraight(cand15)) {
                                        if (isStraight(cand16)) {
                                            return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand15)[0]), findStraights(cand16)[0]), groupsA[1]);
                                        }
                                        if (groupsA[1].length == 4) {
                                            return assigned = appendGroup(appendGroup(assigned = appendGroup(null, findStraights(cand15)[0]), groupsB[1]),
                                                    findTriples(removeValue(groupsA[1], common2))[0]);
                                        }
                                        return groupsB;
                                    }
                                    if (isStraight(cand16)) {
                                        if (groupsA[1].length == 4) {
                                            return assigned = appendGroup(appendGroup(assigned = appendGroup(null, findStraights(cand16)[0]), groupsB[1]),
                                                    findTriples(removeValue(groupsA[1], common4))[0]);
                                        }
                                        return groupsB;
                                    }
                                    if (noGroupAccepts(groupsB, common, winCard)) {
                                        return groupsB;
                                    }
                                    // Nothing matched, so groupsA[0] is returned with any
                                    // shortened run that passes isStraight.
                                    int[][] cand17 = appendGroup(null, groupsA[0]);
                                    if (isStraight(cand7)) {
                                        cand17 = appendGroup(cand17, findStraights(cand7)[0]);
                                    }
                                    if (isStraight(cand12)) {
                                        cand17 = appendGroup(cand17, findStraights(cand12)[0]);
                                    }
                                    return cand17;
                                }
                                // Neither set satisfies allCardsMatched. The straight holding a
                                // common card is tried first, then the surviving runs are
                                // collected as above.
                                if (firstCommon(groupsB[0], common) != -1) {
                                    int common1 = firstCommon(groupsB[0], groupsA[0]);
                                    int common2 = firstCommon(groupsB[0], groupsA[1]);
                                    int[] cand7;
                                    int[] cand8;
                                    if (isStraight(cand8 = removeValue(cand7 = removeValue(groupsB[0], common1), common2))) {
                                        return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand8)[0]), groupsA[0]), groupsA[1]);
                                    }
                                    if (isStraight(cand7)) {
                                        result = appendGroup(null, findStraights(cand7)[0]);
                                    }
                                    int common3 = firstCommon(groupsB[1], groupsA[0]);
                                    int[] cand9;
                                    if (isStraight(cand9 = removeValue(groupsB[1], common3))) {
                                        result = appendGroup(result, findStraights(cand9)[0]);
                                    }
                                    if (groupsA[1].length == 4) {
                                        int common4 = firstCommon(groupsB[0], groupsA[1]);
                                        result = appendGroup(result, findTriples(removeValue(groupsA[1], common4))[0]);
                                    }
                                    return assigned = appendGroup(result, groupsA[0]);
                                }
                                if (firstCommon(groupsB[1], common) != -1) {
                                    int common1 = firstCommon(groupsB[1], groupsA[0]);
                                    int common2 = firstCommon(groupsB[1], groupsA[1]);
                                    int[] cand7;
                                    int[] cand8;
                                    if (isStraight(cand8 = removeValue(cand7 = removeValue(groupsB[1], common1), common2))) {
                                        return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand8)[0]), groupsA[0]), groupsA[1]);
                                    }
                                    if (isStraight(cand7)) {
                                        result = appendGroup(null, findStraights(cand7)[0]);
                                    }
                                    int common3 = firstCommon(groupsB[0], groupsA[0]);
                                    int[] cand9;
                                    if (isStraight(cand9 = removeValue(groupsB[0], common3))) {
                                        result = appendGroup(result, findStraights(cand9)[0]);
                                    }
                                    if (groupsA[1].length == 4) {
                                        int common4 = firstCommon(groupsB[1], groupsA[1]);
                                        result = appendGroup(result, findTriples(removeValue(groupsA[1], common4))[0]);
                                    }
                                    return assigned = appendGroup(result, groupsA[0]);
                                }
                            }
                        } else if (groupsB[0].length == 4 && groupsB[1].length == 4) {
                            int common1 = firstCommon(groupsB[0], groupsA[0]);
                            int common2 = firstCommon(groupsB[1], groupsA[0]);
                            int[] cand7 = removeValue(groupsB[0], common1);
                            int[] cand8 = removeValue(groupsB[1], common2);
                            if (isStraight(cand7) && isStraight(cand8)) {
                                return assigned = appendGroup(assigned = appendGroup(assigned = appendGroup(null, findStraights(cand7)[0]), findStraights(cand8)[0]), groupsA[0]);
                            }
                        } else {
                            System.out.println("Khong xay ra vi trip[1] ko chua cardWin");
                        }
                    }
                }
                // Final table based on which groups hold a common card. No straight holds one:
                // triples. Both triples and exactly one straight hold one: triples. Exactly one
                // triple and both straights hold one: straights.
                if (idx3 == -1 && idx4 == -1) {
                    System.out.println("sanh ko chua card win");
                    return groupsA;
                }
                if (idx1 != -1 && idx2 != -1 && idx3 != -1 && idx4 == -1) {
                    System.out.println("trip cung chua, s1 chua s2 ko");
                    return groupsA;
                }
                if (idx1 != -1 && idx2 != -1 && idx3 == -1 && idx4 != -1) {
                    return groupsA;
                }
                if (idx1 == -1 && idx2 != -1 && idx3 != -1 && idx4 != -1) {
                    return groupsB;
                }
                if (idx1 != -1 && idx2 == -1 && idx3 != -1 && idx4 != -1) {
                    return groupsB;
                }
                // No pattern matched, so the static scores decide. Equal scores keep the triples.
                result = scoreA > scoreB ? groupsB : groupsA;
                System.out.println(new StringBuffer().append("2 sanh trung 2 trip ").append(scoreB).append(" <> ").append(scoreA)
                        .toString());
            } else if (matchesA[0] != -1 && matchesA[1] != -1 && matchesB[0] == -1 && matchesB[1] == -1) {
                System.out.println("s1 trung 2t, s2 ko trung");
                assigned = groupsA;
                result = appendGroup(groupsA, groupsB[1]);
            } else if (matchesA[0] == -1 && matchesA[1] == -1 && matchesB[0] != -1 && matchesB[1] != -1) {
                System.out.println("s1 ko trung, s2 trung 2t");
                assigned = groupsA;
                result = appendGroup(groupsA, groupsB[0]);
            } else if (matchesA[0] != -1 && matchesA[1] == -1 && matchesB[0] == -1 && matchesB[1] != -1) {
                System.out.println(new StringBuffer().append("s1 trung t1 ko trung t2 and s2 trung t2 ko trung t1 ")
                        .append(pointTotal(groupsA[1])).append(">> ").append(pointTotal(groupsB[1])).toString());
                int[][] cand7 = chooseMeldSplit(groupsA[0], groupsB[0], matchesA[0], common, 0, winCard);
                int[][] cand8 = chooseMeldSplit(groupsA[1], groupsB[1], matchesB[1], common, 0, winCard);
                if (cand7 != null && cand8 != null) {
                    result = cand7;
                    if (cand8 != null) {
                        for (int k = 0; k < cand8.length; k++) {
                            result = appendGroup(result, cand8[k]);
                        }
                    }
                }
            } else if (matchesA[0] == -1 && matchesA[1] != -1 && matchesB[0] != -1 && matchesB[1] == -1) {
                System.out.println(new StringBuffer().append("s1 trung t2 ko trung t1 and s2 trung t1 ko trung t2 ")
                        .append(groupsB[0][0]).append(" >< ").append(groupsA[1][0]).append(" <> ").append(groupsA[0][0])
                        .append(" >< ").append(groupsB[1][0]).toString());
                int[][] cand7 = chooseMeldSplit(groupsA[1], groupsB[0], matchesA[1], common, 0, winCard);
                int[][] cand8 = chooseMeldSplit(groupsA[0], groupsB[1], matchesB[0], common, 0, winCard);
                if (cand7 != null && cand8 != null) {
                    result = cand7;
                    if (cand8 != null) {
                        for (int k = 0; k < cand8.length; k++) {
                            result = appendGroup(result, cand8[k]);
                        }
                    }
                }
            } else if (matchesA[0] != -1 && matchesA[1] == -1 && matchesB[0] != -1 && matchesB[1] == -1) {
                System.out.println("t1 trung 2s and t2 ko trung");
                if (common == null) {
                    if (winCard != -1 && indexOf(groupsA[0], winCard) != -1 && indexOf(groupsB[0], winCard) == -1 && indexOf(groupsB[1], winCard) == -1) {
                        return groupsA;
                    }
                } else {
                    // The common-card test runs before the win-card test, so a common card found
                    // only in groupsA[0] keeps the triples whatever the win card is.
                    if (firstCommon(groupsA[0], common) != -1 && firstCommon(groupsB[0], common) == -1 && firstCommon(groupsB[1], common) == -1) {
                        return groupsA;
                    }
                    if (winCard != -1 && indexOf(groupsA[0], winCard) != -1 && indexOf(groupsB[0], winCard) == -1 && indexOf(groupsB[1], winCard) == -1) {
                        return groupsA;
                    }
                }
                assigned = groupsB;
                result = appendGroup(groupsB, groupsA[1]);
            } else if (matchesA[0] == -1 && matchesA[1] != -1 && matchesB[0] == -1 && matchesB[1] != -1) {
                System.out.println("t1 ko trung 2s and t2 trung 2s");
                if (common == null) {
                    if (winCard != -1 && indexOf(groupsA[1], winCard) != -1 && indexOf(groupsB[0], winCard) == -1 && indexOf(groupsB[1], winCard) == -1) {
                        return groupsA;
                    }
                } else {
                    if (firstCommon(groupsA[1], common) != -1 && firstCommon(groupsB[0], common) == -1 && firstCommon(groupsB[1], common) == -1) {
                        return groupsA;
                    }
                    if (winCard != -1 && indexOf(groupsA[1], winCard) != -1 && indexOf(groupsB[0], winCard) == -1 && indexOf(groupsB[1], winCard) == -1) {
                        return groupsA;
                    }
                }
                assigned = groupsB;
                result = appendGroup(groupsB, groupsA[0]);
            }
        }
        // null is returned when groupCount is not 1 or 2, and for two-straight overlap patterns no
        // branch matches, such as no shared card at all or exactly one overlapping pair.
        return result;
    }

    /*
     * Splits the cards between two straights (melds[0], melds[1]) and a trip
     * (unmeldHard) that may share cards with them.
     */
    private static int[][] findBestMelds(int[][] melds, int[] unmeldHard, int[] minimum, int overrideCard) {
        int[][] result = null;
        // shared[k] is the card melds[k] has in common with unmeldHard, or -1 when they share
        // none. Every "in" index below also uses -1 for not found.
        int[] shared = countMatchesPerGroup(melds, unmeldHard);
        int handInMinimum = -1;
        int firstSharedInMinimum = -1;
        int secondSharedInMinimum = -1;
        int firstInMinimum = -1;
        int secondInMinimum = -1;
        int overrideInHand = -1;
        int overrideInFirst = -1;
        int overrideInSecond = -1;
        // When minimum is null, all five minimum indexes stay -1. Any later branch that needs one
        // of them to be set can therefore dereference minimum without a null check.
        if (minimum != null) {
            handInMinimum = findCommonCard(unmeldHard, minimum);
            firstSharedInMinimum = indexOf(minimum, shared[0]);
            secondSharedInMinimum = indexOf(minimum, shared[1]);
            firstInMinimum = findCommonCard(melds[0], minimum);
            secondInMinimum = findCommonCard(melds[1], minimum);
        }
        // With no override card (-1), the three override indexes stay -1 and every override test
        // below fails.
        if (overrideCard != -1) {
            overrideInHand = indexOf(unmeldHard, overrideCard);
            overrideInFirst = indexOf(melds[0], overrideCard);
            overrideInSecond = indexOf(melds[1], overrideCard);
        }
        // With no overlap, the trip is simply added after both straights, unchanged.
        if (shared[0] == -1 && shared[1] == -1) {
            System.out.println("sanh va trip ko trung nhau");
            return appendGroup(melds, unmeldHard);
        }
        if (shared[0] != -1 && shared[1] != -1) {
            System.out.println("trip trung 2 sanh ne");
            // A 3-card trip cannot give up a shared card and stay a trip, so one straight or the
            // trip has to lose that card.
            if (unmeldHard.length == 3) {
                // The trip holds no required card here, so it is the group allowed to be broken
                // up.
                if (handInMinimum == -1) {
                    int[] firstRest = removeValue(melds[0], shared[0]);
                    int[] secondRest = removeValue(melds[1], shared[1]);
                    if (firstInMinimum != -1 && secondInMinimum != -1) {
                        if (isMeld(firstRest)) {
                            System.out.println("la phom 1");
                            return appendGroup(chooseMeldSplit(unmeldHard, melds[1], shared[1], minimum, 1, overrideCard), firstRest);
                        }
                        if (isMeld(secondRest)) {
                            System.out.println("la phom 2");
                            return appendGroup(chooseMeldSplit(unmeldHard, melds[0], shared[0], minimum, 1, overrideCard), secondRest);
                        }
                        // Both straights hold a required card and neither shortened straight is a
                        // meld. Both straights are kept unchanged and the trip is dropped.
                        return melds;
                    }
                    if (firstInMinimum != -1 && secondInMinimum == -1 && isMeld(firstRest)) {
                        return appendGroup(chooseMeldSplit(unmeldHard, melds[1], shared[1], minimum, 1, overrideCard), firstRest);
                    }
                    if (firstInMinimum == -1 && secondInMinimum != -1 && isMeld(secondRest)) {
                        return appendGroup(chooseMeldSplit(unmeldHard, melds[0], shared[0], minimum, 1, overrideCard), secondRest);
                    }
                    if (firstInMinimum == -1 && secondInMinimum == -1) {
                        System.out.println("ko chua card win " + shared[0]);
                        if (isMeld(firstRest)) {
                            System.out.println("la phom 1");
                            return appendGroup(chooseMeldSplit(unmeldHard, melds[1], shared[1], minimum, 1, overrideCard), firstRest);
                        }
                        if (isMeld(secondRest)) {
                            System.out.println("la phom 2");
                            return appendGroup(chooseMeldSplit(unmeldHard, melds[0], shared[0], minimum, 1, overrideCard), secondRest);
                        }
                        if (minimum != null && findCommonCard(unmeldHard, minimum) != -1) {
                            return appendGroup(null, unmeldHard);
                        }
                        // The override card is only in the trip. The trip is kept alone and both
                        // straights are dropped.
                        if (overrideCard != -1 && indexOf(unmeldHard, overrideCard) != -1) {
                            if (overrideInFirst == -1 && overrideInSecond == -1) {
                                return appendGroup(null, unmeldHard);
                            }
                            return melds;
                        }
                    }
                    return melds;
                }
                int[] firstRest = removeValue(melds[0], shared[0]);
                int[] secondRest = removeValue(melds[1], shared[1]);
                // findStraights can give null, and each use below checks for that first.
                int[][] firstSplit = findStraights(firstRest);
                int[][] secondSplit = findStraights(secondRest);
                // No straight holds a required card. Every meld left in the shortened straights is
                // kept, together with the whole trip.
                if (firstInMinimum == -1 && secondInMinimum == -1) {
                    int[][] combined = firstSplit;
                    if (secondSplit != null) {
                        for (int k = 0; k < secondSplit.length; k++) {
                            combined = appendGroup(combined, secondSplit[k]);
                        }
                    }
                    return appendGroup(combined, unmeldHard);
                }
                if (firstInMinimum != -1 && secondInMinimum != -1) {
                    // A required card sits on a shared card, so the straights stay whole and the
                    // trip is dropped.
                    if (firstSharedInMinimum != -1 || secondSharedInMinimum != -1) {
                        return melds;
                    }
                    if (firstSharedInMinimum == -1 && secondSharedInMinimum == -1) {
                        int[][] split = chooseMeldSplit(unmeldHard, melds[0], shared[0], minimum, 1, overrideCard);
                        if (secondSplit != null) {
                            // Only the first group of secondSplit is added, while the loop at 91
                            // adds all of them.
                            split = appendGroup(split, secondSplit[0]);
                        }
                        return split;
                    }
                }
                if (firstInMinimum != -1 && secondInMinimum == -1) {
                    // minimum is non-null here because firstInMinimum != -1 can only be set when
                    // minimum was given.
                    if (firstSharedInMinimum != -1) {
                        if (firstSplit == null) {
                            return melds;
                        }
                        int[][] combined = appendGroup(firstSplit, unmeldHard);
                        if (secondSplit != null) {
                            for (int k = 0; k < secondSplit.length; k++) {
                                combined = appendGroup(combined, secondSplit[k]);
                            }
                        }
                        if (minimum.length != 2 && overrideCard == -1) {
                            return lowerScoreGroups(combined, melds);
                        }
                        // When this check fails, the later tests in this branch and the next one
                        // are false. The method then returns null.
                        if (canBeatHand(melds[0], minimum, overrideCard)) {
                            return combined;
                        }
                    }
                    if (firstSharedInMinimum == -1) {
                        int[][] split = chooseMeldSplit(unmeldHard, melds[0], shared[0], minimum, 1, overrideCard);
                        if (secondSplit != null) {
                            split = appendGroup(split, secondSplit[0]);
                        }
                        return split;
                    }
                }
                if (firstInMinimum == -1 && secondInMinimum != -1) {
                    if (secondSharedInMinimum != -1) {
                        if (secondSplit == null) {
                            return melds;
                        }
                        int[][] combined = appendGroup(secondSplit, unmeldHard);
                        if (firstSplit != null) {
                            for (int k = 0; k < firstSplit.length; k++) {
                                combined = appendGroup(combined, firstSplit[k]);
                            }
                        }
                        if (minimum.length != 2 && overrideCard == -1) {
                            return lowerScoreGroups(combined, melds);
                        }
                        if (canBeatHand(melds[1], minimum, overrideCard)) {
                            return combined;
                        }
                    }
                    if (secondSharedInMinimum == -1) {
                        int[][] split = chooseMeldSplit(unmeldHard, melds[1], shared[1], minimum, 1, overrideCard);
                        if (firstSplit != null) {
                            split = appendGroup(split, firstSplit[0]);
                        }
                        return split;
                    }
                }
            } else {
                // From here on the trip is not 3 cards long, so the trip can lose one shared card
                // and still be a group.
                int[] firstRest = removeValue(melds[0], shared[0]);
                int[] secondRest = removeValue(melds[1], shared[1]);
                int[] handWithoutFirst = removeValue(unmeldHard, shared[0]);
                int[] handWithoutSecond = removeValue(unmeldHard, shared[1]);
                int[] handWithoutBoth = removeValue(handWithoutFirst, shared[1]);
                int firstPoints = pointTotal(melds[0]);
                int secondPoints = pointTotal(melds[1]);
                int firstHandPoints = pointTotal(handWithoutFirst);
                int secondHandPoints = pointTotal(handWithoutSecond);
                boolean firstRestIsMeld = isMeld(firstRest);
                boolean secondRestIsMeld = isMeld(secondRest);
                // These branches return sets in which each shared card lands in exactly one group.
                // For example, melds[0] stays whole, the other straight drops shared[1], and the
                // trip drops shared[0].
                if (handInMinimum != -1) {
                    if (!firstRestIsMeld && secondRestIsMeld) {
                        if (secondSharedInMinimum != -1) {
                            if (overrideInHand != -1) {
                                if (firstInMinimum == -1) {
                                    if (!canBeatHand(melds[1], minimum, overrideCard)) {
                                        // melds[1] lacks the required card, so it keeps shared[1]
                                        // and stays whole. The trip gives that card up and
                                        // melds[0] is dropped.
                                        return appendGroup(appendGroup(null, melds[1]), removeValue(unmeldHard, shared[1]));
                                    }
                                    // findStraights(secondRest)[0] is used only after
                                    // isMeld(secondRest) held.
                                    int[][] split = appendGroup(appendGroup(null, findStraights(secondRest)[0]), removeValue(unmeldHard, overrideCard));
                                    // The trip gave up the override card. If that card is
                                    // shared[0], melds[0] no longer overlaps the trip and can be
                                    // kept whole.
                                    if (overrideCard == shared[0]) {
                                        split = appendGroup(split, melds[0]);
                                    }
                                    return split;
                                }
                                return melds;
                            }
                            // minimum is non-null here because handInMinimum != -1.
                            if (findCommonCard(handWithoutSecond, minimum) != -1) {
                                return appendGroup(appendGroup(null, melds[1]), removeValue(unmeldHard, shared[1]));
                            }
                            return appendGroup(appendGroup(appendGroup(null, melds[0]), findStraights(secondRest)[0]), removeValue(unmeldHard, shared[0]));
                        }
                        if (overrideCard == shared[1]) {
                            if (handInMinimum != -1) {
                                if (firstSharedInMinimum != -1) {
                                    return appendGroup(appendGroup(appendGroup(null, melds[0]), findStraights(secondRest)[0]), removeValue(unmeldHard, shared[0]));
                                }
                                int[][] split = appendGroup(null, removeValue(unmeldHard, shared[1]));
                                int[][] combined;
                                if (!canBeatHand(melds[1], minimum, overrideCard)) {
                                    combined = appendGroup(split, melds[1]);
                                } else {
                                    combined = appendGroup(split, findStraights(secondRest)[0]);
                                }
                                return combined;
                            }
                            return appendGroup(appendGroup(appendGroup(null, melds[0]), findStraights(secondRest)[0]), removeValue(unmeldHard, shared[0]));
                        }
                        if (handInMinimum != -1) {
                            if (overrideInHand != -1) {
                                if (firstSharedInMinimum != -1) {
                                    return appendGroup(appendGroup(appendGroup(null, melds[0]), findStraights(secondRest)[0]), removeValue(unmeldHard, shared[0]));
                                }
                                if (overrideCard == shared[0]) {
                                    return appendGroup(appendGroup(appendGroup(null, melds[0]), findStraights(secondRest)[0]), removeValue(unmeldHard, shared[0]));
                                }
                                return appendGroup(appendGroup(null, findStraights(secondRest)[0]), removeValue(unmeldHard, overrideCard));
                            }
                            return appendGroup(appendGroup(appendGroup(null, melds[0]), findStraights(secondRest)[0]), removeValue(unmeldHard, shared[0]));
                        }
                        return appendGroup(appendGroup(appendGroup(null, melds[0]), findStraights(secondRest)[0]), removeValue(unmeldHard, shared[0]));
                    }
                    if (firstRestIsMeld && !secondRestIsMeld) {
                        if (firstSharedInMinimum != -1) {
                            if (overrideInHand != -1) {
                                if (secondInMinimum == -1) {
                                    // This mirrors 179 with the two straights swapped.
                                    if (!canBeatHand(melds[0], minimum, overrideCard)) {
                                        return appendGroup(appendGroup(null, melds[0]), removeValue(unmeldHard, shared[0]));
                                    }
                                    int[][] split = appendGroup(appendGroup(null, findStraights(firstRest)[0]), removeValue(unmeldHard, overrideCard));
                                    // This mirrors 182: melds[1] is kept only when the removed
                                    // override card was its shared card.
                                    if (overrideCard == shared[1]) {
                                        split = appendGroup(split, melds[1]);
                                    }
                                    return split;
                                }
                                return melds;
                            }
                            if (findCommonCard(handWithoutFirst, minimum) != -1) {
                                return appendGroup(appendGroup(null, melds[0]), removeValue(unmeldHard, shared[0]));
                            }
                            return appendGroup(appendGroup(appendGroup(null, melds[1]), findStraights(firstRest)[0]), removeValue(unmeldHard, shared[1]));
                        }
                        if (overrideCard == shared[0]) {
                            if (handInMinimum != -1) {
                                if (secondSharedInMinimum != -1) {
                                    return appendGroup(appendGroup(appendGroup(null, melds[1]), findStraights(firstRest)[0]), removeValue(unmeldHard, shared[1]));
                                }
                                int[][] split = appendGroup(null, removeValue(unmeldHard, shared[0]));
                                int[][] combined;
                                if (!canBeatHand(melds[0], minimum, overrideCard)) {
                                    combined = appendGroup(split, melds[0]);
                                } else {
                                    combined = appendGroup(split, findStraights(firstRest)[0]);
                                }
                                return combined;
                            }
                            return appendGroup(appendGroup(appendGroup(null, melds[1]), findStraights(firstRest)[0]), removeValue(unmeldHard, shared[1]));
                        }
                        if (handInMinimum != -1) {
                            if (overrideInHand != -1) {
                                if (secondSharedInMinimum != -1) {
                                    return appendGroup(appendGroup(appendGroup(null, melds[1]), findStraights(firstRest)[0]), removeValue(unmeldHard, shared[1]));
                                }
                                if (overrideCard == shared[1]) {
                                    return appendGroup(appendGroup(appendGroup(null, melds[1]), findStraights(firstRest)[0]), removeValue(unmeldHard, shared[1]));
                                }
                                return appendGroup(appendGroup(null, findStraights(firstRest)[0]), removeValue(unmeldHard, overrideCard));
                            }
                            return appendGroup(appendGroup(appendGroup(null, melds[1]), findStraights(firstRest)[0]), removeValue(unmeldHard, shared[1]));
                        }
                        return appendGroup(appendGroup(appendGroup(null, melds[1]), findStraights(firstRest)[0]), removeValue(unmeldHard, shared[1]));
                    }
                    // Neither straight survives losing its shared card, so the higher-scoring
                    // straight is kept whole, and ties keep melds[1]. The other straight is also
                    // kept instead of the reduced trip only when it outscores that trip and the
                    // trip without both shared cards holds no required or override card. Example:
                    // 24 and 15 points, trip without shared[0] worth 12: 15 > 12, so both
                    // straights are kept when no required card would be lost.
                    if (!firstRestIsMeld && !secondRestIsMeld) {
                        if (firstPoints > secondPoints) {
                            int[][] kept = appendGroup(null, melds[0]);
                            if (secondPoints > firstHandPoints) {
                                if (findCommonCard(handWithoutBoth, minimum) == -1 && indexOf(handWithoutBoth, overrideCard) == -1) {
                                    result = appendGroup(kept, melds[1]);
                                } else {
                                    result = appendGroup(kept, removeValue(unmeldHard, shared[0]));
                                }
                            } else {
                                result = appendGroup(kept, removeValue(unmeldHard, shared[0]));
                            }
                        } else if (firstPoints <= secondPoints) {
                            int[][] kept = appendGroup(null, melds[1]);
                            if (firstPoints > secondHandPoints) {
                                if (findCommonCard(handWithoutBoth, minimum) == -1 && indexOf(handWithoutBoth, overrideCard) == -1) {
                                    result = appendGroup(kept, melds[0]);
                                } else {
                                    result = appendGroup(kept, removeValue(unmeldHard, shared[1]));
                                }
                            } else {
                                result = appendGroup(kept, removeValue(unmeldHard, shared[1]));
                            }
                        }
                        return result;
                    }
                    // Both shortened straights are melds. The straight holding a required card is
                    // the one that gets shortened, and the other keeps its shared card.
                    if (firstRestIsMeld && secondRestIsMeld) {
                        if (canBeatHand(melds[0], minimum, overrideCard)) {
                            return appendGroup(appendGroup(appendGroup(null, melds[1]), findStraights(firstRest)[0]), removeValue(unmeldHard, shared[1]));
                        }
                        if (canBeatHand(melds[1], minimum, overrideCard)) {
                            return appendGroup(appendGroup(appendGroup(null, melds[0]), findStraights(secondRest)[0]), removeValue(unmeldHard, shared[0]));
                        }
                        return appendGroup(appendGroup(appendGroup(null, melds[0]), findStraights(secondRest)[0]), removeValue(unmeldHard, shared[0]));
                    }
                } else {
                    // The trip holds no required card. A straight that is still a meld without its
                    // shared card gives that card up first, and melds[0] is checked before
                    // melds[1].
                    if (firstRestIsMeld) {
                        return appendGroup(appendGroup(appendGroup(null, findStraights(firstRest)[0]), removeValue(unmeldHard, shared[1])), melds[1]);
                    }
                    if (secondRestIsMeld) {
                        return appendGroup(appendGroup(appendGroup(null, melds[0]), findStraights(secondRest)[0]), removeValue(unmeldHard, shared[0]));
                    }
                    int firstMeldPoints = pointTotal(melds[0]);
                    int secondMeldPoints = pointTotal(melds[1]);
                    // The arguments are swapped so that splitBetweenMelds always receives the
                    // higher-scoring straight and its shared card first.
                    if (firstMeldPoints > secondMeldPoints) {
                        result = splitBetweenMelds(unmeldHard, melds[0], melds[1], shared[0], shared[1], minimum, overrideCard);
                    } else if (firstMeldPoints < secondMeldPoints) {
                        result = splitBetweenMelds(unmeldHard, melds[1], melds[0], shared[1], shared[0], minimum, overrideCard);
                    } else {
                        // On equal points melds[0] stays whole. The trip loses shared[0] and then
                        // has its remaining overlap settled against melds[1].
                        result = appendGroup(null, melds[0]);
                        int[][] rest = chooseMeldSplit(removeValue(unmeldHard, shared[0]), melds[1], shared[1], minimum, 1, overrideCard);
                        for (int k = 0; k < rest.length; k++) {
                            result = appendGroup(result, rest[k]);
                        }
                    }
                }
            }
        } else if (shared[0] != -1) {
            System.out.println("1 sanh trung 1 sanh ko sanh 1");
            int[] firstRest = removeValue(melds[0], shared[0]);
            if (handInMinimum != -1) {
                if (unmeldHard.length == 3) {
                    // When firstRest is not a meld, result is still null here. melds[0] is then
                    // dropped, and the trip and melds[1] are kept.
                    if (isMeld(firstRest)) {
                        result = appendGroup(null, findStraights(firstRest)[0]);
                    }
                    result = appendGroup(appendGroup(result, unmeldHard), melds[1]);
                } else if (unmeldHard.length == 4) {
                    // A 4-card trip gives up shared[0], so both straights stay whole.
                    result = appendGroup(appendGroup(appendGroup(null, removeValue(unmeldHard, shared[0])), melds[0]), melds[1]);
                }
            } else {
                // The trip holds no required card, so chooseMeldSplit settles the overlap with
                // melds[0]. melds[1] does not overlap the trip and is appended as is.
                result = appendGroup(chooseMeldSplit(unmeldHard, melds[0], shared[0], minimum, 1, overrideCard), melds[1]);
            }
        } else if (shared[1] != -1) {
            System.out.println("1 sanh trung 1 sanh ko sanh 2");
            int[] secondRest = removeValue(melds[1], shared[1]);
            // This mirrors the melds[0] case above with the two straights swapped.
            if (handInMinimum != -1) {
                if (unmeldHard.length == 3) {
                    if (isMeld(secondRest)) {
                        result = appendGroup(null, findStraights(secondRest)[0]);
                    }
                    result = appendGroup(appendGroup(result, unmeldHard), melds[0]);
                } else if (unmeldHard.length == 4) {
                    result = appendGroup(appendGroup(appendGroup(null, removeValue(unmeldHard, shared[1])), melds[0]), melds[1]);
                }
            } else {
                result = appendGroup(chooseMeldSplit(unmeldHard, melds[1], shared[1], minimum, 1, overrideCard), melds[0]);
            }
        }
        return result;
    }

    /**
     * planMelds reads and writes no fields of this class. Its result depends only on its arguments and
     * on the helpers it calls.
     */
    // Decides how the cards that the two trips in groups share with the straight in cards
    // are split into melds, looking at the cards in extra and at cardWin.
    private static int[][] planMelds(int[][] groups, int[] cards, int[] extra, int cardWin) {
        // Several paths return the caller's groups array itself rather than a new array, so a
        // caller that edits the result also edits its input. Every other path builds its result
        // through appendGroup, starting from null.
        int[][] result = null;
        if (groups == null) {
            return appendGroup(null, cards);
        }
        if (cards == null) {
            return groups;
        }
        // targets[i] is a card of groups[i] that also sits in cards, since both get it removed
        // below. -1 means that group has nothing in common with the straight. Every branch reads
        // targets[0] and targets[1], so countMatchesPerGroup must return at least two entries.
        int[] targets = countMatchesPerGroup(groups, cards);

        // n0 and n1 start at 0 rather than -1. Every read of them is in the else branch, where
        // extra is non-null and indexOf has already overwritten both.
        int n0 = 0, n1 = 0;
        int p = -1, r = -1, s = -1, t = -1, sh0 = -1, sh1 = -1;
        // p keeps its -1 default whenever extra is null, so a null extra always takes the p == -1
        // branch below. The else branch only ever sees a non-null extra that shares a card with
        // cards, which means every firstCommon(..., extra) call there gets a non-null extra.
        if (extra != null) {
            n0 = indexOf(extra, targets[0]);
            n1 = indexOf(extra, targets[1]);
            p = firstCommon(cards, extra);
            sh0 = firstCommon(groups[0], extra);
            sh1 = firstCommon(groups[1], extra);
        }
        // When cardWin is -1, r, s and t stay -1, the same value indexOf gives for "not found".
        if (cardWin != -1) {
            r = indexOf(cards, cardWin);
            s = indexOf(groups[0], cardWin);
            t = indexOf(groups[1], cardWin);
        }

        // These reads run before any branch. Every call that gets past the null checks therefore
        // needs at least two groups, a non-empty groups[1] and a non-empty cards. An empty cards
        // throws ArrayIndexOutOfBoundsException here, even on paths that never use toBeat or
        // otherVal.
        int[] grp0 = splitCard(groups[1][0]);
        int toBeat = grp0[1];
        int[] grp0Alt = splitCard(cards[cards.length - 1]);
        int otherVal = grp0Alt[1];
        int cntG0 = groups[0].length;
        int cntG1 = groups[1].length;

        if (p == -1) {
            if (targets[0] != -1 && targets[1] != -1) {
                System.out.println("sanh nam giua ");
                if (sh0 == -1 && sh1 == -1) {
                    System.out.println("khong chua card win trong trip");
                    // Both trips have 4 cards, so each can give its target to the straight and
                    // still keep 3 (4 - 1 = 3). All three melds are kept.
                    if (groups[0].length == 4 && groups[1].length == 4) {
                        int[] m0Clone = removeValue(groups[0], targets[0]);
                        result = appendGroup(null, m0Clone);
                        int[] m1Clone = removeValue(groups[1], targets[1]);
                        result = appendGroup(result, m1Clone);
                        result = appendGroup(result, cards);
                        return result;
                    }
                    // Only groups[1] has 4 cards and can drop its target outright. The 3-card
                    // groups[0] would fall to 2 cards, so chooseMeldSplit decides between it and
                    // the straight, and the trimmed groups[1] is appended after that result.
                    if (groups[0].length == 3 && groups[1].length == 4) {
                        result = chooseMeldSplit(groups[0], cards, targets[0], extra, 1, cardWin);
                        int[] m1Clone = removeValue(groups[1], targets[1]);
                        result = appendGroup(result, m1Clone);
                        return result;
                    }
                    // Same as the case above with the two groups swapped: groups[1] goes through
                    // chooseMeldSplit and groups[0] gives up its target.
                    if (groups[0].length == 4 && groups[1].length == 3) {
                        result = chooseMeldSplit(groups[1], cards, targets[1], extra, 1, cardWin);
                        int[] m0Clone = removeValue(groups[0], targets[0]);
                        result = appendGroup(result, m0Clone);
                        return result;
                    }
                    // Two 3-card trips, neither of which can lose a card. If cardWin lies in the
                    // straight and is neither target, only the straight is returned and both trips
                    // are dropped. In every other case both trips are kept and the straight is
                    // dropped.
                    if (groups[0].length == 3 && groups[1].length == 3) {
                        if (r != -1) {
                            if (cardWin != targets[0] && cardWin != targets[1]) {
                                return appendGroup(null, cards);
                            }
                            return groups;
                        }
                        return groups;
                    }
                    return groups;
                }
                // Both trips share a card with extra.
                if (sh0 != -1 && sh1 != -1) {
                    System.out.println("CA HAI TRIP CUNG CHUA CARDWIN");
                    // Two 3-card trips are kept as they are and the straight is dropped.
                    if (cntG0 == 3 && cntG1 == 3) {
                        return groups;
                    }
                    if (cntG0 == 4 && cntG1 == 4) {
                        result = appendGroup(null, cards);
                        int[] m0Clone = removeValue(groups[0], targets[0]);
                        result = appendGroup(result, m0Clone);
                        int[] m1Clone = removeValue(groups[1], targets[1]);
                        result = appendGroup(result, m1Clone);
                        return result;
                    }
                    // groups[0] keeps its target, so the straight is rebuilt without it, and if no
                    // straight remains the trips are returned. The 4-card groups[1] is then split
                    // by chooseMeldSplit against the shorter straight.
                    if (cntG0 == 3 && cntG1 == 4) {
                        int[] cardsClone = removeValue(cards, targets[0]);
                        int[][] alt = findStraights(cardsClone);
                        if (alt != null) {
                            result = chooseMeldSplit(groups[1], alt[0], targets[1], extra, 1, cardWin);
                            result = appendGroup(result, groups[0]);
                            return result;
                        }
                        return groups;
                    }
                    if (cntG0 == 4 && cntG1 == 3) {
                        int[] cardsClone = removeValue(cards, targets[1]);
                        int[][] alt = findStraights(cardsClone);
                        if (alt != null) {
                            result = chooseMeldSplit(groups[0], alt[0], targets[0], extra, 1, cardWin);
                            result = appendGroup(result, groups[1]);
                            return result;
                        }
                        return groups;
                    }
                    // Reached only for sizes that are not one of the four 3/4 pairs. Both targets
                    // leave the straight, and alt may be null; appendGroup takes null as its first
                    // argument elsewhere to start a new list.
                    int[] tmpCards = removeValue(cards, targets[0]);
                    int[] tmpCards2 = removeValue(tmpCards, targets[1]);
                    int[][] alt = findStraights(tmpCards2);
                    result = appendGroup(alt, groups[0]);
                    result = appendGroup(result, groups[1]);
                    System.out.println("return o day");
                    return result;
                }
                // Only groups[0] shares a card with extra. Sizes other than the four 3/4 pairs
                // fall through to the value comparison at the end of this branch.
                if (sh0 != -1 && sh1 == -1) {
                    if (cntG0 == 3 && cntG1 == 4) {
                        int[] cardsClone = removeValue(cards, targets[0]);
                        int[][] alt = findStraights(cardsClone);
                        if (alt != null) {
                            result = chooseMeldSplit(groups[1], alt[0], targets[1], extra, 1, cardWin);
                            result = appendGroup(result, groups[0]);
                            System.out.println("return o day 1");
                            return result;
                        }
                        return groups;
                    }
                    if (cntG0 == 4 && cntG1 == 4) {
                        result = appendGroup(null, cards);
                        int[] m0Clone = removeValue(groups[0], targets[0]);
                        result = appendGroup(result, m0Clone);
                        int[] m1Clone = removeValue(groups[1], targets[1]);
                        result = appendGroup(result, m1Clone);
                        return result;
                    }
                    if (cntG0 == 3 && cntG1 == 3) {
                        return groups;
                    }
                    // chooseMeldSplit runs against the 3-card groups[1]. When it returns more than
                    // one meld, groups[0] gives up its target; otherwise groups[0] is appended
                    // whole.
                    if (cntG0 == 4 && cntG1 == 3) {
                        int[][] alt = chooseMeldSplit(groups[1], cards, targets[1], extra, 1, cardWin);
                        if (alt.length > 1) {
                            int[] m0Clone = removeValue(groups[0], targets[0]);
                            result = appendGroup(alt, m0Clone);
                        } else {
                            result = appendGroup(alt, groups[0]);
                        }
                        return result;
                    }
                }
                // Only groups[1] shares a card with extra; this is the mirror of the block above.
                if (sh0 == -1 && sh1 != -1) {
                    if (cntG1 == 3 && cntG0 == 4) {
                        int[] cardsClone = removeValue(cards, targets[1]);
                        int[][] alt = findStraights(cardsClone);
                        if (alt != null) {
                            result = chooseMeldSplit(groups[0], alt[0], targets[0], extra, 1, cardWin);
                            result = appendGroup(result, groups[1]);
                            System.out.println("return o day 1");
                            return result;
                        }
                        return groups;
                    }
                    if (cntG1 == 4 && cntG0 == 4) {
                        result = appendGroup(null, cards);
                        int[] m1Clone = removeValue(groups[1], targets[1]);
                        result = appendGroup(result, m1Clone);
                        int[] m0Clone = removeValue(groups[0], targets[0]);
                        result = appendGroup(result, m0Clone);
                        return result;
                    }
                    // This call and the next one pass 0 as the fifth argument to chooseMeldSplit,
                    // while every other call passes 1.
                    if (cntG1 == 3 && cntG0 == 3) {
                        int[] cardsClone = removeValue(cards, targets[1]);
                        int[][] alt = findStraights(cardsClone);
                        if (alt != null) {
                            result = chooseMeldSplit(groups[0], alt[0], targets[0], extra, 0, cardWin);
                            result = appendGroup(result, groups[1]);
                            return result;
                        }
                        return groups;
                    }
                    if (cntG1 == 4 && cntG0 == 3) {
                        int[][] alt = chooseMeldSplit(groups[0], cards, targets[0], extra, 0, cardWin);
                        // Besides the length test used in the mirrored case, a single meld that
                        // isRun accepts also makes groups[1] give up its target.
                        if (alt.length > 1 || isRun(alt[0])) {
                            int[] m1Clone = removeValue(groups[1], targets[1]);
                            result = appendGroup(alt, m1Clone);
                        } else {
                            result = appendGroup(alt, groups[1]);
                        }
                        return result;
                    }
                }
                // Reached only when one trip shares a card with extra and the trip sizes are not
                // one of the 3/4 pairs handled above. The second field of splitCard for
                // groups[1]'s first card is compared with that of the straight's last card. For
                // example, 9 against 7, or 7 against 7, takes the first branch: targets[1] leaves
                // the straight, groups[1] stays whole, and groups[0] goes through chooseMeldSplit.
                // If no straight survives, the trips are returned.
                if (toBeat >= otherVal) {
                    System.out.println(" lon hon");
                    int[] tmpZip = removeValue(cards, targets[1]);
                    int[][] alt = findStraights(tmpZip);
                    if (alt != null) {
                        result = chooseMeldSplit(groups[0], alt[0], targets[0], extra, 1, cardWin);
                        result = appendGroup(result, groups[1]);
                    } else {
                        result = groups;
                    }
                } else {
                    System.out.println("nho hon");
                    int[] tmpZip = removeValue(cards, targets[0]);
                    int[][] alt = findStraights(tmpZip);
                    if (alt != null) {
                        result = chooseMeldSplit(groups[1], alt[0], targets[1], extra, 1, cardWin);
                        result = appendGroup(result, groups[0]);
                    } else {
                        result = groups;
                    }
                }
            } else if (targets[0] != -1) {
                System.out.println("sanh trung trip 1 ko trung trip 2");
                // With no extra but a known cardWin, the split depends on where cardWin sits. A
                // 4-card groups[0] gives its target to the straight. Otherwise, cardWin only in
                // the trip keeps both trips and drops the straight, and cardWin only in the
                // straight keeps the straight and drops groups[0]. cardWin in both or in neither
                // falls through; with extra null, sh0 is -1, so it reaches chooseMeldSplit at the
                // end.
                if (extra == null && cardWin != -1) {
                    if (groups[0].length == 4) {
                        result = appendGroup(null, cards);
                        int[] m0Clone = removeValue(groups[0], targets[0]);
                        result = appendGroup(result, m0Clone);
                        result = appendGroup(result, groups[1]);
                        return result;
                    }
                    if (indexOf(groups[0], cardWin) != -1 && indexOf(cards, cardWin) == -1) {
                        result = appendGroup(null, groups[0]);
                        result = appendGroup(result, groups[1]);
                        return result;
                    }
                    if (indexOf(groups[0], cardWin) == -1 && indexOf(cards, cardWin) != -1) {
                        result = appendGroup(null, cards);
                        result = appendGroup(result, groups[1]);
                        return result;
                    }
                }
                // groups[0] shares a card with extra. A 3-card trip keeps all its cards and the
                // straight is rebuilt without the target, so alt may be null. A 4-card trip gives
                // up the target and the full straight stays.
                if (sh0 != -1) {
                    if (groups[0].length == 3) {
                        int[] cardsClone = removeValue(cards, targets[0]);
                        int[][] alt = findStraights(cardsClone);
                        result = appendGroup(alt, groups[0]);
                        result = appendGroup(result, groups[1]);
                    } else {
                        result = appendGroup(null, cards);
                        int[] m0Clone = removeValue(groups[0], targets[0]);
                        result = appendGroup(result, m0Clone);
                        result = appendGroup(result, groups[1]);
                    }
                    System.out.println("PHOM 1 CHUA CARD WIN");
                    return result;
                }
                result = chooseMeldSplit(groups[0], cards, targets[0], extra, 1, cardWin);
                result = appendGroup(result, groups[1]);
            } else if (targets[1] != -1) {
                System.out.println("sanh trung trip 2 ko trung trip 1");
                if (extra == null && cardWin != -1) {
                    if (groups[1].length == 4) {
                        result = appendGroup(null, cards);
                        int[] m1Clone = removeValue(groups[1], targets[1]);
                        result = appendGroup(result, m1Clone);
                        result = appendGroup(result, groups[0]);
                        return result;
                    }
                    if (indexOf(groups[1], cardWin) != -1 && indexOf(cards, cardWin) == -1) {
                        result = appendGroup(null, groups[0]);
                        result = appendGroup(result, groups[1]);
                        return result;
                    }
                    if (indexOf(groups[1], cardWin) == -1 && indexOf(cards, cardWin) != -1) {
                        result = appendGroup(null, cards);
                        result = appendGroup(result, groups[0]);
                        return result;
                    }
                }
                if (sh1 != -1) {
                    if (groups[1].length == 3) {
                        int[] cardsClone = removeValue(cards, targets[1]);
                        int[][] alt = findStraights(cardsClone);
                        result = appendGroup(alt, groups[0]);
                        result = appendGroup(result, groups[1]);
                    } else {
                        result = appendGroup(null, cards);
                        int[] m1Clone = removeValue(groups[1], targets[1]);
                        result = appendGroup(result, m1Clone);
                        result = appendGroup(result, groups[0]);
                    }
                    System.out.println("PHOM 2 CHUA CARD WIN");
                    return result;
                }
                result = chooseMeldSplit(groups[1], cards, targets[1], extra, 1, cardWin);
                result = appendGroup(result, groups[0]);
            } else if (targets[0] == -1 && targets[1] == -1) {
                result = groups;
                result = appendGroup(result, cards);
            }
        } else {
            System.out.println("cardWin co trong sanh");
            // Only the case of exactly three groups is handled here. If either target appears in
            // extra, all groups are returned and the straight is dropped.
            if (groups.length == 3) {
                System.out.println("trip.length = 3, straight.length = 1");
                if (n0 == -1 && n1 == -1) {
                    // keep the straight together with the first trip that shares no card with it
                    int[][] melds = appendGroup(null, cards);
                    for (int i = 0; i < groups.length; i++) {
                        if (indexOf(groups[i], targets[0]) == -1 && indexOf(groups[i], targets[1]) == -1) {
                            melds = appendGroup(melds, groups[i]);
                            break;
                        }
                    }
                    // If every group holds one of the targets, only the straight is returned.
                    return melds;
                }
                return groups;
            }
            // No overlap: the trips and the straight are all kept. Neither one-target test at the
            // end matches, so this result is returned as built.
            if (targets[0] == -1 && targets[1] == -1) {
                result = groups;
                result = appendGroup(result, cards);
            } else if (targets[0] != -1 && targets[1] != -1) {
                System.out.println("sanh nam giua trong case sanh chua cardWin");
                // Neither trip shares a card with extra. cardsNoT0 and cardsNoT1 are the straight
                // without one target, and cardsNoT0T1 is the straight without both.
                if (sh0 == -1 && sh1 == -1) {
                    System.out.println("2 trip ko chua cardwin");
                    int[] cardsNoT0 = removeValue(cards, targets[0]);
                    int[] cardsNoT1 = removeValue(cards, targets[1]);
                    int[] cardsNoT0T1 = removeValue(removeValue(cards, targets[0]), targets[1]);
                    isStraight(cardsNoT0);
                    isStraight(cardsNoT1);
                    // These are the trips minus their targets: 4 cards leave 3 and 3 cards leave
                    // 2. isTriple records whether each remainder can stand alone, which the final
                    // fallback of this block relies on.
                    int[] tripleClone0 = removeValue(groups[0], targets[0]);
                    int[] tripleClone1 = removeValue(groups[1], targets[1]);
                    boolean is0Triple = isTriple(tripleClone0);
                    boolean is1Triple = isTriple(tripleClone1);
                    // If a straight survives losing both targets, both trips stay whole and the
                    // trimmed straight is appended to the groups array.
                    if (findStraights(cardsNoT0T1) != null) {
                        return appendGroup(groups, cardsNoT0T1);
                    }
                    int[][] altC = findStraights(cardsNoT0);
                    int[][] altD = findStraights(cardsNoT1);
                    // altC lets groups[0] keep its target and altD lets groups[1] keep its target.
                    // A trimmed straight that still holds a card of extra is preferred, and s and
                    // t (cardWin in groups[0] or groups[1]) decide which trip keeps its card.
                    if (altC != null) {
                        if (firstCommon(altC[0], extra) != -1) {
                            // cardWin is in groups[0]: keep groups[0] with altC, plus the 3-card
                            // remainder of groups[1] when groups[1] had 4 cards.
                            if (s != -1) {
                                int[][] melds = appendGroup(appendGroup(null, altC[0]), groups[0]);
                                if (groups[1].length == 4) {
                                    melds = appendGroup(melds, findTriples(removeValue(groups[1], targets[1]))[0]);
                                }
                                return melds;
                            }
                            // cardWin is in groups[1]: prefer altD with groups[1]. Without altD,
                            // fall back to altC with groups[0] and drop groups[1] entirely.
                            if (t != -1) {
                                if (altD != null) {
                                    int[][] melds = appendGroup(appendGroup(null, altD[0]), groups[1]);
                                    if (groups[0].length == 4) {
                                        melds = appendGroup(melds, findTriples(removeValue(groups[0], targets[0]))[0]);
                                    }
                                    return melds;
                                }
                                return appendGroup(appendGroup(null, altC[0]), groups[0]);
                            }
                            if (altD != null) {
                                int[][] melds = appendGroup(appendGroup(null, altD[0]), groups[1]);
                                if (groups[0].length == 4) {
                                    melds = appendGroup(melds, findTriples(removeValue(groups[0], targets[0]))[0]);
                                }
                                return melds;
                            }
                            int[][] melds = appendGroup(appendGroup(null, altC[0]), groups[0]);
                            if (groups[1].length == 4) {
                                melds = appendGroup(melds, findTriples(removeValue(groups[1], targets[1]))[0]);
                            }
                            return melds;
                        }
                        if (altD != null) {
                            if (firstCommon(altD[0], extra) != -1) {
                                int[][] melds = appendGroup(appendGroup(null, altD[0]), groups[1]);
                                if (groups[0].length == 4) {
                                    melds = appendGroup(melds, findTriples(removeValue(groups[0], targets[0]))[0]);
                                }
                                return melds;
                            }
                            // altD exists but holds no card of extra: keep the full straight and
                            // the 3-card remainders of any 4-card trips. A 3-card trip is dropped
                            // on this path.
                            int[][] melds = appendGroup(null, cards);
                            if (groups[0].length == 4) {
                                melds = appendGroup(melds, findTriples(removeValue(groups[0], targets[0]))[0]);
                            }
                            if (groups[1].length == 4) {
                                melds = appendGroup(melds, findTriples(removeValue(groups[1], targets[1]))[0]);
                            }
                            return melds;
                        }
                        int[][] melds = appendGroup(null, cards);
                        if (groups[0].length == 4) {
                            melds = appendGroup(melds, findTriples(removeValue(groups[0], targets[0]))[0]);
                        }
                        if (groups[1].length == 4) {
                            melds = appendGroup(melds, findTriples(removeValue(groups[1], targets[1]))[0]);
                        }
                        return melds;
                    }
                    if (altD != null) {
                        if (firstCommon(altD[0], extra) != -1) {
                            int[][] melds = appendGroup(appendGroup(null, altD[0]), groups[1]);
                            if (groups[0].length == 4) {
                                melds = appendGroup(melds, findTriples(removeValue(groups[0], targets[0]))[0]);
                            }
                            return melds;
                        }
                        int[][] melds = appendGroup(null, cards);
                        if (groups[0].length == 4) {
                            melds = appendGroup(melds, findTriples(removeValue(groups[0], targets[0]))[0]);
                        }
                        if (groups[1].length == 4) {
                            melds = appendGroup(melds, findTriples(removeValue(groups[1], targets[1]))[0]);
                        }
                        return melds;
                    }
                    // No trimmed straight exists: keep the full straight and only the trip
                    // remainders that isTriple accepted.
                    int[][] melds = appendGroup(null, cards);
                    if (is0Triple) {
                        melds = appendGroup(melds, tripleClone0);
                    }
                    if (is1Triple) {
                        melds = appendGroup(melds, tripleClone1);
                    }
                    return melds;
                }
                // Both trips share a card with extra.
                if (sh0 != -1 && sh1 != -1) {
                    System.out.println("Hai trip chua cardWin");
                    // altA is the straight without targets[0], so groups[0] keeps its card; altB
                    // is the straight without targets[1]. Either may be null.
                    int[][] altA = findStraights(removeValue(cards, targets[0]));
                    int[][] altB = findStraights(removeValue(cards, targets[1]));
                    int[][] altC;
                    // altC is assigned before the && tests run, so it holds the straight trimmed
                    // of both targets even when the acceptance checks fail. The branches below
                    // reuse it. Both trips stay whole here only when noGroupAccepts passes for
                    // that straight and for the trips.
                    if ((altC = findStraights(removeValue(removeValue(cards, targets[0]), targets[1]))) != null
                            && noGroupAccepts(altC, extra, cardWin) && noGroupAccepts(groups, extra, cardWin)) {
                        return appendGroup(groups, altC[0]);
                    }
                    // targets[0] appears in extra.
                    if (n0 != -1) {
                        if (altA != null) {
                            if (firstCommon(altA[0], extra) != -1) {
                                // targets[1] appears in extra as well.
                                if (n1 != -1) {
                                    if (groups[1].length == 4) {
                                        if (noGroupAccepts(altA, extra, cardWin)) {
                                            return appendGroup(appendGroup(appendGroup(null,
                                                    findTriples(removeValue(groups[1], targets[1]))[0]),
                                                    altA[0]), groups[0]);
                                        }
                                        return groups;
                                    }
                                    if (!noGroupAccepts(altA, extra, cardWin)) {
                                        return groups;
                                    }
                                    if (indexOf(groups[1], cardWin) != -1) {
                                        return appendGroup(appendGroup(null, altA[0]), groups[0]);
                                    }
                                    // The trimmed straight and groups[1] are compared by point
                                    // total, and ties keep the straight. For example, 18 against
                                    // 18 returns altA with groups[0].
                                    if (pointTotal(altA[0]) >= pointTotal(groups[1])) {
                                        return appendGroup(appendGroup(null, altA[0]), groups[0]);
                                    }
                                    return groups;
                                }
                                if (groups[1].length == 4) {
                                    return appendGroup(appendGroup(appendGroup(null,
                                            findTriples(removeValue(groups[1], targets[1]))[0]), altA[0]),
                                            groups[0]);
                                }
                                // Here groups[1] has 3 cards and cannot give up a card. Keep both
                                // trips and the doubly trimmed straight when one exists; otherwise
                                // keep just the trips.
                                int[][] melds = groups;
                                if (altC != null) {
                                    melds = appendGroup(melds, altC[0]);
                                } else {
                                    System.out.println("Loi phom dong 8796");
                                }
                                return melds;
                            }
                            // altA holds no card of extra. If the 4-card groups[1] holds cardWin,
                            // it drops cardWin itself and the straight is dropped. Otherwise it
                            // drops its target and altA is kept.
                            if (groups[1].length == 4) {
                                if (indexOf(groups[1], cardWin) != -1) {
                                    return appendGroup(appendGroup(null,
                                            findTriples(removeValue(groups[1], cardWin))[0]), groups[0]);
                                }
                                int[][] melds = appendGroup(null, groups[0]);
                                if (altA != null) {
                                    return appendGroup(appendGroup(melds, altA[0]),
                                            findTriples(removeValue(groups[1], targets[1]))[0]);
                                }
                                return groups;
                            }
                            return groups;
                        }
                        // altA is null, so groups[0] must give its target to the straight for any
                        // straight to survive through altB.
                        if (altB != null) {
                            // Without cardWin, a 4-card groups[0] gives up its target and keeps 3
                            // cards. A 3-card groups[0] is kept only if it outscores altB, with
                            // ties going to altB.
                            if (cardWin == -1) {
                                if (groups[0].length == 4) {
                                    return appendGroup(appendGroup(appendGroup(null,
                                            findTriples(removeValue(groups[0], targets[0]))[0]), altB[0]),
                                            groups[1]);
                                }
                                if (pointTotal(altB[0]) < pointTotal(groups[0])) {
                                    return groups;
                                }
                                return appendGroup(appendGroup(null, altB[0]), groups[1]);
                            }
                            // altB holds cardWin, so cardWin is cut out as well and the search is
                            // retried. If no straight is left, the trips are returned.
                            if (indexOf(altB[0], cardWin) != -1) {
                                int[][] shorter;
                                if ((shorter = findStraights(removeValue(altB[0], cardWin))) != null) {
                                    if (groups[0].length == 4) {
                                        return appendGroup(appendGroup(appendGroup(null,
                                                findTriples(removeValue(groups[0], targets[0]))[0]), shorter[0]),
                                                groups[1]);
                                    }
                                    if (pointTotal(shorter[0]) < pointTotal(groups[0])) {
                                        return groups;
                                    }
                                    return appendGroup(appendGroup(null, shorter[0]), groups[1]);
                                }
                                return groups;
                            }
                            // cardWin is in groups[0] but not in altB: groups[0] loses its target
                            // (keeping 3 cards when it had 4) or is dropped, and altB is kept.
                            if (indexOf(groups[0], cardWin) != -1) {
                                if (groups[0].length == 4) {
                                    return appendGroup(appendGroup(appendGroup(null,
                                            findTriples(removeValue(groups[0], targets[0]))[0]), altB[0]),
                                            groups[1]);
                                }
                                return appendGroup(appendGroup(null, altB[0]), groups[1]);
                            }
                            // cardWin is in neither altB, groups[0] nor groups[1]: groups[1] leads
                            // the result. A 3-card groups[0] is weighed against altB by point
                            // total.
                            if (indexOf(groups[1], cardWin) == -1) {
                                int[][] melds = appendGroup(null, groups[1]);
                                if (groups[0].length == 4) {
                                    return appendGroup(appendGroup(melds,
                                            findTriples(removeValue(groups[0], targets[0]))[0]), altB[0]);
                                }
                                if (pointTotal(altB[0]) < pointTotal(groups[0])) {
                                    return appendGroup(melds, groups[0]);
                                }
                                return appendGroup(melds, altB[0]);
                            }
                            // cardWin is in groups[1] only: a 4-card groups[1] drops cardWin
                            // rather than its target.
                            if (groups[1].length == 4) {
                                int[][] melds = appendGroup(null, findTriples(removeValue(groups[1], cardWin))[0]);
                                if (groups[0].length == 4) {
                                    return appendGroup(appendGroup(melds,
                                            findTriples(removeValue(groups[0], targets[0]))[0]), altB[0]);
                                }
                                if (pointTotal(altB[0]) < pointTotal(groups[0])) {
                                    return appendGroup(melds, groups[0]);
                                }
                                return appendGroup(melds, altB[0]);
                            }
                            System.out.println("Loi phom dong 8871");
                        }
                        // No usable trimmed straight. cardWin decides which 4-card trip gives up
                        // which card, and canBeatHand chooses between keeping the full straight
                        // and keeping the trips.
                        if (cardWin != -1) {
                            if (indexOf(groups[0], cardWin) != -1) {
                                if (groups[0].length == 4) {
                                    if (groups[1].length == 4) {
                                        if (!canBeatHand(cards, extra, cardWin)) {
                                            return appendGroup(appendGroup(appendGroup(null,
                                                    findTriples(removeValue(groups[0], targets[0]))[0]),
                                                    findTriples(removeValue(groups[1], targets[1]))[0]), cards);
                                        }
                                        return appendGroup(appendGroup(null,
                                                findTriples(removeValue(groups[0], cardWin))[0]), groups[1]);
                                    }
                                    return appendGroup(appendGroup(null,
                                            findTriples(removeValue(groups[0], cardWin))[0]), groups[1]);
                                }
                                int[][] melds = appendGroup(null, cards);
                                if (groups[1].length == 4) {
                                    melds = appendGroup(melds, findTriples(removeValue(groups[1], targets[1]))[0]);
                                } else {
                                    System.out.println("Loi phom vi trip[1].length ko the = 3");
                                }
                                return melds;
                            }
                            if (indexOf(groups[1], cardWin) != -1) {
                                if (indexOf(cards, cardWin) != -1) {
                                    if (groups[1].length == 4) {
                                        int[][] melds = appendGroup(null,
                                                findTriples(removeValue(groups[1], cardWin))[0]);
                                        if (groups[0].length == 4) {
                                            int[][] rest0Triples = findTriples(removeValue(groups[0], targets[0]));
                                            if (!canBeatHand(cards, extra, cardWin)) {
                                                return appendGroup(appendGroup(melds, rest0Triples[0]), cards);
                                            }
                                            return appendGroup(melds, groups[0]);
                                        }
                                        return appendGroup(melds, groups[0]);
                                    }
                                    System.out.println("Loi phom dong 8987");
                                } else {
                                    if (groups[1].length == 4) {
                                        return appendGroup(appendGroup(null,
                                                findTriples(removeValue(groups[1], cardWin))[0]), groups[0]);
                                    }
                                    System.out.println("Loi phom dong 8995");
                                }
                            }
                            return groups;
                        }
                        // Without cardWin, if targets[1] is in extra too, the trips are kept.
                        // Otherwise only two 4-card trips give up their targets, and the full
                        // straight is kept.
                        if (n1 != -1) {
                            return groups;
                        }
                        if (groups[0].length == 4 && groups[1].length == 4) {
                            return appendGroup(appendGroup(appendGroup(null,
                                    findTriples(removeValue(groups[0], targets[0]))[0]),
                                    findTriples(removeValue(groups[1], targets[1]))[0]), cards);
                        }
                        return groups;
                    }
                    // targets[1] is in extra and targets[0] is not; this mirrors the targets[0]
                    // block above with the groups swapped.
                    if (n1 != -1) {
                        if (altB != null) {
                            if (firstCommon(altB[0], extra) != -1) {
                                if (groups[0].length == 4) {
                                    return appendGroup(appendGroup(appendGroup(null,
                                            findTriples(removeValue(groups[0], targets[0]))[0]), altB[0]),
                                            groups[1]);
                                }
                                int[][] melds = groups;
                                if (altC != null) {
                                    melds = appendGroup(melds, altC[0]);
                                } else {
                                    System.out.println("Loi phom dong 8796");
                                }
                                return melds;
                            }
                            if (groups[0].length == 4) {
                                if (indexOf(groups[0], cardWin) != -1) {
                                    return appendGroup(appendGroup(null,
                                            findTriples(removeValue(groups[0], cardWin))[0]), groups[1]);
                                }
                                int[][] melds = appendGroup(null, groups[1]);
                                if (altB != null) {
                                    return appendGroup(appendGroup(melds, altB[0]),
                                            findTriples(removeValue(groups[0], targets[0]))[0]);
                                }
                                return groups;
                            }
                            return groups;
                        }
                        if (altA != null) {
                            if (cardWin == -1) {
                                if (groups[1].length == 4) {
                                    return appendGroup(appendGroup(appendGroup(null,
                                            findTriples(removeValue(groups[1], targets[1]))[0]), altA[0]),
                                            groups[0]);
                                }
                                if (pointTotal(altA[0]) < pointTotal(groups[1])) {
                                    return groups;
                                }
                                return appendGroup(appendGroup(null, altA[0]), groups[0]);
                            }
                            if (indexOf(altA[0], cardWin) != -1) {
                                int[][] shorter;
                                if ((shorter = findStraights(removeValue(altA[0], cardWin))) != null) {
                                    if (groups[1].length == 4) {
                                        return appendGroup(appendGroup(appendGroup(null,
                                                findTriples(removeValue(groups[1], targets[1]))[0]), shorter[0]),
                                                groups[0]);
                                    }
                                    if (pointTotal(shorter[0]) < pointTotal(groups[1])) {
                                        return groups;
                                    }
                                    return appendGroup(appendGroup(null, shorter[0]), groups[0]);
                                }
                                return groups;
                            }
                            if (indexOf(groups[1], cardWin) != -1) {
                                if (groups[1].length == 4) {
                                    return appendGroup(appendGroup(appendGroup(null,
                                            findTriples(removeValue(groups[1], targets[1]))[0]), altA[0]),
                                            groups[0]);
                                }
                                return appendGroup(appendGroup(null, altA[0]), groups[0]);
                            }
                            if (indexOf(groups[0], cardWin) == -1) {
                                int[][] melds = appendGroup(null, groups[0]);
                                if (groups[1].length == 4) {
                                    return appendGroup(appendGroup(melds,
                                            findTriples(removeValue(groups[1], targets[1]))[0]), altA[0]);
                                }
                                if (pointTotal(altA[0]) < pointTotal(groups[1])) {
                                    return appendGroup(melds, groups[1]);
                                }
                                return appendGroup(melds, altA[0]);
                            }
                            if (groups[0].length == 4) {
                                int[][] melds = appendGroup(null, findTriples(removeValue(groups[0], cardWin))[0]);
                                if (groups[1].length == 4) {
                                    return appendGroup(appendGroup(melds,
                                            findTriples(removeValue(groups[1], targets[1]))[0]), altA[0]);
                                }
                                if (pointTotal(altA[0]) < pointTotal(groups[1])) {
                                    return appendGroup(melds, groups[1]);
                                }
                                return appendGroup(melds, altA[0]);
                            }
                            System.out.println("Loi phom dong 9076");
                        }
                        if (cardWin != -1) {
                            if (indexOf(groups[1], cardWin) != -1) {
                                if (groups[1].length == 4) {
                                    if (groups[0].length == 4) {
                                        if (!canBeatHand(cards, extra, cardWin)) {
                                            return appendGroup(appendGroup(appendGroup(null,
                                                    findTriples(removeValue(groups[1], targets[1]))[0]),
                                                    findTriples(removeValue(groups[0], targets[0]))[0]), cards);
                                        }
                                        return appendGroup(appendGroup(null,
                                                findTriples(removeValue(groups[1], cardWin))[0]), groups[0]);
                                    }
                                    return appendGroup(appendGroup(null,
                                            findTriples(removeValue(groups[1], cardWin))[0]), groups[0]);
                                }
                                int[][] melds = appendGroup(null, cards);
                                if (groups[0].length == 4) {
                                    melds = appendGroup(melds, findTriples(removeValue(groups[0], targets[0]))[0]);
                                } else {
                                    System.out.println("Loi phom dong 9140");
                                }
                                return melds;
                            }
                            if (indexOf(groups[0], cardWin) != -1) {
                                if (indexOf(cards, cardWin) != -1) {
                                    if (groups[0].length == 4) {
                                        int[][] melds = appendGroup(null,
                                                findTriples(removeValue(groups[0], cardWin))[0]);
                                        if (groups[1].length == 4) {
                                            int[][] rest1Triples = findTriples(removeValue(groups[1], targets[1]));
                                            if (!canBeatHand(cards, extra, cardWin)) {
                                                return appendGroup(appendGroup(melds, rest1Triples[0]), cards);
                                            }
                                            return appendGroup(melds, groups[1]);
                                        }
                                        return appendGroup(melds, groups[1]);
                                    }
                                    System.out.println("Loi phom dong 9165");
                                } else {
                                    if (groups[0].length == 4) {
                                        return appendGroup(appendGroup(null,
                                                findTriples(removeValue(groups[0], cardWin))[0]), groups[1]);
                                    }
                                    System.out.println("Loi phom dong 9173");
                                }
                            }
                            return groups;
                        }
                        if (groups[0].length == 4 && groups[1].length == 4) {
                            return appendGroup(appendGroup(appendGroup(null,
                                    findTriples(removeValue(groups[0], targets[0]))[0]),
                                    findTriples(removeValue(groups[1], targets[1]))[0]), cards);
                        }
                        return groups;
                    }
                    // Every path in the two blocks above returns, so from here on neither
                    // targets[0] nor targets[1] appears in extra.
                    if (groups[0].length == 3) {
                        // A 3-card groups[0] is always kept whole. If groups[1] also has 3 cards,
                        // both are returned and the straight is dropped.
                        int[][] melds = appendGroup(null, groups[0]);
                        if (groups[1].length == 3) {
                            return appendGroup(melds, groups[1]);
                        }
                        // cardWin is in groups[1]. If the straight also holds it, groups[1] gives
                        // up its target and altA is added when present. Otherwise groups[1] drops
                        // cardWin and the straight is dropped.
                        if (indexOf(groups[1], cardWin) != -1) {
                            if (indexOf(cards, cardWin) != -1) {
                                int[][] extended = appendGroup(melds,
                                        findTriples(removeValue(groups[1], targets[1]))[0]);
                                if (altA != null) {
                                    extended = appendGroup(extended, altA[0]);
                                }
                                return extended;
                            }
                            return appendGroup(melds, findTriples(removeValue(groups[1], cardWin))[0]);
                        }
                        if (altA != null) {
                            return appendGroup(appendGroup(melds, altA[0]),
                                    findTriples(removeValue(groups[1], targets[1]))[0]);
                        }
                        return appendGroup(melds, groups[1]);
                    }
                    // Mirror of the 3-card groups[0] case with the groups swapped.
                    if (groups[1].length == 3) {
                        int[][] melds = appendGroup(null, groups[1]);
                        if (indexOf(groups[0], cardWin) != -1) {
                            if (indexOf(cards, cardWin) != -1) {
                                int[][] extended = appendGroup(melds,
                                        findTriples(removeValue(groups[0], targets[0]))[0]);
                                if (altB != null) {
                                    extended = appendGroup(extended, altB[0]);
                                }
                                return extended;
                            }
                            return appendGroup(melds, findTriples(removeValue(groups[0], cardWin))[0]);
                        }
                        if (altB != null) {
                            return appendGroup(appendGroup(melds, altB[0]),
                                    findTriples(removeValue(groups[0], targets[0]))[0]);
                        }
                        return appendGroup(melds, groups[0]);
                    }
                    // From here neither trip has 3 cards.
                    if (indexOf(groups[0], cardWin) != -1) {
                        if (indexOf(cards, cardWin) != -1) {
                            result = appendGroup(null, findTriples(removeValue(groups[0], targets[0]))[0]);
                            // canBeatHand false keeps the full straight, and both trips give up
                            // their targets. Otherwise altA lets groups[0] keep its own card.
                            if (!canBeatHand(cards, extra, cardWin)) {
                                return appendGroup(appendGroup(result, cards),
                                        findTriples(removeValue(groups[1], targets[1]))[0]);
                            }
                            if (altA != null) {
                                return appendGroup(appendGroup(result, altA[0]),
                                        findTriples(removeValue(groups[1], targets[1]))[0]);
                            }
                            System.out.println("Loi phom dong 9258");
                        } else {
                            result = appendGroup(null, findTriples(removeValue(groups[0], cardWin))[0]);
                            if (altA != null) {
                                return appendGroup(appendGroup(result, altA[0]),
                                        findTriples(removeValue(groups[1], targets[1]))[0]);
                            }
                            System.out.println("Loi phom dong 9269");
                        }
                    }
                    // result may still hold the triple added in the groups[0] block above, when
                    // that block only printed and fell through. Otherwise result is null and
                    // appendGroup starts a new list.
                    if (indexOf(groups[1], cardWin) != -1) {
                        if (indexOf(cards, cardWin) != -1) {
                            result = appendGroup(result, findTriples(removeValue(groups[1], targets[1]))[0]);
                            if (!canBeatHand(cards, extra, cardWin)) {
                                return appendGroup(appendGroup(result, cards),
                                        findTriples(removeValue(groups[0], targets[0]))[0]);
                            }
                            if (altB != null) {
                                return appendGroup(appendGroup(result, altB[0]),
                                        findTriples(removeValue(groups[0], targets[0]))[0]);
                            }
                            System.out.println("Loi phom dong 9288");
                        } else {
                            result = appendGroup(result, findTriples(removeValue(groups[1], cardWin))[0]);
                            if (altB != null) {
                                return appendGroup(appendGroup(result, altB[0]),
                                        findTriples(removeValue(groups[0], targets[0]))[0]);
                            }
                            System.out.println("Loi phom dong 9299");
                        }
                    }
                    // cardWin is outside the straight: keep the full straight and the 3-card
                    // remainders of both trips.
                    if (indexOf(cards, cardWin) == -1) {
                        return appendGroup(appendGroup(appendGroup(result, cards),
                                findTriples(removeValue(groups[0], targets[0]))[0]),
                                findTriples(removeValue(groups[1], targets[1]))[0]);
                    }
                    int[][] shorter;
                    // cardWin is in the straight, so it is cut out too. If nothing remains, the
                    // method falls out of this block and returns result.
                    if ((shorter = findStraights(removeValue(cards, cardWin))) != null) {
                        return appendGroup(appendGroup(appendGroup(result, shorter[0]),
                                findTriples(removeValue(groups[0], targets[0]))[0]),
                                findTriples(removeValue(groups[1], targets[1]))[0]);
                    }
                    System.out.println("Loi phom dong 9313");
                }
                // Only groups[0] shares a card with extra. result is still null throughout this
                // block, so every appendGroup(result, ...) starts a new list.
                if (sh0 != -1 && sh1 == -1) {
                    int[][] altA = findStraights(removeValue(cards, targets[0]));
                    int[][] altB = findStraights(removeValue(cards, targets[1]));
                    int[][] altC;
                    // Any straight left after removing both targets is used straight away, with no
                    // noGroupAccepts check.
                    if ((altC = findStraights(removeValue(removeValue(cards, targets[0]), targets[1]))) != null) {
                        return appendGroup(groups, altC[0]);
                    }
                    // targets[0] appears in extra.
                    if (n0 != -1) {
                        if (altA != null) {
                            if (firstCommon(altA[0], extra) != -1) {
                                int[][] melds = appendGroup(appendGroup(result, altA[0]), groups[0]);
                                if (groups[1].length == 4) {
                                    melds = appendGroup(melds, findTriples(removeValue(groups[1], targets[1]))[0]);
                                }
                                return melds;
                            }
                            if (groups[1].length == 4) {
                                return appendGroup(appendGroup(appendGroup(result,
                                        findTriples(removeValue(groups[1], targets[1]))[0]), altA[0]), groups[0]);
                            }
                            // cardWin in altA keeps altA with groups[0], and cardWin in groups[1]
                            // keeps the trips. Otherwise point totals decide, and ties keep the
                            // straight.
                            if (cardWin != -1) {
                                if (indexOf(altA[0], cardWin) != -1) {
                                    return appendGroup(appendGroup(result, altA[0]), groups[0]);
                                }
                                if (indexOf(groups[1], cardWin) != -1) {
                                    return groups;
                                }
                                if (pointTotal(altA[0]) >= pointTotal(groups[1])) {
                                    return appendGroup(appendGroup(result, altA[0]), groups[0]);
                                }
                                return groups;
                            }
                            if (pointTotal(altA[0]) >= pointTotal(groups[1])) {
                                return appendGroup(appendGroup(result, altA[0]), groups[0]);
                            }
                            return groups;
                        }
                        // altA is null, so groups[0] must give its target for altB to be used; a
                        // 4-card groups[0] keeps its other 3 cards.
                        if (altB != null) {
                            if (cardWin != -1) {
                                if (indexOf(altB[0], cardWin) != -1) {
                                    int[][] shorter;
                                    if ((shorter = findStraights(removeValue(altB[0], cardWin))) != null) {
                                        if (groups[0].length == 4) {
                                            return appendGroup(appendGroup(appendGroup(result,
                                                    findTriples(removeValue(groups[0], targets[0]))[0]),
                                                    shorter[0]), groups[1]);
                                        }
                                        if (pointTotal(shorter[0]) < pointTotal(groups[0])) {
                                            return groups;
                                        }
                                        return appendGroup(appendGroup(result, shorter[0]), groups[1]);
                                    }
                                    return groups;
                                }
                                if (indexOf(groups[0], cardWin) != -1) {
                                    if (groups[0].length == 4) {
                                        return appendGroup(appendGroup(appendGroup(result,
                                                findTriples(removeValue(groups[0], targets[0]))[0]), altB[0]),
                                                groups[1]);
                                    }
                                    return appendGroup(appendGroup(result, altB[0]), groups[1]);
                                }
                                if (groups[0].length == 4) {
                                    return appendGroup(appendGroup(appendGroup(result,
                                            findTriples(removeValue(groups[0], targets[0]))[0]), altB[0]),
                                            groups[1]);
                                }
                                if (pointTotal(altB[0]) < pointTotal(groups[0])) {
                                    return groups;
                                }
                                return appendGroup(appendGroup(result, altB[0]), groups[1]);
                            }
                            if (groups[0].length == 4) {
                                return appendGroup(appendGroup(appendGroup(result,
                                        findTriples(removeValue(groups[0], targets[0]))[0]), altB[0]), groups[1]);
                            }
                            if (pointTotal(altB[0]) < pointTotal(groups[0])) {
                                return groups;
                            }
                            return appendGroup(appendGroup(result, altB[0]), groups[1]);
                        }
                        // No trimmed straight. cardWin in groups[0] keeps the full straight with
                        // the trip remainders. cardWin in both groups[1] and the straight keeps
                        // the trips.
                        if (cardWin != -1) {
                            if (indexOf(groups[0], cardWin) != -1) {
                                if (groups[0].length == 4) {
                                    int[][] melds = appendGroup(appendGroup(result,
                                            findTriples(removeValue(groups[0], targets[0]))[0]), cards);
                                    if (groups[1].length == 4) {
                                        melds = appendGroup(melds, findTriples(removeValue(groups[1], targets[1]))[0]);
                                    }
                                    return melds;
                                }
                                int[][] melds = appendGroup(result, cards);
                                if (groups[1].length == 4) {
                                    melds = appendGroup(melds, findTriples(removeValue(groups[1], targets[1]))[0]);
                                }
                                return melds;
                            }
                            if (indexOf(groups[1], cardWin) != -1) {
                                if (indexOf(cards, cardWin) != -1) {
                                    return groups;
                                }
                                if (groups[1].length == 4) {
                                    int[][] melds = appendGroup(appendGroup(result,
                                            findTriples(removeValue(groups[1], targets[1]))[0]), cards);
                                    if (groups[0].length == 4) {
                                        melds = appendGroup(melds, findTriples(removeValue(groups[0], targets[0]))[0]);
                                    }
                                    return melds;
                                }
                                return groups;
                            }
                            return groups;
                        }
                        // Without cardWin, 4-card trips give up their targets so the full straight
                        // fits. A lone 3-card trip is weighed against the straight by point total.
                        if (groups[0].length == 4) {
                            int[][] melds = appendGroup(result, findTriples(removeValue(groups[0], targets[0]))[0]);
                            if (groups[1].length == 4) {
                                return appendGroup(appendGroup(melds,
                                        findTriples(removeValue(groups[1], targets[1]))[0]), cards);
                            }
                            return appendGroup(melds, cards);
                        }
                        if (groups[1].length == 4) {
                            int[][] melds = appendGroup(result, findTriples(removeValue(groups[1], targets[1]))[0]);
                            if (pointTotal(cards) < pointTotal(groups[0])) {
                                return appendGroup(melds, groups[0]);
                            }
                            return appendGroup(melds, cards);
                        }
                        // Both trips have 3 cards. The straight replaces both only if its total is
                        // at least their sum; for example, 10 + 12 = 22 against a total of 22
                        // keeps the straight.
                        if (pointTotal(groups[0]) + pointTotal(groups[1]) <= pointTotal(cards)) {
                            return appendGroup(result, cards);
                        }
                        return groups;
                    }
                    if (n0 == -1) {
                        if (altA != null) {
                            if (firstCommon(altA[0], extra) != -1) {
                                int[][] melds = appendGroup(appendGroup(result, altA[0]), groups[0]);
                                if (groups[1].length == 4) {
                                    melds = appendGroup(melds, findTriples(removeValue(groups[1], targets[1]))[0]);
                                }
                                return melds;
                            }
                            // groups[0] has 4 cards and gives up its target. altB is used with
                            // groups[1] only if altB holds a card of extra. Otherwise the full
                            // straight is kept, with groups[1]'s 3-card remainder when it had 4
                            // cards.
                            if (groups[0].length == 4) {
                                int[][] melds = appendGroup(result, findTriples(removeValue(groups[0], targets[0]))[0]);
                                if (altB != null) {
                                    if (firstCommon(altB[0], extra) != -1) {
                                        return appendGroup(appendGroup(melds, altB[0]), groups[1]);
                                    }
                                    int[][] extended = appendGroup(melds, cards);
                                    if (groups[1].length == 4) {
                                        extended = appendGroup(extended,
                                                findTriples(removeValue(groups[1], targets[1]))[0]);
                                    }
                                    return extended;
                                }
                                int[][] extended = appendGroup(melds, cards);
                                if (groups[1].length == 4) {
                                    extended = appendGroup(extended, findTriples(removeValue(groups[1], targets[1]))[0]);
                                }
                                return extended;
                            }
                            System.out.println("Loi trong phom, ko ton tai TH nay!");
                        }
                        // Here groups[0] is expected to have 4 cards. When cardWin lies in altB,
                        // cardWin is cut out as well before checking for a card of extra.
                        if (altB != null) {
                            if (cardWin != -1) {
                                if (groups[0].length == 4) {
                                    int[][] melds = appendGroup(result,
                                            findTriples(removeValue(groups[0], targets[0]))[0]);
                                    if (indexOf(altB[0], cardWin) != -1) {
                                        int[][] shorter;
                                        if ((shorter = findStraights(removeValue(altB[0], cardWin))) != null) {
                                            if (firstCommon(shorter[0], extra) != -1) {
                                                return appendGroup(appendGroup(melds, shorter[0]), groups[1]);
                                            }
                                            int[][] extended = appendGroup(melds, cards);
                                            if (groups[1].length == 4) {
                                                extended = appendGroup(extended,
                                                        findTriples(removeValue(groups[1], targets[1]))[0]);
                                            }
                                            return extended;
                                        }
                                        int[][] extended = appendGroup(melds, cards);
                                        if (groups[1].length == 4) {
                                            extended = appendGroup(extended,
                                                    findTriples(removeValue(groups[1], targets[1]))[0]);
                                        }
                                        return extended;
                                    }
                                    if (indexOf(groups[1], cardWin) != -1) {
                                        if (firstCommon(altB[0], extra) != -1) {
                                            return appendGroup(appendGroup(melds, altB[0]), groups[1]);
                                        }
                                        int[][] extended = appendGroup(melds, cards);
                                        if (groups[1].length == 4) {
                                            extended = appendGroup(extended,
                                                    findTriples(removeValue(groups[1], targets[1]))[0]);
                                        }
                                        return extended;
                                    }
                                    int[][] extended = appendGroup(melds, cards);
                                    if (groups[1].length == 4) {
                                        extended = appendGroup(extended,
                                                findTriples(removeValue(groups[1], targets[1]))[0]);
                                    }
                                    return extended;
                                }
                                System.out.println("Loi trong phom, trip[0].length < 4 la sai roi 1!");
                            } else {
                                if (groups[0].length == 4) {
                                    int[][] melds = appendGroup(result,
                                            findTriples(removeValue(groups[0], targets[0]))[0]);
                                    if (firstCommon(altB[0], extra) != -1) {
                                        return appendGroup(appendGroup(melds, altB[0]), groups[1]);
                                    }
                                    int[][] extended = appendGroup(melds, cards);
                                    if (groups[1].length == 4) {
                                        extended = appendGroup(extended,
                                                findTriples(removeValue(groups[1], targets[1]))[0]);
                                    }
                                    return extended;
                                }
                                System.out.println("Loi trong phom, trip[0].length < 4 la sai roi 2!");
                            }
                        }
                        // Neither trimmed straight is usable: a 4-card groups[0] gives its target
                        // to the full straight, and so does groups[1] when it has 4 cards.
                        if (groups[0].length == 4) {
                            int[][] melds = appendGroup(appendGroup(result,
                                    findTriples(removeValue(groups[0], targets[0]))[0]), cards);
                            if (groups[1].length == 4) {
                                melds = appendGroup(melds, findTriples(removeValue(groups[1], targets[1]))[0]);
                            }
                            return melds;
                        }
                        System.out.println("Loi trong phom, trip[0].length < 4 la sai roi 3!");
                    }
                }
                // Mirror of the groups[0] block above with groups[0] and groups[1] swapped; result
                // is null here as well.
                if (sh0 == -1 && sh1 != -1) {
                    System.out.println("trip2 chua cardWin trip1 ko");
                    int[][] altA = findStraights(removeValue(cards, targets[0]));
                    int[][] altB = findStraights(removeValue(cards, targets[1]));
                    int[][] altC;
                    if ((altC = findStraights(removeValue(removeValue(cards, targets[0]), targets[1]))) != null) {
                        return appendGroup(groups, altC[0]);
                    }
                    if (n1 != -1) {
                        if (altB != null) {
                            if (firstCommon(altB[0], extra) != -1) {
                                int[][] melds = appendGroup(appendGroup(result, altB[0]), groups[1]);
                                if (groups[0].length == 4) {
                                    melds = appendGroup(melds, findTriples(removeValue(groups[0], targets[0]))[0]);
                                }
                                return melds;
                            }
                            if (groups[0].length == 4) {
                                return appendGroup(appendGroup(appendGroup(result,
                                        findTriples(removeValue(groups[0], targets[0]))[0]), altB[0]), groups[1]);
                            }
                            if (cardWin != -1) {
                                if (indexOf(altB[0], cardWin) != -1) {
                                    return appendGroup(appendGroup(result, altB[0]), groups[1]);
                                }
                                if (indexOf(groups[0], cardWin) != -1) {
                                    return groups;
                                }
                                if (pointTotal(altB[0]) >= pointTotal(groups[0])) {
                                    return appendGroup(appendGroup(result, altB[0]), groups[1]);
                                }
                                return groups;
                            }
                            if (pointTotal(altB[0]) >= pointTotal(groups[0])) {
                                return appendGroup(appendGroup(result, altB[0]), groups[1]);
                            }
                            return groups;
                        }
                        if (altA != null) {
                            if (cardWin != -1) {
                                if (indexOf(altA[0], cardWin) != -1) {
                                    int[][] shorter;
                                    if ((shorter = findStraights(removeValue(altA[0], cardWin))) != null) {
                                        if (groups[1].length == 4) {
                                            return appendGroup(appendGroup(appendGroup(result,
                                                    findTriples(removeValue(groups[1], targets[1]))[0]),
                                                    shorter[0]), groups[0]);
                                        }
                                        if (pointTotal(shorter[0]) < pointTotal(groups[1])) {
                                            return groups;
                                        }
                                        return appendGroup(appendGroup(result, shorter[0]), groups[0]);
                                    }
                                    return groups;
                                }
                                if (indexOf(groups[1], cardWin) != -1) {
                                    if (groups[1].length == 4) {
                                        return appendGroup(appendGroup(appendGroup(result,
                                                findTriples(removeValue(groups[1], targets[1]))[0]), altA[0]),
                                                groups[0]);
                                    }
                                    return appendGroup(appendGroup(result, altA[0]), groups[0]);
                                }
                                if (groups[1].length == 4) {
                                    return appendGroup(appendGroup(appendGroup(result,
                                            findTriples(removeValue(groups[1], targets[1]))[0]), altA[0]),
                                            groups[0]);
                                }
                                if (pointTotal(altA[0]) < pointTotal(groups[1])) {
                                    return groups;
                                }
                                return appendGroup(appendGroup(result, altA[0]), groups[0]);
                            }
                            if (groups[1].length == 4) {
                                return appendGroup(appendGroup(appendGroup(result,
                                        findTriples(removeValue(groups[1], targets[1]))[0]), altA[0]), groups[0]);
                            }
                            if (pointTotal(altA[0]) < pointTotal(groups[1])) {
                                return groups;
                            }
                            return appendGroup(appendGroup(result, altA[0]), groups[0]);
                        }
                        if (cardWin != -1) {
                            if (indexOf(groups[1], cardWin) != -1) {
                                if (groups[1].length == 4) {
                                    int[][] melds = appendGroup(appendGroup(result,
                                            findTriples(removeValue(groups[1], targets[1]))[0]), cards);
                                    if (groups[0].length == 4) {
                                        melds = appendGroup(melds, findTriples(removeValue(groups[0], targets[0]))[0]);
                                    }
                                    return melds;
                                }
                                int[][] melds = appendGroup(result, cards);
                                if (groups[0].length == 4) {
                                    melds = appendGroup(melds, findTriples(removeValue(groups[0], targets[0]))[0]);
                                }
                                return melds;
                            }
                            if (indexOf(groups[0], cardWin) != -1) {
                                if (indexOf(cards, cardWin) != -1) {
                                    return groups;
                                }
                                if (groups[0].length == 4) {
                                    int[][] melds = appendGroup(appendGroup(result,
                                            findTriples(removeValue(groups[0], targets[0]))[0]), cards);
                                    if (groups[1].length == 4) {
                                        melds = appendGroup(melds, findTriples(removeValue(groups[1], targets[1]))[0]);
                                    }
                                    return melds;
                                }
                                return groups;
                            }
                            return groups;
                        }
                        if (groups[1].length == 4) {
                            int[][] melds = appendGroup(result, findTriples(removeValue(groups[1], targets[1]))[0]);
                            if (groups[0].length == 4) {
                                return appendGroup(appendGroup(melds,
                                        findTriples(removeValue(groups[0], targets[0]))[0]), cards);
                            }
                            return appendGroup(melds, cards);
                        }
                        if (groups[0].length == 4) {
                            int[][] melds = appendGroup(result, findTriples(removeValue(groups[0], targets[0]))[0]);
                            if (pointTotal(cards) < pointTotal(groups[1])) {
                                return appendGroup(melds, groups[1]);
                            }
                            return appendGroup(melds, cards);
                        }
                        if (pointTotal(groups[0]) + pointTotal(groups[1]) <= pointTotal(cards)) {
                            return appendGroup(result, cards);
                        }
                        return groups;
                    }
                    if (n0 == -1) {
                        if (altB != null) {
                            if (firstCommon(altB[0], extra) != -1) {
                                int[][] melds = appendGroup(appendGroup(result, altB[0]), groups[1]);
                                if (groups[0].length == 4) {
                                    melds = appendGroup(melds, findTriples(removeValue(groups[0], targets[0]))[0]);
                                }
                                return melds;
                            }
                            if (groups[1].length == 4) {
                                int[][] melds = appendGroup(result, findTriples(removeValue(groups[1], targets[1]))[0]);
                                if (altA != null) {
                                    if (firstCommon(altA[0], extra) != -1) {
                                        return appendGroup(appendGroup(melds, altA[0]), groups[0]);
                                    }
                                    int[][] extended = appendGroup(melds, cards);
                                    if (groups[0].length == 4) {
                                        extended = appendGroup(extended,
                                                findTriples(removeValue(groups[0], targets[0]))[0]);
                                    }
                                    return extended;
                                }
                                int[][] extended = appendGroup(melds, cards);
                                if (groups[0].length == 4) {
                                    extended = appendGroup(extended, findTriples(removeValue(groups[0], targets[0]))[0]);
                                }
                                return extended;
                            }
                            System.out.println("Loi trong phom, ko ton tai TH nay 00!");
                        }
                        if (altA != null) {
                            if (cardWin != -1) {
                                if (groups[1].length == 4) {
                                    int[][] melds = appendGroup(result,
                                            findTriples(removeValue(groups[1], targets[1]))[0]);
                                    if (indexOf(altA[0], cardWin) != -1) {
                                        int[][] shorter;
                                        if ((shorter = findStraights(removeValue(altA[0], cardWin))) != null) {
                                            if (firstCommon(shorter[0], extra) != -1) {
                                                return appendGroup(appendGroup(melds, shorter[0]), groups[0]);
                                            }
                                            int[][] extended = appendGroup(melds, cards);
                                            if (groups[0].length == 4) {
                                                extended = appendGroup(extended,
                                                        findTriples(removeValue(groups[0], targets[0]))[0]);
                                            }
                                            return extended;
                                        }
                                        int[][] extended = appendGroup(melds, cards);
                                        if (groups[0].length == 4) {
                                            extended = appendGroup(extended,
                                                    findTriples(removeValue(groups[0], targets[0]))[0]);
                                        }
                                        return extended;
                                    }
                                    if (indexOf(groups[0], cardWin) != -1) {
                                        if (firstCommon(altA[0], extra) != -1) {
                                            return appendGroup(appendGroup(melds, altA[0]), groups[0]);
                                        }
                                        int[][] extended = appendGroup(melds, cards);
                                        if (groups[0].length == 4) {
                                            extended = appendGroup(extended,
                                                    findTriples(removeValue(groups[0], targets[0]))[0]);
                                        }
                                        return extended;
                                    }
                                    int[][] extended = appendGroup(melds, cards);
                                    if (groups[0].length == 4) {
                                        extended = appendGroup(extended,
                                                findTriples(removeValue(groups[0], targets[0]))[0]);
                                    }
                                    return extended;
                                }
                                System.out.println("Loi trong phom, trip[0].length < 4 la sai roi 11!");
                            } else {
                                if (groups[1].length == 4) {
                                    int[][] melds = appendGroup(result,
                                            findTriples(removeValue(groups[1], targets[1]))[0]);
                                    if (firstCommon(altA[0], extra) != -1) {
                                        return appendGroup(appendGroup(melds, altA[0]), groups[0]);
                                    }
                                    int[][] extended = appendGroup(melds, cards);
                                    if (groups[0].length == 4) {
                                        extended = appendGroup(extended,
                                                findTriples(removeValue(groups[0], targets[0]))[0]);
                                    }
                                    return extended;
                                }
                                System.out.println("Loi trong phom, trip[0].length < 4 la sai roi 22!");
                            }
                        }
                        if (groups[1].length == 4) {
                            int[][] melds = appendGroup(appendGroup(result,
                                    findTriples(removeValue(groups[1], targets[1]))[0]), cards);
                            if (groups[0].length == 4) {
                                melds = appendGroup(melds, findTriples(removeValue(groups[0], targets[0]))[0]);
                            }
                            return melds;
                        }
                        System.out.println("Loi trong phom, trip[0].length < 4 la sai roi 33!");
                    }
                }
            }
            // Exactly one target is set: chooseMeldSplit handles the overlapping trip and the
            // other trip is appended whole. Blocks above that fall through also arrive here, but
            // neither test matches them, so result is returned as it stands.
            if (targets[0] != -1 && targets[1] == -1) {
                System.out.println("trung trip1 ko trung trip2");
                result = chooseMeldSplit(groups[0], cards, targets[0], extra, 1, cardWin);
                result = appendGroup(result, groups[1]);
            } else if (targets[0] == -1 && targets[1] != -1) {
                System.out.println("trung trip2 ko trung trip1 >>>");
                int[][] alt = chooseMeldSplit(groups[1], cards, targets[1], extra, 1, cardWin);
                System.out.println(new StringBuffer().append(alt.length).append(" >>>>>>>>>").toString());
                result = appendGroup(alt, groups[0]);
            }
        }
        // result is still null on any path that only prints a message and falls out of its block.
        // Such paths reach this return with null, so callers must handle a null result as well as
        // the groups array itself.
        return result;
    }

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
     * appendGroup(appendGroup(null, x), y) gives {x, y} with both rows deduplicated.
     */
    private static int[][] appendGroup(int[][] cards, int[] newCards)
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
            return appendGroup(null, cardsB);

        if (lenB < 3 || !isMeld(cardsB))
            return appendGroup(null, cardsA);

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
                            return appendGroup(null, cardsA);
                        else
                            return appendGroup(null, cardsB);
                    }
                    if (canEatWithCards(cardsA, sameSuitCards)) // trung 2 bo bai
                    {
                        System.out.println("return here bang nhau " + cardsA[2] + " " + sameSuitCards[0] + " " + sameSuitCards[1]);
                        return appendGroup(null, cardsA);
                    }
                    if (canEatWithCards(cardsB, sameSuitCards))  // trung 2 bo bai
                    {
                        System.out.println("return here1 bang nhau");
                        return appendGroup(null, cardsB);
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
                                certainGroups = appendGroup(null, cardsA);
                            else if (midValB != -1)
                                certainGroups = appendGroup(null, cardsB);
                            else
                                certainGroups = appendGroup(null, cardsA);
                        }
                        else
                            certainGroups = appendGroup(null, cardsA);
                    }
                    else /* pointA < pointB */
                    {
                        if (last2CardID != -1)
                        {
                            if (midValB != -1)
                                certainGroups = appendGroup(null, cardsB);
                            else if (midValA != -1)
                                certainGroups = appendGroup(null, cardsA);
                            else
                                certainGroups = appendGroup(null, cardsB);
                        }
                        else
                            certainGroups = appendGroup(null, cardsB);
                    }
                }
                else /* last2Card != 0 */
                {
                    if (pointA > pointB)
                    {
                        if (last2CardID != -1)
                        {

                            if (midValA != -1)
                                certainGroups = appendGroup(null, cardsA);
                            else if (midValB != -1)
                                certainGroups = appendGroup(null, cardsB);
                            else
                                certainGroups = appendGroup(null, cardsA);
                        }
                        else
                            certainGroups = appendGroup(null, cardsA);
                    }
                    else  // pointA <= pointB
                    {
                        if (last2CardID != -1)
                        {
                            if (midValA != -1)
                                certainGroups = appendGroup(null, cardsA);
                            else if (midValB != -1)
                                certainGroups = appendGroup(null, cardsB);
                            else
                                certainGroups = appendGroup(null, cardsB);
                        }
                        else
                            certainGroups = appendGroup(null, cardsB);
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
                                    return appendGroup(appendGroup(null, sanhA[0]), cardsA);
                                if (firstCommon(tripA[0], sameSuitCards) != -1)
                                    return appendGroup(appendGroup(null, tripA[0]), cardsB);
                                if (indexOf(sanhA[0], last2CardID) != -1)
                                    return appendGroup(appendGroup(null, sanhA[0]), cardsA);
                                if (indexOf(tripA[0], last2CardID) != -1)
                                    return appendGroup(appendGroup(null, tripA[0]), cardsB);
                                return appendGroup(appendGroup(null, sanhA[0]), cardsA);
                            }
                            return appendGroup(appendGroup(null, tripA[0]), cardsB);
                        }
                        return appendGroup(appendGroup(null, tripA[0]), cardsB);
                    }
                    return appendGroup(appendGroup(null, tripA[0]), cardsB);
                }
                return appendGroup(appendGroup(null, tripA[0]), cardsB);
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
                            return appendGroup(appendGroup(null, bCards), cardsA);
                        else
                        {
                            certainGroups = appendGroup(null, cardsB);
                            System.out.println("return sanh");
                        }
                    }
                    else if (sameSuitA)
                    {
                        certainGroups = appendGroup(null, cardsA);  // an duoc luon tri roi thi khong tach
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
                                    certainGroups = appendGroup(null, cardsB);
                                }
                                else
                                    certainGroups = appendGroup(appendGroup(null, st[0]), cardsA);
                            }
                            else
                            {
                                // With no straight left in bCards, the full group with the larger
                                // pointTotal is kept, and ties go to cardsB.
                                certainGroups = appendGroup(null, pointTotal(cardsA) > pointTotal(cardsB) ? cardsA : cardsB);
                                System.out.println("bug1 here >>>>>>>>>>>>");
                            }
                        }
                        else // neu con la day thi khong tach
                        {
                            System.out.println("DUNG ROI");
                            certainGroups = appendGroup(appendGroup(null, cardsA), bCards);
                        }
                    }
                }
                else  // th sanh dai hon trip
                {
                    // Both unequal-length branches end the same way: cardsB kept whole as the
                    // first row, and cardsA without cardID as the second.
                    certainGroups = appendGroup(appendGroup(null, cardsB), removeValue(cardsA, cardID));
                }
            }
            else if (lenA > lenB)
            {
                // th cardsA lon hon cardsB
                certainGroups = appendGroup(appendGroup(null, cardsB), removeValue(cardsA, cardID));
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
    private static int findCommonCard(int[] cardsA, int[] cardsB)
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
    public static int[] canEatWithCards(int[] freeCards, int[][] preferredGroups)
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

    /**
     * Sums the second field plus one per card. Values 0 and 4 give 1 + 5 = 6, and null gives 0.
     */
    private static int totalRank(int[] a) {
        if (a == null)
            return 0;
        int s = 0;
        for (int i = 0; i < a.length; i++) {
            int[] info = splitCard(a[i]);
            s += info[1] + 1;
        }
        return s;
    }

    private static int[] countMatchesPerGroup(int[][] a, int[] b) {
        int[] x = new int[a.length];
        for (int i = 0; i < a.length; i++) {
            x[i] = findCommonCard(a[i], b);
        }

        return x;
    }

    private static boolean allCardsMatched(int[][] a, int[] b) {
        int score = 0;
        for (int i = 0; i < a.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (indexOf(a[i], b[j]) != -1)
                    score++;
            }
        }

        if (score == b.length)
            return true;
        return false;
    }

    private static boolean containsCard(int[][] a, int b) {
        int x = -1;
        for (int i = 0; i < a.length; i++) {
            if ((x = indexOf(a[i], b)) != -1)
                return true;
        }
        return false;
    }

    private static boolean noGroupAccepts(int[][] a, int[] b, int c) {
        int score = 0;
        for (int i = 0; i < a.length; i++) {
            if (canBeatHand(a[i], b, c) == false)
                score++;
        }
        if (score == a.length)
            return true;
        return false;
    }

    private static int[] countGroupMatches(int[][] collection, int[] cards) {
        int[] counts = new int[collection.length];

        for (int i = 0; i < collection.length; i++) {
            counts[i] = findCommonCard(collection[i], cards);
        }

        return counts;
    }

    /**
     * Returns groups of three or more cards sharing splitCard's second field, or null when there
     * are none. scoreA is reset here and collects totalRank of every leftover run.
     */
    private static int[][] findTriples(int[] cards) {
        int[][] result = null;
        scoreA = 0;
        int[] tmp = cards;

        int[] buf = cards;
        int size = cards.length;
        // Selection sort on the second field of splitCard. buf and cards are the same reference,
        // so the caller's array is reordered.
        for (int i = 0; i < size - 1; i++) {
            int indexMin = i;
            for (int j = i + 1; j < size; j++) {
                int cardInfo[] = splitCard(buf[j]);
                int tmpCardInfo[] = splitCard(buf[indexMin]);
                if (cardInfo[1] < tmpCardInfo[1]) {
                    indexMin = j;
                }
            }
            int temp = buf[i];
            buf[i] = buf[indexMin];
            buf[indexMin] = temp;
        }
        cards = buf;

        int cardNumberSimilarCount = 0;
        int lastCardNumber = -1;
        int include[] = null;
        for (int k = 0; k < cards.length; k++) {
            int a = cards[k];
            int[] info = splitCard(a);
            if (include == null) {
                cardNumberSimilarCount++;
                lastCardNumber = info[1];
                include = insertSorted(include, a);
                continue;
            }
            if (info[1] == lastCardNumber) {
                include = insertSorted(include, a);
                cardNumberSimilarCount++;
                // The last card has no successor to close its run, so the run is settled here.
                if (k >= cards.length - 1) {
                    if (cardNumberSimilarCount > 2) {
                        result = appendGroup(result, include);
                    } else
                        scoreA += totalRank(include);
                }
            } else {
                lastCardNumber = info[1];
                if (cardNumberSimilarCount > 2) {
                    result = appendGroup(result, include);
                } else
                    scoreA += totalRank(include);

                include = withCard(null, a);
                cardNumberSimilarCount = 1;

                // A new value on the last card leaves a run of one, which can never form a group,
                // so it goes straight to the score.
                if (k >= cards.length - 1) {
                    scoreA += totalRank(include);
                }
            }
        }

        System.out.println(scoreA + " score trip");

        return result;
    }

    /**
     * Returns same-suit runs of three or more, or null. scoreB is reset and collects leftovers the
     * same way as scoreA.
     */
    private static int[][] findStraights(int[] cards) {
        int[][] result = null;
        scoreB = 0;
        int tmp[] = cards;
        int size = cards.length;

        int[] sortedSameSuitArray = null;

        // Only first-field values 0 to 3 are gathered, so any other card is dropped.
        for (int c = 0; c < 4; c++) {
            for (int i = 0; i < size; i++) {
                int info[] = null;
                if ((info = splitCard(tmp[i]))[0] == c) {
                    sortedSameSuitArray = insertSorted(sortedSameSuitArray,
                            tmp[i]);
                }
            }
        }

        cards = sortedSameSuitArray;

        if (cards == null)
            return null;

        // suit of the run currently being collected
        int cardNumberSimilarCount = -1;

        int include[] = null;

        for (int k = 0; k < cards.length; k++) {
            int a = cards[k];
            int[] info = splitCard(a);
            if (include == null) {
                cardNumberSimilarCount = info[0];
                include = insertSorted(include, a);
                continue;
            }
            if (info[0] == cardNumberSimilarCount
                    && a - include[include.length - 1] == 1) {
                include = insertSorted(include, a);

                if (k >= cards.length - 1) {
                    if (include.length > 2) {
                        result = appendGroup(result, include);
                    } else
                        scoreB += totalRank(include);

                    include = null;
                }
            } else {
                cardNumberSimilarCount = info[0];
                if (include.length > 2) {
                    result = appendGroup(result, include);
                } else
                    scoreB += totalRank(include);

                include = withCard(null, a);

                if (k >= cards.length - 1) {
                    scoreB += totalRank(include);
                }
            }
        }

        System.out.println(scoreB + " score straight ");
        return result;
    }

    /**
     * Needs at least three cards, all with the same second field.
     */
    private static boolean isTriple(int[] a) {

        if (a == null) {
            System.out.println("null");
            return false;
        }
        if (a.length < 3)
            return false;

        int info1[] = splitCard(a[0]);

        for (int i = 1; i < a.length; i++) {
            int info2[] = splitCard(a[i]);

            if (info1[1] != info2[1])
                return false;
        }

        return true;
    }

    private static boolean isStraight(int[] a) {

        if (a == null) {
            System.out.println("nulll");
            return false;
        }
        if (a.length < 3) {
            System.out.println("<3");
            return false;
        }

        for (int i = 0; i < a.length - 1; i++) {
            int info1[] = splitCard(a[i]);
            int info2[] = splitCard(a[i + 1]);

            System.out.println(info1[1]+" info2 "+info2[1]);
            
            // This passes only when the next value is exactly one higher, so equal or skipped
            // values fail.
            if (info1[1] <= info2[1] && absolute(info2[1] - info1[1]) <= 1 && info1[1] != info2[1])
                continue;
            else
                return false;
        }

        return true;
    }

    /**
     * Calls overwrite the static scoreA and scoreB.
     */
    public static boolean canEatMeld(int[] cards, int[] desk, int cardWin) {
        System.out.println("KIEM TRA AN DC PHOM HAY KHONG");
        int[][] groups = null;

        int desCardArray[] = withCard(cards, cardWin);
        int[] cardWinArray = null;

        if ((groups = pickCombination(desCardArray, desk, cardWin)) != null) {
            
            int sizeGroups = groups.length;
            
            if (desk != null) {
                int sizeCardsOnTable = desk.length;
                int count1 = 0;
                for (int j = 0; j < sizeGroups; j++) {
                    // TRUONG HOP 2 LA 2 CAY CANH NHAU UI
                    if (groups[j].length >= 6 && sizeCardsOnTable == 2) {
                        int cStart = splitCard(groups[j][0])[1];
                        if (indexOf(groups[j], desk[0]) != -1
                                && indexOf(groups[j], desk[1]) != -1) {

                            int cFirst = splitCard(desk[0])[1];
                            int cSecond = splitCard(desk[1])[1];

                            if (groups[j].length == 6) {
                                if ((absolute(cSecond - cStart) >= 3 && absolute(cFirst
                                        - cStart) < 3)
                                        || (absolute(cFirst - cStart) >= 3 && absolute(cSecond
                                                - cStart) < 3))
                                    count1++;
                            }

                            if (groups[j].length == 7) {
                                if ((absolute(cSecond - cStart) >= 3
                                        && absolute(cFirst - cStart) < 3)
                                        || (absolute(cFirst - cStart) >= 3
                                                && absolute(cSecond - cStart) < 3)
                                        || (absolute(cSecond - cStart) >= 4
                                                && absolute(cFirst - cStart) < 4)
                                        || (absolute(cFirst - cStart) >= 4 && absolute(cSecond
                                                - cStart) < 4))
                                    count1++;
                            }

                            if (groups[j].length == 8) {
                                if ((absolute(cSecond - cStart) >= 3
                                        && absolute(cFirst - cStart) < 3)
                                        || (absolute(cFirst - cStart) >= 3
                                                && absolute(cSecond - cStart) < 3)
                                        || (absolute(cSecond - cStart) >= 4
                                                && absolute(cFirst - cStart) < 4)
                                        || (absolute(cFirst - cStart) >= 4
                                                && absolute(cSecond - cStart) < 4)
                                        || (absolute(cSecond - cStart) >= 5
                                                && absolute(cFirst - cStart) < 5)
                                        || (absolute(cFirst - cStart) >= 5 && absolute(cSecond
                                                - cStart) < 5))
                                    count1++;
                            }

                            if (groups[j].length == 9) {
                                if ((absolute(cSecond - cStart) >= 3
                                        && absolute(cFirst - cStart) < 3)
                                        || (absolute(cFirst - cStart) >= 3
                                                && absolute(cSecond - cStart) < 3)
                                        || (absolute(cSecond - cStart) >= 4
                                                && absolute(cFirst - cStart) < 4)
                                        || (absolute(cFirst - cStart) >= 4
                                                && absolute(cSecond - cStart) < 4)
                                        || (absolute(cSecond - cStart) >= 5
                                                && absolute(cFirst - cStart) < 5)
                                        || (absolute(cFirst - cStart) >= 5
                                                && absolute(cSecond - cStart) < 5)
                                        || (absolute(cSecond - cStart) >= 6
                                                && absolute(cFirst - cStart) < 6)
                                        || (absolute(cFirst - cStart) >= 6 && absolute(cSecond
                                                - cStart) < 6))
                                    count1++;
                            }

                            if (groups[j].length == 10) {
                                if ((absolute(cSecond - cStart) >= 3
                                        && absolute(cFirst - cStart) < 3)
                                        || (absolute(cFirst - cStart) >= 3
                                                && absolute(cSecond - cStart) < 3)
                                        || (absolute(cSecond - cStart) >= 4
                                                && absolute(cFirst - cStart) < 4)
                                        || (absolute(cFirst - cStart) >= 4
                                                && absolute(cSecond - cStart) < 4)
                                        || (absolute(cSecond - cStart) >= 5
                                                && absolute(cFirst - cStart) < 5)
                                        || (absolute(cFirst - cStart) >= 5
                                                && absolute(cSecond - cStart) < 5)
                                        || (absolute(cSecond - cStart) >= 6
                                                && absolute(cFirst - cStart) < 6)
                                        || (absolute(cFirst - cStart) >= 6
                                                && absolute(cSecond - cStart) < 6)
                                        || (absolute(cSecond - cStart) >= 7
                                                && absolute(cFirst - cStart) < 7)
                                        || (absolute(cFirst - cStart) >= 7 && absolute(cSecond
                                                - cStart) < 7))
                                    count1++;
                            }

                        }
                    }
                    // Each group adds at most one count, however many desk cards it holds, because
                    // of the break.
                    for (int k = 0; k < sizeCardsOnTable; k++) {
                        if (indexOf(groups[j], desk[k]) != -1) {
                            count1++;
                            break;
                        }
                    }
                }

                // Every desk card must be matched by a count, or the meld cannot be eaten.
                if (count1 < sizeCardsOnTable) {
                    System.out.println("KHONG AN DC ROI");
                    return false;
                }
            }

            for (int i = 0; i < sizeGroups; i++) {

                int indexCardWin = indexOf(groups[i], cardWin);
                // With no desk cards, any group containing cardWin is enough.
                if (desk == null && indexCardWin != -1) {
                    System.out.println("DUNG ROI NE");
                    return true;
                }
                // canBeatHand is checked before membership of cardWin, so a group it accepts ends
                // the search with false even if it holds cardWin.
                if (canBeatHand(groups[i], desk, cardWin) == true) {
                    System.out.println("KHONG AN DC DAU");
                    return false;
                }
                if (indexCardWin != -1) {
                    System.out.println("AN DC ROI NE " + groups[i].length);
                    return true;
                }

                int index = -1;

                if ((index = firstCommon(groups[i], desk)) != -1) {
                    int[] cardInfo = splitCard(groups[i][0]);
                    int cardNumberSample = -2;

                    boolean sameSuit = isSameSuit(groups[i]);
                    if (sameSuit == true && groups[i].length > 3) {
                        cardNumberSample = cardInfo[0];
                    }

                    for (int k = 0; k < groups[i].length; k++) {

                        if (sameSuit == false
                                || groups[i].length <= 3
                                || index == groups[i][k]
                                || cardNumberSample != cardInfo[0])
                            cardWinArray = removeValue(cardWinArray,
                                    groups[i][k]);
                    }
                    System.out.println("TON TAI CARDWIN TRONG PHOM ");
                } else
                    System.out.println("KHONG");
            }
        }

        int[][] trip = null;
        int[][] straights = null;

        if (desk == null) {
            trip = findTriples(desCardArray);
            straights = findStraights(desCardArray);
            System.out.println("card win bang null");
        } else {
            if (cardWinArray != null) {
                trip = findTriples(cardWinArray);
                straights = findStraights(cardWinArray);
                System.out.println("card win khac null");
            }
        }

        int[][] result2 = trip;

        if (trip == null && straights != null) {
            result2 = straights;
        } else if (trip != null && straights == null) {
            System.out.println("ca hai cung khac null");
            result2 = trip;
        } else if (trip != null && straights != null) {

            // Both loops return true, so checking straights first only changes which line is
            // printed.
            for (int i = 0; i < straights.length; i++) {
                if (indexOf(straights[i], cardWin) != -1) {
                    System.out.println("an dc roi hi hi");
                    return true;
                }
            }
            for (int i = 0; i < trip.length; i++) {
                if (indexOf(trip[i], cardWin) != -1) {
                    System.out.println("la trip do ban " + trip[i].length);
                    return true;
                }
            }
        }

        if (result2 != null) {

            for (int i = 0; i < result2.length; i++) {
                if (indexOf(result2[i], cardWin) != -1)
                    return true;
            }
        }

        if (desk != null) {

            trip = findTriples(desCardArray);
            straights = findStraights(desCardArray);

            // The mixed case applies only to exactly two triples and two straights.
            if (trip == null || straights == null || trip.length != 2
                    || straights.length != 2) {
                trip = null;
                straights = null;
            } else {
                int[] info1 = countGroupMatches(trip, straights[0]);
                int[] info2 = countGroupMatches(trip, straights[1]);

                int s = firstCommon(straights[0], desk);

                if (info1[0] != -1 && info1[1] != -1 && info2[0] != -1
                        && info2[1] != -1 && s != -1) {

                    if (trip[0].length == 4) {
                        int[] limitGroup1 = removeValue(trip[0], info1[0]);
                        if (isSameSuit(limitGroup1)) {
                            return true;
                        }
                    }

                    if (trip[1].length == 4) {
                        int[] limitGroup2 = removeValue(trip[1], info1[1]);
                        if (isSameSuit(limitGroup2)) {
                            return true;
                        }
                    }
                }
            }
        }

        // Both paths return false.
        if (trip == null && straights == null) {
            System.out.println("ca hai cung null");
            return false;
        }

        return false;
    }

    // false when the given cards are missing from D, or both lie within the first three or the last three positions
    private static boolean canEatWithCards(int[] D, int[] result) {
        int card0[] = { 0, 1, 2 };
        int card11 = D.length;
        int card222[] = { card11 - 1, card11 - 2, card11 - 3 };

        if (result == null)
            return false;
        // For D of length 5, the edge positions are {0,1,2} and {4,3,2}, so cards at positions 0
        // and 2 give false. A result of any other length than one or two returns true.
        if (result.length == 2) {
            int index0 = indexOf(D, result[0]);
            int index1 = indexOf(D, result[1]);

            if (index0 == -1 && index1 == -1)
                return false;

            int i0_0 = indexOf(card0, index0);
            int i0_1 = indexOf(card0, index1);
            int i1_0 = indexOf(card222, index0);
            int i1_1 = indexOf(card222, index1);

            if ((i0_0 != -1 && i0_1 != -1) || (i1_0 != -1 && i1_1 != -1))
                return false;
        }

        if (result.length == 1) {
            int index = indexOf(D, result[0]);
            if (index == -1)
                return false;
        }

        return true;
    }
}
