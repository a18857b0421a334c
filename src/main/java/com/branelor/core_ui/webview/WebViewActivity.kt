package com.branelor.core_ui.webview

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.branelor.riodell.R

/**
 * A web page as a screen of its own (the navigation's webViewActivity, extras url and title): it
 * shows WebViewFragment, the web view graph's screen, with those arguments.
 */
class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val host = supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment?
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction().replace(android.R.id.content, it).setPrimaryNavigationFragment(it).commitNow()
            }
        val graph = host.navController.navInflater.inflate(R.navigation.media_navigation_graph)
        graph.setStartDestination(R.id.webview_fragment_nav_graph)
        host.navController.setGraph(graph, intent.extras)
    }
}
