/*
 * Top-level libGDX Game holding everything the screens share. create loads the preferences,
 * textures and two fonts, fixes a 720 by 1280 world size and shows the splash screen; render hands
 * each frame to the current screen; dispose frees the textures, batch and fonts. Screens reach
 * these assets through public fields, and reach platform actions such as ads, leaderboards,
 * sharing and messages through handler.
 */
package com.valronex.tintinaraja;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class Main extends Game {

	public SpriteBatch batch;

	public BitmapFont font;
	public BitmapFont font1;
	public GlyphLayout fontLayout;

	public Texture backgroundT;
	public Texture background1T;
	public Texture ballT;
	public Texture happy1T, happy2T, happy3T;
	public Texture unhappy1T, unhappy2T, unhappy3T;
	public Texture lineT;
	public Texture firework1T, firework2T;
	public Texture replayButtonT, shareButtonT, leaderboardsButtonT;

	public float viewportW, viewportH;
	public Preferences pref;

	/**
	 * Supplied to the constructor; GameScreen calls it for interstitials, score submission,
	 * leaderboards, connection checks, messages and sharing.
	 */
	public ActionResolver handler;

	public Main(ActionResolver hand) {
		this.handler = hand;
	}

	@Override
	public void create () {

		pref = Gdx.app.getPreferences("game");
		// The first run seeds BEST_SCORE with 0 and flushes it, so later reads and comparisons
		// start from a stored value.
		if(!pref.contains("BEST_SCORE")) {
			pref.putInteger("BEST_SCORE", 0);
			pref.flush();
		}

		batch = new SpriteBatch();

		ballT = new Texture(Gdx.files.internal("ball.png"));

		happy1T = new Texture(Gdx.files.internal("happy-emoji1.png"));
		happy2T = new Texture(Gdx.files.internal("happy-emoji2.png"));
		happy3T = new Texture(Gdx.files.internal("happy-emoji3.png"));

		unhappy1T = new Texture(Gdx.files.internal("unhappy-emoji1.png"));
		unhappy2T = new Texture(Gdx.files.internal("unhappy-emoji2.png"));
		unhappy3T = new Texture(Gdx.files.internal("unhappy-emoji3.png"));

		lineT = new Texture(Gdx.files.internal("line.png"));

		firework1T = new Texture(Gdx.files.internal("firework-1.png"));
		firework2T = new Texture(Gdx.files.internal("firework-2.png"));

		replayButtonT = new Texture(Gdx.files.internal("replay-button.png"));
		shareButtonT = new Texture(Gdx.files.internal("share-button.png"));
		leaderboardsButtonT = new Texture(Gdx.files.internal("leaderboards-button.png"));

		// create the font
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("font.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// Size 150 is for the large score counter, drawn with red 0, green about 0.52 and blue 1.
		parameter.size = 150;

		// generate the font
		font = generator.generateFont(parameter);
		font.setColor(0f, 0.51764705882352941f, 1f, 1f);

		// Size 42 is for the smaller best-score line, drawn in black.
		parameter.size = 42;

		// generate the font
		font1 = generator.generateFont(parameter);
		font1.setColor(0f, 0f, 0f, 1f);

		// free the resources of generator
		parameter.size = 72;
		// The generator is freed once both fonts exist; the fonts it made stay usable until
		// dispose.
		generator.dispose();
		fontLayout = new GlyphLayout();

		// set view port size
		viewportW = 720f;
		// World size in units; GameScreen builds its camera from it and uses it to centre and
		// place text.
		viewportH = 1280f;

		this.setScreen(new SplashScreen(this));

		background1T = new Texture(Gdx.files.internal("background1.png"));
		backgroundT = new Texture(Gdx.files.internal("background.png"));

	}

	@Override
	public void render () {
		// Game.render forwards the frame to the current screen's render.
		super.render();
	}

	@Override
	public void dispose() {
		ballT.dispose();
		happy1T.dispose();
		happy2T.dispose();
		happy3T.dispose();
		unhappy1T.dispose();
		unhappy2T.dispose();
		unhappy3T.dispose();
		lineT.dispose();
		firework1T.dispose();
		firework2T.dispose();
		replayButtonT.dispose();
		shareButtonT.dispose();
		leaderboardsButtonT.dispose();

		backgroundT.dispose();
		background1T.dispose();

		batch.dispose();
		font.dispose();
		font1.dispose();
	}
}
