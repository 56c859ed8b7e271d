import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen
		extends Screen {

	private int phase = 0; //Стадия подготовки экрана
	private int scrollIndex = 0; //Номер стартовой строки на экране
	//Экранная справка, символ '#' разрывает строку
	private String helpText =
			"Крестики-Нолики." +
			"##    Игра проводится между двумя" +
			" участниками, которые ходят" +
			" по очереди, один ставит" +
			" крестики, другой - нолики." +
			"#    Игрок, играющий крестиками" +
			" начинает игру." +
			"#    Цель каждого игрока - " +
			"выстроить ряд из 5 своих " +
			"значков подряд." +
			"#    Игрок, который достиг такого " +
			"положения первым, считается " +
			"победителем." +
			"#    Другие игры смотрите на сайте:" +
			"#www.pixelforge.example" +
			"#wap.pixelforge.example";
	private String[] helpLines; //Строки справки

	/**
	 * A line ends before the first character that would exceed width - 4, leaving 2 pixels each
	 * side, or at '#'. A '#' that ends a line is dropped, so "##" yields an empty line.
	 */
	private void wrapText(Graphics g) {
		Vector v = new Vector();
		Font f = g.getFont();
		String s = helpText;

		while (s.length() > 0) {
			//Строка кончается, когда не хватает ширины экрана или встречен символ '#'
			int i = 0;
			while (i < s.length()) {
				//Отнимаем 2 точки на несколько символов слева и справа
				if (f.stringWidth(s.substring(0, i + 1)) > width - 4)
					break;

				if (s.charAt(i) == '#')
					break;
				i++;
			}

			String thisLine = s.substring(0, i);
			s = s.substring(i);
			if (s.length() > 0 && s.charAt(0) == '#')
				s = s.substring(1);
			v.addElement(thisLine);
		}

		helpLines = new String[v.size()];
		v.copyInto(helpLines);
	}

	public final void draw(Graphics g) {
		// The wait message is shown on the first frame and wrapping happens on the next, so the
		// message is visible while the text is split.
		if (phase == 0) {
			//Выводит сообщение пользователю, пока текст разбивается на строки
			Font f = g.getFont();
			clearScreen(g);
			g.setColor(255);
			g.drawString("Пожалуйста,", width / 2, 20, Graphics.HCENTER | Graphics.TOP);
			g.drawString("подождите...", width / 2, 20 + f.getHeight() + 2, Graphics.HCENTER | Graphics.TOP);
			phase = 1;
			return;
		} else if (phase == 1) {
			wrapText(g);
			phase = 2;
		}

		if (!dirty)
			return;
		dirty = false;

		Font f = g.getFont();
		clearScreen(g);
		g.setColor(0xff);

		String line = "";
		int h = 2; //Начинаем с 2 точек слева вверху
		int i = scrollIndex;
		// Lines are drawn until the screen height is filled, with blank lines past the end of the
		// text.
		do {
			//Рисуем очередную строку-подстроку
			if (i < helpLines.length)
				line = helpLines[i];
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
				// Scrolling stops with the last line at the top, so something stays on screen.
				if (this.scrollIndex < (helpLines.length - 1))
					this.scrollIndex++;
			}
			break;
			case 8: {
				this.state.controller.sendCommand(3);
			}
			break;
		}
		this.dirty = true;
		System.gc();
	}
}
