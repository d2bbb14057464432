/*
 * Main menu canvas that also hosts the help, about and disclaimer screens. currentState picks
 * which screen receives paint, key and pointer events, and those screens set it back to menuState
 * to return. In the menu, the selection runs from 0 for the top ad strip, through 1 to 5 for
 * Start, Disclaimer, Help, About and Exit, to 6 for the bottom ad strip. Ad images and the ad link
 * are static fields shared with AdRefreshTask, which repaints through refresh and calls loadAds.
 * AdManager replies through adsReceived or adsReceivedError. When the size stops matching the
 * stored screen size, paint shows a message and input is ignored.
 */
package MelnoVio;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdManager;

public final class MenuCanvas extends Canvas implements AdListener {

    //Screen States
    int menuState = 1;
    /**
     * State codes for currentState. menuState is package-visible so the subscreens can set
     * currentState back to it.
     */
    private int helpState = 2;
    private int aboutState = 3;
    private int disclaimerState = 4;
    private Timer timer;
    int currentState = menuState;
    /**
     * Copied from AppConstants when the canvas is created, so later changes there are not seen
     * here.
     */
    private int screenHeight = AppConstants.screenHeight;
    private int screenWidth = AppConstants.screenWidth;
    private int itemHeight = 30;
    private int itemSpacing = 10;
    private int itemCount = 5;
    /**
     * Top of the menu block, centred vertically. The constructor recomputes it once the real item
     * height is known. Example: a height of 320 with items 40 high and spacing 5 gives a 220-pixel
     * block and menuTop 160 - 110 = 50.
     */
    private int menuTop = (screenHeight / 2) - ((itemHeight * itemCount + itemSpacing * (itemCount - 1)) / 2);
    private int selectedItem = 1;
    private boolean[] adEnabled = {true, true,};
    /**
     * Ad state shared with AdRefreshTask. adUrl is the link that openUrl passes to
     * platformRequest.
     */
    static String adUrl = "";
    static Image topAdImage = null;
    static Image bottomAdImage = null;
    static Image defaultAdImage;
    /**
     * Pixels by which both ad strips move toward the screen edges: 15 on screens 240 pixels tall
     * or less, otherwise 0. The subscreens read it too.
     */
    int topOffset = 0;
    private AdManager adLoader = null;
    private int firstSelectable;
    private int lastSelectable;
    private Font menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
    private Image[] menuImages = new Image[itemCount]; //menu items
    private Image[] selectedMenuImages = new Image[itemCount]; //selected menu Images
    private String[][] menuLabels = {{"Start", "Disclaimer", "Help", "About", "Exit"}};
    private Image backgroundImage;
    ApplicationMidlet midlet;
    private final HelpCanvas helpScreen;
    private final AboutCanvas aboutScreen;
    private final PlayCanvas disclaimerScreen;
    private boolean orientationOk;

    public MenuCanvas(ApplicationMidlet midlet) {
        this.setFullScreenMode(true);

        // Short screens get a small font and no gap between items so all five items fit.
        if (screenHeight <= 240) {
            topOffset = 15;
            itemSpacing = 0;
            menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        } else {
            topOffset = 0;
            itemSpacing = 5;
            menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        }
        orientationOk = true;

        //keep a reference to the midlet
        this.midlet = midlet;

        //create the help screen
        helpScreen = new HelpCanvas(this);

        //create the about screen
        aboutScreen = new AboutCanvas(this);

        //create the disclaimer screen
        disclaimerScreen = new PlayCanvas(this);

        // Must run before the next lines, because it sets defaultAdImage and fills menuImages, and
        // the height of the first image becomes itemHeight.
        loadImages(); //load images

        topAdImage = bottomAdImage = defaultAdImage;
        adUrl = "www.studio.example";
        itemHeight = menuImages[0].getHeight();
        menuTop = (screenHeight / 2) - ((itemHeight * itemCount + itemSpacing * (itemCount - 1)) / 2);
        if (timer == null) {
            timer = new Timer();
            // First run comes after 5 seconds, then one every 500 ms. The task repaints this
            // canvas and reloads ads.
            timer.schedule(new AdRefreshTask(this), 5000, 500);
        }
        if (ApplicationMidlet.isAdOn) {
            adEnabled[0] = true;
            adEnabled[1] = true;
        } else {
            adEnabled[0] = false;
            adEnabled[1] = false;
        }
        // Selectable range used for wrap-around: 0 to 6 with ads on, 1 to 5 with ads off.
        if (adEnabled[0]) {
            firstSelectable = 0;
        } else {
            firstSelectable = 1;
        }
        if (adEnabled[1]) {
            lastSelectable = itemCount + 1;
        } else {
            lastSelectable = itemCount;
        }

    }

