/*
 * Slides list rows up and fades them in the first time each higher position is shown, using static
 * state shared by every caller.
 */
package com.valrivik.memovo.helper;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class AnimationHelper {

    public static boolean animationsLocked  = false;
    public static int lastAnimatedPosition;

    public static void runEnterAnimationRow(View view, int position) {

        if (animationsLocked)
            return;

        // Only positions above the last animated one run, so scrolling back never replays and,
        // from the initial 0, position 0 never animates. The delay grows 40 ms per position:
        // position 5 starts after 200 ms.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            ViewHelper.setTranslationY(view, 100);/* limito la singola animazione a 100px */
            ViewHelper.setAlpha(view, 0);
            ViewPropertyAnimator.animate(view)
                    .translationY(0)
                    .alpha(1)
                    .setStartDelay( 40 * position)
                    .setInterpolator(new DecelerateInterpolator(2.f))
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Once any animation ends, every later call returns at once until
                            // animationsLocked is reset.
                            animationsLocked = true;
                        }
                    })
                    .start();
        }

    }

}
