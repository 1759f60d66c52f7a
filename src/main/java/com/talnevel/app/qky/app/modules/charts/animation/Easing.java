/*
 * Maps an EasingOption to a new TimeInterpolator instance on each call. Any option other than the
 * two ease-in-out ones, including null, gets the linear curve.
 */
package com.talnevel.app.qky.app.modules.charts.animation;

import android.animation.TimeInterpolator;

/**
 * 动画的缓动方式。
 */
public class Easing {

	public enum EasingOption {
		Linear, EaseInOutQuad, EaseInOutQuart
	}

	public static TimeInterpolator getEasingFunctionFromOption(EasingOption option) {
		if (option == EasingOption.EaseInOutQuad) {
			return new EaseInOutQuad();
		}
		if (option == EasingOption.EaseInOutQuart) {
			return new EaseInOutQuart();
		}
		return new Linear();
	}

	static class Linear implements TimeInterpolator {
		@Override
		public float getInterpolation(float input) {
			return input;
		}
	}

	static class EaseInOutQuad implements TimeInterpolator {
		@Override
		public float getInterpolation(float input) {
			// The input is doubled so the first half accelerates and the second half mirrors it.
			// At input 0.5, position is 1, which takes the second branch and gives 1 - 0.5 = 0.5.
			float position = input * 2f;
			if (position < 1f) {
				return 0.5f * position * position;
			}
			position -= 2f;
			return 1f - 0.5f * position * position;
		}
	}

	static class EaseInOutQuart implements TimeInterpolator {
		@Override
		public float getInterpolation(float input) {
			float position = input * 2f;
			if (position < 1f) {
				// The fourth power gives a flatter start and a steeper middle. Input 0.25 gives
				// position 0.5 and a result of 0.5 * 0.0625 = 0.03125.
				return 0.5f * position * position * position * position;
			}
			position -= 2f;
			return 1f - 0.5f * position * position * position * position;
		}
	}
}