    public final void loadAds() {
        // Creates a new AdManager with this canvas as listener on each call. Its results arrive
        // later through adsReceived or adsReceivedError.
        adLoader = new AdManager(midlet, AppConstants.appId, this.getWidth(), this.getHeight(), this, AppConstants.storeName, "false");
        adLoader.startAds();
    }
    
    public final void adsReceived(Vector ads) {
        // Element 0 is taken as the image for both slots and element 1 as the link. A null image
        // falls back to the default image and the default link.
        topAdImage = (Image) ads.elementAt(0);
        adUrl = (String) ads.elementAt(1);
        bottomAdImage = (Image) ads.elementAt(0);
        if (topAdImage == null) {
            topAdImage = defaultAdImage;
            adUrl = "www.studio.example";
        }
        if (bottomAdImage == null) {
            bottomAdImage = defaultAdImage;
        }
    }

    public final void adsReceivedError(final int _errorCode) {
       
        try {
            // On any ad error, both slots show the default image.
            bottomAdImage=topAdImage = defaultAdImage;
            adUrl = "www.studio.example";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
    }

    protected final void sizeChanged(int w, int h) {
        // Any size other than the one stored at start sets orientationOk to false. Input is then
        // blocked and paint shows the orientation message until the size matches again.
        if (w == AppConstants.screenWidth && h == AppConstants.screenHeight) {
            orientationOk = true;
        } else {
            orientationOk = false;
        }
    }

    //Load all the images 
    private void loadImages() {
        try {
            defaultAdImage = SplashCanvas.scaleImage(Image.createImage("/res/add.png"), screenWidth, 50);

            // One button image and one selected image are shared by all five items, and the labels
            // are drawn over them. Both are scaled to 7/12 of the screen width and 1/8 of its
            // height, which is 140 by 40 on a 240 by 320 screen.
            Image mainMenuImages = SplashCanvas.scaleImage(Image.createImage("/res/menu/1.png"), (int) (screenWidth * 0.5833333333333334), (int) (screenHeight * 0.125));
            Image selectedMainMenuImages = SplashCanvas.scaleImage(Image.createImage("/res/menu/1s.png"), (int) (screenWidth * 0.5833333333333334), (int) (screenHeight * 0.125));

            for (int i = 0; i < itemCount; i++) {
                System.out.println("Loading " + i);
                menuImages[i] = mainMenuImages;
                selectedMenuImages[i] = selectedMainMenuImages;
            }

            backgroundImage = SplashCanvas.scaleImage(Image.createImage("/res/background.png"), screenWidth, screenHeight);

        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    public final void paint(Graphics g) {
        if (orientationOk) {
            g.setColor(0xffffff); //white
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.drawImage(backgroundImage, (screenWidth / 2), (screenHeight / 2), Graphics.VCENTER | Graphics.HCENTER);

            try {
                // A yellow marker shows a selected ad strip. It is a 2-pixel bar below the top
                // strip or a band starting 2 pixels above the bottom strip, mostly covered by the
                // ad image drawn next.
                if (selectedItem == 0 && adEnabled[0]) {
                    g.setColor(246, 234, 46);
                    g.fillRect(0, 50 - topOffset, topAdImage.getWidth(), 2);
                }
                if (selectedItem == itemCount + 1 && adEnabled[1]) {
                    g.setColor(246, 234, 46);
                    g.fillRect(0, (screenHeight - 50 - 2) + topOffset, bottomAdImage.getWidth(), bottomAdImage.getHeight());
                }

                if (adEnabled[0]) {
                    // The top strip is anchored by its bottom edge at y 50 - topOffset and the
                    // bottom strip by its top edge at screenHeight - 50 + topOffset, matching the
                    // tap zones in pointerPressed.
                    g.drawImage(bottomAdImage, 0, 50 - topOffset, g.LEFT | g.BOTTOM);
                }
                if (adEnabled[1]) {
                    g.drawImage(topAdImage, 0, (screenHeight - 50) + topOffset, g.LEFT | g.TOP);
                }
            } catch (Exception ex) {
            }


            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(255, 255, 255);

            if (currentState == menuState) {
                int currentItemTop = menuTop;

                // Item i is drawn as selected when selectedItem is i + 1, since index 0 belongs to
                // the top ad strip.
                for (int i = 0; i < itemCount; i++) {

                    if (selectedItem == i + 1) //Paint the selected items
                    {
                        g.drawImage(selectedMenuImages[i], (screenWidth / 2), currentItemTop, g.TOP | g.HCENTER);
                    } else // paint the unselected items
                    {
                        g.drawImage(menuImages[i], (screenWidth / 2), currentItemTop, g.TOP | g.HCENTER);
                    }

                    g.setFont(menuFont);
                    g.setColor(0, 0, 0);
                    // Centres the label vertically on the button image.
                    g.drawString(menuLabels[0][i], (screenWidth / 2), currentItemTop + (menuImages[0].getHeight() / 2) - (menuFont.getHeight() / 2), g.TOP | g.HCENTER);

                    // The next item starts one item height plus spacing lower, the same step that
                    // pointerPressed divides by.
                    currentItemTop += itemSpacing + itemHeight;
                }

            } else if (currentState == helpState) {
                helpScreen.paint(g);
            } else if (currentState == aboutState) {
                aboutScreen.paint(g);
            } else if (currentState == disclaimerState) {
                disclaimerScreen.paint(g);
            }

        } else {
            // Uses the canvas's current size, since in this branch it no longer matches the stored
            // one.
            int width = getWidth();
            int height = getHeight();

            //draw the background
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, width, height);
            g.setColor(255, 255, 255);
            g.drawString("screen orientation change", width / 2, 55, Graphics.HCENTER | Graphics.TOP);
            g.drawString("is not supported", width / 2, 75, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Please switch back to", width / 2, 95, Graphics.HCENTER | Graphics.TOP);
            g.drawString("previous screen orientation", width / 2, 115, Graphics.HCENTER | Graphics.TOP);
        }
    }

    public final void refresh() {
        repaint();
        // serviceRepaints waits until paint has finished. It runs from the timer thread as well as
        // from the input handlers.
        serviceRepaints();   // force the repaint to occur immediately                                    
    }

    protected final void keyPressed(int keyCode) {
        if (orientationOk) {
            if (currentState == menuState) {
                System.out.println("selectedMenu =" + selectedItem);
                switch (keyCode) {
                    // Down and up wrap between firstSelectable and lastSelectable. With ads on,
                    // down from 6 goes to 0.
                    case -2:
                        // Move the selection down.
                        selectedItem++;
                        if (selectedItem > lastSelectable) {
                            selectedItem = firstSelectable;
                        }
                        break;

                    case -1:
                        selectedItem--;
                        if (selectedItem < firstSelectable) {
                            selectedItem = lastSelectable;
                        }
                        break;

                    case -5: // Fire or Enter key
                        // Open the item menu.
                        if (selectedItem == 0) {
                            openUrl();
                        } else if (selectedItem == 1) {
                            midlet.showGame();
                        } else if (selectedItem == 2) {
                            currentState = disclaimerState;
                        } else if (selectedItem == 3) {
                            currentState = helpState;
                        } else if (selectedItem == 4) {
                            currentState = aboutState;
                        } else if (selectedItem == 5) {
                            // With ads on, Exit shows the ad screen with startup set to false
                            // instead of exiting at once.
                            if (ApplicationMidlet.isAdOn) {
                                midlet.wrapperAd.setStartup(false);
                                Display.getDisplay(midlet).setCurrent(midlet.wrapperAd);
                            } else {
                                midlet.exitApp();
                            }
                        } else if (selectedItem == 6) {
                            openUrl();
                        }
                        break;
                    default:
                        break;
                }
            } else if (currentState == helpState) {
                helpScreen.handleKey(keyCode);
            } else if (currentState == aboutState) {
                aboutScreen.handleKey(keyCode);
            } else if (currentState == disclaimerState) {
                disclaimerScreen.handleKey(keyCode);
            }
            // Repaints after every key, including keys handled by a subscreen.
            refresh();
        }
    }

    public final void openUrl() {
        // Does nothing with ads off. With ads on, it asks the platform to open adUrl and prints a
        // message if the request throws.
        if (ApplicationMidlet.isAdOn) {
            try {
                midlet.platformRequest(adUrl);
            } catch (Exception ex) {
                System.out.println("Add");
            }
        }
    }

    protected final void pointerPressed(int pointerX, int pointerY) {
        if (orientationOk) {
            System.out.println("menu X = " + pointerX + " y = " + pointerY);
            if (currentState == menuState) {
                // In the menu, a press picks the item and fires it at once through keyPressed(-5).
                // Example with menuTop 50, itemHeight 40 and spacing 5: y 150 gives (150 - 50) /
                // 45 + 1 = 3, which is Help. A tap in the gap below an item picks that item. Taps
                // outside every zone return without repainting.
                if (pointerY < 50 - topOffset) {
                    System.out.println("Top ADS");
                    selectedItem = 0;
                } else if (pointerY >= (screenHeight - 50) + topOffset) {
                    System.out.println("Bottum ADS");
                    selectedItem = itemCount + 1;
                } else if (pointerY >= menuTop && pointerY < menuTop + itemCount * (itemHeight + itemSpacing)) {
                    selectedItem = (pointerY - menuTop) / (itemHeight + itemSpacing) + 1;
                    System.out.println("selectedMenu = " + selectedItem);
                } else {
                    return;
                }
                keyPressed(-5);
            } else if (currentState == helpState) {
                if (pointerY < 50) {
                    System.out.println("Top ADS");
                } else if (pointerY >= helpScreen.screenHeight - 50) {
                    System.out.println("Bottum ADS");
                }
            } else if (currentState == aboutState) {
                // In the about screen a press only moves the selection. The action follows on
                // release, when AboutCanvas.handlePointer sends fire for the same areas. Index 2
                // is the bottom ad slot.
                if (pointerY < 50 - topOffset) {
                    System.out.println("Top ADS");
                    aboutScreen.selectedIndex = 0;
                } else if (pointerY >= aboutScreen.screenHeight - 50) {
                    System.out.println("Bottum ADS");
                    aboutScreen.selectedIndex = 2;
                } else if (pointerY >= aboutScreen.screenHeight - 50 - (aboutScreen.font.getHeight() + 5) && pointerY < aboutScreen.screenHeight - 50) {
                    System.out.println("HyperLink");
                    aboutScreen.selectedIndex = 1;
                }
            } else if (currentState == disclaimerState) {
                if (pointerY < 50) {
                    System.out.println("Top ADS");
                } else if (pointerY >= disclaimerScreen.screenHeight - 50) {
                    System.out.println("Bottum ADS");
                }
            }

            refresh();
        }
    }

    protected final void pointerReleased(int pointerX, int pointerY) {
        if (orientationOk) {
            // Nothing happens on release in the menu, because the press already fired the item.
            if (currentState == menuState) {
            } else if (currentState == helpState) {
                helpScreen.handlePointer(pointerX, pointerY);
            } else if (currentState == aboutState) {
                aboutScreen.handlePointer(pointerX, pointerY);
            } else if (currentState == disclaimerState) {
                disclaimerScreen.handlePointer(pointerX, pointerY);
            }
            refresh();
        }
    }

    protected final void pointerDragged(int pointerX, int pointerY) {
        if (orientationOk) {
            refresh();
        }
    }
}
