/*
 * Loads the splash image into GameState, where other screens share it, then loads one resource per
 * update by index. A progress bar is drawn under the splash. When the last index is loaded it
 * sends command 2, which builds the game objects and opens the menu.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingScreen extends Screen {


    private int frame = 0;
    private int progress = 0;

    public LoadingScreen() {

        String size = "0";

        // Later tests override earlier ones. A 128x128 screen ends with /splash12.png and a 96x96
        // one with /splash8.png.
        if (width >= 80 && height >= 80) {
            size = "8";
        }

        if (width >= 100 && height >= 100) {
            size = "10";
        }

        if (width >= 127 && height >= 128) {
            size = "12";
        }

        String splashFile = "/splash" + size + ".png";

        try {
            state.splash = Image.createImage(splashFile);
        } catch (IOException e) {
        }


        state.resources.loadResourceTable();
    }

    public final void draw(Graphics canvas) {
        canvas.setColor(0xffffff);
        canvas.fillRect(0, 0, width, height);
        this.drawCenteredImage(canvas);
        this.drawProgressBar(canvas);

    }

    private void drawProgressBar(Graphics canvas) {
        int totalWidth = width - 10;
        int filledWidth = totalWidth * progress / 100;
        int x = 5;
        int y = height - 14;
        int h = 7;

        canvas.setColor(0xffffff);
        canvas.fillRect(x, y, totalWidth, h);

        canvas.setColor(0x000000);
        canvas.drawRect(x, y, totalWidth, h);

        canvas.fillRect(x, y, filledWidth, h);
    }

    public final void update() {
        int totalFrames = state.resources.resourceCount();
        state.resources.loadImage(frame);
        ++frame;
        if (frame == totalFrames) {
            super.state.sendCommand(2);
        }
        // Uses the already incremented frame. With 20 resources, the fifth update gives 25, drawn
        // as 29 of 118 pixels on a 128-pixel-wide screen.
        progress = ((frame * 100) / totalFrames);
    }
}
