package news

import com.branelor.media.news.ui.NewsViewModel

/** Opens an article of the news list through the news screen's navigator, its view model. */
class NewsRouter(val navigator: NewsViewModel)
