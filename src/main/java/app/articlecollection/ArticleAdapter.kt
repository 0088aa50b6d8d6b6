/*
 * Shows a list of articles in a RecyclerView, one row per article with a title, a subtitle and a
 * header image loaded by Glide. The adapter inflates each row and gives every holder it creates
 * its own listener. On bind, it sets up a row tap to report the bound article to that listener.
 * The owner sets articles and must notify the adapter itself.
 */
package app.articlecollection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.allatia.horizon.R
import com.allatia.horizon.model.content.Article

class ArticleAdapter(private val listener: OnArticleClickListener) :
    RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder>() {

    class ArticleViewHolder(
        itemView: View,
        val onArticleClicked: OnArticleClickListener
    ) : RecyclerView.ViewHolder(itemView) {

        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val subtitleView: TextView = itemView.findViewById(R.id.tvSubtitle)
        val imageView: ImageView = itemView.findViewById(R.id.ivArticleImage)
    }

    interface OnArticleClickListener {
        fun onArticleClicked(article: Article)
    }

    /**
     * The owner replaces this list whole. Setting it does not notify the adapter, so a notify call
     * must follow or the rows show stale data.
     */
    var articles: List<Article> = emptyList()

    override fun getItemCount(): Int {
        return articles.size
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val current = articles[position]
        holder.titleView.text = current.title
        holder.subtitleView.text = current.subtitle
        Glide.with(holder.itemView.context)
            .load(current.headerImageURL)
            .into(holder.imageView)

        // This is set again on every bind, so a recycled row reports the article it now shows, not
        // the one it was first bound to.
        holder.itemView.setOnClickListener {
            holder.onArticleClicked.onArticleClicked(current)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ArticleViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)

        return ArticleViewHolder(
            layoutInflater.inflate(
                R.layout.view_article_row,
                viewGroup,
                false
            ),
            listener
        )
    }
}
