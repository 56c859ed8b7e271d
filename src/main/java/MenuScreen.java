/*
 * Draws the four-entry settings menu and handles its keys: 1 and 6 move the selection, 8 runs the
 * selected entry, and more than 200 ticks without a key send command 10. The entries show and
 * change state.difficulty and state.startingPairs. draw repaints only after reset or a key has
 * marked the screen dirty.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MenuScreen
		extends Screen {

	private int selected = 0;
	private String[] menuItems = {"назад",
		"уровень:",
		"начало: 0",
		"система"};
	private int idleTicks = 0;

	public final void reset() {
		this.dirty = true;
		this.idleTicks = 0;
	}

	public final void draw(Graphics g) {
		if (!this.dirty)
			return;
		dirty = false;

		switch (state.difficulty) {
			case 0:
				menuItems[1] = "уровень: простой";
				break;
			case 1:
				menuItems[1] = "уровень: средний";
				break;
			case 2:
				menuItems[1] = "уровень: сложный";
				break;
		}

		menuItems[2] = "начало: " + state.startingPairs;

		Font f = g.getFont();
		int h = f.getHeight();
		int hBorder = 10;
		int vBorder = 2;
		int y = 0;
		int[] itemY = new int[menuItems.length];

		//Высота списка в пикселях
		int listHeight = (h + vBorder * 2) * menuItems.length;

		// A list that fits is centred. Otherwise it shifts so the selected entry's top sits at
		// mid-screen: with selected 3, 20-pixel rows and a 60-pixel screen, y = 30 - 60 = -30.
		if (listHeight < height) {
			y = (height - listHeight) / 2;
		} else {
			int need = y + height / 2;
			int now = y + this.selected * (h + vBorder * 2);
			y += (need - now);
		}

		for (int i = 0; i < itemY.length; i++) {
			itemY[i] = y;
			y += vBorder + vBorder + h;
		}

		renderFrame(g);

		for (int i = 0; i < itemY.length; i++) {
			g.setColor(0xffffff);
			if (selected == i)
				g.setColor(0x0000ff);
			g.fillRect(hBorder, itemY[i], this.width - hBorder * 2, h + vBorder * 2 - 2);

			g.setColor(0x0);
			if (selected == i)
				g.setColor(0xff0000);
			g.drawRect(hBorder, itemY[i], this.width - hBorder * 2, h + vBorder * 2 - 2);

			g.setColor(0x0);
			if (selected == i)
				g.setColor(0xffffff);
			g.drawString(menuItems[i], this.width / 2, itemY[i] + 1, Graphics.HCENTER | Graphics.TOP);
		}
	}

	public final void onKey(int key) {
		switch (key) {
			case 1: {
				if (this.selected > 0)
					this.selected--;
			}
			break;
			case 6: {
				if (this.selected < (this.menuItems.length - 1))
					this.selected++;
			}
			break;
			case 8: {
				switch (this.selected) {
					case 0:
						this.state.sendCommand(3);
						break;
					case 1:
						// Difficulty cycles 0 to 2 and the starting pairs 0 to 9; each change is saved at once.
						state.difficulty++;
						if (state.difficulty > 2)
							state.difficulty = 0;
						state.saveGame();
						break;
					case 2:
						state.startingPairs++;
						if (state.startingPairs > 9)
							state.startingPairs = 0;
						state.saveGame();
						break;
					case 3:
						this.state.sendCommand(911);
						break;
				}
			}
		}
		// Any key, even one with no action, restarts the idle count and forces a repaint.
		this.idleTicks = 0;
		dirty = true;
		System.gc();
	}

	public final void update() {
		this.idleTicks++;
		if (this.idleTicks > 200)
			state.sendCommand(10);
	}
}
