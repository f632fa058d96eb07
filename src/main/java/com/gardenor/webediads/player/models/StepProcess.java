/*
 * No fields or methods; the constants' ordinals are 0, 1 and 2 in the order declared.
 */
package com.gardenor.webediads.player.models;

/**
 * Steps of the player workflow, in playing order. KruxSummary parcels the ordinal, so the order
 * must not change.
 */
public enum StepProcess {
    PREROLL,
    CONTENT,
    POSTROLL
}
