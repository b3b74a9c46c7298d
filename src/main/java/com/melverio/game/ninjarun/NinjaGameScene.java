/*
 * Runs one endless-runner scene on a GameTimer: update advances the player, camera, blocks,
 * enemies, shurikens, hook rope and particles each tick, and draw renders a camera-shifted world
 * layer with the HUD on top. Almost all play state sits in static fields shared with the sprite,
 * task and menu classes. So startGame must recycle pools, zero counters and rebuild buttons and
 * menus before spawnLevel lays the first five blocks. updateBlocks drops blocks the player has
 * passed and tops obstacles back up to five, and each new block brings its own enemies and
 * decorations. Touches go to the visible menu first, then to the on-screen buttons.
 */
package com.melverio.game.ninjarun;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.melverio.game.PlayerAction;
import com.melverio.game.cache.Point;
import com.melverio.game.cache.PointPool;
import com.melverio.game.cache.TypefaceHelper;
import com.melverio.game.engine.GameTimer;
import com.melverio.game.engine.sound.SoundEffect;
import com.melverio.game.ninjarun.config.GamePrefs;
import com.melverio.game.ninjarun.config.ScreenScale;
import com.melverio.game.ninjarun.sprite.Block;
import com.melverio.game.ninjarun.sprite.Collisions;
import com.melverio.game.ninjarun.sprite.Effect;
import com.melverio.game.ninjarun.sprite.Enemy;
import com.melverio.game.ninjarun.sprite.NinjaPlayer;
import com.melverio.game.ninjarun.sprite.PooledPoint;
import com.melverio.game.ninjarun.sprite.Segment;
import com.melverio.game.ninjarun.sprite.Shuriken;
import com.melverio.game.ninjarun.sprite.Sprite;
import com.melverio.game.ninjarun.sprite.SpriteGroup;
import com.melverio.game.ninjarun.task.KillEnemyInTimeTask;
import com.melverio.game.ninjarun.task.LevelTasks;
import com.melverio.game.ninjarun.ui.ControlPanel;
import com.melverio.game.ninjarun.ui.GameOverMenu;
import com.melverio.game.ninjarun.ui.HelpMenu;
import com.melverio.game.ninjarun.ui.MenuPage;
import com.melverio.opengl2d.sprite.ClippedSprite;
import com.melverio.opengl2d.sprite.TileStrip;
import com.melverio.opengl2d.sprite.TiledSprite;
import com.melverio.opengl2d.texture.TextureAtlas;
import com.melverio.opengl2d.texture.TextureRegion;
import com.melverio.opengl2d.view.GlRenderHelper;

import java.util.ArrayList;

/**
 * update, draw, handleTouch, pause, resume, startGame and the menu and achievement methods are
 * synchronized on this scene, because they all read and write the static state below.
 */
public class NinjaGameScene extends GameTimer {

    /**
     * Sizes ropeSprites, the rope sprites.
     */
    public static int ROPE_SPRITE_COUNT = 15;

    /**
     * One builder serves both drawDistance and drawScore each frame; writeNumber empties it before
     * writing, so neither number leaks into the other.
     */
    private static StringBuilder scoreText = new StringBuilder();
    private TextureAtlas atlas;
    /**
     * Tile indices handed to digitStrip, one per decimal digit; its length of 10 bounds how many
     * digits drawNumber can write.
     */
    private int[] digitValues;
    /**
     * Strip of ten digit tiles cut from frame 79; tile d shows digit d, and drawNumber picks tiles
     * by digit value.
     */
    private TileStrip digitStrip;

    public static NinjaPlayer player;
    public static Sprite shieldSprite;
    public static TileStrip feverShieldSprite;
    /**
     * Horizontal letterbox offset in screen pixels, set by onSizeChanged and subtracted in
     * toWorldX before dividing by scale.
     */
    protected static float viewOffsetX;
    /**
     * Shared loop counter used by resetGame, updateHeroState, startHook, endHook and
     * initRopeSprites; none of those loops calls another of them, so the value is never clobbered
     * mid-loop.
     */
    protected static int loopIndex;
    /**
     * Set each tick by updateCamera to 20 - player.posX, which keeps the player 20 units from the
     * left edge.
     */
    public static float cameraX;
    /**
     * Vertical camera value from updateCamera; draw shifts the whole world layer by cameraY * 1.2
     * - 45 and shifts back before the HUD.
     */
    public static float cameraY;
    /**
     * World x where spawnNormal or spawnTutorial places the next block; it grows by each block's
     * width plus gap.
     */
    public static int spawnX;
    /**
     * Ground y for the next block. randomizeGroundHeight moves it in steps of 20 within 130 to
     * 270, starting from 250.
     */
    public static int spawnY;
    /**
     * Menu last shown by switchMenu; it may still be set while hidden, so most checks also test
     * visible.
     */
    protected static MenuPage activeMenu;
    public static boolean scorePromptPrepared;
    /**
     * One-slot scratch array passed to every single-frame setFrames call; each caller writes
     * frameIds[0] immediately before the call.
     */
    public static int[] frameIds;
    protected static Collisions collisionChecker = new Collisions();
    protected static TiledSprite backgroundSprite;
    protected static TiledSprite skySprite;
    public static TiledSprite midSprite;
    public static TiledSprite nearSprite;
    public static TiledSprite foreSprite;
    public static long distance = 0;
    public static long score = 0;
    public static float highSpeedTime = 0.0f;
    public static int feverCount = 0;
    public static int blocksJumpedOver = 0;
    public static long distanceWithoutHurt = 0;
    public static int killsInTimeLimit;
    public static int starKillStreak = 0;
    public static int shieldKillStreak = 0;
    public static float killTimeWindow = 0.0f;
    public static int totalHits = 0;
    protected static long starKills = 0;
    protected static long shieldKills = 0;
    /**
     * obstacles holds Block, enemies Enemy, decorations Effect and ropeSprites Sprite; each read
     * is cast to that type.
     */
    public static ArrayList obstacles = new ArrayList(5);
    public static ArrayList enemies = new ArrayList(15);
    public static ArrayList decorations = new ArrayList(20);
    public static ArrayList ropeSprites = new ArrayList(ROPE_SPRITE_COUNT);
    protected static Sprite hookTopSprite = null;
    public static Paint textPaint = new Paint();
    protected static ArrayList shurikens = new ArrayList(40);
    public static float cooldownTimer = 0.0f;
    public static float hitDustCooldown = 0.0f;
    public static int state = 1;
    public static float holdTimer = 0.0f;
    /**
     * Three life icons drawn in screen space; updateHeroState switches lost ones to frame 40.
     */
    protected static Sprite[] hearts = new Sprite[3];
    public static int segmentCount = 0;
    /**
     * Hook phase 0 to 5, driven by updateBlocks, checkHookHit, updateHook and updateHeroState (see
     * updateHook).
     */
    public static int phase = 0;
    /**
     * targetX and targetY hold the hook point where the fixed ray met the hook block's lower edge;
     * layoutRope ends the rope there.
     */
    public static float targetX = 0.0f;
    public static float targetY = 0.0f;
    /**
     * Position and width of the hook block the player is under, copied by updateBlocks for
     * checkHookHit.
     */
    public static float platformX = 0.0f;
    public static float platformY = 0.0f;
    public static int platformWidth = 0;
    /**
     * Rope length from startHook; updateHookPull measures the climb against fractions of it,
     * starting from pullStartY.
     */
    public static float ropeLength = 0.0f;
    public static float pullStartY = 0.0f;
    public static int lastFlag = 0;
    protected static float slowOffset = 0.0f;
    protected static float fastOffset = 0.0f;
    protected static float threshold = 0.2f;
    /**
     * HUD text paint configured once in the static block below.
     */
    protected static Paint textPaintHud = new Paint();
    public static int achievement = 0;
    protected static Resources resources2 = null;
    /**
     * Lives at the end of the previous tick, written in update after updateHeroState, which
     * repaints hearts only when lives differ from it.
     */
    protected static int lastLives = 0;
    public static Context context = null;
    public static boolean isDead = false;
    /**
     * Screen pixels per world unit; onSizeChanged sets it to height / 200 so the view is always
     * 200 units tall. The constructor reads GameActivity.scaleFactor only while this is 0.
     */
    public static float scale = 1.0f;
    /**
     * Scratch rectangles refilled by checkCollisions for every overlap test.
     */
    protected static RectF shurikenBox = new RectF();
    protected static RectF enemyBox = new RectF();
    protected static RectF playerBox = new RectF();
    /**
     * Boost bar fill. Kills add to it, drawHud clamps it to at most 1, and updateBoost drains it
     * by delta / 10 while boosting.
     */
    public static float boostMeter = 0.0f;
    /**
     * Cleared by updateBoost when the meter runs dry and by respawn in updateHeroState; while
     * true, kills add no boost and contact kills enemies.
     */
    public static boolean isBoosting = false;
    public static float feverBarBlinkTimer = 0.0f;
    /**
     * Filled by cacheBitmaps with one sprite per atlas frame 0 to 137, and X-flipped copies for
     * frames 0 to 7; getBitmap hands out these shared instances.
     */
    private static com.melverio.opengl2d.sprite.Sprite[] normalBitmaps = new com.melverio.opengl2d.sprite.Sprite[138];
    private static com.melverio.opengl2d.sprite.Sprite[] flippedBitmaps = new com.melverio.opengl2d.sprite.Sprite[8];
    public static boolean isPaused = false;
    public static int tutorialHintX = 75;
    /**
     * x where the player last fell off screen with lives left, recorded by updateHeroState.
     */
    public static float deathX = 0.0f;
    private static String emptyString = new String();

    static {
        // Runs once per class load, so every scene shares this paint setup.
        TypefaceHelper.applyToPaint(textPaintHud);
        textPaintHud.setTextSize(14.0F);
        textPaintHud.setTextAlign(Paint.Align.CENTER);
        textPaintHud.setAntiAlias(true);
    }

    /**
     * Set by setTutorial; switches block spawning, buttons, scoring, achievements, back handling
     * and pause behaviour.
     */
    public boolean tutorialMode;
    Sprite achievementSprite;
    private ClippedSprite hudFrame;
    private ClippedSprite scoreTitle;
    private ClippedSprite metersLabel;
    /**
     * Intro layer heights applied in updateIntro; nearLimit and foreLimit are compared with 1 -
     * introTimer in drawIntro to delay those two layers.
     */
    public float midY;
    public float nearY;
    public float nearLimit;
    public float foreY;
    public float foreLimit;
    public ClippedSprite titleSprite;
    public ClippedSprite jumpHint;
    public ClippedSprite doubleJumpHint;
    public ClippedSprite ninjaStarHint;
    public ClippedSprite speedUpHint;
    public ClippedSprite feverHint;
    public ClippedSprite finishedHint;
    /**
     * Particle groups built in initParticles, ticked in updateParticles and drawn inside the world
     * layer.
     */
    public SpriteGroup hitSpray = null;
    public SpriteGroup smokeLow = null;
    public SpriteGroup smokeHigh = null;
    public SpriteGroup dustLow = null;
    public SpriteGroup dustHigh = null;
    public SpriteGroup sparkles = null;
    /**
     * On-screen width of one digit after digitStrip.scale; drawDistance multiplies it by the digit
     * count to right-align the number.
     */
    private float digitWidth;
    /**
     * Rebuilt by createButtons; list order settles which button buttonAt returns when hit areas
     * overlap.
     */
    protected ArrayList buttons = new ArrayList();
    private ClippedSprite boostBarFull = null;
    private ClippedSprite boostBarLight = null;
    private ClippedSprite boostFront = null;
    private ClippedSprite boostBack = null;
    /**
     * Fill layer drawn by drawHud; updateFeverBarBlink points it at boostBarFull or boostBarLight.
     */
    ClippedSprite boostBar = null;
    public ControlPanel controlPanel;
    public GameOverMenu gameOverMenu;
    public HelpMenu helpMenu;
    /**
     * Tile index, scratch index array and timer for the fever shield; drawBoostEffect re-rolls
     * frameIndex every 0.05 of delta.
     */
    private int frameIndex;
    private int[] frameIndices;
    private float frameTimer;
    /**
     * Starts at 0, so the first queued notice waits until drawAchievement has subtracted some
     * delta and the value is below 0.
     */
    private float achievementTimer = 0.0f;
    public Button tutorialStartButton;
    public boolean tutorialDone = false;
    /**
     * Record loaded from GamePrefs and rewritten by gameOver. bestPending is set when id 100 is
     * queued and cleared when a record is saved, so that notice is queued at most once per record.
     */
    public long bestScore;
    private boolean bestPending;
    public LevelTasks levelTasks;
    /**
     * enemyRoll, enemyChance and extraEnemyChance come from computeDifficulty and are passed to
     * spawnEnemies for every block of a batch.
     */
    int enemyRoll = 0;
    int enemyChance = 0;
    int extraEnemyChance = 0;
    /**
     * Scratch fields set by the block choosers and read by spawnNormal: blockWidth advances spawnX
     * and sizes enemy and decoration ranges, enemyFlag 1 allows enemies, specialFlag 1 suppresses
     * decorations.
     */
    int blockWidth = 0;
    int blockHeight = 0;
    int gap = 0;
    int variant = 0;
    int enemyFlag = 1;
    int specialFlag = 0;
    /**
     * Set by the first back press on the control panel; the second press quits. Cleared by
     * hideActiveMenu and resetRun.
     */
    private boolean backPressedOnce;
    /**
     * Integer notice ids from queueAchievement, shown first-in first-out by showAchievement.
     */
    ArrayList achievementQueue;
    /**
     * While true, update runs only updateIntro and draw only drawIntro; updateIntro clears it when
     * introTimer drops below 0.
     */
    public boolean introActive;
    public float introTimer;

