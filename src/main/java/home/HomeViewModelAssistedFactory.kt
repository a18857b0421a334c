package home

/**
 * What the home fragment is handed to make its view model with; the activity's [posts.PostsPresenter]
 * is the one given.
 */
interface HomeViewModelAssistedFactory
