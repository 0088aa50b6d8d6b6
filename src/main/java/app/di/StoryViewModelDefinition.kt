package app.di

import com.allatia.horizon.features.story.StoryViewModel
import com.allatia.horizon.model.content.Story
import org.koin.core.definition.Definition

/**
 * The caller passes the Story (null when the activity loads it by id), and the four services are
 * resolved by type.
 */
internal val StoryViewModelDefinition: Definition<StoryViewModel> = { (story: Story?) ->
    StoryViewModel(
        get(),
        get(),
        get(),
        get(),
        story
    )
}
