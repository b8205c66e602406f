/*
 * Starts the desktop build in a 360 by 640 window titled "Soccer Ball". It runs Main with a
 * DesktopActionResolver, which logs the phone services rather than performing them.
 */
package com.valronex.tintinaraja.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.valronex.tintinaraja.Main;

public class DesktopLauncher {

	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Soccer Ball");
		config.setWindowedMode(360, 640);
		new Lwjgl3Application(new Main(new DesktopActionResolver()), config);
	}
}
