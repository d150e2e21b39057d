package com.a.util;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

/**
 * Checks that both DateFactory builders land on midnight: createDate in GMT, and buildDate in the
 * time zone of the calendar passed in.
 */
public class DateFactoryTest {
    @Test
    public void createDateGivesMidnightInGmt() {
        long expected = LocalDate.of(2026, 12, 15).atStartOfDay(ZoneId.of("GMT")).toInstant().toEpochMilli();
        // The expected value leaves out the 42L argument, so the test claims it does not shift the
        // result.
        assertEquals(expected, DateFactory.createDate(2026, 42L, Calendar.DECEMBER, 15).getTime());
    }

    @Test
    public void buildDateGivesMidnightInTheCalendarsZone() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
        // A non-midnight hour and minute show that buildDate clears the calendar's time of day.
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 45);
        long expected = LocalDate.of(2024, 2, 29).atStartOfDay(ZoneId.of("America/New_York")).toInstant().toEpochMilli();
        // 29 February 2024 checks that a leap day is accepted.
        assertEquals(expected, DateFactory.buildDate(2024, Calendar.FEBRUARY, 29, calendar).getTime());
    }
}
