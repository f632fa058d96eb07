/*
 * Sends debug text to a player interface registered by init and held weakly, so logging does
 * nothing before init or after that object is collected. The logEvent variants prefix a label,
 * flattening stack traces first.
 */
package com.gardenor.webediads.player.debug;

import androidx.annotation.Nullable;

import com.gardenor.webediads.player.interfaces.PlayerInterface;

import java.lang.ref.WeakReference;

public class LocalyticsDebug
{
    private static WeakReference<PlayerInterface> sPlayerInterface;

    public static void init( PlayerInterface playerInterface )
    {
        sPlayerInterface = new WeakReference<>( playerInterface );
    }

    public static void log( @Nullable String tag, String errorMsg )
    {
        try
        {
            // get() is called twice, so the referent may be collected between check and call; the
            // catch absorbs the resulting exception.
            if ( sPlayerInterface != null && sPlayerInterface.get() != null )
            {
                sPlayerInterface.get().onDebug( tag, errorMsg );
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    public static void logEvent(String eventPlayer, String msg )
    {
        log(null, eventPlayer + " : " + msg);
    }

    public static void logEvent( String eventPlayer, StackTraceElement[] stackTrace )
    {
        log(null,  eventPlayer + " : " + stackTraceToString(stackTrace));
    }

    public static String stackTraceToString( StackTraceElement[] stacks )
    {
        StringBuilder s = new StringBuilder();

        for ( int i = 0; i < stacks.length; i++ )
        {
            // Each frame becomes one line ending in a space and newline; an empty array yields an
            // empty string.
            s.append(stacks[ i ].toString() + " \n");
        }
        return s.toString();
    }
}
