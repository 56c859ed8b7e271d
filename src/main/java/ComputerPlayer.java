/**
 * Chooses the computer's move on the 15×15 board. scoreMoves rates each empty cell by the runs of
 * cells holding 2 it would join, once on the board as it stands and once between two
 * context.board.swapMarks() calls, then keeps the best blend in bestRow and bestCol. The row and
 * col fields carry the cell under test into scoreCell and countRun. Each of four axes adds
 * powerTable[1 + run one way + run the other]. For example, runs of 2 and 1 on one axis give index
 * 4, which is 1000, plus 1 for each other axis, so 1003. Ties keep the first cell found, and a
 * best score under 5 falls back to a random central cell.
 */
public final class ComputerPlayer
		extends GameHolder {
	public int bestRow, bestCol;
	public boolean hypothetical = false;
	private int col, row;
	public int[][] ownScores = new int[15][15];
	public int[][] opponentScores = new int[15][15];
	public int[] powerTable = {0, 1, 10, 100, 1000, 10000, 10000, 10000, 10000, 10000};

	public final void planMove() {
		hypothetical = true;
		context.board.swapMarks();

		this.scoreMoves();
		context.board.swapMarks();
		hypothetical = false;
	}

	public final void scoreMoves() {
		int bestScore = -999;
		for (this.row = 0; this.row < 15; this.row++) {
			for (this.col = 0; this.col < 15; this.col++) {
				if (context.board.cells[this.row][this.col] == 0) //Если позиция свободная, то рассматриваем ее
				{
					//Computer evaluate ownScores
					ownScores[this.row][this.col] = this.scoreCell() + context.random.nextInRange(0, 3);
				}
			}
		}
		context.board.swapMarks();

		for (this.row = 0; this.row < 15; this.row++) {
			for (this.col = 0; this.col < 15; this.col++) {
				if (context.board.cells[this.row][this.col] == 0) //Если позиция свободная, то рассматриваем ее
				{
					//Evaluate opponentScores
					opponentScores[this.row][this.col] = this.scoreCell();
				}
			}
		}
		context.board.swapMarks();

		for (this.row = 0; this.row < 15; this.row++) {
			for (this.col = 0; this.col < 15; this.col++) {
				if (context.board.cells[this.row][this.col] == 0) //Если позиция свободная, то рассматриваем ее
				{
					int score = ownScores[this.row][this.col] + 2 * opponentScores[this.row][this.col];

					switch (context.difficulty) {
						case 0: {
							score /= context.random.nextInRange(1, 10);
						}
						break;
						case 1: {
							score = ownScores[this.row][this.col] + 2 * opponentScores[this.row][this.col];
						}
						break;
						case 2: {
							score = ownScores[this.row][this.col] + opponentScores[this.row][this.col] * 9 / 10;
						}
					}

					if (hypothetical) {
						score /= context.random.nextInRange(1, 3);
					}

					if (score > bestScore) {
						bestScore = score;
						bestRow = this.row;
						bestCol = this.col;
					}
				}
			}
		}

		if (bestScore < 5) {
			bestRow = context.random.nextInRange(6, 8);
			bestCol = context.random.nextInRange(6, 8);
		}
	}

	private int scoreCell() {
		int count = 0;

		int len1 = 1, len2 = 0;
		len1 += countRun(1, 0);
		len2 += countRun(-1, 0);
		count += powerTable[len1 + len2];

		len1 = 1;
		len2 = 0;
		len1 += countRun(0, 1);
		len2 += countRun(0, -1);
		count += powerTable[len1 + len2];

		len1 = 1;
		len2 = 0;
		len1 += countRun(1, 1);
		len2 += countRun(-1, -1);
		count += powerTable[len1 + len2];

		len1 = 1;
		len2 = 0;
		len1 += countRun(-1, 1);
		len2 += countRun(1, -1);
		count += powerTable[len1 + len2];

		return count;
	}

	private int countRun(int dr, int dc) {
		int count = 0;
		int r = this.row + dr;
		int c = this.col + dc;
		for (int i = 1; i < 5; i++) {

			if (this.isComputerMark(r, c)) {
				count++;
				r += dr;
				c += dc;
			} else {
				return count;
			}
		}

		return 4;
	}

	private boolean isComputerMark(int r, int c) {
		if (r < 0 || r > 14) {
			return false;
		}

		if (c < 0 || c > 14) {
			return false;
		}

		if (context.board.cells[r][c] == 2) {
			return true;
		} else {
			return false;
		}
	}
}
