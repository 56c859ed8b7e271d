/*
 * Shows one advertisement image centred on black, then hands over to loading. The image file under
 * /ad/ is chosen by colour support and screen size. After 60 updates the screen sends command 1,
 * and SceneManager answers by showing the loading screen. The constructor builds the file name
 * once, and draw repaints only while dirty is set.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AdScreen extends Screen {


    private int frames = 0;
    private Image adImage;

    public AdScreen() {

        String adId = "";

        String[] versionsShort = {
            "101x080",
            "128x128",

        };
        String[] versionsLong = {
            "096x065",
            "101x080",
            "128x128",
            "128x160",
            "132x176",
            "165x220",
            "176x208",
            "176x220",
            "208x320",

        };

        // Each size test overrides the one before, so the largest fitting size wins. A 128x160
        // colour screen passes the first three tests, fails 132x176 and loads /ad/c.128x160.png.
        if (display.isColor()) {

            String size = "096x065";
            if (super.width >= 101 && height >= 80) {
                size = "101x080";
            }
            if (super.width >= 127 && height >= 127) {
                size = "128x128";
            }
            if (super.width >= 127 && height >= 160) {
                size = "128x160";
            }
            if (super.width >= 132 && height >= 176) {
                size = "132x176";
            }
            adId = "c." + size;
        } else {
            String size = "101x080";
            if (super.width >= 128 && height >= 128) {
                size = "128x128";
            }
            adId = "b." + size;
        }

        String adFile = "/ad/" + adId + ".png";

        // If the image cannot be loaded, adImage stays null and drawAd draws nothing, leaving only
        // the black fill.
        try {
            adImage = Image.createImage(adFile);
        } catch (IOException e) {
        }
    }

    public final void draw(Graphics canvas) {
        if (super.dirty) {
            canvas.setColor(0x000000);
            canvas.fillRect(0, 0, super.width, height);
            this.drawAd(canvas);
            super.dirty = false;
        }
    }

    private void drawAd(Graphics canvas) {
        if (adImage != null) {
            int x = (super.width - adImage.getWidth()) / 2;
            int y = (height - adImage.getHeight()) / 2;
            canvas.drawImage(adImage, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void update() {
        ++frames;
        if (frames == 60) {
            state.controller.sendCommand(1);
        }
    }
}
