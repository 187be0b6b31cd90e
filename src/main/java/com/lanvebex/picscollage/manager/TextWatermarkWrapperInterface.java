/*
 * The Gravity values 1, 2 and 4 are the ints stored in preferences, and getGravity maps any other
 * int, such as 3, to LEFT.
 */
package com.lanvebex.picscollage.manager;

public interface TextWatermarkWrapperInterface {

	public enum Gravity {
		CENTER(1), LEFT(2), RIGHT(4);

		int value = 0;

		private Gravity(int value) {
			this.value = value;
		}

		public static Gravity getGravity(int value) {
			Gravity gravity = LEFT;
			for (Gravity g : values()) {
				if (g.value == value) {
					gravity = g;
					break;
				}
			}
			return gravity;
		}

		public int getGravityInt() {
			return value;
		}

	}
}
