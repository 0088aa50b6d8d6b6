/*
 * A lazy grid span function that gives every item its line's maxLineSpan, so each item fills a
 * whole row.
 */
package app.localauthority.summary

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

object LazyItemKeyFunction : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(item.maxLineSpan)
    }
}
