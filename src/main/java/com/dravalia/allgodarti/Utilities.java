/*
 * Converts between playback times in milliseconds, "m:ss" or "h:mm:ss" labels and 0 to 100 seek
 * bar positions, each method standing alone with no shared state.
 */
package com.dravalia.allgodarti;

/**
 * Time conversions for the player. Durations are in milliseconds and the seek bar runs from 0 to
 * 100.
 */
public class Utilities {

	/**
	 * Formats a duration as "m:ss", or as "h:mm:ss" from one hour on.
	 */
	public String milliSecondsToTimer(long milliseconds) {
		long seconds = milliseconds / 1000;
		long hours = seconds / 3600;
		// Minutes wrap at 60 because hours hold the rest: 3725000 ms is 3725 s, 1 hour, 62 % 60 =
		// 2 minutes and 5 seconds, so "1:02:05".
		long minutes = seconds / 60 % 60;
		if (hours > 0) {
			return String.format("%d:%02d:%02d", hours, minutes, seconds % 60);
		}
		return String.format("%d:%02d", minutes, seconds % 60);
	}

	/**
	 * The share of the track played, as a whole percentage; 0 for a track with no length.
	 */
	public int getProgressPercentage(long currentDuration, long totalDuration) {
		if (totalDuration <= 0) {
			return 0;
		}
		return (int) (currentDuration * 100 / totalDuration);
	}

	/**
	 * Turns a seek bar position back into milliseconds of a track of the given length.
	 */
	public int progressToTimer(int progress, int totalDuration) {
		// Widening to long first keeps the product from overflowing int: 100 * 3600000 is past
		// int's range.
		return (int) ((long) progress * totalDuration / 100);
	}
}
