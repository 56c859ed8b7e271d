import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;

/**
 * Runs the real XO MIDlet in MicroEmulator's headless mode and drives it as a user does: keys and
 * softkeys go through the emulator's display, and the game's own frames pass by themselves.
 */
final class Phone {
	static final GameState game = GameState.getInstance();
	/** Screen classes seen, in order, while the MIDlet started. */
	static final Vector started = new Vector();

	/** Starts XO, or starts it again after it has ended, and waits for the main menu. */
	static synchronized void start() throws Exception {
		if (game.midlet != null && MIDletBridge.getCurrentMIDlet() == game.midlet)
			return;
		Object before = game.controller;
		started.removeAllElements();
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "XO"});
		long end = System.currentTimeMillis() + 30000;
		while (!(game.controller != before && game.controller.currentScreen instanceof MenuScreen2)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no main menu; screens seen: " + started);
			if (game.controller != before && game.controller.currentScreen != null) {
				Class c = game.controller.currentScreen.getClass();
				if (started.isEmpty() || started.lastElement() != c)
					started.addElement(c);
			}
			Thread.sleep(5);
		}
		started.addElement(MenuScreen2.class);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/**
	 * Runs r on the emulator's event thread, between frames, and waits for it, or until the MIDlet
	 * has ended.
	 */
	static void run(final Runnable r) throws Exception {
		final Throwable[] failure = new Throwable[1];
		final Object done = new Object();
		final boolean[] ran = new boolean[1];
		game.display.callSerially(new Runnable() {
			public void run() {
				try {
					r.run();
				} catch (Throwable t) {
					failure[0] = t;
				}
				synchronized (done) {
					ran[0] = true;
					done.notifyAll();
				}
			}
		});
		synchronized (done) {
			long end = System.currentTimeMillis() + 10000;
			while (!ran[0] && MIDletBridge.getCurrentMIDlet() == game.midlet
					&& System.currentTimeMillis() < end)
				done.wait(10);
		}
		if (!ran[0] && MIDletBridge.getCurrentMIDlet() == game.midlet)
			throw new AssertionError("the event thread did not run the step");
		if (failure[0] instanceof Error)
			throw (Error) failure[0];
		if (failure[0] != null)
			throw new RuntimeException(failure[0]);
	}

	/** Presses a phone key (a Canvas key code) and waits until the canvas has handled it. */
	static void press(int keyCode) throws Exception {
		display().keyPressed(keyCode);
		run(new Runnable() {
			public void run() {
			}
		});
	}

	/** Presses the key the phone maps to a game action: Canvas.UP, DOWN, LEFT, RIGHT or FIRE. */
	static void action(int gameAction) throws Exception {
		press(game.controller.getKeyCode(gameAction));
	}

	/** Presses the softkey that shows the label. */
	static void softkey(String label) throws Exception {
		Vector buttons = DeviceFactory.getDevice().getSoftButtons();
		for (int i = 0; i < buttons.size(); i++) {
			Command c = ((SoftButton) buttons.elementAt(i)).getCommand();
			if (c != null && c.getLabel().equals(label)) {
				display().commandAction(c, display().getCurrent());
				return;
			}
		}
		throw new AssertionError("no softkey " + label);
	}

	/** Sends a SceneManager code on the event thread, as the screens do. */
	static void send(final int code) throws Exception {
		run(new Runnable() {
			public void run() {
				game.controller.sendCommand(code);
			}
		});
	}

	static Screen screen() {
		return game.controller.currentScreen;
	}

	/** Waits, polling, until the screen shown is of the class. */
	static Screen waitFor(Class screen, int seconds) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!screen.isInstance(screen())) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("expected " + screen.getName() + ", shown: " + screen());
			Thread.sleep(5);
		}
		return screen();
	}

	static Screen waitFor(Class screen) throws Exception {
		return waitFor(screen, 5);
	}

	/** Opens the main menu and fires on its item. */
	static void menu(int item) throws Exception {
		send(3);
		waitFor(MenuScreen2.class);
		for (int i = 0; i < 6; i++)
			action(Canvas.UP);
		for (int i = 0; i < item; i++)
			action(Canvas.DOWN);
		action(Canvas.FIRE);
	}

	/** Draws the current screen afresh, as its next frame would, and returns its pixels. */
	static int[] shot() throws Exception {
		final int[] rgb = new int[game.screenWidth * game.screenHeight];
		run(new Runnable() {
			public void run() {
				Image image = Image.createImage(game.screenWidth, game.screenHeight);
				screen().dirty = true;
				screen().draw(image.getGraphics());
				image.getRGB(rgb, 0, game.screenWidth, 0, 0, game.screenWidth, game.screenHeight);
			}
		});
		return rgb;
	}
}
