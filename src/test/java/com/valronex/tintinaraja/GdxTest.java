/*
 * Base class for the game tests. Once per class it brings up libGDX without a window, with GL and
 * graphics mocked. Before each test it clears the saved preferences, builds a fresh Main on a
 * RecordingResolver and wraps its batch in a Mockito spy. Tests then advance time with run, inject
 * touches with tap, count draws of each texture with drawn, and read private fields with field.
 */
package com.valronex.tintinaraja;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the game headless: a mocked GL20 that compiles every shader, a 720x1280 Gdx.graphics at
 * 60 frames per second, and a mocked Gdx.input that feeds touches in world coordinates.
 */
abstract class GdxTest {

	static final float FRAME = 1 / 60f;

	/** An ActionResolver that records each call. */
	static class RecordingResolver implements ActionResolver {
		final List<String> calls = new ArrayList<>();
		boolean internet = true;

		public void showInterstitials() { calls.add("showInterstitials"); }
		public boolean getSignedInGPGS() { return true; }
		public void submitScoreGPGS(int score) { calls.add("submitScoreGPGS " + score); }
		public boolean isInternetConnection() { return internet; }
		public void getLeaderboardGPGS() { calls.add("getLeaderboardGPGS"); }
		public void showMessage(String message) { calls.add("showMessage " + message); }
		public void shareIt(String subject, String text) { calls.add("shareIt " + text); }
	}

	Input input;
	RecordingResolver resolver;
	Main game;

	@BeforeAll
	static void startGdx() {
		// Gdx.app is static and shared across test classes, so the headless application is created
		// only once.
		if (Gdx.app == null) {
			new HeadlessApplication(new ApplicationAdapter() {});
		}
		GL20 gl = mock(GL20.class);
		// Nonzero handles, plus a value of 1 written into the status buffer, make shader compiling
		// and program linking report success. This lets the batch and textures be created without
		// a GPU.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenBuffer()).thenReturn(1);
		when(gl.glGenTexture()).thenReturn(1);
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl)
				.glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl)
				.glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = gl;
		Gdx.gl20 = gl;

		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(720);
		when(graphics.getHeight()).thenReturn(1280);
		// Every frame reports exactly 1/60 s, so game time advanced by run does not depend on the
		// machine.
		when(graphics.getDeltaTime()).thenReturn(FRAME);
		Gdx.graphics = graphics;
	}

	@BeforeEach
	void createGame() {
		// Clearing the preferences keeps one test's best score from carrying into the next.
		Gdx.app.getPreferences("game").clear();
		input = mock(Input.class);
		Gdx.input = input;
		resolver = new RecordingResolver();
		game = new Main(resolver);
		game.create();
		// The spy is put in after create, and the screens read game.batch each frame, so their
		// draws go through the spy and drawn can count them.
		game.batch = spy(game.batch);
	}

	/** Starts the game as the launcher does and plays through the splash. */
	GameScreen play() {
		run(2.1f);
		return (GameScreen) game.getScreen();
	}

	void run(float seconds) {
		// Renders about seconds / FRAME frames; for example, 2.1 s gives about 126 frames.
		for (float t = 0; t < seconds; t += FRAME) {
			game.render();
		}
	}

	/** One frame with a touch at world point (x, y). */
	void tap(float x, float y) {
		when(input.justTouched()).thenReturn(true);
		when(input.getX()).thenReturn((int) x);
		// Screen y grows downward, so the world y is flipped against the 1280 high screen; x is
		// passed through unchanged.
		when(input.getY()).thenReturn((int) (1280 - y));
		game.render();
		// Turning justTouched off again makes each tap last exactly one frame.
		when(input.justTouched()).thenReturn(false);
	}

	/** How often the last frames drew the texture since the batch's record was last cleared. */
	long drawn(Texture texture) {
		// Counts the draw calls recorded on the spy whose first argument is that exact texture
		// instance.
		return mockingDetails(game.batch).getInvocations().stream()
				.filter(call -> call.getMethod().getName().equals("draw") && call.getArgument(0) == texture)
				.count();
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField searches only the owner's own class, not its superclasses.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			// A missing field fails the test rather than forcing callers to handle a checked
			// exception.
			throw new AssertionError(e);
		}
	}
}
