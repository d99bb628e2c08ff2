/*
 * Checks SPUtil's ten-slot ranking. setHigh inserts a score in ascending order, with a tie placed
 * ahead of the equal score and the later entries shifted back. It returns the 1-based slot taken,
 * or 0 when the score does not enter. Slots holding 0 count as empty. The singleton is cleared
 * first, so the test starts from a fresh instance.
 */
package com.garvera.rainalert;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SPUtilTest {

	private static int[] table(SPUtil sp) {
		return new int[] { sp.getHighScore(), sp.getHighScore2(), sp.getHighScore3(), sp.getHighScore4(),
				sp.getHighScore5(), sp.getHighScore6(), sp.getHighScore7(), sp.getHighScore8(), sp.getHighScore9(),
				sp.getHighScore10() };
	}

	@Test
	public void setHighKeepsTheRankingTable() {
		ReflectionHelpers.setStaticField(SPUtil.class, "instance", null);
		SPUtil sp = SPUtil.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(1, sp.setHigh(5));
		assertEquals(2, sp.setHigh(8));
		// 7 goes between 5 and 8; a tie goes ahead of the equal score
		assertEquals(2, sp.setHigh(7));
		assertEquals(2, sp.setHigh(7));
		assertEquals("[5, 7, 7, 8, 0, 0, 0, 0, 0, 0]", java.util.Arrays.toString(table(sp)));
		for (int v = 1; v <= 6; v++) {
			// Values 1 to 6 enter from the front: 1 to 4 go first, the new 5 goes ahead of the old
			// 5 and 6 goes before the 7s, which pushes out the trailing zeros and leaves ten real
			// entries.
			sp.setHigh(v);
		}
		// full of smaller values: nothing is written
		assertEquals(0, sp.setHigh(9));
		assertEquals("[1, 2, 3, 4, 5, 5, 6, 7, 7, 8]", java.util.Arrays.toString(table(sp)));
	}
}
