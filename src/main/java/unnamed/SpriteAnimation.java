/*
 * Plays a vertical strip of equally tall frames cut from one image and wraps to the first frame
 * after the last. drawFrame advances every call and draws the frame turned 180 degrees.
 * drawSlowFrame advances once every six calls and draws the frame unturned. Both methods share one
 * frame counter.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteAnimation {

	public SpriteAnimation() {
	}

	public SpriteAnimation(Image image, int width2, int height2) {
		iImage = image;
		iRowWidth = width2;
		iRowHeight = height2;
		iImageHeight = image.getHeight();
		// Integer division drops a partial last row; for example, a 100-pixel-tall image with
		// 30-pixel rows gives 3 frames.
		iTotalFrame = iImageHeight/iRowHeight;
		iCurrentFrame = 0;
	}
	
	public final void drawFrame(int xDest, int yDest, int what, Graphics g) {
		// The counter moves before drawing, so the first call shows frame 1 rather than frame 0,
		// and with only one frame it wraps straight back to 0.
		iCurrentFrame ++;
		if (iCurrentFrame >= iTotalFrame)
			iCurrentFrame = 0;
		g.drawRegion(iImage, 0, iCurrentFrame*iRowHeight, iRowWidth, iRowHeight, 
				Sprite.TRANS_ROT180, xDest, yDest, Graphics.TOP|Graphics.LEFT);
	}
	
	// advances one frame every 6 calls
	public final void drawSlowFrame(int xDest, int yDest, int what, Graphics g) {
		iCountFrame ++;
		if (iCountFrame >= 6){
			iCurrentFrame ++;
			iCountFrame=0;
		}
		if (iCurrentFrame >= iTotalFrame)
			iCurrentFrame = 0;

		g.drawRegion(iImage, 0, iCurrentFrame*iRowHeight, iRowWidth, iRowHeight, 0, xDest, yDest, Graphics.TOP|Graphics.LEFT);
	}
	
	private int iTotalFrame;
	private int iRowHeight;
	private int iRowWidth;
	private int iCurrentFrame = 0;
	private Image iImage;
	private int iImageHeight;
	private int iCountFrame = 0;
};
