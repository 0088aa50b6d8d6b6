/*
 * Shows the given title as an article collection header.
 */
package app.home

import androidx.compose.runtime.Composable

@Composable
fun StickyHeaderContent(title: String) =
    ArticleCollectionHeader(title)
