/*
 * Drives GameScreen through taps and frames to check scoring, the emoji feedback, game over and
 * its popup buttons, the best score saved to preferences, and the calls made on the recording
 * resolver. Each test starts on a GameScreen after the splash, with the ball read by reflection.
 * tapBall aims at the ball's middle, shifted sideways by dx.
 */
package com.valronex.tintinaraja;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.clearInvocations;

import com.badlogic.gdx.Gdx;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Collections;

class GameScreenTest extends GdxTest {

	GameScreen screen;
	Ball ball;

	@BeforeEach
	void startPlaying() {
		screen = play();
		ball = field(screen, "ball");
	}

	void tapBall(float dx) {
		tap(ball.originX + dx, ball.sprite.getY() + ball.sprite.getHeight() / 2f);
	}

	long happyDrawn() {
		return drawn(game.happy1T) + drawn(game.happy2T) + drawn(game.happy3T);
	}

	long unhappyDrawn() {
		return drawn(game.unhappy1T) + drawn(game.unhappy2T) + drawn(game.unhappy3T);
	}

	/** Scores one, lets the ball fall out and waits for the popup. */
	void loseWithOnePoint() {
		tapBall(0);
		// Three seconds cover both the fall of the single jump and the popup's delay. Clearing the
		// spy's record means only the next frame's draws are counted.
		run(3f);
		clearInvocations(game.batch);
		game.render();
		assertTrue(drawn(game.backgroundT) > 0, "popup shows");
	}

	@Test
	void tapOnTheBallScoresAndSendsItAwayFromTheTouch() {
		float startY = ball.sprite.getY();
		clearInvocations(game.batch);
		tapBall(-10);
		assertEquals(1, screen.score);
		assertTrue(happyDrawn() > 0);
		// Each expected xSpeed is about -18 times the tap offset (-10 gives 180, 50 gives -900,
		// -70 gives 1260), so the ball moves away from the touch. The spin takes the sign of the
		// offset, and its size grows by 4 per hit: 8, 12, 16.
		assertEquals(180f, ball.xSpeed, 20f);
		assertEquals(-8f, ball.rotationSpeed);

		// The ball is left to rise first; the later taps still land because tapBall follows the
		// ball.
		run(0.2f);
		assertTrue(ball.sprite.getY() > startY);
		tapBall(50);
		assertEquals(-900f, ball.xSpeed, 20f);
		assertEquals(12f, ball.rotationSpeed);
		tapBall(-70);
		assertEquals(1260f, ball.xSpeed, 20f);
		assertEquals(-16f, ball.rotationSpeed);
	}

	@Test
	void missedTapShowsUnhappyEmojiAndTheNextHitStillCounts() {
		clearInvocations(game.batch);
		// The point (100, 1100) is far above the resting ball, so the tap misses.
		tap(100, 1100);
		assertEquals(0, screen.score);
		assertTrue(unhappyDrawn() > 0);
		assertEquals(0, happyDrawn());

		tapBall(0);
		assertEquals(1, screen.score);
	}

	@Test
	void gameOverShowsPopupKeepsBestScoreAndAsksForAdsEveryFifthTime() {
		tapBall(0);
		// Frames are rendered until the ball is far below the field. The unhappy face shows at
		// once, but the popup appears only after a delay, which the 1.5 s run covers.
		while (ball.sprite.getY() > -1000) {
			game.render();
		}
		clearInvocations(game.batch);
		game.render();
		assertTrue(unhappyDrawn() > 0);
		assertEquals(0, drawn(game.backgroundT));

		run(1.5f);
		clearInvocations(game.batch);
		game.render();
		assertTrue(drawn(game.backgroundT) > 0);
		assertTrue(drawn(game.replayButtonT) > 0);
		assertTrue(drawn(game.leaderboardsButtonT) > 0);
		assertTrue(drawn(game.shareButtonT) > 0);
		// The best score is stored under "BEST_SCORE" in the "game" preferences, and a freshly
		// built GameScreen reads it back.
		assertEquals(1, Gdx.app.getPreferences("game").getInteger("BEST_SCORE"));
		assertEquals(Collections.singletonList("submitScoreGPGS 1"), resolver.calls);
		assertEquals(1, new GameScreen(game).bestScore);

		// Games two to five each start from the replay button at (360, 750) and end with one
		// point. Only the fifth game over asks for an interstitial, and a score of 1 that does not
		// beat the best is never submitted again.
		for (int i = 2; i <= 5; i++) {
			tap(360, 750);
			run(0.5f);
			loseWithOnePoint();
			assertEquals(i == 5 ? 1 : 0, Collections.frequency(resolver.calls, "showInterstitials"));
		}
		assertEquals(1, Collections.frequency(resolver.calls, "submitScoreGPGS 1"));
	}

	@Test
	void replayStartsANewGame() {
		float startX = ball.sprite.getX(), startY = ball.sprite.getY();
		loseWithOnePoint();
		tap(360, 750);
		// Straight after the replay tap the score is still 1; the reset only shows after the next
		// half second of frames.
		assertEquals(1, screen.score);
		run(0.5f);
		assertEquals(0, screen.score);
		assertEquals(startX, ball.sprite.getX());
		assertEquals(startY, ball.sprite.getY());
		assertFalse(ball.jump);
		clearInvocations(game.batch);
		game.render();
		assertEquals(0, drawn(game.backgroundT));
		assertEquals(1, screen.bestScore);
	}

	@Test
	void textButtonTextKeepsItsSizeOverClicks() {
		// Three clicks, each played out with frames alternating between 0.021 and 0.033 s, must
		// leave font1 back at its 1.5 scale when the button draws.
		UIElement button = new UIElement(game.replayButtonT, 0, 675, "REPLAY", game.font1);
		for (int click = 0; click < 3; click++) {
			button.doClick();
			for (int i = 0; !button.isFinishedClick(); i++) {
				button.update(i % 2 == 0 ? 0.021f : 0.033f);
			}
			button.reset();
		}
		game.batch.begin();
		button.draw(game.batch);
		game.batch.end();
		assertEquals(1.5f, game.font1.getData().scaleX, 0.001f);
	}

	@Test
	void leaderboardsNeedAConnection() {
		loseWithOnePoint();
		// The point (360, 550) hits the leaderboards button. Without a connection, a message is
		// recorded in place of the leaderboard call.
		tap(360, 550);
		run(0.5f);
		assertEquals("getLeaderboardGPGS", resolver.calls.get(resolver.calls.size() - 1));

		resolver.internet = false;
		tap(360, 550);
		run(0.5f);
		assertEquals("showMessage You need an internet connection", resolver.calls.get(resolver.calls.size() - 1));
	}

	@Test
	void shareCarriesTheBestScore() {
		loseWithOnePoint();
		// The point (360, 350) hits the share button, and the recorded text must end with the best
		// score.
		tap(360, 350);
		run(0.5f);
		String shared = resolver.calls.get(resolver.calls.size() - 1);
		assertTrue(shared.startsWith("shareIt ") && shared.endsWith("my best score is 1"), shared);
	}
}
