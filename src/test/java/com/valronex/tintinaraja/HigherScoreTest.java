/*
 * Checks the effects tied to higher scores. Fireworks must burst one after another at score 30 and
 * stop after game over, a Line must complete one sweep, and a set number of lines must show after
 * hits or at set scores.
 */
package com.valronex.tintinaraja;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.clearInvocations;

import org.junit.jupiter.api.Test;

class HigherScoreTest extends GdxTest {

	long fireworksDrawnInNextFrame() {
		clearInvocations(game.batch);
		game.render();
		return drawn(game.firework1T) + drawn(game.firework2T);
	}

	long linesDrawnInNextFrame() {
		clearInvocations(game.batch);
		game.render();
		return drawn(game.lineT);
	}

	@Test
	void fireworksBurstOneAfterAnotherAtScore30AndNoneAfterGameOver() {
		GameScreen screen = play();
		Firework firework = field(screen, "firework1");
		screen.score = 30;
		int ended = 0;
		boolean secondFrame = false;
		for (float t = 0; t < 3f; t += FRAME) {
			clearInvocations(game.batch);
			game.render();
			secondFrame |= drawn(game.firework2T) > 0;
			// A frame that draws no firework marks the end of a burst. The very next frame must
			// draw exactly one firework again, and every burst must stay within the field's width
			// and its upper half.
			if (drawn(game.firework1T) + drawn(game.firework2T) == 0) {
				ended++;
				assertEquals(1, fireworksDrawnInNextFrame(), "the next burst starts");
			}
			assertTrue(firework.sprite.getX() >= 0 && firework.sprite.getX() + firework.sprite.getWidth() <= game.viewportW);
			assertTrue(firework.sprite.getY() >= game.viewportH / 2f);
		}
		assertTrue(ended >= 2, "bursts ended: " + ended);
		assertTrue(secondFrame);

		Ball ball = field(screen, "ball");
		// One tap on the ball, followed by its fall, ends the game; after that, no firework may be
		// drawn for two seconds.
		tap(ball.originX, ball.sprite.getY() + 1);
		run(2.5f);
		for (float t = 0; t < 2f; t += FRAME) {
			assertEquals(0, fireworksDrawnInNextFrame());
		}
	}

	@Test
	void startedLineSweepsOutTo70AndPausesBackAt0() {
		// One line starts left of the field and the other at 720, each with the opposite direction
		// flag.
		for (Line line : new Line[] { new Line(game.lineT, -30, 0, true), new Line(game.lineT, 720, 0, false) }) {
			line.start();
			float widest = 0, time = 0;
			while (!line.isPaused && time < 5f) {
				line.update(FRAME);
				widest = Math.max(widest, Math.abs(line.sprite.getRotation()));
				time += FRAME;
			}
			assertTrue(widest >= 70f && widest < 72f, "widest " + widest);
			// One sweep out to about 70 degrees and back takes between 1.6 and 1.9 s, after which
			// the line is paused at rotation 0.
			assertTrue(line.isPaused && time > 1.6f && time < 1.9f, "paused after " + time);
			assertEquals(0f, line.sprite.getRotation());
		}
	}

	@Test
	void scoreThresholdsStartTheLines() {
		GameScreen screen = play();
		Ball ball = field(screen, "ball");
		assertEquals(0, linesDrawnInNextFrame());
		screen.score = 9;
		tap(ball.originX, ball.sprite.getY() + 1);
		// The hit that raises the score from 9 to 10 brings one line. The hit that raises it from
		// 13 to 14 makes two.
		assertEquals(1, drawn(game.lineT));
		run(0.7f);
		screen.score = 13;
		clearInvocations(game.batch);
		tap(ball.originX, ball.sprite.getY() + 1);
		assertEquals(2, drawn(game.lineT));

		// A fresh game shows that, without any tap, two lines are drawn every frame at score 20
		// and four at score 40.
		createGame();
		screen = play();
		screen.score = 20;
		for (float t = 0; t < 4f; t += FRAME) {
			assertEquals(2, linesDrawnInNextFrame());
		}
		screen.score = 40;
		for (float t = 0; t < 4f; t += FRAME) {
			assertEquals(4, linesDrawnInNextFrame());
		}
	}
}