    public NinjaGameScene(Context activityContext, Handler handler) {
        super(activityContext, handler);
        context = activityContext;
        resources2 = activityContext.getResources();
        // cacheBitmaps and every getFrame call below read the atlas, so it is built first.
        atlas = new SpriteTable();
        cacheBitmaps();
        if (scale == 0.0f) {
            scale = GameActivity.scaleFactor;
        }
        initAchievementBanner();
        initBoostBar();
        TextureRegion digitFrame = this.atlas.getFrame(79);
        // Frame 79 holds ten digit tiles side by side, so one digit is a tenth of its width. If
        // the frame were 320 wide this gives 32, and 12.8 after the 0.4 scale below.
        digitWidth = new ClippedSprite(this.atlas.getFrame(79)).getWidth() / 10.0f;
        digitStrip = new TileStrip(digitFrame, digitWidth, 32.0f, 0.0f, 10);
        digitStrip.setScroll(0.0f, 0.0f);
        digitStrip.scale = 0.4f;
        digitWidth *= digitStrip.scale;
        digitValues = new int[10];
        // Must be allocated before initShields, initHearts and initRopeSprites, which all write
        // frameIds[0].
        frameIds = new int[1];
        backgroundSprite = new TiledSprite(atlas.getFrame(38));
        backgroundSprite.setOffset(0.0f, 0.0f);
        backgroundSprite.setRegionSize(1024.0f, 512.0f);
        backgroundSprite.setSize(1024.0f, 512.0f);
        backgroundSprite.setScale(0.8f);
        // player is static and survives scene recreation, so it is created only once and later
        // reset and re-initialised by startGame.
        if (player == null)
            player = new NinjaPlayer();
        initShields();
        initHudLabels();
        initHearts();
        initRopeSprites();
        initParticles();
        // Hidden until updateShieldSprites sees animState 2 or 3.
        shieldSprite.visible = false;
        isBoosting = false;
        boostMeter = 0.0f;
        spawnX = 0;
        spawnY = 250;

        activeMenu = null;
        backPressedOnce = false;
        Shuriken.resetFrames(this);

        Effect.resetPool();
        // startGame's resetRun reloads this; loading it here too gives the field a value before
        // any run starts.
        bestScore = GamePrefs.getRecord(context);
        bestPending = false;

        Enemy.resetAll();
        achievementQueue = new ArrayList(5);
        introActive = false;
        introTimer = 0f;
        initTutorialHints();
    }

    /**
     * Undoes letterboxing, then scaling. With viewOffsetX 40 and scale 2, a touch at x 240 maps to
     * world x 100.
     */
    private float toWorldX(float touchX) {
        return (touchX - viewOffsetX) / scale;
    }

    /**
     * No vertical offset exists, because scale comes from the view height; y 300 with scale 2 maps
     * to 150.
     */
    private float toWorldY(float v) {
        return v /= scale;
    }

    /**
     * All three menus are created at origin 0, 0 and replace any previous ones; startGame calls
     * this, and switchMenu calls it when the wanted menu is still null.
     */
    private void createMenus() {
        controlPanel = new ControlPanel(this, 0.0F, 0.0F);
        gameOverMenu = new GameOverMenu(this, 0.0F, 0.0F);
        helpMenu = new HelpMenu(this, 0.0F, 0.0F);
    }

    /**
     * Each group is given velocity and angle ranges, then createSprites with a frame list and a
     * sprite count. dustLow, smokeLow and smokeHigh share the four cloud frames.
     */
    private void initParticles() {
        hitSpray = new SpriteGroup();
        hitSpray.setVelocityX(-50f, 50f);
        hitSpray.setVelocityY(-30f, -70f);
        hitSpray.setAngle(-520f, 520f);
        hitSpray.setSpread(8, 22);
        int flowerFrames[] = { 52, 53, 54, 55 };
        hitSpray.createSprites(this, flowerFrames, 32, true);
        hitSpray.setGame(this);
        int cloudFrames[] = { 57, 58, 59, 60 };
        dustLow = new SpriteGroup();
        dustLow.setVelocityX(50f, 90f);
        dustLow.setVelocityY(-70f, -100f);
        dustLow.setAngle(0f, 0f);
        dustLow.createSprites(this, cloudFrames, 12, false);
        dustLow.setGame(this);
        smokeLow = new SpriteGroup();
        smokeLow.setVelocityX(50f, 230f);
        smokeLow.setVelocityY(-70f, -120f);
        smokeLow.setAngle(0f, 0f);
        smokeLow.createSprites(this, cloudFrames, 12, false);
        smokeLow.setGame(this);
        smokeHigh = new SpriteGroup();
        smokeHigh.setVelocityX(0f, 0f);
        smokeHigh.setVelocityY(0f, 0f);
        smokeHigh.setSpread(12, 14);
        smokeHigh.setAngle(0f, 0f);
        smokeHigh.createSprites(this, cloudFrames, 16, false);
        smokeHigh.setGame(this);
        dustHigh = new SpriteGroup();
        dustHigh.setVelocityX(0f, 0f);
        dustHigh.setVelocityY(0f, 0f);
        dustHigh.setAngle(0f, 0f);
        dustHigh.accel = 0f;
        int dustFrames[] = { 16, 17, 18, 19, 20, 21, 22, 23 };
        dustHigh.createSprites(this, dustFrames, 8, false);
        dustHigh.setGame(this);
        sparkles = new SpriteGroup();
        sparkles.setVelocityX(-100f, -10f);
        sparkles.setVelocityY(0f, 0f);
        sparkles.setAngle(-360f, 360f);
        int sparkleFrames[] = { 56 };
        sparkles.createSprites(this, sparkleFrames, 20, true);
        sparkles.setGame(this);
    }

    /**
     * Icons sit 22 units apart at y 3, so x is 6, 28 and 50; the init position is overwritten by
     * posX and posY. updatable false keeps them out of sprite updates.
     */
    private void initHearts() {
        frameIds[0] = 39;
        int i = 0;
        while (i < 3) {
            Sprite curFlag = new Sprite();
            curFlag.init(this, (float) (200 + (10 * i + i)), 100F);
            curFlag.setFrames(frameIds, false, false, false);
            curFlag.visible = true;
            curFlag.fade = 0.0D;
            curFlag.updatable = false;
            curFlag.posX = i * 22 + 6;
            curFlag.posY = 3;
            hearts[i] = curFlag;
            i++;
        }
    }

    /**
     * Idle bitmaps draw at scale 0.5 and pressed ones at 0.65. Right-hand buttons are placed from
     * ScreenScale.scale, the view width in world units. getBitmap returns shared cached sprites,
     * so these scales stay on the cache entries.
     */
    protected void createButtons() {
        buttons.clear();

        com.melverio.opengl2d.sprite.Sprite bitmapIdle = getBitmap(41, false);
        bitmapIdle.scale = 0.5F;
        com.melverio.opengl2d.sprite.Sprite bitmapPressed = getBitmap(42, false);
        bitmapPressed.scale = 0.65F;
        // Jump button
        Button jumpButton = new Button(bitmapIdle, bitmapPressed, 20F, 150F,
                new RectF(-40F, -60F, 80F, 80F), false, PlayerAction.Jump);

        bitmapIdle = getBitmap(45, false);
        bitmapIdle.scale = 0.5F;
        bitmapPressed = getBitmap(46, false);
        bitmapPressed.scale = 0.65F;
        // Speedup button
        Button speedupButton = new Button(bitmapIdle, bitmapPressed,
                ScreenScale.scale - 120F, 150F, new RectF(-20F, -40F, 50F, 50F),
                false, PlayerAction.Speedup);

        bitmapIdle = getBitmap(43, false);
        bitmapIdle.scale = 0.5F;
        bitmapPressed = getBitmap(44, false);
        bitmapPressed.scale = 0.65F;
        // Ninja Star button
        Button ninjaStarButton = new Button(bitmapIdle, bitmapPressed,
                ScreenScale.scale - 50F, 150F, new RectF(-20F, -40F, 50F, 50F),
                false, PlayerAction.NinjaStar);

        // Speedup and NinjaStar come before Jump, so buttonAt prefers them where hit areas
        // overlap.
        buttons.add(speedupButton);
        buttons.add(ninjaStarButton);
        buttons.add(jumpButton);

        // The pause button exists only outside the tutorial, so findButton(PauseGame) returns null
        // in the tutorial.
        if (!tutorialMode) {
            bitmapIdle = getBitmap(94, false);
            bitmapIdle.scale = 0.3F;
            bitmapPressed = getBitmap(95, false);
            bitmapPressed.scale = 0.3F;
            // Pause button
            Button pauseButton = new Button(bitmapIdle, bitmapPressed,
                    ScreenScale.scale - 25.0F, 5F,
                    new RectF(-20F, -40F, 50F, 50F), false,
                    PlayerAction.PauseGame);
            buttons.add(pauseButton);
        }

        if (tutorialMode) {
            bitmapIdle = getBitmap(76, false);
            bitmapIdle.scale = 0.6F;
            bitmapPressed = getBitmap(77, false);
            bitmapPressed.scale = 0.6F;
            // Centres the start button at its 0.6 scale; with a 400-wide view and a 200-wide
            // bitmap, x is (400 - 120) / 2 = 140.
            int startButtonX = (int) ((ScreenScale.scale - bitmapIdle.getWidth() * 0.6F) / 2.0F);
            tutorialStartButton = new Button(bitmapIdle, bitmapPressed,
                    startButtonX, 115F, new RectF(0f, 0f, bitmapIdle.getWidth() * 0.6F,
                            bitmapIdle.getHeight() * 0.6F), false,
                    PlayerAction.TutorialStartGame);

            // startGame makes it visible only when the tutorial was finished before.
            tutorialStartButton.visible = false;
            buttons.add(tutorialStartButton);
        }

    }

    /**
     * Returns every block, decoration and enemy to its pool and empties the lists; rope sprites
     * and the hook top are parked at -100, -100, hearts go back to frame 39 and pending notices
     * are dropped.
     */
    private void resetGame() {
        if (obstacles != null) {
            loopIndex = 0;
            while (loopIndex < obstacles.size()) {
                Block block = (Block) obstacles.get(loopIndex);
                Block.recycle(block);
                loopIndex++;
            }

            obstacles.clear();
        }
        if (decorations != null) {
            loopIndex = 0;
            while (loopIndex < decorations.size()) {
                Effect effect = (Effect) decorations.get(loopIndex);
                Effect.recycle(effect);
                loopIndex++;
            }

            decorations.clear();
        }
        if (enemies != null) {
            loopIndex = 0;
            while (loopIndex < enemies.size()) {
                Enemy enemy = (Enemy) enemies.get(loopIndex);
                Enemy.recycle(enemy);
                loopIndex++;
            }

            enemies.clear();
        }
        if (ropeSprites != null) {
            loopIndex = 0;
            while (loopIndex < ropeSprites.size()) {
                ((Sprite) ropeSprites.get(loopIndex)).active = false;
                ((Sprite) ropeSprites.get(loopIndex)).posX = -100f;
                ((Sprite) ropeSprites.get(loopIndex)).posY = -100f;
                loopIndex++;
            }

        }
        if (hookTopSprite != null) {
            hookTopSprite.active = false;
            hookTopSprite.posX = -100f;
            hookTopSprite.posY = -100f;
        }
        loopIndex = 0;
        while (loopIndex < 3) {
            frameIds[0] = 39;
            hearts[loopIndex].setFrames(frameIds, false, false, false);
            loopIndex++;
        }
        achievementQueue.clear();
    }

    /**
     * Zeroes every per-run counter and hook value, builds levelTasks for the saved level and
     * reloads the record. digitWidth is recomputed the same way as in the constructor.
     */
    private void resetRun() {
        backPressedOnce = false;
        distance = 0L;
        score = 0L;
        highSpeedTime = 0.0f;
        feverCount = 0;
        blocksJumpedOver = 0;
        distanceWithoutHurt = 0L;
        starKillStreak = 0;
        shieldKillStreak = 0;
        killsInTimeLimit = 0;
        killTimeWindow = 0.0f;
        totalHits = 0;
        starKills = 0L;
        shieldKills = 0L;
        cameraX = 0.0f;
        cameraY = 0.0f;
        cooldownTimer = 0.0f;
        hitDustCooldown = 0.0f;
        state = 0;
        holdTimer = 0.0f;
        segmentCount = 0;
        phase = 0;
        targetX = 0.0f;
        targetY = 0.0f;
        platformX = 0.0f;
        platformY = 0.0f;
        pullStartY = 0.0f;
        lastFlag = 0;
        slowOffset = 0.0f;
        fastOffset = 0.0f;
        lastLives = 0;
        isDead = false;
        boostMeter = 0.0f;
        isBoosting = false;
        feverBarBlinkTimer = 0.0f;
        int i = GamePrefs.getCurrentLevel(context);
        levelTasks = new LevelTasks(i, this);
        scorePromptPrepared = false;
        bestScore = GamePrefs.getRecord(context);
        digitWidth = new ClippedSprite(this.atlas.getFrame(79)).getWidth() / 10f * digitStrip.scale;
    }

