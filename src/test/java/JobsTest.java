/*
 * Drives the running MIDlet through each job the user can do, and checks the shared GameState
 * afterwards: board cells, autoplay, difficulty, starting pairs and the saved record. Phone
 * presses keys, sends screen codes, waits for screen classes and captures frames. The start method
 * runs before each test and launches the MIDlet only when this game's MIDlet is not the current
 * one, so tests usually share one running game. Tests reach their screens through Phone.menu,
 * which first sends code 3 for the main menu. Board cells are read, and in one helper written,
 * straight from the test thread.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** One test for each job in shared/JOBS.md, run through the real MIDlet in the emulator. */
public class JobsTest {
	/**
	 * The single GameState that Phone and the MIDlet share, so changes made here are seen by the
	 * game.
	 */
	private final GameState game = Phone.game;

	@Before
	public void start() throws Exception {
		Phone.start();
	}

	@Test
	public void startShowsAdThenLoadingThenMenuWithImagesLoaded() {
		// Phone.start records each distinct screen class in the order seen before the main menu
		// appears.
		assertEquals(Arrays.asList(AdScreen.class, LoadingScreen.class, MenuScreen2.class), Phone.started);
		assertNotNull(game.resources.getImage("x"));
		assertNotNull(game.resources.getImage("o"));
		assertNotNull(game.resources.getImage("pen-r"));
		assertNotNull(game.resources.getImage("pen-b"));
		assertNotNull(game.board);
	}

	@Test
	public void mainMenuOpensItemsStarAndIdleStartAutoplay() throws Exception {
		Phone.menu(2);
		Phone.waitFor(MenuScreen.class);

		// Code 3 is the one Phone.menu sends to open the main menu; pressing star there opens the
		// board in autoplay.
		Phone.send(3);
		Phone.waitFor(MenuScreen2.class);
		Phone.press(Canvas.KEY_STAR);
		Phone.waitFor(BoardScreen.class);
		assertTrue(game.autoplay);

		// After codes 11 and 3 the main menu shows with autoplay off, and left idle it starts
		// autoplay on its own within 30 seconds.
		Phone.send(11);
		Phone.send(3);
		Phone.waitFor(MenuScreen2.class);
		assertFalse(game.autoplay);
		Phone.waitFor(BoardScreen.class, 30);
		assertTrue(game.autoplay);
	}

	@Test
	public void newGamePlacesStartingStonesAndTheComputerAnswersACross() throws Exception {
		// With 2 starting pairs the board holds 2 crosses and 2 noughts, all inside the centre
		// square from 5 to 9 on both axes.
		game.startingPairs = 2;
		Phone.menu(0);
		BoardScreen board = (BoardScreen) Phone.waitFor(BoardScreen.class);
		assertFalse(game.autoplay);
		for (int x = 0; x < 15; x++)
			for (int y = 0; y < 15; y++)
				if (x < 5 || x > 9 || y < 5 || y > 9)
					assertEquals(0, game.board.cells[x][y]);
		assertEquals(2, count(1));
		assertEquals(2, count(2));

		// KEY_NUM9 moves the pen one step diagonally, from (0, 0) to (1, 1).
		cursorTo(0, 0);
		Phone.press(Canvas.KEY_NUM9);
		assertEquals(1, board.cursorX);
		assertEquals(1, board.cursorY);
		Phone.action(Canvas.FIRE);
		assertEquals(1, game.board.cells[1][1]);
		// The battle screen shows between the player's move and the computer's answer, which
		// brings both counts from 2 to 3.
		Phone.waitFor(BattleScreen.class);
		Phone.waitFor(BoardScreen.class);
		assertEquals(3, count(1));
		assertEquals(3, count(2));
		// After the answer the pen stands on the computer's new nought.
		assertEquals(2, game.board.cells[board.cursorX][board.cursorY]);

		// A pause, such as a call, and the resume that calls startApp again keep the game.
		MIDletBridge.getMIDletAccess().pauseApp();
		MIDletBridge.getMIDletAccess().startApp();
		// The same board screen object is kept, not a new one.
		assertSame(board, Phone.screen());
		assertEquals(3, count(1));
	}

	@Test
	public void fireOnATakenCellDoesNothing() throws Exception {
		game.startingPairs = 1;
		Phone.menu(0);
		BoardScreen board = (BoardScreen) Phone.waitFor(BoardScreen.class);
		int[][] before = copy();
		// Scans in x-then-y order, so the pen ends on the last cross found.
		for (int x = 0; x < 15; x++)
			for (int y = 0; y < 15; y++)
				if (game.board.cells[x][y] == 1)
					cursorTo(x, y);
		Phone.action(Canvas.FIRE);
		// Waits five frames of the board so that any reaction to the fire would have shown before
		// the cells are compared.
		int ticks = board.ticks;
		while (board.ticks < ticks + 5)
			Thread.sleep(5);
		assertSame(board, Phone.screen());
		assertTrue(Arrays.deepEquals(before, copy()));
	}

