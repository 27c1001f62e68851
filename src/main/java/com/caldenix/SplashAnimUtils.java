/*
 * Static helpers that each start one animation on a view and return at once without waiting for it
 * to end; callers time the next step from the durations they pass in. The fade and rotate helpers
 * use property animators, which change the view's alpha or rotation itself. The scale and slide
 * helpers use view animations, which change only how the view is drawn, and they also make the
 * view VISIBLE.
 */
package com.caldenix;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class SplashAnimUtils {
	public static void fadeAnimation(View view,int fadeAnimduration) {
		// Alpha starts at 0 whatever its earlier value, so the view first snaps to transparent.
		ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f,1f);
		fadeIn.setDuration(fadeAnimduration);
		
		final AnimatorSet mAnimationSet = new AnimatorSet();
		mAnimationSet.play(fadeIn);
		mAnimationSet.start();
		
	}

	public static void rotateAnim(View mView, int duration, float fromAngle,
			float toAngle) {
		// The rotation property keeps toAngle after the end; 0 to 360 ends at the same orientation
		// it started in.
		ObjectAnimator imageViewObjectAnimator = ObjectAnimator.ofFloat(mView,
				"rotation", fromAngle, toAngle);
		imageViewObjectAnimator.setDuration(duration);
		imageViewObjectAnimator.start();

	}

	public static void scaleAnimationVisible(View view, int duration) {
		// Grows the view from 10% to full size around its centre
		Animation anim = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(duration);
		view.startAnimation(anim);
		view.setVisibility(View.VISIBLE);
	}

	public static void slideAnimationRightToPosition(View view, int duration) {

		// The view starts one of its own widths to the right and slides back to its laid-out
		// place.
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f); // rytToLftSlideAnim
		animation.setDuration(duration);
		view.startAnimation(animation);
		view.setVisibility(View.VISIBLE);

		
	}

	public static void slideAnimationLeftToPosition(View view, int duration) {

		// The view starts one of its own widths to the left of its place.
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(duration);
		view.startAnimation(animation);
		view.setVisibility(View.VISIBLE);

		
	}

	public static void slideAnimationBottomToPosition(View view, int duration) {

		// The view starts one of its own heights below its place and slides up.
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(duration);
		view.startAnimation(animation);
		view.setVisibility(View.VISIBLE);

		
	}

}
