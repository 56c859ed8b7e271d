/**
 * Acts as the controller. It is the canvas itself, registers in GameState during setup, and turns
 * command codes from screens into screen switches and board changes. Each screen is built on first
 * use and kept, and show resets it before making it current. Startup runs the ad, then loading
 * (1), then game setup and the menu (2). A game alternates between BoardScreen, the move screens
 * and BattleScreen: 20 starts a move, 21 applies an animated move and 24 checks the crosses and
 * starts the computer's reply.
 */
public final class SceneManager extends GameCanvas {


    /**
     * One instance per screen, built lazily by sendCommand and reused, so a screen keeps its
     * fields between visits, such as the board cursor.
     */
    private AdScreen adScreen = null;
    private LoadingScreen loadingScreen;
    private MenuScreen2 menuScreen = null;
    private boolean firstRun = true;
    private HelpScreen rulesScreen = null;
    private SystemInfoScreen systemInfoScreen = null;
    private MenuScreen settingsScreen = null;
    private SplashScreen aboutScreen = null;
    private BoardScreen boardScreen = null;
    private BattleScreen battleScreen = null;
    private BufferedBoardScreen moveScreen = null;
    private FlashScreen messageScreen = null;


    /**
     * Both go through sendCommand: 3 opens the menu, and 0 saves and exits.
     */
    public final void openMenu() {
        sendCommand(3);
    }

    public final void quit() {
        sendCommand(0);
    }


    public final void setup() {

        // Registered first so that screens built below can send commands through
        // GameState.sendCommand.
        super.gameState.controller = this;

        // firstRun chooses the ad screen first; the ad screen later sends command 1 to reach
        // loading.
        if (firstRun) {
            adScreen = new AdScreen();
            super.currentScreen = adScreen;
        } else {
            loadingScreen = new LoadingScreen();
            super.currentScreen = loadingScreen;
        }
    }

    /**
     * reset runs before the screen becomes current, so its first draw after the switch sees ticks
     * 0 and dirty set.
     */
    private void show(Screen screen) {
        screen.reset();
        super.currentScreen = screen;
    }

    private void showMessage(String message) {
        if (messageScreen == null) {
            messageScreen = new FlashScreen();
        }
        show(messageScreen);
        messageScreen.message = message;
    }

