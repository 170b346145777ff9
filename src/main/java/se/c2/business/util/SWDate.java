package se.c2.business.util;

import java.util.Date;

/**
 * A point in time.
 */
public class SWDate extends Date {

    /**
     * @param time milliseconds since 1970
     */
    public SWDate(Long time) {
        super(time);
    }
}
