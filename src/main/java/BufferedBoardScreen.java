/*
 * Shows the board from an off-screen image that reset redraws, and draws only the cursor live over
 * it on each frame. On the second tick after reset it sends command 24, once until the next reset.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BufferedBoardScreen
		extends Screen {
	private Image buffer = null;
	public int cursorX, cursorY;

	public BufferedBoardScreen() {
		buffer = Image.createImage(width, height);
	}

	public final void reset() {
		state.renderer.drawBoard(buffer.getGraphics());
		this.ticks = 0;
		this.dirty = true;
	}

	public final void draw(Graphics g) {
		//Рисуем кэшированное игровое поле.
		g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
		this.state.renderer.drawCursor(g, cursorX, cursorY);
	}

	public final void update() {
		this.ticks++;
		if (ticks == 2)
			state.sendCommand(24);
	}
}
