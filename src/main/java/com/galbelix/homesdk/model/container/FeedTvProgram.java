/*
 * Deserialized broadcast feed. getExploitableTvPrograms keeps only entries whose onShow is set and
 * not reported empty. It then merges entries that share both onShow and parentChannel into the
 * first one seen, counting the repeats on it and keeping the earliest date time.
 */
package com.galbelix.homesdk.model.container;

import com.galbelix.homesdk.model.object.Broadcast;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeedTvProgram extends Feed {
    @SerializedName("broadcast")
    private List<Broadcast> tvPrograms;

    public List<Broadcast> getTvPrograms() {
        return tvPrograms;
    }

    public List<Broadcast> getExploitableTvPrograms() {
        List<Broadcast> tvProgramTmpsWithOnshow = new ArrayList<>();
        // Precondition: tvPrograms must be non-null, because it is iterated directly.
        for (Broadcast t : tvPrograms) {
            if (t.getOnShow() != null && !t.getOnShow().isEmpty()) {
                tvProgramTmpsWithOnshow.add(t);
            }
        }
        List<Broadcast> tvProgramTmpsNoDuplicate = new ArrayList<>();

        // Each entry is compared with every entry kept so far, using OnShow and ParentChannel
        // equals. For example, one show on one channel at 21:00, 20:00 and 22:00 leaves a single
        // entry with countEpisode 3 and time 20:00.
        for (Broadcast t1 : tvProgramTmpsWithOnshow) {
            boolean add = true;
            for (Broadcast t2 : tvProgramTmpsNoDuplicate) {
                if (t1.getOnShow().equals(t2.getOnShow()) && t1.getParentChannel().equals(t2.getParentChannel())) {
                    add = false;
                    // Mutates the kept Broadcast itself, which is also held in tvPrograms, so a
                    // second call to this method increments the counts again.
                    t2.incrementEpisodeCount();
                    // The date is replaced only when both getDateTime calls return a date and the
                    // new one is earlier.
                    if (t1.getDateTime() != null && t2.getDateTime() != null && t1.getDateTime().before(t2.getDateTime())) {
                        t2.setDateTime(t1.getDateTime());
                    }
                    break;
                }
            }

            if (add) {
                tvProgramTmpsNoDuplicate.add(t1);
            }
        }

        return tvProgramTmpsNoDuplicate;
    }
}
