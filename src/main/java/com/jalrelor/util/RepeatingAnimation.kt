package com.jalrelor.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

class RepeatingAnimation {
    /**
     * lateinit: assigned in startRepeatingAnimation before the first start, which the end listener
     * relies on when it restarts the set.
     */
    private lateinit var animatorSet: AnimatorSet
    private var isBig = false

    fun startRepeatingAnimation(view: View) {
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f)

        // Every pass, growing or shrinking, takes 500 ms.
        val duration = 500L // 500 ms
        scaleXAnimator.duration = duration
        scaleYAnimator.duration = duration

        // Usa um interpolador de aceleração/desaceleração
        val interpolator: TimeInterpolator = AccelerateDecelerateInterpolator()
        scaleXAnimator.interpolator = interpolator
        scaleYAnimator.interpolator = interpolator

        // Configura um AnimatorSet que executa as duas escalas juntas
        animatorSet = AnimatorSet().apply {
            // Both axes share duration and interpolator and start together, so the view scales
            // evenly and keeps its proportions.
            play(scaleXAnimator).with(scaleYAnimator)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // Each finished pass flips isBig to the size it left the view at, sets both value
                // ranges from it and restarts the same set, so the pulse never stops by itself.
                override fun onAnimationEnd(animation: Animator) {
                    isBig = !isBig  // Alterna a flag
                    // Alterna entre aumentar e diminuir o tamanho
                    if (isBig) {
                        scaleXAnimator.setFloatValues(1.1f, 1f)
                        scaleYAnimator.setFloatValues(1.1f, 1f)
                    } else {
                        scaleXAnimator.setFloatValues(1f, 1.1f)
                        scaleYAnimator.setFloatValues(1f, 1.1f)
                    }
                    animatorSet.start()  // Repete a animação
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        animatorSet.start()
    }
}
