/*
 * Pairs the notifications API with a form mapper for its callers.
 */
package notifications2

import mappers.FormMapper

class NotificationRemoteSource(val api: NotificationApi, val mapper: FormMapper) {
}
