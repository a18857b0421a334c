package athleticsbinding

import android.view.View
import android.widget.TextView
import bindings.RootBinding
import com.branelor.riodell.R

/** The binding of athletics_list_item: a game's title, teams with their scores, and when and where. */
class AthleticsListItemBinding(view: View) : RootBinding(view) {
    val title: TextView = view.findViewById(R.id.tv_game_title)
    val teams: TextView = view.findViewById(R.id.tv_game_teams)
    val time: TextView = view.findViewById(R.id.tv_game_time)
}