    /**
     * Outside level 1 or past distance 2800 the roll is (0, 1, 2). floor(random * roll) is 0 for
     * roll 0 and 1 alike, so spawnEnemies always places the first enemy when allowed. enemyChance
     * 3 gives a second enemy one time in three; extraEnemyChance 12 then a third one time in
     * twelve of those.
     */
    private void computeDifficulty() {
        enemyRoll = 0;
        enemyChance = 0;
        extraEnemyChance = 0;

        if (distance <= 2800L && levelTasks.getLevelNumber() <= 1) {
            if (distance > 2100L) {
                enemyRoll = 0;
                enemyChance = 3;
                extraEnemyChance = 3;
            } else if (distance > 1400L) {
                enemyRoll = 0;
                enemyChance = 3;
                extraEnemyChance = 3;
            } else if (distance > 700L) {
                enemyRoll = 1;
                enemyChance = 2;
                extraEnemyChance = 3;
            } else {
                enemyRoll = 1;
                enemyChance = 3;
                extraEnemyChance = 12;
            }
        } else {
            enemyRoll = 0;
            enemyChance = 1;
            extraEnemyChance = 2;
        }
    }

    /**
     * Six equal outcomes, two for each gap, so 80, 120 and 140 each come up one time in three.
     */
    private void randomGap() {
        switch ((int) Math.floor(6D * Math.random())) {
        case 0:
        case 1:
            gap = 80;
            break;

        case 2:
        case 3:
            gap = 120;
            break;

        case 4:
        case 5:
            gap = 140;
            break;
        }
    }

    /**
     * On the first block of level 1 the gap is forced to 0, so the next block starts at exactly
     * 384 and spawnAltStartBlock is chosen. Otherwise one time in three spawnY drops 20 (not below
     * 130), one time in three it rises 20 (not above 270), and otherwise it stays.
     */
    private void randomizeGroundHeight() {
        if (spawnX == 0 && levelTasks.getLevelNumber() <= 1) {
            gap = 0;
        } else {
            // shift the ground level up or down within limits
            switch ((int) Math.floor(3D * Math.random())) {
            case 1:
                if (spawnY - 20 > 120) {
                    spawnY -= 20;
                }
                break;

            case 2:
                if (spawnY + 20 < 280) {
                    spawnY += 20;
                }
                break;

            default:
                break;
            }
        }
    }

    /**
     * Makes two placement tries unless specialMode is 1. Of 11 outcomes, 7 place a frame 61 to 65
     * effect near spawnY - 61, 3 a frame 66 to 68 effect at spawnY - 16, and 1 a frame 69 effect
     * at spawnY - 48 only while itemType is 0. The returned itemType carries that limit across one
     * spawnNormal batch.
     */
    private int spawnDecorations(int rowWidth, int specialMode, int itemType) {
        int currentWidth = rowWidth;

        for( int i = 0; i < 2; i++ ) {
            if( specialMode != 1 ) {
                // x falls in [spawnX, spawnX + width - 48); for a 64-wide block that is a 16-unit
                // range.
                int x = (int)( spawnX + Math.random() * ( currentWidth - 48 ) );
                switch( (int)Math.floor( 11D * Math.random() ) ) {
                	case 0:
                	case 1:
                	case 2:
                	case 3:
                	case 4:
                	case 5:
                	case 6:
                	 	Effect mt = Effect.obtain(this, x, spawnY - 61);
                        switch ((int) Math.floor(5D * Math.random())) {
                        case 0:
                            frameIds[0] = 61;
                            mt.setFrames(frameIds, false, false, false);
                            break;

                        case 1:
                            frameIds[0] = 62;
                            mt.setFrames(frameIds, false, false, false);
                            break;

                        case 2:
                            frameIds[0] = 63;
                            mt.setFrames(frameIds, false, false, false);
                            break;

                        case 3:
                            frameIds[0] = 64;
                            // Frames 64 and 65 are re-initialised at their own heights, spawnY -
                            // 11 and spawnY - 45, instead of the spawnY - 61 used by obtain.
                            mt.init(this, x, spawnY - 11);
                            mt.setFrames(frameIds, false, false, false);
                            break;

                        case 4:
                            frameIds[0] = 65;
                            mt.init(this, x, spawnY - 45);
                            mt.setFrames(frameIds, false, false, false);
                            break;

                        default:
                            break;
                        }

                        decorations.add(mt);
                        break;

                    case 10:
                        Effect mt1 = null;
                        if( itemType == 0 ) {
                            mt1 = Effect.obtain(this, x, spawnY - 48);
                            frameIds[0] = 69;
                            mt1.setFrames(frameIds, false, false, false);
                            decorations.add(mt1);
                            itemType = 1;
                        }
                		break;

                    case 7:
                    case 8:
                    case 9:
                        mt1 = Effect.obtain(this, x, spawnY - 16);
                        switch( (int)Math.floor( 3D * Math.random() ) ) {
                            case 0:
                                frameIds[0] = 66;
                                mt1.setFrames(frameIds, false, false, false);
                                break;

                            case 1:
                                frameIds[0] = 67;
                                mt1.setFrames(frameIds, false, false, false);
                                break;

                            case 2:
                                frameIds[0] = 68;
                                mt1.setFrames(frameIds, false, false, false);
                                break;
                        }

                        decorations.add(mt1);
                        break;
                }
            }
        }
        return itemType;
    }

    /**
     * Always the first block at spawnX 0, 384 square and enemy-free; the image depends on level
     * number and the batch's variant.
     */
    private Block spawnStartBlock() {
    	enemyFlag = 0;
        blockHeight = 384;
        blockWidth = 384;
        Block block = Block.obtain(this, spawnX, spawnY, blockWidth, blockHeight);
        if (levelTasks.getLevelNumber() <= 1) {
            if (variant == 0)
                block.setImage(37);
            else
                block.setImage(35);
        } else {
            if (variant == 0)
                block.setImage(36);
            else
                block.setImage(34);
        }
        block.type = 1;
        block.width = blockWidth;
        obstacles.add(block);
        return block;
    }

    /**
     * Used only at spawnX 384 on level 1 or below, which randomizeGroundHeight makes certain by
     * forcing a zero gap after the first block.
     */
    private Block spawnAltStartBlock() {
    	enemyFlag = 0;
        blockHeight = 384;
        blockWidth = 384;
        Block block = Block.obtain(this, spawnX, spawnY, blockWidth, blockHeight);

        if (variant == 0)
            block.setImage(36);
        else
            block.setImage(34);
        block.type = 1;
        block.width = blockWidth;
        obstacles.add(block);
        return block;
    }

    /**
     * Picks one of three enemy-free square blocks, 192, 256 or 384 each one time in three.
     */
    private Block chooseStartBlock(Block ref) {
        Block block = ref;
        switch ((int) Math.floor(3D * Math.random())) {

        case 0:
        	enemyFlag = 0;
            blockHeight = 192;
            blockWidth = 192;
            block = Block.obtain(this, spawnX, spawnY, blockWidth, blockHeight);

            if (variant == 0)
                block.setImage(28);
            else
                block.setImage(29);
            block.type = 1;
            block.width = blockWidth;
            obstacles.add(block);
            break;

        case 1:
            enemyFlag = 0;
            blockHeight = 256;
            blockWidth = 256;
            block = Block.obtain(this, spawnX, spawnY, blockWidth, blockHeight);

            if (variant == 0)
                block.setImage(30);
            else
                block.setImage(31);
            block.type = 1;
            block.width = blockWidth;
            obstacles.add(block);
            break;

        case 2:
            enemyFlag = 0;
            blockHeight = 384;
            blockWidth = 384;
            block = Block.obtain(this, spawnX, spawnY, blockWidth, blockHeight);

            if (variant == 0)
                block.setImage(32);
            else
                block.setImage(33);
            block.type = 1;
            block.width = blockWidth;
            obstacles.add(block);
            break;
        }
        return block;
    }

    /**
     * Eight outcomes: 64 square (1/8, no enemies or decorations), 128 (2/8, enemies only past
     * distance 2100), 192 (2/8), 256 (1/8), 384 (1/8) and the overhead hook block (1/8).
     */
    private Block chooseBlockA(Block block) {
        switch ((int) Math.floor(8D * Math.random())) {
        case 0:
        	enemyFlag = 0;
            blockHeight = 64;
            blockWidth = 64;
            block = Block.obtain(this, spawnX, spawnY, blockWidth, blockHeight);
            if (variant == 0)
                block.setImage(24);
            else
                block.setImage(25);
            block.type = 1;
            block.width = blockWidth;
            obstacles.add(block);
            specialFlag = 1;
            break;

        case 1:
        case 2:
            if (distance > 2100L)
                enemyFlag = 1;
            else
            	enemyFlag = 0;
            blockHeight = 128;
            blockWidth = 128;
            block = Block.obtain(this, spawnX, spawnY, blockWidth, blockHeight);

            if (variant == 0)
                block.setImage(26);
            else
                block.setImage(27);
            block.type = 1;
            block.width = blockWidth;
            obstacles.add(block);
            break;

        case 3:
        case 4:
            blockHeight = 192;
            blockWidth = 192;
            block = Block.obtain(this, spawnX, spawnY, blockWidth, blockHeight);
            if (variant == 0)
                block.setImage(28);
            else
                block.setImage(29);
            block.type = 1;
            block.width = blockWidth;
            obstacles.add(block);
            break;

        case 5:
            blockHeight = 256;
            blockWidth = 256;
            block = Block.obtain(this, spawnX, spawnY, blockWidth, blockHeight);
            if (variant == 0)
                block.setImage(30);
            else
                block.setImage(31);
            block.type = 1;
            block.width = blockWidth;
            obstacles.add(block);
            break;

        case 6:
            blockHeight = 384;
            blockWidth = 384;
            block = Block.obtain(this, spawnX, spawnY, blockWidth, blockHeight);
            if (variant == 0)
                block.setImage(32);
            else
                block.setImage(33);
            block.type = 1;
            block.width = blockWidth;
            obstacles.add(block);
            break;

        case 7: // hook
        	specialFlag = 1;
        	enemyFlag = 0;
            // floor(1 * random) is always 0, so the hook block is always the 192 one.
            switch ((int) Math.floor(1D * Math.random())) {
            case 0:
                blockHeight = 192;
                blockWidth = 192;
                // The hook block sits 300 above the ground line as type 2, which is what
                // updateBlocks looks for. Its 192 width still advances spawnX. enemyFlag 0
                // and specialFlag 1 keep enemies and items off this segment.
                block = Block.obtain(this, spawnX, spawnY - 300, blockWidth, blockHeight);
                block.setImage(78);
                block.type = 2;
                block.width = blockWidth;
                obstacles.add(block);
                break;
            }
            break;
        }
        return block;
    }

    /**
     * Same size mix as chooseBlockA, but every case sets enemyFlag 0, so segments 4 to 7 on level
     * 1 or below carry no enemies.
     */
    private Block chooseBlockB(Block block) {
        switch ((int) Math.floor(8D * Math.random())) {
        case 0:
        	enemyFlag = 0;
            blockHeight = 64;
            blockWidth = 64;
            block = Block.obtain(this, spawnX, spawnY, blockWidth, blockHeight);
            if (variant == 0)
                block.setImage(24);
            else
                block.setImage(25);
            block.type = 1;
            block.width = blockWidth;
            obstacles.add(block);
            specialFlag = 1;
            break;

        case 1:
        case 2:
        	enemyFlag = 0;
            blockHeight = 128;
            blockWidth = 128;
            block = Block.obtain(this, spawnX, spawnY, blockWidth, blockHeight);
            if (variant == 0)
                block.setImage(26);
            else
                block.setImage(27);
            block.type = 1;
            block.width = blockWidth;
            obstacles.add(block);
            break;

        case 3:
        case 4:
        	enemyFlag = 0;
            blockHeight = 192;
            blockWidth = 192;
            block = Block.obtain(this, spawnX, spawnY, blockWidth, blockHeight);
            if (variant == 0)
                block.setImage(28);
            else
                block.setImage(29);
            block.type = 1;
            block.width = blockWidth;
            obstacles.add(block);
            break;

        case 5:
        	enemyFlag = 0;
            blockHeight = 256;
            blockWidth = 256;
            block = Block.obtain(this, spawnX, spawnY, blockWidth, blockHeight);
            if (variant == 0)
                block.setImage(30);
            else
                block.setImage(31);
            block.type = 1;
            block.width = blockWidth;
            obstacles.add(block);
            break;

        case 6:
        	enemyFlag = 0;
            blockHeight = 384;
            blockWidth = 384;
            block = Block.obtain(this, spawnX, spawnY, blockWidth, blockHeight);
            if (variant == 0)
                block.setImage(32);
            else
                block.setImage(33);
            block.type = 1;
            block.width = blockWidth;
            obstacles.add(block);
            break;

        case 7: // hook
        	specialFlag = 1;
        	enemyFlag = 0;
            switch ((int) Math.floor(1D * Math.random())) {
            case 0:
                blockHeight = 192;
                blockWidth = 192;
                block = Block.obtain(this, spawnX, spawnY - 300, blockWidth, blockHeight);
                block.setImage(78);
                block.type = 2;
                block.width = blockWidth;
                obstacles.add(block);
                break;
            }
            break;
        }
        return block;
    }

