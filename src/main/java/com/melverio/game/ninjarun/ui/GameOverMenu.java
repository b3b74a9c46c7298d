/*
 * Builds the game-over page. It holds a full-width background, three caption sprites and six
 * buttons, all laid out in page coordinates, and it links this OpenGL page to the activity's
 * Android score views. The constructor loads each shared static sprite on first use and then calls
 * layoutButtons, which appends every button to the inherited buttons list. MenuPage uses that list
 * order both to draw the buttons and to pick which button a touch hits first. showScores and
 * hideScores show or hide the username, score and best-score views, found through
 * NinjaGameScene.context. While promptEnabled is set, draw calls the activity's postShowScores
 * whenever the score view is GONE.
 */
package com.melverio.game.ninjarun.ui;

import android.app.Activity;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import com.melverio.api.promptclient.prompt.ScorePrompt;
import com.melverio.api.promptclient.share.PostType;
import com.melverio.api.scoreclient.widget.UsernameEdit;
import com.melverio.game.PlayerAction;
import com.melverio.game.ninjarun.Button;
import com.melverio.game.ninjarun.GameActivity;
import com.melverio.game.ninjarun.NinjaGameScene;
import com.melverio.game.ninjarun.R;
import com.melverio.game.ninjarun.config.ScreenScale;
import com.melverio.opengl2d.sprite.Sprite;
import com.melverio.opengl2d.view.GlRenderHelper;

/**
 * Menu page displayed when the game is over.
 *
 */
public class GameOverMenu extends MenuPage {
    /**
     * Used as the pressed sprite of submitScoreButton; shareButton itself draws optionTexture.
     */
    private static Sprite shareTexture; // Texture for the share button


    /**
     * Drawn in both states by shareButton.
     */
    private static Sprite optionTexture;
    /**
     * Each caption sprite is both the normal and the pressed image of its caption button, so a
     * caption looks the same when touched.
     */
    private static Sprite nameCaptionTexture;
    private static Sprite scoreCaptionTexture;
    private static Sprite bestScoreCaptionTexture;

    /**
     * Normal and pressed pairs for the action buttons; the restart pair belongs to mainMenuButton,
     * which returns to the cover screen.
     */
    private static Sprite startTexture;
    private static Sprite startPressedTexture;
    private static Sprite moreTexture;
    private static Sprite morePressedTexture;
    private static Sprite restartTexture;
    private static Sprite restartPressedTexture;
    private static Sprite scoreTexture;
    private static Sprite scorePressedTexture;
    /**
     * Normal sprite of submitScoreButton.
     */
    private static Sprite scoreBoardTexture;


    private boolean promptEnabled = true; // Notify the activity once the score views are hidden.

    /**
     * Public handles to buttons that are also held in the buttons list, so callers can change a
     * button directly, as layoutButtons does with scoreButton.visible.
     */
    public Button startButton;
    public Button moreButton;
    public Button mainMenuButton;
    public Button scoreButton;
    public Button submitScoreButton;


    /**
     * Captions are built as buttons with PlayerAction.notUsed so the page draws them along with
     * its buttons; a touch released on one still calls its update through MenuPage.touchUp.
     */
    public Button nameCaption;
    public Button bestScoreCaption;
    public Button scoreCaption;

    /**
     * Package-private, unlike the other buttons; it sits at the top-left corner at 10, 10.
     */
    Button shareButton;

