/*
 * Groups casting activity codes into one array per role, so a credit's activity code can be
 * matched against each role's set; production and scenario roles have several codes.
 */
package com.galbelix.homesdk.model.constant;

public interface CastingActivityCodes {
    String CODE_REALISATOR[] = {"8002"}; // Réalisation
    String CODE_ACTOR[] = {"8001"}; // Acteur
    // Production
    String CODES_PRODUCTION[] = {
        "8029",
        "8061",
        "8062",
        "8063",
        "8064",
        "8084",
        "8123"
    };
    // Scénario
    String CODES_SCENARIST[] = {
        "8004",
        "8085",
        "8091",
        "8126",
        "8161"
    };
    String CODE_CREATOR[] = {"8255"}; // Créateur
}
