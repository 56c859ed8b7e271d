/*
 * Maps short resource names to PNG paths chosen by screen size, then loads the images one index at
 * a time into a parallel list. getImage finds the index of a name and returns the image stored at
 * that index.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ResourceLoader {
	private Vector resourceNames = new Vector(), resourcePaths = new Vector();
	private Vector images = new Vector();
	public GameState context;

	public final void loadResourceTable() {
		String crossSize = "3";
		if (context.screenWidth >= 90 && context.screenHeight >= 90) {
			crossSize = "5";
		}
		// The checks run in rising order so the larger set wins; a 130×100 screen still gets set
		// 5.
		if (context.screenWidth >= 120 && context.screenHeight >= 120) {
			crossSize = "7";
		}

		register("x", crossSize+"/x");
		register("o", crossSize+"/o");

		String penSize = "p8";
		if (context.screenWidth >= 120 && context.screenHeight >= 120) {
			penSize = "p12";
		}

		register("pen-r", penSize+"/r");
		register("pen-b", penSize+"/b");
	}

	public final int resourceCount() {
		return this.resourceNames.size();
	}

	private void register(String name, String path) {
		this.resourceNames.addElement(name);
		this.resourcePaths.addElement(path);
	}

	public final void loadImage(int idx) {
		String path = (String) resourcePaths.elementAt(idx);
		Image res = null;
		try {
			res = Image.createImage("/" + path + ".png");
		} catch (IOException ex) {
		}
		// A failed load still adds null, so the image indexes stay in step with the names.
		images.addElement(res);
	}

	public final Image getImage(String name) {
		for (int i = 0; i < resourceCount(); i++)
			if (name.equals(resourceNames.elementAt(i)))
				return (Image) images.elementAt(i);

		return null;
	}
}
