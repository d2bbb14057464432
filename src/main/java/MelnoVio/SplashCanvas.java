/*
 * Shows the splash screen. The constructor switches to full screen, writes the real screen size
 * into the shared AppConstants, loads and scales the images, and starts a Timer that runs a
 * SplashTask on this canvas every 500 ms. Each paint that finds the size unchanged advances
 * frameCount: early frames fill a progress bar, frames 6 to 10 draw the main image stretched to
 * the screen, and frame 11 cancels the timer and calls the midlet's showMenu. If the size has
 * changed, a notice is painted instead and frameCount stops advancing.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas {
    private TextRenderer footerText;
    private Timer timer;

    private Image logoImage;
    private static Image mainImage;

    private int screenHeight = AppConstants.screenHeight;
    private int screenWidth = AppConstants.screenWidth;

    /**
     * Half of the 100-pixel bar outline, so the bar is centred horizontally.
     */
    private int progressHalfWidth = 50;
    private int progress = 0;
    private int frameCount = 0;
    /**
     * Distance in pixels from the screen bottom to the top of the progress bar.
     */
    private int progressBottom = 80;
    private int progressStep = 4;
    private int footerOffset = 70;

    private ApplicationMidlet midlet;
    public static Image backImage;

    private boolean sizeOk = true;
    /**
     * The constructor has already stored the full-screen size in AppConstants, so any other size
     * clears sizeOk and makes paint draw the notice.
     */
    protected final void sizeChanged( int width, int height ) {
        if( width == AppConstants.screenWidth && height == AppConstants.screenHeight) {
            sizeOk = true; }
            else { sizeOk = false; }
        }

    public SplashCanvas( ApplicationMidlet midlet) {
        setFullScreenMode(true);
        screenHeight = getHeight();
        screenWidth = getWidth();
        AppConstants.screenWidth = screenWidth;
        AppConstants.screenHeight = screenHeight;
        footerText =new TextRenderer();
        this.midlet = midlet;

        try {
            System.out.println("before loading");
            logoImage = scaleImage(Image.createImage("/res/logo.png"), (int)(screenWidth*0.5555555555555556), (int)(screenHeight*0.071875));
            System.out.println("before loading2");
            mainImage = Image.createImage("/res/main.png");
            backImage = scaleImage(Image.createImage("/res/back.png"), (int)(screenWidth*0.2777777777777778), (int)(screenHeight*0.078125));
       } catch(Exception e) {  }
        
        if( timer == null ) {
           timer =new Timer();
           // First run after 10 ms, then every 500 ms; each run is one splash frame.
           timer.schedule(new SplashTask( this ), 10, 500);
            }
    }

    // Bilinear scaling; source positions are kept in 1/16 pixel units and
    // colours are averaged weighted by alpha.
    public static Image scaleImage(Image source, int targetWidth, int targetHeight) {
        int[] rawInput = new int[source.getHeight() * source.getWidth()];
        source.getRGB(rawInput, 0, source.getWidth(), 0, 0,
                source.getWidth(), source.getHeight());
        int[] rawOutput = new int[targetWidth * targetHeight];

        int sourceWidth = source.getWidth();
        int[] columnPositions = new int[targetWidth];
        // Shift binds looser than subtraction, so this is (sourceWidth - 1) * 16: the last source
        // column in 1/16 pixel units.
        int maxColumnPosition = sourceWidth - 1 << 4;
        for (int x = 0; x < targetWidth; x++) {
            // Maps the centre of output column x into source space, minus half a pixel (8/16).
            // With sourceWidth 4 and targetWidth 2, x=0 gives 32/2-8=8 (column 0.5) and x=1 gives
            // 96/2-8=40 (column 2.5).
            columnPositions[x] = (((x << 1) + 1) * sourceWidth << 3) / targetWidth - 8;
            if (columnPositions[x] < 0) {
                columnPositions[x] = 0;
            } else if (columnPositions[x] > maxColumnPosition) {
                columnPositions[x] = maxColumnPosition;
            }
        }

        int sourceHeight = source.getHeight();
        int[] rowPositions = new int[targetHeight];
        int maxRowPosition = sourceHeight - 1 << 4;
        for (int y = 0; y < targetHeight; y++) {
            rowPositions[y] = (((y << 1) + 1) * sourceHeight << 3) / targetHeight - 8;
            if (rowPositions[y] < 0) {
                rowPositions[y] = 0;
            } else if (rowPositions[y] > maxRowPosition) {
                rowPositions[y] = maxRowPosition;
            }
        }

        int[] sourceX = new int[2];
        int[] sourceY = new int[2];
        int[] weightX = new int[2];
        int[] weightY = new int[2];
        for (int y = 0; y < targetHeight; y++) {
            // Splits the position into a whole row and a 1/16 fraction, for example 40 becomes row
            // 2 with weights 8 and 8. A zero fraction reuses the same row with weight 0, so
            // nothing past the last row is read.
            sourceY[0] = rowPositions[y] >>> 4;
            weightY[1] = rowPositions[y] & 0xf;
            weightY[0] = 16 - weightY[1];
            sourceY[1] = weightY[1] == 0 ? sourceY[0] : sourceY[0] + 1;
            for (int x = 0; x < targetWidth; x++) {
                sourceX[0] = columnPositions[x] >>> 4;
                weightX[1] = columnPositions[x] & 0xf;
                weightX[0] = 16 - weightX[1];
                sourceX[1] = weightX[1] == 0 ? sourceX[0] : sourceX[0] + 1;
                int totalWeight = 0;
                int alphaWeight = 0;
                int alpha = 0;
                int red = 0;
                int green = 0;
                int blue = 0;
                for (int row = 0; row < 2; row++) {
                    for (int column = 0; column < 2; column++) {
                        // Weights in each axis sum to 16, so totalWeight always ends at 256;
                        // zero-weight taps are skipped only to save work.
                        if (weightY[row] != 0 && weightX[column] != 0) {
                            int weight = weightX[column] * weightY[row];
                            totalWeight += weight;
                            int pixel;
                            int pixelAlpha;
                            // Fully transparent pixels count toward totalWeight but add no colour,
                            // so they lower alpha without darkening the result.
                            if ((pixelAlpha = (pixel = rawInput[sourceX[column] + sourceY[row] * source.getWidth()]) >>> 24) != 0) {
                                int weightedAlpha = pixelAlpha * weight;
                                alphaWeight += weightedAlpha;
                                int pixelRed = pixel >>> 16 & 0xff;
                                int pixelGreen = pixel >>> 8 & 0xff;
                                int pixelBlue = pixel & 0xff;
                                red += weightedAlpha * pixelRed;
                                green += weightedAlpha * pixelGreen;
                                blue += weightedAlpha * pixelBlue;
                            }
                        }
                    }
                }
                // Alpha is the weighted mean of source alpha; colours are divided by alphaWeight,
                // giving an alpha-weighted mean. If every tap is transparent, the pixel stays 0.
                if (alphaWeight > 0) {
                    alpha = alphaWeight / totalWeight;
                    red /= alphaWeight;
                    green /= alphaWeight;
                    blue /= alphaWeight;
                }
                rawOutput[x + y * targetWidth] = alpha << 24 | red << 16 | green << 8 | blue;
            }
        }
        return Image.createRGBImage(rawOutput, targetWidth, targetHeight, true);
    }

    public final void paint( Graphics g ) {
        g.setColor( 0xFF, 0xFF, 0xFF );
        g.fillRect (0, 0, screenWidth, screenHeight);
        if( sizeOk ) {
           g.drawImage( logoImage, screenWidth/2, screenHeight/2-2*logoImage.getHeight(), Graphics.HCENTER | Graphics.TOP );
           g.setColor(0xFF, 0, 0);
           // Width is progress*5; progress stops at 20, so the bar fills exactly the 100-pixel
           // outline drawn below.
           g.fillRect( screenWidth/2-progressHalfWidth, screenHeight-progressBottom, progress*5, 5 );
           g.setColor(0,0,0);
           g.drawRect( screenWidth/2-progressHalfWidth, screenHeight-progressBottom, 100, 5 );
           g.setColor( 0xFF, 0, 0 );
           footerText.drawText(g,  "www.gamestudio.example", screenWidth/2,screenHeight-footerOffset, 5, 6 );
           // progress goes 4, 8, 12, 16, 20 over frames 0 to 4. Since the bar is drawn before the
           // increment, it first shows full at frame 5.
           if( frameCount < 6) {
               if( progress < 20) {
                  progress = progress + progressStep; }
               }
           else if ( frameCount > 5 &&  frameCount <= 10 ) {
              // The main image is rescaled to the full screen on each of these five frames.
              g.drawImage( scaleImage(mainImage, screenWidth, screenHeight) ,  screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.VCENTER );
                  }
           else if ( frameCount == 11 ) {
               if(frameCount > 6 ) {
                  // Cancelling stops further SplashTask runs before control passes to the menu.
                  if( timer != null ) { timer.cancel(); timer =null; }
                  midlet.showMenu();
                 }
                }
           // Counts only frames painted at the expected size, so the sequence pauses while the
           // notice is shown.
           frameCount++;
           }
        else {
             // Uses the current canvas size rather than the stored fields, so the notice fills the
             // changed screen.
             paintNotification( g, getWidth(), getHeight() );
             }
        }
     private  void paintNotification(Graphics g, int width, int height) {
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, width, height);
        g.setColor(255, 255, 255);
        g.drawString("screen orientation change", width / 2, 55, Graphics.HCENTER | Graphics.TOP);
        g.drawString("is not supported", width / 2, 75, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Please switch back to", width / 2, 95, Graphics.HCENTER | Graphics.TOP);
        g.drawString("previous screen orientation", width / 2, 115, Graphics.HCENTER | Graphics.TOP);
      }


    /**
     * Both stored dimensions must differ from the shared AppConstants values for the app to exit.
     * Otherwise the press is ignored.
     */
    protected final void pointerPressed( int x, int y ) {
        if( screenWidth != AppConstants.screenWidth && screenHeight != AppConstants.screenHeight) {
            midlet.notifyDestroyed();
        }
    }

    protected final void keyPressed( int keyCode ) {
        if( screenWidth != AppConstants.screenWidth && screenHeight != AppConstants.screenHeight ) {
            midlet.notifyDestroyed();
        }
    }
}
