/*
 * Fetches one page of athletics scores and schedules or of events through a repository's API and
 * maps the response into AthleticsSchedule or EventsPage. The constructor used fixes state, and
 * each override switches on it, casting source and argument to the types of that branch.
 * fetchValue makes the call through CoroutineUtils.apiResultCall, convertInput maps a response
 * into items plus paging totals, and convertOutput gives an empty page of the matching kind.
 * isCacheEnabled returns false for both kinds.
 */
package app.schedule.mapping;

import com.branelor.api.models.PagingMeta;
import com.branelor.media.athletics.provider.repository.models.AthleticsResponse;
import com.branelor.media.athletics.provider.repository.models.AthleticsScoreLineDTO;
import com.branelor.media.athletics.provider.repository.models.AthleticsScoreScheduleResponse;
import com.branelor.media.events.provider.repository.remote.models.EventResponse;
import com.branelor.media.events.provider.repository.remote.models.EventsListResponse;

import athletics.AthleticsSchedule;
import athletics.ScheduleItem;
import athletics.ScoreLine;

import app.events.data.EventsRepository;

import events.EventItem;
import events.EventsPage;

import app.flow.CachedSource;

import java.util.ArrayList;
import java.util.List;

import app.forms.repository.CoroutineUtils;

import kotlin.jvm.functions.Function1;

import ph.ResultUtils;

import kotlin.collections.CollectionsKt;


import kotlin.coroutines.Continuation;

public final class ScheduleResponseMapper extends CachedSource {
    // 0 maps athletics schedules, 1 maps events
    public final int state;
    /**
     * Holds the EventsRepository or AthleticsRepository given to the constructor; every read casts
     * it by state.
     */
    public final Object source;
    public final int pageNumber;
    /**
     * A Long for events, a String for athletics; it is cast back to that type before the API call.
     */
    public final Object argument;
    public final String filter;
    public final int pageSize;

    /**
     * Mind the parameter order: this events constructor takes the argument before the filter,
     * while the athletics one takes the filter first.
     */
    public ScheduleResponseMapper(EventsRepository repository, int pageNumber, Long argument, String filter, int pageSize) {
        super();
        this.state = 1;
        this.source = repository;
        this.pageNumber = pageNumber;
        this.argument = argument;
        this.filter = filter;
        this.pageSize = pageSize;
    }

    public ScheduleResponseMapper(AthleticsRepository repository, int pageNumber, String filter, String argument, int pageSize) {
        super();
        this.state = 0;
        this.source = repository;
        this.pageNumber = pageNumber;
        this.filter = filter;
        this.argument = argument;
        this.pageSize = pageSize;
    }

    @Override
    public Object fetchValue(Continuation continuation) {
        Object fetch;
        Object argument = this.argument;
        int state = this.state;
        Object source = this.source;
        // Only state 0 picks athletics; any other value, not just 1, falls to the events branch.
        switch (state) {
            case 0:
                // The athletics API takes filter then argument, and page size and number boxed as
                // Integer; the events API below takes argument then filter and plain ints.
                fetch = CoroutineUtils.apiResultCall((Function1) call -> ((AthleticsRepository) source).api.getScoresSchedules(this.filter, (String) argument, new Integer(this.pageSize), new Integer(this.pageNumber), (Continuation) call), continuation);
                break;
            default:
                fetch = CoroutineUtils.apiResultCall((Function1) call -> ((EventsRepository) source).api.getEvents((Long) argument, this.filter, this.pageSize, this.pageNumber, (Continuation) call), continuation);
                break;
        }
        return fetch;
    }

