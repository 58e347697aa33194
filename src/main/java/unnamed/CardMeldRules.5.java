package unnamed;

/**
 * planMelds reads and writes no fields of this class. Its result depends only on its arguments and
 * on the helpers it calls.
 */
public final class CardMeldRules {

    private static int scoreA, scoreB;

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
}
