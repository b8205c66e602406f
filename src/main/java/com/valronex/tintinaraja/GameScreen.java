/*
 * Runs one round of a tap-the-ball game and its game-over popup, all inside render. Each frame
 * render reads at most one new touch, then updates the ball, the floating emoji, the four swinging
 * lines, the two fireworks and the three buttons, and then draws them from back to front. score
 * and gameOver drive most of the flow: score thresholds start lines and fireworks, a fall below
 * the view sets gameOver and stores a new best score, and a finished replay click starts play
 * again. The emoji flag is shared by input, game over and drawing, so the popup and its buttons
 * wait until the game-over emoji has finished rising. Textures, fonts, batch, preferences and
 * platform calls all come from the Main instance, which keeps ownership of them.
 */
package com.valronex.tintinaraja;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public class GameScreen implements Screen {

	final Main game;

	private Ball ball;
	private Line rightLine1;
	private Line rightLine2;
	private Line leftLine1;
	private Line leftLine2;
	private Firework firework1;
	private Firework firework2;
	OrthographicCamera camera;
	private UIElement replayButton;
	private UIElement leaderboardsButton;
	private UIElement shareButton;

	private Sound ballSound;
	private Sound gameoverSound;

	private Vector3 touchPos;

	/**
	 * Clear color components; all three are 1, so each frame clears to white before the background
	 * texture is drawn over it.
	 */
	private float redC, greenC, blueC;
	/**
	 * Fixed vertical base for the score text; render adds the current layout height to it each
	 * time it draws the score.
	 */
	private float scoreTextY;
	/**
	 * Set once when the ball falls below the view and cleared only by a finished replay click;
	 * while set, missed taps give no emoji and the button taps count.
	 */
	private boolean gameOver;
	int score;
	/**
	 * Copy of the stored BEST_SCORE; it is raised at game over when beaten and read again from the
	 * preferences on replay.
	 */
	int bestScore;

	/**
	 * True while currentEmoji is rising; it blocks new emojis, and after game over it hides the
	 * popup and holds back the button animations.
	 */
	private boolean emoji;
	private Sprite currentEmoji;
	/**
	 * Seconds since the current emoji appeared, fed to emojiTween as its elapsed time.
	 */
	private float timer;
	private float emojiX, emojiY;
	private float emojiStartY;

	/**
	 * The interstitial is shown on every adsCounter-th game over, counted over this screen's
	 * lifetime; with 5, that is the 5th, 10th and 15th.
	 */
	private int adsCounter = 5, gameoverCounter;

	private Sprite[] happyEmoji, unhappyEmoji;

	private String googlePlayLink = "https://play.google.com/store/apps/details?id=com.";

	public GameScreen(final Main gam) {
		this.game = gam;

		ball = new Ball(game);

		redC = 1f;
		greenC = 1f;
		blueC = 1f;

		scoreTextY = 1000f;

		// load best score
		bestScore = game.pref.getInteger("BEST_SCORE");

		// create ui objects
		replayButton = new UIElement(game.replayButtonT, 0, 675);
		// The three buttons share x 0 and are stacked 200 units apart: replay at 675, leaderboards
		// at 475, share at 275.
		leaderboardsButton = new UIElement(game.leaderboardsButtonT, 0, 475);
		shareButton = new UIElement(game.shareButtonT, 0, 275);

		// happy emojis sprites
		happyEmoji = new Sprite[3];
		// Each emoji array holds three sprites, matching the 0 to 2 range of nextInt(3) used to
		// pick one.
		happyEmoji[0] = new Sprite(game.happy1T);
		happyEmoji[1] = new Sprite(game.happy2T);
		happyEmoji[2] = new Sprite(game.happy3T);

		// unhappy emojis sprites
		unhappyEmoji = new Sprite[3];
		unhappyEmoji[0] = new Sprite(game.unhappy1T);
		unhappyEmoji[1] = new Sprite(game.unhappy2T);
		unhappyEmoji[2] = new Sprite(game.unhappy3T);

		// create firework
		firework1 = new Firework(game);
		firework2 = new Firework(game);

		// create lines
		rightLine1 = new Line(game.lineT, game.viewportW, 0, false);
		// Right lines start at the right edge of the view and left lines one texture width left of
		// 0, all at y 0 and paused until start is called.
		rightLine2 = new Line(game.lineT, game.viewportW, 0, false);
		leftLine1 = new Line(game.lineT, -game.lineT.getWidth(), 0, true);
		leftLine2 = new Line(game.lineT, -game.lineT.getWidth(), 0, true);

		// create sounds
		ballSound = Gdx.audio.newSound(Gdx.files.internal("tap_ball.wav"));
		gameoverSound = Gdx.audio.newSound(Gdx.files.internal("gameover.wav"));

		// vector that holds the point of touching
		touchPos = new Vector3();

		// create camera
		camera = new OrthographicCamera();
		// A y-up camera over the 720 by 1280 world; unprojecting touches with it puts them in the
		// same units as the sprite positions.
		camera.setToOrtho(false, game.viewportW, game.viewportH);
	}

	/**
	 * Emoji float animation. Cubic out.
	 */
	float emojiTween(float t, float b, float c, float d) {
		// Cubic ease-out from b to b + c over d seconds: with u = t / d - 1, the result is c * (u³
		// + 1) + b. For t 0.25, d 0.5, c 500: u is -0.5, u³ + 1 is 0.875, so the emoji sits 437.5
		// above b. Past t = d the result keeps rising beyond b + c.
		return c * ((t = t / d - 1) * t * t + 1) + b;
	}

	@Override
	public void show() {

	}

	@Override
	public void render(float delta) {
		// clear the screen with background color
		Gdx.gl.glClearColor(redC, greenC, blueC, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// constrain the camera
		camera.update();

		// set the render location from the camera
		game.batch.setProjectionMatrix(camera.combined);

		// handle input
		if (Gdx.input.justTouched()) {
			// Screen coordinates have y growing downward; unproject turns them into world
			// coordinates before any hit test.
			touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
			camera.unproject(touchPos);

			// A tap inside the ball bounds is a hit: it restarts the jump, plays the sound, adds
			// one to the score and sets the sideways kick.
			if (ball.bounds.contains(touchPos.x, touchPos.y)) {
				ball.resetJump();
				ball.jump = true;
				ballSound.play();

				// update ball x speed according to distance from center

				// right touch
				// 0 - 20
				// 20 - 60
				// 60 - stageX/2

				// left touch
				// 0 - 20
				// 20 - 60
				// 60 - stageX/2

				float speedAccel = Math.abs(ball.originX - touchPos.x);

				// add new emoji
				if (!emoji) {
					// A new Random is made for each pick; the index is 0, 1 or 2.
					int random_emoji = new Random().nextInt(3);
					emoji = true;
					timer = 0f;
					// The happy emoji appears at the horizontal centre of the ball, on its top
					// edge, and only when no other emoji is active.
					emojiX = ball.sprite.getX() + ball.sprite.getWidth() / 2f;
					emojiY = ball.sprite.getY() + ball.sprite.getHeight();
					emojiStartY = emojiY;

					currentEmoji = happyEmoji[random_emoji];
					currentEmoji.setX(emojiX);
					currentEmoji.setY(emojiY);
				}

				// The first swings are single one-shot starts at scores 10, 14, 17 and 19; from 20
				// on, the block further down keeps the lines running.
				score++;
				if (score == 10)
					rightLine1.start();
				if (score == 14)
					leftLine1.start();
				if (score == 17)
					rightLine1.start();
				if (score == 19)
					leftLine1.start();

				// The kick is 18 units of speed per unit of distance from originX, away from the
				// tapped side. A tap 30 left of centre gives xSpeed 540 and rotationSpeed -12. A
				// tap exactly on originX matches neither branch, so both speeds keep their earlier
				// values.
				if (touchPos.x < ball.originX) {
					ball.xSpeed = 18 * speedAccel;
					if (speedAccel <= 20)
						ball.rotationSpeed = -8;
					if (speedAccel > 20 && speedAccel <= 60)
						ball.rotationSpeed = -12;
					if (speedAccel > 60)
						ball.rotationSpeed = -16;
				}
				if (touchPos.x > ball.originX) {
					ball.xSpeed = -18 * speedAccel;
					if (speedAccel <= 20)
						ball.rotationSpeed = 8;
					if (speedAccel > 20 && speedAccel <= 60)
						ball.rotationSpeed = 12;
					if (speedAccel > 60)
						ball.rotationSpeed = 16;
				}
			} else if (!emoji && !gameOver) {
				// missed the ball
				int random_emoji = new Random().nextInt(3);
				// A missed tap shows an unhappy emoji at the touch point, but only while playing
				// and with no emoji already rising.
				emoji = true;
				timer = 0f;
				emojiX = touchPos.x;
				emojiY = touchPos.y;
				emojiStartY = emojiY;

				currentEmoji = unhappyEmoji[random_emoji];
				currentEmoji.setX(emojiX);
				currentEmoji.setY(emojiY);
			}

			// Hitting a button here only starts its press animation; the matching action runs on a
			// later frame, once isFinishedClick turns true.
			if (gameOver) {
				if (replayButton.getRect().contains(touchPos.x, touchPos.y)) {
					replayButton.doClick();
				}
				if (leaderboardsButton.getRect().contains(touchPos.x, touchPos.y)) {
					leaderboardsButton.doClick();
				}
				if (shareButton.getRect().contains(touchPos.x, touchPos.y)) {
					shareButton.doClick();
				}
			}
		}

		// update ball
		ball.update(delta);

		// update emojis
		if (emoji) {
			// The emoji rises 500 units in 0.5 s during play and in 1 s at game over. The tween
			// passes 500 only once timer exceeds the duration, so the emoji clears on the first
			// frame after that.
			timer += delta;
			if (!gameOver) {
				emojiY = emojiTween(timer, emojiStartY, 500, 0.5f);
			} else {
				emojiY = emojiTween(timer, emojiStartY, 500, 1f);
			}
			currentEmoji.setY(emojiY);
			if (emojiY - emojiStartY > 500) {
				emoji = false;
			}
		}

		// check game over
		if (ball.sprite.getY() < 0 - ball.sprite.getHeight() && !gameOver) {
			// The gameOver guard makes this block run once per fall.
			gameoverCounter = gameoverCounter + 1;
			if (gameoverCounter % adsCounter == 0)
				game.handler.showInterstitials();
			// Setting gameOver and resetting every line here stops all swings and blocks any line
			// restart until replay.
			gameOver = true;
			rightLine1.reset();
			rightLine2.reset();
			leftLine1.reset();
			leftLine2.reset();
			timer = 0;

			// play gameover sound
			gameoverSound.play();

			// The game-over emoji always replaces any running emoji: it uses the first unhappy
			// sprite, starts at y 0 below the ball and rises with the slower 1 s tween.
			emoji = true;
			emojiX = ball.sprite.getX() + ball.sprite.getWidth() / 2f;
			emojiY = 0f;
			emojiStartY = emojiY;

			currentEmoji = unhappyEmoji[0];
			currentEmoji.setX(emojiX);
			currentEmoji.setY(emojiY);

			// A new best is sent to the leaderboard only when the handler reports a sign-in, but
			// it is always saved and flushed to the preferences.
			if (score > bestScore) {
				if (game.handler.getSignedInGPGS()) {
					game.handler.submitScoreGPGS(score);
				}

				game.pref.putInteger("BEST_SCORE", score);
				game.pref.flush();
				System.out.println("NEW BESTSCORE");
				bestScore = score;
			}

			// The jump is stopped and the ball sprite is moved far below the view.
			ball.jump = false;
			ball.sprite.setY(-1000);
		}

		if (gameOver) {
			// The buttons animate only after the game-over emoji is gone, in step with the popup
			// being drawn.
			if (!emoji) {
				replayButton.update(delta);
				leaderboardsButton.update(delta);
				shareButton.update(delta);
			}
		}

		// A finished replay click resets the button and the lines, zeroes the score, puts the ball
		// back and resumes play. The button must be reset here, or isFinishedClick stays true and
		// this block runs again on the next frame.
		if (replayButton.isFinishedClick()) {
			replayButton.reset();
			rightLine1.reset();
			rightLine2.reset();
			leftLine1.reset();
			leftLine2.reset();
			score = 0;
			ball.resetBall();
			gameOver = false;
			bestScore = game.pref.getInteger("BEST_SCORE");
		}

		if (leaderboardsButton.isFinishedClick()) {

			leaderboardsButton.reset();
			// The leaderboard opens only with a connection; otherwise the handler shows a message.
			if (game.handler.isInternetConnection()) {
				game.handler.getLeaderboardGPGS();
			} else {
				game.handler.showMessage("You need an internet connection");
			}
		}

		if (shareButton.isFinishedClick()) {
			shareButton.reset();
			game.handler.shareIt("Soccer Ball - New Android Game", "I am playing this game - " + googlePlayLink + " and my best score is " + bestScore);
		}

		// before update, check not-paused
		if (!rightLine1.isPaused) {
			// Lines pause themselves at the end of each swing, so a paused line is neither updated
			// nor drawn.
			rightLine1.update(delta);
		}
		if (!rightLine2.isPaused) {
			rightLine2.update(delta);
		}
		if (!leftLine1.isPaused) {
			leftLine1.update(delta);
		}
		if (!leftLine2.isPaused) {
			leftLine2.update(delta);
		}

		// keep lines running at higher scores
		if (score >= 20 && !gameOver) {
			// From score 20, each first line restarts as soon as its swing ends, so it swings
			// without a break; from 40, the same holds for the second lines.
			if (rightLine1.isPaused) {
				rightLine1.start();
			}
			if (leftLine1.isPaused) {
				leftLine1.start();
			}
		}
		if (score >= 40 && !gameOver) {
			if (rightLine2.isPaused) {
				rightLine2.start();
			}
			if (leftLine2.isPaused) {
				leftLine2.start();
			}
		}

		// start fireworks
		if (score >= 30 && !gameOver && !firework1.isActive) {
			// The flag is set before start, so this start runs once while isActive stays true.
			firework1.isActive = true;
			firework1.start();
		}
		if (score >= 50 && !gameOver && !firework2.isActive) {
			firework2.isActive = true;
			firework2.start();
		}

		if (firework1.isActive) {
			firework1.update(delta);
		}
		if (firework2.isActive) {
			firework2.update(delta);
		}

		// DRAW
		game.batch.begin();
		// The background is drawn first, and everything after it is drawn on top.
		game.batch.draw(game.background1T, 0, 0);
		if (!rightLine1.isPaused) {
			rightLine1.sprite.draw(game.batch);
		}
		if (!rightLine2.isPaused) {
			rightLine2.sprite.draw(game.batch);
		}
		if (!leftLine1.isPaused) {
			leftLine1.sprite.draw(game.batch);
		}
		if (!leftLine2.isPaused) {
			leftLine2.sprite.draw(game.batch);
		}

		if (firework1.isActive) {
			firework1.sprite.draw(game.batch);
		}
		if (firework2.isActive) {
			firework2.sprite.draw(game.batch);
		}

		ball.sprite.draw(game.batch);
		if (emoji) {
			currentEmoji.draw(game.batch, 1);
		}

		// score counter
		game.fontLayout.setText(game.font, Integer.toString(score));
		// The score is centred on the view width using the layout width measured just above.
		game.font.draw(game.batch, Integer.toString(score), game.viewportW / 2f - game.fontLayout.width / 2f,
				(scoreTextY + game.fontLayout.height));

		// draw best score
		game.font1.draw(game.batch, "BEST SCORE: " + bestScore, 30f, game.viewportH - 30f);

		// draw game over popup
		if (gameOver) {
			if (!emoji) {
				// The popup texture covers the whole scene, so the best score and the score are
				// drawn again over it, followed by the buttons.
				game.batch.draw(game.backgroundT, 0, 0);

				// draw best score
				game.font1.draw(game.batch, "BEST SCORE: " + bestScore, 30f, game.viewportH - 30f);

				if (gameOver) {
					if (!emoji) {
						game.font.draw(game.batch, Integer.toString(score), game.viewportW / 2f - game.fontLayout.width / 2f,
								(scoreTextY + game.fontLayout.height));
					}
				}
				replayButton.draw(game.batch);
				leaderboardsButton.draw(game.batch);
				shareButton.draw(game.batch);
			}
		}
		game.batch.end();

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void dispose() {
		// Only the two sounds belong to this screen; textures, fonts and the batch are disposed by
		// Main.
		ballSound.dispose();
		gameoverSound.dispose();
	}

}
