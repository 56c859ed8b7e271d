/*
 * Paints the title card only on tick 0: a framed box with a filled title band and two text lines
 * near the bottom, one line height minus 2 pixels apart. Key 8 sends command 3 through the
 * controller.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SplashScreen
		extends Screen {

	public final void draw(Graphics g) {
		if (this.ticks == 0) {
			Font f = g.getFont();
			int h = f.getHeight();
			int border = 5;
			clearScreen(g);
			g.setColor(0xff);
			g.drawRect(border, border, state.screenWidth - border * 2, state.screenHeight - border * 2);
			// The band is border + font height + border tall, which fits the title drawn at border
			// * 2.
			g.fillRect(border, border, state.screenWidth - border * 2, border + h + border);
			g.setColor(0xffffff);
			g.drawString("Pixel Forge", this.width / 2, border * 2, Graphics.HCENTER | Graphics.TOP);
			g.setColor(0x00);
			g.drawString("wap.pixelforge.example", this.width / 2, state.screenHeight - h - border * 2, Graphics.HCENTER | Graphics.TOP);
			g.drawString("www.pixelforge.example", this.width / 2, state.screenHeight - h - border * 2 - (h - 2), Graphics.HCENTER | Graphics.TOP);
		}
	}

	public final void onKey(int key) {
		switch (key) {
			case 8:
				this.state.controller.sendCommand(3);
		}
	}
}
