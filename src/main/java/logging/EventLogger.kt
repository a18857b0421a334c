package logging

import javax.inject.Inject

/** Logs the app's analytics events; MainActivity is given one by its component. */
class EventLogger @Inject constructor()