	@Test
	public void fiveCrossesWinFlashTheLineThenTheMenuReturns() throws Exception {
		// Four crosses at x 0 to 3 in row 0; the fire at (4, 0) completes five.
		fourInRowThenFire(1, 0, 4);
		Phone.waitFor(MenuScreen2.class, 30);
	}

	@Test
	public void fiveNoughtsWinFlashTheLineAndTheMessage() throws Exception {
		// Four noughts at x 0 to 3 in row 14 and a cross at (14, 0); the computer completes the
		// noughts' five at (4, 14).
		fourInRowThenFire(2, 14, 14);
		assertEquals(2, game.board.cells[4][14]);
		assertEquals(1, game.board.cells[14][0]);

		// Waits for a blue frame of the line in row 14; the message above the board is blue too.
		BoardView view = game.renderer;
		// Pixel index of the centre of cell (2, 14) in the row-major frame: the row y times
		// screenWidth plus the column x.
		int line = (view.offsetY + 14 * view.cellHeight + view.cellHeight / 2) * game.screenWidth
				+ view.offsetX + 2 * view.cellWidth + view.cellWidth / 2;
		long end = System.currentTimeMillis() + 5000;
		int[] frame;
		// 0xff0000ff is opaque blue in ARGB.
		while ((frame = Phone.shot())[line] != 0xff0000ff) {
			assertTrue("the line did not flash blue", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
		int blue = 0;
		// frame.length / 2 covers the upper half of the screen's rows.
		for (int i = 0; i < frame.length / 2; i++)
			if (frame[i] == 0xff0000ff)
				blue++;
		assertTrue("no message above the board", blue > 0);
	}

	@Test
	public void autoplayMovesBothSidesUntilFireReturnsToTheMenu() throws Exception {
		Phone.menu(3);
		Phone.waitFor(BoardScreen.class);
		assertTrue(game.autoplay);
		int crosses = count(1), noughts = count(2);
		long end = System.currentTimeMillis() + 20000;
		while (count(1) < crosses + 2 || count(2) < noughts + 2) {
			assertTrue("the computer did not play both sides", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		while (!(Phone.screen() instanceof MenuScreen2)) {
			assertTrue("fire did not return to the menu", System.currentTimeMillis() < end);
			Phone.action(Canvas.FIRE);
		}
	}

	@Test
	public void difficultyCyclesThroughTheThreeStagesAndIsSaved() throws Exception {
		int first = game.difficulty;
		settings(1);
		for (int i = 1; i <= 3; i++) {
			Phone.action(Canvas.FIRE);
			// The value steps by one modulo 3; for example, from 2 it goes 0, 1, 2, and each step
			// is written to the record's second int at once.
			assertEquals((first + i) % 3, game.difficulty);
			assertEquals((first + i) % 3, stored()[1]);
		}
	}

	@Test
	public void startingStonesCycleFromNineBackToZeroAndAreSaved() throws Exception {
		settings(2);
		// Set directly so that two fires show the wrap from 8 to 9 and then to 0.
		game.startingPairs = 8;
		Phone.action(Canvas.FIRE);
		assertEquals(9, game.startingPairs);
		assertEquals(9, stored()[2]);
		Phone.action(Canvas.FIRE);
		assertEquals(0, game.startingPairs);
		assertEquals(0, stored()[2]);
	}

	@Test
	public void savedSettingsAreReadBackByInitGame() throws Exception {
		settings(2);
		Phone.action(Canvas.FIRE);
		int difficulty = game.difficulty, startingPairs = game.startingPairs;
		// The record's first int is the marker, expected to be 0x0A.
		assertEquals(0x0A, stored()[0]);
		game.difficulty = 5;
		game.startingPairs = 50;
		// The in-memory values are spoiled first, so that after code 2 they can only match the
		// saved ones if they were read back.
		Phone.send(2);
		assertEquals(difficulty, game.difficulty);
		assertEquals(startingPairs, game.startingPairs);
	}

	@Test
	public void rulesScrollAndFireReturnsToTheMenu() throws Exception {
		Phone.menu(1);
		Screen rules = Phone.waitFor(HelpScreen.class);
		// Waits three frames so the top of the rules is drawn before the first capture.
		while (rules.ticks < 3)
			Thread.sleep(5);
		int[] top = Phone.shot();
		Phone.action(Canvas.DOWN);
		assertFalse(Arrays.equals(top, Phone.shot()));
		Phone.action(Canvas.UP);
		// UP after DOWN must give back exactly the same pixels as the first frame.
		assertArrayEquals(top, Phone.shot());
		Phone.action(Canvas.FIRE);
		Phone.waitFor(MenuScreen2.class);
	}

	@Test
	public void systemInfoScrollsAndFireReturnsToSettings() throws Exception {
		settings(3);
		Phone.action(Canvas.FIRE);
		Phone.waitFor(SystemInfoScreen.class);
		int[] top = Phone.shot();
		Phone.action(Canvas.DOWN);
		assertFalse(Arrays.equals(top, Phone.shot()));
		Phone.action(Canvas.FIRE);
		Phone.waitFor(MenuScreen.class);
	}

	@Test
	public void aboutOpensFromTheMenuAndFireReturns() throws Exception {
		Phone.menu(4);
		Phone.waitFor(SplashScreen.class);
		Phone.action(Canvas.FIRE);
		Phone.waitFor(MenuScreen2.class);
	}

	@Test
	public void menuSoftkeyReturnsToTheMainMenu() throws Exception {
		Phone.menu(0);
		Phone.waitFor(BoardScreen.class);
		Phone.softkey("Меню");
		Phone.waitFor(MenuScreen2.class);
	}

	@Test
	public void exitFromTheMenuOrTheSoftkeySavesAndEndsTheMidlet() throws Exception {
		game.startingPairs = 4;
		Phone.menu(5);
		// Exit through the menu's sixth item must save the pairs set just before it.
		assertEnded(4);

		// The MIDlet has ended, so start launches it again; then the softkey path is checked the
		// same way.
		Phone.start();
		game.startingPairs = 6;
		Phone.softkey("Выход");
		assertEnded(6);
	}

	private void assertEnded(int startingPairs) throws Exception {
		MIDlet midlet = game.midlet;
		long end = System.currentTimeMillis() + 5000;
		// Polls for up to five seconds until the emulator's current MIDlet is no longer this
		// game's.
		while (MIDletBridge.getCurrentMIDlet() == midlet) {
			assertTrue("the MIDlet did not end", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
		assertEquals(startingPairs, stored()[2]);
	}

	/**
	 * Starts a game with four marks in row y from the left edge, puts a cross at (fireX, 0) and
	 * waits for the flashing line of five from (0, y).
	 */
	private void fourInRowThenFire(int mark, int y, int fireX) throws Exception {
		// No starting stones, so only the marks this method writes stand on the board.
		game.startingPairs = 0;
		Phone.menu(0);
		Phone.waitFor(BoardScreen.class);
		// Written from the test thread, behind the game's back, before the fire triggers the line
		// scan.
		for (int x = 0; x < 4; x++)
			game.board.cells[x][y] = mark;
		cursorTo(fireX, 0);
		Phone.action(Canvas.FIRE);
		Phone.waitFor(FlashScreen.class, 10);
		assertEquals(5, game.board.lineLength);
		assertEquals(0, game.board.lineStartX);
		assertEquals(y, game.board.lineStartY);
		assertEquals(1, game.board.lineDx);
		assertEquals(0, game.board.lineDy);
	}

	/** Opens the settings and moves the selection to the item. */
	private static void settings(int item) throws Exception {
		Phone.menu(2);
		Phone.waitFor(MenuScreen.class);
		// Four UP presses and then item DOWN presses, so the selection is counted from the top.
		for (int i = 0; i < 4; i++)
			Phone.action(Canvas.UP);
		for (int i = 0; i < item; i++)
			Phone.action(Canvas.DOWN);
	}

	/** Moves the board's pen with the arrow keys: to the corner, then right and down. */
	private static void cursorTo(int x, int y) throws Exception {
		// On a 15 by 15 board the corner is at most 14 steps away on each axis.
		for (int i = 0; i < 14; i++) {
			Phone.action(Canvas.LEFT);
			Phone.action(Canvas.UP);
		}
		for (int i = 0; i < x; i++)
			Phone.action(Canvas.RIGHT);
		for (int i = 0; i < y; i++)
			Phone.action(Canvas.DOWN);
	}

	/**
	 * Counts cells holding the mark over the whole 15 by 15 board.
	 */
	private int count(int mark) {
		int n = 0;
		for (int x = 0; x < 15; x++)
			for (int y = 0; y < 15; y++)
				if (game.board.cells[x][y] == mark)
					n++;
		return n;
	}

	/**
	 * Clones each column so later moves on the board do not change the copy.
	 */
	private int[][] copy() {
		int[][] cells = new int[15][];
		for (int x = 0; x < 15; x++)
			cells[x] = game.board.cells[x].clone();
		return cells;
	}

	/** The marker, difficulty and starting pairs that the record store "3DR.XOXO" holds. */
	static int[] stored() throws Exception {
		// false means the store is not created; a missing store makes the open throw.
		RecordStore store = RecordStore.openRecordStore("3DR.XOXO", false);
		// Takes the first record the enumeration returns and closes the store before parsing it.
		byte[] record = store.enumerateRecords(null, null, false).nextRecord();
		store.closeRecordStore();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
		// Three ints in the big-endian order that DataInputStream reads.
		return new int[] {in.readInt(), in.readInt(), in.readInt()};
	}
}
