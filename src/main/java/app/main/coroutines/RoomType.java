/*
 * Room kinds, each holding a list of path strings built from its constructor arguments, and each
 * constant here passes exactly one string.
 */
package app.main.coroutines;

import bindingadapter.ListUtils;

import java.util.Arrays;
import java.util.List;

public enum RoomType {

    CHAT("rooms_chat"),
    CLASSWORK("rooms_classwork"),
    STREAM("rooms_announcement");

    public final List roomPaths;

    RoomType(String... vararg) {
        // The varargs array is copied with Arrays.copyOf before listOf builds the list.
        List pathList = ListUtils.listOf(
                Arrays.copyOf(vararg, vararg.length)
        );
        this.roomPaths = pathList;
    }

}
