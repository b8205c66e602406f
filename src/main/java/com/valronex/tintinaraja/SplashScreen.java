/*
 * Shows the background1T field on a white clear screen until just over two seconds have passed,
 * then hands the game to a new GameScreen. The camera is set once to the game's viewport size, so
 * the shared batch draws in world units. render adds each frame's delta to timer and switches
 * screens once timer passes two seconds. The other Screen callbacks do nothing.
 */
package com.valronex.tintinaraja;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;

public class SplashScreen implements Screen {

	final Main game;

	OrthographicCamera camera;

	private float timer;

	public SplashScreen(final Main gam) {
		this.game = gam;

		// create camera
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game.viewportW, game.viewportH);
	}

	@Override
	public void show() {

	}

	@Override
	public void render(float delta) {
		// clear the screen
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		game.batch.setProjectionMatrix(camera.combined);

		game.batch.begin();
		game.batch.draw(game.background1T, 0, 0);
		game.batch.end();

		// after about two seconds the game starts
		timer += delta;
		if (timer > 2f) {
			game.setScreen(new GameScreen(game));
			dispose();
		}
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

	}
}
