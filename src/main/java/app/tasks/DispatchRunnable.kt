/*
 * Runs one posted action on target, chosen by kind, and casts target to the type that kind
 * expects. A target of any other type throws ClassCastException. Any kind outside 0 to 3 takes the
 * feedback-activity branch.
 */
package app.tasks

import androidx.constraintlayout.helper.widget.Carousel
import androidx.core.widget.ContentLoadingProgressBar
import androidx.room.b_2
import androidx.room.e_2
import com.zoho.apptics.feedback.ui.AppticsFeedbackActivity

/**
 * Runs one of several posted actions on [target], picked by [kind].
 */
class DispatchRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        // The match is on the exact int, so callers must pair each kind with the matching target
        // type.
        when (kind) {
            0 -> {
                val carousel = target as Carousel
                carousel.q.setTransitionDuration(carousel.D)
                if (carousel.C < carousel.p) {
                    carousel.q.transitionToState(carousel.v, carousel.D)
                } else {
                    carousel.q.transitionToState(carousel.w, carousel.D)
                }
            }
            1 -> {
                val bar = target as ContentLoadingProgressBar
                bar.a = -1L
                bar.d = false
                bar.removeCallbacks(bar.e)
                bar.b = false
                if (!bar.c) {
                    // The c flag stops a second delayed post of f while one is still pending.
                    bar.postDelayed(bar.f, 500L)
                    bar.c = true
                }
            }
            2 -> {
                (target as b_2).b.onQuery("BEGIN DEFERRED TRANSACTION", emptyList<Any>())
            }
            3 -> {
                val query = target as e_2
                query.b.onQuery(query.c, query.d)
            }
            else -> {
                val acty = target as AppticsFeedbackActivity
                // The selection is counted from the end of the list: with 5 accounts, the position
                // becomes 3.
                acty.viewModel.currentSelectedAccountPosition = acty.viewModel.accountsList.size - 2
                acty.uiBinding.mailLayout.setSelection(acty.viewModel.currentSelectedAccountPosition)
            }
        }
    }
}
