/*
 * Runs a full-screen sea battle in which a battleship at the top drops mines on three ships
 * crossing a lane near the bottom, while one bullet rises toward the battleship. The constructor
 * scales its images to the screen and schedules a RedrawTask every 100 ms, and resetGame sets the
 * positions, gauge and score for a new game. paint both draws and advances the game one step: it
 * moves ships and projectiles, tests collisions, raises score and speed, and drives the game-over
 * and win sequences. Key and pointer handlers only set shared flags such as moveLeft, moveRight,
 * fire, showPause and selectedIndex, which paint and moveBattleship read. Once state becomes
 * STATE_SCENE, drawing and input go to Scene instead.
 */
package zenberel;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final public class GameCanvas extends Canvas {
    

    // Instance fields
    private Timer timer;
    /**
     * Health bar width in pixels, which resetGame sets to half the screen width. Each frame the
     * bullet overlaps the battleship takes 3 pixels off it, and at zero or below paint sets
     * gameOver. On a 240-pixel-wide screen that is 120 pixels, or 40 hit frames.
     */
    private int gaugeWidth;
    /**
     * Milestone counter from 0 to 5, advanced in paint as the score passes 10, 20, 30, 40 and 50.
     */
    private int stage;
    /**
     * Multiplier for the steps of ship2 and ship3 only; ship1 always moves 2 pixels per frame.
     */
    private int speed;
    /**
     * Counted up by tickReady while the ready banner shows; the banner ends when it reaches 15.
     */
    private int readyTicks = 0;
    private int bulletX;
    private int bulletY;
    /**
     * Position of the falling mine. X is recomputed from shipX every frame and Y is parked under
     * the ship whenever no mine is falling.
     */
    private int dropMineX;
    private int dropMineY;

    private Midlet midlet;
    /**
     * Horizontal scroll offset of the two side-by-side background copies. It drops by one pixel
     * per playing frame and returns to 0 once it passes -sizeWidth.
     */
    private int bgPos;
    /**
     * Frames the game-over or win banner has shown; the banner ends at 20.
     */
    private int messageTicks;
    /**
     * Frames waited after the banner, up to 20, before gameEnded is set.
     */
    private int waitTicks;
    /**
     * Screen size captured once in the constructor; every position and image scale derives from
     * these two values.
     */
    private int sizeWidth;
    private int sizeHeight;

    private Scene scene;

    /**
     * When 1, paint draws the on-screen OK, left and right images. resetGame and handleSelect both
     * set it back to 0.
     */
    public static int controlsMode = 0;

    /**
     * Outline width of the gauge, fixed at the starting gaugeWidth so the bar shows how much
     * health is lost.
     */
    private int gaugeFullWidth;
    /**
     * One fifth of the starting gauge width, used as the spacing of the divider lines in the
     * gauge.
     */
    private int gaugeStep;
    private int shipX;
    private int shipY;
    private int ship1X;
    private int ship1Y;
    private int ship2X;
    private int ship2Y;
    private int ship3X;
    private int ship3Y;
    private int blastX;
    private int blastY;

    private Sprite ship;  // battleship
    private Sprite ship1;
    private Sprite ship2;
    private Sprite ship3;
    private Sprite bullet;
    private Sprite explosion;
    private Sprite dropMine;

    private Image readyImage;
    private Image level2Image;
    private Image scoreImage;
    private Image winImage;

    /**
     * False once sizeChanged reports a size other than ScreenSize. paint then shows only a
     * message, and the key handlers and pointerPressed ignore input.
     */
    private boolean sizeOk = true;

    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

    public static int STATE_PLAY = 1;
    public static int STATE_SCENE = 3;

    public static int state = STATE_PLAY;

    /**
     * Set to 15 on screens at most 240 pixels high. It moves the top banner up and the bottom
     * banner, the lane and the ship down by that amount.
     */
    private static int offsetY = 0;
    public static boolean showLevel2 = false;
    public static boolean showLevel3 = false;
    private static boolean gameEnded;
    public static boolean finalLevelReached = false;
    /**
     * Selection runs over three slots: 0 is the top banner, middleIndex is play, and middleIndex +
     * 1 is the bottom banner. Any slot other than middleIndex pauses the game.
     */
    private int middleIndex = 1;
    private int selectedIndex = 1;
    /**
     * Bounds of the selection cycle, derived from itemEnabled in the constructor. With both items
     * enabled they are 0 and 2.
     */
    private int minIndex;
    private int maxIndex;
    /**
     * Raw text of the stored best score, read in resetGame before it is parsed.
     */
    private String maxScoreText = "";

    /**
     * Kept as doubles and converted to text when drawn and stored. The in-game display casts score
     * to int, but the end screen prints the double form.
     */
    private static double score = 0.0;
    private static double maxScore = 0.0D;
    private static boolean moveLeft;
    private static boolean moveRight;
    private static boolean fire = false;
    /**
     * Makes paint reposition the bullet once, on the first playing frame after resetGame.
     */
    private static boolean firstFrame;
    /**
     * Set when the battleship and bullet overlap. The same frame takes 3 from the gauge and clears
     * it again.
     */
    private static boolean collisionFlag = false;
    public static boolean playActive;
    private static boolean showReady = false;
    public static boolean gameOver = false;
    public static boolean showPause = false;
    public static boolean showBlast = false;

    /**
     * Both slots hold the same scaled image, drawn one screen width apart so the scroll wraps
     * without a gap.
     */
    private Image[] backgroundImages = new Image[2];

    private Image battleshipImage;
    private Image ship1Image;
    private Image ship2Image;
    private Image ship3Image;
    private Image bulletImage;
    private Image pauseImage;
    private Image okImage;
    private Image level3Image;
    private Image leftImage;
    private Image rightImage;
    private Image blastImage;
    private Image gameOverImage;
    private Image dropMineImage;
    /**
     * Whether the top and bottom banner slots can be selected; this decides minIndex and maxIndex.
     */
    private boolean[] itemEnabled = new boolean[]{true, true};

    /**
     * The shorter and longer screen sides, so the same values result in either orientation. The
     * scene receives them through setSize.
     */
    private final int minSize;
    private final int maxSize;

    // Constructor
    public GameCanvas(Midlet midlet) {
        super();
        // Full-screen mode is set before reading the size, so getWidth and getHeight report the
        // whole display.
        setFullScreenMode(true);

        sizeWidth = getWidth();
        sizeHeight = getHeight();

        boolean smallScreen = sizeHeight <= 240;
        offsetY = smallScreen ? 15 : 0;

        if (sizeWidth < sizeHeight) {
            minSize = sizeWidth;
            maxSize = sizeHeight;
        } else {
            minSize = sizeHeight;
            maxSize = sizeWidth;
        }

        scene = new Scene(midlet);
        this.midlet = midlet;

        sizeOk = true;

        try {
            // Each image is scaled to fractions of the screen. On a 240 by 320 screen the banner
            // images become 100 pixels high, ship1 40, ship2 23 and the bullet 20.
            level2Image = ImageUtil.scaleImage(Image.createImage("/res/item/level2.png"),
                    (int) (sizeWidth * 0.8333333), (int) (sizeHeight * 0.3125));
            level3Image = ImageUtil.scaleImage(Image.createImage("/res/item/level3.png"),
                    (int) (sizeWidth * 0.8333333), (int) (sizeHeight * 0.3125));
            backgroundImages[0] = ImageUtil.scaleImage(Image.createImage("/res/item/backGroundImage.png"),
                    sizeWidth, sizeHeight);
            // Both background slots share one image, so only one scaled copy is held.
            backgroundImages[1] = backgroundImages[0];
            ship1Image = ImageUtil.scaleImage(Image.createImage("/res/item/ship1.png"),
                    (int) (sizeWidth * 0.24583333333333332), (int) (sizeHeight * 0.125));
            ship2Image = ImageUtil.scaleImage(Image.createImage("/res/item/ship2.png"),
                    (int) (sizeWidth * 0.3125), (int) (sizeHeight * 0.071875));
            ship3Image = ImageUtil.scaleImage(Image.createImage("/res/item/ship3.png"),
                    (int) (sizeWidth * 0.25833333333333336), (int) (sizeHeight * 0.20625));
            pauseImage = ImageUtil.scaleImage(Image.createImage("/res/item/pause.png"),
                    (int) (sizeWidth * 0.8333333333333334), (int) (sizeHeight * 0.3125));
            bulletImage = ImageUtil.scaleImage(Image.createImage("/res/item/mine.png"),
                    (int) (sizeWidth * 0.016666666666666666), (int) (sizeHeight * 0.0625));
            scoreImage = ImageUtil.scaleImage(Image.createImage("/res/item/score.png"),
                    sizeWidth, sizeHeight);
            gameOverImage = ImageUtil.scaleImage(Image.createImage("/res/item/gameover.png"),
                    (int) (sizeWidth * 0.8333333333333334), (int) (sizeHeight * 0.3125));
            winImage = ImageUtil.scaleImage(Image.createImage("/res/item/win.png"),
                    (int) (sizeWidth * 0.8333333), (int) (sizeHeight * 0.3125));
            readyImage = ImageUtil.scaleImage(Image.createImage("/res/item/ready.png"),
                    (int) (sizeWidth * 0.8333333), (int) (sizeHeight * 0.3125));
            okImage = ImageUtil.scaleImage(Image.createImage("/res/item/controls/ok.png"),
                    (int) (sizeWidth * 0.15416666666666667), (int) (sizeHeight * 0.115625));
            leftImage = ImageUtil.scaleImage(Image.createImage("/res/item/controls/left.png"),
                    (int) (sizeWidth * 0.16666666666666663), (int) (sizeHeight * 0.125));
            rightImage = ImageUtil.scaleImage(Image.createImage("/res/item/controls/right.png"),
                    (int) (sizeWidth * 0.16666666666666663), (int) (sizeHeight * 0.125));
            blastImage = ImageUtil.scaleImage(Image.createImage("/res/item/blast.png"),
                    (int) (sizeWidth * 0.20833333333333337), (int) (sizeHeight * 0.15625));
            dropMineImage = ImageUtil.scaleImage(Image.createImage("/res/item/mine1.png"),
                    (int) (sizeWidth * 0.04166666), (int) (sizeHeight * 0.03125));

            // The battleship loads in its own try block and swallows its own failures, so
            // battleshipImage can stay null while the rest loads.
            loadBattleship();
            scene.setSize(minSize, maxSize);
        } catch (IOException e) {
            System.out.println("image not loaded");
        }

        // Sprites wrap the scaled images, and paint moves them with setPosition each frame.
        ship = new Sprite(battleshipImage);
        ship1 = new Sprite(ship1Image);
        ship2 = new Sprite(ship2Image);
        ship3 = new Sprite(ship3Image);
        bullet = new Sprite(bulletImage);
        explosion = new Sprite(blastImage);
        dropMine = new Sprite(dropMineImage);

        if (timer == null) {
            timer = new Timer();
            // RedrawTask first runs after 100 ms and then repeats every 100 ms on the timer's
            // thread.
            timer.schedule(new RedrawTask(this), 100, 100);
        }

        // With both items enabled, minIndex is 0 and maxIndex is middleIndex + 1 = 2, so the
        // selection cycles through 0, 1 and 2.
        minIndex = itemEnabled[0] ? 0 : 1;
        maxIndex = itemEnabled[1] ? middleIndex + 1 : middleIndex;
    }

    protected final void sizeChanged(int width, int height) {
        // Any size other than the recorded ScreenSize counts as a change. This includes an
        // orientation flip, after which paint shows only a message.
        sizeOk = width == ScreenSize.width && height == ScreenSize.height;
    }

    /**
     * Draws the two banner images, first filling a yellow strip behind whichever banner is
     * selected. The top strip is 2 pixels taller than its banner, so a band shows beneath it. An
     * exception from a banner not yet present stops the drawing silently.
     */
    private void drawBanners(Graphics g) {
        try {
            if (selectedIndex == 0) {
                g.setColor(246, 234, 46);
                g.fillRect(0, -offsetY, Resources.topAdImage.getWidth(), Resources.topAdImage.getHeight() + 2);
            }
            if (selectedIndex == middleIndex + 1) {
                g.setColor(246, 234, 46);
                // The strip starts 2 pixels above the bottom banner, so the highlight shows above
                // its top edge.
                g.fillRect(0, sizeHeight - Resources.bottomAdImage.getHeight() - 2 + offsetY,
                        Resources.bottomAdImage.getWidth(), Resources.bottomAdImage.getHeight());
            }

            g.drawImage(Resources.bottomAdImage, 0, sizeHeight - Resources.bottomAdImage.getHeight() + offsetY, 0);
            g.drawImage(Resources.topAdImage, 0, -offsetY, 0);
        } catch (Exception e) {
        }
    }

    /**
     * showPause is set before the platform request, so the game stays paused while the device
     * handles the URL. Failures are swallowed.
     */
    private void openBottomAd() {
        try {
            showPause = true;
            midlet.platformRequest(Resources.bottomAdUrl);
        } catch (Exception e) {
        }
    }

    /**
     * Same as openBottomAd but for the top banner URL; a failure only prints a message.
     */
    private void openTopAd() {
        try {
            showPause = true;
            midlet.platformRequest(Resources.topAdUrl);
        } catch (Exception e) {
            System.out.println("Top not loaded");
        }
    }

    /**
     * Restores the flags, gauge, counters and positions for a new game and reloads the stored best
     * score. battleshipImage and the ship images must already be loaded, because the positions are
     * computed from their sizes.
     */
    public final void resetGame() {
        fire = false;
        playActive = true;
        gameOver = false;
        showReady = true;
        showPause = false;
        score = 0.0;
        speed = 1;
        // On a 240-pixel-wide screen the gauge is 120 pixels wide with steps of 24, giving 4
        // divider lines.
        gaugeWidth = 2 * sizeWidth / 4;
        gaugeStep = gaugeWidth / 5;
        gaugeFullWidth = 2 * sizeWidth / 4;
        firstFrame = true;
        collisionFlag = false;
        finalLevelReached = false;
        gameEnded = false;
        readyTicks = 0;
        messageTicks = 0;
        waitTicks = 0;
        selectedIndex = middleIndex;
        stage = 0;
        controlsMode = 0;
        bgPos = 0;
        gaugeWidth = 2 * sizeWidth / 4;
        gaugeFullWidth = 2 * sizeWidth / 4;
        gaugeStep = gaugeWidth / 5;

        // Centres the battleship horizontally: with a 240-pixel screen and a 100-pixel ship, shipX
        // is 70. shipY sits sizeWidth / 8 below offsetY.
        shipX = sizeWidth / 2 - battleshipImage.getWidth() / 2;
        shipY = offsetY + sizeWidth / 8;
        bulletX = ship1X + bulletImage.getHeight() + sizeWidth / 20;
        bulletY = sizeHeight - sizeWidth / 6 + offsetY - ship1Image.getHeight() - bulletImage.getHeight();
        dropMineX = shipX + dropMineImage.getWidth() + sizeWidth / 10;
        // Ships start off-screen at different distances: ship1 two widths past the right edge,
        // ship2 just off the left, and ship3 three widths past the right. This staggers when they
        // enter.
        ship1X = sizeWidth + 2 * ship1Image.getWidth();
        // The lane floor is sizeHeight - sizeWidth / 6 + offsetY, which is 280 on a 240 by 320
        // screen. With ship1 40 pixels high it sits at 240, and ship2 and ship3 stack above it.
        ship1Y = sizeHeight - sizeWidth / 6 + offsetY - ship1Image.getHeight();
        ship2X = 0 - ship2Image.getWidth();
        ship2Y = sizeHeight - sizeWidth / 6 + offsetY - ship1Image.getHeight() - ship2Image.getHeight();
        ship3X = sizeWidth + 3 * ship3Image.getWidth();
        ship3Y = ship2Y - ship3Image.getHeight();
        // Parks the blast image above and to the left of the screen until the first hit moves it.
        blastX = 0 - 2 * blastImage.getWidth();
        blastY = 0 - 3 * blastImage.getHeight();

        maxScoreText = ScoreStore.readRecord("MAXscore");
        // An empty record means no best score yet. Unparseable text leaves maxScore at its
        // previous value because the exception is swallowed.
        if (maxScoreText.length() == 0) {
            maxScore = 0;
        } else {
            try {
                maxScore = Double.parseDouble(maxScoreText);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Scales the battleship to about 41.7% of the width and 34.7% of the height, for example 100
     * by 111 on a 240 by 320 screen. Any failure leaves battleshipImage as it was.
     */
    private void loadBattleship() {
        try {
            int w = (int)(sizeWidth * 0.4166666666666667);
            int h = (int)(sizeHeight * 0.346875);

            battleshipImage = ImageUtil.scaleImage(Image.createImage("/res/item/battleship.png"), w, h);
        } catch (Exception e) {
        }
    }

    /**
     * One call draws a frame and also advances play by one step, so the game runs as fast as
     * repaints arrive. The order matters: moves and collisions come first, then overlays, then
     * score milestones and the end sequences, and the banners are drawn last.
     */
    protected final void paint(Graphics g) {
        if (!sizeOk) {
            // Play is stopped so nothing moves while the screen is at an unsupported size.
            playActive = false;
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, sizeWidth, sizeHeight);

            g.setColor(255, 255, 255);
            g.drawString("screen orientation change", sizeWidth / 2, 55, Graphics.HCENTER | Graphics.TOP);
            g.drawString("is not supported", sizeWidth / 2, 75, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Please switch back to", sizeWidth / 2, 95, Graphics.HCENTER | Graphics.TOP);
            g.drawString("previous screen orientation", sizeWidth / 2, 115, Graphics.HCENTER | Graphics.TOP);

            return;
        }

        g.setColor(25, 25, 25);
        g.fillRect(0, 0, sizeWidth, sizeHeight);
        // The clip is reset to the full screen because drawing below assumes it.
        g.setClip(0, 0, sizeWidth, sizeHeight);
        g.setColor(255, 255, 255);

        if (state == STATE_PLAY) {
            // The second copy is drawn one screen width to the right, so when bgPos is -100 the
            // seam is at x = 140 on a 240-pixel screen.
            g.drawImage(backgroundImages[0], bgPos, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(backgroundImages[1], bgPos + sizeWidth, 0, Graphics.TOP | Graphics.LEFT);

            if (showPause) {
                // Clearing playActive here, before the play block, keeps a paused frame from
                // moving anything.
                playActive = false;
            }

            if (showReady) {
                g.drawImage(readyImage, sizeWidth / 2, sizeHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }

            // Movement, firing, collisions and scoring all happen only while playActive is set.
            // The pause, ready and end states freeze them by clearing it.
            if (playActive) {
                // The gauge fills the right half of the screen just below the top banner, and its
                // height is 4% of the screen.
                int topX = sizeWidth - (sizeWidth / 2);
                int topY = Resources.bottomAdImage.getHeight();

                g.setColor(178, 34, 34);
                g.fillRect(topX, topY, gaugeWidth, (int)(sizeHeight * 0.04));

                g.setColor(178, 34, 34);
                g.drawRect(topX, topY, gaugeFullWidth, (int)(sizeHeight * 0.04));

                // Draws zero-width rectangles as dividers. With a full width of 120 and a step of
                // 24 the loop draws them at s = 1 to 4.
                for (int s = 1; s < gaugeFullWidth / gaugeStep; s++) {
                    g.setColor(178, 34, 34);
                    g.drawRect(gaugeStep * s + topX, topY, 0, (int)(sizeHeight * 0.04));
                }

                // Only sets the flag; the game-over sequence runs further down in this same frame.
                if (gaugeWidth <= 0) {
                    gameOver = true;
                }

                ship.setPosition(shipX, shipY);
                System.out.println("x1:" + shipX);
                System.out.println("y1:" + shipY);
                ship.paint(g);

                // The scroll wraps after passing -sizeWidth, which takes 241 frames on a
                // 240-pixel-wide screen.
                if (bgPos < -sizeWidth) {
                    bgPos = 0;
                } else {
                    bgPos--;
                }

                if (firstFrame) {
                    // Runs once per game, the first time play becomes active, to place the bullet
                    // relative to ship1.
                    bulletX = ship1X + bulletImage.getWidth() + (sizeWidth / 9);
                    firstFrame = false;
                }
                bullet.setPosition(bulletX, bulletY);
                bullet.paint(g);

                // the dropped mine follows the battleship horizontally
                dropMineX = shipX + 3 * dropMineImage.getHeight() + sizeWidth / 12 + sizeWidth / 12;
                dropMine.setPosition(dropMineX, dropMineY);
                System.out.println("mine_x1:" + dropMineX);
                System.out.println("mine_y1:" + dropMineY);
                dropMine.paint(g);

                ship1.setPosition(ship1X, ship1Y);
                ship1.paint(g);

                // ship1 moves 2 pixels per frame regardless of speed. Once it is fully past the
                // left edge it reappears one width past the right edge.
                if (ship1X > -ship1.getWidth()) {
                    ship1X -= 2;
                } else {
                    ship1X = sizeWidth + ship1.getWidth();
                }

                ship2.setPosition(ship2X, ship2Y);
                ship2.paint(g);

                // ship2 is the only ship moving right, by speed pixels per frame. It wraps back to
                // just off the left edge.
                if (ship2X < sizeWidth + ship2.getWidth()) {
                    ship2X += 1 * speed;
                } else {
                    ship2X = 0 - ship2.getWidth();
                }

                ship3.setPosition(ship3X, ship3Y);
                ship3.paint(g);

                if (ship3X > -ship3.getWidth()) {
                    // ship3 moves 2 × speed pixels per frame, so at stage 5 it moves 8. It
                    // respawns four widths past the right edge, which delays its return.
                    ship3X -= 2 * speed;
                } else {
                    ship3X = sizeWidth + 4 * ship3.getWidth();
                }

                // The bullet rises sizeWidth / 12 pixels per frame, 20 on a 240-pixel screen. Once
                // it leaves the top it is relaunched from near ship3 at ship1's height.
                if (bulletY > 0 && bulletX >= 0) {
                    bulletY -= sizeWidth / 12;
                } else {
                    bulletX = ship3X + dropMineImage.getWidth() + ship3Image.getHeight() / 2;
                    bulletY = ship1Y;
                }

                if (dropMineX == shipX + 3 * dropMineImage.getHeight() + sizeWidth / 12 + sizeWidth / 12
                        && dropMineY == shipY + sizeWidth / 3) {
                    dropMine.setVisible(false);
                } else {
                    dropMine.setVisible(true);
                }

                // While fire is set the mine falls sizeWidth / 15 pixels per frame, 16 on a
                // 240-pixel screen. When it passes the bottom or fire is cleared it is hidden,
                // parked under the ship and fire is cleared, so only one mine falls at a time.
                if (dropMineY < sizeHeight && fire) {
                    System.out.println("boolcalled");
                    dropMineY += sizeWidth / 15;
                } else {
                    dropMine.setVisible(false);
                    dropMineY = shipY + sizeWidth / 3;
                    fire = false;
                }

                g.setColor(255, 0, 0);
                // The score is drawn as an integer beside the gauge, half a control-image height
                // below the top banner.
                g.drawString("Score: " + (int)score, 0, Resources.topAdImage.getHeight() + (leftImage.getHeight() / 2), Graphics.TOP | Graphics.LEFT);

                // These tests use bounding rectangles, because the pixel-level flag is false. A
                // hit ship returns to its start, the blast moves to where it was, fire is cleared
                // so the mine resets next frame, and a point is scored. Each of the three ships
                // can score in the same frame.
                if (dropMine.collidesWith(ship1, false)) {
                    showBlast = true;
                    blastX = ship1X;
                    blastY = ship1Y;
                    ship1X = sizeWidth + 2 * ship1Image.getWidth();
                    ship1Y = sizeHeight - sizeWidth / 6 + offsetY - ship1Image.getHeight();
                    fire = false;
                    score += 1.0;
                }
                if (dropMine.collidesWith(ship2, false)) {
                    showBlast = true;
                    blastX = ship2X;
                    blastY = ship2Y;
                    ship2X = 0 - ship2Image.getWidth();
                    ship2Y = sizeHeight - sizeWidth / 6 + offsetY - ship1Image.getHeight() - ship2Image.getHeight();
                    fire = false;
                    score += 1.0;
                }
                if (dropMine.collidesWith(ship3, false)) {
                    showBlast = true;
                    blastX = ship3X;
                    blastY = ship3Y;
                    ship3X = sizeWidth + 3 * ship3Image.getWidth();
                    ship3Y = ship2Y - ship3Image.getHeight();
                    fire = false;
                    score += 1.0;
                }
                // This test is pixel-level, because the flag is true. The bullet is not reset on a
                // hit, so every frame of overlap costs the gauge another 3 pixels.
                if (ship.collidesWith(bullet, true)) {
                    System.out.println("collision called");
                    collisionFlag = true;
                }
                if (collisionFlag) {
                    System.out.println("count deduct");
                    gaugeWidth -= 3;
                    System.out.println("count:" + gaugeWidth);
                    collisionFlag = false;
                }

                // The control images are drawn 50 pixels above the bottom, shifted by
                // Resources.controlsOffset, and are hidden once the game is over.
                if (controlsMode == 1 && !gameOver) {
                    g.drawImage(okImage, 0, sizeHeight - 55 + Resources.controlsOffset - okImage.getHeight(),
                            Graphics.TOP | Graphics.LEFT);
                    g.drawImage(leftImage, sizeWidth - (2 * leftImage.getWidth()),
                            sizeHeight - 50 + Resources.controlsOffset - leftImage.getHeight(),
                            Graphics.TOP | Graphics.LEFT);
                    g.drawImage(rightImage, sizeWidth - rightImage.getWidth(),
                            (sizeHeight - 50) + Resources.controlsOffset - rightImage.getHeight(),
                            Graphics.TOP | Graphics.LEFT);
                }
            }

            // The blast stays drawn at the last hit position, even when play is paused.
            if (showBlast) {
                explosion.setPosition(blastX, blastY);
                explosion.paint(g);
            }

            if (showPause) {
                playActive = false;
                g.drawImage(pauseImage, sizeWidth / 2, sizeHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }

            if (showLevel2) {
                g.drawImage(level2Image, sizeWidth / 2, sizeHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            if (showLevel3) {
                g.drawImage(level3Image, sizeWidth / 2, sizeHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }

            // At the end the best score is stored only when beaten. Selection moves to the top
            // banner, and the score screen shows the best score above the current one.
            if (gameEnded) {
                playActive = false;

                playActive = false;
                if (score > maxScore) {
                    maxScore = score;
                    ScoreStore.writeRecord("MAXscore", maxScore + "");
                }
                selectedIndex = 0;
                g.drawImage(scoreImage, sizeWidth / 2, (sizeHeight / 2) + (sizeHeight / 32),
                        Graphics.HCENTER | Graphics.VCENTER);

                g.setFont(font);
                g.setColor(0, 0, 0);

                // The two values share one column to the right of centre. The current score sits
                // half a pause-image height below the best score.
                int rowRight = (sizeWidth / 2) + (3 * font.getHeight());
                int rowY = ((sizeHeight / 3) - (font.getHeight() / 3)) + (sizeWidth / 24);

                g.drawString(maxScore + "", rowRight, rowY, Graphics.HCENTER | Graphics.TOP);

                g.drawString(score + "", rowRight, rowY + (pauseImage.getHeight() / 2), Graphics.HCENTER | Graphics.TOP);
            }

            // One frame can score more than one hit, so each milestone fires once the score has
            // reached it. Each milestone also needs the stage set by the one before it, so the
            // milestones fire at most once and only in order.
            if (score >= 10.0 && stage == 0) {
                // Speed rises to 2 at 10 points, 3 at 20 and 4 at 50. Reaching 60 after stage 5
                // sets finalLevelReached, which starts the win sequence.
                showLevel2 = true;
                stage = 1;
                speed = 2;
            }
            if (score >= 20.0 && stage == 1) {
                showLevel2 = true;
                stage = 2;
                speed = 3;
            }
            if (score >= 30.0 && stage == 2) {
                showLevel2 = true;
                stage = 3;
                speed = 3;
            }
            if (score >= 40.0 && stage == 3) {
                showLevel2 = true;
                stage = 4;
                speed = 3;
            }
            if (score >= 50.0 && stage == 4) {
                showLevel2 = true;
                stage = 5;
                speed = 4;
            }
            if (score >= 60.0 && stage == 5) {
                finalLevelReached = true;
            }

            // gameOver is checked before finalLevelReached, so losing on the same frame as winning
            // shows game over. The sequence shows the banner for 20 frames, waits up to 20 more,
            // then sets gameEnded, which brings up the score screen on the next frame.
            if (gameOver) {
                if (messageTicks < 20) {
                    playActive = false;
                    g.drawImage(gameOverImage, sizeWidth / 2, sizeHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

                    messageTicks++;
                } else if (waitTicks < 20) {
                    waitTicks++;
                    // The game switches to the scene only when Scene holds an ad. Otherwise play
                    // keeps painting until waitTicks runs out.
                    if (Scene.adImage != null) {
                        state = STATE_SCENE;
                    }
                } else {
                    gameEnded = true;
                }
            } else if (finalLevelReached) {
                // The win sequence runs on the same two 20-frame counters as game over, with the
                // win banner instead.
                if (messageTicks < 20) {
                    playActive = false;
                    g.drawImage(winImage, sizeWidth / 2, sizeHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

                    messageTicks++;
                } else if (waitTicks < 20) {
                    waitTicks++;
                    if (Scene.adImage != null) {
                        state = STATE_SCENE;
                    }
                } else {
                    showLevel3 = false;
                    playActive = false;
                    gameEnded = true;
                }
            }

            // Banners are drawn after everything else, so they sit above the game and any overlay.
            drawBanners(g);
            
            // Exit button in the bottom right corner
            g.drawImage(
                ImageUtil.exitImage,
                sizeWidth - ImageUtil.exitImage.getWidth(),
                sizeHeight - ImageUtil.exitImage.getHeight(),
                Graphics.TOP | Graphics.LEFT
            );

        } else if (state == STATE_SCENE) {
            // In the scene state only the scene draws; no game step runs.
            scene.drawAd(g);
        }
    }

    /**
     * While the ready banner shows, each call counts one tick and keeps play stopped. On the 15th
     * tick the banner ends, play resumes and the counter resets.
     */
    public final void tickReady() {
        if (showReady) {
            readyTicks++;
            playActive = false;
        }
        if (readyTicks == 15) {
            showReady = false;
            playActive = true;
            readyTicks = 0;
        }
    }

    /**
     * Moves the battleship 4 pixels per call in each held direction. Left stops once shipX is no
     * longer above 0, and right stops once shipX reaches sizeWidth minus the ship width, which is
     * 140 for a 100-pixel ship on a 240-pixel screen.
     */
    public final void moveBattleship() {
        if (moveLeft) {
            if (shipX > -(sizeWidth / 12) && shipX > 0) {
                shipX -= 4;
            }
        }
        if (moveRight) {
            if (shipX > 0 - ship.getWidth() && shipX < sizeWidth - ship.getWidth()) {
                shipX += 4;
            }
        }
    }

    /**
     * Acts on the current selection. A banner slot keeps the game paused and opens that banner's
     * URL; the middle slot resumes play and hides the on-screen controls.
     */
    private void handleSelect() {
        if (selectedIndex == 0) {
            playActive = false;
            showPause = true;
            openTopAd();
            return;
        }
        if (selectedIndex == middleIndex + 1) {
            playActive = false;
            showPause = true;
            openBottomAd();
            return;
        }
        playActive = true;
        showPause = false;
        controlsMode = 0;
    }

    /**
     * KEY_NUM4, KEY_NUM5 and KEY_NUM6 are the keys '4', '5' and '6'. Codes 102, 103 and 104 are the
     * characters 'f', 'g' and 'h'. The negative codes are device navigation and soft keys, handled
     * as shown.
     */
    public final void keyPressed(int keyCode) {
        if (!sizeOk) return;
        if (state == STATE_PLAY) {
            switch (keyCode) {
                case -1:
                    // Up moves the selection back. From 1 it goes to 0 and pauses; from 0 it goes
                    // to -1, which is below minIndex, so it wraps to maxIndex while staying
                    // paused.
                    selectedIndex--;
                    if (selectedIndex != middleIndex) {
                        playActive = false;
                        showPause = true;
                    }
                    if (selectedIndex == middleIndex) {
                        playActive = true;
                        showPause = false;
                    }
                    if (selectedIndex < minIndex) {
                        selectedIndex = maxIndex;
                    }
                    break;
                case -2:
                    // Down moves the selection forward. From 2 it goes to 3, which pauses and then
                    // wraps to minIndex 0.
                    selectedIndex++;
                    if (selectedIndex != middleIndex) {
                        playActive = false;
                        showPause = true;
                    }
                    if (selectedIndex == middleIndex) {
                        playActive = true;
                        showPause = false;
                    }
                    if (selectedIndex > maxIndex) {
                        selectedIndex = minIndex;
                    }
                    break;
                case -5:
                    handleSelect();
                    break;
                case -7:
                    midlet.exitApp();
                    break;
                case KEY_NUM4:
                case 102:
                    moveLeft = true;
                    break;
                case KEY_NUM5:
                case 103:
                    fire = true;
                    break;
                case KEY_NUM6:
                case 104:
                    moveRight = true;
                    break;
            }
        } else {
            // In the scene state every key goes to the scene instead.
            scene.handleKey(keyCode);
        }
        // Repaints after every accepted key, so the change shows without waiting for the timer.
        repaint();
    }

    /**
     * Release is handled only while playActive is set, so a key released while paused leaves its
     * movement flag as it was.
     */
    protected final void keyReleased(int keyCode) {
        if (!sizeOk) return;
        if (playActive) {
            switch (keyCode) {
                case -7:
                    playActive = false;
                    midlet.exitApp();
                    break;
                case KEY_NUM4:
                case 102:
                    moveLeft = false;
                    break;
                case KEY_NUM6:
                case 104:
                    moveRight = false;
                    break;
            }
        }
    }

    /**
     * Taps count only in play at the recorded size; the ad scene takes its taps on release. The
     * exit corner is tested first, so a tap there never reaches the banner or control checks.
     */
    protected final void pointerPressed(int x, int y) {
        // The exit test takes the bottom-right rectangle the size of the exit image.
        if (!sizeOk || state != STATE_PLAY) return;
        if ((x > sizeWidth - ImageUtil.exitImage.getWidth())
                && (y > sizeHeight - ImageUtil.exitImage.getHeight())) {
            System.out.println("gggggggggggggggggggggggg");
            midlet.exitApp();
            return;
        }
        // A tap anywhere inside the screen clears the pause, so the next frame plays again.
        if (x > 0 && x < sizeWidth && y > 0 && y < sizeHeight) {
            if (gameEnded == true) {
                playActive = false;
            }
        }
        if (x > 0 && x < sizeWidth && y > 0 && y < sizeHeight) {
            if (showPause == true) {
                showPause = false;
                playActive = true;
            }
        }
        // The top band selects the top banner and opens its URL through handleSelect. The bottom
        // band is measured with the top banner's height.
        if (y < Resources.topAdImage.getHeight()) {
            System.out.println("Top ADS");
            selectedIndex = 0;
            playActive = false;
            showPause = true;
            handleSelect();
        } else if (y >= sizeHeight - Resources.topAdImage.getHeight()) {
            System.out.println("Bottum ADS");
            openBottomAd();
            selectedIndex = middleIndex + 1;
            playActive = false;
            showPause = true;
        } else if ((x > sizeWidth - rightImage.getWidth()) && (y > (sizeHeight - 50) - leftImage.getHeight()) && (y < sizeHeight - 50)) {
            System.out.println("We are in calculate handle left");
            moveRight = true;
            moveLeft = false;
        } else if (x > sizeWidth - (2 * rightImage.getWidth()) && x < sizeWidth - rightImage.getWidth() && y > ((sizeHeight - 50) - leftImage.getHeight()) && y < sizeHeight - 50) {
            moveLeft = true;
            moveRight = false;
        } else if (x > 0 && x < okImage.getWidth() && y > ((sizeHeight - 50) - okImage.getHeight()) && y < sizeHeight - 50) {
            moveLeft = false;
            moveRight = false;
            fire = true;
        }
    }

    protected final void pointerReleased(int x, int y) {
        // Movement flags are cleared before any check, so lifting a finger always stops the ship,
        // even at the wrong size or in the scene.
        moveRight = false;
        moveLeft = false;
        if (!sizeOk) return;
        if (state == STATE_PLAY) {
            // An exit-corner release exits even without a matching press, since release checks the
            // corner on its own.
            if ((x > sizeWidth - ImageUtil.exitImage.getWidth())
                    && (y > sizeHeight - ImageUtil.exitImage.getHeight())) {
                playActive = false;
                midlet.exitApp();
                return;
            }
            if ((x <= sizeWidth - rightImage.getWidth() || y <= (sizeHeight - 50) - leftImage.getHeight() || y >= sizeHeight - 50)
                    && x > sizeWidth - (2 * rightImage.getWidth()) && x < sizeWidth - rightImage.getWidth()
                    && y > ((sizeHeight - 50) - leftImage.getHeight()) && y < sizeHeight - 50) {
                return;
            }
        } else {
            // In the scene state, taps are passed on to the scene on release.
            scene.handlePointer(x, y);
        }
    }
}
