package com.galbelix.homesdk.model.constant;

public interface ProductionStatusCodes {
    /**
     * Production status codes sent to or received from the API.
     */
    String EN_DEVELOPPEMENT = "122002"; // En développement
    String EN_PRODUCTION = "122004"; // En production
    String PRODUCTION_ACHEVEE = "122006"; // Production achevée
}