    /**
     * Page Constructor.
     *
     * @param game the menu page belongs to
     * @param originX position on the screen
     * @param originY position on the screen
     */
    public GameOverMenu(NinjaGameScene game, float originX, float originY) {
        super(game, originX, originY);

        // Creating the background sprite.
        if (background == null) {
            // One unit wider than ScreenScale.scale, which layoutButtons also uses to place the
            // right column at scale - 155.
            background = game.getBitmap(112, false);
            background.setSize(ScreenScale.scale + 1 , 201);
        }

        // Each static texture is loaded only while it is still null, so only the first
        // GameOverMenu loads it; later pages reuse the same sprite and its 0.47 scale.
        if (startTexture == null) {
            startTexture = game.getBitmap(118, false);
            startTexture.scale = 0.47f;
        }

        if (startPressedTexture == null) {
            startPressedTexture = game.getBitmap(119, false);
            startPressedTexture.scale = 0.47f;
        }

        if (moreTexture == null) {
            moreTexture = game.getBitmap(113, false);
            moreTexture.scale = 0.47f;
        }

        if (morePressedTexture == null) {
            morePressedTexture = game.getBitmap(114, false);
            morePressedTexture.scale = 0.47f;
        }

        if (restartTexture == null) {
            restartTexture = game.getBitmap(116, false);
            restartTexture.scale = 0.47f;
        }

        if (restartPressedTexture == null) {
            restartPressedTexture = game.getBitmap(117, false);
            restartPressedTexture.scale = 0.47f;
        }

        if (scoreTexture == null) {
            scoreTexture = game.getBitmap(122, false);
            scoreTexture.scale = 0.47f;
        }

        if (scorePressedTexture == null) {
            scorePressedTexture = game.getBitmap(123, false);
            scorePressedTexture.scale = 0.47f;
        }


        if (scoreBoardTexture == null) {
            scoreBoardTexture = game.getBitmap(120, false);
            scoreBoardTexture.scale = 0.47f;
        }

        if (shareTexture == null) {
            shareTexture = game.getBitmap(121, false);
            shareTexture.scale = 0.47f;
        }

        if (optionTexture == null) {
            optionTexture = game.getBitmap(129, false);
            optionTexture.scale = 0.47f;
        }


        if (nameCaptionTexture == null) {
            nameCaptionTexture = game.getBitmap(135, false);
            nameCaptionTexture.scale = 0.47f;
        }

        if (scoreCaptionTexture == null) {
            scoreCaptionTexture = game.getBitmap(136, false);
            scoreCaptionTexture.scale = 0.47f;
        }

        if (bestScoreCaptionTexture == null) {
            bestScoreCaptionTexture = game.getBitmap(137, false);
            bestScoreCaptionTexture.scale = 0.47f;
        }

        // Must run after every texture is set, because layoutButtons reads the sprites' sizes.
        layoutButtons();
    }

    /**
     * Layout buttons
     */
    private void layoutButtons() {
        // Captions are right-aligned at x = 165: x is 165 minus the scaled width. For example, a
        // 100 wide sprite gives 165 - 47 = 118, so it spans 118 to 165. The hit rect starts 10
        // above the button's origin.
        nameCaption = new NameCaption(this, nameCaptionTexture, nameCaptionTexture,
                165 - nameCaptionTexture.getWidth() * 0.47f , 50, new RectF(0, -10,
                nameCaptionTexture.getWidth() * 0.47f , nameCaptionTexture.getHeight() * 0.47f),
                false, PlayerAction.notUsed);

        // Buttons are appended in draw order; MenuPage's touch handlers scan the list in this same
        // order and take the first button that contains the point.
        this.buttons.add(nameCaption);

        // Same right edge at 165, placed 19 below nameCaption and 20 above bestScoreCaption.
        scoreCaption = new ScoreCaption(this, scoreCaptionTexture, scoreCaptionTexture,
                165 - scoreCaptionTexture.getWidth() * 0.47f , 69, new RectF(0, -10,
                scoreCaptionTexture.getWidth() * 0.47f , scoreCaptionTexture.getHeight() * 0.47f),
                false, PlayerAction.notUsed);

        this.buttons.add(scoreCaption);

        bestScoreCaption = new BestScoreCaption(this, bestScoreCaptionTexture, bestScoreCaptionTexture,
                165 - bestScoreCaptionTexture.getWidth() * 0.47f , 89, new RectF(0, -10,
                bestScoreCaptionTexture.getWidth() * 0.47f , bestScoreCaptionTexture.getHeight() * 0.47f),
                false, PlayerAction.notUsed);

        this.buttons.add(bestScoreCaption);

        //play button
        startButton = new StartGameButton(this, startTexture, startPressedTexture,45, 110,
                new RectF(0, 0, startTexture.getWidth() * 0.47f, startTexture.getHeight() * 0.47f), false,
                PlayerAction.notUsed);
        this.buttons.add(startButton);

        // Left column at x = 45, 30 below startButton. Its hit rect takes its width from the
        // normal sprite and its height from the pressed one.
        moreButton = new MoreGamesButton(this, moreTexture, morePressedTexture, 45, 140,
                new RectF(0, 0, moreTexture.getWidth() * 0.47f, morePressedTexture.getHeight() * 0.47f),
                false, PlayerAction.notUsed);
        this.buttons.add(moreButton);

        // Right column at x = ScreenScale.scale - 155, level with startButton; it draws the
        // restart sprites, but its update returns to the cover screen.
        mainMenuButton = new ContinueButton(this, restartTexture, restartPressedTexture, ScreenScale.scale - 155, 110,
                new RectF(0, 0, restartTexture.getWidth() * 0.47f, restartTexture.getHeight() * 0.47f), false,
                PlayerAction.notUsed);
        this.buttons.add(mainMenuButton);

        // Its hit rect is sized from the restart sprites, not from the score sprites.
        scoreButton = new ShowScoreButton(this, scoreTexture, scorePressedTexture, ScreenScale.scale - 155, 140,
                new RectF(0, 0, restartTexture.getWidth() * 0.47f, restartTexture.getHeight() * 0.47f), false,
                PlayerAction.notUsed);
        // Starts hidden. submitScoreButton is placed at the same position, width - 155 and 140.
        scoreButton.visible = false;
        this.buttons.add(scoreButton);


        // Shares the position of the hidden scoreButton; like the captions, its hit rect starts 10
        // above its origin.
        submitScoreButton = new SubmitScoreButton(this, scoreBoardTexture, shareTexture, ScreenScale.scale - 155, 140,
                new RectF(0, -10, scoreBoardTexture.getWidth() * 0.47f, scoreBoardTexture.getHeight() * 0.47f), false,
                PlayerAction.notUsed);
        this.buttons.add(submitScoreButton);



        // Top-left at 10, 10; pressing it opens the share dialog.
        shareButton = new ShareScoreButton(this, optionTexture, optionTexture, 10, 10,
                new RectF(0, 0, optionTexture.getWidth() * 0.47f, optionTexture.getHeight() * 0.47f), false,
                PlayerAction.notUsed);
        shareButton.visible = true;
        this.buttons.add(shareButton);
    }

