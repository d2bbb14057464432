package MelnoVio;

import java.util.TimerTask;

import unnamed.AdView;

/**
 * This task handles transition between various states of the game by controlling the
 * timed display of each of the game states for a certain period. 
 */
final class StateTimerTask extends TimerTask
{
    // Instance variables
    private GameCanvas gameCanvas;
    private int counter = 0;
    private int state2Ticks;
    private int state3Ticks;
    private int state4Ticks;
    
    // Constructor
    public StateTimerTask(GameCanvas gameCanvas)
    {
        this.gameCanvas = gameCanvas;
        this.state2Ticks = 2000/GameCanvas.timerPeriod;
        this.state3Ticks = 2000/GameCanvas.timerPeriod;
        this.state4Ticks = 1500/GameCanvas.timerPeriod;
    }
    
    /**
     * On each execution, this method checks the current state of the game and the time already spent
     * in the current state. If the time is already completed, it changes the state to the next state
     * of initiates the next action.
     */
    public final void run()
    {
        // refresh current screen
        gameCanvas.refresh();
        
        // Check the current state of the game
        
        // state 2
        if(GameCanvas.gameState == 2)
        {
            counter++;
            if(counter == state2Ticks)
            {
                counter = 0;
                GameCanvas.gameState = 1;
                
                gameCanvas.selection = 1;
            }
        }
        
        // state 3
        if(GameCanvas.gameState == 3)
        {
            counter++;
            if(counter == state3Ticks)
            {
                counter = 0;
                if(AdView.adImage != null)
                {
                    GameCanvas.state = GameCanvas.stateShowAd;
                }
                else
                {
                    GameCanvas.showMenuState();
                }
            }
        }
        
        // state 4
        
        if(GameCanvas.gameState == 4)
        {
            counter++;
            if(counter >= state4Ticks)
            {
                counter = 0;
                GameCanvas.loaded++;
                gameCanvas.gameLogic.reset();
                GameCanvas.gameState = 1;
                
            }
        }
    }
}
