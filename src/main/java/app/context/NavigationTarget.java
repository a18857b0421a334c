/*
 * Describes a navigation entry. It exposes a label, icon, path, key and name, resolves a
 * ResolveRequest to an Object, and navigate turns two flags and a NavigationOptions into a
 * NavigationResult.
 */
package app.context;

import app.attachments.helpers.AttachmentUtils;
import app.destinations.DestinationKey;
import app.destinations.DestinationName;
import app.icons.Icon;
import app.navigation.NavigationResult;

public interface NavigationTarget {
    /**
     * A single AttachmentUtils instance, created once and shared by every implementation.
     */
    AttachmentUtils DEFAULT_ROUTE = new AttachmentUtils();

    NavigationResult navigate(boolean bl, boolean bl2, NavigationOptions navigationOptions);

    Object resolve(ResolveRequest resolveRequest);

    String getLabel();

    Icon getIcon();

    String getPath();

    DestinationKey getDestinationKey();

    DestinationName name();
}