    /**
     * Display the score views (user name, score and best score).
     */
    public void showScores() {
        // The cast needs NinjaGameScene.context to be an Activity whose layout holds these view
        // ids; the username view is made visible on every call.
        final UsernameEdit userName = ((Activity)NinjaGameScene.context).findViewById(R.id.text_username);
        userName.setVisibility(View.VISIBLE);

        // The first time this is called.
        if (!NinjaGameScene.scorePromptPrepared) {
            // Runs only until scorePromptPrepared is set. Later calls skip the prompt setup and leave the
            // username's score unchanged.
            ScorePrompt.prepare(NinjaGameScene.context, true, PostType.Empty, "0", "0", "post.jpg");
            userName.setScore(NinjaGameScene.score,0);
            NinjaGameScene.scorePromptPrepared = true;
        } 
        // Score and best score are rewritten on every call, unlike the username's score, which is
        // set only in the first-time branch.
        final TextView Score = ((Activity)NinjaGameScene.context).findViewById(R.id.text_score);
        Score.setVisibility(View.VISIBLE);
        Score.setText(Long.toString(NinjaGameScene.score));

        final TextView BestScore = ((Activity)NinjaGameScene.context).findViewById(R.id.text_bestscore);
        BestScore.setVisibility(View.VISIBLE);
        // Best score is read from this page's game, while the current score comes from the static
        // NinjaGameScene.score.
        BestScore.setText(Long.toString(game.bestScore));
    }

    /** {@inheritDoc} */
    @Override
    public void draw(GlRenderHelper glRender) {
        // Draws the GL page before checking the Android view.
        super.draw(glRender);

        // The view is looked up on every frame; only GONE triggers the call, so VISIBLE or
        // INVISIBLE send nothing.
        TextView Score = ((Activity)NinjaGameScene.context).findViewById(R.id.text_score);

        // While promptEnabled is true, postShowScores is sent on every frame the score view is
        // GONE, not just once. setPromptEnabled(false) stops it.
        if (promptEnabled && Score.getVisibility() == View.GONE) {
            ((GameActivity)NinjaGameScene.context).postShowScores();
        }
    }

    /**
     * Enable or disable notifying the activity once the score views are hidden.
     *
     * @param b notification enabled.
     */
    public void setPromptEnabled(boolean b) {
        // Only draw reads this flag; showScores and hideScores leave it unchanged.
        promptEnabled = b;
    }

    /**
     * Hide the score board panel.
     */
    public void hideScores() {
        // Hiding the score view makes draw() start sending postShowScores while promptEnabled is
        // true.
        final UsernameEdit userName = ((Activity)NinjaGameScene.context).findViewById(R.id.text_username);
        // All three views are set to GONE, so they take no layout space, but draw checks only
        // text_score.
        userName.setVisibility(View.GONE);

        final TextView ScoreLabel = ((Activity)NinjaGameScene.context).findViewById(R.id.text_score);
        ScoreLabel.setVisibility(View.GONE);

        final TextView BestScoreLabel = ((Activity)NinjaGameScene.context).findViewById(R.id.text_bestscore);
        BestScoreLabel.setVisibility(View.GONE);
    }
}
