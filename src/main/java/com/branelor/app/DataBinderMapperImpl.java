/*
 * Maps this module's layout resource ids to their data binding classes, and lists the mappers of
 * other modules for layouts it does not handle. A static block fills LAYOUT_IDS, which maps
 * R.layout ids to local ids 1 to 16. getDataBinder translates the requested layout id, reads the
 * view's tag, and builds a binding only when the tag names that layout's _0 form. getLayoutId goes
 * the other way, from a tag string to a layout id through DataBindingKeyMap. A layout not in
 * LAYOUT_IDS yields null from both getDataBinder overloads.
 */
package com.branelor.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.riodell.R;

import layoutkeys.DataBindingKeyMap;

import util.ArgumentUtils;

import java.util.ArrayList;
import java.util.List;

import bindings.CombinedFeedFragmentBinding;
import bindings.EmptyFragmentBinding;
import bindings.EventsHomeFeedListItemBinding;
import bindings.EventsHomeFeedSeeAllItemBinding;
import bindings.HomeFeedListLiveFeedItemBinding;
import bindings.HomeFeedListNewsItemBinding;
import bindings.HomeFragmentBinding;
import bindings.LiveFeedFragmentBinding;
import bindings.LiveFeedListItemBinding;
import bindings.MainActivityBinding;
import bindings.SchoolsMenuFragmentBinding;
import bindings.SchoolItemBinding;
import bindings.SchoolsMenuSubscribeBinding;
import bindings.SchoolsMenuSubscribeItemBinding;
import bindings.SectionsMenuFragmentBinding;
import bindings.SectionsMenuItemBinding;

