import javax.microedition.lcdui.Graphics;

public final class FlashScreen
		extends Screen {
	public String message = "";

	public final void draw(Graphics g) {
		// The board, win line and message are redrawn only every tenth tick; the colour alternates
		// each ten ticks, blue on tick 1, red on tick 11.
		if (this.ticks % 10 == 1) {
			int color = 0xff;
			if (this.ticks / 10 % 2 == 1)
				color = 0xff0000;

			state.renderer.drawBoard(g);
			state.renderer.drawWinLine(g, color);
			g.drawString(message, width / 2, 0, Graphics.HCENTER | Graphics.TOP);
		}
	}

	public final void update() {
		this.ticks++;
		if (this.ticks > 300)
			state.sendCommand(3);
	}
}
