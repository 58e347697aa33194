package unnamed;

/**
 * Holds only static state: scoreA and scoreB are shared by every caller and are reset on just one
 * path of buildMelds.
 */
public final class CardMeldRules {
    private static int scoreA;
    private static int scoreB;

    /**
     * Picks the melds for the hand: its triples, its straights or a mix of both.
     * Returns null when the hand has neither.
     */
    public static int[][] buildMelds(int[] hand, int[] test, int incoming) {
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

}