/**
 * Answers for sixteen layouts of this module and names, in collectDependencies, the mappers of the
 * other modules.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids start at 1 because SparseIntArray.get reports 0 for an absent key, so 0 has to
     * stay free to mean the layout is not in this table.
     */
    private static final int LAYOUT_COMBINEDFEEDFRAGMENT = 1;
    private static final int LAYOUT_EMPTYFRAGMENT = 2;
    private static final int LAYOUT_EVENTSHOMEFEEDLISTITEM = 3;
    private static final int LAYOUT_EVENTSHOMEFEEDSEEALLITEM = 4;
    private static final int LAYOUT_HOMEFEEDLISTLIVEFEEDITEM = 5;
    private static final int LAYOUT_HOMEFEEDLISTNEWSITEM = 6;
    private static final int LAYOUT_HOMEFRAGMENT = 7;
    private static final int LAYOUT_LIVEFEEDFRAGMENT = 8;
    private static final int LAYOUT_LIVEFEEDLISTITEM = 9;
    private static final int LAYOUT_MAINACTIVITY = 10;
    private static final int LAYOUT_SCHOOLSMENUFRAGMENT = 11;
    private static final int LAYOUT_SCHOOLSMENUITEM = 12;
    private static final int LAYOUT_SCHOOLSMENUSUBSCRIBE = 13;
    private static final int LAYOUT_SCHOOLSMENUSUBSCRIBEITEM = 14;
    private static final int LAYOUT_SECTIONSMENUFRAGMENT = 15;
    private static final int LAYOUT_SECTIONSMENUITEM = 16;

    /**
     * Keyed by R.layout resource id and valued by the local constants above; the static block at
     * the end of the class fills it.
     */
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(16);

    /**
     * Builds a new list on every call, so callers may keep or change the result without affecting
     * later calls.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 36 matches the 36 mappers added below. Adding more only makes the list grow.
        // The mappers that are commented out are left out of the build (excluded-sources.txt; the
        // base adapters' mapper is not on the class path): put each back once it compiles.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(36);
        // result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.branelor.app.tallera.DataBinderMapperImpl());
        result.add(new com.branelor.app.filters.DataBinderMapperImpl());
        result.add(new com.branelor.app.submit_assignment.DataBinderMapperImpl());
        result.add(new com.branelor.attachments.DataBinderMapperImpl());
        result.add(new com.branelor.calendar.ui.DataBinderMapperImpl());
        result.add(new com.branelor.chat.ui.DataBinderMapperImpl());
        result.add(new com.branelor.classsectionmenu.DataBinderMapperImpl());
        result.add(new com.branelor.classwork.ui.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        result.add(new com.branelor.gallery.DataBinderMapperImpl());
        result.add(new com.branelor.image_editor.DataBinderMapperImpl());
        // result.add(new com.branelor.materials.documents.ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.athletics.ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.events.ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.forms.ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.forms_v2.details.DataBinderMapperImpl());
        result.add(new com.branelor.media.news.ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.settings.ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.staff.ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.dining.ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.forms_v2.ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.notifications.ui.DataBinderMapperImpl());
        result.add(new com.branelor.media.pages.ui.DataBinderMapperImpl());
        // result.add(new com.branelor.organization_provider.DataBinderMapperImpl());
        result.add(new com.branelor.pbis.DataBinderMapperImpl());
        result.add(new com.branelor.rooms.assessments.graded_view.DataBinderMapperImpl());
        result.add(new com.branelor.rooms.class_info.ui.DataBinderMapperImpl());
        result.add(new com.branelor.rooms.assessments.submit_view.DataBinderMapperImpl());
        result.add(new com.branelor.rooms.classes_provider.DataBinderMapperImpl());
        result.add(new com.branelor.rooms.info_provider.DataBinderMapperImpl());
        result.add(new com.branelor.rooms.streams.ui.DataBinderMapperImpl());
        // result.add(new com.branelor.school.manager.DataBinderMapperImpl());
        // result.add(new com.branelor.schools_app_provider.DataBinderMapperImpl());
        result.add(new com.branelor.selectionbottomdialog.DataBinderMapperImpl());
        // result.add(new com.branelor.submit_assignment_provider.DataBinderMapperImpl());
        return result;
    }

    /**
     * Works in two steps. A layout id outside this table gives null. A known layout whose view has
     * a missing or wrong tag throws instead of falling through.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.live_feed_list_item gives 9, and the view must then carry tag
        // layout/live_feed_list_item_0 to get a LiveFeedListItemBinding; an unknown id gives 0 and
        // skips straight to the null return.
        int localizedLayoutId = LAYOUT_IDS.get((layoutId));
        if (localizedLayoutId > 0) {
            // The tag is read only after the layout is known to be in this table, so views of
            // other modules' layouts are never checked here.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                // Each case below follows one pattern: accept only the exact _0 tag for that
                // layout, otherwise throw an IllegalArgumentException that includes the tag
                // actually received.
                case  LAYOUT_COMBINEDFEEDFRAGMENT: {
                    // The constant string is the receiver of equals, so a non-String tag simply
                    // fails the match and reaches the throw.
                    if ("layout/combined_feed_fragment_0".equals(tag)) {
                        return new CombinedFeedFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for combined_feed_fragment is invalid. Received: ", tag));
                }
                case  LAYOUT_EMPTYFRAGMENT: {
                    if ("layout/empty_fragment_0".equals(tag)) {
                        return new EmptyFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for empty_fragment is invalid. Received: ", tag));
                }
                case  LAYOUT_EVENTSHOMEFEEDLISTITEM: {
                    if ("layout/events_home_feed_list_item_0".equals(tag)) {
                        return new EventsHomeFeedListItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for events_home_feed_list_item is invalid. Received: ", tag));
                }
                case  LAYOUT_EVENTSHOMEFEEDSEEALLITEM: {
                    if ("layout/events_home_feed_see_all_item_0".equals(tag)) {
                        return new EventsHomeFeedSeeAllItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for events_home_feed_see_all_item is invalid. Received: ", tag));
                }
                // Like the other cases, the binding class here is chosen by the local id alone;
                // the tag only confirms that the view came from that layout.
                case  LAYOUT_HOMEFEEDLISTLIVEFEEDITEM: {
                    if ("layout/home_feed_list_live_feed_item_0".equals(tag)) {
                        return new HomeFeedListLiveFeedItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for home_feed_list_live_feed_item is invalid. Received: ", tag));
                }
                case  LAYOUT_HOMEFEEDLISTNEWSITEM: {
                    if ("layout/home_feed_list_news_item_0".equals(tag)) {
                        return new HomeFeedListNewsItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for home_feed_list_news_item is invalid. Received: ", tag));
                }
                case  LAYOUT_HOMEFRAGMENT: {
                    if ("layout/home_fragment_0".equals(tag)) {
                        return new HomeFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for home_fragment is invalid. Received: ", tag));
                }
                case  LAYOUT_LIVEFEEDFRAGMENT: {
                    if ("layout/live_feed_fragment_0".equals(tag)) {
                        return new LiveFeedFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for live_feed_fragment is invalid. Received: ", tag));
                }
                case  LAYOUT_LIVEFEEDLISTITEM: {
                    if ("layout/live_feed_list_item_0".equals(tag)) {
                        return new LiveFeedListItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for live_feed_list_item is invalid. Received: ", tag));
                }
                case  LAYOUT_MAINACTIVITY: {
                    if ("layout/main_activity_0".equals(tag)) {
                        return new MainActivityBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for main_activity is invalid. Received: ", tag));
                }
                case  LAYOUT_SCHOOLSMENUFRAGMENT: {
                    if ("layout/schools_menu_fragment_0".equals(tag)) {
                        return new SchoolsMenuFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for schools_menu_fragment is invalid. Received: ", tag));
                }
                // Layout schools_menu_item is served by SchoolItemBinding; the constant and the
                // tag keep the layout's name while the binding class has a shorter one.
                case  LAYOUT_SCHOOLSMENUITEM: {
                    if ("layout/schools_menu_item_0".equals(tag)) {
                        return new SchoolItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for schools_menu_item is invalid. Received: ", tag));
                }
                case  LAYOUT_SCHOOLSMENUSUBSCRIBE: {
                    if ("layout/schools_menu_subscribe_0".equals(tag)) {
                        return new SchoolsMenuSubscribeBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for schools_menu_subscribe is invalid. Received: ", tag));
                }
                case  LAYOUT_SCHOOLSMENUSUBSCRIBEITEM: {
                    if ("layout/schools_menu_subscribe_item_0".equals(tag)) {
                        return new SchoolsMenuSubscribeItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for schools_menu_subscribe_item is invalid. Received: ", tag));
                }
                case  LAYOUT_SECTIONSMENUFRAGMENT: {
                    if ("layout/sections_menu_fragment_0".equals(tag)) {
                        return new SectionsMenuFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for sections_menu_fragment is invalid. Received: ", tag));
                }
                // As filled below, LAYOUT_IDS holds only the values 1 to 16, and each has a case
                // here; a value with no case would leave the switch and return null.
                case  LAYOUT_SECTIONSMENUITEM: {
                    if ("layout/sections_menu_item_0".equals(tag)) {
                        return new SectionsMenuItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for sections_menu_item is invalid. Received: ", tag));
                }
            }
        }
        // Reached only for layouts not in LAYOUT_IDS; a null result tells the data binding caller
        // that this mapper has no binding for that layout.
        return null;
    }

    /**
     * Multi-root variant: for known layouts it checks the first view's tag but builds no binding,
     * so every path here returns null or throws.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns before any lookup, so views[0] below always exists.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_IDS.get((layoutId));
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked; the remaining views are not examined.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /** The bindings of this module notify by fixed ids and name none of them. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    /**
     * Maps a tag string back to a layout id; 0 stands for "no layout", both for a null tag and for
     * a tag absent from DataBindingKeyMap.layoutIdsByTag.
     */
    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The value is cast to Integer and unboxed only after the null check, so an unknown tag
        // returns 0 instead of throwing.
        Integer tmpVal = (Integer) DataBindingKeyMap.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    static {
        // Runs once at class load, before getDataBinder can read the table; each R.layout id maps
        // to the local constant its switch case matches, so a new layout needs an entry here, a
        // constant and a case, or getDataBinder returns null for it.
        LAYOUT_IDS.put(R.layout.combined_feed_fragment, LAYOUT_COMBINEDFEEDFRAGMENT);
        LAYOUT_IDS.put(R.layout.empty_fragment, LAYOUT_EMPTYFRAGMENT);
        LAYOUT_IDS.put(R.layout.events_home_feed_list_item, LAYOUT_EVENTSHOMEFEEDLISTITEM);
        LAYOUT_IDS.put(R.layout.events_home_feed_see_all_item, LAYOUT_EVENTSHOMEFEEDSEEALLITEM);
        LAYOUT_IDS.put(R.layout.home_feed_list_live_feed_item, LAYOUT_HOMEFEEDLISTLIVEFEEDITEM);
        LAYOUT_IDS.put(R.layout.home_feed_list_news_item, LAYOUT_HOMEFEEDLISTNEWSITEM);
        LAYOUT_IDS.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
        LAYOUT_IDS.put(R.layout.live_feed_fragment, LAYOUT_LIVEFEEDFRAGMENT);
        LAYOUT_IDS.put(R.layout.live_feed_list_item, LAYOUT_LIVEFEEDLISTITEM);
        LAYOUT_IDS.put(R.layout.main_activity, LAYOUT_MAINACTIVITY);
        LAYOUT_IDS.put(R.layout.schools_menu_fragment, LAYOUT_SCHOOLSMENUFRAGMENT);
        LAYOUT_IDS.put(R.layout.schools_menu_item, LAYOUT_SCHOOLSMENUITEM);
        LAYOUT_IDS.put(R.layout.schools_menu_subscribe, LAYOUT_SCHOOLSMENUSUBSCRIBE);
        LAYOUT_IDS.put(R.layout.schools_menu_subscribe_item, LAYOUT_SCHOOLSMENUSUBSCRIBEITEM);
        LAYOUT_IDS.put(R.layout.sections_menu_fragment, LAYOUT_SECTIONSMENUFRAGMENT);
        // These sixteen entries match the capacity of 16 given to LAYOUT_IDS above, so filling it
        // needs no resize.
        LAYOUT_IDS.put(R.layout.sections_menu_item, LAYOUT_SECTIONSMENUITEM);
    }
}
