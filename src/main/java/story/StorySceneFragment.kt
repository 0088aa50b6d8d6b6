/*
 * Displays one story scene read from the serialized "scene" argument set by the pager adapter.
 * onCreateView inflates the layout and caches five views; onViewCreated walks the scene's
 * components and, for each type, shows the matching view and fills it with text or a Glide-loaded
 * image. A view keeps its layout visibility unless a component of its type appears.
 */
package story

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.allatia.horizon.R
import com.allatia.horizon.model.content.StoryScene
import com.allatia.horizon.model.content.StoryType

/**
 * Shows the components of the story scene passed in the "scene" argument.
 */
class StorySceneFragment : Fragment() {
    companion object {
        const val defaultIndex = 0
    }

    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var captionView: TextView
    private lateinit var paragraphView: TextView
    private lateinit var sceneImage: ImageView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_story_scene, container, false).apply {
        // These lateinit views are assigned here, before onViewCreated reads them; reading them
        // earlier throws.
        titleView = findViewById(R.id.tvTitle)
        subtitleView = findViewById(R.id.tvSubtitle)
        captionView = findViewById(R.id.tvCaption)
        paragraphView = findViewById(R.id.tvParagraph)
        sceneImage = findViewById(R.id.ivScene)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Casting the nullable result to a non-null StoryScene throws if the argument is missing
        // or of another type.
        val scene = arguments?.getSerializable("scene") as StoryScene
        // When several components share a type, the later one overwrites the earlier text or image
        // in the same view; unknown types are ignored.
        scene.components.forEach {
            when (it.type) {
                StoryType.title -> {
                    titleView.visibility = View.VISIBLE
                    titleView.text = it.text
                }
                StoryType.subtitle -> {
                    subtitleView.visibility = View.VISIBLE
                    subtitleView.text = it.text
                }
                StoryType.caption -> {
                    captionView.visibility = View.VISIBLE
                    captionView.text = it.text
                }
                StoryType.paragraph -> {
                    paragraphView.visibility = View.VISIBLE
                    paragraphView.text = it.text
                }
                StoryType.image -> {
                    sceneImage.visibility = View.VISIBLE
                    Glide.with(view.context).asDrawable().load(it.url)
                        .into(sceneImage)
                }
                else -> {
                }
            }
        }
    }
}
