package com.fensabex.railways.pnr;

/** SeatQueryResult for the "current" tag: the journey date's availability. */
public class CurrentSeatQueryResult extends SeatQueryResult {
}
