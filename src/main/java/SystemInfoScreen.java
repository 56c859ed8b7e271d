/*
 * Lists memory figures, the screen size and five platform properties as text lines collected once
 * at construction. draw shows them from scrollIndex downward; keys 1 and 6 scroll, and key 8 sends
 * command 13.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SystemInfoScreen
		extends Screen {
	private int scrollIndex = 0;
	private String[] infoLines;

	public SystemInfoScreen() {
		this.collectInfo();
	}

	private void collectInfo() {
		Runtime runtime = Runtime.getRuntime();
		Vector v = new Vector();
		long mem;

		// Collecting garbage first makes the free-memory figure count only live objects.
		runtime.gc(); //Для получения точных результатов

		mem = runtime.totalMemory();
		v.addElement("MemTotal: " + mem);

		mem = runtime.freeMemory();
		v.addElement("MemFree: " + mem);

		v.addElement("Screen: " + width + "x" + height);

		String sysProp = System.getProperty("microedition.configuration");
		v.addElement("Sys.config: " + sysProp);
		sysProp = System.getProperty("microedition.profiles");
		v.addElement("Sys.profiles: " + sysProp);
		sysProp = System.getProperty("microedition.platform");
		v.addElement("Sys.platform: " + sysProp);
		sysProp = System.getProperty("microedition.locale");
		v.addElement("Sys.locale: " + sysProp);
		sysProp = System.getProperty("microedition.encoding");
		v.addElement("Sys.encoding: " + sysProp);

		this.infoLines = new String[v.size()];
		v.copyInto(this.infoLines);
	}

	public final void draw(Graphics g) {
		if (!dirty)
			return;
		dirty = false;

		Font f = g.getFont();
		clearScreen(g);
		g.setColor(0x0);

		String line = "";
		int h = 2; //Начинаем с 2 точек слева вверху
		int i = scrollIndex;
		// Draws lines until the next position passes the screen height. Past the last line, empty
		// strings fill the rest of the screen.
		do {
			//Рисуем очередную строку-подстроку
			if (i < this.infoLines.length)
				line = this.infoLines[i];
			else
				line = "";
			g.drawString(line, 2, h, Graphics.TOP | Graphics.LEFT);
			h += f.getHeight() + 2; //+2 пикселя к интерлиньяжу

			i++;
		} while (h < height);
	}

	public final void onKey(int key) {
		switch (key) {
			case 1: {
				if (this.scrollIndex > 0)
					this.scrollIndex--;
			}
			break;
			case 6: {
				// Scrolling stops at the last line, so at least one line stays visible.
				if (this.scrollIndex < (this.infoLines.length - 1))
					this.scrollIndex++;
			}
			break;
			case 8: {
				this.state.controller.sendCommand(13);
			}
			break;
		}
		// Any key marks the screen dirty; without a key, draw returns early and keeps the last
		// frame.
		this.dirty = true;
		System.gc();
	}
}
