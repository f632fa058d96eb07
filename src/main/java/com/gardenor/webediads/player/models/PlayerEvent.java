/*
 * The constants carry no fields, so an event names only what happened and holds no values.
 */
package com.gardenor.webediads.player.models;

/**
 * Player events reported to the host through PlayerInterface.onPlayerEvent.
 */
public enum PlayerEvent {
    Start,
    Play,
    Pause,
    Stop,
    Move,
    Next,
    Share,
    Favor,
    Rotation,
    Chromecast,
    Quality,
    ExtraToolbarButtonClicked
}
