/*
 * Animation listener that removes the item at the captured position from the controller once the
 * animation finishes.
 */
package com.evriza.platform.widget.pulltorefresh;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class DismissListener extends AnimatorListenerAdapter {
	final ListRefreshController owner;
	final int position;

	DismissListener(ListRefreshController owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.removeItem(position);
	}
}
