/*
 * A Subtitle with a single event at time 0. Before that time no cues show; from 0 onward the
 * stored cues show for good, either one cue or none for EMPTY.
 */
package subtitle;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

public final class SingletonSubtitle implements Subtitle {
    public static final SingletonSubtitle EMPTY = new SingletonSubtitle();
    public final List cues;

    public SingletonSubtitle() {
        this.cues = Collections.emptyList();
    }

    public SingletonSubtitle(Cue cue) {
        // singletonList is immutable and keeps whatever it is given, so a null cue becomes a
        // one-element list holding null.
        this.cues = Collections.singletonList(cue);
    }

    @Override // Subtitle
    public int getNextEventTimeIndex(long time) {
        // Example: time -5 gives index 0, since the one event is still ahead; time 0 or later
        // gives -1, meaning no further event.
        return time < 0 ? 0 : -1;
    }

    @Override // Subtitle
    public long getEventTime(int index) {
        // Only index 0 exists, matching getEventTimeCount of 1; any other index fails the
        // assertion.
        Assertions.checkArgument(index == 0);
        return 0L;
    }

    @Override // Subtitle
    public List getCues(long time) {
        return time >= 0 ? this.cues : Collections.emptyList();
    }

    @Override // Subtitle
    public int getEventTimeCount() {
        return 1;
    }
}
