/*
 * Shows one article in a bottom sheet. The view model is created with the serialized article from
 * the arguments, if one is given. When an "articleId" argument is present, the fragment also asks
 * the view model to load that article. One LiveData observer does all the drawing. It fills the
 * title, subtitle and header image, appends one view per component and then a list of source
 * links. Each article id is drawn and recorded only once per fragment instance, and the progress
 * bar follows the loading flag on every emission.
 */
package app.article

import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.allatia.horizon.R
import com.allatia.horizon.model.content.Article
import com.allatia.horizon.model.content.StoryType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kotlin.math.roundToInt

/**
 * Reads view-model state only through articleLiveData, and reports each newly drawn article back
 * through articleLoaded.
 */
class ArticleFragment : BottomSheetDialogFragment() {

    /**
     * Passes null to the view model when the "article" argument is missing or is not an Article;
     * the view then waits for getArticle to fill it in.
     */
    private val viewModel: ArticleViewModel by viewModel {
        parametersOf(
            arguments?.getSerializable("article") as? Article
        )
    }

    /**
     * Each font is read from assets on first use only and then reused for every view this fragment
     * builds.
     */
    private val boldFont: Typeface by lazy {
        Typeface.createFromAsset(requireContext().assets, "fonts/poppins_bold.ttf")
    }

    private val lightFont: Typeface by lazy {
        Typeface.createFromAsset(requireContext().assets, "fonts/poppins_light.ttf")
    }

    private val regularFont: Typeface by lazy {
        Typeface.createFromAsset(requireContext().assets, "fonts/poppins_regular.ttf")
    }

    private lateinit var llContainer: LinearLayout
    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var ivHeader: ImageView
    private lateinit var pbLoading: ProgressBar

    /**
     * The id of the article drawn so far, so that a later emission of the same article neither
     * draws it again nor records it again.
     */
    private var shownArticleId: String? = null

    /**
     * Builds a text view whose style comes from the theme wrapper, so textStyle must be a style
     * resource. It gets two_unit of horizontal padding, and topMargin is applied as top padding
     * rather than as a layout margin.
     */
    private fun createTextView(
        contentText: String?,
        textStyle: Int,
        textFont: Typeface?,
        topMargin: Int
    ): TextView {
        val padding = requireContext().resources.getDimension(R.dimen.two_unit).roundToInt()
        val textView = TextView(
            ContextThemeWrapper(requireActivity(), textStyle), null, DEFAULT_FLAGS
        )

        textView.setPadding(
            padding,
            topMargin,
            padding,
            0
        )
        textView.typeface = textFont
        textView.text = contentText
        return textView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_article, container, false)

        llContainer = view.findViewById(R.id.llContainer)
        tvTitle = view.findViewById(R.id.tvTitle)
        tvSubtitle = view.findViewById(R.id.tvSubtitle)
        ivHeader = view.findViewById(R.id.ivHeader)
        pbLoading = view.findViewById(R.id.pbLoading)

        // Clears the dialog window background so that only the inflated layout's own background is
        // drawn behind the sheet.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fetch starts only when an id argument exists; without it the view shows whatever
        // article the view model was created with.
        val articleId = arguments?.getSerializable("articleId") as? String
        articleId?.let {
            viewModel.getArticle(it)
        }

        viewModel.articleLiveData.observe(viewLifecycleOwner) {
            // LiveData hands its current value to a newly active observer, and loading changes
            // emit the same article again; the id check keeps both cases from appending the
            // components a second time.
            it.article?.takeIf { article -> article.id != shownArticleId }?.let {
                shownArticleId = it.id
                // Each new article is recorded as read and the screen is tracked.
                viewModel.articleLoaded(it.id)

                tvTitle.text = it.title
                tvSubtitle.text = it.subtitle
                Glide.with(this)
                    .load(it.headerImageURL)
                    .into(ivHeader)

                val views: MutableList<View> = mutableListOf()
                it.components.forEach { component ->
                    views += if (component.type === StoryType.image) {
                        val margin = requireContext().resources.getDimension(
                            R.dimen.one_unit
                        ).roundToInt()

                        val imageView = ImageView(requireContext(), null, DEFAULT_FLAGS)
                        imageView.setPadding(0, margin, 0, 0)
                        Glide.with(this)
                            .load(component.url)
                            .into(imageView)

                        imageView
                    } else {
                        // For example, a caption gets the HorizonTextSubtitle style with the light
                        // font, a title gets HorizonTextHeader1 with the bold font, and any
                        // unlisted type falls back to HorizonText with the regular font.
                        val textStyle = when (component.type) {
                            StoryType.title -> R.style.HorizonTextHeader1
                            StoryType.subtitle -> R.style.HorizonTextHeader2
                            StoryType.caption -> R.style.HorizonTextSubtitle
                            else -> R.style.HorizonText
                        }

                        val textFont = when (component.type) {
                            StoryType.title, StoryType.subtitle -> boldFont
                            StoryType.caption -> lightFont
                            else -> regularFont
                        }

                        val margin = requireContext().resources.getDimension(
                            R.dimen.one_unit
                        ).roundToInt()

                        createTextView(component.text, textStyle, textFont, margin)
                    }
                }

                // Views are appended after any already in the container, in the order of the
                // article's components.
                for (view in views) {
                    llContainer.addView(view)
                }

                val sources = it.sources
                // The "sources" header is added only when there is at least one link, with
                // four_unit of top padding to set it apart from the body.
                if (sources.isNotEmpty()) {
                    val sourceTextView = createTextView(
                        getString(R.string.common_sources),
                        R.style.HorizonTextHeader4,
                        boldFont,
                        requireContext().resources.getDimension(
                            R.dimen.four_unit
                        ).roundToInt()
                    )

                    llContainer.addView(sourceTextView)

                    for (link in sources) {
                        val linkTextView = createTextView(
                            link.title,
                            R.style.HorizonTextSubtitleClickable,
                            lightFont,
                            requireContext().resources.getDimension(
                                R.dimen.one_unit
                            ).roundToInt()
                        )
                        llContainer.addView(linkTextView)
                        // Each link row opens its own url with a generic view intent, letting the
                        // system choose the handling app.
                        linkTextView.setOnClickListener {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(link.url)
                                )
                            )
                        }
                    }
                }
            }

            // Runs on every emission, even when the article was skipped as already shown, so the
            // spinner always matches the loading flag.
            pbLoading.visibility = if (it.loading) View.VISIBLE else View.GONE
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
