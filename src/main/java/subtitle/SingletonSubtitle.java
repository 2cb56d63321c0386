package subtitle;

import java.util.Collections;
import java.util.List;

import text.Cue;
import text.Subtitle;
import util.Checks;

/**
 * Holds one event at time 0. Before it getCues returns an empty list, and from 0 onward the stored
 * cues. EMPTY has no cues.
 */
public final class SingletonSubtitle implements Subtitle {
    public static final SingletonSubtitle EMPTY = new SingletonSubtitle();
    public final List cues;

    public SingletonSubtitle() {
        this.cues = Collections.emptyList();
    }

    public SingletonSubtitle(Cue cue) {
        this.cues = Collections.singletonList(cue);
    }

    @Override // text.Subtitle
    public int getNextEventIndex(long time) {
        // A negative time still has event 0 ahead. From 0 on no event follows, hence -1.
        return time < 0 ? 0 : -1;
    }

    @Override // text.Subtitle
    public long getEventTime(int index) {
        Checks.checkArgument(index == 0);
        return 0L;
    }

    @Override // text.Subtitle
    public List getCues(long time) {
        return time >= 0 ? this.cues : Collections.emptyList();
    }

    @Override // text.Subtitle
    public int getEventCount() {
        return 1;
    }
}
