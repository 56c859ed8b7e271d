/*
 * Animates one move over a board image. reset renders the board into an off-screen buffer. draw
 * copies that buffer and adds a trail from lastX,lastY toward moveX,moveY that grows with ticks.
 * On the 16th update the move becomes the new last position, and command 21 lets SceneManager
 * place the mark.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BattleScreen extends Screen {
    

    private Image buffer = null;
    public int lastX;
    public int lastY;
    public int moveX;
    public int moveY;
    public boolean crossMove = false;
    
    
    public BattleScreen() {
        buffer = Image.createImage(super.width, super.height);
        // Both start at -1, outside the 0 to 14 board range, until SceneManager or a finished
        // animation sets them.
        lastX = -1;
        lastY = -1;
        
    }
     
    
    public final void reset () {
        ticks = 0;
        dirty = true;
        state.renderer.drawBoard(buffer.getGraphics());
    }
    
    
    public final void draw (Graphics canvas) {
            
        int percent = ticks;
        
        canvas.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        
        // Moves the pen along the trail. Ticks 0 to 3 give 0%, tick 4 gives 10%, and from tick 13
        // it stays at 100%.
        percent = (percent-3) * 10;
        if (percent < 0) percent = 0;
        if (percent > 100) percent = 100;        
        state.renderer.drawMoveTrail(canvas, lastX, lastY, moveX, moveY, percent, crossMove);
    }
    
    
    public final void update() {
        ++ticks;
             
        if (ticks == 16) {
            lastX = moveX;
            lastY = moveY;
            state.sendCommand(21);
        }
    }
    
}
