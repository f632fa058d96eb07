/*
 * Converts a playback milestone into the percent reported to Krux, reporting 95 as 100.
 */
package com.gardenor.webediads.player.models.tags.krux;

public abstract class TaggingKrux {
    public static int getSentPercent(int currentProgressPercent) {
        int percent;
        switch (currentProgressPercent) {
            case 0: // START
                percent = 0;
                break;
            case 25: // 25%
                percent = 25;
                break;
            case 50: // 50%
                percent = 50;
                break;
            case 75: // 75%
                percent = 75;
                break;
            case 95: // Si on atteint 95% de la lecture, on force la lecture à 100%
                percent = 100;
                break;
            // Any other value, such as 30, reports 0, the same as a start.
            default:
                percent = 0;
        }
        return percent;
    }
}
