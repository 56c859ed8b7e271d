import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class XO extends MIDlet
		implements CommandListener {

	private SceneManager mainScreen;
	private Command menuCommand = new Command("Меню", Command.SCREEN, 3),
			exitCommand = new Command("Выход", Command.SCREEN, 3);


	public final void startApp() {
		// The scene manager is built on the first start only; a resume after pauseApp shows the
		// same one, so the game in progress is kept.
		if (mainScreen == null) {
			mainScreen = new SceneManager();
			mainScreen.start(this);
			mainScreen.addCommand(menuCommand);
			mainScreen.addCommand(exitCommand);
			mainScreen.setCommandListener(this);
		}
		Display.getDisplay(this).setCurrent(mainScreen);
	}

	public final void pauseApp() {
	}

	/**
	 * Clearing the current displayable before exit lets the screen and its resources be collected.
	 */
	public final void destroyApp(boolean conditional) {
		Display.getDisplay(this).setCurrent(null);
		System.gc();
	}

	/**
	 * Commands are matched by identity, so only these exact instances trigger an action.
	 */
	public final void commandAction(Command c, Displayable s) {
		if (c == menuCommand) {
			mainScreen.openMenu();
		} else if (c == exitCommand) {
			mainScreen.quit();
		}
	}
}
