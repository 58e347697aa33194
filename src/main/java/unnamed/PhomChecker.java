package unnamed;

public final class PhomChecker {
	private static int scoreA;
	private static int scoreB;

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
			x[i] = firstSharedValue(a[i], b);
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
			counts[i] = firstSharedValue(collection[i], cards);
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
