/*
 * Holds the data for one player card (label, value, caption, count and a mark status) and draws it
 * from shared sprite images. drawCard draws a face tile, and drawCardBack draws the back image.
 * Both overlay the mark when status is 1.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CardView {
	public String label;
	public String caption;
	private String value;
	/**
	 * Card height is shared by all instances and is used only for text offsets.
	 */
	public static int cardHeight = 41;
	private static int cardWidth = 41;
	public int count;
	public int status;
	private static Image cardSprites;
	private int frame;
	private static Image markImage;

	public CardView() {
		value = "";
		caption = "";
		count = 0;
		new Vector();
		status = 0;
		frame = 0;
		label = "";
	}

	/**
	 * Only the name and value are kept; the text and id arguments are not stored.
	 */
	public CardView(String name, String text, String value, String id) {
		this.value = "";
		caption = "";
		count = 0;
		new Vector();
		status = 0;
		frame = 0;
		label = name;
		this.value = value;
	}

	public final void drawCard(Graphics g, int posX, int posY) {
		// Each frame is a 40x40 tile stacked vertically, so frame 2 is read from source y 80.
		// Anchor 20 is TOP|LEFT.
		g.drawRegion(cardSprites, 0, frame * 40, 40, 40, 0, posX, posY, 20);
		if (status == 1) {
			// Anchor 40 is BOTTOM|RIGHT, so the mark's bottom-right corner sits at (posX+10,
			// posY+10).
			g.drawImage(markImage, posX + 10, posY + 10, 40);
		}

		// With a width and height of 41, the value is drawn at posX+20, posY+13.
		TextUtil.drawArialText(g, value, posX + cardWidth / 2, posY + cardHeight / 3, 1);
		if (count > 0) {
			TextUtil.normalFont.drawString(g, caption, posX + cardWidth / 2, posY + cardHeight, 1);
		}

		// A count of zero shows "0" in place of the caption.
		if (count == 0) {
			TextUtil.normalFont.drawString(g, "0", posX + cardWidth / 2, posY + cardHeight, 1);
		}
	}

	public final void drawCardBack(Graphics g, int posX, int posY) {
		// The back image is shifted 4 px up and left of the given position.
		g.drawImage(CasinoImages.cardBack, posX - 4, posY - 4, 20);
		if (status == 1) {
			g.drawImage(markImage, posX + 10, posY + 10, 40);
		}
	}

	public final void showValue(int score) {
		new StringBuffer().append(score).append("").toString();
	}

	public final void setFrame(int index) {
		frame = index;
	}

	static {
		int[] fy = new int[]{cardWidth, cardWidth / 2, 0, cardWidth / 2};
		int[] fx = new int[]{10, 33, 6, 17};
		int[] fh = new int[]{cardHeight / 2, cardHeight, cardHeight / 2, 0};

		try {
			// The shared images are copied once, when the class loads.
			cardSprites = CasinoImages.cardSprites;
			markImage = CasinoImages.markImage;
		} catch (Exception e) {
			System.out.println("error load img Cardtable");
		}

	}
}