    // Switches the current screen according to a command code.
    public final void sendCommand(int command) {
        switch (command) {
            case 0: {
                super.gameState.saveGame();
                super.gameState.midlet.notifyDestroyed();
                break;
            }
            case 2: {
                // initGame rebuilds the board, renderer, computer player and save store, and loads
                // the save before the menu appears.
                super.gameState.initGame();
                if (menuScreen == null) {
                    menuScreen = new MenuScreen2();
                }
                show(menuScreen);
                break;
            }

            case 1: {
                if (loadingScreen == null) {
                    loadingScreen = new LoadingScreen();
                }
                show(loadingScreen);
                break;
            }
            case 3: {
                // Ignored while the ad or loading screen is current. This keeps the menu from
                // appearing before command 2 has built the board that menu commands 10 and 11 use.
                if (super.currentScreen != loadingScreen && super.currentScreen != adScreen) {
                    if (menuScreen == null) {
                        menuScreen = new MenuScreen2();
                    }
                    show(menuScreen);
                }
                break;
            }
            // autoplay is set for code 10, where the computer moves for both sides. Both codes
            // reseed the board with startingPairs pairs of stones around the centre.
            case 10: {
                super.gameState.autoplay = true;
                super.gameState.board.clear();
                super.gameState.board.placeStones(super.gameState.startingPairs);
                if (boardScreen == null) {
                    boardScreen = new BoardScreen();
                }
                show(boardScreen);
                break;
            }
            case 11: {
                super.gameState.autoplay = false;
                super.gameState.board.clear();
                super.gameState.board.placeStones(super.gameState.startingPairs);
                if (boardScreen == null) {
                    boardScreen = new BoardScreen();
                }
                show(boardScreen);
                break;
            }
            case 14: {
                if (rulesScreen == null) {
                    rulesScreen = new HelpScreen();
                }
                show(rulesScreen);
                break;
            }
            case 911: {
                if (systemInfoScreen == null) {
                    systemInfoScreen = new SystemInfoScreen();
                }
                show(systemInfoScreen);
                break;
            }
            case 13: {
                if (settingsScreen == null) {
                    settingsScreen = new MenuScreen();
                }
                show(settingsScreen);
                break;
            }
            case 16: {
                if (aboutScreen == null) {
                    aboutScreen = new SplashScreen();
                }
                show(aboutScreen);
                break;
            }
            case 20: {
                // Without autoplay, the player's cross (1) goes at the board cursor, and the move
                // screen gets the same position. With autoplay, the battle screen animates the
                // computer's chosen cross from the cursor to bestRow, bestCol.
                if (! super.gameState.autoplay) {
                    super.gameState.board.cells[boardScreen.cursorX][boardScreen.cursorY] = 1;
                    if (moveScreen == null) {
                        moveScreen = new BufferedBoardScreen();
                    }
                    show(moveScreen);
                    moveScreen.cursorX = boardScreen.cursorX;
                    moveScreen.cursorY = boardScreen.cursorY;
                } else {
                    if (battleScreen == null) {
                        battleScreen = new BattleScreen();
                    }
                    show(battleScreen);
                    battleScreen.crossMove = true;
                    battleScreen.lastX	= boardScreen.cursorX;
                    battleScreen.lastY = boardScreen.cursorY;
                    battleScreen.moveX = super.gameState.computer.bestRow;
                    battleScreen.moveY = super.gameState.computer.bestCol;
                }
                break;
            }
            case 24: {
                // scanBoard looks for five 1s, the crosses. If there are none, scoreMoves picks
                // the noughts' reply and the battle screen animates it from the cursor cell.
                if (super.gameState.board.scanBoard()) {
                    this.showMessage("КРЕСТИКИ ВЫИГРАЛИ");
                } else {
                    super.gameState.computer.scoreMoves();
                    if (battleScreen == null) {
                        battleScreen = new BattleScreen();
                    }
                    show(battleScreen);
                    battleScreen.crossMove = false;
                    battleScreen.lastX	= boardScreen.cursorX;
                    battleScreen.lastY = boardScreen.cursorY;
                    battleScreen.moveX = super.gameState.computer.bestRow;
                    battleScreen.moveY = super.gameState.computer.bestCol;
                }
                break;
            }
            case 21: {
                // Sent by BattleScreen after its animation, with crossMove telling which side
                // moved. A cross goes in through the move screen, as with command 20. A nought (2)
                // is written here and checked with checkWin; if it has not won, play returns to
                // the board with the cursor on that move.
                if (battleScreen.crossMove) {
                    boardScreen.cursorX = super.gameState.computer.bestRow;
                    boardScreen.cursorY = super.gameState.computer.bestCol;
                    super.gameState.board.cells[boardScreen.cursorX][boardScreen.cursorY] = 1;
                    if (moveScreen == null) {
                        moveScreen = new BufferedBoardScreen();
                    }
                    show(moveScreen);
                    moveScreen.cursorX = boardScreen.cursorX;
                    moveScreen.cursorY = boardScreen.cursorY;
                } else {
                    // bestRow is used as the first index, the same axis as cursorX.
                    super.gameState.board.cells[super.gameState.computer.bestRow][super.gameState.computer.bestCol] = 2;
                    if (super.gameState.board.checkWin()) {
                        showMessage("НОЛИКИ ВЫИГРАЛИ");
                    } else {
                        show(boardScreen);
                        boardScreen.cursorX = super.gameState.computer.bestRow;
                        boardScreen.cursorY = super.gameState.computer.bestCol;
                    }
                }
                break;
            }
        }
    }
}
