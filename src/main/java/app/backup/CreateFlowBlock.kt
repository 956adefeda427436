package app.backup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** The presenter's collection of the list: each new list's size is its rank, animated from the last one. */
class CreateFlowBlock(private val presenter: LauncherPresenter, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The previous list's size. It is 0 before the first list, so the first list animates from
        // 0.
        var previous = 0
        @Suppress("UNCHECKED_CAST")
        (presenter.flow as Flow<List<*>>).collect { list ->
            LauncherPresenter.startRankAnimation(presenter, previous, list.size.toFloat(), 0)
            previous = list.size
        }
    }
}

/** Shows the rank's emoji on the home screen's rank badge, fading it in from [endValue]. */
class RankAnimationBlock(
    private val presenter: LauncherPresenter,
    private val previousRank: Int,
    private val rank: Float,
    private val endValue: Float,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val badge = presenter.activity.findViewById<android.widget.TextView>(dralalio.launcher.R.id.home_rank)
        // The rank is rounded for the emoji. For example, 2.6 shows rank 3.
        badge.text = LauncherPresenter.rankEmoji(Math.round(rank))
        // Fades in only when the rounded rank changed. An equal rank just rewrites the emoji.
        if (Math.round(rank) != previousRank) {
            badge.alpha = endValue
            badge.animate().alpha(1f)
        }
    }
}
