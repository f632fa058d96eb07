package com.galbelix.homesdk.model.constant;

public interface LinkRelCodes {
    // URL vers la fiche d'informations officielles associée au contenu
    String PRODUCTION_HOME_PAGE = "aco:web";
}