    @Override
    public Object convertInput(Object input) {
        ScheduleResponseMapper scheduleResponseMapper;
        switch (this.state) {
            case 0:
                scheduleResponseMapper = this;
                AthleticsResponse athleticsResponse = (AthleticsResponse) input;
                ((AthleticsRepository) scheduleResponseMapper.source).mapper.getClass();
                ArrayList arrayList = new ArrayList();
                List<AthleticsScoreScheduleResponse> schedules = athleticsResponse != null ? athleticsResponse.getScoresSchedules() : null;
                if (schedules != null) {
                    // collects the results of add(); never read
                    ArrayList addResults = new ArrayList(CollectionsKt.collectionSizeOrDefault(schedules, 10));
                    // One ScheduleItem is added to arrayList per response entry, in response
                    // order.
                    for (AthleticsScoreScheduleResponse athleticsScoreScheduleResponse : schedules) {
                        Long id = ResultUtils.longOrZero(athleticsScoreScheduleResponse.getId());
                        String awayScore = athleticsScoreScheduleResponse.getAwayScore();
                        // Every nullable string from the response is replaced by an empty string,
                        // so ScheduleItem receives no null text.
                        String str = awayScore == null ? "" : awayScore;
                        String awayTeam = athleticsScoreScheduleResponse.getAwayTeam();
                        String str2 = awayTeam == null ? "" : awayTeam;
                        String homeScore = athleticsScoreScheduleResponse.getHomeScore();
                        String str3 = homeScore == null ? "" : homeScore;
                        String homeTeam = athleticsScoreScheduleResponse.getHomeTeam();
                        String str4 = homeTeam == null ? "" : homeTeam;
                        String title = athleticsScoreScheduleResponse.getTitle();
                        String str5 = title == null ? "" : title;
                        String address = athleticsScoreScheduleResponse.getAddress();
                        String str6 = address == null ? "" : address;
                        String formattedDate = athleticsScoreScheduleResponse.getFormattedDate();
                        String str7 = formattedDate == null ? "" : formattedDate;
                        String day = athleticsScoreScheduleResponse.getDay();
                        String str8 = day == null ? "" : day;
                        String month = athleticsScoreScheduleResponse.getMonth();
                        String str9 = month == null ? "" : month;
                        String year = athleticsScoreScheduleResponse.getYear();
                        String str10 = year == null ? "" : year;
                        String time = athleticsScoreScheduleResponse.getTime();
                        String str11 = time == null ? "" : time;
                        String latitude = athleticsScoreScheduleResponse.getLatitude();
                        String str12 = latitude == null ? "" : latitude;
                        String longitude = athleticsScoreScheduleResponse.getLongitude();
                        String str13 = longitude == null ? "" : longitude;
                        // The two flags go through ResultUtils.orFalse before being passed on as
                        // primitive booleans.
                        boolean z = ResultUtils.orFalse(athleticsScoreScheduleResponse.isVersus());
                        boolean z2 = ResultUtils.orFalse(athleticsScoreScheduleResponse.getMultiLine());
                        List<AthleticsScoreLineDTO> scoreLines = athleticsScoreScheduleResponse.getScoreLines();
                        ArrayList arrayList2 = null;
                        if (scoreLines != null) {
                            // collectionSizeOrDefault sizes the list to the number of score lines,
                            // since a List is a Collection; 10 is used only for non-collections.
                            ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(scoreLines, 10));
                            for (AthleticsScoreLineDTO athleticsScoreLineDTO : scoreLines) {
                                String id2 = athleticsScoreLineDTO.getId();
                                if (id2 == null) {
                                    id2 = "";
                                }
                                boolean z3 = ResultUtils.orFalse(athleticsScoreLineDTO.isPrimary());
                                String text = athleticsScoreLineDTO.getText();
                                // A score line's null id or text becomes an empty string, keeping
                                // its position in the list.
                                arrayList3.add(new ScoreLine(id2, text != null ? text : "", z3));
                            }
                            arrayList2 = arrayList3;
                        }
                        // Missing score lines become CollectionsKt.emptyList() rather than null.
                        List list = arrayList2;
                        if (arrayList2 == null) {
                            list = CollectionsKt.emptyList();
                        }
                        // ScheduleItem receives away score and team before home score and team,
                        // then title, address, date parts, time, coordinates, the two flags and
                        // the score lines; a reordering here would silently swap fields, since
                        // most are strings.
                        addResults.add(Boolean.valueOf(arrayList.add(new ScheduleItem(id, str, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, str12, str13, z, z2, list))));
                    }
                }
                // Paging totals come from the response meta; a page without meta counts as the only
                // page, holding the items mapped.
                PagingMeta paging = athleticsResponse != null && athleticsResponse.getMeta() != null ? athleticsResponse.getMeta() : new PagingMeta(1, arrayList.size());
                // Totals come from paging while the items are only those mapped on this page, so
                // meta of 4 pages and 75 items with 20 mapped gives AthleticsSchedule(4, 75, those
                // 20).
                return new AthleticsSchedule(paging.getTotalPages(), paging.getTotalCount(), arrayList);
            default:
                scheduleResponseMapper = this;
                EventsListResponse eventsListResponse = (EventsListResponse) input;
                ((EventsRepository) scheduleResponseMapper.source).mapper.getClass();
                ArrayList arrayList4 = new ArrayList();
                List<EventResponse> events = eventsListResponse != null ? eventsListResponse.getEvents() : null;
                if (events != null) {
                    // collects the results of add(); never read
                    ArrayList eventAddResults = new ArrayList(CollectionsKt.collectionSizeOrDefault(events, 10));
                    for (EventResponse eventResponse : events) {
                        long j = ResultUtils.longOrZero(eventResponse.getId());
                        String title2 = eventResponse.getTitle();
                        String str14 = title2 == null ? "" : title2;
                        String venue = eventResponse.getVenue();
                        String str15 = venue == null ? "" : venue;
                        String description = eventResponse.getDescription();
                        String str16 = description == null ? "" : description;
                        // all_day is passed straight through with no default, unlike the string
                        // fields.
                        boolean all_day = eventResponse.getAll_day();
                        String formatted_start = eventResponse.getFormatted_start();
                        String str17 = formatted_start == null ? "" : formatted_start;
                        String formatted_end = eventResponse.getFormatted_end();
                        String str18 = formatted_end == null ? "" : formatted_end;
                        String latitude2 = eventResponse.getLatitude();
                        String str19 = latitude2 == null ? "" : latitude2;
                        String longitude2 = eventResponse.getLongitude();
                        String str20 = longitude2 == null ? "" : longitude2;
                        // Formatted start and end are each read a second time and fill two
                        // argument positions of EventItem: start goes to the 6th and 10th, end to
                        // the 7th and 11th.
                        String formatted_start2 = eventResponse.getFormatted_start();
                        String str21 = formatted_start2 == null ? "" : formatted_start2;
                        String formatted_end2 = eventResponse.getFormatted_end();
                        eventAddResults.add(Boolean.valueOf(arrayList4.add(new EventItem(j, str14, str15, str16, all_day, str17, str18, str19, str20, str21, formatted_end2 == null ? "" : formatted_end2))));
                    }
                }
                // The same fallback as the athletics branch: a response without meta holding 5
                // events yields EventsPage(1, 5, those events).
                PagingMeta pagingMeta = eventsListResponse != null && eventsListResponse.getMeta() != null ? eventsListResponse.getMeta() : new PagingMeta(1, arrayList4.size());
                return new EventsPage(pagingMeta.getTotalPages(), pagingMeta.getTotalCount(), arrayList4);
        }
    }

    @Override
    public Object convertOutput(Object obj) {
        switch (this.state) {
            case 0:
                return new AthleticsSchedule(1, 1, CollectionsKt.emptyList());
            default:
                return new EventsPage(1, 1, CollectionsKt.emptyList());
        }
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }
}
