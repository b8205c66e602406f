package com.valronex.tintinaraja;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

public class Ball {

	/**
	 * A jump peaks after JUMP_SPEED / GRAVITY = 0.5 s, about 1000² / (2 · 2000) = 250 units above
	 * where it started.
	 */
	final float JUMP_SPEED = 1000f;
	final float GRAVITY = 2000f;
	final float START_Y = 200f;

	final Main game;
	Sprite sprite;
	Rectangle bounds;
	public boolean jump;
	public float originX;
	public float xSpeed;
	public float rotationSpeed;
	private float ySpeed;

	public Ball(final Main gam) {
		this.game = gam;

		sprite = new Sprite(game.ballT);
		// spin around the middle of the ball
		sprite.setOriginCenter();
		bounds = new Rectangle();

		resetBall();
	}

	/**
	 * Puts the ball at its start place, still, until the first tap.
	 */
	public void resetBall() {
		sprite.setX(game.viewportW / 2f - sprite.getWidth() / 2f);
		sprite.setY(START_Y);
		sprite.setRotation(0f);
		xSpeed = 0f;
		rotationSpeed = 0f;
		ySpeed = 0f;
		jump = false;

		// With jump false nothing moves; this only refreshes originX and bounds so a tap on the
		// resting ball lands.
		update(0f);
	}

	/**
	 * Starts a fresh jump from where the ball is.
	 */
	public void resetJump() {
		ySpeed = JUMP_SPEED;
	}

	public void update(float delta) {
		if (jump) {
			// gravity slows the rise, then brings the ball down
			ySpeed = ySpeed - GRAVITY * delta;
			sprite.setY(sprite.getY() + ySpeed * delta);
			sprite.setX(sprite.getX() + xSpeed * delta);

			// bounce back from the left and right edges
			if (sprite.getX() < 0) {
				sprite.setX(0);
				xSpeed = Math.abs(xSpeed);
			}
			if (sprite.getX() + sprite.getWidth() > game.viewportW) {
				sprite.setX(game.viewportW - sprite.getWidth());
				xSpeed = -Math.abs(xSpeed);
			}

			// rotationSpeed is in degrees per frame at 60 frames per second
			sprite.rotate(rotationSpeed * 60f * delta);
		}

		// Kept current on every call, moving or not, because taps are tested against them.
		originX = sprite.getX() + sprite.getWidth() / 2f;
		bounds.set(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
	}
}
