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
    private int readyTicks;
    private int gameOverTicks;
    private int deadTicks;
    
    // Constructor
    public StateTimerTask(GameCanvas gameCanvas)
    {
        this.gameCanvas = gameCanvas;
        // Integer division: with a 100 ms period these come to 20, 20 and 15 ticks. Ready and game
        // over compare with ==, so a period above 2000 ms gives 0 ticks and those states never
        // end.
        this.readyTicks = 2000/GameCanvas.timerPeriod;
        this.gameOverTicks = 2000/GameCanvas.timerPeriod;
        this.deadTicks = 1500/GameCanvas.timerPeriod;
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
        
        // ready
        if(GameCanvas.gameState == GameCanvas.stateReady)
        {
            // One counter serves every state. Each transition resets it so the next state counts
            // from zero.
            counter++;
            if(counter == readyTicks)
            {
                counter = 0;
                GameCanvas.gameState = GameCanvas.statePlaying;
                
                gameCanvas.selection = 1;
            }
        }
        
        // game over
        if(GameCanvas.gameState == GameCanvas.stateGameOver)
        {
            counter++;
            if(counter == gameOverTicks)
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
        
        // dead
        
        if(GameCanvas.gameState == GameCanvas.stateDead)
        {
            counter++;
            // Uses >=, so this state also ends when deadTicks is 0.
            if(counter >= deadTicks)
            {
                counter = 0;
                GameCanvas.life++;
                gameCanvas.gameLogic.reset();
                GameCanvas.gameState = GameCanvas.statePlaying;
                
            }
        }
    }
}
