/*
 * A full-screen MIDP canvas that runs the play screen. At construction it loads and scales its
 * images, then paints the game scene, the menu, or the game under an ad overlay, depending on the
 * static state. Two static fields drive it all: state picks the view and the input handler, while
 * gameState (paused, playing, ready, game over, dead) sets the overlays and whether movement
 * reaches Background. startGame must run before play, since it loads the stored high score, resets
 * the score and starts one repeating timer task. A selection index moves over an optional top ad
 * band, the middle play area and an optional bottom ad band.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdView;
import unnamed.Background;
import unnamed.GameScene;
import unnamed.SettingsStore;

public final class GameCanvas extends Canvas {
    /**
     * Shared by every paint; paintGame swaps it to a large font for the game-over scores and then
     * back to medium.
     */
    private static Font scoreFont = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM );
    private String savedScore = "";

    private int screenHeight = AppConstants.screenHeight;
    private int screenWidth = AppConstants.screenWidth;
    
    /**
     * View codes for state: 1 shows the game, 2 the menu, 3 the game with the ad drawn over it.
     */
    public static int stateShowGame = 1;
    private static int stateShowMenu = 2;
    public static int stateShowAd = 3;
    public static int state = GameCanvas.stateShowGame;

    /**
     * Index of the play area in the selection order: 0 is the top ad, 1 the middle, 2 the bottom
     * ad.
     */
    private int middleIndex = 1;
    int selection = 1;
    private int firstSelectable;
    private int lastSelectable;

    /**
     * Indexed by topAd (0) and bottomAd (1); the constructor sets both entries from
     * ApplicationMidlet.isAdOn.
     */
    private static boolean[] adEnabled = { true, true  };
    /**
     * Cleared by sizeChanged when the canvas no longer has the expected size; while false, paint
     * shows only the notice and keys and taps are ignored.
     */
    private boolean sizeOk = true;
    public static final int statePaused = 0;
    public static final int statePlaying = 1;
    public static final int stateReady = 2;
    public static final int stateGameOver = 3;
    public static final int stateDead = 4;
    public static int gameState = GameCanvas.statePaused;

    private Image background;
    private static Image readyImage;
    private static Image gameOverImage;
    private static Image pauseImage;
    public static Image playerImage;
    /**
     * Pixels the ad bands shrink by on short screens; 15 when the height is at most 320, otherwise
     * 0.
     */
    public static int adOffset=0;
    public static double score = 0;
    public static double highScore = 0;

    private Timer timer;
    ApplicationMidlet midlet;
    private MenuScreen menu;

    GameScene gameLogic;
   
    public static Image[] itemBackgrounds;

    private AdView adView;

    private int shortSide = 0;
    private int longSide = 0;

    public static int timerPeriod = 100;


    /**
     * Any size other than the one in AppConstants counts as unsupported, not just a swap of width
     * and height.
     */
    protected final void sizeChanged( int width, int height ) {
        if( width == AppConstants.screenWidth && height == AppConstants.screenHeight) {
             sizeOk = true; }
             else { sizeOk = false; }
        }

    public GameCanvas ( ApplicationMidlet midlet ) {
        setFullScreenMode( true );
        // With height 320, the top band ends at y = 50 - 15 = 35, and the bottom band starts at
        // 320 - 50 + 15 = 285.
        if( screenHeight <= 320  )
            adOffset = 15;
        else
            adOffset = 0;

         // Sprite sizes are scaled from the short side and the long side, so they match in either
         // orientation.
         if (screenWidth < screenHeight) {
            shortSide = screenWidth;
            longSide = screenHeight;
         } else {
            shortSide = screenHeight;
            longSide = screenWidth;
         }

        this.midlet = midlet;
        // Images must load before GameScene is built, because initSprite and the menu may read the
        // static images set here.
        loadImages();
        menu = new MenuScreen( this, midlet );
        gameLogic = new GameScene( this, midlet );
        life = 1;
        gameLogic.player.initSprite();
        sizeOk = true;
        if( ApplicationMidlet.isAdOn ) {
           adEnabled[topAd] = true;
           adEnabled[bottomAd] = true;
           } 
           else {
           adEnabled[topAd] = false;
           adEnabled[bottomAd] = false;
           }
           // With ads on, selection runs from 0 to 1 + 1 = 2. With ads off, firstSelectable and
           // lastSelectable both become 1, so selection stays on the play area.
           if (this.adEnabled[topAd]) {
            this.firstSelectable = topAd;
           } else {
            this.firstSelectable = middleOption;
           }
           if (this.adEnabled[bottomAd]) {
            this.lastSelectable = this.middleIndex + bottomAd;
           } else {
            this.lastSelectable = this.middleIndex + topAd;
        }

        }

    /**
     * Restarts a round in the ready state. Selecting the play area later switches it to playing.
     */
    final void startGame() {
       gameState = stateReady;
       state = stateShowGame;

       savedScore = SettingsStore.getValue("MAXscore");
		// An empty stored value means no high score yet. A value that fails to parse leaves the
		// previous highScore in place.
		if (savedScore.length() == 0) {
			highScore =0;
		} else {
			 try  { highScore =Double.parseDouble(savedScore); }
                         catch (Exception e)  { }
			}

       score = 1;
       gameLogic.update();
       // The timer is created once and reused by later calls, so restarts never stack more timer
       // tasks.
       if( timer == null ) {
           timer =new Timer();
           timer.schedule( new StateTimerTask( this ), 1, timerPeriod );
            }
        // Takes effect only for code that reads timerPeriod later; the timer already scheduled
        // keeps the period it was given.
        timerPeriod = 100;
    }
    
    protected final void hideNotify() {
      super.hideNotify();
      // Leaving the screen always pauses, so play does not go on while hidden.
      gameState = GameCanvas.statePaused;
      }

    public static int life = 0;

    public static int itemCount = 3;
    public static Image coinImage, enemy1Image, enemy2Image;

    /**
     * Each image loads in its own try block, so one missing resource leaves only that field null
     * and the rest still load.
     */
    private void loadImages() {
        try {
            itemBackgrounds=new Image[itemCount];
            // Index i holds bg_(i+1).png, scaled to the full screen.
            for (int i = 0; i < itemCount; i++)
                itemBackgrounds[i] = SplashCanvas.scaleImage(Image.createImage("/res/item/background/bg_" + (i + 1) + ".png"), screenWidth, screenHeight);
        } catch (Exception e) {
        }
        try {
            readyImage = SplashCanvas.scaleImage(Image.createImage("/res/item/decorator/ready.png"), (int) (screenWidth * 0.8333333333333334), (int) (screenHeight * 0.25));
        } catch (Exception e) {
            }

        try {
            gameOverImage = SplashCanvas.scaleImage(Image.createImage("/res/item/decorator/gameover.png"), (int) (screenWidth * 0.8333333333333334), (int) (screenHeight * 0.25));
        } catch (Exception e) {
            }

        try {
            pauseImage = SplashCanvas.scaleImage(Image.createImage("/res/item/decorator/pause.png"), (int) (screenWidth * 0.8333333333333334), (int) (screenHeight * 0.250));
        } catch (Exception e) {
            }

        try {
            // The scaled result is not kept.
            SplashCanvas.scaleImage(Image.createImage("/res/add.png"), screenWidth, 50);
        } catch (Exception e) {
            }
        try {
            background = SplashCanvas.scaleImage(Image.createImage("/res/background.png"), screenWidth, screenHeight);
        } catch (Exception e) {
            }
        try {
            scoreImage = SplashCanvas.scaleImage(Image.createImage("/res/item/decorator/score.png"), (int) (shortSide * 0.20833333333333334), (int) (longSide * 0.078125));
        } catch (Exception e) { }
        try {
            highScoreImage = SplashCanvas.scaleImage(Image.createImage("/res/item/decorator/high_score.png"), (int) (shortSide * 0.4166666666666667), (int) (longSide * 0.078125));
        } catch (Exception e) { }
        adView = new AdView( midlet );
        adView.loadImages( shortSide, longSide );
        
        try {
            // With a short side of 240 this gives 50 for both values. Width is then multiplied by
            // 4 to 200 and height by 2 to 100, and the checks below round width down to a multiple
            // of 4 and height to a multiple of 2.
            int width = (int) (shortSide * 0.416666666666667 / 2);
            int height = (int) (shortSide * 0.416666666666667 / 2);
            width <<= 2;
            height <<= 1;
            int remainder = width % 4;

            if(  remainder != 0 )
                width -= remainder;

            remainder = height % 2;
            if( remainder != 0 )
                height -= remainder;

                playerImage = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/player.png"), width, height);
        } catch (Exception e) {
            }
        try {
            // With a short side of 240 both start at 15. Only the width is doubled, to 30, so the
            // coin is twice as wide as it is tall.
            int width = (int) (shortSide * 0.125 / 2);
            int height = (int) (shortSide * 0.125 / 2);
            width <<= 1;
            
            int remainder = width % 2;

            if( remainder != 0 )
                width -= remainder;
                coinImage = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/coin.png"), width, height);
        } catch (Exception e) {
            }
        try {
            // Both enemy images share one size: half of a third of the short side, doubled, then
            // rounded down to an even number.
            int width = (int) (shortSide * 0.3333333333333333 / 2);
            int height = (int) (shortSide * 0.3333333333333333 / 2);
            width <<= 1;
            height <<= 1;

            int remainder = width % 2;

            if( remainder != 0 )
                width -= remainder;

            remainder = height % 2;
            if( remainder != 0 )
                height -= remainder;

                enemy1Image = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/enemy_1.png"), width, height);
                enemy2Image = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/enemy_2.png"), width, height);
        } catch (Exception e) {
            }
        }

    public final void paint(Graphics g) {
       
        // The clear, background and clip run first, so each view draws over a fresh frame.
        if( sizeOk ) {
            g.setColor( 0x19, 0x19, 0x19 );
            g.fillRect( 0, 0, screenWidth, screenHeight );
            g.drawImage(background, screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.VCENTER );
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(0xFF, 0xFF, 0xFF);
            if (state == stateShowGame)
                paintGame(g);
            else if (state == stateShowMenu)
                menu.draw( g );
            else if( state == stateShowAd ) {
                // The ad state draws the game first, so the ad appears over the paused scene.
                paintGame(g);
                adView.drawAd( g );
                }
            if( ApplicationMidlet.isAdOn ) {
             try {
              // A yellow bar marks the top band when it is selected, and a yellow block marks the
              // bottom band when it is selected. Any failure here, such as a missing ad image, is
              // swallowed so the rest of the frame still paints.
              if (this.selection == topAd) {
                g.setColor(0xf6, 0xea, 0x2e);
                g.fillRect(0, 50-adOffset, MenuCanvas.topAdImage.getWidth(), 2);
              }
                 if (this.selection == (this.middleIndex + bottomAd)) {
                     g.setColor(0xf6, 0xea, 0x2e);
                     g.fillRect(0, this.screenHeight - 50 - 2 + adOffset, MenuCanvas.bottomAdImage.getWidth(), MenuCanvas.bottomAdImage.getHeight() );
                    }
                if (adEnabled[topAd]) {
                     g.drawImage(  MenuCanvas.bottomAdImage , 0, 50-adOffset, Graphics.BOTTOM | Graphics.LEFT);
                    } 
                if (adEnabled[bottomAd]) {
                     g.drawImage( MenuCanvas.topAdImage, 0, screenHeight - 50+adOffset, Graphics.TOP | Graphics.LEFT);
                   }
            } catch (Exception e) {}
            } 
            // The back button sits in the bottom-right corner. pointerPressed and pointerReleased
            // test the same rectangle.
            g.drawImage( SplashCanvas.backImage, screenWidth-SplashCanvas.backImage.getWidth(), screenHeight-SplashCanvas.backImage.getHeight(), Graphics.TOP | Graphics.LEFT );

            g.setColor( 0x19, 0x19, 0x19 );
        }
        else  {
            // Pausing here stops the game while the orientation notice is on screen.
            gameState = GameCanvas.statePaused; 
            paintNotification( g, getWidth(), getHeight() );
           }
    }

     private void paintGame(Graphics g) {
        g.setColor( 0x19, 0x19, 0x19 );
        gameLogic.draw( g );
        if (gameState == stateReady) {
            // The ready image's vertical offset uses the game-over image's height, not its own.
            g.drawImage( readyImage, this.screenWidth / 2, (this.screenHeight / 2) - (gameOverImage.getHeight() / 2), Graphics.HCENTER | Graphics.VCENTER);
        } else if (gameState == GameCanvas.statePaused) {
           // The pause image shows only in the plain game view, not under the ad overlay.
           if( state == stateShowGame )
            g.drawImage( pauseImage, this.screenWidth / 2, (this.screenHeight / 2) - (pauseImage.getHeight() / 2), Graphics.HCENTER | Graphics.VCENTER);
        } else  if (gameState == GameCanvas.stateDead) {
        } else if (gameState == stateGameOver) {
            // The score captions start just below the game-over image: the score on the left edge
            // and the high score on the right edge, each with its number underneath.
            int scoreOffsetY = (screenHeight / 2) + (gameOverImage.getHeight() / 2);
            g.setColor(255, 255, 0);
            scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
            g.setFont(scoreFont);
            g.drawImage( gameOverImage, screenWidth / 2, (screenHeight / 2) - (gameOverImage.getHeight() / 2), Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage( scoreImage, 0, scoreOffsetY, Graphics.LEFT | Graphics.TOP);
            g.drawString((int) score + "", scoreFont.stringWidth(score + "")  / 2, scoreOffsetY + scoreImage.getHeight(), Graphics.LEFT | Graphics.TOP);
            g.drawImage( highScoreImage, (screenWidth - highScoreImage.getWidth()), scoreOffsetY, Graphics.LEFT | Graphics.TOP);
            g.drawString((int) highScore + "", screenWidth-(highScoreImage.getWidth() / 2)-(scoreFont.stringWidth(highScore + "")/2), scoreOffsetY + highScoreImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
        }
        // Resets to the medium font after the game-over branch, so the running score line always
        // uses it.
        scoreFont = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        g.setFont(scoreFont);
        g.setColor(255, 255, 0);
        // Drawn at the same y as the top ad band's lower edge.
        g.drawString("SCORE :"+(int)score +"", scoreFont.getHeight(), 50-adOffset , Graphics.LEFT | Graphics.TOP);
   }
  
  public final void gameOver() {
       // The guard makes vibration and saving run once per game over, even if gameOver is called
       // again.
       if (gameState != stateGameOver) {
           Display.getDisplay(midlet).vibrate(1000);
           gameState = stateGameOver;
            if (score > highScore) {
                highScore = score;
                // Stored as the text form of a double, which startGame reads back with
                // Double.parseDouble.
                SettingsStore.setValue("MAXscore", "" + highScore);
            }
       }
    }

  static void showMenuState() {
        state = stateShowMenu;
  }

  public final void refresh() {
        repaint();
        // serviceRepaints makes the pending paint finish before refresh returns.
        serviceRepaints();
    }

  private static Image scoreImage;
    private static Image highScoreImage;


    /**
     * topAd and bottomAd index adEnabled and offset from middleIndex; middleOption equals
     * middleIndex.
     */
    private static final int topAd = 0, bottomAd = 1, middleOption = 1;

    static void paintNotification(Graphics g, int width, int height) {
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, width, height);
        g.setColor(255, 255, 255);
        g.drawString("screen orientation change", width / 2, 55, Graphics.HCENTER | Graphics.TOP);
        g.drawString("is not supported", width / 2, 75, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Please switch back to", width / 2, 95, Graphics.HCENTER | Graphics.TOP);
        g.drawString("previous screen orientation", width / 2, 115, Graphics.HCENTER | Graphics.TOP);
    }

    protected final void keyPressed(int k) {
        // Every key is ignored while the size is unsupported.
        if( sizeOk ) { 

         if( state == stateShowGame ) {
                 switch (k) {
                  // Moves the selection forward and wraps from lastSelectable to firstSelectable.
                  // With ads on it cycles 0, 1, 2, 0; landing on 1 resumes play and landing on
                  // either ad pauses.
                  case -2:
                    this.selection++;
                    if (this.selection > lastSelectable) {
                        this.selection = firstSelectable;
                    }
                     if( this.selection != this.middleIndex)
                         gameState = GameCanvas.statePaused;
                     if( this.selection==this.middleIndex )
                         gameState =  GameCanvas.statePlaying;
                         break;
                   // Mirror of the case above: moves the selection back and wraps to
                   // lastSelectable.
                   case -1: //up arrow
                         this.selection--;
                         if (this.selection < this.firstSelectable) {
                           this.selection = this.lastSelectable;
                         }

                     if( this.selection != this.middleIndex)
                         gameState = GameCanvas.statePaused;
                     if( this.selection==this.middleIndex )
                         gameState =  GameCanvas.statePlaying;
                         break;
                   case Canvas.KEY_NUM6:
                    moveRight();
                    break;
                  case Canvas.KEY_NUM4:
                    moveLeft();
                    break;
                  case -5:
                    selectOption();
                    break;
                  case -7:
                    goBack();
                    break;
                 case 'f':
                    moveLeft();
                    break;

                  case Canvas.KEY_NUM2:
                 case 't':
                    moveUp();
                    break;

                 case 'b':
                 case Canvas.KEY_NUM8:
                    moveDown();
                    break;

                 case 'h':
                    moveRight();
                    break;

                }
             }
         else  if( state == stateShowMenu)
            menu.handleKey( k );
            else
                adView.handleKey( k );
        // Repaints after every handled key, whatever the state.
        refresh();
       }
    }

      protected final void keyReleased( int keyCode ) {
       // Releasing any key while playing stops Background's movement.
       if( sizeOk && gameState==GameCanvas.statePlaying) 
          Background.stopMoving();
  
    }

      private void moveRight() {
        // Directional moves reach Background only when the play area is selected.
        if (this.selection == this.middleIndex) {
            Background.moveRight();
        }
    }

    private void moveLeft() {
        if (this.selection == this.middleIndex) {
           Background.moveLeft();
        }
    }

    private void moveUp() {
        if (this.selection == this.middleIndex) {
            Background.moveUp();
        }
    }

    private void moveDown() {
        if (this.selection == this.middleIndex) {
            Background.moveDown();
        }
    }


    private void selectOption() {
     // Each band opens the URL only when its ad is enabled. Otherwise the else branch runs, which
     // restarts after a game over or resumes play.
     if( this.selection == topAd && adEnabled[topAd] ) {
          gameState = GameCanvas.statePaused;
          midlet.menuCanvas.openUrl();
          }
     else if( this.selection == this.middleIndex + bottomAd && adEnabled[bottomAd] ) {
          gameState = GameCanvas.statePaused;
          midlet.menuCanvas.openUrl();
          }
     else  {
        if( gameState==GameCanvas.stateGameOver ) 
           startGame(); 
          else
           gameState = GameCanvas.statePlaying;
           }
    }



    private void goBack() {
        gameState = GameCanvas.statePaused;
        midlet.showMenu();
    }

    protected final void pointerPressed( int x, int  y ) {
        if( sizeOk) {
          // During game over, taps here neither move the selection nor restart; only the select
          // key reaches startGame in that state.
          if( state == stateShowGame && gameState!= stateGameOver) {
            if( x > screenWidth-SplashCanvas.backImage.getWidth() && y > screenHeight-SplashCanvas.backImage.getHeight()  ) {
              gameState = GameCanvas.statePaused;
              goBack();
                }
             else { 
               // Taps are sorted by y into bands. With height 320, y = 300 is at least 285 and
               // picks the bottom ad, y = 20 is below 35 and picks the top ad, and anything
               // between picks the play area.
               if( y >= screenHeight - 50 + adOffset) { //bottom option
                System.out.println("Bottum ADS");
                  selection = middleIndex + bottomAd;
                  selectOption();
                  }
               else if( y < 50 - adOffset ) { //top option
                System.out.println("top ADS");
                  selection = topAd;
                  selectOption();
                  }
               else {
                  selection = middleOption ;
                  selectOption();
                  }
             }
             refresh();
           }
         else if( state == GameCanvas.stateShowMenu )
             menu.handlePointer( x, y);
          
        }
    }

     protected final void pointerReleased( int x, int y  ) {
       if( sizeOk) {
         if( state == stateShowGame || state ==  stateShowMenu ) {
             // Releasing on the back corner returns to the menu from the game or the menu view. A
             // release elsewhere while playing stops the movement that dragging started.
             if( x > screenWidth-SplashCanvas.backImage.getWidth() && y > screenHeight-SplashCanvas.backImage.getHeight()  )
              midlet.showMenu();
              else if( gameState==statePlaying && gameState!= stateGameOver )
                Background.stopMoving();
           }
         // Releases in any other state, which is the ad view, go to the ad.
         if ( state != stateShowGame && state != stateShowMenu) {
                adView.handlePointer( x, y );
              }
       }
    }

     protected final void pointerDragged( int x, int  y) {
      // Dragging unpauses play even without a selection change, and it is not gated by sizeOk. The
      // player is offset by an eighth of the image width and half its height, so with a 200 by 100
      // image a drag to (100, 100) places it at (75, 50).
      if ( state == stateShowGame && gameState!= stateGameOver ) {
        gameState= statePlaying;
      	gameLogic.player.setPosition( x- playerImage.getWidth()/4/2, y- playerImage.getHeight()/2 );
      }
    }

}
