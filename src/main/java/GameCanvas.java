/*
 * Drives the whole program. start stores the MIDlet, display and screen size in the shared
 * GameState, calls the setup hook, then starts a thread that requests a repaint every 50 ms. Each
 * paint draws the current screen into an off-screen image, copies it to the canvas and then calls
 * the screen's update, so screens advance one step per painted frame. Key presses become the codes
 * screens expect: 1 up, 2 left, 5 right, 6 down, 8 fire.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends Canvas implements Runnable {


    /**
     * Subclasses replace this as screens change; a screen receives key codes and frames only while
     * it is current.
     */
    public Screen currentScreen = null;
    public GameState gameState;


    public GameCanvas() {
        gameState = GameState.getInstance();
    }

    /**
     * Order matters here. The screen size, display and the resource loader's context must be
     * stored before setup(), because Screen's constructor copies them and the first screens use
     * the resource loader.
     */
    public final void start(MIDlet midlet) {

        gameState.midlet = midlet;
        gameState.display = Display.getDisplay(gameState.midlet);
        width = getWidth();
        height = getHeight();
        gameState.screenWidth = width;
        gameState.screenHeight = height;



        gameState.resources.context = gameState;


        // Created before setup and before the thread starts, so every paint after start draws
        // through the buffer.
        this.buffer = Image.createImage(width, height);

        setup();

        // The thread loops without end and ignores interruption. repaint only queues a paint,
        // which the system runs later.
        Thread th = new Thread(this);
        th.start();

    }

    public void setup() {
    }

    public final void run() {
        while (true) {
            repaint();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }

        }

    }

    public int width;
    public int height;
    private Image buffer;

    public final void paint(Graphics canvas) {

        Graphics painter = canvas;

        if (buffer != null) {
            painter = buffer.getGraphics();
        }

        if (currentScreen != null) {
            currentScreen.draw(painter);
        } else {
            canvas.setColor(0xff0000);
            canvas.fillRect(0, 0, width, height);
            canvas.setColor(0x000000);
            canvas.drawString("Gfx Manager", width / 2, height / 2, Graphics.HCENTER | Graphics.TOP);
        }

        if (buffer != null) {
            canvas.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        // update runs after the frame is shown, so a screen switch it causes takes effect on the
        // next paint.
        if (currentScreen != null) {
            currentScreen.update();
        }
    }

    private void dispatchKey(int keyCode) {
        if (currentScreen != null) {
            currentScreen.onKey(keyCode);
        }
    }

    public final void keyPressed(int keyCode) {
        // Keys the device maps to a game action are handled here. A number key reaches the inner
        // switch only when it has no game action.
        switch (getGameAction(keyCode)) {
            case UP: {
                dispatchKey(1);
                break;
            }
            case LEFT: {
                dispatchKey(2);
                break;
            }
            case RIGHT: {
                dispatchKey(5);
                break;
            }
            case DOWN: {
                dispatchKey(6);
                break;
            }
            case FIRE: {
                dispatchKey(8);
                break;
            }
            default: {
                switch (keyCode) {
                    case KEY_NUM1: {
                        dispatchKey(1);
                        // Corner number keys send two codes, one per axis, so a board cursor steps
                        // diagonally.
                        dispatchKey(2);
                        break;
                    }
                    case KEY_NUM2: {
                        dispatchKey(1);
                        break;
                    }
                    case KEY_NUM3: {
                        dispatchKey(1);
                        dispatchKey(5);
                        break;
                    }
                    case KEY_NUM4: {
                        dispatchKey(2);
                        break;
                    }
                    case KEY_NUM5: {
                        dispatchKey(8);
                        break;
                    }
                    case KEY_NUM6: {
                        dispatchKey(5);
                        break;
                    }
                    case KEY_NUM7: {
                        dispatchKey(6);
                        dispatchKey(2);
                        break;
                    }
                    case KEY_NUM8: {
                        dispatchKey(6);
                        break;
                    }
                    case KEY_NUM9: {
                        dispatchKey(6);
                        dispatchKey(5);
                        break;
                    }
                    // The star key is passed on as its own code, 42.
                    case KEY_STAR: {
                        dispatchKey(KEY_STAR);
                        break;
                    }
                }
                break;
            }
        }
    }
}
