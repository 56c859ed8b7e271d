/*
 * Checks the logic the jobs rest on directly. It covers Board's line scan and win check, the
 * computer's choice from scoreMoves at two difficulties, GameStateStore save and load, and
 * ResourceLoader's image sizes. Tests that need the live GameState first park the running MIDlet
 * on its about screen. They then do their work inside Phone.run on the event thread, so no frame
 * of the game reads or changes that state in the meantime. The line tests use fresh Board objects.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The rules that the jobs rest on: the board's lines, the computer's choice, saving, images. */
public class RulesTest {
	private final GameState game = Phone.game;

	@Test
	public void boardFindsFiveInEachDirectionAtTheEdgesButNotFour() {
		// start x, start y, dx, dy as scanBoard reports them
		int[][] lines = {{10, 14, 1, 0}, {0, 0, 0, 1}, {10, 10, 1, 1}, {4, 0, -1, 1}};
		// Each line is checked at a board edge; for example, {4, 0, -1, 1} fills (4,0), (3,1),
		// (2,2), (1,3) and then (0,4).
		for (int i = 0; i < lines.length; i++) {
			int[] l = lines[i];
			Board board = new Board();
			for (int k = 0; k < 4; k++)
				board.cells[l[0] + k * l[2]][l[1] + k * l[3]] = 1;
			assertFalse("four " + i, board.scanBoard());
			board.cells[l[0] + 4 * l[2]][l[1] + 4 * l[3]] = 1;
			assertTrue("five " + i, board.scanBoard());
			assertEquals(5, board.lineLength);
			assertEquals(Arrays.toString(l), Arrays.toString(new int[] {
					board.lineStartX, board.lineStartY, board.lineDx, board.lineDy}));
		}
	}

	@Test
	public void checkWinFindsTheNoughtsFiveAndLeavesTheBoardAsItWas() {
		Board board = new Board();
		for (int y = 3; y < 8; y++)
			board.cells[6][y] = 2;
		board.cells[7][7] = 1;
		// scanBoard alone does not report this column of noughts; checkWin does, and the cells
		// stay unchanged afterwards.
		assertFalse(board.scanBoard());
		assertTrue(board.checkWin());
		assertEquals(6, board.lineStartX);
		assertEquals(3, board.lineStartY);
		assertEquals(2, board.cells[6][3]);
		assertEquals(1, board.cells[7][7]);
	}

	@Test
	public void scoreMovesCompletesItsOwnFourAndBlocksThePlayersFour() throws Exception {
		// Mark 2 is the computer's own four and mark 1 the player's; both stand at x 5 to 8 in row
		// 3.
		for (int mark = 2; mark >= 1; mark--) {
			final int own = mark;
			int[] best = choose(1, new Runnable() {
				public void run() {
					for (int x = 5; x < 9; x++)
						game.board.cells[x][3] = own;
				}
			});
			assertEquals(3, best[1]);
			// bestRow holds the x index; only the two open ends, 4 and 9, close the line.
			assertTrue("mark " + own + " at " + best[0], best[0] == 4 || best[0] == 9);
		}
	}

	@Test
	public void difficultyChangesHowScoreMovesWeighsCells() throws Exception {
		// Noughts at x 0 to 2 in row 0, crosses at x 0 to 2 in row 10.
		Runnable threes = new Runnable() {
			public void run() {
				for (int x = 0; x < 3; x++) {
					game.board.cells[x][0] = 2;
					game.board.cells[x][10] = 1;
				}
			}
		};
		// On difficulty 1 the player's three weighs double and is blocked; on difficulty 2 the
		// computer's own three weighs more.
		assertEquals("[3, 10]", Arrays.toString(choose(1, threes)));
		assertEquals("[3, 0]", Arrays.toString(choose(2, threes)));
	}

	/** Starts the game and parks it on the about screen, where no frame changes the game's state. */
	private static void park() throws Exception {
		Phone.start();
		Phone.send(16);
	}

	/** Runs scoreMoves on the game's board as set up on the event thread, with the game parked. */
	private int[] choose(final int difficulty, final Runnable setUp) throws Exception {
		// Clears the board and runs the set-up and the scoring in one event-thread step, then
		// restores the game's own difficulty.
		park();
		final int[] best = new int[2];
		Phone.run(new Runnable() {
			public void run() {
				int before = game.difficulty;
				game.board.clear();
				setUp.run();
				game.difficulty = difficulty;
				game.computer.scoreMoves();
				game.difficulty = before;
				best[0] = game.computer.bestRow;
				best[1] = game.computer.bestCol;
			}
		});
		return best;
	}

	@Test
	public void gameStateStoreReadsBackWhatItWroteAndSkipsAnotherMarker() throws Exception {
		park();
		Phone.run(new Runnable() {
			public void run() {
				try {
					GameStateStore store = new GameStateStore();
					// Save with 2 and 7, zero both values, then load, which must bring 2 and 7
					// back.
					game.difficulty = 2;
					game.startingPairs = 7;
					assertTrue(store.saveGame());
					game.difficulty = 0;
					game.startingPairs = 0;
					assertTrue(store.loadGame());
					assertEquals(2, game.difficulty);
					assertEquals(7, game.startingPairs);

					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					DataOutputStream out = new DataOutputStream(bytes);
					out.writeInt(0x0B);
					out.writeInt(1);
					out.writeInt(1);
					// The store is deleted first so the only record left carries marker 0x0B.
					GameStateStore.deleteSave();
					RecordStore rs = RecordStore.openRecordStore("3DR.XOXO", true);
					rs.addRecord(bytes.toByteArray(), 0, bytes.size());
					rs.closeRecordStore();
					// loadGame still reports success but leaves the values from the earlier load,
					// skipping a record whose marker differs.
					assertTrue(store.loadGame());
					assertEquals(2, game.difficulty);
					assertEquals(7, game.startingPairs);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	@Test
	public void resourceLoaderPicksImageSetsByScreenSize() throws Exception {
		park();
		// width, height, cross size, pen height
		final int[][] sizes = {{100, 80, 3, 8}, {100, 130, 5, 8}, {120, 200, 7, 12}};
		Phone.run(new Runnable() {
			public void run() {
				int width = game.screenWidth, height = game.screenHeight;
				try {
					for (int i = 0; i < sizes.length; i++) {
						game.screenWidth = sizes[i][0];
						game.screenHeight = sizes[i][1];
						ResourceLoader loader = new ResourceLoader();
						// The context is set before loadResourceTable runs; then every image in
						// the table is loaded by index.
						loader.context = game;
						loader.loadResourceTable();
						for (int k = 0; k < loader.resourceCount(); k++)
							loader.loadImage(k);
						assertEquals(sizes[i][2], loader.getImage("x").getWidth());
						assertEquals(sizes[i][2], loader.getImage("o").getWidth());
						assertEquals(sizes[i][3], loader.getImage("pen-r").getHeight());
						assertEquals(sizes[i][3], loader.getImage("pen-b").getHeight());
					}
				} finally {
					// The real screen size is restored even when an assertion fails, so later
					// tests draw at the proper size.
					game.screenWidth = width;
					game.screenHeight = height;
				}
			}
		});
	}
}
