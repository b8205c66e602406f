/*
 * Checks that the splash still draws its field after one second, and that a GameScreen has
 * replaced it by 2.1 s, once the two-second timer has passed.
 */
package com.valronex.tintinaraja;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class GameStartTest extends GdxTest {

	@Test
	void splashShowsTheFieldThenTheGameStarts() {
		run(1f);
		assertInstanceOf(SplashScreen.class, game.getScreen());
		assertTrue(drawn(game.background1T) > 0);

		run(1.1f);
		assertInstanceOf(GameScreen.class, game.getScreen());
	}
}
