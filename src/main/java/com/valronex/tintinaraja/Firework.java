package com.valronex.tintinaraja;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class Firework {

	final float DURATION = 1f;

	final Main game;
	Sprite sprite;
	public boolean isActive;
	private float timer;

	public Firework(final Main gam) {
		this.game = gam;

		sprite = new Sprite(game.firework1T);

		isActive = false;
	}

	/**
	 * Begins a burst at a random spot in the upper part of the field.
	 */
	public void start() {
		// start leaves isActive alone; the caller sets it.
		timer = 0f;
		// A previous burst may have left the second frame on the sprite.
		sprite.setTexture(game.firework1T);
		// The ranges keep the whole sprite on screen and in the upper half.
		sprite.setX(MathUtils.random(0f, game.viewportW - sprite.getWidth()));
		sprite.setY(MathUtils.random(game.viewportH / 2f, game.viewportH - sprite.getHeight()));
	}

	public void update(float delta) {
		timer += delta;
		// second frame of the burst half way through
		if (timer > DURATION / 2f) {
			sprite.setTexture(game.firework2T);
		}
		// the burst is over
		if (timer > DURATION) {
			isActive = false;
		}
	}
}
