/*
 * Holds the state every screen shares, as one eagerly created singleton. It carries the platform
 * objects and screen size set by GameCanvas.start, the controller, and the game objects built by
 * initGame. sendCommand forwards to the controller, so it must not be called before
 * SceneManager.setup registers itself.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class GameState {
    
    
    private static GameState INSTANCE = new GameState();
    
    public static GameState getInstance() {
        return INSTANCE;
    }
    private GameState() {
    }
    
    
    public MIDlet midlet;
    public Display display;
    public SceneManager controller;
    /**
     * Default of 128 until GameCanvas.start stores the real canvas size.
     */
    public int screenWidth = 128;
    public int screenHeight = 128;
    public RandomSource random = new RandomSource();
    public ResourceLoader resources = new ResourceLoader();
    public GameStateStore session = null;
    public Board board = null;
    public BoardView renderer = null;
    public ComputerPlayer computer = null;
    public Image splash = null;
    public boolean autoplay = false;
    public int difficulty = 1;
    /**
     * Number of pairs Board.placeStones adds at the start of each game; 0 starts from an empty
     * board.
     */
    public int startingPairs = 0;
    public final void initGame() {
        session = new GameStateStore();
        board = new Board();
        renderer = new BoardView();
        computer = new ComputerPlayer();
        session.loadGame();
    }
    public final void saveGame() {
        session.saveGame();
    }
    public final void sendCommand(int command) {
        controller.sendCommand(command);
    }
}
