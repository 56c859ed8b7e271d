/**
 * Keeps a 15 by 15 grid where 0 is empty and 1 and 2 are the two players' marks, and finds five
 * equal marks in a row. scanBoard visits every cell and tries four directions through scanLine,
 * which reads the shared scan position and records any hit in the line fields. checkWin reuses the
 * same scan for mark 2 by swapping the marks before and after it. placeStones seeds pairs of marks
 * into the central 5 by 5 block.
 */
public final class Board extends GameHolder {


    public int[][] cells = new int[15][15];
    public int lineStartX;	// x
    public int lineStartY;	// y
    public int lineDx; 	// delta-x
    public int lineDy; 	// delta-y
    public int lineLength;
    private int scanX;
    private int scanY;

    public Board() {
        this.clear();
    }

    public final void clear() {
        for (int i=0; i< 15; ++i) {
            for (int j=0; j< 15; ++j) {
                cells[i][j] = 0;
            }
        }
    }

    public final void swapMarks() {
        for (int i=0; i< 15; ++i) {
            for (int j=0; j< 15; ++j) {
                int value = cells[i][j];
                if (value > 0) {
                    cells[i][j] = (value == 1) ? 2 : 1;
                }
            }
        }
    }

    /**
     * Each pair needs empty cells in rows and columns 5 to 9, which is 25 cells, so on a cleared
     * board count must stay at or below 12. With more pairs, the second do-while finds no empty
     * cell and never ends.
     */
    public final void placeStones(int count) {
        for (int i=0; i< count; ++i) {
            int cx;
            int cy;
            do {
                cx = super.context.random.nextInRange(5, 9);
                cy = super.context.random.nextInRange(5, 9);
            } while (this.cells[cx][cy] != 0);
            this.cells[cx][cy] = 1;

            do {
                cx = super.context.random.nextInRange(5, 9);
                cy = super.context.random.nextInRange(5, 9);
            } while (this.cells[cx][cy] != 0);
            this.cells[cx][cy] = 2;
        }
    }

    public final boolean checkWin() {
        this.swapMarks();
        boolean result = this.scanBoard();
        this.swapMarks();
        return result;
    }

    // Looks for five marks of value 1 in a row in any direction.
    public final boolean scanBoard() {
        this.lineLength  = 0;
        for (scanX = 0; scanX < 15; ++scanX) {
            for (scanY = 0; scanY < 15; ++scanY) {
                this.checkAllDirections();
            }
        }
        if (this.lineLength > 0) {
            return true;
        } else {
            return false;
        }
    }

    private void checkAllDirections() {
        scanLine( 1,  0);
        scanLine( 0,  1);
        // Four directions are enough, because a line read the other way is found from its opposite
        // end.
        scanLine( 1,  1);
        scanLine(-1,  1);
    }

    private void scanLine(int dx, int dy) {
        int x = scanX;
        int y = scanY;

        for (int i=0; i<5; ++i) {
            if (!this.isMarked(x, y)) {
                return;
            }
            x += dx;
            y += dy;
        }
        lineStartX = scanX;
        lineStartY = scanY;
        lineDx = dx;
        lineDy = dy;
        this.lineLength = 5;
    }

    private boolean isMarked(final int x, final int y) {
        if (x < 0 || x > 14) return false;
        if (y < 0 || y > 14) return false;
        return cells[x][y] == 1;
    }
}
