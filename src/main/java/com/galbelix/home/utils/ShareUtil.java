/*
 * Builds share and contact intents for the app, productions, seasons, people and videos. Each
 * share intent comes from getShareHtmlIntent, which pairs a subject string with HTML body content.
 * Each body is made by reading a raw text template with IOUtil.getRawTextFile, filling its
 * positional placeholders with String.format and passing the result to HtmlCompat.fromHtml. The
 * package name and application name are always the last two template arguments, so every template
 * must expect them there. contactUs is the only method that starts an activity; the others just
 * return intents.
 */
package com.galbelix.home.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.homesdk.model.object.FullMedia;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.Season;
import com.galbelix.homesdk.model.object.Serie;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.util.application.AppsUtil;
import com.gardenor.util.application.IntentUtil;
import com.gardenor.util.io.IOUtil;

public class ShareUtil {

    public static Intent buildShareAppIntent(Context context) {
        return getShareHtmlIntent(getAppSharingMailTitle(context), getAppSharingMailContent(context));
    }

    public static Intent buildShareVideoIntent(Context context, @NonNull FullMedia videoLegacy) {
        return getShareHtmlIntent(videoLegacy.getTitle(), getVideoSharingMailContent(context, videoLegacy));
    }

    /**
     * The mail intent is started only when some activity can handle it; otherwise a long toast is
     * shown. The analytics event is tagged in both cases.
     */
    public static void contactUs(Context context) {
        Intent intentMail = buildContactUsIntent(context);
        if (IntentUtil.isIntentAvailable(context, intentMail)) {
            context.startActivity(intentMail);
        } else {
            Toast.makeText(context, context.getString(R.string.unsupported_operation), Toast.LENGTH_LONG).show();
        }
        TagManager.ga()
                .event(Category.CRM, "Contact")
                .label("Contact")
                .tag();
    }

    public static Intent buildContactUsIntent(Context context) {
        // The subject is the application_X string filled with the application name.
        return getMailToIntent(context.getString(R.string.contact_us_mail_destination), context.getString(R.string.application_X, AppsUtil.getApplicationName(context)));
    }

    public static Intent buildShareProductionIntent(Context context, Production production) {
        return getShareHtmlIntent(getProductionSharingTitle(context, production.getTitle()), getProductionSharingMailContent(context, production));
    }

    public static Intent buildShareSeasonIntent(Context context, Serie serie, Season season) {
        // The season title takes the series name from season.getParentSeries(), not from the serie
        // argument, which only feeds the mail body.
        String title = context.getResources().getString(R.string.season_X_of_X, season.getSeasonNumber(), season.getParentSeries().getName());
        return getShareHtmlIntent(getProductionSharingTitle(context, title), getSeasonSharingMailContent(context, serie, season));
    }

    public static Intent buildSharePersonIntent(Context context, Person person) {
        return getShareHtmlIntent(getPersonSharingTitle(context, person), getPersonSharingMailContent(context, person));
    }

    public static Intent getMailToIntent(String mailDestination, String mailTitle) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Destination and subject are joined into a mailto URI as the to and subject query
        // parameters, and ACTION_VIEW lets a mail app open it.
        intent.setData(Uri.parse("mailto:?to=" + mailDestination + "&subject=" + mailTitle));
        return intent;
    }

    public static Intent getShareHtmlIntent(String title, Spanned content) {
        Intent mailIntent = new Intent(Intent.ACTION_SEND);
        // The Spanned body goes through the CharSequence overload of putExtra, under a text/html
        // type.
        mailIntent.setType("text/html");
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        mailIntent.putExtra(Intent.EXTRA_TEXT, content);
        return mailIntent;
    }

    public static Spanned getAppSharingMailContent(Context context) {
        return HtmlCompat.fromHtml(String.format(IOUtil.getRawTextFile(context, R.raw.share_app_mail),
                context.getApplicationContext().getPackageName(),
                AppsUtil.getApplicationName(context)));
    }

    public static String getAppSharingMailTitle(Context context) {
        return context.getString(R.string.recommend_app_X_on_android, AppsUtil.getApplicationName(context));
    }

    public static Spanned getProductionSharingMailContent(Context context, Production production) {
        // The first argument names the kind of production: the movie string when isMovie, else the
        // serie string when isSerie, else empty. The remaining order is title, short synopsis, web
        // page, package name, application name.
        return HtmlCompat.fromHtml(String.format(IOUtil.getRawTextFile(context, R.raw.share_production_mail),
                production.isMovie() ? context.getString(R.string.the_movie) : production.isSerie() ? context.getString(R.string.the_serie) : "",
                production.getTitle(),
                production.getSynopsisShortClean(),
                production.getGalbelixWebPage(),
                context.getApplicationContext().getPackageName(),
                AppsUtil.getApplicationName(context)));
    }

    public static Spanned getSeasonSharingMailContent(Context context, Serie serie, Season season) {
        // This reuses the production template, so the argument order must match: season label,
        // series title, series synopsis, then the season's own web page instead of the series'
        // page.
        return HtmlCompat.fromHtml(String.format(IOUtil.getRawTextFile(context, R.raw.share_production_mail),
                context.getString(R.string.the_season_X_of, season.getSeasonNumber()),
                serie.getTitle(),
                serie.getSynopsisShortClean(),
                season.getGalbelixWebPage(),
                context.getApplicationContext().getPackageName(),
                AppsUtil.getApplicationName(context)));
    }

    @Nullable
    public static Spanned getVideoSharingMailContent(Context context, FullMedia videoLegacy) {
        // With no link there is nothing to share, so null is returned, and buildShareVideoIntent
        // passes that null straight into EXTRA_TEXT. Only the first link's href is used.
        if(videoLegacy.getLink() == null || videoLegacy.getLink().isEmpty()) return null;
        return HtmlCompat.fromHtml(String.format(IOUtil.getRawTextFile(context, R.raw.share_video_mail),
                videoLegacy.getLink().get(0).getHref(),
                videoLegacy.getTitle(),
                context.getApplicationContext().getPackageName(),
                AppsUtil.getApplicationName(context)));
    }

    public static String getProductionSharingTitle(Context context, String productionTitle) {
        return context.getString(R.string.to_see_X, productionTitle);
    }

    public static String getPersonSharingTitle(Context context, Person person) {
        return context.getString(R.string.i_recommend_star_X, person.getFullName());
    }

    public static Spanned getPersonSharingMailContent(Context context, Person person) {
        // The person template takes, in order, full name, short biography, web page, package name
        // and application name.
        return HtmlCompat.fromHtml(String.format(IOUtil.getRawTextFile(context, R.raw.share_person_mail),
                person.getFullName(),
                person.getBiographyShort(),
                person.getGalbelixWebPage(),
                context.getApplicationContext().getPackageName(),
                AppsUtil.getApplicationName(context)));
    }
}
