/*
 * Lets the player move a cursor over the 15 by 15 board and claim an empty cell with fire (code
 * 8), which sends command 20 to SceneManager. The board image is rebuilt into boardBuffer on the
 * first draw after reset. After that the cursor is redrawn over it only when a key sets dirty. In
 * autoplay, keys only return to the menu, and update starts the computer's move on tick 2.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BoardScreen extends Screen {
    

    public int cursorX = 7;
    public int cursorY = 7;
    private Image boardBuffer = null;
    
    
    public BoardScreen() {
        this.boardBuffer = Image.createImage(super.width, height);
    }
    
    
    public final void reset () {
        ticks = 0;
        dirty = true;
        System.gc();
    }
    
    
    public final void draw (Graphics canvas) {
        
        // draw runs before update in each paint, so ticks is still 0 on the first draw after reset
        // and the board is rendered once per visit.
        if (ticks == 0) {
            state.renderer.drawBoard(boardBuffer.getGraphics());
        }
        
        if (dirty) {
            canvas.drawImage(boardBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
            state.renderer.drawCursor(canvas, cursorX, cursorY);
            dirty = false;
        }
    }
    
    
    public final void onKey (int key) {
        if (state.autoplay) {
            if (key == 8) {
                state.sendCommand(3);
            }
            return;
        }
        switch (key) {
            case 8:
                int mark = state.board.cells[cursorX][cursorY];
                if (mark == 0) state.sendCommand(20);
                break;
            case 1:
                if (cursorY > 0) -- cursorY;
                break;
            case 6:
                if (cursorY < 14) ++ cursorY;
                break;
            case 2:
                if (cursorX > 0) -- cursorX;
                break;
            case 5:
                if (cursorX < 14) ++ cursorX;
                break;
        }
        dirty = true;
        System.gc();
    }
    
    
    public final void update() {
        
        ++ticks;
        
        if (state.autoplay) {
            
            if (ticks == 2) {
                state.computer.planMove();
                state.sendCommand(20);
            }
            
            if (ticks == 6) {
                state.sendCommand(20);
            }
            
        }
        
    }
    
    
}
