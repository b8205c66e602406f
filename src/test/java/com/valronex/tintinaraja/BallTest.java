/*
 * Checks Ball's motion under the GdxTest harness. The ball must stay at its start place until the
 * first tap, rise and then fall off the screen after one jump, and stop at a side edge with its
 * sideways speed reversed.
 */
package com.valronex.tintinaraja;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BallTest extends GdxTest {

	@Test
	void staysPutUntilTheFirstTap() {
		Ball ball = field(play(), "ball");
		float x = ball.sprite.getX(), y = ball.sprite.getY();
		run(2f);
		assertEquals(x, ball.sprite.getX());
		assertEquals(y, ball.sprite.getY());
		// The resting ball must lie entirely in the lower half of the field, above its bottom
		// edge.
		assertTrue(y > 0 && y + ball.sprite.getHeight() < game.viewportH / 2f);
		assertEquals(game.viewportW / 2f, ball.originX);
	}

	@Test
	void risesThenFallsOutWithoutTaps() {
		Ball ball = new Ball(game);
		float startY = ball.sprite.getY(), highest = startY, time = 0;
		ball.resetJump();
		ball.jump = true;
		// JUMP_SPEED 1000 against GRAVITY 2000 puts the peak at about 0.5 s, roughly 250 above the
		// start. The fall then carries the ball past the bottom edge well within the 3 s limit.
		while (ball.sprite.getY() > -ball.sprite.getHeight() && time < 5f) {
			ball.update(FRAME);
			highest = Math.max(highest, ball.sprite.getY());
			time += FRAME;
		}
		assertTrue(highest - startY > 150, "rises " + (highest - startY));
		assertTrue(time < 3f, "falls out after " + time);
	}

	@Test
	void bouncesFromASideEdge() {
		Ball ball = new Ball(game);
		ball.resetJump();
		ball.jump = true;
		ball.xSpeed = 1200f;
		// The loop checks every frame that the clamp keeps the ball inside the field. The sign
		// check after the loop shows that the edge was reached and the speed flipped.
		for (int i = 0; i < 30; i++) {
			ball.update(FRAME);
			assertTrue(ball.sprite.getX() + ball.sprite.getWidth() <= game.viewportW);
		}
		assertTrue(ball.xSpeed < 0);
		assertEquals(ball.sprite.getX() + ball.sprite.getWidth() / 2f, ball.originX);
		assertTrue(ball.bounds.contains(ball.originX, ball.sprite.getY() + 1));
	}
}
