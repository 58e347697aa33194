package unnamed;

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
}
