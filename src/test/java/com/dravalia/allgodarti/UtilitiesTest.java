/*
 * Plain JUnit checks of Utilities' time labels and percentage conversions, needing no Android
 * runtime.
 */
package com.dravalia.allgodarti;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilitiesTest {

	private final Utilities utils = new Utilities();

	@Test
	public void timerShowsMinutesAndSecondsAndHoursFromAnHourOn() {
		// 999 ms truncates to 0 whole seconds.
		assertEquals("0:00", utils.milliSecondsToTimer(999));
		assertEquals("12:05", utils.milliSecondsToTimer(725000));
		assertEquals("1:02:05", utils.milliSecondsToTimer(3725000));
	}

	@Test
	public void progressIsAPercentageAndGoesBackToMilliseconds() {
		assertEquals(25, utils.getProgressPercentage(7500, 30000));
		assertEquals(0, utils.getProgressPercentage(0, 0));
		assertEquals(7500, utils.progressToTimer(25, 30000));
		// 100 percent of an hour exercises the long arithmetic, since 100 * 3600000 exceeds int.
		assertEquals(3600000, utils.progressToTimer(100, 3600000));
	}
}
