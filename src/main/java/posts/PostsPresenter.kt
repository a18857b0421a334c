package posts

import home.HomeViewModelAssistedFactory

/**
 * Held once per activity and handed to the home and combined-feed fragments; the home fragment
 * takes it as its [HomeViewModelAssistedFactory].
 */
class PostsPresenter : HomeViewModelAssistedFactory
