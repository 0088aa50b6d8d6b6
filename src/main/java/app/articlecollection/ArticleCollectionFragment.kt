/*
 * Displays one article collection: its title, subtitle and description above a vertical list of
 * its articles. The collection id comes from the fragment arguments and is passed to the view
 * model. The fragment observes the view model's live state once the view exists, and only the
 * loaded state fills the views and the adapter. Tapping a row asks the hosting MainActivity to
 * show that article, and each resume reports a screen view.
 */
package app.articlecollection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.model.content.Article

import extensions.configureRecyclerView

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ArticleCollectionFragment : Fragment() {

    companion object {

        /**
         * Null text hides the view with GONE so it takes no space. For example, a collection
         * without a description shows only its title and subtitle.
         */
        fun setTextOrHide(view: TextView, text: String?) {
            if (text != null) {
                view.text = text
            } else {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * The view model is built on first use, which is in onViewCreated. If the arguments lack the
     * id, the exception is thrown at that point.
     */
    private val viewModel: ArticleCollectionViewModel by viewModel {
        parametersOf(
            arguments?.getString("articleCollectionId")
                ?: throw Exception("Must be started with a Collection Id")
        )
    }

    private lateinit var tvTitle: TextView

    private lateinit var tvSubtitle: TextView

    private lateinit var tvDescription: TextView

    private lateinit var rvArticles: RecyclerView

    /**
     * The host activity must be MainActivity, because the cast fails with any other host.
     */
    private val adapter = ArticleAdapter(object : ArticleAdapter.OnArticleClickListener {
        override fun onArticleClicked(article: Article) {
            (requireActivity() as MainActivity).showArticle(article)
        }
    })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_article_collection, container, false)
        tvTitle = view.findViewById(R.id.tvTitle)
        tvSubtitle = view.findViewById(R.id.tvSubtitle)
        tvDescription = view.findViewById(R.id.tvDescription)
        rvArticles = view.findViewById(R.id.rvArticles)
        rvArticles.adapter = adapter
        rvArticles.layoutManager = LinearLayoutManager(context)
        configureRecyclerView(0, rvArticles)
        return view
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.liveState.observe(viewLifecycleOwner) { state ->
            when (state.state) {
                // The views are only filled once the collection has loaded
                3 -> {
                    setTextOrHide(tvTitle, state.articleCollection?.title)
                    setTextOrHide(tvSubtitle, state.articleCollection?.subtitle)
                    setTextOrHide(tvDescription, state.articleCollection?.description)

                    // The list is swapped whole and then redrawn in full, because the adapter does
                    // not notify itself.
                    adapter.articles = state.articles
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