    /**
     * The first enemy lands in the right half and patrols from spawnX + bw/2 to spawnX + bw - 24;
     * for spawnX 1000 and bw 256 that is 1128 to 1232. Second and third enemies need blocks 256 or
     * wider and pass one in baseChance, then one in extraChance, nested.
     */
    private void spawnEnemies(Block parent, int bw, int flag, int roll, int baseChance, int extraChance ) {
        if( flag == 1 ) {
            switch( (int)Math.floor( Math.random() * roll ) ) {
                case 0:
                    int x = (int)(spawnX + Math.random() * bw / 2D + bw / 2);
                    // Enemies stand 24 above the ground line of the block being spawned.
                    int y = spawnY - 24;
                    Enemy enemy0 = Enemy.spawn(this, parent, x, y, spawnX + bw / 2, spawnX + bw - 24);
                    enemies.add(enemy0);
                    if( bw >= 256 && Math.floor( Math.random() * baseChance ) == 0.0 ) {
                        x = (int)(spawnX + Math.random() * (bw - 24)); 
                        enemies.add(Enemy.spawn(this, parent, x, y, spawnX + 12, spawnX + bw - 24));
                        if( bw >= 256 && Math.floor( Math.random() * extraChance ) == 0.0 ) {
                            x = (int)(spawnX + Math.random() * bw / 3D + bw / 3);
                            enemies.add(Enemy.spawn(this, parent, x, y, spawnX + bw / 3, spawnX + bw - 24));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Frame 86 is used only to measure the banner width; showAchievement later swaps in the real
     * frame. With a 400-wide view and a 300-wide frame, x is (400 - 240) / 2 = 80.
     */
    private void initAchievementBanner() {
        ClippedSprite t = new ClippedSprite(atlas.getFrame(86));
        achievementSprite = new Sprite();
        achievementSprite.init(this, 0F, 0F);
        achievementSprite.updatable = false;
        achievementSprite.posX = (int) ((ScreenScale.scale - t
                .getWidth() * 0.8F) / 2.0F);

        achievementSprite.posY = 5.0F;
        achievementSprite.setScale(0.8F);
        achievementSprite.allocFrames(1, 0);
    }

    /**
     * Four 54 x 10 layers share the same position at (7, -20). drawHud draws back, then fill (full
     * or light), then front, and resizes the fill to 54 * boostMeter.
     */
    private void initBoostBar() {
        boostBarFull = new ClippedSprite(this.atlas.getFrame(80));
        boostBarFull.setRegionSize(boostBarFull.getWidth(),
                boostBarFull.getHeight());
        boostBarFull.setSize(54F, 10F);
        boostBarFull.setOffset(0.0F, 0.0F);
        boostBarFull.translateX = 7F;
        boostBarFull.translateY = -20F;
        boostBar = boostBarFull;

        boostBarLight = new ClippedSprite(this.atlas.getFrame(107));
        boostBarLight.setRegionSize(boostBarLight.getWidth(),
                boostBarLight.getHeight());
        boostBarLight.setSize(54F, 10F);
        boostBarLight.setOffset(0.0F, 0.0F);
        boostBarLight.translateX = 7F;
        boostBarLight.translateY = -20F;

        boostBack = new ClippedSprite(this.atlas.getFrame(109));
        boostBack.setRegionSize(boostBack.getWidth(), boostBack.getHeight());
        boostBack.setSize(54F, 10F);
        boostBack.setOffset(0.0F, 0.0F);
        boostBack.translateX = 7F;
        boostBack.translateY = -20F;

        boostFront = new ClippedSprite(this.atlas.getFrame(108));
        boostFront.setRegionSize(boostFront.getWidth(), boostFront.getHeight());
        boostFront.setSize(54F, 10F);
        boostFront.setOffset(0.0F, 0.0F);
        boostFront.translateX = 7F;
        boostFront.translateY = -20F;
    }

    /**
     * ropeSprites is static and survives scene recreation. Filling it only when short keeps it from
     * growing with each new scene. layoutRope needs at least seven entries.
     */
    private void initRopeSprites() {
        frameIds[0] = 49;
        if (ropeSprites.size() < ROPE_SPRITE_COUNT) {
            loopIndex = 0;
            while (loopIndex < ROPE_SPRITE_COUNT) {
                Sprite ninja = new Sprite();
                ninja.init(this, -100F, -100F);
                ninja.setFrames(frameIds, false, false, false);
                ninja.fade = 0.0D;
                ropeSprites.add(ninja);
                loopIndex++;
            }

        }
        // Unlike the rope list, hookTopSprite is replaced on every construction, starting parked
        // at -100, -100 so draw skips it.
        hookTopSprite = new Sprite();
        hookTopSprite.init(this, -100F, -100F);
        frameIds[0] = 50;
        hookTopSprite.setFrames(frameIds, false, false, false);
        hookTopSprite.fade = 0.6D;
    }

    /**
     * shieldSprite uses frame 47. feverShieldSprite is a one-tile strip of 42 x 45 tiles from
     * frame 48, scaled 1.4, whose tile drawBoostEffect picks from 0 to 4.
     */
    private void initShields() {
        shieldSprite = new Sprite();
        shieldSprite.init(this, 0.0F, 0.0F);
        frameIds[0] = 47;
        shieldSprite.setFrames(frameIds, false, false, false);

        feverShieldSprite = new TileStrip(atlas
                .getFrame(48),
                42f, 45f, 0.0f, 1);
        feverShieldSprite.setScroll(0.0f, 0.0f);
        feverShieldSprite.scale = 1.4F;
        frameIndex = 0;
        frameIndices = new int[1];
        frameTimer = 0.0f;
    }

    /**
     * The three labels are placed from the right edge ScreenScale.scale: metersLabel at -195,
     * scoreTitle at -170 and hudFrame at -125, each widened to 1.2 times its frame width.
     */
    private void initHudLabels() {
        scoreTitle = new ClippedSprite(atlas.getFrame(82));
        scoreTitle.setRegionSize(scoreTitle.getWidth() * 1.2f,
                scoreTitle.getHeight());
        scoreTitle.setSize(scoreTitle.getWidth() * 1.2f,
                scoreTitle.getHeight());
        scoreTitle.setOffset(0.0f, 0.0f);
        scoreTitle.translateX = ScreenScale.scale - 170f;
        scoreTitle.translateY = -8f;
        scoreTitle.scale = 0.41f;
        hudFrame = new ClippedSprite(atlas.getFrame(81));
        hudFrame.setRegionSize(hudFrame.getWidth() * 1.2f,
                hudFrame.getHeight());
        hudFrame.setSize(hudFrame.getWidth() * 1.2f, hudFrame.getHeight());
        hudFrame.setOffset(0.0f, 0.0f);
        hudFrame.translateX = ScreenScale.scale - 125f;
        hudFrame.translateY = -25f;
        hudFrame.scale = 0.4f;
        metersLabel = new ClippedSprite(atlas.getFrame(110));
        metersLabel.setRegionSize(metersLabel.getWidth() * 1.2f,
                metersLabel.getHeight());
        metersLabel.setSize(metersLabel.getWidth() * 1.2f,
                metersLabel.getHeight());
        metersLabel.setOffset(0.0f, 0.0f);
        metersLabel.translateX = ScreenScale.scale - 195f;
        metersLabel.translateY = -8f;
        metersLabel.scale = 0.47f;
    }

    /**
     * tutorialHintX is overwritten here with the x that centres a title layer scaled 0.9.
     */
    private void initTutorialHints() {
        jumpHint = new ClippedSprite(atlas.getFrame(70));
        jumpHint.setOffset(0.0F, 0.0F);
        jumpHint.setRegionSize(jumpHint.getWidth(),
                jumpHint.getHeight());
        jumpHint.setSize(jumpHint.getWidth(),
                jumpHint.getHeight());
        jumpHint.scale = 0.9F;
        tutorialHintX = (int) ((ScreenScale.scale - jumpHint.getWidth() * jumpHint.scale) / 2.0F);
        jumpHint.translateX = tutorialHintX;
        jumpHint.translateY = -5F;
        jumpHint.visible = false;

        // All six hints share x, y -5 and scale 0.9 and start hidden; drawTutorialHud draws every
        // one and their visible flags decide what shows.
        doubleJumpHint = new ClippedSprite(atlas.getFrame(71));
        doubleJumpHint.setOffset(0.0F, 0.0F);
        doubleJumpHint.setRegionSize(doubleJumpHint.getWidth(), doubleJumpHint.getHeight());
        doubleJumpHint.setSize(doubleJumpHint.getWidth(), doubleJumpHint.getHeight());
        doubleJumpHint.scale = 0.9F;
        doubleJumpHint.translateX = tutorialHintX;
        doubleJumpHint.translateY = -5F;
        doubleJumpHint.visible = false;

        ninjaStarHint = new ClippedSprite(atlas.getFrame(72));
        ninjaStarHint.setOffset(0.0F, 0.0F);
        ninjaStarHint.setRegionSize(ninjaStarHint.getWidth(),
                ninjaStarHint.getHeight());
        ninjaStarHint.setSize(ninjaStarHint.getWidth(), ninjaStarHint.getHeight());
        ninjaStarHint.translateX = tutorialHintX;
        ninjaStarHint.translateY = -5F;
        ninjaStarHint.scale = 0.9F;
        ninjaStarHint.visible = false;

        speedUpHint = new ClippedSprite(atlas.getFrame(73));
        speedUpHint.setOffset(0.0F, 0.0F);
        speedUpHint.setRegionSize(speedUpHint.getWidth(),
                speedUpHint.getHeight());
        speedUpHint.setSize(speedUpHint.getWidth(), speedUpHint.getHeight());
        speedUpHint.translateX = tutorialHintX;
        speedUpHint.translateY = -5F;
        speedUpHint.scale = 0.9F;
        speedUpHint.visible = false;

        feverHint = new ClippedSprite(atlas.getFrame(74));
        feverHint.setOffset(0.0F, 0.0F);
        feverHint.setRegionSize(feverHint.getWidth(),
                feverHint.getHeight());
        feverHint.setSize(feverHint.getWidth(), feverHint.getHeight());
        feverHint.translateX = tutorialHintX;
        feverHint.translateY = -5F;
        feverHint.scale = 0.9F;
        feverHint.visible = false;

        finishedHint = new ClippedSprite(atlas.getFrame(75));
        finishedHint.setOffset(0.0F, 0.0F);
        finishedHint.setRegionSize(finishedHint.getWidth(),
                finishedHint.getHeight());
        finishedHint.setSize(finishedHint.getWidth(), finishedHint.getHeight());
        finishedHint.translateX = tutorialHintX;
        finishedHint.translateY = -5F;
        finishedHint.scale = 0.9F;
        finishedHint.visible = false;
    }

    /**
     * Ids are 1 help, 2 control panel and 3 game over. Opening help also pauses the timer and
     * posts the objectives; the control panel is paused when isPaused is set. Sounds are paused
     * for every switch.
     */
    public synchronized void switchMenu(int i) {
        if (activeMenu != null)
            activeMenu.visible = false;
        // Menus are null until createMenus has run, so the first switch builds them.
        if (menuByIndex(i) == null) {
            createMenus();
        }
        MenuPage menu = menuByIndex(i);
        activeMenu = menu;
        menu.visible = true;
        if (menu == helpMenu) {
            ((GameActivity) context).postShowObjectives();
            super.pause();
        }
        if (menu == controlPanel && isPaused) {
            controlPanel.pause();
        }
        GameActivity.pauseSounds();
    }

    /**
     * Maps 1, 2 and 3 to the help, control and game-over menus; any other id gives null.
     */
    private MenuPage menuByIndex(int i) {
        MenuPage currentMenu = null;
        switch (i) {

        case 1:
            currentMenu = helpMenu;
            break;

        case 2:
            currentMenu = controlPanel;
            break;

        case 3:
            currentMenu = gameOverMenu;
            break;

        default:
            break;
        }
        return currentMenu;
    }

    private void drawNothing(GlRenderHelper helper) {

    }

    /**
     * Wraps frames 0 to 137, then X-flipped copies of frames 0 to 7. On an
     * IndexOutOfBoundsException it logs and returns, leaving the remaining entries null.
     */
    public void cacheBitmaps() {
        for( int l = 0; l < 138; l++ ) {
            try {
                normalBitmaps[l] = new com.melverio.opengl2d.sprite.Sprite( atlas.getFrame( l ) );
            } catch( IndexOutOfBoundsException e ) {
                Log.e( "GameStat.java, cacheALlBitmaps()", "i:" + loopIndex + ", e.getMessage():" + e.getMessage() );
                return;
            }
        }

        for( int l = 0; l < 8; l++ ) {
            try {
                flippedBitmaps[l] = new com.melverio.opengl2d.sprite.Sprite( atlas.getFrame( l ) );
                flippedBitmaps[l].flipX();
            } catch( IndexOutOfBoundsException e ) {
                Log.e( "GameStat.java, cacheALlBitmaps()", "i:" + loopIndex + ", e.getMessage():" + e.getMessage() );
                return;
            }
        }

    }

    /**
     * Returns the first button whose callback equals the action, or null; for example PauseGame in
     * the tutorial, or TutorialStartGame outside it.
     */
    public Button findButton(PlayerAction playerAction) {
        Button button = null;
        for (int j = 0; j < buttons.size(); j++) {
            if (!((Button) buttons.get(j)).callback.equals(playerAction))
                continue;
            button = (Button) buttons.get(j);
            break;
        }

        return button;
    }

    /**
     * Returns the cached instance itself, not a copy, after zeroing its offset and translation;
     * flipped ids are valid only from 0 to 7.
     */
    public com.melverio.opengl2d.sprite.Sprite getBitmap(int i, boolean isFlipped) {
        com.melverio.opengl2d.sprite.Sprite sprite;
        if (!isFlipped)
            sprite = normalBitmaps[i];
        else
            sprite = flippedBitmaps[i];
        sprite.setOffset(0.0F, 0.0F);
        sprite.setTranslation(0.0F, 0.0F);
        return sprite;
    }

    /**
     * Each tick runs either the intro or, in a fixed order, player and block collision, camera,
     * distance, timers, hook, spawning and removal, collisions, particles and end-of-run checks.
     */
    @Override
    public synchronized void update() {
        super.update();
        if (introActive) {
            updateIntro();
        } else {
            updateHeroState();
            // Block collision resolves the player before updateCamera reads posY and before
            // distance is taken from posX.
            collisionChecker.updatePlayer(obstacles, player);
            updateCamera();
            lastLives = player.lives;
            long previousDistance = distance;
            // distance = posX * 0.07 - 6, cast toward zero. At the spawn x of 20 it is -4; it
            // first reaches 1 at posX 100, and the HUD and score wait for it to be positive.
            distance = (long) (player.posX * 0.07 - 6.0);
            // distanceWithoutHurt grows by this tick's distance gain. Damage and respawn set it back to 0.
            distanceWithoutHurt += distance - previousDistance;
            updateBoost();
            killTimeWindow += player.getDeltaTime();
            // killsInTimeLimit counts kills within one window of KillEnemyInTimeTask.getTimeLimit(). The
            // window and the count restart together.
            if (killTimeWindow >= KillEnemyInTimeTask.getTimeLimit()) {
                killTimeWindow = 0.0F;
                killsInTimeLimit = 0;
            }
            emitClimbDust();
            updateHook();
            updateBlocks();
            removeEnemies();
            updateShurikens();
            removeProjectiles();
            updateShieldSprites();
            checkCollisions();
            updateParticles();
            checkTutorial();
            // player.active goes false when a dead player leaves the screen or the tutorial start
            // is pressed; the timer stops and gameOver decides what comes next.
            if (!player.active) {
                super.pause();
                disablePlayActions();
                gameOver();
            }
            updateScore();
            if (!tutorialMode) {
                levelTasks.checkTasks();
                showAchievement();
                // The PauseGame action is used as a one-shot flag: it is disabled here and pause
                // opens the control panel.
                if (PlayerAction.PauseGame.isEnabled()) {
                    PlayerAction.PauseGame.disable();
                    pause();
                }
                // bestScore 0 means no record yet, so a first run never queues the new-best notice
                // (id 100).
                if (score > bestScore && bestScore != 0L && !bestPending) {
                    bestPending = true;
                    queueAchievement(100);
                }
            }
            updateFeverBarBlink();
        }
    }

    /**
     * While boosting, feverBarBlinkTimer climbs from 0.01 to 0.2 with boostBarLight showing, then falls
     * from -0.01 to -0.2 with boostBarFull showing. The bar therefore flips every 0.2 units of
     * delta. Without boost the full bar is shown and feverBarBlinkTimer is left unchanged.
     */
    private void updateFeverBarBlink() {
        if (!isBoosting) {
            boostBar = boostBarFull;
            return;
        }
        if (feverBarBlinkTimer > 0.0F) {
            feverBarBlinkTimer += player.getDeltaTime();
            boostBar = boostBarLight;
            if (feverBarBlinkTimer <= 0.2F)
                return;
            feverBarBlinkTimer = -0.01F;
            return;
        }
        feverBarBlinkTimer -= player.getDeltaTime();
        boostBar = boostBarFull;
        if (feverBarBlinkTimer >= -0.2F)
            return;
        feverBarBlinkTimer = 0.01F;
    }

    /**
     * Shows one queued notice at a time; the next starts only after drawAchievement has run
     * achievementTimer below 0. Ids 1 to 11 and 100 map to frames. Any other id is dequeued and
     * dropped after the sound has already played.
     */
    public synchronized void showAchievement() {
        if (achievementTimer < 0.0F && achievementQueue.size() > 0) {
            Integer integer = (Integer) achievementQueue.get(0);
            achievementQueue.remove(0);
            GameActivity.playSound(SoundEffect.AchievementShow);

            switch( integer ) {
                case 1:
                    frameIds[0] = 83;
                    break;

                case 2:
                    frameIds[0] = 84;
                    break;

                case 3:
                    frameIds[0] = 85;
                    break;

                case 4:
                    frameIds[0] = 86;
                    break;

                case 5:
                    frameIds[0] = 87;
                    break;

                case 6:
                    frameIds[0] = 88;
                    break;

                case 7:
                    frameIds[0] = 89;
                    break;

                case 8:
                    frameIds[0] = 90;
                    break;

                case 9:
                    frameIds[0] = 91;
                    break;

                case 10:
                    frameIds[0] = 92;
                    break;

                case 11:
                    frameIds[0] = 93;
                    break;

                case 100:
                    frameIds[0] = 111;
                    break;

                default:
                    return;
            }

            // Reached only for the known ids; the banner frame is set and the notice starts.
            achievementSprite.setFrames(frameIds, false, false, false);
            achievementSprite.visible = true;
            // Counted down in drawAchievement, not here.
            achievementTimer = 1.8F;
        }
    }

    /**
     * Finds the first hook block the player is under, then recycles blocks left behind and refills
     * obstacles to five.
     */
    protected void updateBlocks() {
        boolean found = false;
        for (int l = 0; l < obstacles.size(); l++) {
            Block block = (Block) obstacles.get(l);
            // Hook test: horizontal overlap (posX + 60 > x and posX + 30 < x + width) and the
            // player below the block's bottom edge, y + width. A 192 block at x 1000 catches posX
            // from 941 to 1161.
            if (block.type == 2
                    && (phase == 0 || phase == 1))
                if (!found && player.posX + 60F > block.x
                        && player.posX + 30F < block.x + block.width
                        && player.posY > block.y + block.width) {
                    phase = 1;
                    platformX = block.x;
                    platformY = block.y;
                    platformWidth = block.width;
                    found = true;
                } else if (!found)
                    phase = 0;

            if( block.type != 1 ) {
                block.landedOn = true;
            }

            // A block is dropped once the player is past its left edge and isInRange reports false.
            // l steps back so the element shifted into slot l is not skipped.
            if( player.posX > block.x && !block.isInRange( player.posX ) ) {
                Block.recycle(block);
                obstacles.remove(l);
                l--;
                // blocksJumpedOver counts ground blocks left behind without being stood on, and resets on
                // one that was.
                if (1 == block.type)
                    if (!block.landedOn)
                        blocksJumpedOver++;
                    else
                        blocksJumpedOver = 0;
            }
        }
        // Every spawn path adds one block per count, so obstacles is back to five after each tick.
        spawnLevel(5 - obstacles.size());
    }

    protected void spawnLevel(int count) {
        if (tutorialMode) {
            spawnTutorial(count);
        } else {
            spawnNormal(count);
        }
    }

    /**
     * Each batch resets the scratch fields, reads difficulty once and picks one art variant for
     * all its blocks. On level 1 the first batch goes: start block at 0, alt block at 384,
     * chooseStartBlock for segments 2 and 3, then chooseBlockB.
     */
    protected void spawnNormal(int count) {
        Block block = null;
        blockWidth = 0;
        blockHeight = 0;
        gap = 0;
        variant = 0;
        specialFlag = 0;
        enemyFlag = 1;
        computeDifficulty();
        variant = (int) Math.floor(Math.random() * 2.0);
        int itemType = 0;
        // Per block the order is: choose the block (which sets blockWidth and the flags), enemies,
        // decorations, gap, then height change, since randomizeGroundHeight must be able to
        // override the gap.
        for (int l = 0; l < count; l++) {
            if (spawnX == 0) {
                block = spawnStartBlock();
            } else if (spawnX == 384 && levelTasks.getLevelNumber() <= 1) {
                block = spawnAltStartBlock();
            } else if (segmentCount < 4 && levelTasks.getLevelNumber() <= 1) {
                block = chooseStartBlock(block);
            } else if (segmentCount < 8 && levelTasks.getLevelNumber() <= 1) {
                block = chooseBlockB(block);
            } else {
                block = chooseBlockA(block);
            }
            spawnEnemies(block, blockWidth, enemyFlag, enemyRoll, enemyChance, extraEnemyChance);
            itemType = spawnDecorations(blockWidth, specialFlag, itemType);
            randomGap();
            randomizeGroundHeight();
            // The hook block's width also advances spawnX; a 192 block with a 120 gap moves the
            // next spawn 312 along.
            spawnX = spawnX + blockWidth + gap;
            segmentCount++;
        }
    }

    /**
     * Tutorial ground is flat: 384-wide blocks with no gaps or height changes, one enemy each in
     * the right half, one decoration try per block, and at most one frame 69 effect per batch.
     */
    protected void spawnTutorial(int count) {
        if (count > 0) {
            int imageChoice = (int) Math.floor(Math.random() * 2.0);
            int itemType = 0;
            for (int l = 0; l < count; l++) {
                Block block = Block.obtain(this, spawnX, spawnY, 384, 384);

                if (imageChoice == 0)
                    block.setImage(37);
                else
                    block.setImage(35);
                block.type = 1;
                block.width = 384;
                obstacles.add(block);
                if (1 == 1)
                    switch ((int) Math.floor(Math.random() * 1)) {
                    case 0:
                        Enemy enemy = Enemy.spawn(this, block,
                                (int) (spawnX + Math.random() * 384 / 2.0 + 384 / 2),
                                spawnY - 24, spawnX + 384 / 2, spawnX + 384 - 24);
                        enemies.add(enemy);
                        break;
                    }
                for (int i1 = 0; i1 < 1; i1++) {
                    if (0 != 1) {
                        int x = (int) (spawnX + Math.random() * (384 - 48));

                        switch ((int) Math.floor(Math.random() * 11.0)) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6: {
                            Effect mt = Effect.obtain(this, x, spawnY - 61);
                            switch ((int) Math.floor(Math.random() * 5.0)) {
                            case 0:
                                frameIds[0] = 61;
                                mt.setFrames(frameIds, false, false, false);
                                break;

                            case 1:
                                frameIds[0] = 62;
                                mt.setFrames(frameIds, false, false, false);
                                break;

                            case 2:
                                frameIds[0] = 63;
                                mt.setFrames(frameIds, false, false, false);
                                break;

                            case 3:
                                frameIds[0] = 64;
                                mt.init(this, x, spawnY - 11);
                                mt.setFrames(frameIds, false, false, false);
                                break;

                            case 4:
                                frameIds[0] = 65;
                                mt.init(this, x, spawnY - 45);
                                mt.setFrames(frameIds, false, false, false);
                                break;
                            }

                            decorations.add(mt);
                            break;
                        }

                        case 7:
                        case 8:
                        case 9: {
                            Effect mt1 = Effect.obtain(this, x, spawnY - 16);
                            switch ((int) Math.floor(Math.random() * 3.0)) {
                            case 0:
                                frameIds[0] = 66;
                                mt1.setFrames(frameIds, false, false, false);
                                break;

                            case 1:
                                frameIds[0] = 67;
                                mt1.setFrames(frameIds, false, false, false);
                                break;

                            case 2:
                                frameIds[0] = 68;
                                mt1.setFrames(frameIds, false, false, false);
                                break;
                            }

                            decorations.add(mt1);
                            break;
                        }

                        case 10:
                            if (itemType == 0) {
                                itemType = 1;
                                Effect mt2 = Effect.obtain(this, x, spawnY - 48);
                                frameIds[0] = 69;
                                mt2.setFrames(frameIds, false, false, false);
                                decorations.add(mt2);
                            }
                            break;
                        }
                    }
                }

                spawnX += 384;
            }
        }
    }

    /**
     * In the tutorial back leaves at once. With a visible menu: the first press on the control
     * panel only shows a toast and returns false, the second press leaves, and game-over or help
     * leave on the first press. With no visible menu the game pauses (opening the control panel)
     * and false is returned.
     */
    public boolean onBackPressed() {
        boolean quitNow;
        if (tutorialMode) {
            returnToCover();
            quitNow = true;
        } else if (activeMenu != null && activeMenu.visible) {
            if (activeMenu == controlPanel && controlPanel.visible) {
                if (!backPressedOnce) {
                    backPressedOnce = true;
                    Toast.makeText(context, "Press back once more to quit current game.",
                            Toast.LENGTH_SHORT).show();
                    return false;
                }
                backPressedOnce = false;
                returnToCover();
            } else if (activeMenu == gameOverMenu
                    && gameOverMenu.visible) {
                returnToCover();
            } else if (activeMenu == helpMenu && helpMenu.visible) {
                GameActivity.pauseSounds();
                returnToCover();
            }
            quitNow = true;
        } else {
            pause();
            quitNow = false;
        }
        return quitNow;
    }

    /**
     * Converts to menu-local coordinates by subtracting the menu origin; false with no visible
     * menu lets the caller fall back to buttons.
     */
    protected boolean menuTouchUp(float x, float y) {
        if (activeMenu == null || !activeMenu.visible) {
            return false;
        } else {
            return activeMenu.touchUp(x - activeMenu.originX, y
                    - activeMenu.originY);
        }
    }

    /**
     * Same conversion as menuTouchUp, for presses.
     */
    protected boolean menuTouchDown(float x, float y) {
        if (activeMenu == null || !activeMenu.visible) {

            return false;
        } else {
            return activeMenu.touchDown(x - activeMenu.originX, y
                    - activeMenu.originY);

        }
    }

    /**
     * Same conversion as menuTouchUp, for drags.
     */
    protected boolean menuTouchMove(float x0, float y0) {
        if (activeMenu == null || !activeMenu.visible) {
            return false;
        } else {
            return activeMenu.touchMove(x0 - activeMenu.originX, y0
                    - activeMenu.originY);
        }
    }

    /**
     * Coordinates are first mapped to world units. Outside the tutorial, any press while
     * activeMenu is the help menu hides it and resumes the timer, so that press never reaches a
     * button.
     */
    public synchronized void handleTouch(int action, float touchX, float touchY, int pointerId) {
        float x = toWorldX(touchX);
        float y = toWorldY(touchY);
        if (!tutorialMode && activeMenu == helpMenu && action == MotionEvent.ACTION_DOWN) {
            // any tap closes the start screen and begins the run
            hideActiveMenu();
            GameActivity.playSound(SoundEffect.MusicCover);
            super.resume();
        } else {
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!menuTouchDown(x, y)) {
                    Button button = buttonAt(x, y);
                    if (button != null) {
                        button.press();
                    }
                }
                break;

            // Release order: the button under the finger if pressed, then the nearest selected
            // button, then the nearest pressed one. A finger that slid off its button still
            // releases it.
            case MotionEvent.ACTION_UP:
                if (!menuTouchUp(x, y)) {
                    Button button = buttonAt(x, y);
                    if (button != null && button.pressed) {
                        button.release();
                        break;
                    }
                    Button selected = nearestSelectedButton(x, y);
                    if (selected != null && selected.pressed) {
                        selected.release();
                        break;
                    }
                    Button pressed = nearestPressedButton(x, y);
                    if (pressed != null) {
                        pressed.release();
                    }
                }
                break;

            // Drags not taken by a menu go to handleTap, which marks the nearest pressed button as
            // selected.
            case MotionEvent.ACTION_MOVE:
                if (!menuTouchMove(x, y)) {
                    handleTap(x, y);
                }
                break;

            default:
                break;
            }
        }
    }

    /**
     * Buttons are ignored while a menu is visible. The first containing button in list order wins,
     * so the order set in createButtons settles overlaps.
     */
    private Button buttonAt(float x, float y) {
        if (activeMenu == null || !activeMenu.visible) {
            for (int i = 0; i < buttons.size(); i++) {
                if (((Button) buttons.get(i)).contains(x, y)) {
                    return (Button) buttons.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Measures from the touch to each selected button's centre (x + bounds.centerX, y +
     * bounds.centerY) and keeps the nearest under 500. Jump at (20, 150) with bounds (-40, -60,
     * 80, 80) has centre (40, 160), so a touch at (100, 160) is 60 away.
     */
    private Button nearestSelectedButton(float x, float y) {
        int nearestIndex = -1;
        float nearest = 500F;
        for (int i = 0; i < buttons.size(); i++) {
            if (((Button) buttons.get(i)).selected) {
                Point t0 = PointPool.obtain(x, y);
                float x1 = ((Button) buttons.get(i)).x + ((Button) buttons.get(i)).bounds.centerX();
                float y1 = ((Button) buttons.get(i)).y;
                Point t1 = PointPool.obtain(x1, ((Button) buttons.get(i)).bounds.centerY() + y1);
                float dist = distance(t0, t1);
                PointPool.release(t0);
                PointPool.release(t1);
                if (dist < nearest) {
                    nearest = dist;
                    nearestIndex = i;
                }
            }
        }
        return nearestIndex < 0 ? null : (Button) buttons.get(nearestIndex);
    }

    /**
     * Same nearest-centre search as nearestSelectedButton, over buttons that are pressed.
     */
    private Button nearestPressedButton(float x, float y) {
        int nearestIndex = -1;
        float nearest = 500F;
        for (int i = 0; i < buttons.size(); i++) {
            if (((Button) buttons.get(i)).pressed) {
                Point t0 = PointPool.obtain(x, y);
                float x1 = ((Button) buttons.get(i)).x + ((Button) buttons.get(i)).bounds.centerX();
                float y1 = ((Button) buttons.get(i)).y;
                Point t1 = PointPool.obtain(x1, ((Button) buttons.get(i)).bounds.centerY() + y1);
                float dist = distance(t0, t1);
                PointPool.release(t0);
                PointPool.release(t1);
                if (dist < nearest) {
                    nearest = dist;
                    nearestIndex = i;
                }
            }
        }
        return nearestIndex < 0 ? null : (Button) buttons.get(nearestIndex);
    }

    /**
     * If the finger is still over a pressed button nothing changes. Otherwise the nearest pressed
     * button within 500 is marked selected, so ACTION_UP can later find it through
     * nearestSelectedButton.
     */
    protected void handleTap(float x, float y) {
        if (activeMenu == null || !activeMenu.visible) {
            boolean foundIndex = true;
            for (int l = 0; l < buttons.size(); l++) {
                boolean contains = ((Button) buttons.get(l)).contains(x, y);
                boolean pressed = ((Button) buttons.get(l)).pressed;
                if (contains && pressed)
                    foundIndex = false;
            }

            if (foundIndex) {
                float nearest = 500F;
                int nearestIndex = -1;
                for (int i1 = 0; i1 < buttons.size(); i1++) {
                    if (((Button) buttons.get(i1)).pressed) {
                        Point t0 = PointPool.obtain(x, y);
                        float x1 = ((Button) buttons.get(i1)).x;
                        x1 += ((Button) buttons.get(i1)).bounds.centerX();
                        float y1 = ((Button) buttons.get(i1)).y;
                        Point t1 = PointPool.obtain(x1, ((Button) buttons.get(i1)).bounds.centerY() + y1);

                        float dist = distance(t0, t1);
                        if (dist < nearest) {
                            nearest = dist;
                            nearestIndex = i1;
                        }

                        PointPool.release(t0);
                        PointPool.release(t1);

                    }
                }

                if (nearestIndex >= 0)
                    ((Button) buttons.get(nearestIndex)).selected = true;
            }
        }
    }

    /**
     * achievementTimer counts down here in draw, by player delta, so a notice set to 1.8 shows for
     * 1.8 units of delta; nothing counts or draws in the tutorial.
     */
    public void drawAchievement(GlRenderHelper helper) {
        if (!tutorialMode) {
            achievementTimer -= player.getDeltaTime();
            if (achievementTimer >= 0.0F) {
                achievementSprite.drawAt(helper, achievementSprite.posX,
                        achievementSprite.posY);
            }

        }
    }

    /**
     * The start action is consumed once and the player set inactive, so update's end-of-run path
     * calls gameOver, which in the tutorial posts the start of a real game.
     */
    protected void checkTutorial() {
        if (tutorialMode && PlayerAction.TutorialStartGame.isEnabled()) {
            PlayerAction.TutorialStartGame.disable();
            GameActivity.playSound(SoundEffect.StartGame);
            player.active = false;
        }
    }

    protected void drawDistance(GlRenderHelper helper) {
        if (!tutorialMode && distance > 0L) {
            scoreText.delete(0, scoreText.length());
            writeNumber(scoreText, distance);

            metersLabel.draw(helper.gl, atlas);
            float textWidth = scoreText.length() * digitWidth;
            // Right-aligned to the label's left edge: with 4 digits and digitWidth 12.8 the number
            // starts 51.2 + 6 left of metersLabel.
            drawNumber(helper, scoreText, metersLabel.translateX - textWidth - 6F,
                    metersLabel.translateY);
        }
    }

    /**
     * Shares scoreText with drawDistance. Each call rebuilds the text before drawing.
     */
    protected void drawScore(GlRenderHelper helper) {
        if (!tutorialMode && distance > 0L) {
            writeNumber(scoreText, score);

            scoreTitle.draw(helper.gl, atlas);
            // Unlike the distance, the score is left-aligned, starting 46 right of scoreTitle.
            drawNumber(helper, scoreText, scoreTitle.translateX + 46F,
                    scoreTitle.translateY);
        }
    }

    /**
     * Builds the decimal text by taking value % 10 and inserting it at the front: 507 gives "7",
     * "07", "507". Values of 0 or less leave the text empty.
     */
    private void writeNumber(StringBuilder text, long value) {
    	text.delete(0, text.length());
    	while (value > 0L) {
    	    int digit = (int) (value % 10L);
    	    value /= 10L;
    	    text.insert(0, (char) (digit + '0'));
        }
    }

    /**
     * Turns each character back into its digit, which is also the tile index in digitStrip, then
     * draws the strip. The count comes from scoreText, which both callers pass in.
     */
    private void drawNumber(GlRenderHelper helper, StringBuilder scoreString, float tx,
            float ty) {
        for (int i = 0; i < scoreString.length(); i++) {
            char ch = scoreString.charAt(i);
            digitValues[i] = ch - '0';
        }

        digitStrip.setTranslation(tx, ty);
        digitStrip.setTextureIndices(digitValues, 0, scoreText.length());
        digitStrip.draw(helper.gl, atlas);
    }

    /**
     * When the player goes off screen, a dead player ends the run; otherwise one life is lost.
     * With lives left, the player is put back at y 310 moving at 400 with respawning set. phase 5
     * clears any rope on the next hook step, and highSpeedTime and kill counters reset.
     */
    protected void updateHeroState() {
        player.update();
        // Leaving the screen is the only way a life is lost here; onPlayerContact handles enemy
        // hits.
        if (!player.isOnScreen()) {
            if (player.dead) {
                player.active = false;
            } else {
                player.takeDamage( 1 );
                distanceWithoutHurt = 0;
                if( player.lives > 0 ) {
                    GameActivity.playSound( SoundEffect.PlayerHurt );
                    deathX = player.posX;
                    player.posY = 310F;
                    player.velocity.x = 400F;
                    player.maxSpeed.x = 400F;
                    player.velocity.y = 0.0F;
                    player.accel.y = 0.0F;
                    player.respawning = true;
                    phase = 5;
                    player.jumpCount = 0;
                    isBoosting = false;
                    boostMeter = 0.0F;
                    highSpeedTime = 0.0F;
                    blocksJumpedOver = 0;
                    distanceWithoutHurt = 0;
                    starKillStreak = 0;
                    shieldKillStreak = 0;
                    killsInTimeLimit = 0;
                    killTimeWindow = 0.0F;
                } else {
                    GameActivity.pauseSounds();
                    GameActivity.playSound( SoundEffect.GameOver );
                    // On the last life the player is set to y 290 and not respawned; the next
                    // off-screen tick with dead set ends the run.
                    player.posY = 290F;
                }
            }
        }
        // Life icons: hearts[i] switches to frame 40 once lives is i or less. resetGame restores
        // frame 39.
        if (player.active && player.lives != lastLives) {
            loopIndex = 0;
            while (loopIndex < 3) {
                if (loopIndex >= player.lives) {
                    frameIds[0] = 40;
                    hearts[loopIndex].setFrames(frameIds, false, false, false);
                }
                loopIndex++;
            }

        }
    }

    /**
     * Keeps the player 20 units from the left edge. Vertically, the view moves only when the
     * reference y is below 180, using cameraY = -45 - (y - 180); y 100 gives 35. During respawn
     * (respawning) the reference is the ground under the player instead of the player.
     */
    protected void updateCamera() {
        cameraX = 20F - player.posX;
        cameraY = 0.0F;
        if (!player.respawning) {
            if (player.posY < 180F) {
                cameraY = -45F - (player.posY - 180F);
            } else {
                cameraY = -45F;
            }
        } else {
            float floorY = collisionChecker.findGroundY( obstacles, player );
            if( floorY < 180F ) {
                cameraY = -45F - (floorY - 180F);
            } else {
                cameraY = -45F;
            }
        }
    }

    /**
     * score is distance + 35 per shuriken kill (starKills) + 16 per contact kill (shieldKills).
     * For example, 500 distance with 3 and 2 kills gives 637.
     */
    protected void updateScore() {
        if (!tutorialMode && distance > 0L) {
            score = distance + 35L * starKills + 16L * shieldKills;
        }
    }

    /**
     * An enemy left behind out of view is recycled and both kill streaks reset; a killed
     * (inactive) one is recycled without touching them; the rest are updated. l steps back after a
     * removal so no element is skipped.
     */
    protected void removeEnemies() {
        for (int l = 0; l < enemies.size(); l++) {

            Enemy enemy = (Enemy) enemies.get(l);
            if (player.posX > enemy.posX
                    && !enemy.isInView(player.posX)) {
                Enemy.recycle(enemy);
                enemies.remove(l);
                l--;
                starKillStreak = 0;
                shieldKillStreak = 0;
            } else if (!enemy.active) {
                Enemy.recycle(enemy);
                enemies.remove(l);
                l--;
            } else {
                enemy.update();
            }
        }
    }

    /**
     * Inactive shurikens go back to the pool, with l stepping back after each removal; live ones
     * are updated.
     */
    protected void updateShurikens() {
        for (int l = 0; l < shurikens.size(); l++) {
            Shuriken shuriken = (Shuriken) shurikens.get(l);
            if (!shuriken.active) {
                Shuriken.recycle(shuriken);
                shurikens.remove(l);
                l--;
            } else {
                shuriken.update();
            }
        }
    }

    /**
     * Recycles decorations the player has passed once isInView reports false for them.
     */
    protected void removeProjectiles() {
        for (int l = 0; l < decorations.size(); l++) {
            Effect mt = (Effect) decorations.get(l);
            if (player.posX > mt.posX
                    && !mt.isInView(player.posX)) {
                Effect.recycle(mt);
                decorations.remove(l);
                l--;
            }
        }
    }

    /**
     * A full meter loses delta / 10 per tick, so it empties after 10 units of accumulated delta
     * and boosting stops.
     */
    protected void updateBoost() {
        if (isBoosting) {
            boostMeter -= player.getDeltaTime() / 10F;
            if (boostMeter <= 0.0F) {
                boostMeter = 0.0F;
                isBoosting = false;
            }
        }
    }

    /**
     * feverShieldSprite follows the player in screen space (startX) while boosting. shieldSprite shows
     * only in animState 2 or 3, and its fade resets when it first appears.
     */
    protected void updateShieldSprites() {
        if (isBoosting) {
            feverShieldSprite.translateX = player.startX - 17F;
            feverShieldSprite.translateY = -player.posY + 30F;
        }
        if (player.animState != 2 && player.animState != 3) {
            shieldSprite.fade = 1.0D;
            shieldSprite.visible = false;
        } else {
            shieldSprite.posX = player.startX - 11F;
            shieldSprite.posY = player.posY - 12F;
            if (!shieldSprite.visible) {
                shieldSprite.visible = true;
                shieldSprite.fade = 0.0D;
            }
            if (player.animState == 3) {
                double fade = shieldSprite.fade;
            }
        }
    }

    /**
     * Blocks are resolved against shurikens and enemies first. Each shurikens stops at its first
     * overlapping enemy in list order, so one shuriken hits at most one enemy per tick. Then every
     * enemy touching the player goes to onPlayerContact.
     */
    private void checkCollisions() {
        collisionChecker.checkHits(obstacles, shurikens);
        collisionChecker.updateEnemies(obstacles, enemies);
        for (int i = 0; i < shurikens.size(); i++) {
            ((Shuriken) shurikens.get(i)).getBounds(shurikenBox);
            for (int j = 0; j < enemies.size(); j++) {
                ((Enemy) enemies.get(j)).getBounds(enemyBox);
                if (RectF.intersects(shurikenBox, enemyBox)) {
                    onEnemyHit((Sprite) shurikens.get(i), (Sprite) enemies.get(j));
                    break;
                }
            }
        }
        player.getBounds(playerBox);
        for (int i = 0; i < enemies.size(); i++) {
            ((Enemy) enemies.get(i)).fillBounds(enemyBox);
            if (RectF.intersects(playerBox, enemyBox)) {
                onPlayerContact((Enemy) enemies.get(i), player);
            }
        }
    }

    /**
     * All six particle groups advance once per gameplay tick, whether or not they are emitting.
     */
    private void updateParticles() {
        hitSpray.tick();
        dustHigh.tick();
        smokeHigh.tick();
        smokeLow.tick();
        dustLow.tick();
        sparkles.tick();
    }

    /**
     * Only while climbing (phase 3). The 0.25 cooldown falls by three times the delta, so a puff
     * of smoke appears about every 0.083 units of delta.
     */
    private void emitClimbDust() {
        if (phase == 3) {
            if (cooldownTimer > 0.0F) {
                cooldownTimer -= player.getDeltaTime() * 3F;
                return;
            }
            cooldownTimer = 0.25F;
            smokeHigh.setPosition(player.posX + 2F, player.posY + 4F,
                    0.0F, 0.0F);
            smokeHigh.start(1.0F, 2);
        }
    }

    /**
     * These are the hook phases as this class moves them. 1 means the player is under a hook block
     * (updateBlocks). 2 means a hit is confirmed (checkHookHit). 3 means climbing
     * (startHook), 4 means released (updateHookPull), and 5 means cleanup, where endHook returns
     * to 0. A respawn in updateHeroState also jumps to 5, so a rope in use is cleared.
     */
    protected void updateHook() {
        if (phase == 3 || phase == 4) {
            // Runs before the switch, so the rope follows the player through the climb and the
            // release tick.
            layoutRope();
        }
        switch (phase) {
        case 2:
            startHook();
            break;

        case 3:
            updateHookPull();
            break;

        case 4:
            // Phase 4 lasts one tick: the fall cap goes up to 800 and cleanup follows next tick.
            player.maxSpeed.y = 800.0F;
            phase = 5;
            break;

        case 5:
            endHook();
            break;

        default:
            break;
        }
    }

    // slows the rise as the player climbs the rope, then releases at the top
    private void updateHookPull() {
        // Thresholds are fractions of the rope length ropeLength, measured as posY - pullStartY. For
        // a 200-unit rope: up to 40 the cap stays at 400 from startHook, 40 to 50 caps at 200, 50
        // to 60 at 100, and 60 to 80 at 50. Past 80 the player is released with velocity -800,
        // clamped to -200, and phase moves to 4.
        if (player.posY - pullStartY > ropeLength * 0.4) {
            player.velocity.y = -ropeLength * 4.0F;
            if (player.velocity.y < -200.0F) {
                player.velocity.y = -200.0F;
            }
            player.maxSpeed.y = 200.0F;
            phase = 4;
        } else if (player.posY - pullStartY > ropeLength * 0.3) {
            player.maxSpeed.y = 50.0F;
        } else if (player.posY - pullStartY > ropeLength * 0.25) {
            player.maxSpeed.y = 100.0F;
        } else if (player.posY - pullStartY > ropeLength * 0.2) {
            player.maxSpeed.y = 200.0F;
        }
    }

    /**
     * Casts a fixed ray from the player to (posX + 200, posY - 300) against the hook block's lower
     * edge. That edge runs from platformX to platformX + platformWidth - 15 at platformY +
     * platformWidth; the block is square, so its width also serves as its height. A hit stores the
     * crossing point and sets phase 2. A miss sets phase 0, which cancels the phase 1 set by
     * updateBlocks.
     */
    public boolean checkHookHit() {
        PooledPoint result = null;
        PooledPoint platformPoint0 = PooledPoint.obtain(platformX, platformY
                + platformWidth);
        PooledPoint platformPoint1 = PooledPoint.obtain(platformX
                + platformWidth - 15F, platformY
                + platformWidth);
        PooledPoint flyPoint0 = PooledPoint.obtain(player.posX, player.posY);
        PooledPoint flyPoint1 = PooledPoint
                .obtain(player.posX + 200F, player.posY - 300F);
        result = Segment.intersectSegments(platformPoint0, platformPoint1,
                flyPoint0, flyPoint1);
        if (result != null) {
            targetX = result.x;
            targetY = result.y;
            phase = 2;
            PooledPoint.recycle(result);
        } else {
            phase = 0;
        }
        PooledPoint.recycle(platformPoint0);
        PooledPoint.recycle(platformPoint1);
        PooledPoint.recycle(flyPoint0);
        PooledPoint.recycle(flyPoint1);
        return phase == 2;
    }

    /**
     * Initial vertical speed is four per unit of rope, capped at 400: an 80-unit rope gives 320
     * and a 150-unit rope gives 400. All rope sprites and the hook top are switched on.
     */
    private void startHook() {
        GameActivity.playSound(SoundEffect.Hook);
        PooledPoint a = PooledPoint.obtain(player.posX, player.posY);
        PooledPoint b = PooledPoint.obtain(targetX, targetY);
        Segment line = Segment.obtain(a, b);
        ropeLength = line.length();
        PooledPoint.recycle(a);
        PooledPoint.recycle(b);
        Segment.recycle(line);
        // pullStartY records where the pull started; updateHookPull measures climb progress from it.
        pullStartY = player.posY;

        player.velocity.y = ropeLength * 4F;
        if (player.velocity.y > 400F)
            player.velocity.y = 400F;
        player.maxSpeed.y = 400F;
        loopIndex = 0;
        while (loopIndex < ropeSprites.size()) {
            ((Sprite) ropeSprites.get(loopIndex)).active = true;
            loopIndex++;
        }

        hookTopSprite.active = true;
        phase = 3;
    }

    /**
     * Parks every rope sprite at -100, -100. draw tests hookTopSprite's x against -100 to skip it.
     */
    private void endHook() {
        player.maxSpeed.y = 200F;
        loopIndex = 0;
        while (loopIndex < ropeSprites.size()) {
            ((Sprite) ropeSprites.get(loopIndex)).posX = -100F;
            ((Sprite) ropeSprites.get(loopIndex)).posY = -100F;
            ((Sprite) ropeSprites.get(loopIndex)).active = false;
            loopIndex++;
        }

        hookTopSprite.active = false;
        hookTopSprite.posX = -100F;
        hookTopSprite.posY = -100F;
        phase = 0;
    }

    /**
     * Places seven pooled sprites along the rope by repeated halving, from just right of the
     * player (O) to the hook point (T). The points land at these fractions of O to T: A 1/2, B
     * 3/4, C 7/8, D 5/8, E 1/4, F 3/8 and G 1/8. ropeSprites indices 0 to 6 therefore sit in even
     * eighths, so ropeSprites must hold at least seven sprites.
     */
    private void layoutRope() {
        PooledPoint originPoint = PooledPoint.obtain(player.posX + 5,
                player.posY);
        PooledPoint targetPoint = PooledPoint.obtain(targetX, targetY);
        Segment segment0 = Segment.obtain(originPoint, targetPoint);
        PooledPoint midA = segment0.midpoint();
        Sprite sprite = (Sprite) ropeSprites.get(0);
        sprite.posX = midA.x;
        sprite.posY = midA.y;
        segment0.set(midA, targetPoint);
        PooledPoint midB = segment0.midpoint();
        Sprite spriteB = (Sprite) ropeSprites.get(1);
        spriteB.posX = midB.x;
        spriteB.posY = midB.y;
        segment0.set(midB, targetPoint);
        PooledPoint midC = segment0.midpoint();
        Sprite spriteC = (Sprite) ropeSprites.get(2);
        spriteC.posX = midC.x;
        spriteC.posY = midC.y;
        segment0.set(midA, midB);
        PooledPoint midD = segment0.midpoint();
        Sprite spriteD = (Sprite) ropeSprites.get(3);
        spriteD.posX = midD.x;
        spriteD.posY = midD.y;
        segment0.set(originPoint, midA);
        PooledPoint midE = segment0.midpoint();
        Sprite spriteE = (Sprite) ropeSprites.get(4);
        spriteE.posX = midE.x;
        spriteE.posY = midE.y;
        segment0.set(midE, midA);
        PooledPoint midF = segment0.midpoint();
        Sprite spriteF = (Sprite) ropeSprites.get(5);
        spriteF.posX = midF.x;
        spriteF.posY = midF.y;
        segment0.set(originPoint, midE);
        PooledPoint midG = segment0.midpoint();
        Sprite spriteG = (Sprite) ropeSprites.get(6);
        spriteG.posX = midG.x;
        spriteG.posY = midG.y;
        Segment.recycle(segment0);
        PooledPoint.recycle(originPoint);
        PooledPoint.recycle(targetPoint);
        PooledPoint.recycle(midA);
        PooledPoint.recycle(midB);
        PooledPoint.recycle(midC);
        PooledPoint.recycle(midD);
        PooledPoint.recycle(midE);
        PooledPoint.recycle(midF);
        PooledPoint.recycle(midG);
        hookTopSprite.posX = targetX - 4F;
        hookTopSprite.posY = targetY - 8F;
    }

    /**
     * Plain Euclidean distance in float; points (0, 0) and (3, 4) give 5.
     */
    public static float distance(Point point, Point point1) {
        return FloatMath
                .sqrt((point1.x - point.x)
                        * (point1.x - point.x)
                        + (point1.y - point.y)
                        * (point1.y - point.y));
    }

    /**
     * Pooled objects go back before player.reset. resetRun builds levelTasks before spawnLevel
     * uses it. hideActiveMenu hides the old menu before createMenus replaces all menus. Outside the
     * tutorial the help screen opens and pauses; in the tutorial the timer resumes at once.
     */
    public synchronized void startGame() {
        resetGame();
        if (player != null) {
            player.reset();
        }
        resetRun();
        hideActiveMenu();
        createButtons();
        createMenus();
        // shurikens is handed to the player; updateShurikens and drawShurikens process whatever it
        // holds.
        player.init(this, resources2, 20, 190, shurikens);
        // The spawn origin is set again here because onSizeChanged and later restarts reuse the
        // static values.
        spawnX = 0;
        spawnY = 250;
        spawnLevel(5);
        if (!tutorialMode) {
            // Opening help pauses the timer; the first tap in handleTouch closes it and resumes
            // play.
            switchMenu(1);
        } else {
            jumpHint.visible = true;
            tutorialDone = GamePrefs.isTutorialFinished(context);
            // The Jump button always exists after createButtons, so this lookup cannot be null.
            findButton(PlayerAction.Jump).pulsing = true;
            if (tutorialDone) {
                tutorialStartButton.visible = true;
            } else {
                tutorialStartButton.visible = false;
            }
            super.resume();
        }
    }

    /**
     * Clears the three play actions so nothing carries into the game-over screen.
     */
    protected void disablePlayActions() {
        PlayerAction.Speedup.disable();
        PlayerAction.NinjaStar.disable();
        PlayerAction.Jump.disable();
    }

    /**
     * Ignored in the tutorial; duplicates are kept and shown one after another.
     */
    public synchronized void queueAchievement(int i) {
        if (!tutorialMode) {
            achievementQueue.add(Integer.valueOf(i));
        }
    }

    /**
     * Ignored while the player is dead, respawning, jumping, or still in the hurt
     * timer. Without the attack animation (animState 2 or 3) or boost, the player takes one
     * damage, at most once per enemy because of hasHurtPlayer. Otherwise the enemy is killed.
     */
    public void onPlayerContact(Enemy enemy, NinjaPlayer ninja) {
        if( !ninja.dead && !ninja.respawning && !ninja.jumping
                && ninja.hurtTimer <= 0.0F ) {

            if( player.animState != 2 && player.animState != 3 && !isBoosting ) {
                if( !enemy.hasHurtPlayer ) {
                    ninja.takeDamage( 1 );
                    distanceWithoutHurt = 0L;
                    if( player.lives > 0 ) {
                        GameActivity.playSound( SoundEffect.PlayerHurt );
                    } else {
                        GameActivity.pauseSounds();
                        GameActivity.playSound( SoundEffect.GameOver );
                    }
                    enemy.hasHurtPlayer = true;
                }
            } else {
                enemy.stop();

                shieldKills += 1L;

                shieldKillStreak++;
                starKillStreak = 0;
                killsInTimeLimit++;
                totalHits++;

                if( !isBoosting ) {
                    if( tutorialMode ) {
                        boostMeter += 0.1F;
                    } else {
                        // The boost gain of 0.1 shrinks by 0.017 per consecutive hit, down to a
                        // floor of 0.03. feverCount 2 gives 0.066; 5 or more gives 0.03. No
                        // gain while already boosting.
                        float f3 = feverCount * 0.017F;
                        float bonus = f3 >= 0.07F ? 0.07F : f3;
                        boostMeter = (float) (boostMeter + (0.1 - bonus));
                    }
                }

                enemy.posX -= 8F;
                enemy.posY -= 8F;
                hitSpray.setPosition( enemy.posX, enemy.posY, enemy.frameWidth, enemy.frameHeight );
                hitSpray.start( 3F, 6 );
                if( Math.floor( Math.random() * 2D ) == 0.0D ) {
                    GameActivity.playSound( SoundEffect.EnemyWater );
                } else {
                    GameActivity.playSound( SoundEffect.EnemyKilled );
                }
            }
        }
    }

    /**
     * Clamps the meter here in draw; a meter of 0.5 draws the fill 27 wide between back and front.
     */
    protected void drawHud(GlRenderHelper helper) {
        boostBack.draw(helper.gl, atlas);

        if (boostMeter > 1.0f)
            boostMeter = 1.0f;
        boostBar.setSize(54F * boostMeter, 10F);
        boostBar.draw(helper.gl, atlas);
        boostFront.draw(helper.gl, atlas);
    }

    /**
     * A shuriken kill adds to starKills (35 points each) and starKillStreak, and resets shieldKillStreak.
     * onPlayerContact does the opposite with those two counters.
     */
    public void onEnemyHit(Sprite hazard, Sprite enemy) {
        hazard.stop();
        enemy.stop();

        starKillStreak++;
        starKills += 1L;

        shieldKillStreak = 0;

        killsInTimeLimit++;
        if (!isBoosting) {
            if (tutorialMode)
                boostMeter += 0.25F;
            else {
                // The gain of 0.3 shrinks by 0.05 per consecutive hit, down to a floor of 0.1.
                // feverCount 2 gives 0.2; 4 or more gives 0.1.
                float f3 = feverCount * 0.05F;
                float bonus = f3 >= 0.2F ? 0.2F : f3;
                boostMeter = (float) (boostMeter + (0.3 - bonus));
            }
        }
        enemy.posX -= 8F;
        enemy.posY -= 8F;
        hitSpray.setPosition(enemy.posX, enemy.posY, enemy.frameWidth, enemy.frameHeight);
        hitSpray.start(3F, 6);
        if (Math.floor(Math.random() * 2D) == 0.0D)
            GameActivity.playSound(SoundEffect.EnemyWater);
        else
            GameActivity.playSound(SoundEffect.EnemyKilled);
    }

    /**
     * The view stays 200 world units tall. With an 800 x 480 surface, scale is 2.4, the integer
     * width is 160000 / 480 = 333, and viewOffsetX is (800 - 799.2) / 2 = 0.4. Every size change
     * starts a new run.
     */
    public void onSizeChanged(int l, int i1) {
        scale = i1 / 200f;
        ScreenScale.scale = l * 200 / i1;
        viewOffsetX = (l - ScreenScale.scale * scale) / 2.0f;
        startGame();
    }

    public TextureAtlas getTextureAtlas() {
        return atlas;
    }

    /**
     * In the tutorial this posts the start of a real game. Otherwise a beaten record is saved
     * first; the game-over menu and scores open only if no menu is already showing.
     */
    public void gameOver() {
        if (tutorialMode) {
            ((GameActivity) context).postStartGame();
        } else {
            if (score > bestScore) {
                GamePrefs.setRecord(context, score);
                bestScore = score;
                bestPending = false;
            }
            if (activeMenu == null || !activeMenu.visible) {
                super.pause();
                switchMenu(3);
                ((GameActivity) context).postShowScores();
            }
        }
    }
    
    /**
     * Starts the cover activity with CLEAR_TOP, then finishes the GameActivity that context must
     * be.
     */
    public void returnToCover() {
        Intent intent = new Intent(context,
                CoverActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((GameActivity) context).finish();
    }
    
    /**
     * Hearts are drawn after the world translation is undone, so their positions are screen-space.
     */
    protected void drawHearts(GlRenderHelper helper) {
        for (int l = 0; l < hearts.length; l++) {
            hearts[l].drawAt(helper, hearts[l].posX, hearts[l].posY);
        }
    }
    
    /**
     * Writes the record when the score beats it and clears bestPending.
     */
    public void saveBestScore() {
        if (score > bestScore) {
            GamePrefs.setRecord(context, score);
            bestPending = false;
        }
    }
    
    /**
     * Buttons are hidden while any menu is visible, matching buttonAt, which ignores them then.
     */
    protected void drawButtons(GlRenderHelper helper) {
        if (activeMenu == null || !activeMenu.visible) {
            for (int i = 0; i < buttons.size(); i++) {
                ((Button) buttons.get(i)).draw(helper);
            }

            return;
        }

    }
    
    /**
     * All six hints are drawn; their visible flags, set as the tutorial progresses, decide which
     * appear.
     */
    protected void drawTutorialHud(GlRenderHelper helper) {
        if (tutorialMode) {
            jumpHint.draw(helper.gl, atlas);
            doubleJumpHint.draw(helper.gl, atlas);
            ninjaStarHint.draw(helper.gl, atlas);
            speedUpHint.draw(helper.gl, atlas);
            feverHint.draw(helper.gl, atlas);
            finishedHint.draw(helper.gl, atlas);
        }
    }
    
    /**
     * Shurikens are drawn in list order inside the camera-shifted world layer.
     */
    protected void drawShurikens(GlRenderHelper helper) {
        for (int i = 0; i < shurikens.size(); i++) {
            Shuriken shuriken = (Shuriken) shurikens.get(i);
            shuriken.draw(helper);
        }

    }

    /**
     * The effect frame changes to a random one of 0 to 4 every 0.05 units of delta. shieldSprite is
     * drawn only when not boosting.
     */
    protected void drawBoostEffect(GlRenderHelper helper) {
        if (isBoosting) {
            feverShieldSprite.setTranslation(feverShieldSprite.translateX, feverShieldSprite.translateY);
            frameIndices[0] = frameIndex;
            feverShieldSprite.setTextureIndices(frameIndices, 0, 1);
            feverShieldSprite.draw(helper.gl, atlas);
            frameTimer += player.getDeltaTime();
            if (frameTimer > 0.05F) {
                frameIndex = (int) (Math.random() * 5.0);
                frameTimer = 0.0F;
            }
        } else if (shieldSprite.visible) {
            shieldSprite.drawAt(helper, shieldSprite.posX, shieldSprite.posY);
        }
    }
    
    /**
     * While introTimer stays at or above 0 it counts down. The sky scrolls by (9 - introTimer) *
     * 2400, so a timer of 8 gives 2400, and the title drifts by up to 1 unit either way each tick.
     * Once it goes negative the intro ends and the next tick plays normally.
     */
    private void updateIntro() {
        if (introTimer >= 0.0F) {
            introTimer -= player.getDeltaTime();
            skySprite.setScrollOffset((9F - introTimer) * 2400F, 0.0F);
            midSprite.setY(midY);
            nearSprite.setY(nearY);
            foreSprite.setY(foreY);
            titleSprite.translateX += Math.random() * 2D - 1.0D;
        } else {
            introActive = false;
        }
    }

    /**
     * The near and far layers wait until 1 - introTimer reaches nearLimit and foreLimit.
     */
    private void drawIntro(GlRenderHelper helper) {
        skySprite.draw(helper.gl, atlas);
        midSprite.draw(helper.gl, atlas);
        if (1.0F - introTimer >= nearLimit) {
            nearSprite.draw(helper.gl, atlas);
        }
        if (1.0F - introTimer >= foreLimit) {
            foreSprite.draw(helper.gl, atlas);
        }
        titleSprite.draw(helper.gl, atlas);
    }
    
    /**
     * Enemies are drawn after shurikens, so they appear above them.
     */
    protected void drawEnemies(GlRenderHelper helper) {
        for (int i = 0; i < enemies.size(); i++) {
            Enemy enemy = (Enemy) enemies.get(i);
            enemy.draw(helper);
        }

    }
    
    /**
     * Menus are never drawn in the tutorial.
     */
    private void drawActiveMenu(GlRenderHelper helper) {
        if (!tutorialMode && activeMenu != null
                && activeMenu.visible) {
            activeMenu.draw(helper);
        }
    }

    /**
     * The background scrolls at an eighth of the player's x. World sprites are drawn under a
     * vertical shift of cameraY * 1.2 - 45, so cameraY -45 shifts by -99. The shift is undone
     * before the HUD, which must come after it.
     */
    @Override
    public synchronized void draw(GlRenderHelper helper) {
        helper.scale(scale, scale);
        if (!introActive) {
            float scrollX = player.posX * 0.125F;
            float scrollY = 70.0F - cameraY * 0.125F;
            backgroundSprite.setScrollOffset(scrollX, scrollY);
            backgroundSprite.draw(helper.gl, atlas);
            helper.translate(0.0F, cameraY * 1.2F + -45.0F);
            for (int i = 0; i < ropeSprites.size(); i++) {
                ((Sprite) ropeSprites.get(i)).draw(helper);
            }
            if (hookTopSprite != null && hookTopSprite.posX != -100.0F) {
                hookTopSprite.draw(helper);
            }
            for (int i = 0; i < obstacles.size(); i++) {
                ((Block) obstacles.get(i)).draw(helper);
            }
            for (int i = 0; i < decorations.size(); i++) {
                ((Effect) decorations.get(i)).draw(helper);
            }
            drawShurikens(helper);
            drawEnemies(helper);
            hitSpray.draw(helper);
            dustLow.draw(helper);
            smokeLow.draw(helper);
            dustHigh.draw(helper);
            smokeHigh.draw(helper);
            sparkles.draw(helper);
            drawBoostEffect(helper);
            player.draw(helper);
            helper.translate(0.0F, -(cameraY * 1.2F + -45.0F));
            drawTutorialHud(helper);
            drawNothing(helper);
            drawHud(helper);
            drawHearts(helper);
            drawScore(helper);
            drawDistance(helper);
            drawButtons(helper);
            drawAchievement(helper);
            drawActiveMenu(helper);
            return;
        }
        drawIntro(helper);
    }
    
    /**
     * Buttons are released first so no action stays held while paused. With a menu already showing
     * nothing more happens; otherwise the timer and player loops stop and the control panel opens.
     */
    @Override
    public synchronized void pause() {
        for (int l = 0; l < buttons.size(); l++) {
            ((Button) buttons.get(l)).release();
        }

        if (tutorialMode) {
            super.pause();
            player.windSound.deactivate();
            player.runSound.deactivate();
            GameActivity.pauseSounds();
        } else if (activeMenu != null && activeMenu.visible) {
            // a menu is already open; nothing to do
            if (activeMenu == controlPanel && controlPanel.visible
                    || activeMenu == gameOverMenu && gameOverMenu.visible
                    || activeMenu != helpMenu || !helpMenu.visible) {
            }
        } else {
            super.pause();
            player.windSound.deactivate();
            player.runSound.deactivate();
            GameActivity.pauseSounds();
            introActive = false;
            switchMenu(2);
        }
    }

    /**
     * With a visible menu nothing resumes here; play restarts through the menu or through
     * handleTouch closing help.
     */
    @Override
    public synchronized void resume() {
        if (tutorialMode) {
            GameActivity.playSound(SoundEffect.MusicCover);
            super.resume();
        } else if (activeMenu != null && activeMenu.visible) {
            // a menu is open; the menu decides when to resume
            if (activeMenu == controlPanel && controlPanel.visible
                    || activeMenu == gameOverMenu && gameOverMenu.visible
                    || activeMenu != helpMenu || !helpMenu.visible) {
            }
        } else {
            GameActivity.playSound(SoundEffect.MusicCover);
            super.resume();
        }
    }
    
    /**
     * Hiding help also posts the objectives' removal; backPressedOnce resets so a later back on
     * the control panel needs two presses again.
     */
    public synchronized void hideActiveMenu() {
        if (activeMenu == helpMenu) {
            ((GameActivity) context).postHideObjectives();
        }
        if (activeMenu != null) {
            activeMenu.visible = false;
            activeMenu = null;
            backPressedOnce = false;
        }
    }
    
    /**
     * startGame reads this in createButtons and spawnLevel, so it must be set before a game
     * starts.
     */
    public void setTutorial(boolean flag) {
        tutorialMode = flag;
    }

}
