package com.valronex.tintinaraja;

/**
 * Phone services the game asks for: Play Games sign-in and leaderboards, interstitial ads, the
 * share sheet and toasts. Each platform's launcher hands its own to Main.
 */
public interface ActionResolver {

	public void showInterstitials();

	public boolean getSignedInGPGS();

	public void submitScoreGPGS(int score);

	/**
	 * Checked before the leaderboard opens; without a connection the game shows a message instead.
	 */
	public boolean isInternetConnection();

	public void getLeaderboardGPGS();

	public void showMessage(String message);

	public void shareIt(String subject, String text);
}
