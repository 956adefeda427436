/*
 * Implements IndexedTimeline by forwarding offset, range, start, end, length and first
 * computations, child creation, the activity check and the limit to one TimelineSource, which is
 * also handed to the TimelineBase constructor. The owner and label are always null. computeNext is
 * the only method with logic of its own: it returns a fixed sentinel when the source has entries,
 * and otherwise chains several source calls into one value.
 */
package app.backup;

import java.util.ArrayList;

public final class DelegatingTimeline extends TimelineBase implements
    IndexedTimeline
{
    public final TimelineSource source;

    public DelegatingTimeline(
        long aSize, TimelineFormat aContract,
        TimelineHint anElementHint, TimelineSource aSource,
        ArrayList aChildren)
    {
        super(aContract, anElementHint, aSource, aChildren);
        this.source = aSource;
    }

    @Override
    public final long computeOffset(long aStartOfFix, long anApproxMidpoint)
    {
        return this.source.offsetOf(aStartOfFix, anApproxMidpoint);
    }

    @Override
    public final long computeRange(long aStartOfFix, long anEndOfFix)
    {
        return this.source.rangeOf(aStartOfFix,
            anEndOfFix);
    }

    @Override
    public final long computeEnd(long aTimestamp)
    {
        return this.source.endOf(aTimestamp);
    }

    @Override
    public final long computeStart(long aTimestamp)
    {
        return this.source.startOf(aTimestamp);
    }

    @Override
    public final long computeLength(long aStartOfFix, long anEndOfFix)
    {
        return this.source.lengthOf(aStartOfFix, anEndOfFix);
    }

    @Override
    public final long computeFirst(long aStartOfFix,
        long anEndOfFix)
    {
        return this.source.firstOf(aStartOfFix,
            anEndOfFix);
    }

    @Override
    public final TimelineEntry createChild(long aTimestamp)
    {
        return this.source.childOf(aTimestamp, this);
    }

    @Override
    public final boolean isActive()
    {
        return this.source.active();
    }

    @Override
    public final long getLimit()
    {
        return this.source.limit;
    }

    @Override
    public final TimelineEntry getOwner()
    {
        return null;
    }

    @Override
    public final String getLabel()
    {
        return null;
    }

    @Override
    public final long computeNext(long aStartOfFix,
        long anEndOfFixNext)
    {
        // Any non-null entries list, even an empty one, takes the sentinel path.
        if (this.source.entries != null) {
            // sentinel value: Long.MIN_VALUE + 1
            return -9223372036854775807L;
        }
        else {
            // Without entries, the end is the first position plus the length; the result adds the
            // start at that end to the range from that end back to aStartOfFix, minus the source's
            // timeOffset.
            long first = this.source.firstOf(aStartOfFix,
                anEndOfFixNext);
            long end = first +
                this.source.lengthOf(aStartOfFix, anEndOfFixNext);
            long startOfFix =
                this.source.startOf(end);
            long anEndOfFix =
                this.source.rangeOf(end,
                    aStartOfFix);
            return startOfFix + anEndOfFix - this.source.timeOffset;
        }
    }

	@Override
	public final IndexedTimeline self()
	{
		return this;
	}
}
