/*
 * Shows the main menu over the splash image and turns the selected item into a SceneManager
 * command. Up and down (codes 1 and 6) move the selection, and fire (8) sends it. The star key
 * (42), or more than 200 updates without a key, starts autoplay with command 10. It redraws only
 * when dirty, which onKey and reset set.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MenuScreen2 extends Screen {
    
    
    private int selected = 0;
    
    private String[] items = {
        "новая игра",
        "правила",
        "настройки",
        "автоигра",
        "о программе",
        "выход"
    };
    
    /**
     * Counts updates since the last key or reset; reset zeroes it, so returning from a game
     * restarts the wait.
     */
    private int idleTicks = 0;
    
    
    public final void reset () {
        dirty = true;
        idleTicks = 0;
    }
    
    
    public final void draw (Graphics canvas) {
        
        if (! dirty) return;
        dirty = false;
        
        Font font = canvas.getFont();
        int labelHeight = font.getHeight() + 4;
        
        int y;

        int totalHeight = (items.length * labelHeight);
        // If every label fits, the block is centred. Otherwise the selected label starts at
        // mid-height: 16-pixel labels on an 80-pixel screen with item 2 selected give y = 40 - 32
        // = 8.
        if (totalHeight < height) {
            y = (height - totalHeight) / 2;
        } else {
            y = (height / 2) - (selected * labelHeight);
        }
        
        drawCenteredImage(canvas);
        
        for (int i=0; i<items.length; ++i) {
            
            canvas.setColor(0xffffff);
            if (selected == i) canvas.setColor(0x0000ff);
            // Each box is 2 pixels shorter than the step, leaving a gap between boxes. The
            // selected one is blue with a red frame and white text.
            canvas.fillRect(
            10, y,
            super.width-20, labelHeight-2
            );
            
            canvas.setColor(0x000000);
            if (selected == i) canvas.setColor(0xff0000);
            canvas.drawRect(
            10, y,
            super.width-20, labelHeight-2
            );
            
            canvas.setColor(0x000000);
            if (selected == i) canvas.setColor(0xffffff);
            canvas.drawString(
            items[i],
            super.width / 2, y+1,
            Graphics.HCENTER | Graphics.TOP
            );
            
            y += labelHeight;
        }
    }
    
    
    public final void onKey (int key) {
        
        switch (key) {
            
            case 1:
                if (selected > 0) --selected;
                break;
                
            case 6:
                if (selected < items.length-1) ++selected;
                break;
                
            case 8:
                // Indexes follow items: new game 11, rules 14, settings 13, autoplay 10, about 16,
                // and exit 0, which saves and quits.
                switch (selected) {
                    
                    case 0:
                        state.sendCommand(11);
                        break;
                        
                    case 1:
                        state.sendCommand(14);
                        break;
                        
                    case 2:
                        state.sendCommand(13);
                        break;
                        
                    case 3:
                        state.sendCommand(10);
                        break;
                        
                    case 4:
                        state.sendCommand(16);
                        break;
                        
                    case 5:
                        state.sendCommand(0);
                        break;
                }
                break;
                
            case 42:
                state.sendCommand(10);
                break;
        }
        
        
        idleTicks = 0;
        dirty = true;
        System.gc();
    }
    
    
    public final void update() {
        ++idleTicks;
        if (idleTicks > 200) {
            state.sendCommand(10);
        }
        if (state.random.nextInRange(0, 1000) == 1999) {
            state.sendCommand(10);
        }
    }
    
    
}
