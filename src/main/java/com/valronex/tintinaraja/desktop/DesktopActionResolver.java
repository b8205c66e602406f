package com.valronex.tintinaraja.desktop;

/*
 * Desktop stand-in for the phone services (Play Games sign-in and leaderboards, interstitial ads,
 * the share sheet, toasts). None of them exists on the desktop, so each call is only logged; the
 * internet check is real.
 */

import com.badlogic.gdx.Gdx;
import com.valronex.tintinaraja.ActionResolver;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class DesktopActionResolver implements ActionResolver {

	private static final String TAG = "ActionResolver";

	@Override
	public void showInterstitials() {
		Gdx.app.log(TAG, "interstitial ad shows");
	}

	@Override
	public boolean getSignedInGPGS() {
		// desktop has no sign-in
		return true;
	}

	@Override
	public void submitScoreGPGS(int score) {
		// There is no leaderboard here; the score only reaches the log.
		Gdx.app.log(TAG, "score submitted: " + score);
	}

	@Override
	public boolean isInternetConnection() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				// Any interface that is up and not loopback counts; no server is contacted.
				if (ni.isUp() && !ni.isLoopback()) {
					return true;
				}
			}
		} catch (SocketException e) {
			// Failing to list the interfaces counts as no connection.
			Gdx.app.error(TAG, "cannot read network interfaces", e);
		}
		return false;
	}

	@Override
	public void getLeaderboardGPGS() {
		Gdx.app.log(TAG, "leaderboard opens");
	}

	@Override
	public void showMessage(String message) {
		Gdx.app.log(TAG, "message: " + message);
	}

	@Override
	public void shareIt(String subject, String text) {
		Gdx.app.log(TAG, "share: " + subject + " - " + text);
	}
}
