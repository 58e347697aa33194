package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The meld rules as the game calls them for Phom. A card is 0..51: suit = v / 13, rank = v % 13.
 */
public class CardMeldRulesTest {

    // Laying down (ActionHandler2): a triple of rank 4 and a run 7-8-9 of suit 3; 17 was taken.
    @Test
    public void splitGroupsLaysDownMeldsHoldingTheTakenCards() {
        int[][] melds = {{4, 17, 30}, {46, 47, 48}};
        assertArrayEquals(melds, CardMeldRules.splitGroups(new int[] {4, 17, 30, 46, 47, 48}, new int[] {17}, -1));
        // A selected card left out of every meld (2) is refused.
        assertNull(CardMeldRules.splitGroups(new int[] {4, 17, 30, 46, 47, 48, 2}, new int[] {17}, -1));
        // One triple may not hold two taken cards.
        assertNull(CardMeldRules.splitGroups(new int[] {4, 17, 30, 46, 47, 48}, new int[] {17, 30}, -1));
        // A hand without any meld gives nothing to lay down.
        assertNull(CardMeldRules.pickCombination(new int[] {0, 15, 30, 45}, null, -1));
    }

    // Taking a discarded card (Widget2.moveCard): the card is put in by rank, then the meld it
    // makes is moved to the front of the hand.
    @Test
    public void takenCardJoinsAMeldShownFirst() {
        int[] hand = CardMeldRules.insertByRank(new int[] {1, 5, 6, 22, 38}, 7);
        assertArrayEquals(new int[] {1, 5, 6, 7, 22, 38}, hand);
        int[][] melds = CardMeldRules.pickCombination(hand, new int[] {7}, 7);
        assertArrayEquals(new int[][] {{5, 6, 7}}, melds);
        assertArrayEquals(new int[] {5, 6, 7, 1, 22, 38}, CardMeldRules.canEatWithCards(hand, melds));
        // 8 makes no meld with this hand, so the hand keeps its order.
        hand = CardMeldRules.insertByRank(new int[] {1, 5, 6, 22, 38}, 8);
        assertNull(CardMeldRules.pickCombination(hand, new int[] {8}, 8));
        assertArrayEquals(new int[] {1, 5, 6, 8, 22, 38}, CardMeldRules.canEatWithCards(hand, null));
    }

    @Test
    public void cardArrayHelpers() {
        assertArrayEquals(new int[] {5}, CardMeldRules.withCard(null, 5));
        assertArrayEquals(new int[] {9, 3, 5}, CardMeldRules.withCard(new int[] {9, 3}, 5));
        assertArrayEquals(new int[] {9, 3}, CardMeldRules.withCard(new int[] {9, 3}, 9));
        // 27 has rank 1, so it goes after 1 (rank 1) and before 15 (rank 2).
        assertArrayEquals(new int[] {1, 27, 15}, CardMeldRules.insertByRank(new int[] {1, 15}, 27));
        assertArrayEquals(new int[] {1, 2, 3}, CardMeldRules.unionOf(new int[] {1, 2, 2}, new int[] {3, 2}));
        int[] only = {3};
        assertSame(only, CardMeldRules.unionOf(null, only));
    }
}
