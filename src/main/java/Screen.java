import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * Base class for all screens. GameCanvas.paint calls draw and then update once per
 * painted frame, so ticks counts frames rather than time.
 */
public class Screen {
  
  
  public int ticks = 0;
  
  public GameState state;
  
  public boolean dirty = true;
  public int width;
  public int height;
  public Display display;
  
  
  /**
   * Copies the screen size from GameState, so GameCanvas.start must set it before any screen is
   * built.
   */
  public Screen () {
    state = GameState.getInstance();
    width = state.screenWidth;
    height = state.screenHeight;
    display = state.display;
  }
  
  
  /**
   * Called by SceneManager.show each time the screen is brought up again.
   */
  public void reset () {
    dirty = true;
    ticks = 0;
  }


  public void onKey(int key) {}
  

  public void draw(Graphics canvas) {
    canvas.setColor(0xff00);
    canvas.fillRect(0, 0, width, height);
    canvas.setColor(0x000000);
    canvas.drawString("Gfx Mode", width / 2, height / 2, Graphics.HCENTER | Graphics.TOP);
  }


  public void update() {
    ++ticks;
  }
  
  
  public final void clearScreen (Graphics canvas) {
    canvas.setColor(0xffffff);
    canvas.fillRect(0, 0, width, height);
  }
  
  
  /**
   * The rectangle spans width+2 pixels from x-1, framing the image with a one-pixel border
   * outside it.
   */
  public final void drawCenteredImage (Graphics g) {
    clearScreen(g);
    if (state.splash != null) {
      int x = (width - state.splash.getWidth()) / 2;
      int y = (height - state.splash.getHeight()) / 2; 
      g.drawImage(state.splash, x, y, Graphics.TOP | Graphics.LEFT);
      g.setColor(0x000000);
      g.drawRect(
      x-1, y-1,
      state.splash.getWidth()+1,
      state.splash.getHeight()+1
      );
    }
  }
  
  
  public final void renderFrame (Graphics g) {
    drawCenteredImage(g);
  }
}
