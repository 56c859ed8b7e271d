/*
 * Draws the 15×15 board: background, grid, marks, a pen cursor, a moving pen and the winning line.
 * Every drawing uses the same mapping from a cell (x, y) to the pixel offset + x * cell size, with
 * the pen tip or the image placed at the cell centre. The pen and mark images are looked up in
 * context.resources when the object is built, so those resources must be loaded before it is
 * constructed.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BoardView
		extends GameHolder {

	public int cellWidth = 5, cellHeight = 5, offsetX, offsetY;
	private Image penRedImage = context.resources.getImage("pen-r"), //цвет пера, соответствующий крестикам
			penBlueImage = context.resources.getImage("pen-b"), //цвет пера, соответствующий ноликам
			crossImage = context.resources.getImage("x"),
			noughtImage = context.resources.getImage("o");


	public BoardView() {
		//Определяем ширину и высоту клеток
		cellWidth = context.screenWidth / 15;
		cellHeight = context.screenHeight / 15;
		// Centres the grid on screen: with a 128-pixel width each cell is 8 wide and the grid 120,
		// so offsetX is 4.
		offsetX = (context.screenWidth - cellWidth * 15) / 2;
		offsetY = (context.screenHeight - cellHeight * 15) / 2;
	}

	private void drawPenAt(Graphics g, int x, int y) {
		x = offsetX + x * cellWidth;
		y = offsetY + y * cellHeight;

		x += cellWidth / 2; //Центр клетки
		// Raising the image by its own height puts its lower edge at the cell centre.
		y += cellHeight / 2 - penRedImage.getHeight(); //рисуем перо

		//Рисуем перо, острием в центр клетки
		g.drawImage(penRedImage, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public final void drawMoveTrail(Graphics g, int x1, int y1, int x2, int y2, int perc, boolean crossMove) {
		Image pen = crossMove? penRedImage : penBlueImage;

		int x = offsetX + x1 * cellWidth + cellWidth / 2;
		int y = offsetY + y1 * cellHeight + cellHeight / 2 - pen.getHeight();
		int destx = offsetX + x2 * cellWidth + cellWidth / 2;
		int desty = offsetY + y2 * cellHeight + cellHeight / 2 - pen.getHeight();

		// perc is a percentage: at 50 the pen is halfway from the first cell to the second, and 0
		// and 100 give the two end cells.
		x += ((destx - x) * perc) / 100;
		y += ((desty - y) * perc) / 100;

		//Рисуем перо, острием в центр клетки
		g.drawImage(pen, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public final void drawWinLine(Graphics g, int color) {
		g.setColor(color);

		int x1 = context.board.lineStartX;
		int y1 = context.board.lineStartY;
		int x = offsetX + x1 * cellWidth + cellWidth / 2;
		int y = offsetY + y1 * cellHeight + cellHeight / 2;

		// The end cell lies lineLength - 1 steps of (lineDx, lineDy) from the start: a 5-long line
		// from (3,3) with step (1,0) ends at (7,3).
		x1 += context.board.lineDx * (context.board.lineLength - 1);
		y1 += context.board.lineDy * (context.board.lineLength - 1);
		int destx = offsetX + x1 * cellWidth + cellWidth / 2;
		int desty = offsetY + y1 * cellHeight + cellHeight / 2;

		// The centre line plus four lines shifted by one pixel give a thicker stroke.
		g.drawLine(x + 0, y + 0, destx + 0, desty + 0);
		g.drawLine(x - 1, y + 0, destx - 1, desty + 0);
		g.drawLine(x + 1, y + 0, destx + 1, desty + 0);
		g.drawLine(x + 0, y + 1, destx + 0, desty + 1);
		g.drawLine(x + 0, y - 1, destx + 0, desty - 1);
	}

	public final void drawCursor(Graphics g, int x, int y) {
		drawPenAt(g, x, y);
	}

	private void drawImageCentered(Graphics g, int mx, int my, Image image) {
		int x = offsetX + mx * cellWidth;
		int y = offsetY + my * cellHeight;
		x += (cellWidth / 2) - (image.getWidth() / 2);
		y += (cellHeight / 2) - (image.getHeight() / 2);
		g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
	}

	private void drawCell(Graphics g, int x, int y) {
		int cell = context.board.cells[x][y];
		// 0 is an empty cell, 1 draws a cross and any other value draws a nought.
		if (cell == 0)
			return;
		else if (cell == 1)
			drawImageCentered(g, x, y, crossImage);
		else
			drawImageCentered(g, x, y, noughtImage);
	}

	public final void drawBoard(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, context.screenWidth, context.screenHeight);

		//Рисуем сетку
		g.setColor(0xcccccc);
		int v = 15;
		// 16 lines in each direction bound the 15 cells, so v + 1 also draws the right and bottom
		// edges.
		for (int i = 0; i < v + 1; i++) {
			g.drawLine(offsetX + i * cellWidth, offsetY, offsetX + i * cellWidth, offsetY + v * cellHeight);
			g.drawLine(offsetX, offsetY + i * cellHeight, offsetX + v * cellWidth, offsetY + i * cellHeight);
		}

		for (int x = 0; x < 15; x++)
			for (int y = 0; y < 15; y++)
				drawCell(g, x, y);
	}
}
