package unnamed;

/**
 * Both fields are static, so every caller shares them.
 */
public final class CardMeldRules {
    private static int firstState;
    private static int secondState;

    /*
     * Splits the cards between two straights (melds[0], melds[1]) and a trip
     * (unmeldHard) that may share cards with them.
     */
    private static int[][] findBestMelds(int[][] melds, int[] unmeldHard, int[] minimum, int overrideCard) {
        int[][] result = null;
        // shared[k] is the card melds[k] has in common with unmeldHard, or -1 when they share
        // none. Every "in" index below also uses -1 for not found.
        int[] shared = findSharedCards(melds, unmeldHard);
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
            firstSharedInMinimum = indexOfCard(minimum, shared[0]);
            secondSharedInMinimum = indexOfCard(minimum, shared[1]);
            firstInMinimum = findCommonCard(melds[0], minimum);
            secondInMinimum = findCommonCard(melds[1], minimum);
        }
        // With no override card (-1), the three override indexes stay -1 and every override test
        // below fails.
        if (overrideCard != -1) {
            overrideInHand = indexOfCard(unmeldHard, overrideCard);
            overrideInFirst = indexOfCard(melds[0], overrideCard);
            overrideInSecond = indexOfCard(melds[1], overrideCard);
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
                        if (overrideCard != -1 && indexOfCard(unmeldHard, overrideCard) != -1) {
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
                // splitIntoMelds can give null, and each use below checks for that first.
                int[][] firstSplit = splitIntoMelds(firstRest);
                int[][] secondSplit = splitIntoMelds(secondRest);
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
                            return mergeGroups(combined, melds);
                        }
                        // When this check fails, the later tests in this branch and the next one
                        // are false. The method then returns null.
                        if (hasRequiredCard(melds[0], minimum, overrideCard)) {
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
                            return mergeGroups(combined, melds);
                        }
                        if (hasRequiredCard(melds[1], minimum, overrideCard)) {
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
                                    if (!hasRequiredCard(melds[1], minimum, overrideCard)) {
                                        // melds[1] lacks the required card, so it keeps shared[1]
                                        // and stays whole. The trip gives that card up and
                                        // melds[0] is dropped.
                                        return appendGroup(appendGroup(null, melds[1]), removeValue(unmeldHard, shared[1]));
                                    }
                                    // splitIntoMelds(secondRest)[0] is used only after
                                    // isMeld(secondRest) held.
                                    int[][] split = appendGroup(appendGroup(null, splitIntoMelds(secondRest)[0]), removeValue(unmeldHard, overrideCard));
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
                            return appendGroup(appendGroup(appendGroup(null, melds[0]), splitIntoMelds(secondRest)[0]), removeValue(unmeldHard, shared[0]));
                        }
                        if (overrideCard == shared[1]) {
                            if (handInMinimum != -1) {
                                if (firstSharedInMinimum != -1) {
                                    return appendGroup(appendGroup(appendGroup(null, melds[0]), splitIntoMelds(secondRest)[0]), removeValue(unmeldHard, shared[0]));
                                }
                                int[][] split = appendGroup(null, removeValue(unmeldHard, shared[1]));
                                int[][] combined;
                                if (!hasRequiredCard(melds[1], minimum, overrideCard)) {
                                    combined = appendGroup(split, melds[1]);
                                } else {
                                    combined = appendGroup(split, splitIntoMelds(secondRest)[0]);
                                }
                                return combined;
                            }
                            return appendGroup(appendGroup(appendGroup(null, melds[0]), splitIntoMelds(secondRest)[0]), removeValue(unmeldHard, shared[0]));
                        }
                        if (handInMinimum != -1) {
                            if (overrideInHand != -1) {
                                if (firstSharedInMinimum != -1) {
                                    return appendGroup(appendGroup(appendGroup(null, melds[0]), splitIntoMelds(secondRest)[0]), removeValue(unmeldHard, shared[0]));
                                }
                                if (overrideCard == shared[0]) {
                                    return appendGroup(appendGroup(appendGroup(null, melds[0]), splitIntoMelds(secondRest)[0]), removeValue(unmeldHard, shared[0]));
                                }
                                return appendGroup(appendGroup(null, splitIntoMelds(secondRest)[0]), removeValue(unmeldHard, overrideCard));
                            }
                            return appendGroup(appendGroup(appendGroup(null, melds[0]), splitIntoMelds(secondRest)[0]), removeValue(unmeldHard, shared[0]));
                        }
                        return appendGroup(appendGroup(appendGroup(null, melds[0]), splitIntoMelds(secondRest)[0]), removeValue(unmeldHard, shared[0]));
                    }
                    if (firstRestIsMeld && !secondRestIsMeld) {
                        if (firstSharedInMinimum != -1) {
                            if (overrideInHand != -1) {
                                if (secondInMinimum == -1) {
                                    // This mirrors 179 with the two straights swapped.
                                    if (!hasRequiredCard(melds[0], minimum, overrideCard)) {
                                        return appendGroup(appendGroup(null, melds[0]), removeValue(unmeldHard, shared[0]));
                                    }
                                    int[][] split = appendGroup(appendGroup(null, splitIntoMelds(firstRest)[0]), removeValue(unmeldHard, overrideCard));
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
                            return appendGroup(appendGroup(appendGroup(null, melds[1]), splitIntoMelds(firstRest)[0]), removeValue(unmeldHard, shared[1]));
                        }
                        if (overrideCard == shared[0]) {
                            if (handInMinimum != -1) {
                                if (secondSharedInMinimum != -1) {
                                    return appendGroup(appendGroup(appendGroup(null, melds[1]), splitIntoMelds(firstRest)[0]), removeValue(unmeldHard, shared[1]));
                                }
                                int[][] split = appendGroup(null, removeValue(unmeldHard, shared[0]));
                                int[][] combined;
                                if (!hasRequiredCard(melds[0], minimum, overrideCard)) {
                                    combined = appendGroup(split, melds[0]);
                                } else {
                                    combined = appendGroup(split, splitIntoMelds(firstRest)[0]);
                                }
                                return combined;
                            }
                            return appendGroup(appendGroup(appendGroup(null, melds[1]), splitIntoMelds(firstRest)[0]), removeValue(unmeldHard, shared[1]));
                        }
                        if (handInMinimum != -1) {
                            if (overrideInHand != -1) {
                                if (secondSharedInMinimum != -1) {
                                    return appendGroup(appendGroup(appendGroup(null, melds[1]), splitIntoMelds(firstRest)[0]), removeValue(unmeldHard, shared[1]));
                                }
                                if (overrideCard == shared[1]) {
                                    return appendGroup(appendGroup(appendGroup(null, melds[1]), splitIntoMelds(firstRest)[0]), removeValue(unmeldHard, shared[1]));
                                }
                                return appendGroup(appendGroup(null, splitIntoMelds(firstRest)[0]), removeValue(unmeldHard, overrideCard));
                            }
                            return appendGroup(appendGroup(appendGroup(null, melds[1]), splitIntoMelds(firstRest)[0]), removeValue(unmeldHard, shared[1]));
                        }
                        return appendGroup(appendGroup(appendGroup(null, melds[1]), splitIntoMelds(firstRest)[0]), removeValue(unmeldHard, shared[1]));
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
                                if (findCommonCard(handWithoutBoth, minimum) == -1 && indexOfCard(handWithoutBoth, overrideCard) == -1) {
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
                                if (findCommonCard(handWithoutBoth, minimum) == -1 && indexOfCard(handWithoutBoth, overrideCard) == -1) {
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
                        if (hasRequiredCard(melds[0], minimum, overrideCard)) {
                            return appendGroup(appendGroup(appendGroup(null, melds[1]), splitIntoMelds(firstRest)[0]), removeValue(unmeldHard, shared[1]));
                        }
                        if (hasRequiredCard(melds[1], minimum, overrideCard)) {
                            return appendGroup(appendGroup(appendGroup(null, melds[0]), splitIntoMelds(secondRest)[0]), removeValue(unmeldHard, shared[0]));
                        }
                        return appendGroup(appendGroup(appendGroup(null, melds[0]), splitIntoMelds(secondRest)[0]), removeValue(unmeldHard, shared[0]));
                    }
                } else {
                    // The trip holds no required card. A straight that is still a meld without its
                    // shared card gives that card up first, and melds[0] is checked before
                    // melds[1].
                    if (firstRestIsMeld) {
                        return appendGroup(appendGroup(appendGroup(null, splitIntoMelds(firstRest)[0]), removeValue(unmeldHard, shared[1])), melds[1]);
                    }
                    if (secondRestIsMeld) {
                        return appendGroup(appendGroup(appendGroup(null, melds[0]), splitIntoMelds(secondRest)[0]), removeValue(unmeldHard, shared[0]));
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
                        result = appendGroup(null, splitIntoMelds(firstRest)[0]);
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
                        result = appendGroup(null, splitIntoMelds(secondRest)[0]);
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
}
